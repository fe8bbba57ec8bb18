/*
 * Draws CategoryBar's tabs as a row of equal-width TextViews with an indicator strip under the
 * selected one, keeping all sizes and state in fields of the bar. The constructor derives widths,
 * heights, text sizes and colours, and setChannels rebuilds the tabs. onMeasure sizes the tabs and
 * the indicator, and onLayout places them and then runs any pending selection, so onMeasure must
 * come first.
 */
package com.sysato.kankan.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.models.api.ApiChannels;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

class CategoryItemsView extends ViewGroup {
	final CategoryBar bar;

	public CategoryItemsView(CategoryBar bar, Context context) {
		super(context);
		this.bar = bar;

		// The indicator is added before any tab and survives setChannels, which removes only the
		// tab views.
		bar.indicatorView = new View(context);
		bar.indicatorView.setBackgroundColor(getResources().getColor(
				ViewUtils.resolveThemeAttr(context, R.attr.channel_main_cl)));
		addView(bar.indicatorView);

		setBackgroundColor(getResources().getColor(
				ViewUtils.resolveThemeAttr(context,
						R.attr.channel_top_bg_color)));

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		bar.itemTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				metrics);
		// Integer division comes first: a 1080-pixel-wide screen gives 1080 / 9 * 2 = 240, so four
		// and a half tabs span the screen.
		bar.itemWidth = metrics.widthPixels / 9 * 2;
		bar.barHeight = BaseLayout.itemSpacing;

		TextView textView = new TextView(context);
		bar.textSize = BaseLayout.fitTextSize(textView, (int) (getResources()
				.getDisplayMetrics().heightPixels / 28.61D));

		bar.selectedTextSize = bar.textSize;

		bar.textColor = getResources()
				.getColor(
						ViewUtils.resolveThemeAttr(context,
								R.attr.channel_category_cl));

		bar.selectedTextColor = getResources()
				.getColor(
						ViewUtils.resolveThemeAttr(context,
								R.attr.channel_category_hl_cl));

		bar.touchListener = ViewUtils.createTouchListener(bar.textColor, bar.selectedTextColor);
	}

	@SuppressLint("InflateParams")
	public void setChannels(ApiChannels channels) {
		// Old tabs are removed using the previous channelCount, before the count and the array are
		// replaced.
		for (int i = 0; i < bar.channelCount; i++) {
			removeView(bar.channelViews[i]);
		}
		if ((channels != null) && (channels.channels != null)) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			bar.channelCount = channels.channels.length;
			bar.channelViews = new TextView[bar.channelCount];
			for (int i = 0; i < bar.channelCount; i++) {
				bar.channelViews[i] = ((TextView) inflater.inflate(
						R.layout.channel_type_item, null));
				bar.channelViews[i].setOnClickListener(bar.clickListener);
				bar.channelViews[i].setText(channels.channels[i].name);
				// The id equals the index, which the click listener passes on as the selected
				// channel.
				bar.channelViews[i].setId(i);
				addView(bar.channelViews[i]);
				bar.channelViews[i].setTextColor(bar.textColor);

				// If selectedIndex is outside the new range, no tab gets the selected style.
				if (i == bar.selectedIndex) {
					bar.channelViews[i].setTextSize(bar.selectedTextSize);
					bar.channelViews[i].setTextColor(bar.selectedTextColor);
				} else {
					bar.channelViews[i].setTextSize(bar.textSize);
				}

				bar.channelViews[i].setOnTouchListener(bar.touchListener);
			}
		} else {
			// A null channels object or a null list leaves the bar empty, and the measure and
			// layout loops then run zero times.
			bar.channelCount = 0;
			bar.channelViews = null;
		}
		requestLayout();
		bar.laidOut = false;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int totalWidth = 0;
		// Because onMeasure makes indicatorWidth equal to itemWidth, the centring offset is 0;
		// itemWidth 240 and selectedIndex 2 give left 480.
		int backgroundLeft = bar.itemWidth * bar.selectedIndex + (bar.itemWidth - bar.indicatorWidth) / 2;
		bar.indicatorView.layout(backgroundLeft, bar.barHeight - bar.indicatorHeight, backgroundLeft + bar.indicatorWidth,
				bar.barHeight);
		for (int i = 0; i < bar.channelCount; i++) {
			// Tabs sit side by side from x 0, each reaching from itemTop down to the bar's bottom.
			bar.channelViews[i].layout(totalWidth, bar.itemTop, totalWidth + bar.itemWidth, bar.barHeight);
			totalWidth += bar.itemWidth;
		}
		bar.laidOut = true;
		// A nonzero pendingSelection is handled only once the tabs have positions.
		if (bar.pendingSelection != 0) {
			bar.applyPendingSelection();
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < bar.channelCount; i++) {
			bar.channelViews[i].measure(
					MeasureSpec.makeMeasureSpec(bar.itemWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bar.barHeight - bar.itemTop,
							MeasureSpec.EXACTLY));
		}
		bar.indicatorWidth = bar.itemWidth;
		// A strip 1/120 of the screen width tall, which is 9 pixels on a 1080-pixel screen.
		bar.indicatorHeight = (getResources().getDisplayMetrics().widthPixels / 120);
		setMeasuredDimension(bar.itemWidth * bar.channelCount, bar.barHeight);
	}
}
