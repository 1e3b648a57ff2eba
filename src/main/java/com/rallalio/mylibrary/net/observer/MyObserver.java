package com.rallalio.mylibrary.net.observer;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows a loading dialog on the given context (an Activity) while its request
 * runs.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private final Context context;
    private Dialog loadingDialog;

    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Called on the subscribing (main) thread as the request starts.
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.setCanceledOnTouchOutside(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        loadingDialog.show();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Dismissed before the callbacks, which may finish the activity.
        dismiss();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
