package com.ixvavex.util;

/**
 * 放置一些"秘密启动词"
 */
public class SecretWords {

    //清除所有账户信息
    public static final String CLEAR_LOCAL_ACCOUNT = "#CLEAR_LOCAL_ACCOUNT#";

    //开始发送日志
    public static final String START_SEND_LOG = "#START_SEND_LOG#";

    //关闭日志的发送
    public static final String CLOSE_SEND_LOG = "#CLOSE_SEND_LOG#";
}
