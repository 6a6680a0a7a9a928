package com.ralmevio.library.app;

import com.orhanobut.logger.Logger;

/**
 * 日志工具, 经 orhanobut Logger 输出; 级别由 App 里的 Logger.init(...).logLevel(...) 决定.
 */
public class L {

    public static void d(String tag, String msg) {
        // "%s" 保证消息里的 % 不被当作格式符, null 也能打印
        Logger.t(tag).d("%s", msg);
    }
}
