/*
 * Maps the four order buttons to order codes 0 to 3. Only when the tapped code differs from
 * bar.order does it call setOrder and then notify the listener, if one is set; tapping the active
 * order, or any other id, does nothing.
 */
package com.sysato.kankan.layout;

import android.view.View;

import com.sysato.phone.R;

class OrderSelectListener implements View.OnClickListener {
	final ChannelOrderBar bar;

	OrderSelectListener(ChannelOrderBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_default:
			if (bar.order != 0) {
				bar.setOrder(0);
				if (bar.listener != null) {
					bar.listener.onOrderChanged(0);
				}
			}
			break;
		case R.id.order_hot:
			if (bar.order != 1) {
				bar.setOrder(1);
				if (bar.listener != null) {
					bar.listener.onOrderChanged(1);
				}
			}
			break;
		case R.id.order_rate:
			if (bar.order != 2) {
				bar.setOrder(2);
				if (bar.listener != null) {
					bar.listener.onOrderChanged(2);
				}
			}
			break;
		case R.id.order_new:
			if (bar.order != 3) {
				bar.setOrder(3);
				if (bar.listener != null) {
					bar.listener.onOrderChanged(3);
				}
			}
			break;
		default:
			break;
		}
	}
}
