/*
 * Handles a pick in the avatar-source dialog. Item 0 launches the camera with request 91; any
 * other item opens the gallery picker with request 92. The dialog is cancelled in each case.
 * Without network a toast is shown and nothing is launched.
 */
package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.dialog.OnItemClickListener;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

import java.io.File;

// 设置用户头像来源
class ImageSourceChooser implements OnItemClickListener {

	final EditProfileActivity activity;

	final ListDialog chooser;

	ImageSourceChooser(EditProfileActivity activity, ListDialog chooser) {
		this.activity = activity;
		this.chooser = chooser;
	}

	@Override
	public void onItemClick(int which) {
		if (!AppConfig.networkAvailable) {
			Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (which == 0) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The suffix is the current millisecond time after an underscore, so each capture
				// gets its own file. The path is stored in cropTmpPath before launching.
				activity.cropTmpPath = EditProfileActivity.headTmpPath + "_"
						+ System.currentTimeMillis();
				File file = new File(activity.cropTmpPath);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				activity.startActivityForResult(intent,
						91);
				chooser.cancel();
			} catch (Exception e) {
				Toast.makeText(activity, R.string.camera_unavailable, Toast.LENGTH_SHORT)
						.show();
				chooser.cancel();
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intent,
					92);
			chooser.cancel();
		}
	}
}
