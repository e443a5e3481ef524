// Stand-in for the easyandroidanimations library's BlinkAnimation
// (com.easyandroidanimations.library), which no Maven registry serves: the blink the app calls.
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Blink: the view fades to 30% and back in 300 ms.
 */
public class BlinkAnimation extends Animation {

    public BlinkAnimation(View view) {
        super(view);
    }

    /** The only form the app asks for: the blink. */
    public BlinkAnimation b() {
        return this;
    }

    @Override
    public void animate() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0.3f);
        fade.setDuration(150);
        fade.setRepeatMode(android.view.animation.Animation.REVERSE);
        fade.setRepeatCount(1);
        view.startAnimation(fade);
    }
}
