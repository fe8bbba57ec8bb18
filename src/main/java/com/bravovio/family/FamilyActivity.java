package com.bravovio.family;

import com.sysato.kankan.activity.more.MoreRecommendActivity;

/**
 * The maker's cross-promotion screen: the list of recommended apps.
 */
public class FamilyActivity extends MoreRecommendActivity {
}
