package com.lw.wp8Xlauncher;

import android.animation.Animator;

/**
 * Starts the tile flip again each time it ends, so the flip repeats. A cancelled flip, as on
 * entering edit mode, stays stopped until exitEditMode starts it.
 */
class RotationAnimatorListener implements Animator.AnimatorListener {
	private boolean cancelled;

	@Override
	public void onAnimationStart(Animator animation) {
		cancelled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			animation.start();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
