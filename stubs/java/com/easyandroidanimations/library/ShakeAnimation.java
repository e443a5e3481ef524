// Stand-in for the easyandroidanimations library's ShakeAnimation
// (com.easyandroidanimations.library), which no Maven registry serves: the shake the app calls.
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shake: the view swings 10% of its width left and right three times, 300 ms in all.
 */
public class ShakeAnimation extends Animation {

    public ShakeAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        TranslateAnimation shake = new TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.1f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f);
        shake.setDuration(300);
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }
}
