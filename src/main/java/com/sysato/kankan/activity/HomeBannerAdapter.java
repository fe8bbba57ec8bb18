/*
 * Serves the home banner pages to a ViewPager as an effectively endless list. getCount reports
 * Integer.MAX_VALUE, and toRealPosition wraps any page number onto the notes array. Until
 * setBannerData runs, every page is a centred placeholder from the theme. After that, each page
 * loads its banner image, keeps its Note as the view tag and sends clicks to the activity's
 * pageClickListener.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.model.Note;
import com.sysato.kankan.model.NoteResponse;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

/**
 * Endless pager over the home banners. Mode 1 shows placeholders until banner data arrives; mode 2
 * shows the banners.
 */
class HomeBannerAdapter extends PagerAdapter {

    final HomeActivity activity;

    private Context context;
    private Note[] notes;
    private int mode;
    private int offset;
    private int defaultRes;

    HomeBannerAdapter(HomeActivity a, Context context) {
        this.activity = a;
        this.context = context;
        this.mode = 1;
        this.defaultRes = ViewUtils.resolveThemeAttr(context, R.attr.home_page_default_rf);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged rebuilds the pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The notes null check also covers setMode(2) being called before any banner data exists,
        // in which case placeholders are shown.
        if (mode == 2 && notes != null) {
            Note note = notes[toRealPosition(position)];
            imageView.setTag(note);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // label is the image, detail the retina image.
            ImageLoader.load(activity.isLargeScreen ? note.detail : note.label, imageView, defaultRes);
            imageView.setOnClickListener(activity.pageClickListener);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(defaultRes);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Page pageCount shows the first banner.
     */
    public void setBannerData(NoteResponse response, int pageCount) {
        notes = response.notes;
        // The offset makes page pageCount map to note 0. For example, 5 notes and pageCount 12
        // give offset 5 - 2 = 3, and (3 + 12) % 5 = 0. The notes array must be non-empty, since
        // its length is the divisor.
        offset = notes.length - (pageCount % notes.length);
        mode = 2;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    int toRealPosition(int position) {
        // Returns -1 before any banner data arrives. HomeBannerPageListener checks getNotes for
        // null before calling this.
        return notes == null ? -1 : (offset + position) % notes.length;
    }

    Note[] getNotes() {
        return notes;
    }
}
