package com.ixvavex.util;

import android.view.View;

/**
 * 开红包弹窗 接口
 */

public interface OpenRedEnvelopesListener {
    /**
     * 红包弹框点击开
     */
    void open(View view);

    /**
     * 红包弹框点击查看历史账目
     */
    void openHistory(View view);

    /**
     * 关闭了红包弹框
     */
    boolean close();
}
