// Stand-in for the Umeng share/sign-in SDK, which can't be had: the sign-in (authorisation) listener.
// The action codes: 0 authorise, 1 delete authorisation, 2 get platform info.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
