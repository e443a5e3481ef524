// Stand-in for an easyandroidanimations class (com.easyandroidanimations.library.e), which no
// Maven registry serves; the app calls it under this name. Here: a blink.
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Blink: the view fades to 30% and back in 300 ms.
 */
public class e extends Animation {

    public e(View view) {
        super(view);
    }

    /** The only form the app asks for: the blink. */
    public e b() {
        return this;
    }

    @Override
    public void a() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0.3f);
        fade.setDuration(150);
        fade.setRepeatMode(android.view.animation.Animation.REVERSE);
        fade.setRepeatCount(1);
        view.startAnimation(fade);
    }
}
