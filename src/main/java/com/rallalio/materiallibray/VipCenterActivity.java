/*
 * Lists VIP plans from the server and lets the user pay for one by WeChat or Alipay. initData
 * attaches VipAdapter and fetches the plans. A tap on a plan's price view asks the server for an
 * order, then hands it to the matching payment SDK. After an Alipay result of 9000 the user info
 * is fetched again and its VIP flag stored through SPUtils, and onBackPressed reads that stored
 * flag to choose between leaving and showing the retention dialog.
 */
package com.rallalio.materiallibray;


import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.materiallibray.databinding.ActivityVipCenterBinding;
import com.rallalio.materiallibray.dialog.NoVipTipsDialog;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.materiallibray.util.Constants;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * VIP centre: the plans from the server, each payable by WeChat or Alipay. The VIP flag is only
 * ever taken from the server's user info, never set here.
 */
public class VipCenterActivity extends BaseActivity<ActivityVipCenterBinding> {
    /**
     * Alipay's resultStatus for a completed payment; any other code, or a missing one, counts as
     * not paid.
     */
    private static final String ALIPAY_PAID = "9000";

    /**
     * Set in initData before getPayConfig runs, so the success callback has an adapter to fill.
     */
    private VipAdapter vipAdapter;

    @Override
    protected void initData() {
        // Back goes through onBackPressed, so a user without VIP sees the dialog here too.
        binding.backImg.setOnClickListener(v -> onBackPressed());
        vipAdapter = new VipAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(vipAdapter);
        // Looks up the tapped row's plan by position; VipAdapter registers only the two price ids,
        // so no other child reaches this listener.
        vipAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PayConfigResponse.InfoBean plan = vipAdapter.getItem(position);
            if (view.getId() == R.id.tvWechatAmount) {
                weChatPay(plan);
            } else if (view.getId() == R.id.tvAliAmount) {
                aliPay(plan);
            }
        });
        getPayConfig();
    }

    private void getPayConfig() {
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this) {
            @Override
            public void onSuccess(PayConfigResponse response) {
                // setList replaces the rows instead of adding to them, so loading again shows no
                // duplicates.
                vipAdapter.setList(response.getInfo());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void weChatPay(PayConfigResponse.InfoBean plan) {
        // Sends the plan's WeChat price and vip level; the server replies with a prepared, signed
        // WeChat order.
        HttpEngine.pay(plan.getWechat_amount(), plan.getVip(), new BaseObserver<WeChartPayResponse>() {
            @Override
            public void onSuccess(WeChartPayResponse response) {
                // Each field is copied unchanged, since the server computed the sign over these
                // values.
                PayReq req = new PayReq();
                req.appId = response.getAppid();
                req.partnerId = response.getPartnerid();
                req.prepayId = response.getPrepayid();
                req.packageValue = response.getPackageValue();
                req.nonceStr = response.getNoncestr();
                req.timeStamp = response.getTimestamp();
                req.sign = response.getSign();
                // Uses Constants.APP_ID, the same id that MyBaseFragment.regToWx registers with
                // WeChat.
                IWXAPI api = WXAPIFactory.createWXAPI(VipCenterActivity.this, Constants.APP_ID);
                // sendReq answers false when WeChat cannot take the order, e.g. when it is not
                // installed; the user is not charged then.
                if (!api.sendReq(req)) {
                    ToastUtils.show("支付未完成");
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void aliPay(PayConfigResponse.InfoBean plan) {
        // Same request as weChatPay but with the Alipay price; the order string in the reply goes
        // to the SDK untouched.
        HttpEngine.aliPay(plan.getAlipay_amount(), plan.getVip(), new BaseObserver<AliPayResponse>() {
            @Override
            public void onSuccess(AliPayResponse response) {
                startAliPay(response.getOrder_string());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Passing true to payV2 lets Alipay show its own loading view; a thrown error gets the same
     * unfinished toast as a failed payment.
     */
    private void startAliPay(String orderString) {
        // payV2 blocks until Alipay answers, so it runs on the io scheduler; the answer comes back
        // on the main thread.
        Observable.fromCallable(() -> new PayTask(VipCenterActivity.this).payV2(orderString, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAliPayResult, e -> ToastUtils.show("支付未完成"));
    }

    /**
     * result is the map payV2 returns; a missing resultStatus gives null, which equals rejects, so
     * that case also ends in the toast.
     */
    private void onAliPayResult(Map<String, String> result) {
        // Only 9000 means paid; then the server's user info is the one source of the VIP flag.
        if (ALIPAY_PAID.equals(result.get("resultStatus"))) {
            refreshUserInfo();
        } else {
            ToastUtils.show("支付未完成");
        }
    }

    /**
     * On success the stored flag becomes the server's is_vip value, which onBackPressed reads
     * next; on failure the stored flag keeps its old value.
     */
    private void refreshUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Both the system back key and backImg arrive here. Without VIP the screen stays and the
     * dialog decides: continue keeps the user here, leave calls finish. With VIP the normal back
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (!SPUtils.isVip(this)) {
            NoVipTipsDialog dialog = new NoVipTipsDialog();
            dialog.setSureText("继续开通");
            dialog.setCancelText("残忍离开");
            dialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
                @Override
                public void sureIsClick() {
                    // Stays on this screen; the dialog dismisses itself.
                }

                @Override
                public void cancelIsClick() {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "noVip");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One row per plan; both price views are child-click targets.
     */
    private static class VipAdapter extends BaseQuickAdapter<PayConfigResponse.InfoBean, BaseViewHolder> {
        VipAdapter() {
            super(R.layout.vip_item);
            // Registering the two price ids is what sends their taps to the activity's item-child
            // listener.
            addChildClickViewIds(R.id.tvWechatAmount, R.id.tvAliAmount);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PayConfigResponse.InfoBean plan) {
            // Prices are shown as the server sends them, after the channel name and the currency
            // sign.
            holder.setText(R.id.tvVipLevel, plan.getTitle());
            holder.setText(R.id.tvWechatAmount, "微信 ¥" + plan.getWechat_amount());
            holder.setText(R.id.tvAliAmount, "支付宝 ¥" + plan.getAlipay_amount());
        }
    }
}
