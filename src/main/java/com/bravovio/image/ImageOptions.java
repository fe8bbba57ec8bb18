package com.bravovio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * How a loaded image is shown: as it is, or cut to a circle (avatars).
 */
public class ImageOptions {
	final boolean circle;

	ImageOptions(boolean circle) {
		this.circle = circle;
	}

	/** Avatars are shown cut to a circle. */
	public static ImageOptions forAvatar(Context context) {
		return new ImageOptions(true);
	}

	Bitmap apply(Bitmap bitmap) {
		if (!circle) {
			return bitmap;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
