/*
 * Animates a ProgressBar from its current value to each reported progress over a fixed duration.
 * It hides the bar when an animation that reaches 100 finishes without being cancelled.
 * onProgressStart resets the bar to 0, and each onProgressChange replaces the animator held in
 * mAnimator. destroy cancels the animator and drops the bar, after which the progress methods do
 * nothing.
 */
package com.elrotia.agent.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives a page-load ProgressBar: it moves smoothly towards the reported progress and hides
 * itself once the page reaches 100.
 */
public class SlowlyProgressBar {
    /**
     * Length in milliseconds of the animation for each progress report.
     */
    private static final long DURATION = 300;
    private ProgressBar mProgressBar;
    private ValueAnimator mAnimator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
        }
    }

    public void onProgressStart() {
        if (mProgressBar == null) {
            return;
        }
        cancelAnimator();
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void onProgressChange(int newProgress) {
        if (mProgressBar == null) {
            return;
        }
        cancelAnimator();
        mProgressBar.setVisibility(View.VISIBLE);
        int from = mProgressBar.getProgress();
        // Clamps the target to 0..100, so 130 becomes 100 and -5 becomes 0.
        int to = Math.max(0, Math.min(100, newProgress));
        // A lower target means a new load has begun, so the bar runs up from 0 instead of
        // backwards: with the bar at 80 and a report of 20, it animates 0 to 20.
        if (to < from) {
            from = 0;
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress((Integer) animation.getAnimatedValue());
                }
            }
        });
        // Only a run that ends at 100 gets the listener that hides the bar; lower targets leave it
        // visible.
        if (to >= 100) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this flag
                // keeps a run cut short by a newer report from hiding the bar.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        mAnimator.start();
    }

    public void destroy() {
        cancelAnimator();
        mProgressBar = null;
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // Removing the update listeners before cancelling stops the old animator from writing
            // progress over the one that replaces it.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
