// Stand-in for Tencent MMKV, whose native library can't load on the JVM: only initialize(), which makes
// and returns the storage root directory.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
