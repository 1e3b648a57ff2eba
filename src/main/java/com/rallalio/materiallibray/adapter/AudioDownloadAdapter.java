package com.rallalio.materiallibray.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.bean.AudioListResponse;

/**
 * Rows of the downloaded-audio folder. Play, share and delete go to the item-child click listener.
 */
public class AudioDownloadAdapter extends BaseQuickAdapter<AudioListResponse.DataBean, BaseViewHolder> {

    public AudioDownloadAdapter() {
        super(R.layout.audio_download_item);
        addChildClickViewIds(R.id.playIcon, R.id.shareImg, R.id.deleteIcon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AudioListResponse.DataBean dataBean) {
        baseViewHolder.setText(R.id.title, dataBean.getTitle());
        // Set on every bind because recycled rows keep the previous item's selected state.
        baseViewHolder.getView(R.id.playIcon).setSelected(dataBean.isPlaying());
    }
}
