/*
 * Grid cell for one person: an inflated layout with a picture, a name and an overlay layer, placed
 * by cached rectangles computed from the cell width.
 */
package com.sysato.kankan.activity.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.CachedLayout;
import com.sysato.phone.R;

class PeopleGridItemView extends CachedLayout implements ThemeAware {
	public ImageView picView;
    public TextView nameView;
    public View layerView;
    
    public PeopleGridItemView(Context context) {
    	super(context);
    	LayoutInflater.from(context).inflate(R.layout.people_single_item, this);
        picView = (ImageView) findViewById(R.id.pic);
        nameView = (TextView) findViewById(R.id.name);
        layerView = findViewById(R.id.people_layer);
    }

	@Override
	protected void measureContent(int width, int height) {
		// For example, width 120 gives space 20 and a 80×80 picture and layer at (20,20) to
		// (100,100). The name band is 26 high (80 / 3), running from 100 to 126 across the full
		// width, so the measured height is 126. The layer covers exactly the picture area.
		int space = width / 6;
        int imageSize = width - space * 2;
        cacheRect(picView.getId(), space, space, space + imageSize, space + imageSize);
        cacheRect(layerView.getId(), space, space, space + imageSize, space + imageSize);

        int textH = imageSize / 3;
        int textTop = space + imageSize;
        cacheRect(nameView.getId(), 0, textTop, 0 + width, textTop + textH);

        int totalH = textTop + textH;
        setMeasuredDimension(width, totalH);
	}

	@Override
	public void applyLightTheme() {
		// Only the name colour depends on the theme.
		nameView.setTextColor(getResources().getColor(R.color.title_text_color_light));
	}

	@Override
	public void applyDarkTheme() {
		nameView.setTextColor(getResources().getColor(R.color.title_text_color_dark));
	}
}
