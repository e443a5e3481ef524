/*
 * Animates a view's translation, scale, rotation, alpha, z and fade by batching property requests
 * and driving each batch with a single ValueAnimator. Each property call becomes a
 * PropertyOperation holding a start value and a delta. It is taken out of running batches, added
 * to pendingOperations, and StartRunnable is reposted on the view, so calls made before that
 * runnable runs share one animator. startAnimation snapshots and clears the pending list, then
 * stores the batch as an AnimatorEntry keyed by its animator. AnimatorListenerProxy applies the
 * values on each frame and removes the entry when the animator ends. The view is held weakly; once
 * it is gone nothing is posted, and only an explicit start() runs a batch.
 */
package com.ixdedex.view;

import android.view.View;
import android.view.animation.Interpolator;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import com.ixdedex.view.proxy.ViewProperties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class ViewPropertyAnimatorImpl extends ViewPropertyAnimatorBase {
    /**
     * Each property is one bit, so a batch's properties OR into a single mask; the same values
     * identify properties in PropertyOperation and in both switch statements.
     */
    private static final int FLAG_NONE = 0;
    private static final int FLAG_TRANSLATION_X = 1;
    private static final int FLAG_TRANSLATION_Y = 2;
    private static final int FLAG_SCALE_X = 4;
    private static final int FLAG_SCALE_Y = 8;
    private static final int FLAG_ROTATION = 16;
    private static final int FLAG_ROTATION_X = 32;
    private static final int FLAG_ROTATION_Y = 64;
    private static final int FLAG_ALPHA = 128;
    private static final int FLAG_Z = 256;
    private static final int FLAG_FADE = 512;
    /**
     * 511 is the OR of every bit from 1 to 256, that is every property except FLAG_FADE (512).
     */
    static final int FLAG_ALL_BUT_FADE = 511;
    /**
     * The has* flags record whether a setter was called; unset values are not applied, so the
     * ValueAnimator's own defaults stay in force.
     */
    private long duration;
    private Interpolator interpolator;
    private boolean hasDuration = false;
    private long startDelay = 0L;
    private boolean hasStartDelay = false;
    private boolean hasInterpolator = false;
    /**
     * One listener receives the events of every batch; the proxy resets it to null when the last
     * batch ends.
     */
    AnimatorListener listener = null;
    /**
     * A single instance serves as both the update listener and the lifecycle listener of every
     * animator created here.
     */
    private AnimatorListenerProxy updateListener = new AnimatorListenerProxy(this);
    /**
     * Operations queued since the last startAnimation; each call of startAnimation moves them all
     * into one new batch.
     */
    ArrayList<PropertyOperation> pendingOperations = new ArrayList();
    /**
     * The same instance is always posted, so removeCallbacks can withdraw an earlier post before a
     * new one is made.
     */
    private Runnable startRunnable = new StartRunnable(this);
    /**
     * Running batches keyed by their animator, read by the proxy on each frame and trimmed by
     * queueAnimation when a property is requested again.
     */
    HashMap<Animator, AnimatorEntry> activeAnimators = new HashMap();
    /**
     * Held weakly so that a pending or running animation does not keep a detached view alive.
     */
    final WeakReference<View> viewRef;
    final ViewProperties viewProperties;

    ViewPropertyAnimatorImpl(View view) {
        this.viewRef = new WeakReference(view);
        this.viewProperties = ViewProperties.create(view);
    }

    /**
     * Reads the current value of one property; an id that is not a single known flag yields 0.
     */
    private float getPropertyValue(int property) {
        switch(property) {
            case FLAG_TRANSLATION_X:
                return this.viewProperties.getTranslationX();
            case FLAG_TRANSLATION_Y:
                return this.viewProperties.getTranslationY();
            case FLAG_SCALE_X:
                return this.viewProperties.getScaleX();
            case FLAG_SCALE_Y:
                return this.viewProperties.getScaleY();
            case FLAG_ROTATION:
                return this.viewProperties.getRotation();
            case FLAG_ROTATION_X:
                return this.viewProperties.getRotationX();
            case FLAG_ROTATION_Y:
                return this.viewProperties.getRotationY();
            case FLAG_ALPHA:
                return this.viewProperties.getAlpha();
            case FLAG_Z:
                return this.viewProperties.getZ();
            case FLAG_FADE:
                return this.viewProperties.getFade();
            default:
                return 0.0F;
        }
    }

    /**
     * Turns an absolute target into a delta from the current value: alpha(1.0) at alpha 0.2 queues
     * start 0.2 and delta 0.8.
     */
    private void animatePropertyTo(int property, float value) {
        float current = this.getPropertyValue(property);
        this.queueAnimation(property, current, value - current);
    }

    /**
     * The start value is fixed at queue time, not when the batch starts, so a property that
     * changes in the meantime jumps back to it on the first frame.
     */
    private void queueAnimation(int property, float startValue, float delta) {
        if(this.activeAnimators.size() > 0) {
            Animator animatorToCancel = null;
            Iterator<Animator> iterator = this.activeAnimators.keySet().iterator();

            while(iterator.hasNext()) {
                Animator animator = iterator.next();
                AnimatorEntry entry = this.activeAnimators.get(animator);
                boolean removed = false;
                // The mask check skips entries that do not animate this property before their
                // operation list is searched.
                if((entry.flags & property) != 0 && entry.operations != null) {
                    int count = entry.operations.size();

                    for(int index = 0; index < count; ++index) {
                        if(entry.operations.get(index).property == property) {
                            entry.operations.remove(index);
                            // Clearing the bit lets the empty-batch test below see when nothing is
                            // left for this animator to drive.
                            entry.flags &= ~property;
                            removed = true;
                            // Only the first matching operation in an entry is removed.
                            break;
                        }
                    }
                }

                // an animator left with no properties to animate gets cancelled
                if(removed && entry.flags == FLAG_NONE) {
                    animatorToCancel = animator;
                    // The search stops at the first batch left empty. Cancelling after the loop
                    // keeps the map unchanged while it is iterated, since cancel can reach
                    // onAnimationEnd, which removes the entry.
                    break;
                }
            }

            if(animatorToCancel != null) {
                animatorToCancel.cancel();
            }
        }

        PropertyOperation operation = new PropertyOperation(property, startValue, delta);
        this.pendingOperations.add(operation);
        View view = this.viewRef.get();
        if(view != null) {
            // Withdrawing the earlier post before posting again collapses several property calls
            // into one start, so they run in the same batch.
            view.removeCallbacks(this.startRunnable);
            view.post(this.startRunnable);
        }

    }

    /**
     * Adds the offset to the current value: alphaBy(0.3) at alpha 0.5 animates from 0.5 to 0.8.
     */
    private void animatePropertyBy(int property, float delta) {
        this.queueAnimation(property, this.getPropertyValue(property), delta);
    }

    /**
     * Called by the proxy on every frame; unknown ids change nothing.
     */
    void setPropertyValue(int property, float value) {
        switch(property) {
            case FLAG_TRANSLATION_X:
                this.viewProperties.setTranslationX(value);
                break;
            case FLAG_TRANSLATION_Y:
                this.viewProperties.setTranslationY(value);
                break;
            case FLAG_SCALE_X:
                this.viewProperties.setScaleX(value);
                break;
            case FLAG_SCALE_Y:
                this.viewProperties.setScaleY(value);
                break;
            case FLAG_ROTATION:
                this.viewProperties.setRotation(value);
                break;
            case FLAG_ROTATION_X:
                this.viewProperties.setRotationX(value);
                break;
            case FLAG_ROTATION_Y:
                this.viewProperties.setRotationY(value);
                break;
            case FLAG_ALPHA:
                this.viewProperties.setAlpha(value);
                break;
            case FLAG_Z:
                this.viewProperties.setZ(value);
                break;
            case FLAG_FADE:
                this.viewProperties.setFade(value);
            default:
        }

    }

    final void startAnimation() {
        // Only the animated fraction of this animator is read by the proxy; property values come
        // from the batch's operations.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F});
        // The copy becomes the batch's own list, so operations queued later start a new batch;
        // queueAnimation may still remove items from it while it runs.
        ArrayList operations = (ArrayList)this.pendingOperations.clone();
        this.pendingOperations.clear();
        int count = operations.size();
        int flags = FLAG_NONE;

        // The mask is the OR of the batch's properties: translationX (1) with alpha (128) gives
        // 129.
        for(int index = 0; index < count; ++index) {
            flags |= ((PropertyOperation)operations.get(index)).property;
        }

        // Registering before start() ensures the first frame's lookup in the proxy finds this
        // entry.
        this.activeAnimators.put(animator, new AnimatorEntry(flags, operations));
        animator.addUpdateListener(this.updateListener);
        animator.addListener(this.updateListener);
        // Settings are read when each batch starts, so changing them affects later batches only.
        if(this.hasStartDelay) {
            animator.setStartDelay(this.startDelay);
        }

        if(this.hasDuration) {
            animator.setDuration(this.duration);
        }

        if(this.hasInterpolator) {
            animator.setInterpolator(this.interpolator);
        }

        animator.start();
    }

    @Override
    public final long getDuration() {
        // With no explicit duration, the value reported is that of a fresh ValueAnimator, which is
        // the default each batch would use.
        return this.hasDuration?this.duration:(new ValueAnimator()).getDuration();
    }

    @Override
    public final ViewPropertyAnimatorBase alpha(float value) {
        this.animatePropertyTo(FLAG_ALPHA, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase setDuration(long duration) {
        // Zero is accepted; only negative values are rejected.
        if(duration < 0L) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        } else {
            this.hasDuration = true;
            this.duration = duration;
            return this;
        }
    }

    @Override
    public final ViewPropertyAnimatorBase setInterpolator(Interpolator interpolator) {
        this.hasInterpolator = true;
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase setListener(AnimatorListener listener) {
        // Replaces the single listener for every batch, including batches already running.
        this.listener = listener;
        return this;
    }

    @Override
    public final long getStartDelay() {
        // Reports 0 when no delay was set, matching a batch started without setStartDelay.
        return this.hasStartDelay?this.startDelay:0L;
    }

    @Override
    public final ViewPropertyAnimatorBase alphaBy(float value) {
        this.animatePropertyBy(FLAG_ALPHA, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase setStartDelay(long startDelay) {
        // Zero is accepted; only negative delays are rejected.
        if(startDelay < 0L) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + startDelay);
        } else {
            this.hasStartDelay = true;
            this.startDelay = startDelay;
            return this;
        }
    }

    @Override
    public final ViewPropertyAnimatorBase z(float value) {
        this.animatePropertyTo(FLAG_Z, value);
        return this;
    }

    @Override
    public final void start() {
        // Starts now, in place of the start that the property calls posted.
        View view = this.viewRef.get();
        if(view != null) {
            view.removeCallbacks(this.startRunnable);
        }
        this.startAnimation();
    }

    @Override
    public final ViewPropertyAnimatorBase zBy(float value) {
        this.animatePropertyBy(FLAG_Z, value);
        return this;
    }

    @Override
    public final void cancel() {
        if(this.activeAnimators.size() > 0) {
            // Iterates over a copy of the map because each cancel can end its animator and remove
            // its entry from the live map.
            Iterator iterator = ((HashMap)this.activeAnimators.clone()).keySet().iterator();

            while(iterator.hasNext()) {
                ((Animator)iterator.next()).cancel();
            }
        }

        // Queued operations that have not started yet are discarded along with the posted start,
        // so nothing starts after cancel.
        this.pendingOperations.clear();
        View view = this.viewRef.get();
        if(view != null) {
            view.removeCallbacks(this.startRunnable);
        }

    }

    @Override
    public final ViewPropertyAnimatorBase fadeIn() {
        // Animates fade to the absolute value 1.0 from its current reading.
        this.animatePropertyTo(FLAG_FADE, 1.0F);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase rotation(float value) {
        this.animatePropertyTo(FLAG_ROTATION, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase rotationBy(float value) {
        this.animatePropertyBy(FLAG_ROTATION, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase rotationX(float value) {
        this.animatePropertyTo(FLAG_ROTATION_X, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase rotationXBy(float value) {
        this.animatePropertyBy(FLAG_ROTATION_X, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase rotationY(float value) {
        this.animatePropertyTo(FLAG_ROTATION_Y, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase rotationYBy(float value) {
        this.animatePropertyBy(FLAG_ROTATION_Y, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase translationX(float value) {
        this.animatePropertyTo(FLAG_TRANSLATION_X, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase translationXBy(float value) {
        this.animatePropertyBy(FLAG_TRANSLATION_X, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase translationY(float value) {
        this.animatePropertyTo(FLAG_TRANSLATION_Y, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase translationYBy(float value) {
        this.animatePropertyBy(FLAG_TRANSLATION_Y, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase scaleX(float value) {
        this.animatePropertyTo(FLAG_SCALE_X, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase scaleXBy(float value) {
        this.animatePropertyBy(FLAG_SCALE_X, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase scaleY(float value) {
        this.animatePropertyTo(FLAG_SCALE_Y, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase scaleYBy(float value) {
        this.animatePropertyBy(FLAG_SCALE_Y, value);
        return this;
    }

    @Override
    public final ViewPropertyAnimatorBase fadeOutBy(float value) {
        // Shifts fade by value relative to its current reading, in the direction of the value's
        // sign.
        this.animatePropertyBy(FLAG_FADE, value);
        return this;
    }
}
