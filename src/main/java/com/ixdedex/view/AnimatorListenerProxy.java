/*
 * Relays each ValueAnimator's frame and lifecycle events back into its owning
 * ViewPropertyAnimatorImpl. On every frame it looks up the animator's AnimatorEntry in the owner's
 * activeAnimators map and writes startValue + fraction × delta for each queued PropertyOperation
 * through setPropertyValue. It then invalidates the view if the weak reference still holds it.
 * Start, repeat, cancel and end are passed on to the owner's listener when one is set. On end the
 * animator's entry is dropped, and once no batches remain the listener is cleared. One proxy
 * serves all animators of an owner, so the map lookup is what tells their batches apart.
 */
package com.ixdedex.view;

import android.view.View;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.animation.ValueAnimator;

import java.util.ArrayList;

final class AnimatorListenerProxy implements AnimatorUpdateListener, AnimatorListener {
    final ViewPropertyAnimatorImpl owner;

    AnimatorListenerProxy(ViewPropertyAnimatorImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // The entry is put into the map before the animator starts, in startAnimation, so it
        // exists for every frame of a running batch.
        AnimatorEntry entry = this.owner.activeAnimators.get(animation);
        // FLAG_ALL_BUT_FADE (511) holds the bits 1 through 256, so this is true when the batch
        // animates any property other than fade.
        if((entry.flags & ViewPropertyAnimatorImpl.FLAG_ALL_BUT_FADE) != 0) {
            View view = this.owner.viewRef.get();
            if(view != null) {
                view.invalidate();
            }
        }

        ArrayList<PropertyOperation> operations = entry.operations;
        if(operations != null) {
            int count = operations.size();

            for(int index = 0; index < count; ++index) {
                PropertyOperation operation = operations.get(index);
                float startValue = operation.startValue;
                float delta = operation.delta;
                // Linear from the captured start: with startValue 0, delta 100 and fraction 0.25,
                // the property is set to 25; the interpolator has already shaped the fraction.
                this.owner.setPropertyValue(operation.property, fraction * delta + startValue);
            }
        }

        View targetView = this.owner.viewRef.get();
        if(targetView != null) {
            targetView.invalidate();
        }

    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if(this.owner.listener != null) {
            this.owner.listener.onAnimationCancel(animation);
        }

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if(this.owner.listener != null) {
            this.owner.listener.onAnimationEnd(animation);
        }

        // Ending retires the batch, so later queueAnimation calls no longer search it for
        // overlapping properties.
        this.owner.activeAnimators.remove(animation);
        if(this.owner.activeAnimators.isEmpty()) {
            // Once the last batch ends, the listener is cleared, so later batches report nowhere
            // until setListener is called again.
            this.owner.listener = null;
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        if(this.owner.listener != null) {
            this.owner.listener.onAnimationRepeat(animation);
        }

    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if(this.owner.listener != null) {
            this.owner.listener.onAnimationStart(animation);
        }

    }
}
