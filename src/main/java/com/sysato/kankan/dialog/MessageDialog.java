/*
 * Message dialog with optional text, a confirm and cancel pair, and a full-width big button, all
 * laid out by MessageDialogLayout, which also fills in the view fields and attaches the click
 * listeners. Each button handler calls its listener if one is set and then dismisses. The theme
 * methods extend BaseDialog's, and when the big button is showing, both pair buttons take a single
 * full background instead of left and right halves.
 */
package com.sysato.kankan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysato.phone.R;

/**
 * 消息对话框，内容包括消息，标题，确定按钮，取消按钮
 */
public class MessageDialog extends BaseDialog {

	/**
	 * Set by MessageDialogLayout's constructor rather than here.
	 */
	ScrollView messageContainer;
	TextView messageView;
	
	View buttonDivider;
	protected TextView confirmButton;
	protected TextView cancelButton;
	
	View bigDivider;
	protected TextView bigButton;
	
	private ConfirmCancelListener callback;
	private OnBigButtonListener bigListener;
	
	/**
	 * Created as field initializers, which run before the constructor body, so they already exist
	 * when MessageDialogLayout attaches them.
	 */
	View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
	View.OnClickListener cancelClickListener = new CancelClickListener(this);
	View.OnClickListener bigClickListener = new BigClickListener(this);
	
	public MessageDialog(Context context) {
		super(context);
		addContentView(new MessageDialogLayout(this, context));
	}

	/**
	 * Always shows the big button; the flag decides whether the confirm and cancel pair, the
	 * divider between them and the divider above the big button show too. MessageDialogLayout
	 * gives hidden parts zero height, so false leaves only the message and the big button.
	 */
	public void setBigButton(int textId, boolean isVisilbe) {
		bigButton.setVisibility(View.VISIBLE);

		if (isVisilbe) {
			bigDivider.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			buttonDivider.setVisibility(View.VISIBLE);
		} else {
			bigDivider.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		
		this.bigButton.setText(textId);
	}
	
	/**
	 * The listener runs before dismiss, while the dialog is still showing.
	 */
	protected void onBigButton() {
		if (bigListener != null)
			bigListener.onBigButtonClick();
		dismiss();
	}

	public void setMessageText(String text) {
		// Reveals the message area, which starts hidden, so MessageDialogLayout measures it.
		messageContainer.setVisibility(View.VISIBLE);
		messageView.setText(text);
	}
	
	protected void onConfirm() {
		if (callback != null)
			callback.onConfirm();
		dismiss();
	}
	
	public void setConfirmText(int textId){
		confirmButton.setText(textId);
	}
	
	protected void onCancel() {
		if (callback != null) {
			callback.onCancel();
		}
		dismiss();
	}
	
	public void setCancelText(int textId){
		cancelButton.setText(textId);
	}

	public void setBigListener(OnBigButtonListener l) {
		this.bigListener = l;
	}
	public void setCallback(ConfirmCancelListener l) {
		this.callback = l;
	}
	public void setMessage(int messageId) {
		messageContainer.setVisibility(View.VISIBLE);
		messageView.setText(messageId);
	}

	@Override
	public void applyLightTheme() {
		super.applyLightTheme();
		messageView.setTextColor(context.getResources().getColor(R.color.dark_grey));
		confirmButton.setBackgroundResource(R.drawable.btn_dialog_bg_left);
		cancelButton.setBackgroundResource(R.drawable.btn_dialog_bg_right);
		confirmButton.setTextColor(context.getResources().getColor(R.color.dark_grey));
		cancelButton.setTextColor(context.getResources().getColor(R.color.dark_grey));
		bigButton.setTextColor(context.getResources().getColor(R.color.dark_grey));
		buttonDivider.setBackgroundColor(context.getResources().getColor(
				R.color.dialog_divide_color_light));
		bigDivider.setBackgroundColor(context.getResources().getColor(
				R.color.dialog_divide_color_light));
		// When the big button is shown, both pair buttons drop the left and right backgrounds set
		// above for the full one.
		if(bigButton.isShown()){
			confirmButton.setBackgroundResource(R.drawable.btn_dialog_bg_total);
			cancelButton.setBackgroundResource(R.drawable.btn_dialog_bg_total);
		}
	}

	@Override
	public void applyDarkTheme() {
		super.applyDarkTheme();
		messageView.setTextColor(context.getResources().getColor(R.color.white));
		confirmButton.setTextColor(context.getResources().getColorStateList(
				R.color.color_gold_grey));
		cancelButton.setTextColor(context.getResources().getColorStateList(
				R.color.color_gold_grey));
		bigButton.setTextColor(context.getResources().getColorStateList(
				R.color.color_gold_grey));
		buttonDivider.setBackgroundColor(context.getResources().getColor(
				R.color.dialog_divide_color_dark));
		bigDivider.setBackgroundColor(context.getResources().getColor(
				R.color.dialog_divide_color_dark));
		if(bigButton.isShown()){
			confirmButton.setBackgroundResource(R.drawable.btn_dialog_bg_total);
			cancelButton.setBackgroundResource(R.drawable.btn_dialog_bg_total);
		}
	}
}
