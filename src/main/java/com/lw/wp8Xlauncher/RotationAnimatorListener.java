package com.lw.wp8Xlauncher;

import android.animation.Animator;

import com.lw.wp8Xlauncher.drawer.PageFragment;

/**
 * Starts the tile flip again each time it ends, so the flip repeats. The restart is posted rather
 * than made inside the end callback, so one flip's frames do not run straight into the next. A
 * flip cancelled on entering edit mode stays stopped until exitEditMode starts it.
 */
class RotationAnimatorListener implements Animator.AnimatorListener, Runnable {
	private Animator flip;
	private boolean cancelled;

	@Override
	public void onAnimationStart(Animator animation) {
		cancelled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			flip = animation;
			PageFragment.handler.postDelayed(this, 1);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	/**
	 * The posted restart; skipped while edit mode is on, and for a flip that a newer page has
	 * replaced.
	 */
	@Override
	public void run() {
		if (!PageFragment.editMode && flip == PageFragment.tileAnimator) {
			flip.start();
		}
	}
}
