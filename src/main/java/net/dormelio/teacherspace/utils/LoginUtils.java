/*
 * Sends a login request built from a Login_use and reports the raw server reply, or a fixed busy
 * message, through an optional LoginCallback. The callback must be set before the response arrives
 * in order to receive anything.
 */
package net.dormelio.teacherspace.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.dormelio.teacherspace.bean.login.Login_use;

public class LoginUtils {


    public interface LoginCallback {
        void successMsg(String msg);
        void errorMsg(String msg);
    }

    private LoginCallback callback;
    private String LoginPw;
    private String LoginUser;
    private HttpUtils httpUtils;

    public void setLoginCallback(LoginCallback callback){
        this.callback = callback;
    }

    public void login(Context ctx, Login_use login) {
        String loginurl =  login.getUrlPath();
        LoginUser = login.getUsercode();
        LoginPw = login.getPassword();

        // No separator is inserted between the base path and the user code, so getUrlPath must
        // already end with one; only the password is URI-encoded.
        String url =  loginurl+ LoginUser + "/" + Uri.encode(LoginPw);
        // The logged URL leaves out the password segment.
        Log.i("lxw", "url=" + loginurl + LoginUser);
        httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                    String result = responseInfo.result;
                    Log.i("lxw", "result="+result+"callback="+callback);

                    if (callback != null){
                        callback.successMsg(result);
                    }


            }


            @Override
            public void onFailure(HttpException error, String msg) {

                // Every transport failure gives the same message; neither the exception nor msg is
                // passed on.
                if (callback != null){
                    callback.errorMsg("服务器繁忙，请稍后再试");
                }
            }
        });

    }

}
