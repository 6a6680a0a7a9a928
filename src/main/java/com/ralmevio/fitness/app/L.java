package com.ralmevio.fitness.app;

/**
 * 与 com.ralmevio.library.app.L 同一个日志入口 (静态方法继承而来).
 */
public class L extends com.ralmevio.library.app.L {
}
