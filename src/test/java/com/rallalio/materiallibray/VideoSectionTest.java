/*
 * Opens MainActivity on a chosen bottom section and works on the list in that section's current
 * fragment. view reaches the fragment through the NavHostFragment's primary navigation fragment,
 * so the helpers see whichever section is selected. row scrolls the list so the position has a
 * view holder before returning its item view. The static helpers are shared with the text section
 * test.
 */
package com.rallalio.materiallibray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rallalio.materiallibray.bean.VideoListResponse;
import com.rallalio.materiallibray.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The video section's tabs, paged grid and VIP gate. */
public class VideoSectionTest extends AppTestSupport {

    static MainActivity section(int navId) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the section MainActivity starts on, so it is not selected again.
        if (navId != R.id.navigation_home) {
            ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(navId);
        }
        // Waits for the list view to exist and hold at least four rows, enough for the positions
        // the cases tap.
        idleUntil(() -> view(a, R.id.recycleView) != null && rows(a).getData().size() >= 4);
        return a;
    }

    static View view(MainActivity a, int id) {
        Fragment f = ((NavHostFragment) a.getSupportFragmentManager().findFragmentById(
                R.id.nav_host_fragment_activity_main)).getChildFragmentManager().getPrimaryNavigationFragment();
        // Null while the fragment has no view yet, which keeps the wait in section from throwing.
        return f.getView() == null ? null : f.getView().findViewById(id);
    }

    static BaseQuickAdapter<?, ?> rows(MainActivity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) view(a, R.id.recycleView)).getAdapter();
    }

    static View row(MainActivity a, int position) {
        RecyclerView list = (RecyclerView) view(a, R.id.recycleView);
        list.scrollToPosition(position);
        // A short idle lets the list lay out the scrolled-to row; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String tabs(MainActivity a) {
        TabLayout tabs = (TabLayout) view(a, R.id.tabLayout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(' ');
        }
        // trim drops the space after the last name, giving for example 风景 城市 动物.
        return names.toString().trim();
    }

    static Intent started(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private Intent tap(MainActivity a, int position) {
        row(a, position).performClick();
        return started(a);
    }

    /** The server's tabs, the first category's rows; a tap on the first plays it. */
    @Test
    public void showsTabsAndPlaysFirstItem() {
        MainActivity a = section(R.id.navigation_home);
        assertEquals("风景 城市 动物", tabs(a));
        Intent play = tap(a, 0);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("山间云海", ((VideoListResponse.DataBean) play.getSerializableExtra("data")).getTitle());
    }

    /** Positions 0–1 free; later ones need a login, then VIP. */
    @Test
    public void vipGate() {
        MainActivity a = section(R.id.navigation_home);
        // Position 1 is still free and plays without a login.
        assertEquals(VideoPlayActivity.class.getName(), tap(a, 1).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(a, 2).getComponent().getClassName());
        loginThroughApp("13900000501");
        // Logged in without VIP, the same row leads to the VIP centre.
        assertEquals(VipCenterActivity.class.getName(), tap(a, 2).getComponent().getClassName());
        server.setVip("13900000501", true);
        // Logging in again after the server marks the mobile as VIP updates the stored VIP state
        // before the row is tapped.
        loginThroughApp("13900000501");
        Intent play = tap(a, 2);
        assertEquals("草原日落", ((VideoListResponse.DataBean) play.getSerializableExtra("data")).getTitle());
    }

    /** Page 2 is appended to page 1 and, being the last, ends load-more. */
    @Test
    public void pagesAppendUntilLast() {
        MainActivity a = section(R.id.navigation_home);
        ((RecyclerView) view(a, R.id.recycleView)).scrollToPosition(4);
        idleUntil(() -> rows(a).getData().size() == 6
                && rows(a).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // Ids 1 to 6 in order show page 2 was appended after page 1, not put in its place.
        for (int i = 0; i < 6; i++) {
            assertEquals(i + 1, ((VideoListResponse.DataBean) rows(a).getItem(i)).getId());
        }
    }

    /** A page that fails marks load-more failed, and a tap on its footer retries it. */
    @Test
    public void failedPageCanBeRetried() {
        for (int navId : new int[]{R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications}) {
            // The server fails every page after the first; finally resets the limit to
            // Integer.MAX_VALUE, so later sections and tests load normally.
            server.failPagesAfter(1);
            MainActivity a;
            try {
                a = section(navId);
                ((RecyclerView) view(a, R.id.recycleView)).scrollToPosition(4);
                idleUntil(() -> rows(a).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
            } finally {
                server.failPagesAfter(Integer.MAX_VALUE);
            }
            // With four rows loaded, position 4 is the load-more footer; clicking it retries the
            // page, which now succeeds and brings the total to six.
            row(a, 4).performClick();
            idleUntil(() -> rows(a).getData().size() == 6);
        }
    }
}
