/*
 * Shows one category's audio items in a paged list where each row can be played, downloaded or
 * shared. Pages come from HttpEngine.getAudioList: page 1 replaces the adapter's list, later pages
 * are appended, and mPageIndex holds the page the load-more module asks for next. A row tap first
 * passes a gate that may require login and VIP, then myOnClick acts on whichever child view was
 * tapped. Playback goes through a single AudioPlayer, and every item's playing flag is cleared
 * before one row is marked. Downloads and shares need the external storage permission and write
 * into the external cache directory.
 */
package com.rallalio.materiallibray.ui.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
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
import com.rallalio.materiallibray.bean.AudioListResponse;
import com.rallalio.materiallibray.dao.MaterialDataBase;
import com.rallalio.materiallibray.databinding.FragmentMusicListBinding;
import com.rallalio.materiallibray.dialog.TipsDialog;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.materiallibray.util.AudioPlayer;
import com.rallalio.materiallibray.util.BuildConfigUtil;
import com.rallalio.materiallibray.util.Constants;
import com.rallalio.materiallibray.util.ShareIntentUtil;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.List;

public class MusicListFragment extends MyBaseFragment<FragmentMusicListBinding> {

    /**
     * Bundle key that carries the category id from newInstance to onCreate.
     */
    private static final String ARG_CATEGORY_ID = "category_id";

    /**
     * Category whose audio this fragment requests; it stays 0 when no arguments were set.
     */
    private int categoryId;
    private MusicListAdapter musicListAdapter;
    private AudioPlayer audioPlayer;
    /**
     * Next page to request on load more; starts at 1 and becomes current_page + 1 after each page
     * that is not the last.
     */
    private int mPageIndex = 1;

    /**
     * Putting the id in the arguments lets the fragment read it again in onCreate after the system
     * recreates it.
     */
    public static MusicListFragment newInstance(int categoryId) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Player obtained once here and used for every row of this list.
        audioPlayer = AudioPlayer.getPlayer();
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARG_CATEGORY_ID);
        }
    }

    @Override
    protected void init() {
        // initRecycleView must run before the listener and load-more setup, since both use
        // musicListAdapter.
        regToWx();
        initRecycleView();
        // Page 1 is requested directly; load more then asks for mPageIndex.
        getAudioList(1);
        initListener();
        initLoadMore();
    }

    private void initLoadMore() {
        musicListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With both options on, the module asks for the next page when the list end is reached,
        // even if the first page does not fill the screen.
        musicListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        musicListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // A failed request leaves mPageIndex unchanged, so the next load more asks for the same
        // page again.
        getAudioList(mPageIndex);
    }

    private void initListener() {
        musicListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When isShowTime is false every row acts at once. When it is true, positions 0
                // and 1 act freely; others need login, and a logged-in user without VIP is sent to
                // VipCenterActivity instead.
                if(!BuildConfigUtil.isShowTime()){
                    myOnClick(view, position);
                }else{
                    if (position < 2) {
                        myOnClick(view, position);
                    } else {

                        if (!SPUtils.isLogin(requireActivity())) {
                            login();
                        } else {
                            if (SPUtils.isVip(requireActivity())) {
                                myOnClick(view, position);
                            } else {
                                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Dispatches on the id of the tapped child view: play or pause, download, or share.
     */
    private void myOnClick(View view, int position) {

        int viewId = view.getId();
        switch (viewId) {

            case R.id.playIcon:
                // Clears every row's flag first, so the row about to play is the only one marked.
                resetAllState();
                // Pauses only when the player is playing this row's url. Example: row 3 playing,
                // tap row 3 gives pause; tap row 5 stops row 3 and plays row 5.
                if (audioPlayer.isPlaying() && audioPlayer.getPath().equals(musicListAdapter.getItem(position).getUrl())) {
                    // 暂停音频文件
                    pauseMusic(musicListAdapter.getItem(position));
                } else {
                    playMusic(musicListAdapter.getItem(position));
                }

                break;

            case R.id.downloadIcon:

                // Without the permission, an explaining dialog comes first; its confirm button
                // re-enters the same click path and cancel does nothing.
                if (!XXPermissions.isGranted(requireContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(view, position, "download");
                } else {
                    downloadClick(view, position);
                }

                break;
            case R.id.shareImg:
                if (!XXPermissions.isGranted(requireContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(view, position, "share");
                } else {
                    shareClick(view, position);
                }
                break;
            default:
        }
    }

    /**
     * Acts only when all requested permissions are granted. A DAO record for this item id is
     * written when a download completes, so finding one here skips the download.
     */
    private void downloadClick(View view, int position) {
        XXPermissions.with(requireActivity())
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {

                            AudioListResponse.DataBean collectAudioById = MaterialDataBase.getInstance(getContext()).getAudioDao().getCollectAudioById(musicListAdapter.getItem(position).getId());
                            if(collectAudioById==null){
                                ImageView imageView = view.findViewById(R.id.downloadIcon);

                                // Target path is the external cache directory, a separator, then
                                // the title-based file name.
                                downloadAudio(imageView, musicListAdapter.getItem(position), getContext().getExternalCacheDir() + File.separator + audioFileName(musicListAdapter.getItem(position)),false,false);
                            }else{
                                ToastUtils.show("已经下载,请在文件中查看");
                            }

                        }
                    }
                });
    }


    /**
     * "share" selects sharing; any other type falls through to download.
     */
    private void showPermissionDialog(View view, int position, String type) {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                if (type.equals("share")) {
                    shareClick(view, position);
                } else {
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


    private void shareClick(View view, int position) {
        XXPermissions.with(requireActivity())
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // If a file of this name exists under Constants.DOWNLOAD_AUDIO_PATH,
                            // the cache-directory path is shared at once; otherwise the audio is
                            // downloaded with isShare true and shared when it completes.
                            File file = new File(Constants.DOWNLOAD_AUDIO_PATH + audioFileName(musicListAdapter.getItem(position)));
                            if (file.exists()) {
                                ShareIntentUtil.shareOneFile(getContext(), getContext().getExternalCacheDir() + File.separator + audioFileName(musicListAdapter.getItem(position)), "分享");
                            } else {
                                ImageView imageView = view.findViewById(R.id.downloadIcon);

                                downloadAudio(imageView, musicListAdapter.getItem(position), getContext().getExternalCacheDir() + File.separator + audioFileName(musicListAdapter.getItem(position)),true,false);
                            }
                        }
                    }
                });
    }

    /**
     * Builds "<title>.mp3"; wrapping the title in File and taking getName keeps only the part
     * after the last separator, so a title "a/b" gives "b.mp3" rather than a nested path.
     */
    private static String audioFileName(AudioListResponse.DataBean dataBean) {
        return new File(String.valueOf(dataBean.getTitle())).getName() + ".mp3";
    }


    /**
     * isShare chooses what completion does: open a share chooser, or show a toast and save the
     * item with its file path through the DAO.
     */
    private void downloadAudio(ImageView imageView, AudioListResponse.DataBean dataBean, String path,boolean isShare,boolean isSetRing) {
        // The animation this download started, which its end stops.
        ObjectAnimator animator = (!isShare||!isSetRing) ? animationStart(imageView) : null;

        // setForceReDownload(true) fetches again even when a file already exists at path.
        FileDownloader.getImpl().create(dataBean.getUrl()).setPath(path).setForceReDownload(true).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The icon animation stops before either completion branch runs.
                stopAnimation(animator);
                if(isShare){
                    ShareIntentUtil.shareOneFile(getContext(), task.getTargetFilePath(), "分享");
                }else{
                    ToastUtils.show("下载成功,请在文件中查看");
                    // Storing the path with the item creates the record that downloadClick checks
                    // to skip repeat downloads.
                    dataBean.setDownloadPath(task.getTargetFilePath());
                    MaterialDataBase.getInstance(getContext()).getAudioDao().collectAudio(dataBean);
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // String.valueOf turns a null message into the text "null" before logging.
                Log.e("audio_dl",String.valueOf(e.getMessage()));
                ToastUtils.show("服务器异常,请稍后再试");
                stopAnimation(animator);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }


    /**
     * Moves the icon between -100 and +100 px vertically, 1000 ms a pass; 100 repeats make 101
     * passes, about 101 s, unless ended sooner. When it ends, animator2 animates from 0 to 0,
     * putting the icon back at rest. The returned animator lets the download callback end it.
     */
    private ObjectAnimator animationStart(ImageView imageView) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "translationY", -100f, 100f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "translationY", 0, 0f);
        animator1.setDuration(1000);
        animator1.setRepeatCount(100);
        animator1.setRepeatMode(ValueAnimator.RESTART);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
        // end() jumps to the final value and fires onAnimationEnd, which runs animator2 and resets
        // the icon.
        animator.end();
    }


    private void pauseMusic(AudioListResponse.DataBean dataBean) {
        dataBean.setPlaying(false);
        audioPlayer.pause();
        // The whole list is redrawn so the row's icon reflects the cleared flag.
        musicListAdapter.notifyDataSetChanged();
    }

    private void resetAllState() {
        List<AudioListResponse.DataBean> data = musicListAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPlaying(false);
        }

        // Redraws every row, because any of them may have held the playing flag.
        musicListAdapter.notifyDataSetChanged();

    }

    private void playMusic(AudioListResponse.DataBean dataBean) {
        // Releasing first stops whatever track was loaded before the new url starts.
        audioPlayer.release();
        audioPlayer.play(dataBean.getUrl());
        dataBean.setPlaying(true);
        musicListAdapter.notifyDataSetChanged();

        // Installed after play starts; playDuration marks the row again when a duration is
        // reported, while completion and errors clear the flag.
        audioPlayer.setAudioCallback(new AudioPlayer.AudioCallback() {
            @Override
            public void playDuration(int duration) {
                dataBean.setPlaying(true);
                musicListAdapter.notifyDataSetChanged();
            }

            @Override
            public void playProgress(int currTime, int totalTime) {

            }

            @Override
            public void playComplete() {
                dataBean.setPlaying(false);
                musicListAdapter.notifyDataSetChanged();
            }

            @Override
            public void playError(String errorMessage) {
                dataBean.setPlaying(false);
                musicListAdapter.notifyDataSetChanged();
            }

            @Override
            public void playTrial() {

            }
        });
    }

    private void initRecycleView() {
        musicListAdapter = new MusicListAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycleView.setAdapter(musicListAdapter);

    }

    private void getAudioList(int pageIndex) {
        HttpEngine.getAudioList(pageIndex, categoryId, new BaseObserver<AudioListResponse>() {
            @Override
            public void onSuccess(AudioListResponse audioListResponse) {
                List<AudioListResponse.DataBean> dataBeans = audioListResponse.getData();
                // Page 1 replaces the list, so a fresh first load never doubles rows; later pages
                // are appended.
                if (audioListResponse.getCurrent_page() == 1) {
                    musicListAdapter.setList(dataBeans);
                } else {
                    musicListAdapter.addData(dataBeans);
                }
                // Example: current_page 2 of last_page 5 gives loadMoreComplete and mPageIndex 3;
                // page 5 of 5 gives loadMoreEnd and no further requests.
                if (audioListResponse.getCurrent_page() == audioListResponse.getLast_page()) {
                    musicListAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    musicListAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = audioListResponse.getCurrent_page() + 1;
                }
                musicListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                // Marks the load as failed so the module can offer a retry; mPageIndex is left as
                // it was.
                musicListAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
