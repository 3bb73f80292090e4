/*
 * Builds raw HashMap request bodies, with one static method per request kind. User identity comes
 * from MyApplication at call time, and passwords pass through PrefsUtil encodings. Each call
 * returns a new map, and no state is kept between calls.
 */
package app.api;

import java.util.HashMap;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;

public abstract class RequestParams {
    /**
     * Mixes the caller's values with fixed devId, deviceName and deviceType entries. The title is
     * stored under zone, and userId is read from the current user at call time.
     */
    public static HashMap buildDeviceParams(String hardwareMacIp, int type, int way,
                                            String title, String clientId){
        HashMap map = new HashMap();
        map.put("hardwareMacIp",hardwareMacIp);
        map.put("type",type);
        map.put("userId",MyApplication.getCurrentUserId());
        map.put("devId","15954C6A-FDC0-4A9D-BE04-D04B4D0EA0D6");
        map.put("way",way);
        map.put("deviceName","Bedroom Light");
        map.put("deviceType","light");
        map.put("zone",title);
        map.put("clientId",clientId);
        return map;
    }
    public static HashMap buildTypeModeParams(String type, String mode){
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("mode", mode);
        return map;
    }

    /**
     * Gives the same content as buildUserIdParams: a single userId entry.
     */
    public static HashMap buildUserParams(){
        HashMap map = new HashMap();
        map.put("userId", MyApplication.getCurrentUserId());
        return map;
    }
    public static HashMap buildUserIdParams(){
        HashMap map = new HashMap();
        map.put("userId", MyApplication.getCurrentUserId());
        return map;
    }
    /**
     * The account goes under phoneNumber only when lang is exactly "zh", and under email
     * otherwise, so lang must be non-null. Types 2 and 4 send the encoded password (as password or
     * newPwd) together with the captcha. Types 3, 5 and 6 send the hashed password. Any other type
     * sends only the account.
     */
    public static HashMap buildAccountParams(String account, String pwd, int type, String code, String lang){
        HashMap map = new HashMap();
        if(lang.equals("zh")){
            map.put("phoneNumber",account);
        }else {
            map.put("email",account);
        }
        if(type==2){
            map.put("password",PrefsUtil.encodePassword(pwd));
            map.put("captcha",code);
        }else if(type==3) {
            String encry = PrefsUtil.hashPassword(pwd);
            map.put("password", encry);
            // When the hash is under 32 characters, the encoded password is also sent as
            // new_passwd.
            if(encry.length()<32){
                map.put("new_passwd", PrefsUtil.encodePassword(pwd));
            }
            // Only type 3 adds app_type.
            map.put("app_type","10B");
        }else if(type==4) {
            map.put("newPwd",PrefsUtil.encodePassword(pwd));
            map.put("captcha",code);
        }else if(type==5) {
            String encry = PrefsUtil.hashPassword(pwd);
            map.put("password", encry);
            if(encry.length()<32){
                map.put("new_passwd", PrefsUtil.encodePassword(pwd));
            }
        }else if(type==6) {
            String encry = PrefsUtil.hashPassword(pwd);
            map.put("password", encry);
            if(encry.length()<32){
                map.put("new_passwd", PrefsUtil.encodePassword(pwd));
            }
        }
        return map;
    }

    public static HashMap buildTypeIdParams(String typeId) {
        HashMap map = new HashMap();
        // Unlike the other builders, this dereferences the current user object, so a null current
        // user throws here.
        map.put("userId", MyApplication.getCurrentUser().userId);
        map.put("typeId", typeId);
        return map;
    }
}
