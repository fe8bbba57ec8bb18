/*
 * Inflates the detail_btns row into this linear layout. It keeps the favorite, score, share and
 * cache labels in public fields so the page that owns the row can set their text directly.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.phone.R;

public class DetailButtonsView extends LinearLayout {

	final DetailPageLayout parent;

	public TextView favoriteText;
	public TextView scoreText;
	public TextView shareText;
	public TextView cacheText;

	public DetailButtonsView(DetailPageLayout parent, Context context) {
		super(context);
		this.parent = parent;

		// Attaching to this view puts the layout's root under it, so the findViewById calls below
		// search that inflated tree.
		LayoutInflater.from(context).inflate(R.layout.detail_btns, this);

		favoriteText = (TextView) findViewById(R.id.favorite_text);
		scoreText = (TextView) findViewById(R.id.score_text);
		shareText = (TextView) findViewById(R.id.share_text);
		cacheText = (TextView) findViewById(R.id.cache_txt);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passes the parent's specs through unchanged and adds no constraint of its own.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
