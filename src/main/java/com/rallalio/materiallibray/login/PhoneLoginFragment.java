/*
 * Runs login by phone number and SMS code. init first starts the agreement fetch, then builds the
 * agreement text with two tappable links, then wires the buttons. The get-code button checks the
 * number, asks the server for a code, and on success locks itself behind a 60-second countdown.
 * The login button checks the phone, the code and the agreement flag in that order, then calls
 * phoneLogin. On success it stores the session through SPUtils, posts a LoginResponse event and
 * finishes the host activity. The two agreement URL fields are filled asynchronously and read only
 * when a link is tapped.
 */
package com.rallalio.materiallibray.login;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.rallalio.materiallibray.H5Activity;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.bean.PhoneLoginResponse;
import com.rallalio.materiallibray.databinding.FragmentPhoneLoginBinding;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PhoneLoginFragment extends BaseFragment<FragmentPhoneLoginBinding> {

    /**
     * Both stay null until getAgreementInfo succeeds. A link tapped before that, or after a failed
     * fetch, passes null to H5Activity, which then shows the connection toast.
     */
    private String privacyPolicy;
    private String userAgreement;

    @Override
    protected void init() {
        // The fetch is asynchronous and the link handlers read the fields at tap time, so the
        // links can be built before the URLs arrive.
        getAgreementInfo();
        initAgreeMent();
        initListener();
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // Runs 60 seconds with one tick per second. The label shows whole seconds by integer
        // division, e.g. 59999 ms shows 59. The button takes no taps until the countdown ends.
        binding.getCodeTv.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.getCodeTv.setText("还剩" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // On finish the label becomes this fixed text rather than whatever the layout
                // showed first.
                binding.getCodeTv.setText("获取!!!");
                binding.getCodeTv.setEnabled(true);

            }
        }.start();
    }

    /**
     * 初始化协议内容
     */
    private void initAgreeMent() {
        // Each span range is taken from the builder length just before and after its title is
        // appended, so it covers only that bracketed title. For example, with a prefix plus app
        // name of 11 characters, 《用户协议》 (6 characters) spans 11 to 17.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");
        builder.append(getString(R.string.app_name));
        int start = builder.length();
        builder.append("《用户协议》");
        int end = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The network is checked when the link is tapped, not when the text is built, so
                // the page is blocked only while offline at that moment.
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span uses the same start and end as the click span, so exactly the tappable
        // text is drawn in app_color.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        int start1 = builder.length();

        builder.append("《隐私协议》");
        int end1 = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "隐私协议", privacyPolicy);
            }

        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        binding.userTipsTv.setText(builder);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // neither link would respond.
        binding.userTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取用户协议和隐私协议
     */
    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                privacyPolicy = response.getPrivacy_policy();
                userAgreement = response.getUser_agreement();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Button Listener
     */
    private void initListener() {
        // The agreement flag is the view's selected state, flipped on each tap. The login check
        // reads this same flag.
        binding.agreeCheck.setOnClickListener(view -> binding.agreeCheck.setSelected(!binding.agreeCheck.isSelected()));
        binding.getCodeTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            // Only the length is checked, and it must be exactly 11 characters. For example, a
            // 10-character entry shows the error and sends nothing.
            if (binding.phoneEdit.getText().toString().length() != 11) {
                ToastUtils.show("请输入正确手机号");
                return;
            }
            HttpEngine.getCode(binding.phoneEdit.getText().toString(), new MyObserver<List<Object>>(requireActivity()) {
                @Override
                public void onSuccess(List<Object> response) {
                    ToastUtils.show("发送成功");
                    // The countdown starts only after the server reports success, so a failed
                    // request leaves the button enabled for another try.
                    startCountDown();
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);

                }
            });
        });

        binding.loginTv.setOnClickListener(view -> {
            // The checks run in order and the first one that fails shows its toast and stops, so
            // the agreement toast appears only once both fields are filled.
            if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(binding.codeEdit.getText().toString())) {
                ToastUtils.show("请输入验证码");
                return;
            }
            if (!binding.agreeCheck.isSelected()) {
                ToastUtils.show("请同意相关用户协议");
                return;
            }
            HttpEngine.phoneLogin(binding.phoneEdit.getText().toString(), binding.codeEdit.getText().toString(), new MyObserver<PhoneLoginResponse>(requireActivity()) {
                @Override
                public void onSuccess(PhoneLoginResponse response) {
                    ToastUtils.show("登陆成功");
                    // This reads response.getClient(), which must be non-null. Otherwise it throws
                    // before finish() runs. The token is stored before the event, whose receivers
                    // ask for the user info with it.
                    saveLoginUser(response);
                    EventBus.getDefault().post(new LoginResponse());
                    // This closes the hosting activity after the event is posted, so receivers get
                    // the event while the activity is still open.
                    requireActivity().finish();
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                }
            });

        });
    }

    /**
     * 保存登陆用户信息
     */
    private void saveLoginUser(PhoneLoginResponse loginResponse) {
        // The login flag, token, uid and VIP flag are written in one place. Any reader of SPUtils
        // sees them once this method returns.
        SPUtils.setHasLogin(requireActivity(), true);
        SPUtils.setAccessToken(requireActivity(), loginResponse.getAccess_token());
        SPUtils.setUid(requireActivity(), loginResponse.getClient().getId());
        SPUtils.setVip(requireActivity(), loginResponse.getClient().getIs_vip());
    }

}
