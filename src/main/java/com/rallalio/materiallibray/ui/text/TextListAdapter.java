/*
 * Binds each text item to a row that shows its image (loaded from the item URL with Glide), its
 * title, and a marker view. The marker is hidden on the first two rows and shown on all later
 * rows. The copy, share and download views are registered as child-click targets, and the hosting
 * list fragment handles those clicks.
 */
package com.rallalio.materiallibray.ui.text;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.bean.TextListResponse;

public class TextListAdapter extends BaseQuickAdapter<TextListResponse.InfoBean.DataBean,BaseViewHolder> implements LoadMoreModule {


    public TextListAdapter(){
        super(R.layout.text_item);
        addChildClickViewIds(R.id.copyTv);
        addChildClickViewIds(R.id.shareTv);
        addChildClickViewIds(R.id.downloadLayout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, TextListResponse.InfoBean.DataBean dataBean) {
        ShapeableImageView image = baseViewHolder.getView(R.id.image);
        ImageView vipMark = baseViewHolder.getView(R.id.vipMark);
        Glide.with(getContext()).load(dataBean.getUrl()).into(image);
        baseViewHolder.setText(R.id.titleTv,dataBean.getTitle());
        // Rows 0 and 1 hide the marker, and row 2 onward show it. Both branches set the visibility
        // explicitly because row views are recycled across positions.
        if(getItemPosition(dataBean) < 2){
            vipMark.setVisibility(View.GONE);
        }else {
            vipMark.setVisibility(View.VISIBLE);
        }
    }
}
