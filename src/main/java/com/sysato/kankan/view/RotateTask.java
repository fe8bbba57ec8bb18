package com.sysato.kankan.view;

/**
 * Turns the spinner a step every 30 ms while it is attached.
 */
class RotateTask implements Runnable {
	final LoadingCircleView owner;

	RotateTask(LoadingCircleView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.rotation = (owner.rotation + 30) % 360;
		owner.invalidate();
		owner.removeCallbacks(owner.rotateTask);
		owner.postDelayed(owner.rotateTask, 30);
	}
}
