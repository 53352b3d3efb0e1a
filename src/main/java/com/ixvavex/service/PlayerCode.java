/*
 * Error codes passed as the type argument of onPlayError, which MediaPlayService maps to tip
 * strings; media errors are negative and 0 means no error.
 */
package com.ixvavex.service;

public interface PlayerCode {
    int PLAY_ERROR_NOERROR=0;
    /******** 媒体文件错误码  ********/

/**
 * 文件打开失败
 */
public final static int PLAY_ERROR_FILE = -1;
/**
 * 无效路径（本地文件不存在 或者 网络路径有问题）
 */
public final static int PLAY_ERROR_PATH = -2;
/**
 * 音视频解码器打开失败（音频视频都会影响）
 */
public final static int PLAY_ERROR_CODEC = -3;
/**
 * 不支持的格式
 */
public final static int PLAY_ERROR_NO_SUPPORT_STREAM = -4;
/**
 * 解复用（读取数据）失败
 */
public final static int PLAY_ERROR_DEMUX = -5;
}
