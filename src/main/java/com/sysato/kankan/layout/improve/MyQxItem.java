package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.models.api.MyQxModel;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

/**
 * One list row: icon, title, prompt text, an optional prompt icon, a bottom divider, and an arrow
 * with a number centred on it. measureContent stores the sizes and layoutContent the rects;
 * onMeasure and onLayout hand them to the children.
 */
public class MyQxItem extends BaseLayout implements ThemeAware {

    /**
     * layout mode
     */
    private int layoutMode = 1;

    private ImageView iconView;
    private TextView titleView;
    public TextView promptView;
    public ImageView promptIconView;
    public View lineView;
    public ImageView arrowView;
    public TextView numView;

    // metrics about self
    private int iconWidth;
    private int iconHeight;

    private int titleWidth;
    private int titleHeight;

    private int promptWidth;
    private int promptHeight;

    private int promptIconWidth;
    private int promptIconHeight;

    private int lineWidth;
    private int lineHeight;

    private int arrowWidth;
    private int arrowHeight;

    private int numWidth;
    private int numHeight;

    // gap before the icon and between the icon and the title
    private int startMargin;

    private Rect iconRect;
    private Rect titleRect;
    private Rect promptRect;
    private Rect promptIconRect;
    private Rect lineRect;
    private Rect arrowRect;
    private Rect numRect;

    public MyQxItem(Context context) {
        this(context, null);
    }

    public MyQxItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_myqx_item, this);

        iconView = (ImageView) findViewById(R.id.myqx_ic);
        titleView = (TextView) findViewById(R.id.myqx_title);
        promptView = (TextView) findViewById(R.id.myqx_prompt);
        promptIconView = (ImageView) findViewById(R.id.myqx_prompt_ic);
        lineView = findViewById(R.id.myqx_line);
        arrowView = (ImageView) findViewById(R.id.myqx_arrow);
        numView = (TextView) findViewById(R.id.myqx_num);
    }

    @Override
    public void measureContent() {

        // Row viewHeight scales with screenHeight: a screenHeight of 1080 gives (int) (1080 / 12.67) = 85 px.
        viewHeight = (int) (screenHeight / 12.67);

        // The icon is square and scales with width: 1080 / 14.69 gives 73 px per side.
        iconWidth = (int) (viewWidth / 14.69);
        iconHeight = (int) (viewWidth / 14.69);

        titleView.setTextSize(ViewUtils.fitTextSize(titleView, (int) (screenHeight / 36.64)));

        // The title always gets a third of the row, whatever its text length.
        titleWidth = (viewWidth / 3);
        titleHeight = titleView.getMeasuredHeight();

        promptView.setTextSize(ViewUtils.fitTextSize(promptView, (int) (screenHeight / 36.57)));
        promptWidth = promptView.getMeasuredWidth();
        promptHeight = promptView.getMeasuredHeight();

        // The prompt icon is square: a width of 1080 gives 34 px.
        promptIconWidth = (int) (viewWidth / 31.3);
        promptIconHeight = promptIconWidth;


        measureUnspecified(lineView);
        lineWidth = viewWidth;
        lineHeight = lineView.getMeasuredHeight();

        // UNSPECIFIED reads the arrow's and number's natural size. onMeasure later forces exactly
        // these sizes with EXACTLY.
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        arrowWidth = arrowView.getMeasuredWidth();
        arrowHeight = arrowView.getMeasuredHeight();

        numView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        numWidth = numView.getMeasuredWidth();
        numHeight = numView.getMeasuredHeight();

        // A width of 1080 gives 37 px, used twice: before the icon and again after it.
        startMargin = (int) (viewWidth / 28.8);


    }

    /**
     * Shows the prompt icon when the model's updateTime is newer than the time stored for data.id.
     * id is the divider mode, not an item id.
     */
    public void bindData(MyQxModel.MyQxData data, int id) {

        long lastTime = AppPrefs.getUserCenterValue(getContext(), data.id);
        long updateTime = data.updateTime;

        // Strictly greater, so an equal stored time counts as already seen.
        if (updateTime > lastTime) {
            promptIconView.setVisibility(View.VISIBLE);
            // Adds one on every call that sees newer data, so binding the same unchanged item
            // twice adds two.
            AppPrefs.setUnreadMsg(getContext(), AppPrefs.getUnreadMsg(getContext()) + 1);
        } else {
            promptIconView.setVisibility(View.GONE);
        }
        // 0 starts the divider under the title; 1 runs it across the full width.
        layoutMode = id;

        ImageLoader.load(data.image, iconView, 0);
        titleView.setText(data.title);
        promptView.setText(data.description);

        // setOnClickListener replaces any earlier listener, including one from setClickTarget.
        // Whichever of the two is called last wins.
        setOnClickListener(new MyQxItemClickListener(this, data, updateTime));
    }

    public void setClickTarget(Class target){
        setOnClickListener(new ActivityLaunchListener(this, target));
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        // left-top in iconRect
        iconRect.left = startMargin;
        iconRect.right = iconRect.left + iconWidth;
        iconRect.top = (viewHeight - iconHeight) / 2;
        iconRect.bottom = iconRect.top + iconHeight;

        // left-top in titleRect
        titleRect.left = startMargin + iconRect.right;
        titleRect.right = titleRect.left + titleWidth;
        titleRect.top = (viewHeight - titleHeight) / 2;
        titleRect.bottom = titleRect.top + titleHeight;

        // line layout: mode 0 starts under the title, mode 1 spans the full width
        switch (layoutMode) {
            case 0:
                lineRect.right = viewWidth;
                lineRect.left = titleRect.left;
                break;
            case 1:
                lineRect.right = viewWidth;
                lineRect.left = 0;
                break;
        }
        // For a layoutMode other than 0 or 1, left and right keep the previous layout's values. On
        // the first layout those are 0, so the line has no width.
        lineRect.bottom = viewHeight;
        lineRect.top = lineRect.bottom - lineHeight;

        // left-top in promptIconRect
        promptIconRect.right = viewWidth - paddingLarge;
        promptIconRect.left = promptIconRect.right - promptIconWidth;
        promptIconRect.top = (viewHeight - promptIconHeight) / 2;
        promptIconRect.bottom = promptIconRect.top + promptIconHeight;

        // left-top in promptRect
        if (promptIconView.getVisibility() == View.VISIBLE) {
            // The prompt text moves left to make room for the icon. A change to or from GONE
            // requests a new layout, which shifts the text.
            promptRect.right = promptIconRect.left - paddingLarge;
        } else {
            promptRect.right = viewWidth - paddingLarge;
        }
        promptRect.left = promptRect.right - promptWidth;
        promptRect.top = (viewHeight - promptHeight) / 2;
        promptRect.bottom = promptRect.top + promptHeight;

        // left-top in arrowRect
        arrowRect.right = viewWidth - paddingMiddle;
        // The arrow is aligned against viewWidth, not viewWidth like the prompt icon.
        arrowRect.left = arrowRect.right - arrowWidth;
        arrowRect.top = (viewHeight - arrowHeight) / 2;
        arrowRect.bottom = arrowRect.top + arrowHeight;

        // left-top in numRect
        numRect.left = arrowRect.left + (arrowWidth / 2) - (numWidth / 2);
        // Centres the number on the arrow. With the arrow at left 1000 and 20 wide, and a number
        // 30 wide, the number starts at 1000 + 10 - 15 = 995.
        numRect.right = numRect.left + numWidth;
        numRect.top = (viewHeight - numHeight) / 2;
        numRect.bottom = numRect.top + numHeight;

    }

    @Override
    public void applyLightTheme() {
        setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.myqx_item_title_cl_wh));
        promptView.setTextColor(getResources().getColor(R.color.myqx_item_prompt_cl_wh));
    }

    @Override
    public void applyDarkTheme() {
        setBackgroundColor(getResources().getColor(R.color.theme_black));
        titleView.setTextColor(getResources().getColor(R.color.myqx_item_title_cl_bl));
        promptView.setTextColor(getResources().getColor(R.color.myqx_item_prompt_cl_bl));
    }

    @Override
    public void createRects() {
        iconRect = new Rect();
        titleRect = new Rect();
        promptRect = new Rect();
        promptIconRect = new Rect();
        lineRect = new Rect();
        arrowRect = new Rect();
        numRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        layoutChild(iconView, iconRect);
        layoutChild(titleView, titleRect);
        layoutChild(promptView, promptRect);
        layoutChild(promptIconView, promptIconRect);
        layoutChild(lineView, lineRect);

        arrowView.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
        numView.layout(numRect.left, numRect.top, numRect.right, numRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureExactly(iconView, iconWidth, iconHeight);
        measureExactly(titleView, titleWidth, titleHeight);
        measureExactly(promptView, promptWidth, promptHeight);
        measureExactly(promptIconView, promptIconWidth, promptIconHeight);
        measureExactly(lineView, lineWidth, lineHeight);
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(arrowWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(arrowHeight, View.MeasureSpec.EXACTLY));
        numView.measure(View.MeasureSpec.makeMeasureSpec(numWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(numHeight, View.MeasureSpec.EXACTLY));

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN shows the pressed drawable. Leaving the bounds, UP or CANCEL restores the colour
        // for the current skin. super still runs, so clicks are delivered.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.list_select_shape));
                break;
            case MotionEvent.ACTION_MOVE:
                // This only clears the highlight; moving back inside does not restore it.
                if ((event.getY() < 0) || (event.getX() < 0) || (event.getY() > getHeight()) || (event.getX() > getWidth())) {
                    if (AppPrefs.isDaySkin(context)) {
                        setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        setBackgroundColor(getResources().getColor(R.color.theme_black));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (AppPrefs.isDaySkin(context)) {
                    setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    setBackgroundColor(getResources().getColor(R.color.theme_black));
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Fills the row from resources instead of a model. It leaves the stored unread count and the
     * click listener untouched.
     */
    public void setItemRes(int resId, int resText, int mode, boolean hasUpdated) {
        layoutMode = mode;
        iconView.setImageResource(resId);
        titleView.setText(getContext().getString(resText));
        if (hasUpdated) {
            promptIconView.setVisibility(VISIBLE);
        } else {
            promptIconView.setVisibility(GONE);
        }
    }
}
