/*
 * Delayed task that starts the pulse animation on the second logo background of playerDiscover,
 * which posts it 400 ms after pulsing the first background.
 */
package llc.vizertv;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class PlayerPulseTask implements Runnable {
    private final playerDiscover discover;

    PlayerPulseTask(playerDiscover outer) {
        discover = outer;
    }

    @Override
    public void run() {
        Animation pulsing = AnimationUtils.loadAnimation(discover, R.anim.pulse);
        // playerDiscover sets its layout before posting this task, so findViewById can find
        // logoPulseBg2 here.
        ImageView pulseBg = discover.findViewById(R.id.logoPulseBg2);
        pulseBg.startAnimation(pulsing);
    }
}
