/*
 * Shows the upload-success toast and closes the dialog; it is posted to the dialog's main handler
 * after the results are reported.
 */
package com.sysato.kankan.helper;

import android.widget.Toast;

import com.sysato.phone.R;

class UploadSuccessRunnable
  implements Runnable
{
  final NetAnalysisDialog dialog;

  UploadSuccessRunnable(NetAnalysisDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.dialog.getContext(), R.string.net_analysis_upload_success, 0).show();
    this.dialog.dismiss();
  }
}
