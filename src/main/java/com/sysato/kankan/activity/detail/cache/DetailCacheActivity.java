/*
 * Base page for picking episodes to download: it reads a video id from the intent extras, looks
 * the video up in ItemCacheManager and finishes when none is found. With a video it points
 * rightView at the download list, takes the descend view, container and order icon from
 * CacheLayout, and adds an ad controller unless VIP is active. Subclass onCreate code still runs
 * after finish, so it must check video for null after super.onCreate.
 */
package com.sysato.kankan.activity.detail.cache;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.layout.CacheLayout;
import com.sysato.kankan.view.detail.DetailDescendView;
import com.sysato.phone.R;
import com.bravovio.ad.AdController;
import com.bravovio.ad.AdListener;

public abstract class DetailCacheActivity extends BaseLayoutActivity {
	
	protected DetailDescendView descendView;	//升降序layout
	protected AdController adView;
	protected LinearLayout container;
	protected ImageView favoriteIcon;
	protected CacheLayout contentLayout;
	
	/**
	 * Stays null when the extras are missing or the cache has no entry; a missing "video_id" key
	 * reads as 0 from getInt.
	 */
	protected VideoInfo video = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (AppPrefs.isDaySkin(this)) {
		    setTheme(R.style.detail_white_skin_theme);
		} else {
		    setTheme(R.style.detail_black_skin_theme);
        }
		
		contentLayout = new CacheLayout(this);
		setBodyView(contentLayout);
		setTitleResId(R.string.download);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			video =  ItemCacheManager.getCached(extras.getInt("video_id"));
		}
		if (video == null) {
			finish();
		} else {
			rightView.setText(R.string.goto_cache);
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(downloadClickListener);
			layout.refreshLayout();
			
			descendView = (DetailDescendView) findViewById(R.id.descend_layout);
			container = contentLayout.container;
			favoriteIcon = contentLayout.orderView;
			
			// VIP users get no ad controller, so adView stays null and each lifecycle hook below
			// skips it.
			if (!AppPrefs.isVipActive(getApplicationContext())) {
	            if (adView == null) {
	                adView = new AdController(this, video.videoId);
	            }
	            adView.setListener(adListener2);
	            
	            contentLayout.adContainer.removeAllViews();
	            contentLayout.adContainer.addView(adView);
	        }
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, so this is set before onCreate uses
	 * it despite being declared after it.
	 */
	protected AdListener adListener2 = new DetailAdListener(this);
	
	private View.OnClickListener downloadClickListener = new DownloadClickListener(this);
	
	@Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();

        if (adView != null) {
            adView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (adView != null) {
            adView.stop();
        }
    }
}
