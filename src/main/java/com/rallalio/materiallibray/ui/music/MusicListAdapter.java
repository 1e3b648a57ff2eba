/*
 * Binds audio list rows: title, VIP mark and play state. Clicks on the play, share and download
 * views go to the adapter's child-click listener instead of the item click. LoadMoreModule enables
 * the library's load-more paging.
 */
package com.rallalio.materiallibray.ui.music;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.bean.AudioListResponse;

public class MusicListAdapter extends BaseQuickAdapter<AudioListResponse.DataBean, BaseViewHolder> implements LoadMoreModule {
    public MusicListAdapter() {
        super(R.layout.music_item);
        // Only views registered here fire child-click events.
        addChildClickViewIds(R.id.playIcon);
        addChildClickViewIds(R.id.shareImg);
        addChildClickViewIds(R.id.downloadIcon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AudioListResponse.DataBean dataBean) {
        ImageView vipMark = baseViewHolder.getView(R.id.vipMark);
        ImageView playIcon = baseViewHolder.getView(R.id.playIcon);

        // The first two items are free; the rest carry the VIP mark
        int itemPosition = getItemPosition(dataBean);
        // For example, positions 0 and 1 hide the mark and position 2 shows it. The position comes
        // from looking the bean up in the adapter's data, not from the holder.
        if (itemPosition < 2) {
            vipMark.setVisibility(View.GONE);
        } else {
            vipMark.setVisibility(View.VISIBLE);
        }

        baseViewHolder.setText(R.id.title, dataBean.getTitle());

        // The icon's selected state follows isPlaying, so updating the bean and notifying the
        // adapter changes the icon on the next bind.
        playIcon.setSelected(dataBean.isPlaying());
    }
}
