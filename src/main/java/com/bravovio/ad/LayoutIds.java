/*
 * One fixed integer id, layout_native_ad, kept as a named constant.
 */
package com.bravovio.ad;

public final class LayoutIds {
	public static final int layout_native_ad = 0x7f03009c;
}
