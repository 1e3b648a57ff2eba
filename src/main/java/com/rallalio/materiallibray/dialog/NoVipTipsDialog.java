/*
 * A two-button dialog on the dialog_vip_detain layout that reports taps to an optional
 * DialogClickInterface. The setters only store the button texts and the listener. initView finds
 * the two buttons, and initData, which uses them, applies the stored texts and wires the clicks.
 * Texts set after initData has run are never shown.
 */
package com.rallalio.materiallibray.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalio.materiallibray.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class NoVipTipsDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView sureButton;
    private String cancelText;
    private String sureText;

    /**
     * Callbacks for the two buttons, each called before the dialog is dismissed.
     */
    public interface DialogClickInterface {
        void sureIsClick();
        void cancelIsClick();
    }

    private DialogClickInterface dialogClickInterface;

    public void setDialogClickInterface(DialogClickInterface dialogClickInterface) {
        this.dialogClickInterface = dialogClickInterface;
    }

    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    @Override
    protected void initData() {
        // A null or empty text leaves the label the layout defines.
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // Cancel calls the listener only if one is set, but dismisses either way.
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved.
        cancelButton.setOnClickListener(v -> {
            if (dialogClickInterface != null) {
                dialogClickInterface.cancelIsClick();
            }
            dismissAllowingStateLoss();
        });
        // Sure both notifies and dismisses, and both only when a listener is set.
        sureButton.setOnClickListener(v -> {
            if (dialogClickInterface != null) {
                dialogClickInterface.sureIsClick();
                dismissAllowingStateLoss();
            }
        });
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_vip_detain;
    }
}
