/*
 * Four fixed integer ids kept as public static final constants, so callers can refer to them by
 * name.
 */
package com.bravovio.ad;

public final class AdIds {
	public static final int ad_countdown = 0x7f07027c;
	public static final int ad_skip = 0x7f07027d;
	public static final int ad_skip_countdown = 0x7f07027e;
	public static final int ad_type_desc = 0x7f07027f;
}
