package com.bravovio.image;

/**
 * The options for video covers: the cover is shown as it is.
 */
public class ImageCoverProvider {
	public static ImageOptions getOptions() {
		return new ImageOptions(false);
	}
}
