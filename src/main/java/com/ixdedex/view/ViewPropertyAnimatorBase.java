package com.ixdedex.view;

import android.animation.Animator.AnimatorListener;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

/**
 * Fluent animator of a view's properties. Get one with {@link #animate(View)}; the property calls
 * chained on it start together on the view's next message pass.
 */
public abstract class ViewPropertyAnimatorBase {
    /**
     * One animator per view, so a new call on a property takes it over from a running one. Weak
     * keys, so the map does not keep a view alive.
     */
    private static final WeakHashMap<View, ViewPropertyAnimatorBase> ANIMATORS =
            new WeakHashMap<View, ViewPropertyAnimatorBase>();

    /**
     * Returns the animator of this view, creating it on first use.
     */
    public static ViewPropertyAnimatorBase animate(View view) {
        ViewPropertyAnimatorBase animator = ANIMATORS.get(view);
        if (animator == null) {
            animator = new ViewPropertyAnimatorImpl(view);
            ANIMATORS.put(view, animator);
        }
        return animator;
    }

    public abstract long getDuration();

    public abstract long getStartDelay();

    public abstract void start();

    public abstract void cancel();

    public abstract ViewPropertyAnimatorBase setDuration(long duration);

    public abstract ViewPropertyAnimatorBase setStartDelay(long startDelay);

    public abstract ViewPropertyAnimatorBase setInterpolator(Interpolator interpolator);

    public abstract ViewPropertyAnimatorBase setListener(AnimatorListener listener);

    /** Fades the view in to full visibility. */
    public abstract ViewPropertyAnimatorBase fadeIn();

    /** Changes the fade level by value (negative fades out). */
    public abstract ViewPropertyAnimatorBase fadeOutBy(float value);

    public abstract ViewPropertyAnimatorBase alpha(float value);

    public abstract ViewPropertyAnimatorBase alphaBy(float value);

    public abstract ViewPropertyAnimatorBase z(float value);

    public abstract ViewPropertyAnimatorBase zBy(float value);

    public abstract ViewPropertyAnimatorBase rotation(float value);

    public abstract ViewPropertyAnimatorBase rotationBy(float value);

    public abstract ViewPropertyAnimatorBase rotationX(float value);

    public abstract ViewPropertyAnimatorBase rotationXBy(float value);

    public abstract ViewPropertyAnimatorBase rotationY(float value);

    public abstract ViewPropertyAnimatorBase rotationYBy(float value);

    public abstract ViewPropertyAnimatorBase translationX(float value);

    public abstract ViewPropertyAnimatorBase translationXBy(float value);

    public abstract ViewPropertyAnimatorBase translationY(float value);

    public abstract ViewPropertyAnimatorBase translationYBy(float value);

    public abstract ViewPropertyAnimatorBase scaleX(float value);

    public abstract ViewPropertyAnimatorBase scaleXBy(float value);

    public abstract ViewPropertyAnimatorBase scaleY(float value);

    public abstract ViewPropertyAnimatorBase scaleYBy(float value);
}
