/*
 * Supplies the video pager with one VideoListFragment per category entry, passing each entry's id.
 * The page count is the list's size.
 */
package com.rallalio.materiallibray.ui.video;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.materiallibray.bean.VideoTabResponse;

import java.util.List;

public class VideoTabAdapter extends FragmentStateAdapter {
    private List<VideoTabResponse.InfoBean>dataBeans;
    public VideoTabAdapter(@NonNull FragmentActivity fragmentActivity, List<VideoTabResponse.InfoBean>dataBeans) {
        super(fragmentActivity);
        this.dataBeans=dataBeans;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 calls this when a page is first needed; a page restored from saved state is
        // not created again.
        return VideoListFragment.newInstance(dataBeans.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }
}
