/*
 * Robolectric tests of the VIP centre screen. One test opens the screen from the third row of the
 * main list as a non-VIP user, checks a plan row's labels, places one unpaid WeChat order and one
 * unpaid Alipay order, and leaves through the confirmation dialog. The other marks the user VIP on
 * the server before login and expects the back button to finish the screen at once. The pay helper
 * records the server's order count and the toast count before its click, so it can wait for the
 * new toast and then inspect only the order that click added.
 */
package com.rallalio.materiallibray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The VIP centre. */
public class VipCenterTest extends AppTestSupport {

    private static String text(RecyclerView list, int pos, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a pay button, then expects a new toast saying payment did not complete and exactly
     * one new server order ending with the given ":vip:pay_type:amount". The new order is found at
     * the list size read before the click: with 1 earlier order, it is all.get(1).
     */
    private static void pay(RecyclerView list, int pos, int id, String order) {
        int orders = server.orders().size();
        int toasts = ShadowToast.shownToastCount();
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        List<String> all = server.orders();
        assertEquals(orders + 1, all.size());
        assertTrue(all.get(orders), all.get(orders).endsWith(order));
    }

    /** A locked item leads here; plans, unpaid orders of both kinds, the leave dialog. */
    @Test
    public void lockedItemPlansPayAndLeave() {
        loginThroughApp("13700001111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = main.findViewById(R.id.recycleView);
        idleUntil(() -> videos.getAdapter().getItemCount() > 2);
        // The extra idle lets the list lay out its rows after the adapter fills, so
        // findViewHolderForAdapterPosition finds a holder for row 2 rather than null.
        shadowOf(getMainLooper()).idle();
        videos.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), intent.getComponent().getClassName());

        VipCenterActivity a = Robolectric.buildActivity(VipCenterActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycleView);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(getMainLooper()).idle();
        assertEquals("季度会员", text(list, 1, R.id.tvVipLevel));
        assertEquals("微信 ¥25.00", text(list, 1, R.id.tvWechatAmount));
        assertEquals("支付宝 ¥25.00", text(list, 1, R.id.tvAliAmount));
        // By the order suffixes, row 0 is plan 1 and row 2 is plan 3. Both orders stay unpaid, so
        // the user is still not VIP afterwards.
        pay(list, 0, R.id.tvWechatAmount, ":1:wechat:9.90");
        pay(list, 2, R.id.tvAliAmount, ":3:alipay:88.00");
        assertFalse(SPUtils.isVip(a));

        a.findViewById(R.id.backImg).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("noVip");
        // For a non-VIP user, back shows the noVip dialog and leaves the activity open; the
        // dialog's cancel button is what finishes it.
        assertFalse(a.isFinishing());
        TextView leave = dialog.requireView().findViewById(R.id.cancelButton);
        assertEquals("残忍离开", leave.getText().toString());
        leave.performClick();
        assertTrue(a.isFinishing());
    }

    /** A VIP user leaves without the dialog. */
    @Test
    public void vipLeavesAtOnce() {
        // Calling setVip before login makes the server create the user, so the login that follows
        // already reports VIP.
        server.setVip("13700002222", true);
        loginThroughApp("13700002222");
        VipCenterActivity a = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        a.findViewById(R.id.backImg).performClick();
        assertTrue(a.isFinishing());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("noVip"));
    }
}
