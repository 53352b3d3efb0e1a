package com.ixvavex.controller;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

/**
 * Pairs an empty presenter contract with a view bound to DiscoverNewPresenter.
 */
public interface DiscoverNewContact {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<DiscoverNewPresenter> {

    }
}
