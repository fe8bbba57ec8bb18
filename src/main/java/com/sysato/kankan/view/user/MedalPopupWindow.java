/*
 * Shows a medal's name and description in a popup over an anchor view. The constructor creates a
 * MedalPopupContent, which fills popupWidth and popupHeight. showMedalTip sets the texts and
 * positions the window from those two fields.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.sysato.kankan.model.AwardItem;
import com.sysato.phone.R;

public class MedalPopupWindow extends PopupWindow {
    private MedalPopupContent content = null;
    private Context context;
    /**
     * Set by MedalPopupContent in its constructor and in onMeasure, and read by showMedalTip to
     * position the window.
     */
    public int popupWidth = 0, popupHeight = 0;

    public MedalPopupWindow(Context context) {
        super(context);
        this.context = context;
        content = new MedalPopupContent(this, context);
        content.setFocusable(true);
        content.setClickable(true);
        setContentView(content);
        setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable with color 0 is fully transparent. It gives the outside-touch
        // setting below a background to work with, while drawing nothing.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showMedalTip(View parent, AwardItem award) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        content.titleView.setText(award.name);
        // Awards of type 9 show a fixed string resource instead of their own description.
        if (award.type == 9) {
            content.descriptionView.setText(context.getResources().getString(R.string.max_medals_message));
        } else {
            content.descriptionView.setText(award.description);
        }
        // The popup is centred horizontally on the anchor and raised by four fifths of its height.
        // For an anchor at x=100 with width 200 and popupWidth 432, x = 100 - 216 + 100 = -16. The
        // height used is the one left by the last measure pass, because the texts set just above
        // have not been measured yet.
        showAtLocation(parent, Gravity.NO_GRAVITY, x - popupWidth / 2 + parent.getWidth() / 2, y - popupHeight * 4
                / 5);
    }
}
