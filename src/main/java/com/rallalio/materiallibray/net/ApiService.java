/*
 * Declares the server endpoints for Retrofit to implement. Each method maps one path to a call
 * that returns an RxJava Observable of BaseResponse wrapping the typed payload. The POST methods
 * are form-encoded, and each @Field name is the exact key the server receives. GET methods take no
 * parameters. HttpEngine holds the only implementation obtained here, and every call goes through
 * it.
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * pay and aliPay post to the same path with the same fields and differ only in the declared
 * response type. The pay_type value chosen by the caller decides which payload the server returns.
 * Paths without a leading slash, such as the agreement and advertising ones, resolve relative to
 * the base URL's path in Retrofit. Paths with a leading slash resolve from the host root. Both
 * kinds reach the same place only when the base URL has no path segment.
 */
public interface ApiService {

    /**
     * qq login
     */
    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String userName,
                                                    @Field("avatar") String avatar,
                                                    @Field(" openid") String openId);

    /**
     * wechart login
     */
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    /**
     * wechart pay
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount,
                                                     @Field("pay_type") String pay_type,
                                                     @Field("vip") int vip);


    /**
     * alipay
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount,
                                                    @Field("pay_type") String pay_type,
                                                    @Field("vip") int vip);

    /**
     * pay config
     */
    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();

    /**
     * pay Type
     */
    @GET("/api/v1/get-pay-type")
    Observable<BaseResponse<List<PayType>>> getPayType();

    /**
     * mine
     */
    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    /**
     * 获取协议
     */
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    /**
     * 获取客服
     */
    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    /**
     * 获取音频首页的tab
     */
    @GET("/api/v1/yinping-class")
    Observable<BaseResponse<AudioTabResponse>> getHomeTab();

    /**
     * 获取音频分类列表
     */
    @FormUrlEncoded
    @POST("/api/v1/yinping-list")
    Observable<BaseResponse<AudioListResponse>> getAudioList(@Field("page") int page,
                                                             @Field("class_id") int pid);

    /**
     * 获取文案首页的tab
     */
    @GET("/api/v1/wenan-class")
    Observable<BaseResponse<TextTabResponse>> getTextTab();

    /**
     * 获取文案分类列表
     */
    @FormUrlEncoded
    @POST("/api/v1/wenan-list")
    Observable<BaseResponse<TextListResponse>> getTextList(@Field("page") int page,
                                                           @Field("pid") int pid);

    /**
     * 获取视频首页的tab
     */
    @GET("/api/v1/video-footage-class")
    Observable<BaseResponse<VideoTabResponse>> getVideoTab();

    /**
     * 获取视频分类列表
     */
    @FormUrlEncoded
    @POST("/api/v1/video-footage-list")
    Observable<BaseResponse<VideoListResponse>> getVideoList(@Field("page") int page,
                                                             @Field("class_id") int pid);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile,
                                                             @Field("code") String code);

    /**
     * 获取开屏广告
     */
    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    /**
     * 广告统计
     */
    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type,
                                                       @Field("model") String model,//手机型号
                                                       @Field("brand") String brand,//品牌
                                                       @Field("sdkInt") int sdkInt,
                                                       @Field("release") String release);

}
