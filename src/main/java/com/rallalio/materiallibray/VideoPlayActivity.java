/*
 * Plays one video passed in through the launching intent, looping it in a GSY player with a title,
 * a back button and click-driven rotation to fullscreen, and lets the user set it as a live
 * wallpaper or download it. The item arrives as a serialized DataBean under the "data" extra,
 * which getIntentUrl stores in dataBean; both button listeners read that field when tapped. A
 * download passes a storage permission step, resolves a file name from the URL inside the public
 * Downloads folder, then runs FileDownloader while animator1 bounces the download icon. Lifecycle
 * callbacks pause, resume and release the shared player, and the MediaStore helpers at the end
 * copy a stream into the Movies collection.
 */
package com.rallalio.materiallibray;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.rallalio.materiallibray.bean.VideoListResponse;
import com.rallalio.materiallibray.databinding.ActivityVideoPlayBinding;
import com.rallalio.materiallibray.dialog.TipsDialog;
import com.rallalio.materiallibray.util.FileUtil;
import com.rallalio.materiallibray.util.VideoWallPaperService;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Screen for a single video item; the layout comes from ActivityVideoPlayBinding through
 * BaseActivity's binding field.
 */
public class VideoPlayActivity extends BaseActivity<ActivityVideoPlayBinding> {
    /**
     * Created in initVideo only when a "data" extra was present, so it can still be null when
     * onDestroy runs, which is why that method checks it.
     */
    private OrientationUtils orientationUtils;
    private VideoListResponse.DataBean dataBean;
    /**
     * Kept as a field so stopAnimation and a repeated animationStart can end the bounce started by
     * an earlier download.
     */
    private ObjectAnimator animator1;
    /**
     * Starts this screen for one item; the extra key "data" must match the key getIntentUrl
     * checks, and the bean travels as Serializable because that is how it is read back.
     */
    public static void goToVideoPlayActivity(Context context, VideoListResponse.DataBean dataBean) {
        Intent intent = new Intent(context,VideoPlayActivity.class);
        intent.putExtra("data",dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void setContentViewPre() {
        super.setContentViewPre();
        // FLAG_SECURE stops the window content from showing in screenshots, screen recordings and
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void initData() {
        // getIntentUrl fills dataBean and starts playback; the listeners set up next dereference
        // dataBean only when a button is tapped.
        getIntentUrl();
        initListener();
    }

    private void downloadVideo(String url,String path) {
        animationStart();
        // setForceReDownload(true) makes the task fetch the file again even if one already exists
        // at path; progress, pause and warn events are ignored and only completion and error
        // update the screen.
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
                        stopAnimation();
                        ToastUtils.show("成功下载到相册");
                        // Once the bytes are on disk the file is handed to FileUtil.saveVideo; the
                        // bounce animation is ended first so the icon settles even if that call is
                        // slow.
                        FileUtil.saveVideo(VideoPlayActivity.this,new File(path));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.show("服务器异常,请稍后再试");
                        stopAnimation();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private void initListener() {
        binding.setVideo.setOnClickListener(view ->{
            VideoWallPaperService.startWallPaper(this,dataBean.getUrl());
        });
        binding.downloadLayout.setOnClickListener(view ->{
           // Without the permission the user first sees an explanatory dialog whose confirm button
           // leads to the same downloadClick; with it, downloadClick runs at once and the request
           // returns straight to onGranted.
           if (!XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)){
                showPermissionDialog();
           }else {
                downloadClick();
           }
        });
    }

    private void downloadClick(){
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only acts when every requested permission was granted; a partial grant
                        // does nothing.
                        if (all){
                            String path = null;
                            try {
                                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                // The last URL segment is percent-decoded, so a name like
                                // "a%20b.mp4" becomes "a b.mp4" before it is placed under
                                // Downloads.
                                String fileName = URLDecoder.decode(FileUtil.getFileNameWithSuffix(dataBean.getUrl()), "utf-8");
                                File target = new File(downloadDir, fileName);
                                File parent = target.getCanonicalFile().getParentFile();
                                // The canonical parent must be the Downloads folder itself: a
                                // decoded name such as "../x.mp4" resolves one level up, fails
                                // this comparison, and the download is dropped without a message.
                                if (parent == null || !parent.equals(downloadDir.getCanonicalFile())) {
                                    return;
                                }
                                path = target.getPath();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            downloadVideo(dataBean.getUrl(),path);
                        }
                    }
                });
    }

    /**
     * The dialog only explains why storage access is needed; cancel does nothing and confirm
     * starts the real permission request in downloadClick.
     */
    private void showPermissionDialog() {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                downloadClick();
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("使用此功能需要申请存储权限,用于存储下载的素材");
        tipsDialog.setCancelText("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getSupportFragmentManager(),"");
    }

    private void getIntentUrl(){
        if (getIntent().hasExtra("data")){
            // The cast assumes the extra was written as a DataBean, as goToVideoPlayActivity does;
            // without the extra nothing is set up and dataBean stays null.
            dataBean = (VideoListResponse.DataBean) getIntent().getSerializableExtra("data");
            String videoPath = dataBean.getUrl();
            String title = dataBean.getTitle();
            Log.e("mxyang",videoPath);
            Log.e("mxyang",dataBean.getImage());
            initVideo(videoPath,title);
        }
    }

    private boolean checkIsCollect() {
        return false;
    }


    private void initVideo(String videoPath, String title) {
        // The second argument enables the player's cache; looping then replays the clip until the
        // screen pauses or closes.
        binding.videoPlayer.setUp(videoPath, true, title);
        binding.videoPlayer.setLooping(true);
        binding.videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回按键功能
        binding.videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, binding.videoPlayer);
        //外部辅助的旋转，帮助全屏
        binding.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();//单独的旋转逻辑
            }
        });

        // Lets touch gestures on the video surface control the player, such as seeking or volume
        // and brightness slides.
        binding.videoPlayer.setIsTouchWiget(true);
        binding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.videoPlayer.startPlayLogic();
    }

    private void animationStart() {
        // A second tap during a download ends the running animation first, so only one is left.
        if (animator1 != null) {
            stopAnimation();
        }
        // Moves the icon from 100 pixels above to 100 pixels below its place; 1000 ms per run with
        // 100 repeats gives up to 101 runs, about 101 seconds, unless stopAnimation ends it
        // sooner.
        animator1 = ObjectAnimator.ofFloat(binding.downloadIcon,
                "translationY",-100,100);

        // Runs from 0 to 0, so starting it from onAnimationEnd puts the icon back at its resting
        // offset after animator1 finishes or is ended.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.downloadIcon,
                "translationY",0,0);

        animator1.setDuration(1000);
        animator1.setRepeatCount(100);
        animator1.setRepeatMode(ValueAnimator.RESTART);
        animator1.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator2.start();
            }
        });
        animator1.start();
    }

    private void stopAnimation(){
        // end() jumps to the final value and fires onAnimationEnd, which in turn starts animator2
        // and recentres the icon.
        animator1.end();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the player in step with the activity, so playback stops while the screen is hidden
        // and continues when it returns.
        binding.videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSYVideoManager, not just this screen's player,
        // and then detaches the orientation listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape the first back press only clicks the fullscreen button, which runs
            // resolveByClick to rotate back; a second press then leaves the screen.
            binding.videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        binding.videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    private void testInsert(String pictureName) {
        try {
            InputStream inputStream = null;
            // Reads the named file from the app's external cache directory; any failure, including
            // a missing file, is only logged.
            File externalDownloadsDir = getExternalCacheDir();
            File notePathFile = new File(externalDownloadsDir, pictureName);
            inputStream = new FileInputStream(notePathFile);
            insert2Album(inputStream, pictureName);
        } catch (Exception e) {
            Log.d("test", e.getLocalizedMessage());
        }
    }


    private void insert2Album(InputStream inputStream, String fileName) {
        if (inputStream == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // From Android 10 the entry is placed by a relative Movies path and the system picks the
        // location; earlier versions need the full absolute path under external storage in the
        // DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + fileName);
        }
        // insert returns the new row's URI, or null if the provider refused it, in which case
        // write2File returns without copying.
        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        write2File(uri, inputStream);
    }

    private void write2File(Uri destUri, InputStream sourceIn) {
        if (destUri == null) {
            return;
        }
        if (sourceIn == null) {
            return;
        }

        try {
            OutputStream outputStream = getContentResolver().openOutputStream(destUri);
            // Copies in 1024-byte chunks until read reports -1; a 2500-byte source is written as
            // 1024, 1024 and 452 bytes, and each chunk is flushed before the next read.
            byte[] data = new byte[1024];
            int bytesRead;
            do {
                bytesRead = sourceIn.read(data);
                if (bytesRead != -1) {
                    outputStream.write(data, 0, bytesRead);
                    outputStream.flush();
                }
            } while (bytesRead != -1);
            // Both streams are closed here after the last chunk; an exception during the copy
            // jumps straight to the log line below.
            sourceIn.close();
            outputStream.close();
        } catch (Exception e) {
            Log.d("test", e.getLocalizedMessage());
        }
    }
}
