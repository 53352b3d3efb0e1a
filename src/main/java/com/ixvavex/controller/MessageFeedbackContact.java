/*
 * Defines the presenter and view contracts for a feedback screen: the presenter reacts to a
 * submit, and the view supplies input, context and title and shows or hides loading.
 */
package com.ixvavex.controller;

import android.content.Context;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class MessageFeedbackContact {

    public interface Presenter extends BasePresenter {

        void handleSubmit();

    }

    public interface View extends BaseView<MessageFeedbackContact.Presenter> {

        void finishActivity();

        void dismissLoading();

        void showLoading();

        Context getMyContext();

        void setActionTitle(CharSequence title);

        String getInput();
    }
}
