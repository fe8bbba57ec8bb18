/*
 * Inflates its layout into itself, wires the order labels, the mode button and the filter button
 * to listener classes, and starts at order 0 and list mode. setOrder colours the selected label
 * with the theme's highlight colour and the others with its default colour. setDisplayMode stores
 * the mode and records the normal and pressed icon ids in fields that the listener classes, which
 * are given this bar, can reach.
 */
package com.sysato.kankan.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.phone.R;

/**
 * The bar above a channel's videos: the four orders (0 default, 1 hot, 2 rate, 3 new), the
 * list/grid display-mode button (0 list, 1 grid) and the filter button.
 */
public class ChannelOrderBar extends LinearLayout {
	ChannelOrderListener listener;
	public int displayMode;
	int order;
	ImageView modeButton;
	int modeButtonRes;
	int modeButtonPressedRes;
	public View filterButton;
	public boolean filterVisible;
	/**
	 * Index i holds order i, so setOrder(order) highlights orderViews[order].
	 */
	private final TextView[] orderViews = new TextView[4];

	public ChannelOrderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.channel_order_bar, this);
		orderViews[0] = (TextView) findViewById(R.id.order_default);
		orderViews[1] = (TextView) findViewById(R.id.order_hot);
		orderViews[2] = (TextView) findViewById(R.id.order_rate);
		orderViews[3] = (TextView) findViewById(R.id.order_new);
		View.OnClickListener orderListener = new OrderSelectListener(this);
		for (TextView view : orderViews) {
			view.setOnClickListener(orderListener);
		}
		modeButton = (ImageView) findViewById(R.id.order_mode);
		modeButton.setOnClickListener(new ChannelOrderToggleListener(this));
		modeButton.setOnTouchListener(new ChannelOrderTouchListener(this));
		filterButton = findViewById(R.id.order_filter);
		filterButton.setOnClickListener(new ChannelOrderItemListener(this));
		// These calls come after every view is found, because setOrder and setDisplayMode use
		// orderViews and modeButton.
		setOrder(0);
		setDisplayMode(0);
	}

	public void setOrderListener(ChannelOrderListener listener) {
		this.listener = listener;
	}

	public void setOrder(int order) {
		this.order = order;
		// Colours are resolved through theme attributes on each call, so a theme change shows at
		// the next setOrder. An order outside 0 to 3 leaves every label in the normal colour.
		int normal = getResources().getColor(ViewUtils.resolveThemeAttr(getContext(), R.attr.channel_filter_default_cl));
		int selected = getResources().getColor(ViewUtils.resolveThemeAttr(getContext(), R.attr.channel_order_hl_cl));
		for (int i = 0; i < orderViews.length; i++) {
			orderViews[i].setTextColor(i == order ? selected : normal);
		}
	}

	/** The button shows the mode that a tap switches to. */
	public void setDisplayMode(int mode) {
		displayMode = mode;
		// Mode 0 (list) shows the grid icon and mode 1 the list icon; any other value is treated
		// like 1.
		modeButtonRes = mode == 0 ? R.drawable.channel_mode_grid : R.drawable.channel_mode_list;
		modeButtonPressedRes = mode == 0 ? R.drawable.channel_mode_grid_hl : R.drawable.channel_mode_list_hl;
		modeButton.setImageResource(modeButtonRes);
	}

	public void setDisplayBtnEnable(boolean enable) {
		modeButton.setEnabled(enable);
	}

	/** The x of the filter button's centre, where the filter popup points its arrow. */
	public int getFilterArrowPosX() {
		// getLeft is measured within this bar and is 0 before layout; for example, left 300 and
		// width 60 give 330.
		return filterButton.getLeft() + filterButton.getWidth() / 2;
	}

	public void setFilterBtnSelected(boolean selected) {
		// filterVisible mirrors the button's selected state, so callers can read it without asking
		// the view.
		filterVisible = selected;
		filterButton.setSelected(selected);
	}
}
