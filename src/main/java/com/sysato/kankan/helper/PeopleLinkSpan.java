/*
 * Clickable span for one person in a cast line; a click builds the person's detail link from the
 * stored person id and passes it to the host activity's handleUrl.
 */
package com.sysato.kankan.helper;

import android.content.ActivityNotFoundException;
import android.text.style.URLSpan;
import android.view.View;

import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.model.PeopleInfo;

final class PeopleLinkSpan extends URLSpan {
	final PeopleInfo person;
	final BaseActivity host;
	
	PeopleLinkSpan(String url, PeopleInfo person, BaseActivity host) {
		super(url);
		this.person = person;
		this.host = host;
	}

	@Override
	public void onClick(View widget) {
		try {
			String s = "truecolor-kankan://people/" + person.id + "/detail";
			host.handleUrl(s);
		} catch (ActivityNotFoundException e) {
		}
	}
}
