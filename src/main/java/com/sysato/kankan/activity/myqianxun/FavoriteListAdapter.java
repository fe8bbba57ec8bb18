/*
 * Shows the list returned by VideoDao.getVideoHistoryList on the favorites screen, optionally
 * narrowed to one category. reload fetches the full list into allFavorites and then runs loadData,
 * which points shownFavorites at that list or at a filtered copy. getCount, getItem and
 * getItemViewType all read shownFavorites together with the activity's syncing flag. When not
 * syncing, a login tip row sits above the entries and shifts each entry down one position. An
 * empty list in either mode gets a single no-favorite banner row.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.item.AccountListItem;
import com.sysato.kankan.view.item.AccountTipItem;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

class FavoriteListAdapter extends BaseListAdapter {
    /**
     * Every entry from the last reload, never filtered, so loadData can rebuild any category view
     * from it.
     */
    private ArrayList<FavoriteEntry> allFavorites;
    final FavoriteActivity activity;
    /**
     * What the list shows: the same object as allFavorites for type -1, otherwise a new list
     * holding only the matching entries.
     */
    private ArrayList<FavoriteEntry> shownFavorites;

    public FavoriteListAdapter(FavoriteActivity favoriteactivity, Context context) {
        super(context);
        activity = favoriteactivity;
        reload();
    }

    @Override
    public void loadData(int i, String s) {
        // Work is skipped only when the type and a non-null category both repeat. reload passes a
        // null category, so a reload always re-filters.
        if (type == i && category != null && category.equals(s)) {
            return;
        }
        type = i;
        category = s;
        // Type -1 means no filter: the full list is shared rather than copied, and the list
        // scrolls back to its first row, which the filtered branch does not do.
        if (i == -1) {
            shownFavorites = allFavorites;
            notifyDataSetChanged();
            activity.listView.setSelection(0);
            return;
        }
        shownFavorites = new ArrayList<FavoriteEntry>();
        Iterator<FavoriteEntry> iterator = allFavorites.iterator();
        // The do/while(true) ends at the break after one pass, so this is a single scan keeping
        // entries whose parsed videoType equals the requested type. Null entries are dropped.
        do {
            while (iterator.hasNext()) {
                FavoriteEntry favoriteentry = iterator.next();
                if (favoriteentry != null && VideoInfo.parseCategory(favoriteentry.videoType) == i) {
                    shownFavorites.add(favoriteentry);
                }
            }
            break;
        } while (true);
        notifyDataSetChanged();
    }

    @Override
    public void reload() {
        // The list is read fresh from VideoDao, then the current type is re-applied through
        // loadData so that a category filter survives the reload.
        allFavorites = VideoDao.getVideoHistoryList();
        shownFavorites = allFavorites;
        loadData(type, null);
    }

    /**
     * True when nothing is shown under the current filter. Unlike getCount, it ignores the tip and
     * banner rows and the syncing flag.
     */
    public boolean isEmpty2() {
        return shownFavorites == null || shownFavorites.isEmpty();
    }

    @Override
    public int getCount() {
        // While syncing there is no tip row. For example, 3 entries give 3 rows, and no entries
        // give 1 banner row.
        if (activity.syncing) {
            if (shownFavorites == null || shownFavorites.isEmpty()) {
                return 1;
            } else {
                return shownFavorites.size();
            }
        }
        // Otherwise row 0 is the tip. For example, 3 entries give 4 rows, and no entries give 2
        // rows: the tip, then the banner.
        if (shownFavorites == null || shownFavorites.isEmpty()) {
            return 2;
        } else {
            return 1 + shownFavorites.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (activity.syncing) {
            if (shownFavorites == null || shownFavorites.isEmpty()) {
                return null;
            }
            // Positions map straight to entries here because no tip row is shown; positions past
            // the end yield null.
            if (i < shownFavorites.size()) {
                return shownFavorites.get(i);
            }
            return null;
        }
        if (shownFavorites == null || shownFavorites.isEmpty()) {
            return null;
        }
        // Row 0 is the login tip row and holds no entry.
        if (i > 0 && i - 1 < shownFavorites.size()) {
            return shownFavorites.get(i - 1);
        }
        return null;
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 is the no-favorite banner, 1 an entry row and 2 the login tip. These must stay in
        // step with getCount, because the banner appears only when the shown list is empty.
        if (activity.syncing) {
            if (i == 0 && (shownFavorites == null || shownFavorites.size() == 0)) {
                return 0;
            }
            return 1;
        }
        if (i == 0) {
            return 2;
        }
        // Example when not syncing and empty: row 0 is type 2 and row 1 is type 0. With entries,
        // every row from 1 on is type 1.
        if (i == 1 && (shownFavorites == null || shownFavorites.size() == 0)) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        BannerItemView bannerItem;
        AccountListItem listItem;
        AccountTipItem tipItem;
        View itemView = null;
        switch (getItemViewType(i)) {
        default:
            break;

        case 2:
            if (view != null) {
                tipItem = (AccountTipItem) view;
            } else {
                tipItem = new AccountTipItem(context);
            }
            itemView = tipItem;
            tipItem.tipText.setText(R.string.favourate_tip_text);
            // Tapping the tip opens the login screen. A new listener is attached on every bind,
            // recycled views included.
            tipItem.setOnClickListener(new FavoriteLoginClickListener(this));
            if (activity.themeMode == 1) {
                tipItem.applyDarkTheme();
            } else {
                tipItem.applyLightTheme();
            }
            break;

        case 0:
            if (view != null) {
                bannerItem = (BannerItemView) view;
            } else {
                bannerItem = new BannerItemView(context);
            }
            itemView = bannerItem;
            bannerItem.textView.setText(R.string.no_favorite);
            if (activity.themeMode == 1) {
                bannerItem.applyDarkTheme();
            } else {
                bannerItem.applyLightTheme();
            }
            break;

        case 1:
            if (view == null) {
                listItem = new AccountListItem(activity);
            } else {
                listItem = (AccountListItem) view;
            }
            itemView = listItem;
            FavoriteEntry entry = (FavoriteEntry) getItem(i);
            // Each sub-view's visibility is set on every bind because a recycled row may come from
            // another state. The source view is always hidden here.
            listItem.poster.setVisibility(View.VISIBLE);
            listItem.duration.setVisibility(View.VISIBLE);
            listItem.playBtn.setVisibility(View.VISIBLE);
            listItem.playTime.setVisibility(View.VISIBLE);
            listItem.source.setVisibility(View.GONE);
            listItem.title.setVisibility(View.VISIBLE);
            ImageLoader.load(entry.imageUrl, listItem.poster, R.drawable.default_cover);
            // The update badge is shown when VideoDao reports an update for this video id.
            if (VideoDao.hasUpdatedVideo(entry.videoId)) {
                listItem.update.setVisibility(View.VISIBLE);
            } else {
                listItem.update.setVisibility(View.GONE);
            }
            listItem.title.setText(entry.title);
            // A positive episode count shows as episode text; zero or a negative count falls back
            // to a duration formatted from extraInfo.
            if (entry.episodeNum > 0) {
                listItem.duration.setText(context.getString(R.string.episode_num, new Object[] {
                    Integer.valueOf(entry.episodeNum)
                }));
            } else {
                listItem.duration.setText(VideoUtils.formatDurationText(context, entry.extraInfo));
            }
            listItem.status.setVisibility(View.GONE);
            listItem.playTime.setVisibility(View.VISIBLE);
            // With no episode title, the play count is shown; otherwise the row shows the
            // recent-update text with that title.
            if (TextUtils.isEmpty(entry.episodeTitle)) {
                listItem.playTime.setText(activity.getString(R.string.play_time, new Object[] {
                    Integer.valueOf(entry.playCount)
                }));
            } else {
                listItem.playTime.setText(activity.getString(R.string.recent_update, new Object[] {
                    entry.episodeTitle
                }));
            }
            // The entry travels on the tag so itemActionListener knows which favorite was tapped.
            listItem.playBtn.setTag(entry);
            listItem.playBtn.setOnClickListener(activity.itemActionListener);
            // Keeping the button unfocusable lets the ListView row still receive item clicks,
            // since a focusable child in a row takes them instead.
            listItem.playBtn.setFocusable(false);
            if (activity.themeMode == 1) {
                listItem.applyDarkTheme();
            } else {
                listItem.applyLightTheme();
            }
            break;
        }
        return itemView;
    }

    /**
     * Must cover every type getItemViewType can return in either mode, 0 to 2, because the list
     * reads this count only once, when the adapter is set.
     */
    @Override
    public int getViewTypeCount() {
        if (activity.syncing) {
            return 3;
        } else {
            return 3;
        }
    }
}
