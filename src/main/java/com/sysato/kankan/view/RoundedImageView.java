/*
 * ImageView that draws its bitmap clipped to a rectangle with rounded top corners. On each draw it
 * scales the drawable's bitmap to the view size, wraps it in a shader and paints a RoundRectShape
 * with it, without calling the superclass draw. scaleBitmap keeps the last scaled bitmap so
 * recycleScaledBitmap can free it.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysato.phone.R;

public class RoundedImageView extends ImageView {

    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomRightRadius = 0;
    private float bottomLeftRadius = 0;

    private final Paint paint = new Paint();

    private BitmapShader shader;
    private Bitmap sourceBitmap;
    private Bitmap scaledBitmap;

    private RoundRectShape roundRect;

    public RoundedImageView(Context context) {
        super(context);
        initRadii(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRadii(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRadii(context, attrs);
    }

    private void initRadii(Context context, AttributeSet attrs) {
        // Only the top corners get the padding_large radius; the bottom radii stay 0.
        topLeftRadius = getResources().getDimensionPixelSize(R.dimen.padding_large);
        topRightRadius = topLeftRadius;
        // RoundRectShape takes an x and y radius per corner, clockwise from top-left.
        roundRect = new RoundRectShape(new float[] { topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius }, null, null);
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeigth) {
        int wdith = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Example: a 200 x 100 bitmap scaled to 400 x 300 gets factors 2.0 and 3.0.
        float scaleWidth = ((float) newWidth) / wdith;
        float scaleHeigth = ((float) newHeigth) / height;
        matrix.postScale(scaleWidth, scaleHeigth);
        // Each call replaces the reference, so only the latest scaled bitmap can be recycled here.
        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, wdith, height, matrix, true);
        return scaledBitmap;
    }

    public void recycleScaledBitmap() {
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((BitmapDrawable) getDrawable() != null) {
            sourceBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            shader = new BitmapShader(scaleBitmap(sourceBitmap, getWidth(), getHeight()), Shader.TileMode.MIRROR,
                    Shader.TileMode.MIRROR);
        }
        // With no drawable, the shader from the last draw, or null, is used.
        paint.setAntiAlias(true);
        paint.setShader(shader);
        roundRect.resize(getWidth(), getHeight());
        roundRect.draw(canvas, paint);
    }

}
