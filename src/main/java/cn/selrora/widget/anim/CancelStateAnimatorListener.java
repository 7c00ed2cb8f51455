/*
 * Folds an animator's end and cancel callbacks into one abstract callback that also reports
 * whether the run was cancelled. Android calls cancel before end, so cancel only sets a flag that
 * end then passes on.
 */
package cn.selrora.widget.anim;

import android.animation.Animator;

public abstract class CancelStateAnimatorListener implements Animator.AnimatorListener {

    private boolean mCancelled;

    @Override
    public void onAnimationStart(Animator animation) {
        // The flag is cleared on every start, so a listener reused across runs does not report an
        // old cancellation.
        mCancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEndOrCancel(animation, mCancelled);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mCancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public abstract void onAnimationEndOrCancel(Animator animation, boolean cancelled);

}
