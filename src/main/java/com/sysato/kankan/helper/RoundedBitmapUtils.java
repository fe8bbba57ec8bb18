package com.sysato.kankan.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundedBitmapUtils {

	/**
	 * Converts a bitmap to a round bitmap, cropped to a square.
	 * @param bitmap
	 * 	bitmap to convert, may be null
	 * @return rounded bitmap, or null if the input is null
	 * 
	 */	
	
	public static Bitmap toRoundedBitmap(Bitmap bitmap){
		final int color = 0xff424242;

		Bitmap output =null;
		
		if(bitmap!=null){
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			float roundPx;
			float left = 0,top, right, bottom;

			if (w <= h) {
				roundPx = w / 2 ;
				
				top = 0;
				bottom =  w;
				right = w ;

				h = w;
			} else {
				roundPx = h / 2;

				left = (w -h) / 2;
				top = 0;
				right = w - left;
				bottom = h;

				w = h;
			}
			output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final Paint paint = new Paint();
			final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
			final Rect dst = new Rect((int) 0, (int) 0, (int) w, (int) h);
			final RectF rectF = new RectF(dst);

			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


			canvas.drawBitmap(bitmap, src, dst, paint);

		}
		return output;
	}
}
