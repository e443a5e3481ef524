// Stand-in for an easyandroidanimations class (com.easyandroidanimations.library.ak), which no
// Maven registry serves; the app calls it under this name. Here: a shake.
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shake: the view swings 10% of its width left and right three times, 300 ms in all.
 */
public class ak extends Animation {

    public ak(View view) {
        super(view);
    }

    @Override
    public void a() {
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
