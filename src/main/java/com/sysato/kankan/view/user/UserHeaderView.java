/*
 * An ImageView subclass that draws one avatar bitmap scaled into a square inset from its edges,
 * bypassing ImageView's own drawable. setImageBitmap and setImageResource both reach headerBitmap.
 * A resource image is decoded, rounded by RoundedBitmapUtils and cached in a static field keyed by
 * resource id. The size starts at the width of a shared border image that is decoded once, and an
 * exact measure spec replaces it and rebuilds the rects.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysato.kankan.helper.RoundedBitmapUtils;
import com.sysato.phone.R;

public class UserHeaderView extends ImageView {
    /**
     * Static, so it is shared by every instance; updateRects resets it to 1 on each call.
     */
    private static int borderInset;

    private static Bitmap borderBitmap;
    private static int defaultHeaderRes;
    private static Bitmap defaultHeaderBitmap;

    private final Rect innerRect = new Rect(); 
    private final Rect outerRect = new Rect();
    private final Rect clipRect = new Rect();

    private Bitmap headerBitmap;

    private int borderSize;

    private Drawable currentDrawable;

    public UserHeaderView(Context context) {
        this(context, null);
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (borderBitmap == null) {
            borderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.header_border);
        }
        // This starting size is replaced in onMeasure whenever an exact width arrives.
        borderSize = borderBitmap.getWidth();

        updateRects();
    }

    public void updateRects() {
        borderInset = 1;
        setPadding((int) (borderInset), (int) (borderInset), (int) (borderInset), (int) (borderInset));
        // The avatar is inset 2 pixels on each side; e.g. a borderSize of 100 gives (2, 2, 98,
        // 98).
        innerRect.set(borderInset + 1, borderInset + 1, borderSize - borderInset - 1, borderSize - borderInset - 1);
        outerRect.set(0 , 0 , borderSize , borderSize );
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setHeaderBitmap(bm);
    }
    
    public void setHeaderBitmap(Bitmap bm) {
        // A null bitmap is ignored and the previous one stays, and an equal bitmap skips the
        // redraw.
        if (bm != null && !bm.equals(headerBitmap)) {
            headerBitmap = bm;
            invalidate();
        }
    }

    @Override
    public Drawable getDrawable() {
        return currentDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawARGB(0, 0, 0, 0);
        if (headerBitmap != null) {
            // A null source rect scales the whole bitmap into innerRect. super.onDraw is not
            // called, so ImageView's own drawable is never painted.
            canvas.drawBitmap(headerBitmap, null, innerRect, null);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = 0 ;
        // The height spec is never read: the view is always square with side w, and without an
        // exact width it falls back to borderSize.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
        case MeasureSpec.AT_MOST:
        case MeasureSpec.UNSPECIFIED:
            w = borderSize;
            break;

        case MeasureSpec.EXACTLY:
            w = MeasureSpec.getSize(widthMeasureSpec);

            // The rects are rebuilt only when the exact width differs from the current size.
            if (w != borderSize) {
                borderSize = w;
                updateRects();
            }
            break;
        }

        setMeasuredDimension(w, w);
    }

    @Override
    public void setImageResource(int resId) {
        setDefaultHeader(resId);
    }

    public void setDefaultHeader(int resId) {
        // The static cache holds only the last resource id. A different id decodes again and
        // replaces the cache, while instances already showing the older bitmap keep their own
        // reference.
        if (defaultHeaderBitmap == null || defaultHeaderRes != resId) {
            defaultHeaderRes = resId;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            defaultHeaderBitmap = RoundedBitmapUtils.toRoundedBitmap(bitmap);
        }
        headerBitmap = defaultHeaderBitmap;
        invalidate();
    }
}
