/*
 * Builds a grid of numbered episode buttons for a video and relabels them for a chosen range of
 * episode numbers. The constructor creates all rows up front, each holding rowSize inflated
 * buttons. Later calls to updateRange only show, hide and restyle those same buttons rather than
 * adding views. Each visible button carries its episode number as text and tag and shares one
 * click delegate. Episodes listed as lost are disabled, and the rest are styled by download state
 * or watched state depending on displayMode.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.VideoDao;
import com.sysato.phone.R;

public class EpisodeGridView extends LinearLayout {

    public static final String canonicalName = EpisodeGridView.class.getCanonicalName();
    private int selectionMode = 0;
    private int columnCount;
    /**
     * Holds the last range applied by updateRange, so a call with -1 can reapply it.
     */
    private int firstEpisode = -1, lastEpisode = -1;
    /**
     * episodeCount is used as the number of rows built, and rowSize as the number of buttons per
     * row.
     */
    private int episodeCount, rowSize;
    private Context context = null;
    EpisodeGridListener listener = null;
    private VideoInfo episodeInfo;
    /**
     * Mode 1 marks watched episodes; resetDisplayMode switches to 0, the download view.
     */
    private int displayMode = 1;
    private OnClickListener itemClickListener = new ClickDelegate(this);

    public EpisodeGridView(Context context, int episodeCount, int rowSize, VideoInfo episodeInfo, EpisodeGridListener cb) {
        super(context);
        this.columnCount = AppPrefs.getSkinType(context);
        this.episodeInfo = episodeInfo;
        this.listener = cb;
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.episodeCount = episodeCount; 
        this.rowSize = rowSize;
        // The first loop adds every row before the second measures them, so each getChildAt(i) in
        // the second loop finds a row.
        for(int i = 0; i < this.episodeCount; i++){
            addRow(this, i);
        }
        for(int i = 0; i < this.episodeCount; i++){
            ((SourceButtonRow) this.getChildAt(i)).measureContent();
        }
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    
    /**
     * episodeId is the 1-based number on the button; the lookups take the id of that episode,
     * episodes[episodeId - 1], as the player and the downloads store it. Mode 0 disables episodes
     * that already have a download; mode 1 marks watched episodes as selected.
     */
    private void applyItemStyle(View view, int episodeId) {

        int mode = this.displayMode;
        
        switch (mode) {
            case 0: {
                boolean status = this.isEpisodeNotDownloaded(this.episodeInfo.episodes[episodeId - 1].id);
                view.setEnabled(status);

                // Only the night skin recolours the text; with the day skin, the enabled state
                // alone shows a downloaded episode.
                if (!(AppPrefs.isDaySkin(context))) {
                    if (!status) {
                        ((TextView) view).setTextColor(getResources().getColor(R.color.detail_episode_cl_bl));
                    } else if (status) {
                        ((TextView) view).setTextColor(getResources().getColor(R.color.home_title_bl));
                    }
                }
            }
                break;

            case 1: {
                view.setSelected(this.isEpisodeSeen(this.episodeInfo.episodes[episodeId - 1].id));
            }
                break;
        }
    }

    private void addRow(LinearLayout v, int index) {
        SourceButtonRow tv = new SourceButtonRow(this.context);
        // Every row gets the full rowSize buttons; updateRange hides the unused ones on the last
        // row instead of removing them.
        for (int i = 0; i < rowSize; i++) {
            addEpisodeButton(tv, i);
        }
        v.addView(tv, index);
    }

    private void addEpisodeButton(SourceButtonRow v, int index){
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The button is inflated with no parent, so the root layout params from the XML are
        // dropped and the row's defaults apply when it is added.
        TextView parent =  (TextView) inflater.inflate(R.layout.episode_btn, null);
        
        if(columnCount == 1){
        }
        v.addView(parent, index);
    }

    /**
     * Takes a 0-based position; lostEpisodes holds the positions of missing episodes, so a match
     * returns false. A null list means every episode is available.
     */
    private boolean isEpisodeAvailable(int index){
        
        if(this.episodeInfo.lostEpisodes != null){
            for(int idx : this.episodeInfo.lostEpisodes){
                if(index == idx)
                    return false;
            }
        }
        return true;
    }

    private boolean isEpisodeSeen(int index) {
        return VideoDao.isEpisodePlayed(this.episodeInfo.videoId, index);
    }

    private boolean isEpisodeNotDownloaded(int index) {
        return DownloadManager.findDownload(this.episodeInfo.videoId, index) == null;
    }

    /**
     * The mode only ever moves to 0 here; nothing in this class sets it back to 1.
     */
    public void resetDisplayMode(){
        this.displayMode = 0;
    }
    /**
     * Passing -1 for either number keeps the stored range and just refreshes the buttons, for
     * example after resetDisplayMode. Example: first 1, last 25 and rowSize 10 give realRowCount
     * 24 / 10 + 1 = 3 and columnCount2ndLast 24 % 10 = 4. Rows 0 and 1 then show 1 to 20, the last
     * row shows its first five buttons as 21 to 25 and hides the other five, and any further rows
     * are hidden.
     */
    public void updateRange(int firstNumber, int lastNumber){
        boolean reversed = false;
        if(firstNumber != -1 && lastNumber != -1){
            this.firstEpisode = firstNumber;
            this.lastEpisode = lastNumber;
        }
        // true, the first button hold the biggest episode number 
        if(this.firstEpisode > this.lastEpisode){
            reversed = true;
        }


        // Math.abs lets the same arithmetic serve ascending and descending ranges; the direction
        // is handled by reversed.
        int realRowCount = Math.abs(this.lastEpisode - this.firstEpisode) / this.rowSize + 1;
        int columnCount2ndLast = Math.abs(this.lastEpisode - this.firstEpisode) % this.rowSize;
        
        int count = this.getChildCount();
        TextView tv ;
        int cnt;
        
        SourceButtonRow sbr;
        
        // iterate each row of a tab
        for(int i = 0; i < count; i++){
            // Rows beyond the range go to the else branch, which sets every button in them to
            // GONE.
            if(i < realRowCount){
                sbr = (SourceButtonRow) this.getChildAt(i);
                cnt = sbr.getChildCount();
                
                // iterate each column of a row
                for(int j = 0; j < cnt; j++){
                    // is the last row
                    if(i == realRowCount - 1){
                        // is episode button
                        if(j < columnCount2ndLast + 1){
                            tv = (TextView) sbr.getChildAt(j);
                            int index;
                            if(reversed){
                                // Descending example: with first 25 and last 1, row 2 gives 25 -
                                // 20 - j, so its five buttons read 5 down to 1.
                                index = this.firstEpisode - this.rowSize * i - j;
                            }else{
                                index = this.firstEpisode + this.rowSize * i+ j;
                            }
                            tv.setText(String.valueOf(index));
                            tv.setTag(Integer.valueOf(index));
                            tv.setOnClickListener(itemClickListener);
                            tv.setVisibility(View.VISIBLE);
                            
                            // isEpisodeAvailable takes a 0-based position, hence index - 1 for the
                            // 1-based button number.
                            if(!this.isEpisodeAvailable(index - 1)){
                                tv.setEnabled(false);
                                // A lost episode is shown selected and disabled, with the lost
                                // label replacing its number; the tag still holds the number.
                                tv.setSelected(true);
                                tv.setText(R.string.episode_lost);
                            }else{
                                tv.setEnabled(true);
                                tv.setSelected(false);
                                // Styling runs only for available episodes, so lost buttons keep
                                // the fixed lost look whatever the displayMode.
                                this.applyItemStyle(tv, index);
                            }
                        }else{
                            
                            // Buttons past the last episode become INVISIBLE rather than GONE, so
                            // they still take their space and the last row lines up with the full
                            // rows above.
                            tv = (TextView) sbr.getChildAt(j);
                            tv.setVisibility(View.INVISIBLE);
                        }
                        
                    }else{
                        tv = (TextView) sbr.getChildAt(j);
                        int index;
                        if(reversed){
                            // Uses the same numbering as the last-row branch, applied to every
                            // button of a full row.
                            index = this.firstEpisode - this.rowSize * i - j;
                        }else{
                            index = this.firstEpisode + this.rowSize * i+ j;
                        }
                        tv.setText(String.valueOf(index));
                        tv.setTag(Integer.valueOf(index));
                        tv.setOnClickListener(itemClickListener);
                        tv.setVisibility(View.VISIBLE);
                        
                        if(!this.isEpisodeAvailable(index - 1)){
                            tv.setEnabled(false);
                            tv.setSelected(true);
                            tv.setText(R.string.episode_lost);
                        }else{
                            tv.setEnabled(true);
                            tv.setSelected(false);
                            this.applyItemStyle(tv, index);
                        }
                    }
                }
            }else{
                // invisible any rubbish rows
                sbr = (SourceButtonRow) this.getChildAt(i);
                int childCount = sbr.getChildCount();
                for(int j = 0; j < childCount; j++){
                    tv = (TextView)sbr.getChildAt(j);
                    tv.setVisibility(View.GONE);
                }
            }
        }
    }
    
    @Override
    protected void onMeasure(final int w, final int h) {
        super.onMeasure(w, h);
    }
}
