/*
 * Popup that shows the channel filter panel across the full screen width, just below an anchor
 * rectangle. It uses a FilterWindow as content and takes focus and outside touches. It is shown
 * first at the origin, then moved to the anchor's bottom once showing, with its arrow lined up
 * with the order bar's filter button. Every dismiss() call, including the one made on back key-up,
 * also deselects that filter button.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.FilterListContainer;
import com.sysato.kankan.view.FilterWindow;
import com.sysato.phone.R;

class FilterPopupWindow extends PopupWindow implements KeyEvent.Callback, ThemeAware {
    FilterWindow contentView;
    final ChannelsActivity activity;
    private View anchorView;
    private final Context context;
    /**
     * Its bottom edge gives the popup's y position.
     */
    private Rect anchorRect;
    private FilterListContainer filterContainer;
    private int screenWidth;
    private final WindowManager windowManager;

    public FilterPopupWindow(ChannelsActivity activity, Context context, View anchor, Rect rect) {
        super(context);
        this.activity = activity;
        this.anchorView = anchor;
        this.anchorRect = rect;
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        contentView = new FilterWindow(this.context);
        setContentView(contentView);
        // The default display's width is used so the popup spans the whole screen.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(screenWidth);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        filterContainer = contentView.filterList;
        // PopupWindow needs a background drawable for outside-touch dismissal. A transparent one
        // leaves the content's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    public void show() {
        showAtX(anchorRect.centerX());
    }

    public void showAtX(int x) {
        // The popup is placed at 0,0 first because update() only moves a popup that is already
        // showing.
        super.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        if (isShowing()) {
            View view = getContentView();
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The arrow is lined up with the x position the order bar reports for its filter
            // button.
            int posX = activity.orderBar.getFilterArrowPosX();
            contentView.setArrowPosX(posX);

            int y = anchorRect.bottom;
            // update position.
            this.setAnimationStyle(R.style.PopupActionBelowAnimation);
            // -1 for width and height keeps the current size, so only the y offset changes, to the
            // anchor's bottom.
            this.update(0, y, -1, -1);
        }

    }

    public void addFilterView(View filterView) {
        // The index passed is one below the child count, for example 2 when the container holds 3
        // children, or -1 when it is empty.
        int index = filterContainer.getChildCount() - 1;
        filterContainer.addItem(filterView, index);
    }

    /**
     * Neither theme method changes anything on the popup.
     */
    @Override
    public void applyLightTheme() {

    }

    @Override
    public void applyDarkTheme() {

    }


    @Override
    public void dismiss() {
        // Deselects the order bar's filter button before the popup closes, whatever triggered the
        // dismissal.
        activity.orderBar.setFilterBtnSelected(false);
        super.dismiss();
    }

    /**
     * Key down, long press and multiple events are not consumed. onKeyUp consumes only the back
     * key.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int i, int i2, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                result = true;
                break;
        }
        return result;
    }


}
