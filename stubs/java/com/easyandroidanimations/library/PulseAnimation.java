// Stand-in for an easyandroidanimations class (com.easyandroidanimations.library), which no
// Maven registry serves: the scale pulse the app calls, named here after what it does.
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Pulse: the view grows to 120% about its centre and shrinks back, 300 ms in all.
 */
public class PulseAnimation extends Animation {

    public PulseAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(150);
        pulse.setRepeatMode(android.view.animation.Animation.REVERSE);
        pulse.setRepeatCount(1);
        view.startAnimation(pulse);
    }
}
