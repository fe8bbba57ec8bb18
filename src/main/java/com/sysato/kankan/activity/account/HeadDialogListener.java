/*
 * Turns a choice in the picture-source dialog into a result request on AccountLoginActivity.
 * Choice 0 opens the camera, and any other value opens the image picker; the activity tells the
 * answers apart by the request codes 51 and 52.
 */
package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.sysato.kankan.dialog.OnItemClickListener;

import java.io.File;

// 设置背景图片来源: 0 camera (51), 1 gallery (52)
class HeadDialogListener implements OnItemClickListener {
    final AccountLoginActivity activity;

    HeadDialogListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int which) {
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes its picture to the file at photoPath, so photoPath must be set
            // before a choice is made.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
            activity.startActivityForResult(intent, 51);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 52);
        }
    }
}
