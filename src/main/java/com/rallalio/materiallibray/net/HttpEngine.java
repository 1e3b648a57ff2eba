/*
 * Static gateway from screens to the server. One ApiService instance is created when the class
 * loads. Each public method builds the matching request Observable and hands it, with the caller's
 * observer, to setSubscribe. setSubscribe runs the request on an IO thread and delivers onSuccess
 * or onFail on the main thread. Callers keep no request state and simply pass an observer per
 * call.
 */
package com.rallalio.materiallibray.net;

import com.rallalio.materiallibray.bean.AdvertingResponse;
import com.rallalio.materiallibray.bean.AudioListResponse;
import com.rallalio.materiallibray.bean.AudioTabResponse;
import com.rallalio.materiallibray.bean.PhoneLoginResponse;
import com.rallalio.materiallibray.bean.TextListResponse;
import com.rallalio.materiallibray.bean.TextTabResponse;
import com.rallalio.materiallibray.bean.VideoListResponse;
import com.rallalio.materiallibray.bean.VideoTabResponse;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.BaseResponse;
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {

    /**
     * Created once in the static block and shared by every method, so all requests use the same
     * Retrofit configuration.
     */
    private static ApiService apiService;
    private static CompositeDisposable compositeDisposable;

    static {
        // If the manager throws here, class initialisation fails and every later use of HttpEngine
        // fails with it.
        apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 统一线程处理
     */
    private static <T> void setSubscribe(
            Observable<BaseResponse<T>> upstream,
            BaseObserver<T> myObserver) {
        // Retrofit's Observable sends its request only when subscribed, so this line issues the
        // request. subscribeOn moves the network work to the IO scheduler. observeOn delivers
        // callbacks on the main thread, which lets observers touch views directly, as
        // PhoneLoginFragment does.
        upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myObserver);

    }

    /**
     * wx login
     */
    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer) {
        Observable<BaseResponse<LoginResponse>> observable = apiService.getAccessToken(code);
        setSubscribe(observable, observer);
    }

    /**
     * wechart pay
     */
    public static void pay(String amount, int vip, BaseObserver<WeChartPayResponse> observer) {
        // The pay type is fixed to "wechat" here, and the reply is parsed as WeChartPayResponse.
        Observable<BaseResponse<WeChartPayResponse>> observable = apiService.pay(amount, "wechat", vip);
        setSubscribe(observable, observer);
    }

    /**
     * alipay
     */
    public static void aliPay(String amount, int vip, BaseObserver<AliPayResponse> observer) {
        // Same endpoint as pay, with the pay type fixed to "alipay" and the reply parsed as
        // AliPayResponse.
        Observable<BaseResponse<AliPayResponse>> observable = apiService.aliPay(amount, "alipay", vip);
        setSubscribe(observable, observer);
    }

    /**
     * return pay config
     */
    public static void getPayConfig(MyObserver<PayConfigResponse> observer) {
            // This method accepts only a MyObserver, a narrower type than the BaseObserver the
            // others take.
            Observable<BaseResponse<PayConfigResponse>> observable = apiService.getPayConfig();
        setSubscribe(observable, observer);
    }
    /**
     * get pay Type
     */
    public static void getPayType(BaseObserver<List<PayType>> observer) {
        Observable<BaseResponse<List<PayType>>> observable = apiService.getPayType();
        setSubscribe(observable, observer);
    }

    /**
     * return user info
     */
    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        Observable<BaseResponse<UserInfoResponse>> observable = apiService.getUserInfo();
        setSubscribe(observable, observer);
    }

    /**
     * 获取协议头部信息
     */
    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        Observable<BaseResponse<AgreeMentResponse>> observable = apiService.getAgreementInfo();
        setSubscribe(observable, observer);
    }

    /**
     * get service
     */
    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        Observable<BaseResponse<CustomerServiceResponse>> observable = apiService.getCustomerService();
        setSubscribe(observable, observer);
    }

    /**
     * 获取音频首页 Tab
     */
    public static void getAudioTab(BaseObserver<AudioTabResponse> observer) {
        // The audio tab comes from the endpoint that ApiService names getHomeTab.
        Observable<BaseResponse<AudioTabResponse>> observable = apiService.getHomeTab();
        setSubscribe(observable, observer);
    }

    /**
     * 获取某个分类下音频List
     */
    public static void getAudioList(int pageIndex, int pid, BaseObserver<AudioListResponse> observer) {
        // pid is sent in the class_id field.
        Observable<BaseResponse<AudioListResponse>> observable = apiService.getAudioList(pageIndex, pid);
        setSubscribe(observable, observer);
    }

    /**
     * 获取文案首页 Tab
     */
    public static void getTextTab(BaseObserver<TextTabResponse> observer) {
        Observable<BaseResponse<TextTabResponse>> observable = apiService.getTextTab();
        setSubscribe(observable, observer);
    }

    /**
     * 获取某个分类下TextList
     */
    public static void getTextList(int pageIndex, int pid, BaseObserver<TextListResponse> observer) {
        // Unlike the audio and video lists, pid is sent in a field named pid.
        Observable<BaseResponse<TextListResponse>> observable = apiService.getTextList(pageIndex, pid);
        setSubscribe(observable, observer);
    }

    /**
     * 获取视频首页 Tab
     */
    public static void getVideoTab(BaseObserver<VideoTabResponse> observer) {
        Observable<BaseResponse<VideoTabResponse>> observable = apiService.getVideoTab();
        setSubscribe(observable, observer);
    }

    /**
     * 获取某个分类下VideoList
     */
    public static void getVideoList(int pageIndex, int pid, BaseObserver<VideoListResponse> observer) {
        Observable<BaseResponse<VideoListResponse>> observable = apiService.getVideoList(pageIndex, pid);
        setSubscribe(observable, observer);
    }

    /**
     * 发送验证码
     */
    public static void getCode(String phone, MyObserver<List<Object>> observer) {
        // The number is sent unchanged, so any format check rests with the caller.
        Observable<BaseResponse<List<Object>>> observable = apiService.getCode(phone);
        setSubscribe(observable, observer);
    }

    /**
     * login
     */
    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> observer) {
        Observable<BaseResponse<PhoneLoginResponse>> observable = apiService.mobileLogin(phone, code);
        setSubscribe(observable, observer);
    }

    /**
     * qq Login
     */
    public static void qqLogin(String userInfo, String photoUrl, String openId, MyObserver<LoginResponse> observer) {
        // userInfo is sent as username and photoUrl as avatar.
        Observable<BaseResponse<LoginResponse>> observable = apiService.qqLogin(userInfo, photoUrl, openId);
        setSubscribe(observable, observer);
    }

    /**
     * 获取广告
     */
    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        Observable<BaseResponse<AdvertingResponse>> observable = apiService.getAdverting();
        setSubscribe(observable, observer);
    }

    /**
     * 获取广告统计
     */
    public static void statistical(int id,String model,String brand,int sdkInt,String release, BaseObserver<List<Object>> observer) {
        // id is sent as the type field.
        Observable<BaseResponse<List<Object>>> observable = apiService.statistical(id,model,brand,sdkInt,release);
        setSubscribe(observable, observer);
    }



}
