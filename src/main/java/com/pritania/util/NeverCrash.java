/*
 * Singleton that installs a process-wide default uncaught-exception handler. The setters return
 * this, so setDebugMode and the two handler setters can be chained before register. Handlers set
 * after register still take effect, because the lambda reads the fields when a crash happens. A
 * main-thread crash is logged, passed to mainCrashHandler, and the main looper is restarted; a
 * crash on any other thread is logged and passed to uncaughtCrashHandler.
 */
package com.pritania.util;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

/**
 * 捕获崩溃：主线程的异常交给 mainCrashHandler 后主线程继续处理消息，其他线程的异常交给 uncaughtCrashHandler
 */
public class NeverCrash {

    private static final String TAG = "NeverCrash";
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile NeverCrash _instance;

    private boolean debugMode;
    private Thread.UncaughtExceptionHandler mainCrashHandler;
    private Thread.UncaughtExceptionHandler uncaughtCrashHandler;

    public static NeverCrash getInstance() {
        if (_instance == null) {
            synchronized (NeverCrash.class) {
                if (_instance == null) {
                    _instance = new NeverCrash();
                }
            }
        }
        return _instance;
    }

    /**
     * 调试模式下把异常打到日志
     */
    public NeverCrash setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public NeverCrash setMainCrashHandler(Thread.UncaughtExceptionHandler handler) {
        this.mainCrashHandler = handler;
        return this;
    }

    public NeverCrash setUncaughtCrashHandler(Thread.UncaughtExceptionHandler handler) {
        this.uncaughtCrashHandler = handler;
        return this;
    }

    public void register(Application application) {
        // This replaces any earlier default handler without calling it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (thread == Looper.getMainLooper().getThread()) {
                handleMain(thread, throwable);
                // 异常已经跳出了主线程的消息循环，这里重新进入循环，界面不会卡死
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handleMain(thread, e);
                    }
                }
            } else {
                // The failing thread still ends; this branch only reports the throwable.
                log(throwable);
                if (uncaughtCrashHandler != null) {
                    uncaughtCrashHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private void handleMain(Thread thread, Throwable throwable) {
        log(throwable);
        if (mainCrashHandler != null) {
            mainCrashHandler.uncaughtException(thread, throwable);
        }
    }

    private void log(Throwable throwable) {
        // With debugMode false nothing is written to the log, and only the handlers see the
        // throwable.
        if (debugMode) {
            Log.e(TAG, "caught crash", throwable);
        }
    }
}
