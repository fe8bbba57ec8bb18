/*
 * Dispatches detail-page broadcasts by action string. For most actions it turns the extras into a
 * numbered message on activity.handler, packing task ids, flags or parcels into arg1, arg2 and
 * obj. A few branches act directly: get_video_info may replace activity.video from
 * ItemCacheManager, then rebind and scroll the page, and the tag actions store their lists in
 * feedResult or tracksResult before sending a message. Several branches compare the broadcast's
 * video_id with activity.video.videoId, so results for a video no longer shown are dropped. Most
 * branches send nothing when the extras are missing.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.MixedListResult;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.TaskLauncher;
import com.sysato.phone.R;

/**
 * 接收详情页相关的广播，并转发给界面的 handler 处理
 */
class VideoDetailReceiver  extends BroadcastReceiver {
    final VideoDetailActivity activity;

    VideoDetailReceiver(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Score-set result: message 62 on success and 63 on failure, with the task id in arg1 and
        // the new_score parcelable in obj. A missing success flag counts as failure.
        if("com.sysato.phone.intent.action.set_score_finish".equals(action)){
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                boolean success = bundle.getBoolean("success", false);
                Message msg = null;
                if(success) {
                    msg = activity.handler.obtainMessage(62);
                } else {
                    msg = activity.handler.obtainMessage(63);
                }
                // task_id reads as -1 when the sender included none.
                msg.arg1 = bundle.getInt("task_id", -1);
                msg.obj = bundle.getParcelable("new_score");
                activity.handler.sendMessage(msg);
            }
        }else if("com.sysato.phone.intent.action.check_scored_finish".equals(action)) {
            // Scored-check result: message 60 on success and 61 on failure, with the task id in
            // arg1. The scored flag is packed into arg2 as 1 for true and 0 for false or absent.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean success = bundle.getBoolean("success", false);
                Message msg = null;
                if (success) {
                    msg = activity.handler.obtainMessage(60);
                } else {
                    msg = activity.handler.obtainMessage(61);
                }
                msg.arg1 = bundle.getInt("task_id", -1);
                msg.arg2 = bundle.getBoolean("scored", false) ? 1 : 0;
                activity.handler.sendMessage(msg);
            }
        }else if("com.sysato.phone.intent.action.get_video_info".equals(action)) {
            Bundle extras = intent.getExtras();
            if(extras != null) {
                // When the extras carry no video_id, videoId is -1. That is the value
                // lastRequestId holds when nothing is awaited, so the lastRequestId branch can
                // still match while detailReady and pendingRefresh are false.
                int videoId = extras.getInt("video_id", -1);

                // Branch order matters. A broadcast that fits several cases only runs the first:
                // rebind, then the pending related video, then the requested id, then the current
                // video, then lastRequestId.
                if(extras.getBoolean("is_rebind", false)) {
                    // Loading is hidden before the cache lookup, so it closes even when nothing is
                    // rebound.
                    activity.hideLoading();
                    // The rebind looks up the shown video's own id, not the broadcast's videoId.
                    // With no current video or no cache entry, the page stays as it is.
                    VideoInfo reboundInfo = activity.video != null ? ItemCacheManager.getCached(activity.video.videoId) : null;
                    if(reboundInfo != null) {
                        activity.video = reboundInfo;
                        activity.bindAll();
                        // The scroll runs after bindAll, so the freshly bound page is shown from
                        // the top.
                        activity.detailGroup.scrollView.scrollTo(0, 0);
                    }

                // 关联视频
                }else if(activity.pendingVideo != null && activity.pendingVideo.videoId == videoId) {
                    activity.hideLoading();
                    // Loading closes on failure too, and the video on screen stays bound.
                    // pendingVideo is left as it is in both outcomes.
                    if(extras.getBoolean("success", false)) {
                        // The id is taken from pendingVideo, which equals videoId here. A success
                        // with no cache entry changes nothing.
                        VideoInfo pendingInfo = ItemCacheManager.getCached(activity.pendingVideo.videoId);
                        if(pendingInfo!=null) {
                            activity.video = pendingInfo;
                            activity.bindAll();
                            activity.detailGroup.scrollView.scrollTo(0, 0);
                        }
                    }

                }else if(activity.video != null && activity.pendingVideoId == videoId) {
                    // A result for pendingVideoId is reported as 115 on success or 116 on
                    // failure.
                    if(extras.getBoolean("success", false)) {
                        activity.handler.sendEmptyMessage(115);
                    } else {
                        activity.handler.sendEmptyMessage(116);
                    }

                }else if(activity.video != null && activity.video.videoId == videoId) {
                    // Result for the video already shown: message 2 on success and 3 on failure or
                    // a missing flag. Loading is not hidden in this branch or in the one above it.
                    if(extras.getBoolean("success", false)) {
                        activity.handler.sendEmptyMessage(2);
                    } else {
                        activity.handler.sendEmptyMessage(3);
                    }

                }else if(VideoDetailActivity.lastRequestId == videoId && !VideoDetailActivity.detailReady && !VideoDetailActivity.pendingRefresh) {
                    // lastRequestId holds a video id awaiting load, and -1 means none. It is reset
                    // first, so a repeat broadcast for that id falls through to the last branch.
                    VideoDetailActivity.lastRequestId = -1;
                    activity.hideLoading();
                    // lastRequestId equals videoId here, so the broadcast's id is looked up. A
                    // cache miss leaves the page as it was.
                    VideoInfo video = ItemCacheManager.getCached(videoId);
                    if(video != null) {
                        activity.video = video;
                        activity.bindAll();
                        activity.detailGroup.scrollView.scrollTo(0, 0);
                    }

                }else {
                    // Any result that matches no branch, including one for an unrelated video,
                    // still hides loading.
                    activity.hideLoading();
                }
            }
            
        }else if("com.sysato.phone.intent.action.get_douban_reviews_finish".equals(action)){
            // Review list finished: only success sends 68. A failure or missing extras sends
            // nothing.
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                boolean success = bundle.getBoolean("success", false);
                if(success) {
                    activity.handler.sendEmptyMessage(68);
                }
            }
            
        }else if("com.sysato.phone.intent.action.get_detail_recommend_finish".equals(action) ){
            // Recommendations finished: only success sends 114, with no video id check.
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                boolean success = bundle.getBoolean("success", false);
                if(success) {
                    activity.handler.sendEmptyMessage(114);
                }
            }
            
        }else if("com.sysato.phone.intent.action.get_also_likes_finish".equals(action) ){
            // Also-likes finished: only success sends 70, with no video id check.
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                boolean success = bundle.getBoolean("success", false);
                if(success) {
                    activity.handler.sendEmptyMessage(70);
                }
            }
            
        }else if("com.sysato.phone.intent.action.get_video_address_finish".equals(action) ){

            // Address result: 71 is sent only on success, and only when video_id matches the shown
            // video. video_id reads as -1 if absent, and with no current video the broadcast is
            // dropped.
            Bundle bundle = intent.getExtras();
            if(activity.video != null && bundle != null) {
                boolean success = bundle.getBoolean("success", false);
                if(success) {
                    int videoId = bundle.getInt("video_id", -1);
                    if(activity.video.videoId == videoId) {
                        activity.handler.sendEmptyMessage(71);
                    }
                }
            }
        } else if("com.sysato.phone.intent.action.login_by_thirthparty".equals(action)) {
            // Dialog 32 is shown again with its labels refreshed for the new login.
            activity.showDialog(32);
            activity.refreshShareDialog();
            
        }else if (action.equals("com.sysato.phone.intent.action.get_people_list")) {

            // No success flag is read here; whether simple_people is present decides the outcome.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // extraInfo is overwritten even with null. Message 100 is sent only when it is
                // non-null.
                activity.extraInfo = (DetailExtraInfo) bundle.getParcelable("simple_people");
                if (activity.extraInfo != null) {
                    activity.handler.sendEmptyMessage(100);
                }
            }
            
        } else if("com.sysato.phone.intent.action.weibo_share_video".equals(action)) {
            // Share result: 64 on success and 65 on failure or a missing flag, with no video id
            // check.
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                if(bundle.getBoolean("success", false)) {
                    activity.handler.sendEmptyMessage(64);
                }else {
                    activity.handler.sendEmptyMessage(65);
                }
            }
            
        } else if("com.sysato.phone.intent.action.get_detail_tags".equals(action)) {
            Bundle bundle = intent.getExtras();
            // getBoolean without a default reads a missing success as false, so only an explicit
            // true passes.
            if (bundle != null && bundle.getBoolean("success")) {
                // A missing video_id reads as 0, which matches only a shown video whose id is 0.
                int videoId = bundle.getInt("video_id");
                if (activity.video != null && videoId == activity.video.videoId) {
                    // Tags and the show-user flag are stored only for the shown video, then 75 is
                    // sent.
                    activity.feedResult = (MixedListResult) bundle.getParcelable("detail_tags");
                    activity.showUserInfo = bundle.getBoolean("tag");
                    activity.handler.sendEmptyMessage(75);
                }
            }
            
        } else if("com.sysato.phone.intent.action.up_detail_tags".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if(bundle.getBoolean("success")) {
                    int videoId = bundle.getInt("video_id");
                    // Success for the shown video shows a confirming toast, then calls
                    // startFlaggedTask for that video with false. Success for any other video does
                    // nothing.
                    if (activity.video != null && videoId == activity.video.videoId) {
                        Toast.makeText(activity, R.string.up_tag_success, Toast.LENGTH_SHORT).show();
                        TaskLauncher.startFlaggedTask(activity, activity.video.videoId,  false);
                    }
                }else {
                    // The sender's message_result text is shown if present; otherwise the generic
                    // create_tags_failure string is used.
                    String errorMsg = bundle.getString("message_result");
                    if(errorMsg != null) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                        
                    }else {
                        Toast.makeText(activity, R.string.create_tags_failure, Toast.LENGTH_SHORT).show();
                    }
                }
                
            }else {
                // Missing extras count as a failure here, unlike the neighbouring tag actions,
                // which ignore them.
                Toast.makeText(activity, R.string.create_tags_failure, Toast.LENGTH_SHORT).show();
            }
            
        } else if("com.sysato.phone.intent.action.create_detail_tags".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if(bundle.getBoolean("success")) {

                    int videoId = bundle.getInt("video_id");
                    if (activity.video != null && videoId == activity.video.videoId) {
                        // feedResult is replaced, and becomes null when detail_tags is absent.
                        activity.feedResult = (MixedListResult) bundle.getParcelable("detail_tags");
                        // The created tag's name is kept in feedTag for the 79 handler.
                        activity.feedTag = bundle.getString("tag");
                        activity.handler.sendEmptyMessage(79);
                    }
                }else {
                    // Failure toasts follow the same rule as up_detail_tags, but a missing bundle
                    // shows nothing here.
                    String errorMsg = bundle.getString("message_result");
                    if(errorMsg != null) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                        
                    }else {
                        Toast.makeText(activity, R.string.create_tags_failure, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            
        }else if("com.sysato.phone.intent.action.auto_detail_tags".equals(action)) {

            Bundle bundle = intent.getExtras();
            // A failed auto-tag broadcast, or one with no extras, sends nothing and shows no
            // toast.
            if (bundle!= null && bundle.getBoolean("success")) {
            
                int videoId = bundle.getInt("video_id");
                if (activity.video != null && videoId == activity.video.videoId) {
                    
                    // Auto tags go to tracksResult, separate from feedResult, and 78 is sent.
                    activity.tracksResult = (MixedListResult) bundle.getParcelable("detail_tags");
                    
                    activity.handler.sendEmptyMessage(78);
                }
            }
        }
    }
}
