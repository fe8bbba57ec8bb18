package com.bravovio.image;

/**
 * The default options: the image is shown as it is.
 */
public class ImageLoaderConfig {
	public static ImageOptions defaultConfig() {
		return new ImageOptions(false);
	}
}
