/*
 * An attribute id array for RatingBar, plus the positions of its two entries within that array.
 */
package com.bravovio.ad;

public final class RatingBarStyleable {
	public static final int[] RatingBar = {
		0x7f01005e, 0x7f01005f
	};
	public static final int RatingBar_empty_image = 0;
	public static final int RatingBar_full_image = 1;
}
