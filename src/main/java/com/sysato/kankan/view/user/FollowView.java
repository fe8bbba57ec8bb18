/*
 * A pair of buttons inflated from a layout and exposed as public fields so callers can attach
 * their own handlers. The two theme methods restyle both buttons' text colors and their left and
 * right background drawables. Only the dark theme gives the container itself a background.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

public class FollowView extends LinearLayout implements ThemeAware{
	// 关注
	public Button followButton;
	// 粉丝
	public Button followedButton;

	public FollowView(Context context) {
		this(context, null);
	}

	public FollowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.follows_view, this);

		followButton = (Button) findViewById(R.id.btn_follow);
		followedButton = (Button) findViewById(R.id.btn_followed);
	}

	@Override
	public void applyLightTheme() {
		setBackgroundResource(0);
		followButton.setTextColor(getResources().getColorStateList(R.color.title_text_color_light));
		// In both themes followButton takes the left-edge drawable and followedButton the
		// right-edge one, so the pair's order in follows_view should match.
		followButton.setBackgroundResource(R.drawable.title_bar_btn_left_bg_light);        
		followedButton.setTextColor(getResources().getColorStateList(R.color.title_text_color_light));
		followedButton.setBackgroundResource(R.drawable.title_bar_btn_right_bg_light);
	}

	@Override
	public void applyDarkTheme() {
		// Only the dark theme sets a container background. Switching back to light clears this
		// background.
		setBackgroundResource(R.drawable.tab_bg_dark);
		followButton.setTextColor(getResources().getColorStateList(R.color.title_text_color_dark));
		followButton.setBackgroundResource(R.drawable.title_bar_btn_left_bg_dark);        
		followedButton.setTextColor(getResources().getColorStateList(R.color.title_text_color_dark));
		followedButton.setBackgroundResource(R.drawable.title_bar_btn_right_bg_dark);
	}

}
