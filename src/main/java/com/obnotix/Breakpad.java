package com.obnotix;

/**
 * 崩溃日志收集
 */
public class Breakpad {

    // 初始化
    public static native void init(String path);

    // 模拟异常
    public static native void crashMe();

}
