/*
 * Routes clicks from the MyQxThreeBtns buttons to their activities by the clicked view's id: 0
 * opens history, 1 opens favorites and 2 opens downloads. The intent is then started from the
 * buttons' context once the switch has picked a class.
 */
package com.sysato.kankan.layout.improve;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.activity.myqianxun.DownloadActivity;
import com.sysato.kankan.activity.myqianxun.FavoriteActivity;
import com.sysato.kankan.activity.myqianxun.HistoryActivity;

class MyQxThreeBtnsClickListener implements View.OnClickListener {

    final MyQxThreeBtns btns;

    MyQxThreeBtnsClickListener(MyQxThreeBtns btns) {

        this.btns = btns;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        final int viewId = v.getId();

        switch (viewId) {

        case 0:
            intent.setClass(btns.getContext(), HistoryActivity.class);
            break;

        case 1:

            intent.setClass(btns.getContext(), FavoriteActivity.class);

            // Opening favorites clears its prompt marker; INVISIBLE keeps the marker's space in
            // the layout, unlike GONE.
            btns.favoritePromptView.setVisibility(View.INVISIBLE);
            break;

        case 2:

            intent.setClass(btns.getContext(), DownloadActivity.class);
            break;

        default:
            break;
        }

        btns.getContext().startActivity(intent);

    }

}
