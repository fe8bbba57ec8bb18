/*
 * Shows a dialog with a text field, four share channel checkboxes, and confirm and cancel buttons,
 * inside BaseDialog. Checkbox changes are mapped from view id to a channel index and forwarded to
 * an OnShareChannelCheckedListener. The buttons report to a ShareDialogListener and then close the
 * dialog. Checkbox labels depend on the UserSession binding state of each channel, and the light
 * and dark theme overrides recolor each control after the base styling.
 */
package com.sysato.kankan.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

public class ShareDialog extends BaseDialog {

    EditText editText;
    private CheckBox weiboCheck;
    private CheckBox qqCheck;
    private CheckBox facebookCheck;
    private CheckBox wechatCheck;
    /**
     * Holds the four boxes in channel order 0 to 3, the order that setChannelChecked walks.
     */
    private CheckBox[] checkBoxes;
    private LinearLayout divider2;
    private TextView confirmButton;
    private LinearLayout buttonDivider;
    private TextView cancelButton;

    OnShareChannelCheckedListener checkedListener;
    ShareDialogListener dialogListener;

    private Activity activity ;

    public ShareDialog(Activity a) {
        super(a);
        activity = a;
        // Every view field is assigned in this constructor, and refreshLabels, the listeners and
        // the theme methods use them without null checks.
        setContentLayout(R.layout.dialog_share);

        editText = (EditText) findViewById(R.id.dialog_editer);
        weiboCheck = (CheckBox) findViewById(R.id.share_weibo);
        qqCheck = (CheckBox) findViewById(R.id.share_qq);
        facebookCheck = (CheckBox) findViewById(R.id.share_facebook);
        wechatCheck = (CheckBox) findViewById(R.id.share_wechat);

        checkBoxes = new CheckBox[4];
        checkBoxes[0] = weiboCheck;
        checkBoxes[1] = qqCheck;
        checkBoxes[2] = facebookCheck;
        checkBoxes[3] = wechatCheck;

        // The wechat box is hidden when binding 3 is absent; refreshLabels repeats this check and
        // only ever hides it, never making it visible again.
        if(!UserSession.isBound(3,activity)){
            wechatCheck.setVisibility(View.GONE);
        }

        // 按钮区域
        divider2 = (LinearLayout) findViewById(R.id.divide);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(confirmClickListener);

        buttonDivider = (LinearLayout) findViewById(R.id.btn_divide);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(cancelClickListener);

        weiboCheck.setOnCheckedChangeListener(checkedChangeListener);
        qqCheck.setOnCheckedChangeListener(checkedChangeListener);
        facebookCheck.setOnCheckedChangeListener(checkedChangeListener);
        wechatCheck.setOnCheckedChangeListener(checkedChangeListener);
        refreshLabels();
        setTitle(R.string.share);
    }

    /**
     * Sets each box's text by whether UserSession reports its binding number as bound: 0 for
     * weibo, 2 for qq, 1 for facebook and 3 for wechat. Unbound boxes get the matching _todo
     * string, except wechat, which is hidden instead. It can be called again after binding state
     * changes.
     */
    public void refreshLabels() {
        if(UserSession.isBound(0,activity)){
            weiboCheck.setText(R.string.share_2_weibo);
        }else{
            weiboCheck.setText(R.string.share_2_weibo_todo);
        }
        if(UserSession.isBound(2,activity)){
            qqCheck.setText(R.string.share_2_qq);
        }else{
            qqCheck.setText(R.string.share_2_qq_todo);
        }
        if(UserSession.isBound(1,activity)){
            facebookCheck.setText(R.string.share_2_facebook);
        }else{
            facebookCheck.setText(R.string.share_2_facebook_todo);
        }
        if(UserSession.isBound(3,activity)){
            wechatCheck.setText(R.string.share_2_weixin);
        }else{
            wechatCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the given box as the only checked one among the first three: channel 1 with checked
     * true checks index 1 and clears 0 and 2. A negative channel clears all three, channels above
     * 2 change nothing, and the fourth box is never touched. Each state change fires
     * checkedChangeListener.
     */
    public void setChannelChecked(int channel, boolean checked) {
        if (channel <= 2) {
            for (int i = 0; i < 3; i++) {
                checkBoxes[i].setChecked(i == channel ? checked : false);
            }
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is optional; without one the dialog still clears the text and closes.
            if (dialogListener != null) {
                dialogListener.onConfirm(editText.getText().toString());
            }
            // The text is cleared after it is handed on, so the same dialog starts empty when
            // shown again.
            editText.setText("");
            dismiss();
        }

    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        }
    };

    /**
     * Maps the changed box's view id to channel 0 to 3 and forwards the new state. It also fires
     * for changes made in code, such as those from setChannelChecked.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkedListener != null) {
                int id = buttonView.getId();
                if (id == R.id.share_weibo) {
                    checkedListener.onChannelChecked(0, isChecked);
                }

                if (id == R.id.share_qq) {
                    checkedListener.onChannelChecked(1, isChecked);
                }

                if (id == R.id.share_facebook) {
                    checkedListener.onChannelChecked(2, isChecked);
                }
                if(id == R.id.share_wechat){
                    checkedListener.onChannelChecked(3, isChecked);
                }
            }

        }
    };

    public void setCheckedListener(OnShareChannelCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setDialogListener(ShareDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Runs the base light styling first, then gives the buttons and checkbox text dark grey, the
     * dividers the light divider color, and the boxes the light check drawable.
     */
    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        confirmButton.setTextColor(context.getResources().getColor(R.color.dark_grey));
        cancelButton.setTextColor(context.getResources().getColor(R.color.dark_grey));
        divider2.setBackgroundColor(context.getResources().getColor(R.color.dialog_divide_color_light));
        buttonDivider.setBackgroundColor(context.getResources().getColor(R.color.dialog_divide_color_light));
        weiboCheck.setTextColor(context.getResources().getColor(R.color.dark_grey));
        weiboCheck.setButtonDrawable(R.drawable.dialog_checked_light);
        qqCheck.setTextColor(context.getResources().getColor(R.color.dark_grey));
        qqCheck.setButtonDrawable(R.drawable.dialog_checked_light);
        facebookCheck.setTextColor(context.getResources().getColor(R.color.dark_grey));
        facebookCheck.setButtonDrawable(R.drawable.dialog_checked_light);
        wechatCheck.setTextColor(context.getResources().getColor(R.color.dark_grey));
        wechatCheck.setButtonDrawable(R.drawable.dialog_checked_light);
    }

    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    /**
     * Mirrors applyLightTheme: the buttons get a color state list so their color follows the
     * pressed or focused state, and the checkbox text is white with the dark check drawable.
     */
    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        confirmButton.setTextColor(context.getResources().getColorStateList(R.color.color_gold_grey));
        cancelButton.setTextColor(context.getResources().getColorStateList(R.color.color_gold_grey));
        divider2.setBackgroundColor(context.getResources().getColor(R.color.dialog_divide_color_dark));
        buttonDivider.setBackgroundColor(context.getResources().getColor(R.color.dialog_divide_color_dark));
        weiboCheck.setTextColor(context.getResources().getColor(R.color.white));
        weiboCheck.setButtonDrawable(R.drawable.dialog_checked_dark);
        qqCheck.setTextColor(context.getResources().getColor(R.color.white));
        qqCheck.setButtonDrawable(R.drawable.dialog_checked_dark);
        facebookCheck.setTextColor(context.getResources().getColor(R.color.white));
        facebookCheck.setButtonDrawable(R.drawable.dialog_checked_dark);
        wechatCheck.setTextColor(context.getResources().getColor(R.color.white));
        wechatCheck.setButtonDrawable(R.drawable.dialog_checked_dark);
    }

    /**
     * Reads one box by channel index 0 to 3 and returns false for any other index.
     */
    public boolean isChannelChecked(int channel) {
        boolean checked = false;
        switch (channel) {
            case 0 :
                checked = weiboCheck.isChecked();
                break;
            case 1 :
                checked = qqCheck.isChecked();
                break;
            case 2 :
                checked = facebookCheck.isChecked();
                break;
            case 3: checked = wechatCheck.isChecked();
            default :
                break;
        }
        return checked;
    }

    /**
     * Simulates a confirm tap, which runs confirmClickListener: it sends onConfirm, clears the
     * text and dismisses. It returns performClick's result, which is true when a click listener
     * ran.
     */
    public boolean clickConfirm() {
        return confirmButton.performClick();
    }
}
