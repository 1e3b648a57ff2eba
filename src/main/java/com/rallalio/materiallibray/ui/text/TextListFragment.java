/*
 * Shows one category's text items as a paged list and handles the copy, share and download actions
 * on each row. The first page replaces the list and later pages are appended, with the next page
 * number kept in mPageIndex for the load-more callback. When BuildConfigUtil.isShowTime() is true,
 * actions on rows past the first two require a login and then a VIP account. Share and download
 * both need the storage permission and then fetch the image to a file: download animates the row
 * icon and passes the file to FileUtil.saveImage, while share hands it to a share intent.
 */
package com.rallalio.materiallibray.ui.text;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.VipCenterActivity;
import com.rallalio.materiallibray.base.MyBaseFragment;
import com.rallalio.materiallibray.bean.TextListResponse;
import com.rallalio.materiallibray.databinding.FragmentTextListBinding;
import com.rallalio.materiallibray.dialog.TipsDialog;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.materiallibray.util.BuildConfigUtil;
import com.rallalio.materiallibray.util.FileUtil;
import com.rallalio.materiallibray.util.ShareIntentUtil;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.AppUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Paged list of text items for one category. categoryId is that category's id, sent with every
 * list request.
 */
public class TextListFragment extends MyBaseFragment<FragmentTextListBinding> {

    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String ARG_CATEGORY_ID = "category_id";

    /**
     * Read from the arguments in onCreate; it stays 0 if no arguments were set.
     */
    private int categoryId;
    /**
     * The next page to request on load-more. It starts at 1 and becomes current_page + 1 after
     * each successful page that is not the last.
     */
    private int mPageIndex = 1;
    private TextListAdapter textListAdapter;

    public TextListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param categoryId the category whose items are listed.
     * @return A new instance of fragment TextListFragment.
     */
    public static TextListFragment newInstance(int categoryId) {
        TextListFragment fragment = new TextListFragment();
        // Passing the id through arguments rather than a field lets the framework restore it when
        // it recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARG_CATEGORY_ID);
        }
    }

    @Override
    protected void init() {
        regToWx();
        // The adapter must exist before the request and the listeners below use textListAdapter.
        initRecycleView();
        // The first page is requested explicitly; later pages come through the load-more listener,
        // which uses mPageIndex.
        getTextList(1);
        initListener();
        initLoadMore();
    }

    private void initLoadMore() {
        textListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With auto load-more on and allowed when the list does not fill the screen, a short first
        // page still triggers the next request.
        textListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        textListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        getTextList(mPageIndex);
    }

    private void initListener() {
        textListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // When isShowTime is false, every row action runs directly. When it is true, rows
                // 0 and 1 run directly. Other rows first need a login, and then a VIP account; a
                // logged-in user without VIP is sent to VipCenterActivity instead.
                if (!BuildConfigUtil.isShowTime()) {
                    onMyClick(view, position);
                } else {
                    if (position < 2) {
                        onMyClick(view, position);
                    } else {
                        if (!SPUtils.isLogin(requireActivity())) {
                            login();
                        } else {
                            if (SPUtils.isVip(requireActivity())) {
                                onMyClick(view, position);
                            } else {
                                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                            }
                        }
                    }
                }
            }
        });
    }

    private void showPermissionDialog(View view, int position,String type) {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
               // Any type other than "share" is treated as a download.
               if(type.equals("share")){
                   shareClick(view, position);
               }else {
                   downloadClick(view, position);
               }
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("使用此功能需要申请存储权限，用于存储下载的素材");
        tipsDialog.setCancelText("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getParentFragmentManager(), "");
    }

    private void downloadClick(View view, int position) {
        // Only onGranted is overridden, so a denial leads to no action. The download runs only
        // when all requested permissions were granted.
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // view is the clicked child, so the icon is looked up inside it.
                    ImageView downLoadIcon = view.findViewById(R.id.downloadIcon);
                    // The file goes to an Image folder under external storage, named by
                    // FileUtil.getFileNameWithSuffix from the item URL.
                    String savePath = Environment.getExternalStorageDirectory() + "/Image/" +
                            FileUtil.getFileNameWithSuffix(textListAdapter.getItem(position).getUrl());
                    downloadImg(textListAdapter.getItem(position).getUrl(), savePath, downLoadIcon, false);
                }
            }
        });
    }

    private void shareClick(View view, int position) {
        // Same flow as downloadClick but with isShare true. The icon is then unused, because
        // downloadImg starts no animation for a share.
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    ImageView downLoadIcon = view.findViewById(R.id.downloadIcon);
                    String savePath = Environment.getExternalStorageDirectory() + "/Image/" +
                            FileUtil.getFileNameWithSuffix(textListAdapter.getItem(position).getUrl());
                    downloadImg(textListAdapter.getItem(position).getUrl(), savePath, downLoadIcon, true);
                }
            }
        });
    }

    private void onMyClick(View view, int position) {
        switch (view.getId()) {
            case R.id.copyTv:
                // Passes the item's title to AppUtil.copyTxt, then shows a toast.
                AppUtil.copyTxt(requireActivity(), textListAdapter.getItem(position).getTitle());
                ToastUtils.show("复制成功");
                break;
            case R.id.shareTv:
                // Without the permission, a dialog first explains why storage is needed, and only
                // its confirm button leads to the permission request in shareClick. If the
                // permission is already granted, the request is made directly.
                if (!XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(view,position,"share");
                }else {
                    shareClick(view, position);
                }
                break;
            case R.id.downloadLayout:
                // Same dialog-then-request flow as share, ending in downloadClick.
                if(!XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)){
                    showPermissionDialog(view, position,"download");
                }else {
                    downloadClick(view,position);
                }
                break;
        }
    }

    private void downloadImg(String url, String path, ImageView downloadIcon, boolean isShare) {
        // The animation this download started, which its end stops; sharing starts none.
        ObjectAnimator animator = isShare ? null : animationStart(downloadIcon);
        // setForceReDownload(true) makes the download run even when a file already exists at path,
        // so repeated taps fetch the file again.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Completion ends the animation, whose end listener moves the icon back to
                        // rest, then passes the saved file to FileUtil.saveImage.
                        if (!isShare) {
                            stopAnimation(animator);
                            Log.e("devtag", task.getFilename());
                            ToastUtils.show("成功下载到相册");
                            FileUtil.saveImage(requireActivity(), new File(task.getTargetFilePath()));
                        } else {
                            // For sharing, the downloaded file path goes straight to a share
                            // intent.
                            ShareIntentUtil.shareOneImg(requireActivity(), task.getTargetFilePath(), "分享");
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.show("服务器异常,请稍后再试");
                        // An error also ends the animation; stopAnimation skips the null animator
                        // of a share.
                        stopAnimation(animator);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private ObjectAnimator animationStart(ImageView downLoadIcon) {
        // animator1 moves the icon along Y from -100 to 100 pixels, one second per pass,
        // restarting for 100 repeats (101 passes, about 101 seconds) unless it is ended earlier.
        // animator2 animates translationY from 0 to 0, which just puts the icon back at rest.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(downLoadIcon, "translationY", -100f, 100f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(downLoadIcon, "translationY", 0f, 0f);
        animator1.setDuration(1000);
        animator1.setRepeatCount(100);
        animator1.setRepeatMode(ObjectAnimator.RESTART);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs both on a natural finish and when stopAnimation calls end(), so every
                // stop resets the icon's position.
                animator2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator1.start();
        return animator1;
    }

    private void stopAnimation(ObjectAnimator animator) {
        // Sharing never starts the animation, so there may be none
        if (animator != null) {
            // end() fires onAnimationEnd, which starts animator2 to reset the icon.
            animator.end();
        }
    }

    private void initRecycleView() {
        textListAdapter = new TextListAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recycleView.setAdapter(textListAdapter);
    }

    private void getTextList(int pageIndex) {
        HttpEngine.getTextList(pageIndex, categoryId, new BaseObserver<TextListResponse>() {
            @Override
            public void onSuccess(TextListResponse response) {
                List<TextListResponse.InfoBean.DataBean> data = response.getInfo().getData();
                // Page 1 replaces the adapter's data, so a fresh first load discards old rows; any
                // later page is appended.
                if (response.getInfo().getCurrent_page() == 1) {
                    textListAdapter.setList(data);
                } else {
                    textListAdapter.addData(data);
                }
                // Example: with current_page 2 and last_page 5, loading is marked complete and
                // mPageIndex becomes 3. With current_page 5 of 5, loadMoreEnd stops further
                // load-more and mPageIndex is left as it was.
                if (response.getInfo().getCurrent_page() == response.getInfo().getLast_page()) {
                    textListAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    textListAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = response.getInfo().getCurrent_page() + 1;
                }
            }

            @Override
            public void onFail(String message) {
                // The load-more module shows a failed state. mPageIndex is unchanged, so the next
                // attempt asks for the same page again.
                textListAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
