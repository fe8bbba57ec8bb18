/*
 * Shows one person's details and videos. onCreate picks a people theme and registers
 * PeopleDetailReceiver for the video-info and star-flower broadcasts. When a detail_people
 * parcelable is present, it builds a PeopleVideoGridAdapter over people.videos and sets loaded.
 * Handler message 20 closes with RESULT_CANCELED and no animation, and 74 shows its string as a
 * toast. Loading dialogs 0 and 11 are built here; other ids go to the base class.
 */
package com.sysato.kankan.activity.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.model.AppDetail;
import com.sysato.phone.R;

public class PeopleDetailActivity extends BaseLayoutActivity {
	ImageView imageView;
	/**
	 * flowerCount, flowerSent and starSent are plain state flags that the listeners and receiver
	 * of this screen read and write.
	 */
	int flowerCount;

	boolean loaded;
	boolean flowerSent = false;
	boolean starSent = false;
	boolean fromSearch = false;
	int columnCount = 3;
	AppDetail people;
	PeopleVideoGridAdapter adapter;

	private BroadcastReceiver receiver = new PeopleDetailReceiver(this);
	private Animation.AnimationListener animationListener = new FlowerAnimEndListener(this);

	View.OnClickListener shareClickListener = new FollowToggleListener(this);
	DialogInterface.OnCancelListener cancelListener = new PeopleDetailCancelListener(this);
	View.OnClickListener starClickListener = new WeiboOpenListener(this);
	View.OnClickListener allStarClickListener = new VideoPlayClickListener(this);
	View.OnClickListener followClickListener = new VideoLoadClickListener(this);
	public View.OnClickListener flowerClickListener = new SendFlowerClickListener(this);

	/**
	 * anim1 scales to 1.2 about the bottom centre (type 1 is relative to self, pivot 0.5, 1.0)
	 * over 750 ms. anim2 starts at 750 ms and scales by 0.833, and 1.2 × 0.833 ≈ 1.0, so the image
	 * ends near its original size. FlowerAnimEndListener receives the end callback.
	 */
	final void onSeekComplete() {
        // grow, then shrink back to the original size
        ScaleAnimation anim1 = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 1.0F);
        anim1.setDuration(750L);

        ScaleAnimation anim2 = new ScaleAnimation(1.0F, 0.833F, 1.0F, 0.833F, 1, 0.5F, 1, 1.0F);
        anim2.setStartOffset(750L);
        anim2.setDuration(750L);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(anim1);
        set.addAnimation(anim2);
        set.setAnimationListener(animationListener);
        imageView.startAnimation(set);
    }

	/**
	 * The seven profile fields fill star_content_part in this order, so the string's placeholders
	 * must match it; getFullStarText adds description as an eighth argument.
	 */
	final String getPartialStarText() {
		return getString(R.string.star_content_part, people.name, people.alias, people.gender, people.birthday, people.birthplace,
				people.constellation, people.occupation);
	}

	final String getFullStarText() {
		return getString(R.string.star_content_all, people.name, people.alias, people.gender, people.birthday, people.birthplace,
				people.constellation, people.occupation, people.description);
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			// The caller sees RESULT_CANCELED; passing 0, 0 to overridePendingTransition removes
			// the exit animation.
			setResult(Activity.RESULT_CANCELED);
			finish();
			overridePendingTransition(0, 0);
			break;

		case 74: {
			String info = (String) msg.obj;
			Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
			break;
		}

		}
		// Every message also reaches the base handler, including 20 and 74 after they are handled
		// above.
		super.handleMessage(msg);
	}

	@Override
	protected Dialog createLoadingDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			// Dialog 0 can be cancelled and reports that to cancelListener; dialog 11 cannot be
			// cancelled.
			dialog = createDialog(R.string.loading_video_data, true, cancelListener);
			break;

		case 11:
			dialog = createDialog(R.string.loading_flower, false);
			break;

		default:
			dialog = super.createLoadingDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void finishWithTransition() {
		// Unlike message 20, this path returns RESULT_OK and slides out with the left_in and
		// right_out animations.
		setResult(Activity.RESULT_OK);
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isDaySkin = AppPrefs.isDaySkin(this);
		if (isDaySkin) {
			setTheme(R.style.people_detail_white_theme);
		} else {
			setTheme(R.style.people_detail_black_theme);
		}

		setBodyLayout(R.layout.people_detail);
		setTitleResId(R.string.people_detail);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysato.phone.intent.action.get_video_info");
		filter.addAction("com.sysato.phone.intent.action.send_star_flower");
		registerReceiver(receiver, filter);

		Bundle data = getIntent().getExtras();
		// With no extras or no people parcelable, the list gets no adapter and loaded stays false.
		if (data != null) {
			people = data.getParcelable("detail_people");
			if (people != null) {
				this.fromSearch = data.getBoolean("from_search", false);
				// Landscape doubles the grid from 3 to 6 columns; any other orientation gets 3.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					this.columnCount = 6;
				} else {
					this.columnCount = 3;
				}

				ListView list = (ListView) findViewById(R.id.list);

				adapter = new PeopleVideoGridAdapter(this, people.videos, this);
				list.setAdapter(adapter);
				this.loaded = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterSafely(receiver);
		super.onDestroy();
	}
}
