/*
 * Input row for adding a tag: it inflates tag_item_add into itself and exposes the plus/cancel
 * button, text field, animated background, confirm button and background layout. The constructor
 * taking only an owner and a context passes null attributes, for creating the view from code.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysato.phone.R;

public class TagAddItemView extends RelativeLayout {
    final TagItemParent owner;

    public PlusDeleteAnimation addButton;
    public EditText contentInput;
    public TagAddBackgroundAnimation backgroundView;
    public ImageView confirmButton;

    public RelativeLayout backgroundLayout;

    public TagAddItemView(TagItemParent view, Context context) {
        this(view, context, null);
    }

    public TagAddItemView(TagItemParent view, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = view;

        LayoutInflater.from(context).inflate(R.layout.tag_item_add, this);

        // These casts require the layout to declare these ids with the matching view types; an id
        // that is not present yields null.
        addButton = (PlusDeleteAnimation) findViewById(R.id.tag_add);
        contentInput = (EditText) findViewById(R.id.tag_content);
        backgroundView = (TagAddBackgroundAnimation) findViewById(R.id.tag_bg);
        confirmButton = (ImageView) findViewById(R.id.tag_ok);
        backgroundLayout = (RelativeLayout) findViewById(R.id.add_background);
    }
}
