/*
 * Drives LoginActivity through its phone and code fields, its agreement check box and its buttons,
 * and reads each result from toasts, shown dialogs, stored preferences or the test server. The tap
 * helper waits for a new toast with the expected text, so each validation step is confirmed before
 * the next field is typed. During the good-login case the test subscribes itself to EventBus, so
 * onLogin records the posted LoginResponse together with the access token stored at that moment.
 */
package com.rallalio.materiallibray;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.rallalio.materiallibray.login.LoginActivity;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone login through LoginActivity and PhoneLoginFragment. */
public class LoginTest extends AppTestSupport {
    private LoginActivity a;
    private LoginResponse event;
    /**
     * Token read inside the event handler, so the test can tell the token was already stored when
     * the event went out.
     */
    private String tokenAtEvent;
    private UserInfoResponse user;

    @Subscribe
    public void onLogin(LoginResponse e) {
        event = e;
        tokenAtEvent = SPUtils.getAccessToken(app);
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Counting toasts before the click stops a toast with the same text from an earlier step from
     * satisfying the wait.
     */
    private void tap(int id, String toast) {
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > n && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void start() {
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The code request's checks, its send and the countdown. */
    @Test
    public void codeRequest() {
        start();
        // Dialog count as a baseline: a request rejected by the local checks must not open any
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(R.id.getCodeTv, "请输入手机号");
        // Ten digits, one short of the eleven the accepted number has, so the format check answers
        // rather than the empty check.
        type(R.id.phoneEdit, "1390000111");
        tap(R.id.getCodeTv, "请输入正确手机号");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        type(R.id.phoneEdit, "13900001111");
        tap(R.id.getCodeTv, "发送成功");
        assertNotNull(server.lastCode("13900001111"));
        // The label must read a remaining-seconds value in the fifties, so the countdown has
        // started and is still running.
        idleUntil(() -> ((TextView) a.findViewById(R.id.getCodeTv)).getText().toString().matches("还剩5\\d秒"));
        assertFalse(a.findViewById(R.id.getCodeTv).isEnabled());
    }

    /** The login's checks send nothing, a wrong code is told and logs nobody in; the agreement link. */
    @Test
    public void loginChecks() {
        start();
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(R.id.loginTv, "请输入手机号");
        type(R.id.phoneEdit, "13900002222");
        tap(R.id.loginTv, "请输入验证码");
        type(R.id.codeEdit, "0000");
        tap(R.id.loginTv, "请同意相关用户协议");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        a.findViewById(R.id.agreeCheck).performClick();
        // Only after the box is ticked does the login reach the server, which rejects the made-up
        // code 0000.
        tap(R.id.loginTv, "验证码错误");
        assertFalse(SPUtils.isLogin(a));
        assertFalse(a.isFinishing());

        TextView tips = a.findViewById(R.id.userTipsTv);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // The click is repeated on each round of the wait until an intent for H5Activity with the
        // agreement URL has been recorded.
        idleUntil(() -> {
            link.onClick(tips);
            Intent i = shadowOf(a).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(H5Activity.class.getName())
                    && "http://127.0.0.1:8089/files/user_agreement.html".equals(i.getStringExtra("url"));
        });
    }

    /** A good login is stored, announced and closes the screen. */
    @Test
    public void goodLogin() {
        String mobile = "13900003333";
        server.setVip(mobile, true);
        // Registered only around the login and unregistered in finally, so a failing step does not
        // leave this test subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            start();
            type(R.id.phoneEdit, mobile);
            tap(R.id.getCodeTv, "发送成功");
            type(R.id.codeEdit, server.lastCode(mobile));
            a.findViewById(R.id.agreeCheck).performClick();
            a.findViewById(R.id.loginTv).performClick();
            idleUntil(a::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNotNull(event);
        assertEquals(SPUtils.getAccessToken(app), tokenAtEvent);
        assertTrue(SPUtils.isLogin(app));
        assertTrue(SPUtils.isVip(app));
        // Asks the server for the user info with the stored token; the expected name is 用户 plus
        // the mobile's last four digits, here 3333.
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse r) {
                user = r;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        idleUntil(() -> user != null);
        assertEquals("用户3333", user.getUsername());
        // The uid is read straight from the material_sp preferences, where 0 is the default when
        // the key is absent, so a positive value means one was stored.
        assertTrue(app.getSharedPreferences("material_sp", 0).getInt("uid", 0) > 0);
    }
}
