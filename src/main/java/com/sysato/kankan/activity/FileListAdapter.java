/*
 * Backs the explorer's folder list. setFiles swaps in the shown directory, its folder array and
 * whether it is the root, then tells the list to redraw. Each row is a plain TextView with a
 * folder icon, built once and reused when the list hands it back.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysato.phone.R;

import java.io.File;

/**
 * The folders of currentDir, one row each. Below the root, entry 0 is the parent, shown as "..".
 */
class FileListAdapter extends BaseAdapter {

    final FileExplorerActivity activity;
    private Context context;
    File currentDir;
    private File[] files = new File[0];
    private boolean isRoot;

    FileListAdapter(FileExplorerActivity a, Context context) {
        this.activity = a;
        this.context = context;
    }

    /**
     * The caller builds the array. Below the root, index 0 must hold the parent, since getView
     * labels that row ".." without checking it.
     */
    void setFiles(File dir, File[] files, boolean isRoot) {
        this.currentDir = dir;
        this.files = files;
        this.isRoot = isRoot;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            // Ten density-independent pixels in real pixels, used for padding and for the icon
            // gap. For example, density 2.0 gives 20 px.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder, 0, 0, 0);
        }
        // The label is set on every call because a recycled view still shows the text of its
        // previous row.
        view.setText(!isRoot && position == 0 ? ".." : files[position].getName());
        return view;
    }
}
