package com.rallalio.materiallibray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.rallalio.materiallibray.databinding.ActivityH5Binding;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.util.ToastUtils;

/**
 * Shows one web page under a title bar. The title and url come in as intent extras.
 */
public class H5Activity extends BaseActivity<ActivityH5Binding> {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void startH5Activity(Context context, String title, String url) {
        // Callers fetch their page addresses; until that fetch succeeds there is no page to open.
        if (url == null) {
            ToastUtils.show("请确认网络连接");
            return;
        }
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        binding.backImg.setOnClickListener(v -> finish());
        binding.titleTv.setText(getIntent().getStringExtra(EXTRA_TITLE));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, links would leave for the system browser; this keeps them in the page.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
