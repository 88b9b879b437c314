/*
 * A noInternet screen whose page() names updateIt.html, which MainTest sees loaded from the
 * bundled www assets.
 */
package llc.vizertv;

public class updateIt extends noInternet {
    @Override
    String page() {
        return "updateIt.html";
    }
}
