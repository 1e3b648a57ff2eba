/*
 * Shows agreement text with tappable links above cancel and sure buttons from
 * dialog_user_agreement. Both the content and the listener come in through the constructor.
 * initView sets the text, and initData wires the buttons to dismiss and then notify the listener.
 */
package com.rallalio.materiallibray.dialog;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.rallalio.materiallibray.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class UserAgreementDialog extends BaseDialog {
    private TextView tvContent;
    private TextView cancel;
    private TextView sure;
    private CharSequence showContent;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void cancelClick();
        void sureClick();
    }

    /**
     * content is a CharSequence, so any spans it carries reach the TextView unchanged.
     * onClickListener is called without a null check and must be non-null.
     */
    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.showContent = content;
    }

    @Override
    protected void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);
        tvContent.setText(showContent);
        // Without LinkMovementMethod, clickable spans in the content would display but not react
        // to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        cancel.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs. Any view the callback shows next
            // opens after this one begins closing.
            dismiss();
            onClickListener.cancelClick();
        });
        sure.setOnClickListener(v -> {
            dismiss();
            onClickListener.sureClick();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_user_agreement;
    }
}
