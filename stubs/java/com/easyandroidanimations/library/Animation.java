// Stand-in for the easyandroidanimations library's Animation (com.easyandroidanimations.library),
// which no Maven registry serves: the base of the three animations the app calls.
package com.easyandroidanimations.library;

import android.view.View;

/**
 * A short one-shot animation of one view; animate() starts it.
 */
public abstract class Animation {
    protected final View view;

    protected Animation(View view) {
        this.view = view;
    }

    /** Starts the animation. */
    public abstract void animate();
}
