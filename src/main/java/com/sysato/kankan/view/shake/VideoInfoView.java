package com.sysato.kankan.view.shake;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.view.LoadingCircleView;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.phone.R;

/**
 * The card of the video a shake found: cover, title, rating, episodes and a play button, with a
 * spinner while the video loads.
 */
public class VideoInfoView extends LinearLayout {
	public ImageView coverImage;
	public TextView titleText;
	public QxRatingBar ratingView;
	public TextView ratingText;
	public TextView episodeText;
	public ImageView actionButton;
	public LoadingCircleView statusView;

	public VideoInfoView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_middle);
		setPadding(padding, padding, padding, padding);
		int coverWidth = getResources().getDisplayMetrics().widthPixels / 4;
		coverImage = new ImageView(context);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(coverImage, new LayoutParams(coverWidth, coverWidth * 4 / 3));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, padding, 0);
		titleText = new TextView(context);
		texts.addView(titleText);
		LinearLayout ratingRow = new LinearLayout(context);
		ratingRow.setGravity(Gravity.CENTER_VERTICAL);
		ratingView = new QxRatingBar(context);
		ratingText = new TextView(context);
		// As in the list rows, the stars take the height of a text line.
		ratingRow.addView(ratingView, new LayoutParams(LayoutParams.WRAP_CONTENT, ratingText.getLineHeight()));
		ratingRow.addView(ratingText);
		texts.addView(ratingRow);
		episodeText = new TextView(context);
		texts.addView(episodeText);
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		statusView = new LoadingCircleView(context);
		addView(statusView);
		actionButton = new ImageView(context);
		actionButton.setImageResource(R.drawable.list_play_btn_light);
		addView(actionButton);
	}

	/** A slide-in cut short by the screen stopping is finished at once when it starts again. */
	public void onParentStarted() {
		requestLayout();
	}

	public void onParentStopped() {
		clearAnimation();
	}
}
