/*
 * Lets the user browse directories, create a folder in the current one and step back towards the
 * root. listDirectory is the one place that updates the shown path and the adapter. It lists and
 * sorts a directory's entries and, except at "/", puts the parent directory at index 0, which list
 * clicks and the Back key both use to move up. The adapter is handed across configuration changes
 * through onRetainNonConfigurationInstance and picked up again in onCreate, so the current
 * directory carries over.
 */
package com.sysato.kankan.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;
import com.bravovio.ad.AdManager;

import java.io.File;
import java.util.Arrays;

public class FileExplorerActivity extends ListActivity {

    private static final String CLASS_NAME = FileExplorerActivity.class.getName();

    /**
     * file explorer adapter
     */
    FileListAdapter explorerAdapter;
    private TextView pathView;
    /**
     * Receives message 0 two seconds after the first Back press at the root.
     */
    private Handler handler = new FileExplorerHandler(this);

    private void sortFiles(File[] files) {
        Arrays.sort(files, new FileSizeComparator(this));
    }

    /**
     * Any exception while listing or sorting falls back to an empty listing, including the null
     * that listFiles returns for a directory it cannot read. Example: for /sdcard with three
     * matching children the adapter gets four entries, the first being /. At / itself nothing is
     * prepended and the last flag passed to setFiles is true.
     */
    private void listDirectory(File dir) {
        String tag = dir.getAbsolutePath();
        pathView.setText(tag);
        File[] files;
        try {
            files = dir.listFiles(new DirectoryFileFilter(this));
            sortFiles(files);
        } catch (Exception e) {
            files = new File[0];
        }
        if (!tag.equals("/")) {
            File[] newFiles = new File[files.length + 1];
            System.arraycopy(files, 0, newFiles, 1, files.length);
            newFiles[0] = new File(dir.getParent());
            explorerAdapter.setFiles(dir, newFiles, false);
        } else {
            explorerAdapter.setFiles(dir, files, true);
        }
    }

    /**
     * Probes writability by actually creating a tmp subdirectory and deleting it again. A null,
     * non-directory or read-only dir returns false without touching the disk.
     */
    static boolean canCreateDirectory(File dir) {
        boolean valid = false;
        if (dir != null && dir.isDirectory() && dir.canWrite()) {
            String path = dir.getAbsolutePath() + "/tmp";
            File tmp = new File(path);
            if (tmp.mkdirs()) {
                tmp.delete();
                valid = true;
            }
        }
        return valid;
    }

    protected void showAddFolderDialog() {
        final LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.add_new_folder_dialog, null);
        final EditText editText = (EditText) textEntryView.findViewById(R.id.edit_folder_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(R.string.add_new_folder));
        builder.setIcon(R.drawable.ic_folder);
        builder.setView(textEntryView);
        builder.setPositiveButton(R.string.dialog_ok, new RenameDialogClickListener(this, editText));
        builder.setNegativeButton(R.string.dialog_cancel, new DismissDialogClickListener(this));
        builder.create().show();
    }

    /**
     * An empty or null name falls back to the hint string resource. On success the view moves into
     * the new folder rather than staying in its parent.
     */
    protected void createFolder(String name) {
        if (explorerAdapter != null && explorerAdapter.currentDir != null) {
            if (name == null || name.length() <= 0) {
                name = getResources().getString(R.string.hint_edit_name);
            }
            String path = explorerAdapter.currentDir.getAbsolutePath() + "/" + name;
            File folder = new File(path);
            if (folder.mkdirs()) {
                listDirectory(folder);
                Toast.makeText(this, getText(R.string.add_folder_succ), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getText(R.string.add_folder_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected View.OnClickListener addClickListener = new WritePermissionClickListener(this);
    protected View.OnClickListener cancelClickListener = new FinishClickListener(this);
    protected View.OnClickListener selectClickListener = new SelectDirClickListener(this);

    /**
     * Set by the first Back press at the root; a second press while it is still true finishes the
     * activity.
     */
    boolean rootBackPressed = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only Back key-down events with a known current directory are consumed. At the root the
        // first press shows a toast and the next one finishes; elsewhere Back lists entry 0, the
        // parent. Other keys and key-up events go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (explorerAdapter != null && explorerAdapter.currentDir != null) {
                    String tag = explorerAdapter.currentDir.getAbsolutePath();
                    if (tag.equals("/")) {
                        if (rootBackPressed) {
                            finish();
                        } else {
                            rootBackPressed = true;
                            Toast.makeText(this, getText(R.string.get_to_root), Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessageDelayed(0, 2000);
                        }
                        return true;
                    } else {
                        listDirectory((File) explorerAdapter.getItem(0));
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.file_explorer);
        // window params
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);
        // buttons
        Button viewById = (Button) findViewById(R.id.btn_add);
        viewById.setOnClickListener(addClickListener);

        Button viewById2 = (Button) findViewById(R.id.btn_cancel);
        viewById2.setOnClickListener(cancelClickListener);

        Button viewById3 = (Button) findViewById(R.id.btn_select);
        viewById3.setOnClickListener(selectClickListener);
        // path
        pathView = (TextView) findViewById(R.id.textview_path);
        // adapter
        explorerAdapter = (FileListAdapter) getLastNonConfigurationInstance();
        if (explorerAdapter == null) {
            explorerAdapter = new FileListAdapter(this, this);
        	this.setListAdapter(explorerAdapter);
            String dir = AppPrefs.getDownloadPath(this);
            if (dir == null) {
                dir = "/";
            }
            listDirectory(new File(dir));
        } else {
            this.setListAdapter(explorerAdapter);
            // Only the path label needs restoring, because the retained adapter already holds the
            // listing.
            pathView.setText(explorerAdapter.currentDir.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the list from the adapter before teardown; the same adapter object may still be
        // handed to the next instance.
        this.setListAdapter(null);
        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (explorerAdapter != null) {
            // Non-directory entries are ignored. Below the root, entry 0 is the parent, so
            // clicking it moves up.
            File file = (File) explorerAdapter.getItem(position);
            if (file.isDirectory()) {
                listDirectory(file);
            }
        }
    }

    @Override
    protected void onPause() {
        AdManager.markShown(this, null, 4);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return explorerAdapter;
    }
}
