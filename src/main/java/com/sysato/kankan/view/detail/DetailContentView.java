/*
 * Inflates detail_content into this relative layout. It exposes the director, actors and
 * description labels and the content button as public fields for callers to fill in.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.phone.R;

public class DetailContentView extends RelativeLayout {

	final DetailPageLayout parent;
	public TextView director;
	public TextView actors;
	public TextView description;
	public ImageView contentButton;
	
	public DetailContentView(DetailPageLayout parent,Context context) {
		super(context);
		this.parent = parent;
		// Inflated into this view so the lookups below find the layout's children; a lookup yields
		// null if its id is absent from the layout.
		LayoutInflater.from(context).inflate(R.layout.detail_content, this);
		director = (TextView) findViewById(R.id.content_director);
		actors = (TextView) findViewById(R.id.content_actors); 
		description = (TextView) findViewById(R.id.content_desception);
		contentButton = (ImageView) findViewById(R.id.content_btn);
	}

}
