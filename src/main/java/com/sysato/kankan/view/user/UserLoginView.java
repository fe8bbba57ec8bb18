/*
 * Lays out a fixed set of inflated child views by hand: a banner 17/32 as tall as the view is
 * wide, a square view straddling the banner's bottom edge with text beside it, a row of
 * equal-width label-and-count columns split by divider images, and an optional bottom bar.
 * measureContent stores sizes and viewHeight in fields, layoutContent turns them into the Rect
 * fields, onMeasure re-measures each child exactly to those sizes and onLayout places it at its
 * Rect. measureContent must run before layoutContent and onMeasure read its fields, and
 * createRects before layoutContent writes into the rectangles.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserLoginView extends BaseLayout implements ThemeAware {

    /**
     * Read from padding_large on every measureContent call; it sets the gap left of the square
     * view, the gap before the name, the edit inset and the space above the label row.
     */
    private int padding;

    /**
     * Banner size: width is the full viewWidth and height is 17/32 of it, so a 1080 px wide view
     * gets a 573 px banner.
     */
    private int postWidth;
    private int postHeight;
    private int postShadowWidth;
    private int postShadowHeight;
    private int headerWidth;
    private int headerHeight;

    /**
     * Used as the height of both the top and the bottom line of the bar; the bottom line is never
     * measured on its own in measureContent.
     */
    private int topLineHeight;

    /**
     * Like every Rect below, allocated in createRects, rewritten in place by layoutContent and
     * read by onLayout.
     */
    private Rect trendRect;
    private Rect awardRect;

    private Rect postRect;
    private Rect postShadowRect;
    private Rect headerRect;
    private Rect nameRect;
    private Rect qxidRect;
    private Rect editRect;
    private Rect txtFollowRect;
    private Rect txtFollowedRect;
    private Rect txtChatRect;
    private Rect followRect;
    private Rect followedRect;
    private Rect chatRect;
    private Rect line1Rect;
    private Rect line2Rect;
    private Rect followedDotRect;
    private Rect chatDotRect;
    private Rect changpostRect;
    private Rect bottomRect;

    private Rect opBgRect;


    /**
     * The three label widths and the three count widths all end up equal to one column width
     * computed in measureContent.
     */
    private int txtFollowWidth; // 文字“关注”
    private int txtFollowHeight;
    private int txtFollowedWidth; // 文字“被关注”
    private int txtFollowedHeight;
    private int chatTxtWidth; //文字“聊天”
    private int chatTxtHeight;

    private int followWidth; // 关注数字
    private int followHeight;
    private int followedWidth; // 被关注数字
    private int followedHeight;
    private int chatWidth; // 聊天数字
    private int chatHeight;

    private int line1Width;   // 第一条竖线
    private int line1Height;
    private int line2Width;   // 第二条竖线
    private int line2Height;

    private int followedDotWidth;  // 被关注小点
    private int followedDotHeight;
    private int chatDotWidth;  // 聊天小点
    private int chatDotHeight;

    private int nameWidth;
    private int nameHeight;

    private int qxidWidth;
    private int qxidHeight;

    private int editWidth;
    private int editHeight;

    private int changpostWidth;
    private int changpostHeight;

    private int trendWidth;
    private int trendHeight;

    private int awardWidth;
    private int awardHeight;

    private int opBgWidth;
    private int opBgHeight;

    /**
     * True gives three columns and the bottom bar, false gives two columns and no bar; it is read
     * only in measureContent, so a change takes effect on the next measure pass.
     */
    public boolean showExtra = true;

    public ImageView post;
    public ImageView postShadow;

    public UserHeaderView header;
    public TextView name;
    public TextView qxid;

    public TextView edit;
    public TextView changpost;

    public TextView txtFollow;
    public TextView txtFollowed;
    public TextView txtChat;

    public TextView follow;
    public TextView followed;
    public TextView chat;

    public ImageView line1;
    public ImageView line2;

    public ImageView followedDot;
    public ImageView chatDot;

    public TextView trend;
    public TextView award;
    public ImageView opBg;


    private View topLine;
    private View bottomLine;
    /**
     * Same as the two-argument form with no attributes, so showExtra stays true.
     */
    public UserLoginView(Context context) {
        this(context, null);
    }

    /**
     * The usual constructor for inflation from XML; it always keeps the three-column layout with
     * the bottom bar.
     */
    public UserLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /**
     * Inflates user_login_base into this view and looks up every child by id; each id must exist
     * with the cast type, or the cast throws here or a null child fails later in measureContent.
     */
    public UserLoginView(Context context, AttributeSet attrs, boolean showExtra) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_login_base, this);
        post = (ImageView) findViewById(R.id.post);
        postShadow = (ImageView) findViewById(R.id.post_shadow);
        header = (UserHeaderView) findViewById(R.id.header);
        name = (TextView) findViewById(R.id.name);
        qxid = (TextView) findViewById(R.id.qxid);
        edit = (TextView) findViewById(R.id.edit);
        changpost = (TextView) findViewById(R.id.changpost);

        txtFollow = (TextView) findViewById(R.id.txt_follow);
        txtFollowed = (TextView) findViewById(R.id.txt_followed);
        txtChat = (TextView) findViewById(R.id.txt_chat);
        follow = (TextView) findViewById(R.id.follow);
        followed = (TextView) findViewById(R.id.followed);
        chat = (TextView) findViewById(R.id.chat);

        line1 = (ImageView) findViewById(R.id.line1);
        line2 = (ImageView) findViewById(R.id.line2);

        followedDot = (ImageView) findViewById(R.id.followeddot);
        chatDot = (ImageView) findViewById(R.id.chatdot);
        trend = (TextView) findViewById(R.id.trend_txt);
        award = (TextView) findViewById(R.id.award_txt);
        opBg = (ImageView) findViewById(R.id.op_bg);

        topLine = findViewById(R.id.top_line);
        bottomLine = findViewById(R.id.bottom_line);

        // Set after the lookups; nothing before measureContent reads it, so the order here does
        // not matter.
        this.showExtra = showExtra;

    }

    public UserLoginView(Context context, boolean showExtra) {
        this(context, null, showExtra);
    }


    /**
     * Measures children with UNSPECIFIED specs only to learn natural sizes, then overrides some
     * widths with viewWidth or the column width and finishes by setting viewHeight.
     */
    @Override
    public void measureContent() {
        padding = getResources().getDimensionPixelSize(R.dimen.padding_large);
        postWidth = viewWidth;
        // Integer arithmetic: 1080 * 17 = 18360, and 18360 / 32 = 573 after truncation.
        postHeight = postWidth * 17 / 32;
        postShadow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The natural width is discarded; only the natural height is kept, and the shadow spans
        // the whole view.
        postShadowWidth = viewWidth;
        postShadowHeight = postShadow.getMeasuredHeight();
        changpost.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        changpostWidth = viewWidth;
        changpostHeight = changpost.getMeasuredHeight();

        // Trace at 1080 px: 1080 * 7 / 32 = 236, but 573 * 0.4 = 229.2, so the cap wins and the
        // square view is 229 px.
        headerWidth = viewWidth * 7 / 32;
        if(headerWidth > postHeight * 0.4f) {
            headerWidth = (int) (postHeight * 0.4f); // keep the header within 40% of the poster height
        }
        headerHeight = headerWidth;

        // The name starts at 2 * padding + headerWidth, so this AT_MOST limit keeps its right edge
        // at most viewWidth - padding: with 1080, 229 and 24 the limit is 779, the left 277 and
        // the right at most 1056.
        name.measure(MeasureSpec.makeMeasureSpec(viewWidth - headerWidth - padding * 3, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        nameWidth = name.getMeasuredWidth();
        nameHeight = name.getMeasuredHeight();

        qxid.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        qxidWidth = qxid.getMeasuredWidth();
        qxidHeight = qxid.getMeasuredHeight();

        edit.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        editWidth = edit.getMeasuredWidth();
        editHeight = edit.getMeasuredHeight();

        line1.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        line1Width = line1.getMeasuredWidth();
        line1Height = line1.getMeasuredHeight();

        line2.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        line2Width = line2.getMeasuredWidth();
        line2Height = line2.getMeasuredHeight();


        txtFollow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        txtFollowHeight = txtFollow.getMeasuredHeight();
        txtFollowed.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        txtFollowedHeight = txtFollowed.getMeasuredHeight();
        txtChat.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        chatTxtHeight = txtChat.getMeasuredHeight();
        // Column width: at 1080 px with 2 px dividers, three columns get (1080 - 4) / 3 = 358 and
        // leave 2 px spare; two columns get (1080 - 2) / 2 = 539 and fill the row.
        chatTxtWidth = txtFollowWidth = txtFollowedWidth = ((showExtra ? (viewWidth - line1Width - line2Width) / 3 : (viewWidth - line1Width) / 2));


        follow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        followHeight = follow.getMeasuredHeight();
        followed.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        followedHeight = followed.getMeasuredHeight();
        chat.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        chatHeight = chat.getMeasuredHeight();

        // Counts share their column's width; this must stay before the zeroing below, or follow
        // and followed would drop to zero width along with chat.
        followWidth = chatWidth = followedWidth = chatTxtWidth;



        chatDot.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        chatDotWidth = chatDot.getMeasuredWidth();
        chatDotHeight = chatDot.getMeasuredHeight();
        followedDot.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        followedDotWidth = followedDot.getMeasuredWidth();
        followedDotHeight = followedDot.getMeasuredHeight();

        // Only the chat column and the second divider lose their width; their heights stay, so
        // onMeasure sizes them to zero width and layoutContent stacks them at the right end of the
        // followed column.
        if (!showExtra) {
            chatWidth = chatTxtWidth = line2Width = 0;
        }

        trend.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        trendWidth = trend.getMeasuredWidth();
        trendHeight = trend.getMeasuredHeight();

        award.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        awardWidth = award.getMeasuredWidth();
        awardHeight = award.getMeasuredHeight();

        opBg.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Full-width bar with the image's natural height; the bar's items are centred inside this
        // height in layoutContent.
        opBgWidth = viewWidth;
        opBgHeight = opBg.getMeasuredHeight();

        topLine.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        topLineHeight = topLine.getMeasuredHeight();

        if (!showExtra) {
            // Zero heights take the bottom bar out of viewHeight, and trend, award and opBg
            // are then measured exactly to zero height.
            trendHeight = awardHeight = opBgHeight = 0;
        }

        // Height sum, e.g. 573 + 229 / 2 + 24 + 50 + 40 + 120 = 921; the row heights come from the
        // middle column only, so the other columns share its top but use their own heights.
        viewHeight = postHeight + headerHeight / 2 + padding + followedHeight + txtFollowedHeight + opBgHeight;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        postRect.left = 0;
        postRect.top = 0;
        postRect.bottom = postRect.top + postHeight;
        postRect.right = postRect.left + postWidth;

        // Bottom-aligned with the banner, so the shadow covers the banner's lower strip at its
        // natural height.
        postShadowRect.left = 0;
        postShadowRect.right = viewWidth;
        postShadowRect.bottom = postRect.bottom;
        postShadowRect.top = postShadowRect.bottom - postShadowHeight;

        // A full-width band over the top of the banner, drawn in the same space rather than below
        // it.
        changpostRect.left = 0;
        changpostRect.right = viewWidth;
        changpostRect.top = 0;
        changpostRect.bottom = changpostRect.top + changpostHeight;

        headerRect.left = padding;
        // The header straddles the poster's bottom edge, half above and half below. That lower
        // half is why viewHeight adds headerHeight / 2.
        headerRect.top = postHeight - headerHeight / 2;
        headerRect.bottom = headerRect.top + headerHeight;
        headerRect.right = headerRect.left + headerWidth;

        // The name sits just above the banner's bottom edge and qxid just below it, both one
        // padding to the right of the square view.
        nameRect.left = padding + headerRect.right;
        nameRect.right = nameRect.left + nameWidth;
        nameRect.bottom = postRect.bottom;
        nameRect.top = nameRect.bottom - nameHeight;

        qxidRect.left = nameRect.left;
        qxidRect.top = postRect.bottom;
        qxidRect.bottom = qxidRect.top + qxidHeight;
        qxidRect.right = qxidRect.left + qxidWidth;

        // Top-right corner of the banner, inset by one padding on both sides.
        editRect.right = viewWidth - padding;
        editRect.left = editRect.right - editWidth;
        editRect.top = padding;
        editRect.bottom = editRect.top + editHeight;

        txtFollowRect.left = 0;
        txtFollowRect.right = txtFollowRect.left + txtFollowWidth;
        // The label row starts one padding below the header's bottom, which is the padding term in
        // viewHeight.
        txtFollowRect.top = headerRect.bottom + padding;
        txtFollowRect.bottom = txtFollowRect.top + txtFollowHeight;

        // Each count sits directly under its label, in the same column.
        followRect.left = 0;
        followRect.right = followRect.left + followWidth;
        followRect.top = txtFollowRect.bottom;
        followRect.bottom = followRect.top + followHeight;

        // The divider hangs upward from the top of the bottom bar by its natural height, between
        // the first and second columns.
        line1Rect.left = followRect.right;
        line1Rect.right = line1Rect.left + line1Width;
        line1Rect.bottom = viewHeight - opBgHeight;
        line1Rect.top = line1Rect.bottom - line1Height;

        // The second column begins right after the first divider, so the columns and dividers tile
        // from the left edge.
        txtFollowedRect.left = line1Rect.right;
        txtFollowedRect.right = txtFollowedRect.left + txtFollowedWidth;
        txtFollowedRect.top = headerRect.bottom + padding;
        txtFollowedRect.bottom = txtFollowedRect.top + txtFollowedHeight;

        followedRect.left = line1Rect.right;
        followedRect.right = followedRect.left + followedWidth;
        followedRect.top = txtFollowedRect.bottom;
        followedRect.bottom = followedRect.top + followedHeight;

        line2Rect.left = followedRect.right;
        line2Rect.right = line2Rect.left + line2Width;
        line2Rect.bottom = viewHeight - opBgHeight;
        line2Rect.top = line2Rect.bottom - line2Height;

        txtChatRect.left = line2Rect.right;
        txtChatRect.right = txtChatRect.left + chatTxtWidth;
        txtChatRect.top = headerRect.bottom + padding;
        txtChatRect.bottom = txtChatRect.top + chatTxtHeight;

        chatRect.left = line2Rect.right;
        chatRect.right = chatRect.left + chatWidth;
        chatRect.top = txtChatRect.bottom;
        chatRect.bottom = chatRect.top + chatHeight;

        // Integer division runs first: 1080 / 6 * 5 = 900, but 1000 / 6 * 5 = 830 rather than 833;
        // the dot's bottom rests on the label's top, so it sits just above the third label.
        chatDotRect.left = viewWidth / 6 * 5 + paddingLarge* 2;
        chatDotRect.right = chatDotRect.left + chatDotWidth;
        chatDotRect.bottom = txtChatRect.top;
        chatDotRect.top = chatDotRect.bottom - chatDotHeight;

        // Half the width is the centre of the middle column in the three-column case; the dot is
        // shifted right by two paddingLarge and sits above the label.
        followedDotRect.left = viewWidth / 2 + paddingLarge * 2;
        followedDotRect.right = followedDotRect.left + followedDotWidth;
        followedDotRect.bottom = txtFollowedRect.top;
        followedDotRect.top = followedDotRect.bottom - followedDotHeight;

        // Centred vertically inside the bottom bar. With zero heights this lands on
        // viewHeight.
        trendRect.top = viewHeight - opBgHeight + (opBgHeight - trendHeight) / 2;
        trendRect.bottom = trendRect.top + trendHeight;
        // Centred in the left half: at 1080 px a 200 px item gets left (540 - 200) / 2 = 170.
        trendRect.left = (viewWidth / 2 - trendWidth) / 2;
        trendRect.right = trendRect.left + trendWidth;

        awardRect.top = viewHeight - opBgHeight + (opBgHeight - awardHeight) / 2;
        awardRect.bottom = awardRect.top + awardHeight;
        // Centred in the right half: at 1080 px a 200 px item gets left 540 + 170 = 710.
        awardRect.left = viewWidth / 2 + (viewWidth / 2 - awardWidth) / 2;
        awardRect.right = awardRect.left + awardWidth;

        // The bar fills the bottom opBgHeight pixels of the view across its full width.
        opBgRect.bottom = viewHeight;
        opBgRect.top = opBgRect.bottom - opBgHeight;
        opBgRect.left = 0;
        opBgRect.right = viewWidth;
    }

    @Override
    public void applyLightTheme() {
        qxid.setTextColor(getResources().getColor(R.color.grey));

        txtFollow.setTextColor(getResources().getColor(R.color.transparent_black));
        follow.setTextColor(getResources().getColor(R.color.dark_grey));

        txtFollowed.setTextColor(getResources().getColor(R.color.transparent_black));
        followed.setTextColor(getResources().getColor(R.color.dark_grey));

        txtChat.setTextColor(getResources().getColor(R.color.transparent_black));
        chat.setTextColor(getResources().getColor(R.color.dark_grey));

        trend.setTextColor(getResources().getColor(R.color.text_click_light));
        award.setTextColor(getResources().getColor(R.color.text_click_light));

        // Only the first of the four entries names a drawable; the other three are -1.
        TextViews.setDrawables(getContext(), trend, new int[]{R.drawable.ic_trend_light, -1, -1, -1});
        TextViews.setDrawables(getContext(), award, new int[]{R.drawable.ic_award_light, -1, -1, -1});
    }

    @Override
    public void applyDarkTheme() {
        qxid.setTextColor(getResources().getColor(R.color.white));

        txtFollow.setTextColor(getResources().getColor(R.color.transparent_white));
        follow.setTextColor(getResources().getColor(R.color.white));

        txtFollowed.setTextColor(getResources().getColor(R.color.transparent_white));
        followed.setTextColor(getResources().getColor(R.color.white));

        txtChat.setTextColor(getResources().getColor(R.color.transparent_white));
        chat.setTextColor(getResources().getColor(R.color.white));

        trend.setTextColor(getResources().getColor(R.color.text_click_dark));
        award.setTextColor(getResources().getColor(R.color.text_click_dark));

        TextViews.setDrawables(getContext(), trend, new int[]{R.drawable.ic_trend, -1, -1, -1});
        TextViews.setDrawables(getContext(), award, new int[]{R.drawable.ic_award, -1, -1, -1});
    }

    @Override
    public void createRects() {
        postRect = new Rect();
        postShadowRect = new Rect();
        headerRect = new Rect();
        nameRect = new Rect();
        qxidRect = new Rect();
        editRect = new Rect();
        txtFollowRect = new Rect();
        txtFollowedRect = new Rect();
        txtChatRect = new Rect();
        followRect = new Rect();
        followedRect = new Rect();
        chatRect = new Rect();
        line1Rect = new Rect();
        line2Rect = new Rect();
        followedDotRect = new Rect();
        chatDotRect = new Rect();
        trendRect = new Rect();
        awardRect = new Rect();
        opBgRect = new Rect();
        bottomRect = new Rect();
        changpostRect = new Rect();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        post.layout(postRect.left, postRect.top, postRect.right, postRect.bottom);
        postShadow.layout(postShadowRect.left, postShadowRect.top, postShadowRect.right, postShadowRect.bottom);
        changpost.layout(changpostRect.left, changpostRect.top, changpostRect.right, changpostRect.bottom);
        header.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
        name.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
        qxid.layout(qxidRect.left, qxidRect.top, qxidRect.right, qxidRect.bottom);
        edit.layout(editRect.left, editRect.top, editRect.right, editRect.bottom);
        txtFollow.layout(txtFollowRect.left, txtFollowRect.top, txtFollowRect.right, txtFollowRect.bottom);
        txtFollowed.layout(txtFollowedRect.left, txtFollowedRect.top, txtFollowedRect.right, txtFollowedRect.bottom);
        txtChat.layout(txtChatRect.left, txtChatRect.top, txtChatRect.right, txtChatRect.bottom);
        follow.layout(followRect.left, followRect.top, followRect.right, followRect.bottom);
        followed.layout(followedRect.left, followedRect.top, followedRect.right, followedRect.bottom);
        chat.layout(chatRect.left, chatRect.top, chatRect.right, chatRect.bottom);
        line1.layout(line1Rect.left, line1Rect.top, line1Rect.right, line1Rect.bottom);
        line2.layout(line2Rect.left, line2Rect.top, line2Rect.right, line2Rect.bottom);
        followedDot.layout(followedDotRect.left, followedDotRect.top, followedDotRect.right, followedDotRect.bottom);
        chatDot.layout(chatDotRect.left, chatDotRect.top, chatDotRect.right, chatDotRect.bottom);
        trend.layout(trendRect.left, trendRect.top, trendRect.right, trendRect.bottom);
        award.layout(awardRect.left, awardRect.top, awardRect.right, awardRect.bottom);
        opBg.layout(opBgRect.left, opBgRect.top, opBgRect.right, opBgRect.bottom);

        // Both lines use topLineHeight: one along the bar's top edge and one along its bottom
        // edge, spanning the full width.
        topLine.layout(0, opBgRect.top, viewWidth, opBgRect.top + topLineHeight);
        bottomLine.layout(0, opBgRect.bottom - topLineHeight, viewWidth, opBgRect.bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY replaces the natural sizes found in measureContent, e.g. postShadow, changpost
        // and opBg get viewWidth instead of their own widths.
        post.measure(MeasureSpec.makeMeasureSpec(postWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(postHeight, MeasureSpec.EXACTLY));
        postShadow.measure(MeasureSpec.makeMeasureSpec(postShadowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(postShadowHeight, MeasureSpec.EXACTLY));
        changpost.measure(MeasureSpec.makeMeasureSpec(changpostWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(changpostHeight, MeasureSpec.EXACTLY));
        header.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        name.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
        qxid.measure(MeasureSpec.makeMeasureSpec(qxidWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(qxidHeight, MeasureSpec.EXACTLY));
        edit.measure(MeasureSpec.makeMeasureSpec(editWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(editHeight, MeasureSpec.EXACTLY));
        txtFollow.measure(MeasureSpec.makeMeasureSpec(txtFollowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(txtFollowHeight, MeasureSpec.EXACTLY));
        txtFollowed.measure(MeasureSpec.makeMeasureSpec(txtFollowedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(txtFollowedHeight, MeasureSpec.EXACTLY));
        txtChat.measure(MeasureSpec.makeMeasureSpec(chatTxtWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(chatTxtHeight, MeasureSpec.EXACTLY));
        follow.measure(MeasureSpec.makeMeasureSpec(followWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(followHeight, MeasureSpec.EXACTLY));
        followed.measure(MeasureSpec.makeMeasureSpec(followedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(followedHeight, MeasureSpec.EXACTLY));
        chat.measure(MeasureSpec.makeMeasureSpec(chatWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(chatHeight, MeasureSpec.EXACTLY));
        line1.measure(MeasureSpec.makeMeasureSpec(line1Width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(line1Height, MeasureSpec.EXACTLY));
        line2.measure(MeasureSpec.makeMeasureSpec(line2Width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(line2Height, MeasureSpec.EXACTLY));
        followedDot.measure(MeasureSpec.makeMeasureSpec(followedDotWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(followedDotHeight, MeasureSpec.EXACTLY));
        chatDot.measure(MeasureSpec.makeMeasureSpec(chatDotWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(chatDotHeight, MeasureSpec.EXACTLY));
        trend.measure(MeasureSpec.makeMeasureSpec(trendWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(trendHeight, MeasureSpec.EXACTLY));
        award.measure(MeasureSpec.makeMeasureSpec(awardWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(awardHeight, MeasureSpec.EXACTLY));
        opBg.measure(MeasureSpec.makeMeasureSpec(opBgWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(opBgHeight, MeasureSpec.EXACTLY));
        bottomLine.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(topLineHeight, MeasureSpec.EXACTLY));
        topLine.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(topLineHeight, MeasureSpec.EXACTLY));
        // Called last, so the view's size is viewWidth by viewHeight whatever super.onMeasure
        // recorded.
        setMeasuredDimension(viewWidth, viewHeight);

    }
}
