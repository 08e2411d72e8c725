// Stand-in for okhttputils (com.zhy.http.okhttp), which is not served: POST requests with a string body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST request whose body is the given string with the given media type
 * (text/plain;charset=utf-8 when none is set, as in the original).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(content, mediaType == null ? MEDIA_TYPE_PLAIN : mediaType);
        return new RequestCall(requestBuilder(url).post(body).build());
    }
}
