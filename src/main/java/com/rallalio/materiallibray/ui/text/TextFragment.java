/*
 * Loads the tab list for the text section and, once it arrives, builds a pager with one list page
 * per tab, labelling each tab with that entry's name. The same response list feeds both the pager
 * adapter and the tab titles, so page positions and tab positions line up.
 */
package com.rallalio.materiallibray.ui.text;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rallalio.materiallibray.bean.TextTabResponse;
import com.rallalio.materiallibray.databinding.FragmentTextBinding;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.net.observer.BaseObserver;

public class TextFragment extends BaseFragment<FragmentTextBinding> {

    private TextTabAdapter textTabAdapter;

    @Override
    protected void init() {
        // The pager is only built inside the success callback, because the number of tabs and
        // their names come from this response.
        HttpEngine.getTextTab(new BaseObserver<TextTabResponse>() {
            @Override
            public void onSuccess(TextTabResponse response) {
                initTabLayout(response);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void initTabLayout(TextTabResponse response) {
        textTabAdapter = new TextTabAdapter(requireActivity(),response.getInfo());
        binding.viewPager.setOffscreenPageLimit(1);
        // The adapter is set before the mediator is attached, because TabLayoutMediator.attach
        // needs the pager to already have an adapter.
        binding.viewPager.setAdapter(textTabAdapter);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(response.getInfo().get(position).getName());
            }
        }).attach();
    }
}
