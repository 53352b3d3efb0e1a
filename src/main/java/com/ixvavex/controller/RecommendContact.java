/*
 * Contract for a recommendation comment: the presenter submits it, and the view reports empty
 * input, sending, result codes and type switches.
 */
package com.ixvavex.controller;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class RecommendContact {

    public interface View extends BaseView<Presenter>{
        int COMMENT_SUCCESSFUL = 1;  //评论成功
        int COMMENT_FAITURE = 2 ;  //2 评论失败

        void commentResult(int event, int errorCode, String msg);  //提交评论结果
        void commentIsEmpty();  //评论内容为空
        void commenting();   //请求提交评论中
        void switchType(int type);  //切换交友类型
    }

    public interface Presenter extends BasePresenter{
        void recommend(int judgeUserId,long room,String content);  //推荐
    }
}
