/*
 * Checks a new password typed twice and, when both entries match and are at least six characters,
 * returns it to the calling screen as an activity result. onCreate sends the second field's Done
 * key and the right title button to listener objects that are each given this activity, and
 * onSeekComplete does the checking. The theme methods recolour the two fields and the divider, so
 * onCreate must already have looked those views up.
 */
package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.phone.R;

/**
 * 修改密码页
 */
public class EditPswActivity extends BaseLayoutActivity {
    /**
     * Checks run in order and stop at the first failure: an empty first entry, then a first entry
     * shorter than six characters, then a mismatch. Both entries are trimmed first, so "  abc123
     * " counts as six characters and is returned as "abc123". Only the mismatch case keeps the
     * first entry; a too-short first entry clears both fields.
     */
    final void onSeekComplete() {
        String pswFirst = firstPswField.getText().toString().trim();
        String pswSecond = secondPswField.getText().toString().trim();

        if (TextUtils.isEmpty(pswFirst)) {
            firstPswField.setFocusable(true);
            Toast.makeText(getApplicationContext(), R.string.psw_none, Toast.LENGTH_SHORT).show();
        } else if (pswFirst.length() < 6) {
            firstPswField.setFocusable(true);
            firstPswField.setText("");
            secondPswField.setText("");
            Toast.makeText(getApplicationContext(), R.string.psw_hint, Toast.LENGTH_SHORT).show();
        } else if (!pswFirst.equals(pswSecond)) {
            secondPswField.setFocusable(true);
            secondPswField.setText("");
            Toast.makeText(getApplicationContext(), R.string.psw_unsame, Toast.LENGTH_SHORT).show();
        } else {
            // On success the trimmed password goes back under the "psw" extra with result code 2,
            // which the caller must match, and then the screen closes.
            Intent data = new Intent();
            data.putExtra("psw", pswFirst);
            setResult(2, data);
            finishWithTransition();
        }
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when onCreate
     * attaches it to the right title button.
     */
    private View.OnClickListener finishClickListener = new EditPswClickListener(this);
    /**输入框*/
    private EditText firstPswField;
    private EditText secondPswField;
    /**分割线*/
    private ImageView divideLine;

    @Override
    public void applyLightTheme() {
        firstPswField.setTextColor(getResources().getColor(R.color.dark_grey));
        secondPswField.setTextColor(getResources().getColor(R.color.dark_grey));
        divideLine.setImageDrawable(getResources().getDrawable(R.color.transparent_black));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        firstPswField.setTextColor(getResources().getColor(R.color.gold));
        secondPswField.setTextColor(getResources().getColor(R.color.gold));
        divideLine.setImageResource(R.drawable.user_divide_line_dark);
        super.applyDarkTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBodyLayout(R.layout.activity_edit_psw);
        setTitleResId(R.string.change_password);

        firstPswField = (EditText) findViewById(R.id.psw_first);
        // The first field's keyboard action moves to the next field, and the second field's Done
        // is handled by EditPswEditorActionListener. This gives a keyboard path to submit beside
        // the title button.
        firstPswField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        secondPswField = (EditText) findViewById(R.id.psw_second);
        secondPswField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        secondPswField.setOnEditorActionListener(new EditPswEditorActionListener(this));

        divideLine = (ImageView) findViewById(R.id.divide_line);

        // The base class's right title view is reused as the Finish button.
        rightView.setText(R.string.finish);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(finishClickListener);
    }
}
