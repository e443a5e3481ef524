// Stand-in for the easyandroidanimations library's AnimationListener
// (com.easyandroidanimations.library), which no Maven registry serves: the one callback the app
// implements.
package com.easyandroidanimations.library;

/**
 * Told when an Animation has ended.
 */
public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
