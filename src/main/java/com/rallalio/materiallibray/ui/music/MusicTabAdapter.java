/*
 * Feeds a ViewPager2 with one MusicListFragment per tab, each built with that tab entry's id as
 * its category; the page count is the size of the list.
 */
package com.rallalio.materiallibray.ui.music;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.materiallibray.bean.AudioTabResponse;

import java.util.List;

public class MusicTabAdapter extends FragmentStateAdapter{

    private List<AudioTabResponse.InfoBean> dataBeans;

    public MusicTabAdapter(FragmentActivity fragmentActivity,List<AudioTabResponse.InfoBean> dataBeans) {
        super(fragmentActivity);
        this.dataBeans=dataBeans;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Position indexes the tab list directly, so it must be below getItemCount.
        return MusicListFragment.newInstance(dataBeans.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }
}
