/*
 * Limits the tag input to ten units of width, where an ASCII character counts as half a unit.
 * After each edit it either trims the character that crosses the limit and shows a toast, or
 * starts a tag task for the current non-empty text.
 */
package com.sysato.kankan.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;

import com.sysato.kankan.helper.TaskLauncher;
import com.sysato.kankan.helper.ToastUtils;
import com.sysato.phone.R;

class WordLimitTextWatcher implements TextWatcher {
	final VideoDetailActivity activity;

	WordLimitTextWatcher(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int limitIndex = findLimitIndex(s.toString());
		// Index 0 never crosses the limit because one character adds at most 1.0, so this test
		// matches any limit hit. Only one character is removed, and Android calls the watcher
		// again after the delete, so the check repeats until the text fits.
		if (limitIndex > 0) {
			s.delete(limitIndex, limitIndex + 1);
			ToastUtils.showToast(activity, R.string.tag_20words);
		} else if (s.length() > 0) {
			TaskLauncher.startDetailTagsTask(activity, s.toString(), activity.video.videoId);
		}
	}

	// ASCII characters count as half a character; returns the index that exceeds the limit, or -1
	private int findLimitIndex(CharSequence input) {
		double chars = 0;
		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			if (ch > 0 && ch < 127) {
				chars += 0.5;
			} else {
				chars += 1.0;
			}
			// Twenty ASCII characters add up to exactly 10.0 and pass, so the 21st, at index 20,
			// returns 20. Ten wide characters also pass, and an 11th returns index 10.
			if (chars > 10) {
				return i;
			}
		}
		return -1;
	}
}
