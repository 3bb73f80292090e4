/*
 * Wraps each remote call in a LiveData holder that callers observe for the outcome. Every request
 * method creates a fresh MutableLiveData and asks getApiService() for the matching call. It passes
 * both, plus the caller's ParamsBuilder when there is one, to an inherited BaseModel helper, and
 * returns whatever that helper gives back. Downloads go through downLoadFile with a fixed URL and
 * an optional byte offset. Uploads wrap files in UploadFileRequestBody objects tied to the same
 * holder before handing the multipart call to upLoadFile.
 */
package quavatra.qh.com.quavatra.base;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import quavatra.qh.com.quavatra.bean.BannerBean;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.BindListBean;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.BaseBean;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.net.common.PARAMS;
import quavatra.qh.com.quavatra.net.retrofitwithrxjava.uploadutils.UploadFileRequestBody;

/**
 * Keeps no fields of its own, so calls share nothing here beyond the inherited helpers, and each
 * method builds its own response holder.
 */
public class RepositoryImpl extends BaseModel {
    /**
     * @param params  设置要请求的Map参数.
     */
    public MutableLiveData<Resource<UserData>> login(HashMap<String, Object> params, ParamsBuilder builder) {
        // A new holder is made on every call, so each returned LiveData is tied only to this
        // request's call.
        MutableLiveData<Resource<UserData>> response = new MutableLiveData();
        // The params map goes to the service unchanged and builder goes to observeGo. The value
        // returned is whatever observeGo hands back, not necessarily response itself.
        return observeGo(getApiService().login(params), response, builder);
    }

    /**
     * @param params  设置要请求的Map参数.
     */
    public MutableLiveData<Resource<UserData>> userInfo(HashMap<String, Object> params, ParamsBuilder builder) {
        // Yields the same Resource<UserData> payload type as login, so observers of either call
        // can handle results the same way.
        MutableLiveData<Resource<UserData>> response = new MutableLiveData();
        return observeGo(getApiService().userInfo(params), response, builder);
    }

    /**
     * Unlike login, the payload is a plain String rather than a parsed bean, and callers read the
     * outcome from the Resource wrapper.
     */
    public MutableLiveData<Resource<String>> sendMessageByforgetPwd(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().sendMessageByforgetPwd(params), response, builder);
    }

    /**
     * This is the email counterpart of sendMessageByforgetPwd, with the same String payload, and
     * the map passes through unchanged.
     */
    public MutableLiveData<Resource<String>> sendEmailByforgetPwd(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().sendEmailByforgetPwd(params), response, builder);
    }

    /**
     * register and registerNew have identical signatures and differ only in which service method
     * builds the call. Choosing between them is up to the caller.
     */
    public MutableLiveData<Resource<String>> register(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().register(params), response, builder);
    }

    public MutableLiveData<Resource<String>> registerNew(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().registerNew(params), response, builder);
    }

    public MutableLiveData<Resource<String>> emailRegister(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().emailRegister(params), response, builder);
    }

    public MutableLiveData<Resource<String>> sendEmail(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().sendEmail(params), response, builder);
    }

    public MutableLiveData<Resource<String>> checkCode(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().checkCode(params), response, builder);
    }

    public MutableLiveData<Resource<String>> sendMessage(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().sendMessage(params), response, builder);
    }

    /**
     * resetPWD and resetEmailPWD mirror each other, and both forward the map unchanged with a
     * String payload.
     */
    public MutableLiveData<Resource<String>> resetPWD(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().resetPWD(params), response, builder);
    }

    public MutableLiveData<Resource<String>> resetEmailPWD(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().resetEmailPWD(params), response, builder);
    }

    /**
     * Unlike most calls here, bind delivers a BaseBean payload, as addGroup and Share do.
     */
    public MutableLiveData<Resource<BaseBean>> bind(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<BaseBean>> response = new MutableLiveData();
        return observeGo(getApiService().bind(params), response, builder);
    }

    /**
     * Observers receive the group entries as a List<GroupBean> inside the Resource.
     */
    public MutableLiveData<Resource<List<GroupBean>>> getGroup(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<List<GroupBean>>> response = new MutableLiveData();
        return observeGo(getApiService().getGroup(params), response, builder);
    }

    public MutableLiveData<Resource<String>> unbindDev(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().unbindDev(params), response, builder);
    }

    /**
     * findDevGroupList and findDevList share the List<BindDevData> payload and differ only in the
     * service method they call.
     */
    public MutableLiveData<Resource<List<BindDevData>>> findDevGroupList(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<List<BindDevData>>> response = new MutableLiveData();
        return observeGo(getApiService().findDevGroupList(params), response, builder);
    }

    public MutableLiveData<Resource<List<BindDevData>>> findDevList(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<List<BindDevData>>> response = new MutableLiveData();
        return observeGo(getApiService().findDevList(params), response, builder);
    }

    public MutableLiveData<Resource<BaseBean>> addGroup(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<BaseBean>> response = new MutableLiveData();
        return observeGo(getApiService().addGroup(params), response, builder);
    }

    public MutableLiveData<Resource<String>> delectGroup(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().delectGroup(params), response, builder);
    }

    /**
     * Group edits such as delectGroup and updataGroup return only a String payload, so any updated
     * group list has to be fetched again with getGroup.
     */
    public MutableLiveData<Resource<String>> updataGroup(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().updataGroup(params), response, builder);
    }

    public MutableLiveData<Resource<String>> move(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().move(params), response, builder);
    }

    /**
     * This is one of several account-detail calls (reSetEmail, emailBind, reSetPwd, unbindEmail,
     * reaSetName) that all follow the same map-in, String-out pattern.
     */
    public MutableLiveData<Resource<String>> reSetEmail(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().reSetEmail(params), response, builder);
    }

    public MutableLiveData<Resource<String>> emailBind(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().emailBind(params), response, builder);
    }

    public MutableLiveData<Resource<String>> reSetPwd(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().reSetPwd(params), response, builder);
    }

    public MutableLiveData<Resource<String>> unbindEmail(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().unbindEmail(params), response, builder);
    }

    public MutableLiveData<Resource<String>> reaSetName(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().reaSetName(params), response, builder);
    }

    public MutableLiveData<Resource<String>> delectShare(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().delectShare(params), response, builder);
    }

    public MutableLiveData<Resource<String>> sendUnshare(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().sendUnshare(params), response, builder);
    }

    /**
     * Payload is a List<BindListBean>, a different element type from the List<BindDevData> that
     * the device list calls return.
     */
    public MutableLiveData<Resource<List<BindListBean>>> getBindList(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<List<BindListBean>>> response = new MutableLiveData();
        return observeGo(getApiService().getBindList(params), response, builder);
    }

    /**
     * getFirmware and getFirmwareNew both deliver a String payload. Neither one parses it here.
     */
    public MutableLiveData<Resource<String>> getFirmware(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().getFirmware(params), response, builder);
    }

    public MutableLiveData<Resource<BaseBean>> Share(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<BaseBean>> response = new MutableLiveData();
        return observeGo(getApiService().Share(params), response, builder);
    }

    public MutableLiveData<Resource<String>> upData(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().upData(params), response, builder);
    }

    public MutableLiveData<Resource<String>> getFirmwareNew(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().getFirmwareNew(params), response, builder);
    }

    /**
     * Logout takes a params map and builder, while LoginOut further down takes no arguments and
     * calls a different service method.
     */
    public MutableLiveData<Resource<String>> Logout(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().Logout(params), response, builder);
    }


    public MutableLiveData<Resource<String>> association(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().association(params), response, builder);
    }



    /**
     * getStatusAleax and unBindAleax use the same map-in, String-out pattern as the calls above.
     */
    public MutableLiveData<Resource<String>> getStatusAleax(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().getStatusAleax(params), response, builder);
    }


    public MutableLiveData<Resource<String>> unBindAleax(HashMap<String, Object> params, ParamsBuilder builder) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().unBindAleax(params), response, builder);
    }

    /**
     * 无参数的请求.
     */
    public MutableLiveData<Resource<List<BannerBean>>> getBannerList() {
        // With no map or builder to pass, the two-argument observeGo overload is used.
        MutableLiveData<Resource<List<BannerBean>>> response = new MutableLiveData();
        return observeGo(getApiService().getBanner(), response);
    }

    public MutableLiveData<Resource<String>> LoginOut() {
        // Same no-argument path as getBannerList, calling loginOut and not the map-based Logout.
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        return observeGo(getApiService().loginOut(), response);
    }

    public MutableLiveData<Resource<File>> downFile(String fileName, String savePath) {
        // The URL is fixed, so fileName and savePath only go to downLoadFile and have no effect on
        // which address is requested.
        String fileUrl = "https://cloud.vendor.example/";
        MutableLiveData<Resource<File>> response = new MutableLiveData();
        return downLoadFile(getApiService().downloadFile(fileUrl), response, fileName, savePath);
    }

    /**
     * @param start    断点下载，开始位置.
     */
    public MutableLiveData<Resource<File>> downFile(String fileName, String savePath, long start) {
        String fileUrl = "https://cloud.vendor.example/";
        // Builds an open-ended HTTP Range value. A start of 1024 gives "bytes=1024-", asking for
        // everything from byte 1024 to the end, and a start of 0 gives "bytes=0-", the whole file.
        String breakPoint = "bytes=" + start + "-";
        MutableLiveData<Resource<File>> response = new MutableLiveData();
        // The same start value goes into the range header and to downLoadFile, so the requested
        // offset and the one the helper receives always match.
        return downLoadFile(getApiService().downloadFile(fileUrl, breakPoint), response, fileName, savePath, start);
    }

    /**
     * 单文件上传.
     *
     * @param file   文件
     */
    public MutableLiveData<Resource<String>> upLoadPic(String key, String params, File file) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        // The body is given the same response holder that upLoadFile receives below, so both refer
        // to the one LiveData the caller observes.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, response);
        // The part is sent under the form field name "file", with the file's own name as its
        // filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        // The key string is converted by PARAMS.changeToRquestBody before it travels with the file
        // part.
        return upLoadFile(getApiService().uploadPic(PARAMS.changeToRquestBody(key), part), response);
    }

    /**
     * 多文件上传.
     *
     * @param files 要上传的文件
     */
    public MutableLiveData<Resource<String>> upLoadPicss(String key, HashMap<String, File> files) {
        MutableLiveData<Resource<String>> response = new MutableLiveData();
        Map<String, RequestBody> params = new HashMap<>();
        // Only the map's values are read, so its keys play no part in the request. An empty map
        // leaves params empty, and the call then carries only key.
        for (File file : files.values()) {
            // Each file gets its own body, but every one shares the single response holder.
            UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, response);
            // The key embeds quotes so that, when placed inside form-data; name="KEY", a file
            // called photo.jpg yields name="files"; filename="photo.jpg". Two files with the same
            // getName() produce the same key, so whichever comes later replaces the earlier one.
            // HashMap order also leaves part order unspecified.
            params.put("files\"; filename=\"" + file.getName(), fileRequestBody);
        }
        // The assembled map and the converted key go to uploadPicss, and the shared holder goes to
        // upLoadFile.
        return upLoadFile(getApiService().uploadPicss(PARAMS.changeToRquestBody(key), params), response);
    }

}
