/*
 * Opens a review in whatever app handles a VIEW intent. The clicked view's tag holds a ReviewInfo,
 * and its id is put into an HTTP click URL on the kankan subdomain of DomainManager's current
 * domain.
 */
package com.sysato.kankan.activity.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sysato.kankan.model.ReviewInfo;
import com.sysato.kankan.helper.DomainManager;

class DoubanReviewClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    DoubanReviewClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReviewInfo review = (ReviewInfo) v.getTag();
        try {
            // A view with no tag does nothing.
            if(review != null) {
                // With review id 42, the path ends in /doubanReviewClick/42.
                Uri uri = Uri.parse(String.format("http://kankan.%s/video_kankan/api/videos/doubanReviewClick/%d",
                        DomainManager.getDomain(),
                        review.id));
                Intent viewIntent =new Intent("android.intent.action.VIEW", uri);
                // If no app can handle the intent, ActivityNotFoundException is caught and the
                // click is ignored.
                activity.startActivity(viewIntent);
            }
            
        }catch(ActivityNotFoundException e) {
            
        }        
    }
}
