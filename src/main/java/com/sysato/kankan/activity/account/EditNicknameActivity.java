/*
 * Lets the user type a new nickname and return it to the caller. onSeekComplete trims the input
 * and saves it to AppPrefs only when it is non-empty and differs from the stored nickname. In that
 * case it also returns the value under "nick_name" with result code 1, and it finishes the screen
 * either way.
 */
package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.phone.R;

public class EditNicknameActivity extends BaseLayoutActivity {
    private EditText nicknameEdit;
    private View.OnClickListener saveClickListener = new NicknameClickListener(this);

    final void onSeekComplete() {
        String nickname = this.nicknameEdit.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored. For example, "  Bob " when "Bob" is
        // stored trims to an equal value, so nothing is saved and no result is set.
        if (!(TextUtils.isEmpty(nickname) || nickname.equals(AppPrefs.getUserNickname(this)))) {
            AppPrefs.setUserNickname(this, nickname);
            Intent intent = new Intent();
            intent.putExtra("nick_name", nickname);
            // With no setResult call the caller gets null data, which EditProfileActivity's
            // request 1 treats as no change.
            setResult(1, intent);
        }
        finishWithTransition();
    }

    @Override
    public void applyLightTheme() {
        this.nicknameEdit.setTextColor(getResources().getColor(R.color.dark_grey));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        this.nicknameEdit.setTextColor(getResources().getColor(R.color.gold));
        super.applyDarkTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyLayout(R.layout.activity_edit_nickname);
        setTitleResId(R.string.change_nickname);
        this.nicknameEdit = (EditText) findViewById(R.id.new_nickname);
        this.nicknameEdit.setImeOptions(6);
        this.nicknameEdit.setOnEditorActionListener(new NicknameEditorActionListener(this));
        // The title bar's right view becomes the finish button, bound to saveClickListener.
        this.rightView.setText(R.string.finish);
        this.rightView.setVisibility(0);
        this.rightView.setOnClickListener(this.saveClickListener);
    }
}
