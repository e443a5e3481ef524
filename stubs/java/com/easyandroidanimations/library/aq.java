// Stand-in for an easyandroidanimations class (com.easyandroidanimations.library.aq), which no
// Maven registry serves; the app calls it under this name. Here: a scale pulse.
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Pulse: the view grows to 120% about its centre and shrinks back, 300 ms in all.
 */
public class aq extends Animation {

    public aq(View view) {
        super(view);
    }

    @Override
    public void a() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(150);
        pulse.setRepeatMode(android.view.animation.Animation.REVERSE);
        pulse.setRepeatCount(1);
        view.startAnimation(pulse);
    }
}
