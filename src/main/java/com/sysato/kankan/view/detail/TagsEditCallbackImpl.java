/*
 * Switches a TagsView between tag editing and normal display when the input animation ends.
 * Starting an edit turns on guessed tags, shows the confirm button and input, and removes the
 * order button. Ending reverses this and puts the order button back last. Both recompute the
 * height.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.View;

import com.sysato.phone.R;

class TagsEditCallbackImpl implements TagsEditCallback {
    final TagsView owner;
    final Context context;

    TagsEditCallbackImpl(TagsView v, Context c) {
        owner = v;
        context = c;
    }

    @Override
    public void onEditStart() {

        owner.showGuessTags = true;
        owner.inputBar.confirmButton.setVisibility(View.VISIBLE);
        owner.inputBar.contentInput.setHint(R.string.tags_hint);
        owner.removeView(owner.orderButton);
        owner.showInput(context, owner.inputBar.contentInput);
        owner.computeHeight();
    }

    @Override
    public void onEditEnd() {
        owner.hideInput(context, owner.inputBar.contentInput);
        owner.showGuessTags = false;
        int childCount = owner.getChildCount();
        // The loop starts at 1, leaving child 0 as it is.
        for (int i = 1; i < childCount; i++) {
            owner.getChildAt(i).setVisibility(View.VISIBLE);
        }
        owner.inputBar.contentInput.setText(R.string.add_tags);
        // Removing the button first keeps addView from failing while it is still attached, and
        // places it after all other children.
        owner.removeView(owner.orderButton);
        owner.addView(owner.orderButton);
        owner.computeHeight();
    }

}
