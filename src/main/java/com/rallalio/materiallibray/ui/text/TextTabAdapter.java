/*
 * Supplies one list page per tab entry, each a TextListFragment created with that entry's id as
 * its category. The page count is the size of the list given at construction.
 */
package com.rallalio.materiallibray.ui.text;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.materiallibray.bean.TextTabResponse;

import java.util.List;

public class TextTabAdapter extends FragmentStateAdapter {
    private List<TextTabResponse.InfoBean> dataBeans;

    public TextTabAdapter(@NonNull FragmentActivity fragmentActivity, List<TextTabResponse.InfoBean> dataBeans) {
        super(fragmentActivity);
        this.dataBeans = dataBeans;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position indexes the same list used for the tab titles, so page n lists the category of
        // tab n.
        return TextListFragment.newInstance(dataBeans.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }
}
