package com.sysato.kankan;

import com.sysato.phone.R;

/**
 * Attribute sets read with obtainStyledAttributes by position. The attrs of each set are declared
 * in this order, so their ids ascend as the lookup needs.
 */
public final class StyleAttrs {
    /** 0 default star drawable, 1 highlighted star drawable. */
    public static final int[] QxRatingBar = {R.attr.empty_image, R.attr.full_image};

    /** 0 icon drawable, 1 content string, 2 detail string, 3 arrow drawable, 4 number string, 5 divider boolean. */
    public static final int[] SettingAttrs = {R.attr.setting_icon, R.attr.setting_content,
            R.attr.setting_detail, R.attr.setting_arrow, R.attr.setting_num, R.attr.setting_divider};

    /** 0 title string. */
    public static final int[] EditProfileAttrs = {R.attr.edit_profile_title};

    private StyleAttrs() {
    }
}
