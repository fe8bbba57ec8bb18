package com.sysato.kankan.view.shake;

/**
 * Told when the shake animation of a ShakeAnimationView has played to its end.
 */
public interface ShakeCallback {
	void onShakeFinished();
}
