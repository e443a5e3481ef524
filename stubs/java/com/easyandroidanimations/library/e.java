// Stand-in for an easyandroidanimations class (com.easyandroidanimations.library.e), which no
// Maven registry serves; the app calls it under this name. Here: a fade.
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fade: the view fades in from 30% to full in 300 ms; after b(), it blinks instead (fades to 30%
 * and back).
 */
public class e extends Animation {
    private boolean blink;

    public e(View view) {
        super(view);
    }

    /** Makes it a blink: out and back in. */
    public e b() {
        blink = true;
        return this;
    }

    @Override
    public void a() {
        AlphaAnimation fade;
        if (blink) {
            fade = new AlphaAnimation(1f, 0.3f);
            fade.setDuration(150);
            fade.setRepeatMode(android.view.animation.Animation.REVERSE);
            fade.setRepeatCount(1);
        } else {
            fade = new AlphaAnimation(0.3f, 1f);
            fade.setDuration(300);
        }
        view.startAnimation(fade);
    }
}
