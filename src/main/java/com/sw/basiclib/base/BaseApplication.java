package com.sw.basiclib.base;

import android.app.Application;

/**
 * Application base class of the library; the app's MyApplication extends it.
 */
public class BaseApplication extends Application {
}
