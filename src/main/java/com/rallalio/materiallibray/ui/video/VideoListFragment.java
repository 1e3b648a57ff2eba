/*
 * Shows one category's videos in a two-column grid and fetches them page by page. init builds the
 * adapter, requests the first page and wires clicks and load-more. mPageIndex is the state shared
 * between requests: it is moved forward only from a successful response that is not the last page.
 * Taps either play the video or route the user to login or the VIP screen.
 */
package com.rallalio.materiallibray.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallalio.materiallibray.VideoPlayActivity;
import com.rallalio.materiallibray.VipCenterActivity;
import com.rallalio.materiallibray.base.MyBaseFragment;
import com.rallalio.materiallibray.bean.VideoListResponse;
import com.rallalio.materiallibray.databinding.FragmentVideoListBinding;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.materiallibray.util.BuildConfigUtil;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import java.util.List;

/**
 * One tab's paged list. categoryId is the tab entry id from VideoTabAdapter and is sent with every
 * page request.
 */
public class VideoListFragment extends MyBaseFragment<FragmentVideoListBinding> {

    private static final String ARG_CATEGORY_ID = "category_id";
    private VideoListAdapter videoListAdapter;

    private int categoryId;
    /**
     * Next page to request; it starts at 1 and is set only from the server's current_page.
     */
    private int mPageIndex = 1;

    public static VideoListFragment newInstance(int categoryId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument leaves categoryId at 0, which is then sent as the category.
            categoryId = getArguments().getInt(ARG_CATEGORY_ID,0);
        }
    }

    @Override
    protected void init() {
        regToWx();
        // Must run before getVideoList, initListener and initLoadMore, since all three use
        // videoListAdapter.
        initRecycleView();
        getVideoList(mPageIndex);
        initListener();
        initLoadMore();
    }

    private void initLoadMore() {
        videoListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more fires when the list is scrolled to its end. Enabling it when the page is
        // not full also fires it when the first page is too short to fill the screen.
        videoListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        videoListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Requests whatever mPageIndex holds. After a failed request the index is unchanged, so
        // the retry fetches the same page.
        getVideoList(mPageIndex);
    }

    private void initListener() {
        videoListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // When isShowTime is false, every item plays directly. Otherwise the first two
                // items play freely; a later item needs a login, and then VIP status to play, or
                // else it opens the VIP center.
                if (!BuildConfigUtil.isShowTime()){
                    VideoPlayActivity.goToVideoPlayActivity(requireActivity(), videoListAdapter.getItem(position));
                    return;
                }
                if (position<2){
                    VideoPlayActivity.goToVideoPlayActivity(requireActivity(), videoListAdapter.getItem(position));
                }else {
                    if (!SPUtils.isLogin(requireActivity())){
                        login();
                        return;
                    }

                    if (SPUtils.isVip(requireActivity())){
                        VideoPlayActivity.goToVideoPlayActivity(requireActivity(), videoListAdapter.getItem(position));
                    }else {
                        startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                    }
                }
            }
        });
    }

    private void initRecycleView() {
        videoListAdapter=new VideoListAdapter();
        // Two columns laid out vertically; staggered rows let cells of different heights pack
        // without gaps.
        binding.recycleView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        binding.recycleView.setAdapter(videoListAdapter);
    }

    private void getVideoList(int page){
        // The request sends the field mPageIndex together with categoryId.
        HttpEngine.getVideoList(mPageIndex, categoryId, new BaseObserver<VideoListResponse>() {
            @Override
            public void onSuccess(VideoListResponse response) {
                List<VideoListResponse.DataBean> dataBeans=response.getData();
                // A response for page 1 replaces the whole list; any later page is appended to it.
                if (response.getCurrent_page()==1){
                    videoListAdapter.setList(dataBeans);
                }else {
                    videoListAdapter.addData(dataBeans);
                }

                // Example: current_page 3 with last_page 3 ends load-more, so no further request
                // is made. Current_page 1 with last_page 5 marks loading done and sets mPageIndex
                // to 2.
                if (response.getCurrent_page()==response.getLast_page()){
                    videoListAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    videoListAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex=response.getCurrent_page()+1;
                }

                videoListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorMsg) {
                // Puts the footer into its failed state; mPageIndex stays as it was.
                videoListAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

}
