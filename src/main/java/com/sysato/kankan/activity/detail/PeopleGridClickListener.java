/*
 * Opens a person's detail from a tapped grid cell. The id from the tag's NamedImage is parsed and
 * looked up through PeopleLoader, and the detail opens at once when found.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.model.NamedImage;
import com.sysato.kankan.helper.PeopleLoader;
import com.sysato.kankan.helper.VideoUtils;

class PeopleGridClickListener implements View.OnClickListener {
	final PeopleListActivity activity;

	PeopleGridClickListener(PeopleListActivity peopleListActivity) {
		this.activity = peopleListActivity;
	}

	@Override
	public void onClick(View v) {
		// The flag is reset so a cancel from an earlier dialog does not affect this request.
		activity.cancelled = false;
        NamedImage pair = (NamedImage) v.getTag();
        int id = VideoUtils.parseInt(pair.id);
        AppDetail people = PeopleLoader.loadDetail(activity.getApplicationContext(), id);
        if (people != null) {
        	activity.openPeopleDetail(people, false);
        } else {
        	// When no detail is available yet, loading dialog 10 is shown; PeopleListActivity
        	// builds it as cancelable.
        	activity.setPendingDialog(10);
        }
	}
}
