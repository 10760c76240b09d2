/*
 * Constructing the single instance installs it as the process-wide handler; each uncaught
 * exception is logged with its thread name, then passed to the handler that was installed before.
 */
package com.telnelio.web.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全局未捕获异常处理：记录崩溃信息后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    static Logger logger = LoggerFactory.getLogger(CrashHandler.class);

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private static class CrashHandlerSingleton {
        private static final CrashHandler instance = new CrashHandler();
    }

    private CrashHandler() {
        // Read before installing this one; reading it afterwards would return this handler itself
        // and delegation would loop forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 第一次调用时安装为默认的未捕获异常处理器
     */
    public static CrashHandler getInstance() {
        return CrashHandlerSingleton.instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        logger.error("程序崩溃，线程：" + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
