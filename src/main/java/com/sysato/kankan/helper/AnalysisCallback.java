/*
 * Relays the progress of a network analysis to its NetAnalysisDialog. Each event moves the dialog
 * to a step whose text the dialog then shows, and result lines are collected in the dialog's list.
 * When the analysis completes, it either reports the results and dismisses the dialog or returns
 * to the start step.
 */
package com.sysato.kankan.helper;

import android.widget.Toast;

import com.sysato.phone.R;

class AnalysisCallback
        implements NetAnalysisListener {
    final NetAnalysisDialog dialog;

    AnalysisCallback(NetAnalysisDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        // Guarding on isShowing means events that arrive after the dialog was closed change
        // nothing.
        if (this.dialog.isShowing()) {
            this.dialog.setStep(3);
        }
    }

    @Override
    public void onResult(String result) {
        if (this.dialog.isShowing()) {
            this.dialog.results.add(result);
        }
    }

    @Override
    public void onTraceRouted() {
        if (this.dialog.isShowing()) {
            this.dialog.setStep(5);
        }
    }

    @Override
    public void onConnected() {
        if (this.dialog.isShowing()) {
            this.dialog.setStep(6);
        }
    }

    @Override
    public void onComplete() {
        if (this.dialog.isShowing()) {
            // No result lines means there is nothing to report; going back to step 0 re-enables
            // the confirm button so the user can try again.
            if (this.dialog.results.isEmpty()) {
                Toast.makeText(this.dialog.getContext(), R.string.net_analysis_fail, 0).show();
                this.dialog.setStep(0);
            } else {
                NetAnalyzer.reportNetAnalysis(this.dialog.getContext(), this.dialog.results.toArray(new String[this.dialog.results.size()]));

                // Dismissal is posted to the dialog's main-looper handler, so the success toast
                // and dismiss run on the main thread.
                this.dialog.handler.post(this.dialog.dismissRunnable);
            }
        }
    }
}
