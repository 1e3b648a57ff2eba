/*
 * Starts MainActivity and checks its bottom menu, its first list and its tabs, then renders the
 * screen with the first-open dialog on top into target/screenshot.png. A second case follows the
 * NavHostFragment's child fragment manager while bottom items are switched, showing that sections
 * are hidden and reused rather than created again.
 */
package com.rallalio.materiallibray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rallalio.materiallibray.ui.music.MusicFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The app starts on MainActivity with its tabs; also the README's start command. */
public class StartTest extends AppTestSupport {

    @Test
    public void startsOnVideoSectionAndWritesScreenshot() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        // The list is filled from the server, so the wait ends once the adapter holds at least one
        // row.
        idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recycleView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());

        View root = activity.getWindow().getDecorView();
        // Measure and layout are forced at 1080 by 1920, since nothing sizes the decor view in the
        // test.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The first-open agreement is a dialog in a window of its own: drawn dimmed over the screen.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        View dialogRoot = dialog.getDialog().getWindow().getDecorView();
        // AT_MOST lets the dialog take its own size up to 960 wide, narrower than the screen.
        dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        dialogRoot.layout(0, 0, dialogRoot.getMeasuredWidth(), dialogRoot.getMeasuredHeight());
        // Semi-transparent black (alpha 0x99) over the whole screen imitates the dim behind a
        // dialog.
        canvas.drawColor(0x99000000);
        // Centres the dialog: a 960 by 600 dialog, for example, is drawn from (60, 660).
        canvas.translate((1080 - dialogRoot.getWidth()) / 2f, (1920 - dialogRoot.getHeight()) / 2f);
        dialogRoot.draw(canvas);
        // Relative path, so the file lands in target under the directory the tests run from.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** Switching bottom tabs keeps each section's fragment instead of making it again. */
    @Test
    public void bottomTabsKeepTheirFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        FragmentManager sections = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getChildFragmentManager();
        // The primary navigation fragment is the section currently shown.
        Fragment video = sections.getPrimaryNavigationFragment();
        nav.setSelectedItemId(R.id.navigation_dashboard);
        Fragment music = sections.getPrimaryNavigationFragment();
        assertTrue(music instanceof MusicFragment);
        // The video fragment is hidden, not removed, when another section is chosen.
        assertTrue(video.isHidden());
        nav.setSelectedItemId(R.id.navigation_home);
        // assertSame shows the same instance comes back, not a new one.
        assertSame(video, sections.getPrimaryNavigationFragment());
        nav.setSelectedItemId(R.id.navigation_dashboard);
        assertSame(music, sections.getPrimaryNavigationFragment());
    }
}
