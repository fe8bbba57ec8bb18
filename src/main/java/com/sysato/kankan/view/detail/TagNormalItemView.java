/*
 * Plain tag entry: it inflates tag_item_normal into itself and exposes its name and count text
 * views for the caller to fill. The two-argument constructor passes null attributes, for creating
 * the view from code.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.phone.R;

public class TagNormalItemView extends RelativeLayout {
    final TagItemParent owner;

    public TextView nameView, countView;

    public TagNormalItemView(TagItemParent view, Context context) {
        this(view, context, null);
    }

    public TagNormalItemView(TagItemParent view, Context context, AttributeSet attrs) {
        super(context, attrs);

        this.owner = view;

        LayoutInflater.from(context).inflate(R.layout.tag_item_normal, this);

        nameView = (TextView) findViewById(R.id.name);
        countView = (TextView) findViewById(R.id.count);
    }
}
