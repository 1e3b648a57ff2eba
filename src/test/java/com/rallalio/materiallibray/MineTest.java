/*
 * Covers the Mine tab of MainActivity as the login state changes under it. openMine builds
 * MainActivity, selects the Mine item and idles. tap clicks a view and returns the class name of
 * the activity it started. confirm idles and then presses the sure button of the latest dialog.
 * Other test classes reuse these static helpers.
 */
package com.rallalio.materiallibray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.materiallibray.login.LoginActivity;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The Mine screen. */
public class MineTest extends AppTestSupport {

    static ActivityController<MainActivity> openMine() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) c.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        shadowOf(getMainLooper()).idle();
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Throws a NullPointerException if the click started nothing, so callers use it only where
        // a start is expected.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void confirm() {
        // Idles first, so the dialog opened by the preceding click is the latest one.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
    }

    /** Logged out, logged in, VIP through the login event, copy, account cancellation. */
    @Test
    public void followsLoginUntilCancelled() {
        ActivityController<MainActivity> c = openMine();
        MainActivity a = c.get();
        assertEquals("未登录", text(a, R.id.tvLoginState));
        assertEquals("V24.09.12", text(a, R.id.tvVersion));
        assertEquals(LoginActivity.class.getName(), tap(a, R.id.vipLayout));
        assertEquals(FolderActivity.class.getName(), tap(a, R.id.folderLayout));

        // Paused while logging in through LoginActivity and resumed afterwards, so the screen
        // picks up the new login when it comes back.
        c.pause();
        loginThroughApp("13900000091");
        c.resume();
        idleUntil(() -> text(a, R.id.tvLoginState).equals("用户0091"));
        assertEquals(VipCenterActivity.class.getName(), tap(a, R.id.vipLayout));
        a.findViewById(R.id.customerLayout).performClick();
        // Tapping the customer row copies the service number, vibrates for 200 ms and toasts.
        assertEquals("800800", a.getSystemService(ClipboardManager.class).getPrimaryClip()
                .getItemAt(0).getText().toString());
        assertEquals(200, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        server.setVip("13900000091", true);
        // An empty LoginResponse is posted straight on EventBus; the screen toasts and then shows
        // the VIP state now set on the server.
        EventBus.getDefault().post(new LoginResponse());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Expiry is expected one year from today, in LocalDate's yyyy-MM-dd form followed by 到期.
        idleUntil(() -> text(a, R.id.mTvExpiredTime).equals(LocalDate.now().plusYears(1) + "到期"));

        // Account cancellation asks for confirmation; afterwards the stored login is cleared and
        // the label is back to logged out.
        a.findViewById(R.id.zhuXiaoLayout).performClick();
        confirm();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin(app));
        assertEquals("未登录", text(a, R.id.tvLoginState));
        c.pause().stop().destroy();
    }

    /** Logging out through its confirm dialog clears the login. */
    @Test
    public void logoutClearsLogin() {
        loginThroughApp("13900000092");
        ActivityController<MainActivity> c = openMine();
        MainActivity a = c.get();
        idleUntil(() -> text(a, R.id.tvLoginState).equals("用户0092"));
        a.findViewById(R.id.tvLoginOut).performClick();
        confirm();
        assertFalse(SPUtils.isLogin(app));
        assertEquals("未登录", text(a, R.id.tvLoginState));
        c.pause().stop().destroy();
    }
}
