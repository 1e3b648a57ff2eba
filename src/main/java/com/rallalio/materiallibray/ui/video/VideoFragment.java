/*
 * Loads the list of video categories from the server and, once it arrives, builds a ViewPager2
 * with one list page per category, with a tab strip labelled by category name. Nothing is attached
 * to the pager until the request succeeds.
 */
package com.rallalio.materiallibray.ui.video;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rallalio.materiallibray.bean.VideoTabResponse;
import com.rallalio.materiallibray.databinding.FragmentVideoBinding;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.net.observer.BaseObserver;

public class VideoFragment extends BaseFragment<FragmentVideoBinding> {
    private VideoTabAdapter videoTabAdapter;
    @Override
    protected void init() {
        HttpEngine.getVideoTab(new BaseObserver<VideoTabResponse>() {
            @Override
            public void onSuccess(VideoTabResponse response) {
               initTabLayout(response);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void initTabLayout(final VideoTabResponse response) {
        videoTabAdapter=new VideoTabAdapter(requireActivity(),response.getInfo());
        // Keeps one page on each side of the current one created, so the next tab's list is
        // already loaded when the user swipes to it.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(videoTabAdapter);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Labels come from the same list the adapter builds pages from, so tab i
                        // and page i always refer to the same category.
                        tab.setText(response.getInfo().get(position).getName());
                    }
                }
        ).attach();
    }

}
