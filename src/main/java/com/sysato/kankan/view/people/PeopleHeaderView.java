/*
 * Builds a horizontal header in code: avatar, name, share-to-Weibo text and a flower button made
 * of an image and a count. The views are public so the caller can fill them and set listeners.
 * Both theme methods pass one colour list through setTextColor to the three text views. The avatar
 * and the flower image are left untouched.
 */
package com.sysato.kankan.view.people;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.user.UserHeaderView;
import com.sysato.phone.R;

/**
 * The head of a person's page: avatar and name, the Weibo button, and the flower button with
 * the flower count.
 */
public class PeopleHeaderView extends LinearLayout implements ThemeAware {
	public UserHeaderView avatar;
	public TextView nameView;
	public TextView weiboButton;
	public LinearLayout flowerButton;
	public ImageView flowerImage;
	public TextView flowerCountText;

	public PeopleHeaderView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_middle);
		setPadding(padding, padding, padding, padding);
		// The avatar is a fifth of the screen width, larger than the one-sixth avatar of a
		// recommended-user row: a 720 px wide screen gives 144 px.
		int avatarSize = getResources().getDisplayMetrics().widthPixels / 5;
		avatar = new UserHeaderView(context);
		addView(avatar, new LayoutParams(avatarSize, avatarSize));
		nameView = new TextView(context);
		nameView.setPadding(padding, 0, padding, 0);
		// Zero width with weight 1 gives the name all the space the avatar and buttons leave over.
		// This pushes the Weibo and flower buttons to the right edge.
		addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		weiboButton = new TextView(context);
		weiboButton.setText(R.string.share_to_weibo);
		weiboButton.setPadding(padding, 0, padding, 0);
		addView(weiboButton);
		// The flower image and its count sit together in their own LinearLayout, centred
		// vertically as one button.
		flowerButton = new LinearLayout(context);
		flowerButton.setGravity(Gravity.CENTER_VERTICAL);
		flowerImage = new ImageView(context);
		flowerCountText = new TextView(context);
		flowerButton.addView(flowerImage);
		flowerButton.addView(flowerCountText);
		addView(flowerButton);
	}

	@Override
	public void applyLightTheme() {
		setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
	}

	@Override
	public void applyDarkTheme() {
		setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
	}

	/**
	 * Only the name, the Weibo text and the flower count change colour.
	 */
	private void setTextColor(android.content.res.ColorStateList color) {
		nameView.setTextColor(color);
		weiboButton.setTextColor(color);
		flowerCountText.setTextColor(color);
	}
}
