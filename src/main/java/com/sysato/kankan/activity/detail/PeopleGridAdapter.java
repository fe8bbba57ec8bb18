/*
 * Serves the images of PeopleListActivity.people as grid cells. It reads the activity's field on
 * every call, so the cells follow whatever value the activity holds. Each cell is a
 * PeopleGridItemView with the name, an avatar loaded by ImageLoader, and a click layer tagged with
 * its NamedImage and routed to the activity's itemClickListener.
 */
package com.sysato.kankan.activity.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.NamedImage;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;

class PeopleGridAdapter extends BaseAdapter {
	Context context;
	final PeopleListActivity activity;

	public PeopleGridAdapter(PeopleListActivity peopleListActivity, Context context) {
		super();
		this.activity = peopleListActivity;
		this.context = context;
	}

	@Override
    public int getCount() {
        int count;
        if (activity.people != null) {
        	// A null people gives a count of 0, so the grid shows no cells.
        	count = activity.people.images.length;
        } else {
            count = 0;
        }

        return count;
    }

	@Override
	public Object getItem(int position) {
		Object item;
        if (activity.people != null) {
        	item = activity.people.images[position];
        } else {
            item = null;
        }
        return item;
    }

	@Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; the cast expects convertView to come from this
		// adapter.
		PeopleGridItemView peopleItem = (PeopleGridItemView) convertView;
        if (peopleItem == null) {
        	peopleItem = new PeopleGridItemView(context);
        }
        
        NamedImage nameImage = (NamedImage) getItem(position);
        peopleItem.nameView.setText(nameImage.name);
        // The avatar image options come from ImageOptions.forAvatar; people_default is the
        // fallback drawable passed for this image view.
        ImageLoader.load(nameImage.imageUrl, ImageOptions.forAvatar(activity.getApplicationContext()),
        		peopleItem.picView, R.drawable.people_default);

        // The tag carries the NamedImage, so PeopleGridClickListener can read its id on click.
        peopleItem.layerView.setTag(nameImage);
        peopleItem.layerView.setOnClickListener(activity.itemClickListener);
        // themeMode 1 is the night theme
        if (activity.themeMode == 1)
            peopleItem.applyDarkTheme();
        else
            peopleItem.applyLightTheme();

        return peopleItem;
	}
}
