/*
 * Checks ViewPropertyAnimatorBase on a view attached to a Robolectric activity. Chained property
 * targets must be reached once the main looper has been idled past the duration. An explicit
 * start() must give exactly one start and one end callback.
 */
package com.ixdedex.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewPropertyAnimatorTest {

    @Test
    public void propertiesReachTheirTargetsAfterTheAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);

        ViewPropertyAnimatorBase.animate(view).setDuration(200).translationX(120f).scaleY(2f).alpha(0.5f);
        // 400 ms of looper time is twice the 200 ms duration, so every frame and the end have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(120f, view.getTranslationX(), 0.01f);
        assertEquals(2f, view.getScaleY(), 0.01f);
        assertEquals(0.5f, view.getAlpha(), 0.01f);
    }

    @Test
    public void startRunsTheAnimationOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        final int[] startsAndEnds = new int[2];

        // Setters and then start() are chained here; counts of 1 and 1 mean that together they
        // produced a single run.
        ViewPropertyAnimatorBase.animate(view).setDuration(200).alpha(0.5f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                startsAndEnds[0]++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startsAndEnds[1]++;
            }
        }).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(1, startsAndEnds[0]);
        assertEquals(1, startsAndEnds[1]);
    }
}
