/*
 * Hosts the bottom-navigation screens and runs first-launch consent. onCreate inflates one of two
 * layouts, chosen by BuildConfigUtil.isShowTime(), and wires both the same way: it registers
 * MyKeepStateNavigator, sets the navigation graph and binds the bottom bar. It then requests the
 * agreement URLs asynchronously and shows the consent dialog on first open, whose two links read
 * those URLs when tapped. It may also overlay an ad. Activity results are forwarded to QqUtils.
 * Back needs two presses within two seconds to exit.
 */
package com.rallalio.materiallibray;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.materiallibray.databinding.ActivityMain1Binding;
import com.rallalio.materiallibray.databinding.ActivityMainBinding;
import com.rallalio.materiallibray.dialog.UserAgreementDialog;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.materiallibray.util.AdView;
import com.rallalio.materiallibray.util.BuildConfigUtil;
import com.rallalio.materiallibray.util.MyKeepStateNavigator;
import com.rallalio.materiallibray.util.QqUtils;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Only one of the two bindings is inflated in onCreate; the other stays null.
     */
    private ActivityMainBinding binding;
    private ActivityMain1Binding binding1;
    private UserAgreementDialog userAgreementDialog;
    /**
     * Set by getAgreementInfo's success callback; null until the request succeeds.
     */
    private String privacyPolicy, userAgreement;
    /**
     * Time of the last back press that showed the exit hint; 0 means no such press yet.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches differ only in the binding class they inflate; the navigation setup after
        // setContentView is identical.
        if (BuildConfigUtil.isShowTime()) {
            binding = ActivityMainBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            BottomNavigationView navView = findViewById(R.id.nav_view);
            AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                    .build();
            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
            NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
            // The custom navigator is added to the provider before setGraph, so destinations that
            // use it can be resolved when the graph is inflated. It works on the host fragment's
            // child fragment manager.
            MyKeepStateNavigator keepStateNavigator = new MyKeepStateNavigator(this, fragment.getChildFragmentManager(), R.id.nav_host_fragment_activity_main);
            navController.getNavigatorProvider().addNavigator(keepStateNavigator);
            navController.setGraph(R.navigation.mobile_navigation);
            NavigationUI.setupWithNavController(navView, navController);
        } else {
            binding1 = ActivityMain1Binding.inflate(getLayoutInflater());
            setContentView(binding1.getRoot());
            BottomNavigationView navView = findViewById(R.id.nav_view);
            AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                    .build();
            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
            NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
            MyKeepStateNavigator keepStateNavigator = new MyKeepStateNavigator(this, fragment.getChildFragmentManager(), R.id.nav_host_fragment_activity_main);
            navController.getNavigatorProvider().addNavigator(keepStateNavigator);
            navController.setGraph(R.navigation.mobile_navigation);
            NavigationUI.setupWithNavController(navView, navController);
        }
        // The request runs asynchronously. Its result fills the fields the consent links read at
        // tap time, not when the dialog is built.
        getAgreementInfo();
        // The first-open flag is cleared only by pressing agree. Declining finishes the activity,
        // so the dialog appears again on the next launch.
        if (SPUtils.getIsFirstOpen(this)) {
            showDialog();
        }
        // The Mine screen's ad switch decides whether the floating ad is loaded at all.
        if (SPUtils.isAdShow(this)) {
            loadAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, whatever its request code.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        // The ad is attached to the window's decor view, so it overlays the whole screen rather
        // than a layout container.
        AdView.loadDialogAd(this, (ViewGroup) (getWindow().getDecorView()));
    }

    private void showDialog() {

        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        s.append("　我们承诺：");
        s.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        s.append("为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        s.append("　在使用本产品之前，请您阅读本产品的");
        // Span ranges come from the builder length before and after each append. The six-character
        // link text gives end1 = start1 + 6.
        int start1 = s.length();
        s.append("《用户协议》");
        int end1 = s.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at the boundaries, such as the
        // following "和", out of the span.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Without a network connection, a toast is shown and no page is opened.
                if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "用户协议", userAgreement);
            }
        }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A separate colour span over the same range gives the link the app colour.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.append("和");
        int start = s.length();
        s.append("《隐私协议》");
        int end = s.length();
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "隐私协议", privacyPolicy);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");
        // Cancel closes the activity. Agree only clears the first-open flag and sets nothing else.
        userAgreementDialog =
                new UserAgreementDialog(s,
                        new UserAgreementDialog.OnClickListener() {
                            @Override
                            public void cancelClick() {
                                finish();
                            }

                            @Override
                            public void sureClick() {
                                SPUtils.setIsFirstOpen(MainActivity.this, false);
                            }
                        });
        // commitAllowingStateLoss does not throw if state has already been saved, but the dialog
        // may then be lost.
        getSupportFragmentManager().beginTransaction().add(userAgreementDialog, "dialog").commitAllowingStateLoss();
    }

    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                privacyPolicy = agreeMentResponse.getPrivacy_policy();
                userAgreement = agreeMentResponse.getUser_agreement();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // For example, with firstTime 0, a press at 10000 ms shows the hint and stores 10000. A
        // press at 11500 (gap 1500) finishes, while one at 12500 (gap 2500) shows the hint again.
        // A gap of exactly 2000 also finishes.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - firstTime) > 2000) {
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = currentTime;
        } else {
            finish();
        }
    }
}
