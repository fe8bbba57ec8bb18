package com.bravovio.thirdparty;

import android.graphics.Bitmap;

/**
 * Stand-in: what is shared to a sharing service.
 */
public class ShareContent {
	public int iconRes;
	public String title;
	public String text;
	public String description;
	public String caigeText;
	public String imageUrl;
	public Bitmap bitmap;
	public String url;
	public int shareType;
}
