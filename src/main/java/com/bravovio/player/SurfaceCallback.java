/*
 * Links the surface lifecycle to the controller. Creation stores the holder, attaches it to the
 * current engine and runs any prepare that openSourceAt deferred; destruction detaches the
 * surface.
 */
package com.bravovio.player;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	
	final MediaPlayerController controller;
	
	SurfaceCallback(MediaPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, 
	                           int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		controller.surfaceHolder = holder;
		if (controller.player != null) {
			controller.player.setDisplay(holder);
			
			if (controller.displayPending) {
				// the source was opened before a surface existed; prepare it now
				if (controller.prepareSource(controller.player, 
						controller.sources[controller.currentIndex], 
						controller.headers)) 
				{
					// If the deferred prepare fails, displayPending stays set, so the next
					// surfaceCreated tries again.
					controller.displayPending = false;
				} else if (controller.listener != null) {
					controller.listener.onInfo(0, 0);
				}
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		controller.surfaceHolder = null;
		if (controller.player != null) {
			controller.player.setDisplay(null);
		}
	}

}
