/*
 * Lays out a full-width row of two short-video tiles side by side, each an image over a title and
 * a subtitle, with a container view behind each tile that takes taps and shows the press
 * highlight. measureContent derives every size from the screen size and layoutContent turns those
 * sizes into Rects. onMeasure and onLayout then apply them to the children once, after which the
 * laidOut flag makes later passes skip that work. bindFirstItem and bindSecondItem fill the tiles,
 * and the second tile stays hidden until it is bound. The row height sits in a static field shared
 * by all instances.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.models.api.HomeDataModel;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

public class HomeDoubleItemView extends BaseLayout {

    private ImageView firstImage;
    private Rect firstImageRect;
    private TextView firstTitle;
    private Rect firstTitleRect;
    private TextView firstSubtitle;
    private Rect firstSubtitleRect;

    private ImageView secondImage;
    private Rect secondImageRect;
    private TextView secondTitle;
    private Rect secondTitleRect;
    private TextView secondSubtitle;
    private Rect secondSubtitleRect;

    /**
     * 图片上方的留白，控件下方留白相同。
     */
    private int topMargin;
    /**
     * 两张图片之间的间隔
     */
    private int columnGap;
    /**
     * 图片与标题之间的空隙
     */
    private int verticalGap;
    /**
     * 使用fitTextSize函数之后，该变量值就决定了。
     */
    private int imageWidth, imageHeight, titleWidth, titleHeight, subtitleWidth, subtitleHeight;
    /**
     * 控件的总宽高以及每个点击区域的宽高
     */
    private int measuredWidth, measuredHeight, containerWidth, containerHeight;
    /**
     * 标题与副标题之间的间隔。
     */
    private int textGap;
    /**
     * 两侧的空隙。
     */
    private int sideMargin;
    /**
     * The hosting context must be a BaseActivity or this cast throws; the click listeners call
     * handleUrl on it.
     */
    BaseActivity activity = (BaseActivity) context;

    /**
     * The four listeners are reused across binds, so the click listeners read the bound item from
     * the container's tag rather than holding it.
     */
    private View.OnClickListener firstClickListener = new FirstItemClickListener(this);
    private View.OnClickListener secondClickListener = new SecondItemClickListener(this);
    private View.OnTouchListener firstTouchListener = new FirstItemTouchListener(this);
    private View.OnTouchListener secondTouchListener = new SecondItemTouchListener(this);

    /**
     * Drawable id resolved from the theme, set on both images at construction and passed to
     * ImageLoader.load.
     */
    private int placeholderRes;

    /**
     * 缓存的高度
     */
    private static int cachedHeight;
    /**
     * 如果已经布局了，就不需要再布局了
     */
    private boolean laidOut = false;
    /**
     * Package-visible because both touch listeners read its width and height as the touch bounds.
     */
    View firstContainer;
    private View secondContainer;
    private Rect firstContainerRect, secondContainerRect;
    /**
     * Builds the six child views and hides the second tile, then adds the two containers before
     * the images and texts so that they draw underneath them as a background.
     */
    public HomeDoubleItemView(Context context) {
        super(context);
        // The one TypedValue is reused, so each resourceId is read right after its own resolve;
        // both are colour state list ids, which let the texts change colour when set pressed.
        TypedValue tv=new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.common_title_cl, tv, true);
        int titleColor=tv.resourceId;
        this.context.getTheme().resolveAttribute(R.attr.common_default_cl, tv, true);
        int subtitleColor=tv.resourceId;


        this.placeholderRes = ViewUtils.resolveThemeAttr(context, R.attr.home_tiny_video_default_rf);

        firstImage = new ImageView(context);
        firstImage.setImageResource(placeholderRes);
        firstImage.setScaleType(ImageView.ScaleType.FIT_XY);

        firstTitle = new TextView(context);
        firstTitle.setSingleLine();
        firstTitle.setEllipsize(TextUtils.TruncateAt.END);
        firstTitle.setIncludeFontPadding(false);
        firstTitle.setTextColor(getResources().getColorStateList(titleColor));


        firstSubtitle = new TextView(context);
        firstSubtitle.setSingleLine();
        firstSubtitle.setEllipsize(TextUtils.TruncateAt.END);
        firstSubtitle.setIncludeFontPadding(false);
        firstSubtitle.setTextColor(getResources().getColorStateList(subtitleColor));

        secondImage = new ImageView(context);
        secondImage.setImageResource(placeholderRes);
        secondImage.setScaleType(ImageView.ScaleType.FIT_XY);

        secondTitle = new TextView(context);
        secondTitle.setSingleLine();
        secondTitle.setEllipsize(TextUtils.TruncateAt.END);
        secondTitle.setIncludeFontPadding(false);
        secondTitle.setTextColor(getResources().getColorStateList(titleColor));

        secondSubtitle = new TextView(context);
        secondSubtitle.setSingleLine();
        secondSubtitle.setEllipsize(TextUtils.TruncateAt.END);
        secondSubtitle.setIncludeFontPadding(false);
        secondSubtitle.setTextColor(getResources().getColorStateList(subtitleColor));

        hideSecondItem();

        firstContainer=new View(this.context);
        secondContainer=new View(this.context);

        addView(firstContainer);
        addView(secondContainer);

        addView(firstImage);
        addView(firstTitle);
        addView(firstSubtitle);

        addView(secondImage);
        addView(secondTitle);
        addView(secondSubtitle);

        // The constructor measures only while the static cache is still 0, and from then on
        // cachedHeight holds that first measured height for every instance.
        if (cachedHeight == 0) {
            measureContent();
            cachedHeight = measuredHeight;
        }
    }


    /**
     * 隐藏当前控件中的第二个小控件
     */
    private void hideSecondItem() {
        secondTitle.setVisibility(INVISIBLE);
        secondSubtitle.setVisibility(INVISIBLE);
        secondImage.setVisibility(INVISIBLE);
    }

    /**
     * 获取控件高度，尚未计算时先创建一个实例来计算。
     *
     * @param context 用于创建实例的上下文
     * @return 控件的高度
     */
    public static int getCachedHeight(Context context) {
        if (cachedHeight == 0) {
            // The instance is thrown away; it is built only so that its constructor fills
            // cachedHeight, which makes the height available before any row exists.
            new HomeDoubleItemView(context);
        }
        return cachedHeight;
    }

    /**
     * 展示第二个小控件
     */
    private void showSecondItem() {
        secondTitle.setVisibility(VISIBLE);
        secondSubtitle.setVisibility(VISIBLE);
        secondImage.setVisibility(VISIBLE);
    }

    /**
     * 设置第一项的按压状态
     *
     * @param enabled true设置按压状态
     *                false取消按压状态
     */
    final void setFirItemStatus(final boolean enabled) {
        // Pressing switches the texts to their pressed colours and gives the container the
        // selection drawable, and releasing sets the background to colour 0, which is transparent.
        if (enabled) {
            firstContainer.setBackgroundResource(R.drawable.list_select_shape);
            firstTitle.setPressed(true);
            firstSubtitle.setPressed(true);
        } else {
            firstTitle.setPressed(false);
            firstSubtitle.setPressed(false);
            firstContainer.setBackgroundColor(0);
        }
    }

    /**
     * Same as setFirItemStatus, applied to the second tile's container and texts.
     */
    final void setSecItemStatus(final boolean enabled) {
        if (enabled) {
            secondContainer.setBackgroundResource(R.drawable.list_select_shape);
            secondTitle.setPressed(true);
            secondSubtitle.setPressed(true);
        } else {
            secondTitle.setPressed(false);
            secondSubtitle.setPressed(false);
            secondContainer.setBackgroundColor(0);
        }
    }

    @Override
    public void measureContent() {
        // Sizes are derived at most once per instance, and after the first layout the stored
        // values stay in force.
        if (this.laidOut) {
            return;
        }
        // 程序第一次进入onMeasure时，重新布局控件内各组成元素。

        imageWidth = (int) (screenWidth / 2.2);
        imageHeight = (int) (imageWidth / 1.76);

        sideMargin = (int) (screenWidth / 26.66);
        // Each text size is fitted and measured on the first tile's view and then copied to the
        // second, so both tiles share one title height and one subtitle height.
        float size = fitTextSize(firstTitle, (int) (screenHeight / 36.64));
        firstTitle.setTextSize(size);
        measureUnspecified(firstTitle);
        titleHeight = firstTitle.getMeasuredHeight();
        secondTitle.setTextSize(size);
        titleWidth = imageWidth;

        size = fitTextSize(firstSubtitle, (int) (screenHeight / 43.29));
        firstSubtitle.setTextSize(size);
        measureUnspecified(firstSubtitle);
        subtitleHeight = firstSubtitle.getMeasuredHeight();
        secondSubtitle.setTextSize(size);
        subtitleWidth = imageWidth;

        verticalGap = screenWidth / 80;
        textGap = screenWidth / 200;

        // With screenWidth 1080: imageWidth 490, imageHeight 278, sideMargin 40, verticalGap 13
        // and textGap 5, so columnGap = 1080 - (40 + 490) * 2 = 20.
        columnGap = screenWidth - (sideMargin + imageWidth) * 2;

        // topMargin reuses columnGap, which makes the space above the image equal to the gap
        // between the tiles.
        topMargin = columnGap;

        // In the example the row height is 278 + titleHeight + subtitleHeight + 13 + 5 + 40, where
        // the two text heights come from measurement.
        containerHeight = imageHeight + titleHeight + subtitleHeight + verticalGap + textGap + topMargin * 2;

        // Each container is measured at half the screen width, 540 in the example.
        containerWidth = screenWidth / 2;

        measuredWidth = screenWidth;
        measuredHeight = (containerHeight);
    }

    public void bindFirstItem(HomeDataModel.Item item) {
        // A row bound with only one item drops the second tile's listeners, clickability and tag
        // left from an earlier bind, so the empty slot no longer responds to taps.
        hideSecondItem();
        secondContainer.setOnClickListener(null);
        secondContainer.setOnTouchListener(null);
        secondContainer.setClickable(false);
        secondContainer.setTag(null);
        firstTitle.setText(item.title);
        firstSubtitle.setText(item.lineText);
        // The image URL is also kept as a tag on the image view.
        firstImage.setTag(item.image);
        firstContainer.setTag(item);
        firstContainer.setOnClickListener(firstClickListener);
        // 为first_item添加一个touch事件，手指按下时，三个对象同时改变状态
        firstContainer.setOnTouchListener(firstTouchListener);
        // With an empty image URL nothing is loaded, and the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(item.image))
            ImageLoader.load(item.image, firstImage, placeholderRes);
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // 以为控件在公用时，该模块被重复使用。这里只需要laidOut首次完成后的值。
        if (laidOut) {
            return;
        }

        // The Rects are filled in place, so createRects must have run first. With the example
        // numbers the images span 40..530 and 550..1040, each text row sits below the one above
        // it, and the titles are shifted down by verticalGap.
        firstImageRect.left = sideMargin;
        firstImageRect.right = firstImageRect.left + imageWidth;
        firstImageRect.top = topMargin;
        firstImageRect.bottom = firstImageRect.top + imageHeight;

        secondImageRect.left = firstImageRect.right + columnGap;
        secondImageRect.right = secondImageRect.left + imageWidth;
        secondImageRect.top = firstImageRect.top;
        secondImageRect.bottom = firstImageRect.bottom;

        firstTitleRect.left = sideMargin;
        firstTitleRect.right = firstTitleRect.left + titleWidth;
        firstTitleRect.top = firstImageRect.bottom + verticalGap;
        firstTitleRect.bottom = firstTitleRect.top + titleHeight;

        secondTitleRect.left = firstTitleRect.right + columnGap;
        secondTitleRect.right = secondTitleRect.left + titleWidth;
        secondTitleRect.top = firstTitleRect.top;
        secondTitleRect.bottom = firstTitleRect.bottom;

        firstSubtitleRect.left = sideMargin;
        firstSubtitleRect.right = firstSubtitleRect.left + subtitleWidth;
        firstSubtitleRect.top = firstTitleRect.bottom + textGap;
        firstSubtitleRect.bottom = firstSubtitleRect.top + subtitleHeight;

        secondSubtitleRect.left = firstSubtitleRect.right + columnGap;
        secondSubtitleRect.right = secondSubtitleRect.left + subtitleWidth;
        secondSubtitleRect.top = firstSubtitleRect.top;
        secondSubtitleRect.bottom = firstSubtitleRect.bottom;

        // Each container reaches one columnGap past its image on both sides and spans the full row
        // height, covering 20..550 and 530..1060 in the example.
        firstContainerRect.left = firstImageRect.left - columnGap;
        firstContainerRect.right = firstImageRect.right + columnGap;
        firstContainerRect.top = 0;
        firstContainerRect.bottom = firstContainerRect.top + containerHeight;

        secondContainerRect.left = secondImageRect.left - columnGap;
        secondContainerRect.right = secondImageRect.right + columnGap;
        secondContainerRect.top = 0;
        secondContainerRect.bottom = secondContainerRect.top + containerHeight;
    }

    /**
     * Calling bindFirstItem after this would hide the second tile again and detach its listeners,
     * so the second tile is bound after the first.
     */
    public void bindSecondItem(HomeDataModel.Item item) {
        showSecondItem();
        secondTitle.setText(item.title);
        secondSubtitle.setText(item.lineText);
        secondImage.setTag(item.image);
        secondContainer.setTag(item);
        secondContainer.setOnClickListener(secondClickListener);
        // 设置第二个item的touch事件
        secondContainer.setOnTouchListener(secondTouchListener);
        if (!TextUtils.isEmpty(item.image))
            ImageLoader.load(item.image, secondImage, placeholderRes);
    }


    @Override
    public void createRects() {
        // layoutContent writes into these Rects in place, so they have to exist before it runs.
        firstImageRect = new Rect();
        firstTitleRect = new Rect();
        firstSubtitleRect = new Rect();

        secondImageRect = new Rect();
        secondTitleRect = new Rect();
        secondSubtitleRect = new Rect();

        firstContainerRect = new Rect();
        secondContainerRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Children are placed only on the first layout, using the Rects that layoutContent filled,
        // and setting laidOut afterwards freezes measuring and layout for the rest of this
        // instance's life.
        if (laidOut) {
            return;
        }

        layoutChild(firstImage, firstImageRect);
        layoutChild(firstTitle, firstTitleRect);
        layoutChild(firstSubtitle, firstSubtitleRect);

        layoutChild(secondImage, secondImageRect);
        layoutChild(secondTitle, secondTitleRect);
        layoutChild(secondSubtitle, secondSubtitleRect);

        layoutChild(firstContainer, firstContainerRect);
        layoutChild(secondContainer, secondContainerRect);

        laidOut = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the first layout this returns right after the superclass call, so the
        // setMeasuredDimension below is not reached again.
        if (laidOut) {
            return;
        }

        // Each child is measured to its exact precomputed size, and the texts take the fitted
        // heights from measureContent.
        measureExactly(firstImage, imageWidth, imageHeight);
        measureExactly(firstTitle, titleWidth, titleHeight);
        measureExactly(firstSubtitle, subtitleWidth, subtitleHeight);

        measureExactly(secondImage, imageWidth, imageHeight);
        measureExactly(secondTitle, titleWidth, titleHeight);
        measureExactly(secondSubtitle, subtitleWidth, subtitleHeight);

        measureExactly(firstContainer, containerWidth, containerHeight);
        measureExactly(secondContainer, containerWidth, containerHeight);

        // The row reports the full screen width and the container height.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
