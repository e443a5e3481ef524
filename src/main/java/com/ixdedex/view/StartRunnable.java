/*
 * Runnable posted to the view so that the owner starts its pending operations as one batch.
 */
package com.ixdedex.view;

final class StartRunnable implements Runnable {
    final ViewPropertyAnimatorImpl owner;

    StartRunnable(ViewPropertyAnimatorImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.startAnimation();
    }
}
