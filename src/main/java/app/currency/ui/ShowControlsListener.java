/*
 * Animator listener that acts only when an animation ends, by calling startDataRefresh(true,
 * false) on the activity. The other callbacks only check that the animator is not null.
 */
package app.currency.ui;

import android.animation.Animator;

import com.syvitix.world_currency_convertor.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowControlsListener implements Animator.AnimatorListener {
    public final MainActivity activity;

    public ShowControlsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Android also calls onAnimationEnd after onAnimationCancel, so a cancelled animation
        // still starts the refresh.
        this.activity.startDataRefresh(true, false);
    }
}
