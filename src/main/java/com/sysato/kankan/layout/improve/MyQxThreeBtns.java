/*
 * Lays out a strip of three equal-width buttons, each column holding an icon above a title, with
 * round count badges on the second and third columns and a divider line along the bottom.
 * measureContent turns the inherited viewWidth and screenHeight into pixel sizes, and
 * layoutContent turns those sizes into Rects. onMeasure passes the sizes to measureExactly, and
 * onLayout passes the Rects to layoutChild. createRects must have allocated the Rects before
 * layoutContent writes into them. refreshCounts fills the titles and shows or hides the two badges
 * from the video and download counts, and the two theme methods recolour the background, titles
 * and badge backgrounds.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class MyQxThreeBtns extends BaseLayout implements ThemeAware {

    private ImageView historyIconView;
    private TextView historyTitleView;
    private ImageView favoriteIconView;
    private TextView favoriteTitleView;
    TextView favoritePromptView;
    private ImageView cacheIconView;
    private TextView cachePromptView;
    private View lineView;
    private TextView cacheTitleView;
    private Button historyBtn;
    private Button favoriteBtn;
    private Button cacheBtn;

    private int historyIconWidth;
    private int historyIconHeight;

    private int favoriteIconWidth;
    private int favoriteIconHeight;

    private int cacheIconWidth;
    private int cacheIconHeight;

    private int titleWidth;
    private int titleHeight;

    private int promptWidth;
    private int promptHeight;

    private int buttonWidth;
    private int buttonHeight;


    /**
     * Each Rect holds one child's bounds, measured from this view's top-left corner. layoutContent
     * overwrites all four fields of each Rect on every pass, and onLayout reads them.
     */
    private Rect historyIconRect;
    private Rect historyTitleRect;
    private Rect cachePromptRect;

    private Rect favoriteIconRect;
    private Rect favoriteTitleRect;
    private Rect favoritePromptRect;

    private Rect cacheIconRect;
    private Rect cacheTitleRect;

    private Rect historyBtnRect;
    private Rect favoriteBtnRect;
    private Rect cacheBtnRect;

    public MyQxThreeBtns(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_myqx_three_btns, this);

        historyIconView = (ImageView) findViewById(R.id.history_ic);
        historyTitleView = (TextView) findViewById(R.id.history_title);

        favoriteIconView = (ImageView) findViewById(R.id.favorite_ic);
        favoriteTitleView = (TextView) findViewById(R.id.favorite_title);
        favoritePromptView = (TextView) findViewById(R.id.favorite_prompt);

        cacheIconView = (ImageView) findViewById(R.id.cache_ic);
        cachePromptView = (TextView) findViewById(R.id.cache_prompt);

        lineView = findViewById(R.id.myqx_three_btns_line);
        cacheTitleView = (TextView) findViewById(R.id.cache_title);

        historyBtn = (Button) findViewById(R.id.history_btn);
        // All three buttons share one listener. It is already non-null here, because field
        // initializers run after super() returns and before the rest of the constructor body.
        historyBtn.setOnClickListener(clickListener);
        // setId replaces the inflated id, so findViewById(R.id.history_btn) no longer finds this
        // button. The ids 0, 1 and 2 are what the shared listener can read from the clicked view.
        historyBtn.setId(0);

        favoriteBtn = (Button) findViewById(R.id.favorite_btn);
        favoriteBtn.setOnClickListener(clickListener);
        favoriteBtn.setId(1);

        cacheBtn = (Button) findViewById(R.id.cache_btn);
        cacheBtn.setOnClickListener(clickListener);
        cacheBtn.setId(2);


    }

    /**
     * Although this declaration comes after the constructor, it is initialised before the
     * constructor's setOnClickListener calls. It receives this layout while construction is still
     * under way.
     */
    private View.OnClickListener clickListener = new MyQxThreeBtnsClickListener(this);

    @Override
    public void measureContent() {

        // With viewWidth 1080, the history icon is 1080 / 11.61 = 93 px wide and 93 / 1.016 = 91
        // px high. The favorite icon is 94 x 83 and the cache icon is 111 x 86. Each icon keeps
        // its own aspect ratio.
        historyIconWidth = (int) (viewWidth / 11.61);
        historyIconHeight = (int) (historyIconWidth / 1.016);

        favoriteIconWidth = (int) (viewWidth / 11.42);
        favoriteIconHeight = (int) (favoriteIconWidth / 1.125);

        cacheIconWidth = (int) (viewWidth / 9.72);
        cacheIconHeight = (int) (cacheIconWidth / 1.285);

        // The font sizes must be set before the measurement below, so that titleHeight reflects
        // the new size. With screenHeight 1920, the target passed to fitTextSize is 52.
        historyTitleView.setTextSize(ViewUtils.fitTextSize(historyTitleView, (int) (screenHeight / 36.64)));
        favoriteTitleView.setTextSize(ViewUtils.fitTextSize(favoriteTitleView, (int) (screenHeight / 36.64)));
        cacheTitleView.setTextSize(ViewUtils.fitTextSize(cacheTitleView, (int) (screenHeight / 36.64)));

        // Only the history title is measured, and its height is used for all three title Rects.
        measureUnspecified(historyTitleView);
        // titleWidth equals buttonWidth, so the centring offset (buttonWidth - titleWidth) / 2
        // used in layoutContent is 0.
        titleWidth = viewWidth / 3;
        titleHeight = historyTitleView.getMeasuredHeight();

        // The badge is square, one eighteenth of the width, which is 60 px for viewWidth 1080.
        promptWidth = viewWidth / 18;
        promptHeight = promptWidth;

        buttonWidth = viewWidth / 3;
        buttonHeight = (int) (screenHeight / 7.74);

    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        // left-top in iconRect
        historyIconRect.left = (buttonWidth - historyIconWidth) / 2;
        historyIconRect.right = historyIconRect.left + historyIconWidth;
        // Centres the icon, the paddingMiddle gap and the title as one block within the button
        // height. With buttonHeight 248, icon 91, title 60 and padding 10, top = (248 - 91 - 60 -
        // 10) / 2 = 43 and bottom = 134.
        historyIconRect.top = (buttonHeight - historyIconHeight - titleHeight - paddingMiddle) / 2;
        historyIconRect.bottom = historyIconRect.top + historyIconHeight;

        favoriteIconRect.left = (buttonWidth - favoriteIconWidth) / 2 + buttonWidth;
        favoriteIconRect.right = favoriteIconRect.left + favoriteIconWidth;
        // The other two icons share the history icon's bottom edge, so their differing heights
        // extend upward. Here the favorite icon's top is 134 - 83 = 51.
        favoriteIconRect.bottom = historyIconRect.bottom;
        favoriteIconRect.top = favoriteIconRect.bottom - favoriteIconHeight;

        cacheIconRect.left = (buttonWidth - cacheIconWidth) / 2 + buttonWidth * 2;
        cacheIconRect.right = cacheIconRect.left + cacheIconWidth;
        // The cache icon sits one pixel lower than the other two. With the numbers above, its
        // bottom is 135 and its top is 49.
        cacheIconRect.bottom = historyIconRect.bottom + 1;
        cacheIconRect.top = cacheIconRect.bottom - cacheIconHeight;

        // Titles start paddingMiddle below the history icon. The second and third columns repeat
        // the same offsets shifted right by one and two button widths.
        historyTitleRect.left = (buttonWidth - titleWidth) / 2;
        historyTitleRect.right = historyTitleRect.left + titleWidth;
        historyTitleRect.top = historyIconRect.bottom + paddingMiddle;
        historyTitleRect.bottom = historyTitleRect.top + titleHeight;

        favoriteTitleRect.left = (buttonWidth - titleWidth) / 2 + buttonWidth;
        favoriteTitleRect.right = favoriteTitleRect.left + titleWidth;
        favoriteTitleRect.top = historyTitleRect.top;
        favoriteTitleRect.bottom = historyTitleRect.bottom;

        cacheTitleRect.left = (buttonWidth - titleWidth) / 2 + buttonWidth * 2;
        cacheTitleRect.right = cacheTitleRect.left + titleWidth;
        cacheTitleRect.top = historyTitleRect.top;
        cacheTitleRect.bottom = historyTitleRect.bottom;

        // The badge is centred horizontally on the icon's right edge. With the favorite icon at
        // 493..587 and a 60 px badge, the badge spans 557..617.
        favoritePromptRect.left = favoriteIconRect.right - promptWidth / 2;
        favoritePromptRect.right = favoritePromptRect.left + promptWidth;
        favoritePromptRect.top = favoriteIconRect.top;
        favoritePromptRect.bottom = favoritePromptRect.top + promptHeight;


        // Each button covers its whole column, over the icon and title placed in the same column.
        historyBtnRect.left = 0;
        historyBtnRect.right = buttonWidth;
        historyBtnRect.top = 0;
        historyBtnRect.bottom = buttonHeight;

        favoriteBtnRect.left = buttonWidth;
        favoriteBtnRect.right = favoriteBtnRect.left + buttonWidth;
        favoriteBtnRect.top = 0;
        favoriteBtnRect.bottom = buttonHeight;

        cacheBtnRect.left = buttonWidth * 2;
        cacheBtnRect.right = cacheBtnRect.left + buttonWidth;
        cacheBtnRect.top = 0;
        cacheBtnRect.bottom = buttonHeight;


        // The cache badge is centred on the cache icon's right edge, but its top is copied from
        // the favorite badge rather than from the cache icon. In the example that puts it at 51,
        // while the cache icon's top is 49.
        cachePromptRect.left = cacheIconRect.right - promptWidth / 2;
        cachePromptRect.right = cachePromptRect.left + promptWidth;
        cachePromptRect.top = favoritePromptRect.top;
        cachePromptRect.bottom = favoritePromptRect.bottom;

    }

    /**
     * Both theme methods set the same background, three title colours and two badge backgrounds,
     * so switching theme overwrites everything the other method set.
     */
    @Override
    public void applyLightTheme() {
        setBackgroundColor(getResources().getColor(R.color.white));

        historyTitleView.setTextColor(getResources().getColor(R.color.myqx_three_btns_wh));
        favoriteTitleView.setTextColor(getResources().getColor(R.color.myqx_three_btns_wh));
        cacheTitleView.setTextColor(getResources().getColor(R.color.myqx_three_btns_wh));

        favoritePromptView.setBackgroundResource(R.drawable.myqx_circle_prompt_wh);
        cachePromptView.setBackgroundResource(R.drawable.myqx_circle_prompt_wh);

    }

    @Override
    public void applyDarkTheme() {
        setBackgroundColor(getResources().getColor(R.color.theme_black));

        historyTitleView.setTextColor(getResources().getColor(R.color.myqx_three_btns_bl));
        favoriteTitleView.setTextColor(getResources().getColor(R.color.myqx_three_btns_bl));
        cacheTitleView.setTextColor(getResources().getColor(R.color.myqx_three_btns_bl));

        favoritePromptView.setBackgroundResource(R.drawable.myqx_circle_prompt_bl);
        cachePromptView.setBackgroundResource(R.drawable.myqx_circle_prompt_bl);
    }

    /**
     * These Rects must exist before layoutContent writes their fields, otherwise the writes fail
     * with a NullPointerException. Each is reused across layout passes.
     */
    @Override
    public void createRects() {

        historyIconRect = new Rect();
        historyTitleRect = new Rect();
        cachePromptRect = new Rect();

        favoriteIconRect = new Rect();
        favoriteTitleRect = new Rect();
        favoritePromptRect = new Rect();

        cacheIconRect = new Rect();
        cacheTitleRect = new Rect();

        historyBtnRect = new Rect();
        favoriteBtnRect = new Rect();
        cacheBtnRect = new Rect();

    }


    /**
     * Resets the three titles and reads both counts on the calling thread. A count of zero or less
     * makes the badge INVISIBLE, which still measures and lays it out at its Rect but does not
     * draw it.
     */
    public void refreshCounts() {

        cacheTitleView.setText(R.string.myqx_my_cache);
        historyTitleView.setText(R.string.myqx_my_history);
        favoriteTitleView.setText(R.string.myqx_my_favorite);

        int count = VideoDao.countUpdatedVideos();
        if (count > 0) {
            favoritePromptView.setVisibility(VISIBLE);
            favoritePromptView.setText(String.valueOf(count));
        } else {
            favoritePromptView.setVisibility(INVISIBLE);
        }

        int cacheCount = DownloadManager.countDownloading();
        if (cacheCount > 0) {
            cachePromptView.setVisibility(VISIBLE);
            cachePromptView.setText(String.valueOf(cacheCount));
        } else {
            cachePromptView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Places every child at the Rect that layoutContent computed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        layoutChild(historyIconView, historyIconRect);
        layoutChild(historyTitleView, historyTitleRect);
        layoutChild(cachePromptView, cachePromptRect);

        layoutChild(favoriteIconView, favoriteIconRect);
        layoutChild(favoriteTitleView, favoriteTitleRect);
        layoutChild(favoritePromptView, favoritePromptRect);

        layoutChild(cacheIconView, cacheIconRect);
        layoutChild(cacheTitleView, cacheTitleRect);

        layoutChild(historyBtn, historyBtnRect);
        layoutChild(favoriteBtn, favoriteBtnRect);
        layoutChild(cacheBtn, cacheBtnRect);

        // The divider spans the full width and ends at buttonHeight, the strip's bottom edge, so
        // it overlaps the buttons' lowest pixels.
        lineView.layout(0, buttonHeight - lineView.getMeasuredHeight(), viewWidth, buttonHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The unspecified pass gives the line its natural height. The exact pass then stretches it
        // to viewWidth while keeping that height.
        measureUnspecified(lineView);
        measureExactly(lineView, viewWidth, lineView.getMeasuredHeight());

        measureExactly(historyIconView, historyIconWidth, historyIconHeight);
        measureExactly(historyTitleView, titleWidth, titleHeight);
        measureExactly(cachePromptView, promptWidth, promptHeight);

        measureExactly(favoriteIconView, favoriteIconWidth, favoriteIconHeight);
        measureExactly(favoriteTitleView, titleWidth, titleHeight);
        measureExactly(favoritePromptView, promptWidth, promptHeight);

        measureExactly(cacheIconView, cacheIconWidth, cacheIconHeight);
        measureExactly(cacheTitleView, titleWidth, titleHeight);

        measureExactly(historyBtn, buttonWidth, buttonHeight);
        measureExactly(favoriteBtn, buttonWidth, buttonHeight);
        measureExactly(cacheBtn, buttonWidth, buttonHeight);

        // The strip is exactly one button high. Everything placed by layoutContent lies inside the
        // band from 0 to buttonHeight.
        setMeasuredDimension(viewWidth, buttonHeight);

    }
}
