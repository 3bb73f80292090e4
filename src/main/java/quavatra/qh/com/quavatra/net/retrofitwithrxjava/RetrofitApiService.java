/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, from which Retrofit builds an
 * implementation at runtime. Each method's annotations give the verb, the relative path and the
 * body encoding, and its parameters become the URL, headers, form fields or multipart parts. Every
 * method returns an RxJava Observable: with the RxJava call adapter nothing is sent until
 * subscription, and each new subscription sends the request again. Most account, device, group,
 * share, message, Alexa and pattern calls are form-encoded POSTs whose map entries become fields.
 * Their replies are parsed into ResponModel, typed to the data each endpoint returns.
 */
package quavatra.qh.com.quavatra.net.retrofitwithrxjava;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import quavatra.qh.com.quavatra.bean.BannerBean;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.BindListBean;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.bean.ModeDataBean;
import quavatra.qh.com.quavatra.bean.PatternData;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.BaseBean;
import quavatra.qh.com.quavatra.bean.basebean.ResponModel;

public interface RetrofitApiService {

    //1.下载文件
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl, @Header("RANGE") String range);

    //2.上传文件
    @Multipart
    @POST("upload/pic")
    Observable<ResponModel<String>> uploadPic(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Multi-file variant of uploadPic. The "type" part is a RequestBody, so it is sent as given
     * and not run through a JSON converter. Each PartMap entry becomes its own part, named by its
     * key, and the value's media type sets that part's Content-Type. An empty map sends only the
     * "type" part. A null key or value makes Retrofit throw when the call is made.
     */
    @Multipart
    @POST("upload/picss")
    Observable<ResponModel<String>> uploadPicss(@Part("type") RequestBody type, @PartMap Map<String, RequestBody> files);

    //3.post请求
    @FormUrlEncoded
    @POST("add2gank")
    Observable<ResponseBody> postAddGank(@FieldMap HashMap<String, String> parameters);


    //4.get请求
    @GET("user/logout/json")
    Observable<ResponModel<String>> loginOut();

    /**
     * Takes no parameters, so the request is a bare GET on the path. The converter registered on
     * the Retrofit instance deserializes the reply into ResponModel holding a list of BannerBean.
     * A reply that cannot be parsed reaches the subscriber through onError, not onNext.
     */
    @GET("banner/json")
    Observable<ResponModel<List<BannerBean>>> getBanner();

    /**
     * Unlike the other endpoints, the reply is not wrapped in ResponModel, and the caller gets the
     * body as a String to parse itself. Retrofit appends the argument as an URL-encoded query
     * parameter, so "abc" yields xiandu/category/wow?en_name=abc. A null argument drops the
     * parameter from the URL.
     */
    @GET("xiandu/category/wow")
    Observable<String> getGank(@Query("en_name") String enName);

    //5.用户的登陆
    @FormUrlEncoded
    @POST("SSM/user/login")
    Observable<ResponModel<UserData>> login(@FieldMap HashMap<String, Object> parameters);

    //6.用户的注册
    @FormUrlEncoded
    @POST("SSM/user/register")
    Observable<ResponModel<String>> register(@FieldMap HashMap<String, Object> parameters);

    //7.邮箱验证
    @FormUrlEncoded
    @POST("SSM/user/emailBind")
    Observable<ResponModel<String>> emailBind(@FieldMap HashMap<String, Object> parameters);

    //8.获取用户信息
    @FormUrlEncoded
    @POST("SSM/user/userInfo")
    Observable<ResponModel<UserData>> userInfo(@FieldMap HashMap<String, Object> parameters);

    //9.变更账号邮箱
    @FormUrlEncoded
    @POST("SSM/user/changeEmail")
    Observable<ResponModel<String>> reSetEmail(@FieldMap HashMap<String, Object> parameters);

    //10. 变更密码
    @FormUrlEncoded
    @POST("SSM/user/changPassword")
    Observable<ResponModel<String>> reSetPwd(@FieldMap HashMap<String, Object> parameters);

    //11. 忘记密码
    @FormUrlEncoded
    @POST("SSM/user/forgetPwd")
    Observable<ResponModel<String>> resetPWD(@FieldMap HashMap<String, Object> parameters);

    //12. 忘记邮箱密码
    @FormUrlEncoded
    @POST("SSM/user/changeEmailPwd")
    Observable<ResponModel<String>> resetEmailPWD(@FieldMap HashMap<String, Object> parameters);

    //13.获取绑定设备列表
    @FormUrlEncoded
    @POST("SSM/device/devUsingList")
    Observable<ResponModel<List<BindListBean>>> getBindList(@FieldMap HashMap<String, Object> parameters);

    //14.id获取设备信息
    @FormUrlEncoded
    @POST("SSM/device/findDevList")
    Observable<ResponModel<List<BindDevData>>> findDevList(@FieldMap HashMap<String, Object> parameters);

    //15.id获取组信息
    @FormUrlEncoded
    @POST("SSM/device/QueryGroup")
    Observable<ResponModel<List<GroupBean>>> getGroup(@FieldMap HashMap<String, Object> parameters);

    //16.id获取组设备信息
    @FormUrlEncoded
    @POST("SSM/device/findDevGroupList")
    Observable<ResponModel<List<BindDevData>>> findDevGroupList(@FieldMap HashMap<String, Object> parameters);

    //17.绑定设备
    @FormUrlEncoded
    @POST("SSM/device/bundleDev")
    Observable<ResponModel<BaseBean>> bind(@FieldMap HashMap<String, Object> parameters);

    //18.解除设备
    @FormUrlEncoded
    @POST("SSM/device/unbundling")
    Observable<ResponModel<String>> unbindDev(@FieldMap HashMap<String, Object> parameters);

    //19.修改设备
    @FormUrlEncoded
    @POST("SSM/device/updateBindDeviceInfo")
    Observable<ResponModel<String>> upData(@FieldMap HashMap<String, Object> parameters);

    //20.添加组
    @FormUrlEncoded
    @POST("SSM/device/addGroup")
    Observable<ResponModel<BaseBean>> addGroup(@FieldMap HashMap<String, Object> parameters);

    //21.修改组
    @FormUrlEncoded
    @POST("SSM/device/updateGroupName")
    Observable<ResponModel<String>> updataGroup(@FieldMap HashMap<String, Object> parameters);

    //22.删除组
    @FormUrlEncoded
    @POST("SSM/device/deleteGroup")
    Observable<ResponModel<String>> delectGroup(@FieldMap HashMap<String, Object> parameters);

    //23.设备或组迁移
    @FormUrlEncoded
    @POST("SSM/device/updateGroupDevice")
    Observable<ResponModel<String>> move(@FieldMap HashMap<String, Object> parameters);

    //24.修改设备,组名
    @FormUrlEncoded
    @POST("SSM/device/devReName")
    Observable<ResponModel<String>> reaSetName(@FieldMap HashMap<String, Object> parameters);

    //25.删除分享
    @FormUrlEncoded
    @POST("SSM/device/deleteShare")
    Observable<ResponModel<String>> delectShare(@FieldMap HashMap<String, Object> parameters);

    //26.发送邮箱,验证
    @FormUrlEncoded
    @POST("SSM/message/sendEmail")
    Observable<ResponModel<String>> sendEmail(@FieldMap HashMap<String, Object> parameters);

    //27.发送验证码验证
    @FormUrlEncoded
    @POST("SSM/user/code")
    Observable<ResponModel<String>> checkCode(@FieldMap HashMap<String, Object> parameters);

    //28.发送验证码
    @FormUrlEncoded
    @POST("SSM/message/sendMessage")
    Observable<ResponModel<String>> sendMessage(@FieldMap HashMap<String, Object> parameters);

    //29.发送邮箱,验证
    @FormUrlEncoded
    @POST("SSM/message/sendEmailByforgetPwd")
    Observable<ResponModel<String>> sendEmailByforgetPwd(@FieldMap HashMap<String, Object> parameters);

    //30.发送验证码
    @FormUrlEncoded
    @POST("SSM/message/sendMessageByforgetPwd")
    Observable<ResponModel<String>> sendMessageByforgetPwd(@FieldMap HashMap<String, Object> parameters);

    //31.删除邮箱
    @FormUrlEncoded
    @POST("SSM/user/delEmail")
    Observable<ResponModel<String>> unbindEmail(@FieldMap HashMap<String, Object> parameters);

    //32.退出登录
    @FormUrlEncoded
    @POST("SSM/user/delEmail")
    Observable<ResponModel<String>> Logout(@FieldMap HashMap<String, Object> parameters);

    //33.获取固件信息
    @FormUrlEncoded
    @POST("SSM/accessDoc/lightVersion")
    Observable<ResponModel<String>> getFirmware(@FieldMap HashMap<String, Object> parameters);

    //33.获取固件信息
    @FormUrlEncoded
    @POST("SSM/accessDoc/lightVersionBle")
    Observable<ResponModel<String>> getFirmwareNew(@FieldMap HashMap<String, Object> parameters);

    //34.关联amazon
    @FormUrlEncoded
    @POST("SSM/alexa/getCode")
    Observable<ResponModel<String>> association(@FieldMap HashMap<String, Object> parameters);

    //35.获取关联amazon状态
    @FormUrlEncoded
    @POST("SSM/alexa/getStatusAleax")
    Observable<ResponModel<String>> getStatusAleax(@FieldMap HashMap<String, Object> parameters);

    //36.解除绑定关联amazon
    @FormUrlEncoded
    @POST("SSM/alexa/unbindAlexa")
    Observable<ResponModel<String>> unBindAleax(@FieldMap HashMap<String, Object> parameters);

    //37.发送分享
    @FormUrlEncoded
    @POST("SSM/device/share")
    Observable<ResponModel<BaseBean>> Share(@FieldMap HashMap<String, Object> parameters);

    //38.取消分享
    @FormUrlEncoded
    @POST("SSM/device/cancleShare")
    Observable<ResponModel<String>> sendUnshare(@FieldMap HashMap<String, Object> parameters);

    //39.添加游客
    @FormUrlEncoded
    @POST("SSM/user/tourist")
    Observable<ResponModel<String>> registerNew(@FieldMap HashMap<String, Object> parameters);

    //40邮箱注册
    @FormUrlEncoded
    @POST("SSM/user/emailRegister")
    Observable<ResponModel<String>> emailRegister(@FieldMap HashMap<String, Object> parameters);

    //41.可下载的模式列表
    @FormUrlEncoded
    @POST("SSM/pattern/findPatternList")
    Observable<ResponModel<List<ModeDataBean>>> getPatternList(@FieldMap HashMap<String, Object> parameters);

    //42.用户的文件夹列表
    @FormUrlEncoded
    @POST("SSM/pattern/findFolderList")
    Observable<ResponModel<List<PatternData>>> getFolderList(@FieldMap HashMap<String, Object> parameters);

    //43.下载模式
    @FormUrlEncoded
    @POST("SSM/pattern/downLoadType")
    Observable<ResponModel<String>> downLoadType(@FieldMap HashMap<String, Object> parameters);

    //44.取消下载的模式
    @FormUrlEncoded
    @POST("SSM/mode/getMod")
    Observable<ResponModel<String>> getMod(@FieldMap Map<String, Object> parameters);

}
