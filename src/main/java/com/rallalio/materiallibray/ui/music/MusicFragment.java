/*
 * Builds the tabbed audio screen from the server's tab list. init requests the tabs, and only a
 * successful reply calls initTabLayout. That method builds the pager adapter and tab titles from
 * the same list.
 */
package com.rallalio.materiallibray.ui.music;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rallalio.materiallibray.bean.AudioTabResponse;
import com.rallalio.materiallibray.databinding.FragmentMusicBinding;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.net.observer.BaseObserver;

public class MusicFragment extends BaseFragment<FragmentMusicBinding> {

    private MusicTabAdapter musicTabAdapter;

    @Override
    protected void init() {
        // On failure nothing is set up, so the pager stays without an adapter or tabs.
        HttpEngine.getAudioTab(new BaseObserver<AudioTabResponse>() {
            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(AudioTabResponse audioTabResponse) {
                initTabLayout(audioTabResponse);
            }
        });
    }

    private void initTabLayout(AudioTabResponse audioTabResponse) {
        musicTabAdapter = new MusicTabAdapter(requireActivity(), audioTabResponse.getInfo());
        // Keeps one page on each side of the current one created.
        binding.viewPager.setOffscreenPageLimit(1);
        // The adapter must be set before attach, because TabLayoutMediator throws when the
        // ViewPager2 has no adapter.
        binding.viewPager.setAdapter(musicTabAdapter);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The position indexes the same list the adapter was built from, so tab count and
                // titles line up with the pages.
                tab.setText(audioTabResponse.getInfo().get(position).getName());
            }
        }).attach();
    }

}
