/*
 * Decodes the view's icon resource at its icon size, never reversed, into iconBitmap.
 */
package com.sysato.kankan.view;

class DrawableLoadTask implements Runnable {
    final PlayerFanView view;

    DrawableLoadTask(PlayerFanView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.iconBitmap = PlayerFanView.decodeScaled(
                view.getResources(), view.iconResource, view.iconWidth, view.iconHeight, false);
    }
}
