/*
 * ViewGroup that stacks the message dialog's parts top to bottom: a message area, a row with
 * confirm and cancel split by a one-pixel divider, a horizontal divider, and a full-width big
 * button. Its constructor binds the inflated views into MessageDialog's fields and attaches their
 * click listeners. onMeasure records each part's height, zero when the part is hidden, and
 * onLayout places the parts using those heights, so measuring must come first. Total height is
 * capped at 90% of the offered height, or of the screen height when none is offered, and the
 * message is cut to fit.
 */
package com.sysato.kankan.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysato.phone.R;

class MessageDialogLayout extends ViewGroup {
	final MessageDialog dialog;
	
	/**
	 * Fallback height cap of 90% of the screen height, e.g. 1280 px gives 1152 px.
	 */
	private int maxHeight;
	private int measuredWidth;
	private int messageHeight;
	private int messagePadding;
	private int buttonRowHeight;
	private int defaultButtonHeight;
	private int buttonWidth;
	private int dividerWidth;
	private int dividerHeight;
	private int dividerInset;
	private int bigDividerHeight;
	private int bigHeight;
	
	public MessageDialogLayout(MessageDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;

		LayoutInflater.from(context).inflate(R.layout.dialog_message, this);
		dialog.messageContainer = (ScrollView) findViewById(R.id.message_container);
		dialog.messageView = (TextView) findViewById(R.id.message);
		// Starts hidden; setMessage or setMessageText reveals it.
		dialog.messageContainer.setVisibility(View.GONE);
		
		dialog.confirmButton = (TextView) findViewById(R.id.confirm);
		dialog.confirmButton.setOnClickListener(dialog.confirmClickListener);
		
		dialog.buttonDivider = findViewById(R.id.btn_divide);
		
		dialog.cancelButton = (TextView) findViewById(R.id.cancel);
		dialog.cancelButton.setOnClickListener(dialog.cancelClickListener);
		
		dialog.bigDivider = findViewById(R.id.big_divide);
		
		dialog.bigButton = (TextView) findViewById(R.id.big);
		dialog.bigButton.setOnClickListener(dialog.bigClickListener);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		maxHeight = dm.heightPixels * 9 / 10;
		// dp to pixels: at density 2.0 the 15 dp padding is 30 px, the 45 dp button height 90 px
		// and the 3 dp inset 6 px.
		messagePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
		defaultButtonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, dm);
	
		dividerInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int startY = 0;
		
		if (messageHeight > 0) {
			dialog.messageContainer.layout(0, startY, measuredWidth, startY + messageHeight);
			startY += messageHeight;
		}
		
		if (buttonRowHeight > 0) {
			// Confirm takes the left half and cancel the right half past the one-pixel divider,
			// which is centered vertically in the row.
			dialog.confirmButton.layout(0, startY, buttonWidth, startY + buttonRowHeight);
			dialog.cancelButton.layout(buttonWidth + dividerWidth, startY,
					buttonWidth + dividerWidth + buttonWidth, startY + buttonRowHeight);
			dialog.buttonDivider.layout(buttonWidth, startY  
					+ (buttonRowHeight - dividerHeight) / 2, buttonWidth + dividerWidth,
					startY + (buttonRowHeight - dividerHeight) / 2 + dividerHeight);
			startY += (buttonRowHeight - dividerHeight) / 2 + dividerHeight
					+ (buttonRowHeight - dividerHeight) / 2;
		}
		
		if (bigDividerHeight > 0) {
			// Inset on both sides, e.g. 6 px each at density 2.0.
			dialog.bigDivider.layout(dividerInset, startY, measuredWidth - dividerInset,
					startY + bigDividerHeight);
			
			startY += bigDividerHeight;
		}
		
		if (bigHeight > 0) {
			dialog.bigButton.layout(0, startY, measuredWidth, startY + bigHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int totalHeight;
		
		if (h > 0) {
			totalHeight = h * 9 / 10;
		} else {
			totalHeight = maxHeight;
		}

		// Try to get child's measure spec
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.AT_MOST);
		// Unlimited height lets the message report its full height before any capping.
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		
		if (dialog.messageContainer.getVisibility() == View.VISIBLE) {
			dialog.messageView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			messageHeight = dialog.messageView.getMeasuredHeight();
		} else {
			messageHeight = 0;
		}
		
		if (dialog.confirmButton.getVisibility() == View.VISIBLE) {
			buttonRowHeight = defaultButtonHeight;
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(buttonRowHeight, MeasureSpec.EXACTLY);
			
			dividerWidth = 1;
			dividerHeight = buttonRowHeight - dividerInset * 2;
			// The divider is 1 px wide and shorter than the row by the inset at top and bottom;
			// the two buttons share the rest, e.g. a width of 640 gives (640 - 1) / 2 = 319 px
			// each.
			buttonWidth = (width - dividerWidth) / 2;
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY);
			dialog.confirmButton.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			dialog.cancelButton.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		} else {
			buttonRowHeight = 0;
		}
		
		if (dialog.bigDivider.getVisibility() == View.VISIBLE) {
			dialog.bigDivider.measure(MeasureSpec.makeMeasureSpec(width - dividerInset * 2, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
			bigDividerHeight = dialog.bigDivider.getMeasuredHeight();
		} else {
			bigDividerHeight = 0;
		}
		
		if (dialog.bigButton.getVisibility() == View.VISIBLE) {
			bigHeight = defaultButtonHeight;
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(bigHeight, MeasureSpec.EXACTLY);
			dialog.bigButton.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					childHeightMeasureSpec);
		} else {
			bigHeight = 0;
		}
				
		// When the parts overflow the cap, only the message shrinks, losing the padding as well: a
		// cap of 1000 with 90 + 1 + 90 for the button row, divider and big button leaves 1000 -
		// 181 - 30 = 789 px. Otherwise the height shrinks to fit the content.
		if (totalHeight < messageHeight + buttonRowHeight + bigDividerHeight + bigHeight) {
			messageHeight = totalHeight - buttonRowHeight - bigDividerHeight - bigHeight
					- messagePadding;
		} else {
			totalHeight = messageHeight + buttonRowHeight + bigDividerHeight + bigHeight;
		}
		
		measuredWidth = width;
		setMeasuredDimension(width, totalHeight);
	}
}
