/*
 * Binds each video entry's title and cover image into a grid cell and shows a VIP badge on every
 * cell but the first two. The LoadMoreModule interface gives the adapter the load-more footer that
 * VideoListFragment drives.
 */
package com.rallalio.materiallibray.ui.video;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.bean.VideoListResponse;

public class VideoListAdapter extends BaseQuickAdapter<VideoListResponse.DataBean, BaseViewHolder> implements LoadMoreModule {

    public VideoListAdapter() {
        super(R.layout.video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoListResponse.DataBean dataBean) {
        ImageView iv=baseViewHolder.getView(R.id.image);
        ImageView vipMark=baseViewHolder.getView(R.id.vipMark);
        baseViewHolder.setText(R.id.title,dataBean.getTitle());
        // The placeholder image shows until Glide finishes loading the cover, and also in place of
        // a missing one.
        Glide.with(getContext()).load(dataBean.getImage()).placeholder(R.mipmap.place_holder).into(iv);
        // The position is the item's index in the adapter's data, so positions 0 and 1 show no
        // badge; these are the same two positions VideoListFragment lets play without a login or
        // VIP check.
        int position=getItemPosition(dataBean);
        if (position<2){
            vipMark.setVisibility(View.GONE);
        }else {
            vipMark.setVisibility(View.VISIBLE);
        }
    }
}
