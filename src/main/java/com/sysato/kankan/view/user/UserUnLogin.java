/*
 * A login panel with a banner across the top and an avatar straddling the banner's bottom edge. A
 * badge sits in the banner's lower-right corner, the name and password fields are stacked left of
 * a square login button, and the third-party row is near the bottom. Every size derives from a
 * panel size that is captured once from viewWidth and TitleBarLayout.cachedSettingHeight.
 * measureContent computes the sizes, layoutContent the rects, and onMeasure and onLayout apply
 * them. All rects are allocated at declaration.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.layout.TitleBarLayout;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserUnLogin extends BaseLayout {

	public ImageView backgroundView;
	public ImageView exclaimIcon;
	public UserHeaderView headerView;
	public EditText userNameInput;
	public EditText pwdInput;
	public TextView loginButton;
	public UserThirdPartyLoginView thirdPartyLogin;
	
	private int contentWidth;
	private Rect backgroundRect = new Rect();
	
	private int headerHeight;
	private Rect headerRect = new Rect();
	private Rect headerInnerRect = new Rect();
	private int avatarSize;
	private int badgeSize;
	
	private int inputWidth;
	private int inputHeight;
	private Rect userNameRect = new Rect();
	private Rect pwdRect = new Rect();
	private Rect loginRect = new Rect();
	private int loginButtonSize;
	
	private Rect exclaimRect = new Rect();
	private Rect thirdPartyRect = new Rect();

	private int panelWidth;
	private int panelHeight;
	
	private int padding;
	
	private int thirdPartyWidth;
	private int thirdPartyHeight;
	
	public UserUnLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.user_unlogin_view, this);
		
		backgroundView = (ImageView) findViewById(R.id.post);
		exclaimIcon = (ImageView) findViewById(R.id.exclaim);
		headerView = (UserHeaderView) findViewById(R.id.userhead);
		userNameInput = (EditText) findViewById(R.id.user_name);
		pwdInput = (EditText) findViewById(R.id.pwd);
		loginButton = (TextView) findViewById(R.id.login);
		thirdPartyLogin = (UserThirdPartyLoginView) findViewById(R.id.thirdparty);
	}

	@Override
	public void createRects() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		backgroundView.layout(backgroundRect.left, backgroundRect.top, backgroundRect.right, backgroundRect.bottom);
		headerView.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
		userNameInput.layout(userNameRect.left, userNameRect.top, userNameRect.right, userNameRect.bottom);
		pwdInput.layout(pwdRect.left, pwdRect.top, pwdRect.right, pwdRect.bottom);
		loginButton.layout(loginRect.left, loginRect.top, loginRect.right, loginRect.bottom);
		exclaimIcon.layout(exclaimRect.left, exclaimRect.top, exclaimRect.right, exclaimRect.bottom);
		thirdPartyLogin.layout(thirdPartyRect.left, thirdPartyRect.top, thirdPartyRect.right, thirdPartyRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		backgroundView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		
		headerView.measure(MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY));
		
		exclaimIcon.measure(MeasureSpec.makeMeasureSpec(badgeSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(badgeSize, MeasureSpec.EXACTLY));
		
		userNameInput.measure(MeasureSpec.makeMeasureSpec(inputWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(inputHeight, MeasureSpec.EXACTLY));
		
		pwdInput.measure(MeasureSpec.makeMeasureSpec(inputWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(inputHeight, MeasureSpec.EXACTLY));
		
		loginButton.measure(MeasureSpec.makeMeasureSpec(loginButtonSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(loginButtonSize, MeasureSpec.EXACTLY));
		
		thirdPartyLogin.measure(MeasureSpec.makeMeasureSpec(thirdPartyWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(thirdPartyHeight, MeasureSpec.EXACTLY));
		
		// The panel size is reported regardless of the incoming specs.
		setMeasuredDimension(panelWidth, panelHeight);
	}

	@Override
	public void measureContent() {
		padding = getResources().getDimensionPixelSize(R.dimen.padding_xlarge);
		
		// The panel size is taken once, from viewWidth and TitleBarLayout.cachedSettingHeight.
		// It is recomputed only while either value is still zero.
		if(panelWidth==0 || panelHeight == 0){
			panelWidth = viewWidth;
			panelHeight = TitleBarLayout.cachedSettingHeight;			
		}
		
		contentWidth = panelWidth;
		// The banner height is 17/32 of the width, capped at 40% of the panel height; e.g. 640
		// gives 340, and an 800-pixel panel caps it at 320.
		headerHeight = panelWidth*17/32;
		
		if(headerHeight > panelHeight * 0.4f){
			headerHeight = (int)(panelHeight * 0.4f);
		}
		
		// The row is offered at most the width inside two paddings. Its own onMeasure reports its
		// computed size, so its height is its icon height.
		thirdPartyLogin.measure(MeasureSpec.makeMeasureSpec(panelWidth - padding * 2, MeasureSpec.AT_MOST),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		thirdPartyWidth = thirdPartyLogin.getMeasuredWidth();
		thirdPartyHeight = thirdPartyLogin.getMeasuredHeight();
		
		// The avatar is 7/32 of the width, capped at 40% of the banner; e.g. 640 gives 140, capped
		// to 128 by a 320 banner.
		avatarSize = panelWidth*7/32;
		if(avatarSize > headerHeight * 0.4f){
			avatarSize = (int)(headerHeight * 0.4f);
		}
		
		// The badge is 7/64 of the width, capped at 7/34 of the banner with the multiplication
		// done first; e.g. 70 is capped to 2240 / 34 = 65.
		badgeSize = panelWidth*7/64; 
		if(badgeSize > headerHeight * 7/34){
			badgeSize = headerHeight * 7/34;
		}
		
		loginButtonSize = avatarSize;
		// Three paddings are taken off: before the fields, between the fields and the button, and
		// after the button. E.g. 640 - 128 - 90 = 422 with a padding of 30.
		inputWidth = panelWidth - loginButtonSize - padding * 3;
		// The field height is at most two thirds of the third-party row's height; e.g. 90 gives
		// 60.
		inputHeight = (int)(thirdPartyHeight / 1.5);

		userNameInput.measure(MeasureSpec.makeMeasureSpec(inputWidth, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(inputHeight, MeasureSpec.AT_MOST));
		
		// The field's measured size replaces the planned one, since its height was given only as
		// an upper limit.
		inputWidth = userNameInput.getMeasuredWidth();
		inputHeight = userNameInput.getMeasuredHeight();
	} 

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		backgroundRect.left = 0;
		backgroundRect.right = contentWidth;
		backgroundRect.top = 0;
		backgroundRect.bottom = headerHeight;

		// The avatar is centred horizontally, with its vertical middle on the banner's bottom
		// edge; e.g. 320 - 64 = 256 to 384.
		headerRect.top = headerHeight - avatarSize/2;
		headerRect.bottom = headerRect.top + avatarSize;
		headerRect.left = (panelWidth - avatarSize)/2;
		headerRect.right = headerRect.left + avatarSize;

		headerInnerRect.top = headerHeight - avatarSize/2+1;
		headerInnerRect.bottom = headerRect.top + avatarSize-1;	
		headerInnerRect.left = (panelWidth - avatarSize)/2+1;	
		headerInnerRect.right = headerRect.left + avatarSize-1;
		
		// The vertical space left below the avatar, after the button and the third-party row, is
		// split into sevenths; e.g. (800 - 320 - 90 - 128 - 64) / 7 = 28.
		int gap = (panelHeight - headerHeight - thirdPartyHeight - loginButtonSize - avatarSize/2) / 7;
		// The badge sits 10 pixels in from the panel's right edge and 10 pixels above the banner's
		// bottom.
		exclaimRect.right = panelWidth - 10 ;
		exclaimRect.bottom = backgroundRect.bottom - 10 ;
		exclaimRect.left = exclaimRect.right - badgeSize;
		exclaimRect.top = exclaimRect.bottom - badgeSize;
		
		// The third-party row ends two gaps above the panel bottom; e.g. 800 - 56 = 744, with its
		// top at 654.
		thirdPartyRect.bottom = panelHeight - 2 * gap;
		thirdPartyRect.top = thirdPartyRect.bottom - thirdPartyHeight;
		thirdPartyRect.left = padding;
		thirdPartyRect.right = thirdPartyRect.left + thirdPartyWidth;
		
		loginRect.right = panelWidth - padding;
		loginRect.left = loginRect.right - loginButtonSize;
		// The button starts one gap below the avatar's bottom; e.g. 28 + 384 = 412 to 540.
		loginRect.top =  gap + (headerHeight + avatarSize / 2);
		loginRect.bottom = loginRect.top + loginButtonSize;

		userNameRect.left = padding;
		userNameRect.right = loginRect.left - padding;
		// The name field ends half a padding above the button's vertical middle, and the password
		// field starts half a padding below it. The pair is therefore centred on the button: with
		// middle 476, field height 60 and padding 30 the fields span 401..461 and 491..551.
		userNameRect.top = loginRect.top + loginButtonSize/2 - inputHeight - padding/2;
		userNameRect.bottom = userNameRect.top + inputHeight;
		
		pwdRect.left = userNameRect.left;
		pwdRect.right = userNameRect.right;
		pwdRect.top = loginRect.top + loginButtonSize/2 + padding/2;
		pwdRect.bottom = pwdRect.top + inputHeight;
	}
}
