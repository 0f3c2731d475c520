/*
 * Declares the app's HTTP endpoints for Retrofit, which RetrofitClient turns into a working
 * implementation against a base URL. Paths under xapi/api/pub are called without a login, while
 * those under xapi/api/pri pass the user's token as a Token request header, and xweb/action paths
 * fetch payment pre-orders and make account payments. Most methods return an RxJava Observable,
 * either of a Gson-parsed bean or of a raw ResponseBody that the caller parses itself, and
 * RequestSubscriber is a Subscriber that can consume them. Only uploadImage returns a plain Call.
 */
package com.briletix.weike.network;

import com.briletix.weike.bean.BannerBean;
import com.briletix.weike.bean.CouseBean;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.CurriculumDetailBean;
import com.briletix.weike.bean.CurriculumListBean;
import com.briletix.weike.bean.MessageBean;
import com.briletix.weike.bean.MyOfflineCurriculumBean;
import com.briletix.weike.bean.MyOrderDetailBean;
import com.briletix.weike.bean.OfflineCurriculumBean;
import com.briletix.weike.bean.OrderBean;
import com.briletix.weike.bean.ScheduleBean;
import com.briletix.weike.bean.TeacherBean;
import com.briletix.weike.bean.TermDetailBean;
import com.briletix.weike.bean.UserInfoBean;
import com.briletix.weike.bean.WXPayBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * API定义
 */
public interface ApiService {
    /**
     * Default base URL, against which every relative path below is resolved. It must end with a
     * slash so that Retrofit appends the paths instead of replacing the last segment.
     * RetrofitClient copies it into its own mutable BASE_URL.
     */
    String BASE_URL = "https://www.school.example/";

    /**
     * 使用表单提交
     *
     * @param description
     * @param file
     * @return
     */
    @Multipart
    @POST("upload")
    Call<ResponseBody> uploadImage(@Part("description") RequestBody description,
                                   @Part MultipartBody.Part file);

    /**
     * Fetches the course categories as a CouseBean, with no token needed.
     */
    @GET("xapi/api/pub/course/class")
    Observable<CouseBean> getCourses();

    /**
     * Retrofit fills the {ID} placeholder from couresId and URL-encodes it, so couresId 12
     * requests xapi/api/pub/course/detail/12.
     */
    @GET("xapi/api/pub/course/detail/{ID}")
    Observable<CurriculumDetailBean> getCourseDetail(@Path("ID") String couresId);


    /**
     * Returns the same shape as getCoursePlan but is requested without a token.
     */
    @GET("xapi/api/pub/course/plan/{ID}")
    Observable<CurriculumListBean> getPublicCoursePlan(@Path("ID") String couresId);

    /**
     * Token-bearing variant of the plan endpoint under pri. If the token is null, Retrofit leaves
     * the Token header out instead of sending an empty one.
     */
    @GET("xapi/api/pri/course/plan/{ID}")
    Observable<CurriculumListBean> getCoursePlan(@Header("Token") String userToken, @Path("ID") String couresId);


    /**
     * Each map entry becomes one query parameter, so {a=1, b=2} gives ?a=1&b=2 in the map's
     * iteration order. Retrofit rejects a null key or value with an error.
     */
    @GET("xapi/api/pub/course/search")
    Observable<CurriculumBean> searchCourses(@QueryMap Map<String, String> options);

    /**
     * 获取banner数据
     *
     * @return BannerBean
     */
    @GET("xapi/api/pub/banner/data")
    Observable<BannerBean> getBanners();

    /**
     * 获取个人信息
     *
     * @param pToken
     * @return UserInfo
     */
    @GET("xapi/api/pri/user/info")
    Observable<UserInfoBean> getUserInfo(@Header("Token") String pToken);

    /**
     * 获取我的订单列表
     *
     * @param pToken
     * @param options
     * @return OrderBean
     */
    @GET("xapi/api/pri/order/query")
    Observable<OrderBean> queryOrders(@Header("Token") String pToken,
                                      @QueryMap Map<String, String> options);

    /**
     * 获取订单详情
     *
     * @param pToken
     * @param orderId
     * @return MyOrderDetailBean
     */
    @GET("xapi/api/pri/order/detail/{id}")
    Observable<MyOrderDetailBean> getOrderDetail(@Header("Token") String pToken,
                                                 @Path("id") String orderId);

    /**
     * 获取我的课程列表
     *
     * @param pToken
     * @return CurriculumBean
     */
    @GET("xapi/api/pri/user/courses")
    Observable<CurriculumBean> getUserCourses(@Header("Token") String pToken,
                                              @QueryMap Map<String, String> options);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    @POST("xapi/api/pub/user/login")
    Observable<ResponseBody> login(@FieldMap Map<String, String> map);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    @POST("xapi/api/pub/user/reg")
    Observable<ResponseBody> register(@FieldMap Map<String, String> map);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    @PUT("xapi/api/pri/user/edit")
    Observable<ResponseBody> editUser(@Header("Token") String pToken,
                                       @FieldMap Map<String, Object> map);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    @POST("xapi/api/pri/user/feedback")
    Observable<ResponseBody> feedback(@Header("Token") String pToken,
                                      @Field("content") String content);


    /**
     * The school list arrives as a raw ResponseBody, so the caller parses the JSON itself and must
     * close the body.
     */
    @GET("xapi/api/pub/org/schools")
    Observable<ResponseBody> getSchools();

    /**
     * Subjects for sign-up, also returned unparsed.
     */
    @GET("xapi/api/pub/sign/subjects")
    Observable<ResponseBody> getSignSubjects();

    /**
     * Teacher search, whose options become query parameters as in searchCourses.
     */
    @GET("xapi/api/pub/teacher/search")
    Observable<TeacherBean> searchTeachers(@QueryMap Map<String, String> options);

    /**
     * Public endpoint whose only input is the phone number, sent as the telephone query parameter.
     */
    @GET("xapi/api/pub/user/sms")
    Observable<ResponseBody> sendSms(@Query("telephone") String telephone);

    /**
     * 修改密码
     *
     * @param pToken
     * @param options
     * @return
     */
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    @PUT("xapi/api/pri/user/modpwd")
    Observable<ResponseBody> modifyPassword(@Header("Token") String pToken,
                                              @FieldMap Map<String, String> options);


    /**
     * Sits under pub and so sends no token. Its fields are form-encoded from the map, unlike
     * modifyPassword, which also sends Token.
     */
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    @PUT("xapi/api/pub/user/findpwd")
    Observable<ResponseBody> resetPassword(@FieldMap Map<String, String> options);

    /**
     * The caller passes the order as a prepared RequestBody, and the order type travels separately
     * in the type query parameter.
     */
    @POST("xapi/api/pri/order/submit")
    @Headers("Content-type:application/json")
    Observable<ResponseBody> submitOrder(@Header("Token") String pToken, @Body RequestBody requestBody, @Query("type") String type);

    /**
     * Pays an existing order, identified only by the id in the path, with no request body.
     */
    @POST("xapi/api/pri/order/pay/{id}")
    Observable<ResponseBody> payOrder(@Header("Token") String pToken, @Path("id") String orderId);

    /**
     * WeChat pre-order keyed by orderNo alone, with the reply parsed into WXPayBean.
     */
    @GET("xweb/action/payment/wx/app/preOrder")
    Observable<WXPayBean> getWxPreOrder(@Query("orderNo") String orderNo);

    /**
     * The Alipay pre-order comes back as a raw body for the caller to read.
     */
    @GET("xweb/action/payment/ali/app/preOrder")
    Observable<ResponseBody> getAliPreOrder(@Query("orderNo") String orderNo);

    /**
     * v2 WeChat pre-order, which takes all its parameters from the map instead of a single
     * orderNo.
     */
    @GET("xweb/action/v2/payment/wx/app/play/preOrder")
    Observable<WXPayBean> getWxPlayPreOrder(@QueryMap Map<String, String> options);

    //新支付获取预支付订单
    @GET("xweb/action/v2/payment/ali/app/preOrder")
    Observable<ResponseBody> getAliPreOrderV2(@QueryMap Map<String, String> options);

    @DELETE("xapi/api/pri/order/delete/{oId}")
    Observable<ResponseBody> deleteOrder(@Header("Token") String pToken, @Path("oId") String orderId);

    /**
     * Posts the form field status, whose value is whatever the caller passes in noPay.
     */
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    @POST("xapi/api/pri/order/change/{id}")
    Observable<ResponseBody> changeOrderStatus(@Header("Token") String pToken,
                              @Path("id") String orderId,
                              @Field("status") String noPay);

    /**
     * Sends the top-up amount as a string form field named money, so the caller decides how the
     * amount is formatted.
     */
    @POST("xapi/api/pri/user/recharge")
    @FormUrlEncoded
    Observable<ResponseBody> recharge(@Header("Token") String pToken,
                     @Field("money") String money);

    /**
     * Messages for the user who owns the token.
     */
    @GET("xapi/api/pri/user/msgs")
    Observable<MessageBean> getMessages(@Header("Token") String pToken);

    /**
     * 获取系统配置
     *
     * @param paramKey
     */
    @GET("xapi/api/pub/sysConfig/getVal")
    Observable<ResponseBody> getSysConfig(@Query("paramKey") String paramKey);

    /**
     * 账户支付
     *
     * @param options
     */
    @POST("xweb/action/v2/payment/account/pay")
    @FormUrlEncoded
    Observable<ResponseBody> payByAccount(@FieldMap Map<String, String> options);

    /**
     * 获取班级详情
     *
     * @param termId
     * @return
     */
    @GET("xapi/api/pub/sign/term/{id}")
    Observable<TermDetailBean> getTermDetail(@Path("id") String termId);

    /**
     * 线下课程搜索
     *
     * @return
     */
    @GET("xapi/api/pub/sign/terms/search")
    Observable<OfflineCurriculumBean> searchTerms(@QueryMap Map<String, Object> options);

    /**
     * 班级课表信息
     * @param termId
     * @return
     */
    @GET("xapi/api/pub/sign/term/schedule/{id}")
    Observable<ScheduleBean> getTermSchedule(@Path("id") String termId);

    /**
     * Offline classes that the token's student has signed up for, parsed into
     * MyOfflineCurriculumBean.
     */
    @GET("xapi/api/pri/sign/student/term")
    Observable<MyOfflineCurriculumBean> getStudentTerms(@Header("Token") String pToken);
}
