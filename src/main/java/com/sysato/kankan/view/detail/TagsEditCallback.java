/*
 * Callbacks fired when the tag input finishes opening and when it finishes closing.
 */
package com.sysato.kankan.view.detail;

public interface TagsEditCallback {
    public void onEditStart();

    public void onEditEnd();
}
