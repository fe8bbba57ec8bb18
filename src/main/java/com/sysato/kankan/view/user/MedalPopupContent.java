/*
 * Builds the content of the medal popup and keeps the owning window's size in step with its text.
 * The constructor sets the window's popupWidth and popupHeight to a square two fifths of the
 * shorter screen side, then inflates the title and description views. Each measure pass wraps the
 * description to that width and grows popupHeight if the texts need more room. MedalPopupWindow
 * reads those shared fields to place itself.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.phone.R;

public class MedalPopupContent extends LinearLayout {
    final MedalPopupWindow popup;
    public TextView titleView, descriptionView;
    public int titleWidth, titleHeight;
    public int descriptionWidth, descriptionHeight;

    public MedalPopupContent(MedalPopupWindow window, Context context) {
        super(context);
        popup = window;
        // The multiplication runs before the division, so a 1080x1920 screen gives min 1080 * 2 =
        // 2160, / 5 = 432 px for both sides.
        popup.popupWidth = Math.min(this.getResources().getDisplayMetrics().widthPixels, this.getResources()
                .getDisplayMetrics().heightPixels) * 2 / 5;// FIXME hard coded
        popup.popupHeight = popup.popupWidth;
        LayoutInflater.from(context).inflate(R.layout.medal_popup, this);
        titleView = (TextView) findViewById(R.id.medal_title);
        descriptionView = (TextView) findViewById(R.id.medal_description);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The title is measured at its natural size, while the description is forced to the popup
        // width so that it wraps inside it.
        titleView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        descriptionView.measure(MeasureSpec.makeMeasureSpec(popup.popupWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        titleWidth = titleView.getMeasuredWidth();
        titleHeight = titleView.getMeasuredHeight();
        descriptionHeight = descriptionView.getMeasuredHeight();
        descriptionWidth = descriptionView.getMeasuredWidth();
        // popupHeight only ever grows here. A later, shorter text keeps the larger height from an
        // earlier pass.
        if (titleHeight + descriptionHeight > popup.popupHeight) {
            popup.popupHeight = titleHeight + descriptionHeight;
        }
        // Both sides are passed as EXACTLY, so the LinearLayout fills the whole popup rectangle.
        super.onMeasure(MeasureSpec.makeMeasureSpec(popup.popupWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(popup.popupHeight, MeasureSpec.EXACTLY));
    }

}
