// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which is not served: the asset loader.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Nothing is rendered, so the content of the asset is not parsed: any readable asset gives an
 * animation, a missing one an error. The result is posted to the main thread.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Gets the audio files of an animation; these animations have none, so it is not called. */
    public interface PlayCallBack {
        void onPlay(List<File> file);
    }

    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    /** Does nothing without a context, like the original. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallBack playCallback) {
        if (mContext == null) {
            return;
        }
        boolean found;
        try (InputStream in = mContext.getAssets().open(name)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (found) {
            SVGAVideoEntity entity = new SVGAVideoEntity(name);
            main.post(() -> {
                if (callback != null) {
                    callback.onComplete(entity);
                }
            });
        } else {
            main.post(() -> {
                if (callback != null) {
                    callback.onError();
                }
            });
        }
    }
}
