/*
 * Drives the profile screen: login state and username, VIP expiry, avatar, customer-service
 * contact, agreement and privacy pages, and an ad on/off switch. init registers with EventBus,
 * reads the stored ad flag, starts the agreement and customer-service requests and wires the click
 * listeners. onResume and the LoginResponse event both call getUserInfo, which stores the VIP flag
 * that the ad switch reads. Most state lives in SPUtils, so logging out with clearUser makes every
 * isLogin check treat the user as logged out. The agreement and privacy addresses are shared
 * fields filled in asynchronously.
 */
package com.rallalio.materiallibray.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rallalio.materiallibray.FolderActivity;
import com.rallalio.materiallibray.H5Activity;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.VipCenterActivity;
import com.rallalio.materiallibray.base.MyBaseFragment;
import com.rallalio.materiallibray.databinding.FragmentMineBinding;
import com.rallalio.materiallibray.dialog.TipsDialog;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.materiallibray.util.BuildConfigUtil;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.AppUtil;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MyBaseFragment<FragmentMineBinding> {


    /**
     * Filled only by getAgreementInfo's success callback; until then these are null, and that null
     * is what the click handlers pass to H5Activity.
     */
    private String userAgreement;
    private String privacyPolicy;
    /**
     * Overwritten in init from the stored flag, then kept equal to it by the imgSlide click
     * handler.
     */
    private boolean adIsShow = true;


    @Override
    protected void init() {
        regToWx();
        // Needed for receiveLoginInfo to get LoginResponse events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        Linkify.addLinks(binding.linkTv, Linkify.ALL);
        binding.tvVersion.setText("V24.09.12");
        // The folder entry and the ad-removal entry (checkMoveADIsShow) both follow the same
        // BuildConfigUtil.isShowTime switch.
        if (BuildConfigUtil.isShowTime()) {
            binding.folderLayout.setVisibility(View.VISIBLE);
        } else {
            binding.folderLayout.setVisibility(View.GONE);
        }

        adIsShow = SPUtils.isAdShow(requireActivity());
        checkShow();
        checkMoveADIsShow();
        getAgreementInfo();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, so login or logout done elsewhere shows up. A
        // logged-in user first sees the cached name, which getUserInfo then replaces with the
        // server's data.
        if (SPUtils.isLogin(requireActivity())) {
            binding.tvLoginState.setText(SPUtils.getUserName(requireActivity()));
            binding.loginLayout.setClickable(false);
            binding.tvLoginOut.setVisibility(View.VISIBLE);
            getUserInfo();
        } else {
            binding.tvLoginState.setText("未登录");
            binding.loginLayout.setClickable(true);
            binding.tvLoginOut.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
        }
    }

    private void checkShow() {
        if (SPUtils.isAdShow(requireActivity())) {
            binding.imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.imgSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    private void checkMoveADIsShow() {
        if (BuildConfigUtil.isShowTime()) {
            binding.adRemoveLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adRemoveLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.folderLayout.setOnClickListener(view -> {
            startActivity(new Intent(requireActivity(), FolderActivity.class));
        });
        binding.privacyLayout.setOnClickListener(view -> {
            // Both agreement entries refuse to open without a connection and show a toast instead.
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "隐私政策", privacyPolicy);
        });
        binding.userAgreementLayout.setOnClickListener(view -> {

            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
        });
        binding.customerLayout.setOnClickListener(view -> {
            // A 200 ms vibration gives feedback that the contact was copied.
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            String content = binding.tvCustomerService.getText().toString();
            // Both network callbacks write this text with a three-character prefix. For example,
            // "QQ:10001" copies "10001". Empty text copies nothing.
            if (!TextUtils.isEmpty(content)) {
                // Strip the "QQ:" prefix before copying
                AppUtil.copyTxt(requireActivity(), content.substring(3, content.length()));
                Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_LONG).show();
            }
        });
        binding.zhuXiaoLayout.setOnClickListener(view -> {
            showReleaseDialog();
        });
        binding.imgSlide.setOnClickListener(view -> {
            // The order matters: a logged-out user goes to login, and a non-VIP user goes to the
            // VIP center. Only a VIP flips the flag. For example, a stored true shows slide_close,
            // and one click stores false and shows slide_open.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            if (SPUtils.isVip(requireActivity())) {
                // adIsShow starts from the stored value (see init). slide_open means ads hidden,
                // matching checkShow.
                if (adIsShow) {
                    binding.imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    binding.imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                SPUtils.setAdShow(requireActivity(), adIsShow);
            } else {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });
        binding.vipLayout.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
        });
        binding.imgUserIcon.setOnClickListener(view -> {
            login();
        });
        binding.tvLoginOut.setOnClickListener(view -> {
            showLoginOutDialog();
        });
        binding.adRemoveLayout.setOnClickListener(view -> {
            // Unlike imgSlide, this never checks the VIP flag. Any logged-in user goes straight to
            // the VIP center.
            if (SPUtils.isLogin(requireActivity())) {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            } else {
                login();
            }
        });
    }


    private void getAgreementInfo() {
        // The two requests run independently, so either can fail on its own and show its message.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                userAgreement = agreeMentResponse.getUser_agreement();
                privacyPolicy = agreeMentResponse.getPrivacy_policy();
            }
        });
        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(CustomerServiceResponse customerServiceResponse) {
                // An empty value leaves the current contact text untouched.
                if (!TextUtils.isEmpty(customerServiceResponse.getInfo())) {
                    binding.tvCustomerService.setText("QQ:" + customerServiceResponse.getInfo());
                }
            }
        });

    }


    /**
     * Delivered on the main thread because it changes views. The username is not set here;
     * getUserInfo fills it in when its reply arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        ToastUtils.show("登陆成功");
        binding.loginLayout.setClickable(false);
        binding.tvLoginOut.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                binding.tvLoginState.setText(userInfoResponse.getUsername());
                // This stored flag is what the imgSlide handler checks, so VIP status only takes
                // effect after this reply.
                SPUtils.setVip(requireActivity(), userInfoResponse.getIs_vip());
                // The expiry line appears only for a non-zero VIP flag with a non-empty due-time
                // text. The shown date is formatted from getVip_due_time, not from that text. A
                // zero flag hides the line.
                if (userInfoResponse.getIs_vip() != 0) {
                    if (userInfoResponse.getVip_due_time_text() != null) {
                        if (!TextUtils.isEmpty(userInfoResponse.getVip_due_time_text())) {
                            binding.mTvExpiredTime.setVisibility(View.VISIBLE);
                            binding.mTvExpiredTime.setText(AppUtil.formatTime(userInfoResponse.getVip_due_time()) + "到期");
                        }
                    }
                } else {
                    binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
                }
                // This overwrites the value set by getCustomerService, so whichever reply lands
                // last wins. As there, an empty value leaves the text as it is.
                if (!TextUtils.isEmpty(userInfoResponse.getCustomer_service())) {
                    binding.tvCustomerService.setText("QQ:" + userInfoResponse.getCustomer_service());
                }
                if (!TextUtils.isEmpty(userInfoResponse.getAvatar())) {
                    Glide.with(requireActivity()).load(userInfoResponse.getAvatar()).into(binding.imgUserIcon);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });

    }

    private void showLoginOutDialog() {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                loginOut();
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("确认退出登陆?");
        tipsDialog.setSureText("确认");
        tipsDialog.setCancelText("取消");
        tipsDialog.show(getParentFragmentManager(), "loginOut");
    }

    //注销
    private void showReleaseDialog() {
        // Confirming runs the same loginOut as the logout dialog, then shows a toast.
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                loginOut();
                ToastUtils.show("注销成功");
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("确认注销账号?");
        tipsDialog.setSureText("确认");
        tipsDialog.setCancelText("取消");
        tipsDialog.show(getParentFragmentManager(), "loginOut");
    }

    private void loginOut() {
        // Clearing the stored user makes the next onResume and every isLogin check take the
        // logged-out path. The views are reset here so the screen changes at once.
        SPUtils.clearUser(requireActivity());
        binding.tvLoginState.setText("未登录");
        binding.imgUserIcon.setClickable(true);
        binding.tvLoginOut.setVisibility(View.INVISIBLE);
        binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
        Glide.with(requireActivity()).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the register in init, or the bus keeps a reference to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
