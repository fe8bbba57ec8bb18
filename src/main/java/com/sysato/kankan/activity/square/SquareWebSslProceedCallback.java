/*
 * Confirm or cancel callback for the SSL error prompt: confirming lets the SslErrorHandler proceed
 * with the load, and cancelling cancels it and goes back in the webView when there is history, as
 * SquareWebSslCancelListener does.
 */
package com.sysato.kankan.activity.square;

import android.webkit.SslErrorHandler;

import com.sysato.kankan.dialog.ConfirmCancelListener;

class SquareWebSslProceedCallback implements ConfirmCancelListener {
    final SquareWebViewClient client;
    final SslErrorHandler sslHandler;
    
    SquareWebSslProceedCallback(SquareWebViewClient client,
            SslErrorHandler handler) {
        this.client = client;
        sslHandler = handler;
    }
    
    @Override
    public void onConfirm() {
        sslHandler.proceed();
    }
    
    @Override
    public void onCancel() {
        sslHandler.cancel();
        if (client.activity.webView.canGoBack()) {
            client.activity.webView.goBack();
        }
    }
}
