/*
 * Delayed task that starts the pulse animation on the splash screen's second logo background;
 * splash must have set its layout first so findViewById can locate logoPulseBg2.
 */
package llc.vizertv;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class SplashPulseTask implements Runnable {
    private final splash splashActivity;

    SplashPulseTask(splash outer) {
        splashActivity = outer;
    }

    @Override
    public void run() {
        Animation pulsing = AnimationUtils.loadAnimation(splashActivity, R.anim.pulse);
        ImageView pulseBg = splashActivity.findViewById(R.id.logoPulseBg2);
        pulseBg.startAnimation(pulsing);
    }
}
