/*
 * Posted two seconds after a first back press in playerDiscover; clearing backPressed makes the
 * next press warn again instead of closing.
 */
package llc.vizertv;

class DiscoverBackReset implements Runnable {
    private final playerDiscover discover;

    DiscoverBackReset(playerDiscover outer) {
        discover = outer;
    }

    @Override
    public void run() {
        discover.backPressed = false;
    }
}
