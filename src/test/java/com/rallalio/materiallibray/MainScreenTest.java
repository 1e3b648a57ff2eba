/*
 * Exercises MainActivity's first-open agreement dialog, its floating ad and its back handling,
 * plus the ad switch on the Mine tab. The static helpers open the activity and idle the main
 * looper, fetch views from the DialogFragment tagged dialog, and find the AdView among the
 * window's decor children, returning null when none was added. The effects of the stored
 * first-open and ad-show flags are checked on a newly created activity.
 */
package com.rallalio.materiallibray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallalio.materiallibray.login.LoginActivity;
import com.rallalio.materiallibray.util.AdView;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The first-open agreement, the floating ad and back-to-exit on MainActivity, and the Mine screen's ad switch. */
public class MainScreenTest extends AppTestSupport {

    static MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles once, so work posted during setup, such as showing the agreement dialog, has run
        // before the caller looks.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static View agreement(MainActivity a, int id) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(id);
    }

    /**
     * Only the decor view's direct children are searched.
     */
    static AdView ad(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AdView) return (AdView) decor.getChildAt(i);
        }
        return null;
    }

    /** The agreement's link with and without network, cancel closes, agree ends the dialog. */
    @Test
    public void firstOpenAgreement() {
        MainActivity a = open();
        TextView tv = (TextView) agreement(a, R.id.tv_content);
        ClickableSpan link = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)[0];
        // One-element array, so the lambda can hand the started intent out.
        Intent[] h5 = new Intent[1];
        idleUntil(() -> {
            link.onClick(tv);
            h5[0] = shadowOf(a).getNextStartedActivity();
            return h5[0] != null;
        });
        assertEquals(H5Activity.class.getName(), h5[0].getComponent().getClassName());
        assertTrue(h5[0].getStringExtra("url").endsWith("/files/user_agreement.html"));
        // Reports a disconnected Wi-Fi network, after which the same link only toasts the
        // connection hint and starts nothing.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        link.onClick(tv);
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        agreement(a, R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());

        // A second activity is opened for the agree path; agreeing clears the first-open flag, and
        // a third activity then shows no dialog.
        agreement(open(), R.id.tv_sure).performClick();
        assertFalse(SPUtils.getIsFirstOpen(app));
        assertNull(open().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** The first back press shows the hint, a second one right after exits. */
    @Test
    public void backTwiceExits() {
        MainActivity a = open();
        // The first press only shows the hint; the second, made with no clock advance in between,
        // finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** The floating ad shows its image, opens its link, reports the click and closes; an app ad without a store. */
    @Test
    public void floatingAd() {
        MainActivity a = open();
        AdView ad = ad(a);
        ImageView image = (ImageView) ad.getChildAt(0);
        // Waits until the ad is visible and its image has a drawable before tapping.
        idleUntil(() -> ad.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        // Server click count as a baseline; each tap must add exactly one report.
        int clicks = server.clickCount();
        image.performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/files/ad.html"));
        // The click report is awaited on its own, since the view intent is already recorded right
        // after the tap.
        idleUntil(() -> server.clickCount() == clicks + 1);
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, ad.getVisibility());

        // Ad type 2 is the app ad; finally resets it to 1, so later tests see the usual link ad.
        server.setAdType(2);
        try {
            // With activity checking on, starting an intent no registered activity can handle
            // fails, as on a device without a store; the click must still be reported.
            shadowOf(app).checkActivities(true);
            AdView appAd = ad(open());
            idleUntil(() -> appAd.getVisibility() == View.VISIBLE);
            appAd.getChildAt(0).performClick();
            idleUntil(() -> server.clickCount() == clicks + 2);
        } finally {
            server.setAdType(1);
        }
    }

    /** A VIP turns the ad switch off; the next MainActivity adds no ad and shows it off. */
    @Test
    public void vipTurnsAdsOff() {
        loginThroughApp("13900000101");
        server.setVip("13900000101", true);
        // openMine opens MainActivity on the Mine tab; the ad is present because this activity
        // started before the switch was turned off.
        ActivityController<MainActivity> c = MineTest.openMine();
        MainActivity a = c.get();
        assertNotNull(ad(a));
        // The expiry time shows once the VIP info has loaded, after which the switch acts instead
        // of redirecting.
        idleUntil(() -> a.findViewById(R.id.mTvExpiredTime).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.imgSlide).performClick();
        assertFalse(SPUtils.isAdShow(app));
        c.pause().stop().destroy();

        // A new activity sees the cleared flag: no ad is added and the switch shows its slide_open
        // image.
        c = MineTest.openMine();
        assertNull(ad(c.get()));
        ImageView slide = c.get().findViewById(R.id.imgSlide);
        assertEquals(R.mipmap.slide_open, shadowOf(slide.getDrawable()).getCreatedFromResId());
        slide.performClick();
        assertTrue(SPUtils.isAdShow(app));
        c.pause().stop().destroy();
    }

    /** Without VIP the switch leads to login or the VIP centre and stays on. */
    @Test
    public void switchNeedsVip() {
        ActivityController<MainActivity> c = MineTest.openMine();
        // Logged out, the switch starts LoginActivity; MineTest.tap returns the started activity's
        // class name.
        assertEquals(LoginActivity.class.getName(), MineTest.tap(c.get(), R.id.imgSlide));
        c.pause().stop().destroy();
        loginThroughApp("13900000102");
        c = MineTest.openMine();
        MainActivity a = c.get();
        // Waiting for the user name, 用户 plus the last four digits, means the user info has loaded
        // before the switch is tapped.
        idleUntil(() -> MineTest.text(a, R.id.tvLoginState).equals("用户0102"));
        assertEquals(VipCenterActivity.class.getName(), MineTest.tap(a, R.id.imgSlide));
        assertTrue(SPUtils.isAdShow(app));
        c.pause().stop().destroy();
    }
}
