/*
 * Lists the collected audio records from MaterialDataBase and lets the user play or pause, share,
 * or remove each one. initData sets the path tip, takes the player from AudioPlayer.getPlayer(),
 * builds the adapter, attaches the row listener and loads the data, in that order. Play state
 * lives in each record's playing flag and is pushed to the list with notifyDataSetChanged. Taps
 * first clear every flag, then play or pause sets the tapped record, and player callbacks update
 * it later. Removing a record goes through a confirm dialog and reloads the whole list from the
 * database.
 */
package com.rallalio.materiallibray;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallalio.materiallibray.adapter.AudioDownloadAdapter;
import com.rallalio.materiallibray.bean.AudioListResponse;
import com.rallalio.materiallibray.dao.MaterialDataBase;
import com.rallalio.materiallibray.databinding.ActivityFolderBinding;
import com.rallalio.materiallibray.dialog.TipsDialog;
import com.rallalio.materiallibray.util.AudioPlayer;
import com.rallalio.materiallibray.util.ShareIntentUtil;
import com.rallalio.mylibrary.base.BaseActivity;

import java.util.List;

public class FolderActivity extends BaseActivity<ActivityFolderBinding> {


    private AudioDownloadAdapter audioDownloadAdapter;
    private AudioPlayer audioPlayer;
    /**
     * Set once a track is started from this screen. If nothing was played here, onDestroy leaves
     * the player untouched.
     */
    private boolean hasPlayed;

    @Override
    protected void initData() {
        binding.pathTipsTv.setText("下载路径:sdcard/MaterialLibrary/Audio");
        audioPlayer = AudioPlayer.getPlayer();
        // initRecycleView must come before initListener, which registers its listener on the
        // adapter created there; in the other order audioDownloadAdapter would still be null.
        initRecycleView();
        initListener();
        getData();
    }

    private void initListener() {
        binding.backImg.setOnClickListener(v -> finish());
        audioDownloadAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if( viewId == R.id.playIcon){
                    // Every flag is cleared first, so after the toggle at most the tapped record
                    // is marked as playing.
                    resetAllState();
                    // isPlaying is checked first, so getPath is only compared while something
                    // plays. Only the record whose URL is currently playing gets paused; a paused,
                    // different or idle item goes to playMusic.
                    if(audioPlayer.isPlaying() &&
                            audioPlayer.getPath().equals(audioDownloadAdapter.getItem(position).getUrl())){
                        pauseMusic(audioDownloadAdapter.getItem(position));
                    }else {
                        playMusic(audioDownloadAdapter.getItem(position));
                    }
                } else if(viewId== R.id.deleteIcon){
                    showDeleteDialog(audioDownloadAdapter.getItem(position));
                }else if (viewId== R.id.shareImg) {
                    // Shares the downloaded file at getDownloadPath, not the remote URL that
                    // playback uses.
                    ShareIntentUtil.shareOneFile(FolderActivity.this,audioDownloadAdapter.getItem(position).getDownloadPath(),"分享");
                }
            }
        });
    }

    /**
     * The player is only paused, so a later tap on this item finds isPlaying false and goes to
     * playMusic, which releases the player and starts the URL again rather than resuming.
     */
    private void pauseMusic(AudioListResponse.DataBean item) {
        item.setPlaying(false);
        audioPlayer.pause();
        audioDownloadAdapter.notifyDataSetChanged();
    }

    private void initRecycleView() {
        audioDownloadAdapter = new AudioDownloadAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(audioDownloadAdapter);
    }

    private void getData() {
        // Runs synchronously. It is called again after each removal to rebuild the list.
        List<AudioListResponse.DataBean> collectAudioListByAll = MaterialDataBase.getInstance(this).getAudioDao().getCollectAudioListByAll();
        // Null and empty results are handled alike: the list is cleared, the path tip hidden and
        // the empty layout shown.
        if(collectAudioListByAll==null||collectAudioListByAll.size()==0){
            audioDownloadAdapter.setList(null);
            binding.pathTipsTv.setVisibility(View.GONE);
            audioDownloadAdapter.setEmptyView(getEmptyView());
        }else {
            binding.pathTipsTv.setVisibility(View.VISIBLE);
            audioDownloadAdapter.setList(collectAudioListByAll);
        }
    }
    private void resetAllState() {
        List<AudioListResponse.DataBean> data = audioDownloadAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPlaying(false);
        }
        audioDownloadAdapter.notifyDataSetChanged();
    }

    /**
     * Releases whatever the player held, starts this record's URL and replaces the player
     * callback. The new callback captures this record, so later events change only its flag.
     */
    private void playMusic(AudioListResponse.DataBean dataBean) {
        audioPlayer.release();
        audioPlayer.play(dataBean.getUrl());
        hasPlayed = true;
        dataBean.setPlaying(true);
        audioDownloadAdapter.notifyDataSetChanged();
        audioPlayer.setAudioCallback(new AudioPlayer.AudioCallback() {
            @Override
            public void playDuration(int totalTime) {
                dataBean.setPlaying(true);
                audioDownloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void playProgress(int currentTime, int totalTime) {

            }

            // Completion and errors both clear the flag of the captured record, so its row goes
            // back to the stopped state.
            @Override
            public void playComplete() {
                dataBean.setPlaying(false);
                audioDownloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void playError(String errorMessage) {
                dataBean.setPlaying(false);
                audioDownloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void playTrial() {


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A track started here stops with the screen, and the player lets go of the callback that
        // holds this activity.
        if (hasPlayed) {
            audioPlayer.release();
            audioPlayer.setAudioCallback(null);
        }
    }

    /**
     * The view is inflated against the recycle view for its layout params but not attached
     * (false), because the adapter adds the empty view itself.
     */
    private View getEmptyView() {
        return LayoutInflater.from(this)
                .inflate(R.layout.empty_view, binding.recycleView, false);
    }

    /**
     * The record is uncollected by id and the list reloaded only when the user confirms; cancel
     * does nothing.
     */
    private void showDeleteDialog(AudioListResponse.DataBean dataBean) {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                MaterialDataBase.getInstance(FolderActivity.this).getAudioDao().unCollectAudioById(dataBean.getId());
                getData();
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setCancelText("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getSupportFragmentManager(),"aa");
    }
}
