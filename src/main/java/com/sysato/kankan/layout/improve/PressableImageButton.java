/*
 * An image button with two kinds of press feedback. By default it swaps between normalBitmap and
 * pressedBitmap through a BitmapPressListener. After setTouchRes it swaps between two drawable
 * resources through a ResourcePressListener, which replaces the first listener because a view
 * holds only one touch listener.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageButton;

public class PressableImageButton extends ImageButton {
    public Bitmap pressedBitmap;
    public Bitmap normalBitmap;
    int normalRes;
    int pressedRes;
    /**
     * The HomeView whose entry size bounds the touch area in both press listeners.
     */
    final HomeView owner;

    private Context context;

    public PressableImageButton(HomeView owner, Context context) {
        super(context);
        this.owner=owner;
        this.context=context;
        this.setBackgroundDrawable(null);
        this.setScaleType(ScaleType.FIT_XY);
        setOnTouchListener(new BitmapPressListener(this,owner));
    }


    /**
     * Both arguments are theme attribute ids, resolved here to drawable ids, and the shared
     * TypedValue is read right after each resolve.
     */
    public void setTouchRes(int normalRes,int pressedRes){

        TypedValue tv=new TypedValue();
        this.normalRes=normalRes;
        this.pressedRes=pressedRes;
        context.getTheme().resolveAttribute(this.normalRes,tv,true);
        this.normalRes=tv.resourceId;
        context.getTheme().resolveAttribute(this.pressedRes,tv,true);
        this.pressedRes=tv.resourceId;
        this.setImageResource(this.normalRes);
        setOnTouchListener(new ResourcePressListener(this));
    }




}
