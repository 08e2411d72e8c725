/*
 * Detects expired tokens by scanning the body log lines of an HttpLoggingInterceptor for the text
 * "token失效". When it finds that text, it logs in again through URL_LOGIN. A user with a saved
 * login is re-logged with the stored uid, name, icon and platform; otherwise a tourist login is
 * made from the device id and a generated uid. A successful reply overwrites the saved user info,
 * token and score, which then apply to requests built afterwards.
 */
package com.pritania.http;

import com.pritania.MyApplication;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.entity.LoginBean;
import com.pritania.login.LoginUtil;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;

import okhttp3.Call;
import okhttp3.logging.HttpLoggingInterceptor;

public class TokenInterceptor {

    public HttpLoggingInterceptor interceptor() {
        // watches the logged responses and logs in again when the token has expired
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            try {
                // The callback runs for every logged line, including headers and request bodies,
                // so any line containing the marker starts a login.
                if (message.contains("token失效")) {
                    if (SpUser.checkLogin()) {
                        login(new ThreePlatformUserInfoEntity(SpUser.getUserInfo().getUid(),
                                SpUser.getUserInfo().getName(),
                                SpUser.getUserInfo().getIconUrl(),
                                SpUser.getUserInfo().getLoginPlatform()));
                    } else {
                        // Arguments follow the same positions as the logged-in branch: the device
                        // id takes the uid slot and CommonUtil.genUid() takes the name slot.
                        login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(MyApplication.getAppContext()), CommonUtil.genUid(),
                                "http://www.app-assets.example/static/head/black_head.png",
                                LoginPlatform.Tourist));
                    }
                }
            } catch (Exception e) {
                // Any exception is caught and printed so that it does not escape the logging
                // callback.
                e.printStackTrace();
            }
        });
        // BODY level is needed: the marker arrives in the response body, and lower levels never
        // pass bodies to the logger.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    private void login(ThreePlatformUserInfoEntity entity) {
        // post adds the base URL and sends no token header; the login result comes back
        // asynchronously through the callback.
        MyHttpUtil.post(HttpAPI.URL_LOGIN, LoginUtil.INSTANCE.getLoginParameter(entity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Result<LoginBean> res, int id) {
                        // State changes only for resultCode 1 with a non-null body. Errors and
                        // other codes are ignored, and the old token stays in place.
                        if (res.getResultCode() == 1) {
                            if (res.getResultBody() != null) {
                                // The name and ids come from the response, but the icon and
                                // platform come from the entity sent with the login.
                                SpUser.saveUserInfo(new UserInfoEntity(res.getResultBody().getUid(),
                                        res.getResultBody().getRegTime(), res.getResultBody().getName(),
                                        res.getResultBody().getTelephone(),
                                        entity.getIconUrl(),
                                        entity.getLoginPlatform()));
                                SpToken.saveToken(res.getResultBody().getToken());
                                SpScore.saveScore(res.getResultBody().getIntegral());
                                // Runs after saveScore so that the application reads the freshly
                                // stored integral.
                                MyApplication.updateScore();
                            }

                        }
                    }
                });
    }
}
