/*
 * Declares two no-argument lifecycle callbacks that every implementer supplies.
 */
package com.ixvavex.util;

/**
 * Presenter基类, 开始和结束的方法
 *
 */

public interface BasePresenter {

    void start();

    void destroy();

}
