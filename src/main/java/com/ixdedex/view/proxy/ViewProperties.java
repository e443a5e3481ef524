/*
 * Gives an animator read and write access to one view's translation, scale, rotation, alpha, Z and
 * fade level, holding the view only weakly. Every getter and setter looks the view up again on
 * each call. Once the view has been collected, getters return 0 and setters do nothing. The fade
 * pair ties alpha to visibility, so one value controls both.
 */
package com.ixdedex.view.proxy;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Reads and writes the animated properties of one view. Once the view is gone, reads give 0 and
 * writes do nothing.
 */
public final class ViewProperties {
    /**
     * Weak, so a long-lived animation that holds this wrapper does not keep a discarded view in
     * memory.
     */
    private final WeakReference<View> viewRef;

    /**
     * Private; instances come only from create.
     */
    private ViewProperties(View view) {
        this.viewRef = new WeakReference<View>(view);
    }

    /**
     * Each call returns a new wrapper; wrappers of the same view share nothing except the view.
     */
    public static ViewProperties create(View view) {
        return new ViewProperties(view);
    }

    public float getTranslationX() {
        // The reference is read once into a local so that the null check and the call use the same
        // view.
        View view = viewRef.get();
        return view == null ? 0f : view.getTranslationX();
    }

    public void setTranslationX(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setTranslationX(value);
        }
    }

    public float getTranslationY() {
        View view = viewRef.get();
        return view == null ? 0f : view.getTranslationY();
    }

    public void setTranslationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setTranslationY(value);
        }
    }

    public float getScaleX() {
        View view = viewRef.get();
        // After collection this returns 0, although a live view's default scale is 1.
        return view == null ? 0f : view.getScaleX();
    }

    public void setScaleX(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setScaleX(value);
        }
    }

    public float getScaleY() {
        View view = viewRef.get();
        return view == null ? 0f : view.getScaleY();
    }

    public void setScaleY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setScaleY(value);
        }
    }

    public float getRotation() {
        View view = viewRef.get();
        return view == null ? 0f : view.getRotation();
    }

    public void setRotation(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setRotation(value);
        }
    }

    public float getRotationX() {
        View view = viewRef.get();
        return view == null ? 0f : view.getRotationX();
    }

    public void setRotationX(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setRotationX(value);
        }
    }

    public float getRotationY() {
        View view = viewRef.get();
        return view == null ? 0f : view.getRotationY();
    }

    public void setRotationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setRotationY(value);
        }
    }

    public float getAlpha() {
        View view = viewRef.get();
        return view == null ? 0f : view.getAlpha();
    }

    public void setAlpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setAlpha(value);
        }
    }

    public float getZ() {
        View view = viewRef.get();
        // View.getZ and View.setZ exist only from API 21, so these two accessors need that level.
        return view == null ? 0f : view.getZ();
    }

    public void setZ(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.setZ(value);
        }
    }

    /**
     * The fade level, 0 (hidden) to 1 (fully shown): the alpha of a visible view, 0 for one that
     * is not visible. So fadeIn also brings in a view that starts hidden.
     */
    public float getFade() {
        View view = viewRef.get();
        // A view that is INVISIBLE or GONE reads 0 even when its alpha is 1.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return 0f;
        }
        return view.getAlpha();
    }

    /**
     * Sets the alpha; a level of 0 or less also makes the view invisible, a higher one visible.
     */
    public void setFade(float value) {
        View view = viewRef.get();
        if (view != null) {
            // Alpha is always set, even when the view is hidden: 0.3 gives alpha 0.3 and VISIBLE,
            // while 0 gives alpha 0 and INVISIBLE.
            view.setAlpha(value);
            // INVISIBLE rather than GONE, so the hidden view keeps its layout space; exactly 0
            // counts as hidden.
            view.setVisibility(value > 0f ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
