/*
 * Supplies the pages of the poster carousel. Before posters arrive, modes 1 and 2 show a centred
 * placeholder. setPosters switches to mode 3, where each page loads the poster at its wrapped
 * index, carries the poster as its tag and uses the activity's poster click listener. The page
 * count is effectively endless, and toRealPosition maps any page to a poster through offset.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.models.api.PlaceModel.PlacePoster;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

class PlacePosterPagerAdapter extends PagerAdapter {

    final PlaceActivity activity;

    private PlacePoster[] posters;

    private int mode;
    private Context context;

    private int placeholderRes;
    private int defaultRes;

    /**
     * This shift is added to a page number before it is wrapped. setPosters chooses it so that
     * page pageCount shows the first poster.
     */
    private int offset = 0;

    public PlacePosterPagerAdapter(PlaceActivity a, Context context) {
        this.activity = a;
        this.context = context;
        this.mode = 1;
        this.placeholderRes = ViewUtils.resolveThemeAttr(this.context, R.attr.place_viewpager_wh_rf);
        this.defaultRes = ViewUtils.resolveThemeAttr(this.context, R.attr.home_page_default_rf);
    }

    // Practically endless, so the posters can be paged around in a loop
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // placeholder pages are replaced once the mode or the posters change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        switch (mode) {
            case 1: {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setImageResource(placeholderRes);
            }
            break;
            case 2: {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setImageResource(placeholderRes);
            }
            break;
            case 3: {
                final int realPosition = toRealPosition(position);
                // The view id is the poster index, and the tag holds the poster for the click
                // listener.
                imageView.setId(realPosition);
                imageView.setTag(posters[realPosition]);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(posters[realPosition].image, imageView, defaultRes);
                imageView.setOnClickListener(activity.posterClick);
            }
            break;
        }

        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setPosters(PlacePoster[] posters, int pageCount) {
        if (posters != null) {
            this.posters = posters;

            int size = posters.length;
            // With 4 posters and pageCount 10, offset is 4 - 2 = 2, so toRealPosition(10) = (2 +
            // 10) % 4 = 0. When pageCount is a multiple of the size, offset equals the size and
            // the result is the same.
            this.offset = size - (pageCount % size);
            mode = 3;
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int toRealPosition(int position) {
        // Gives -1 when there are no posters; otherwise offset 2, position 5 and 4 posters give 3.
        return hasNoPosters() ? -1 : (offset + position) % posters.length;
    }

    public boolean hasNoPosters() {
        return posters == null || posters.length == 0;
    }

    public PlacePoster[] getPosters() {
        return posters;
    }
}
