/*
 * A message dialog with cancel and sure buttons on the dialog_tips layout. It passes taps to the
 * MyDialogInterface given at construction. Setters store the message and button labels. initData
 * copies the non-empty ones into the views that initView found, then wires the buttons, so those
 * values must be set before initData runs.
 */
package com.rallalio.materiallibray.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalio.materiallibray.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class TipsDialog extends BaseDialog {
    private TextView cancelButton;
    private TextView sureButton;

    private TextView tcContent;
    private String tipsContent;
    private String cancelText;
    private String sureText;

    /**
     * The listener can only be supplied here. If it is null, taps on either button do nothing, not
     * even dismiss.
     */
    public TipsDialog(MyDialogInterface myDialogInterface) {
        this.myDialogInterface = myDialogInterface;
    }
    private MyDialogInterface myDialogInterface;

    public interface MyDialogInterface {
        void sureIsClick();
        void cancelIsClick();
    }

    @Override
    protected void initView(View view) {
        tcContent = view.findViewById(R.id.tcContent);
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    @Override
    protected void initData() {
        // Null or empty content keeps the layout's own message. The two label checks below follow
        // the same rule.
        if (!TextUtils.isEmpty(tipsContent)) {
            tcContent.setText(tipsContent);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        // Each button calls its callback first and then dismisses, allowing state loss. Both steps
        // are skipped when there is no listener.
        cancelButton.setOnClickListener(v -> {
            if(myDialogInterface != null){
                myDialogInterface.cancelIsClick();
                dismissAllowingStateLoss();
            }
        });
        sureButton.setOnClickListener(v -> {
            if (myDialogInterface != null) {
                myDialogInterface.sureIsClick();
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Read only in initData, so a later call does not change the shown message.
     */
    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tips;
    }
}
