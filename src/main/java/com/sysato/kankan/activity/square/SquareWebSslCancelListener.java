/*
 * When the SSL error dialog is cancelled, it cancels the pending SslErrorHandler so the load
 * stops, steps the webView back if there is history, and dismisses the dialog.
 */
package com.sysato.kankan.activity.square;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SquareWebSslCancelListener implements DialogInterface.OnCancelListener {
    final SquareWebViewClient client;
    final SslErrorHandler sslHandler;
    
    SquareWebSslCancelListener(SquareWebViewClient client, 
            SslErrorHandler handler) {
        this.client = client;
        sslHandler = handler;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        sslHandler.cancel();
        
        if (client.activity.webView.canGoBack()) {
            client.activity.webView.goBack();
        }
        
        dialog.dismiss();
    }
}
