/*
 * Submits a judge recommendation comment through SongDataMgr2 and maps the outcome to view calls.
 * recommend rejects empty content and the current user, then calls view.commenting and judgeSong.
 * Replies return through onLoadDataFinish or onError, which look up the request's cmd by tag and
 * act only on "judge.judgeSongVote". destroy removes the listener registered in the constructor.
 */
package com.ixvavex.controller;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.Map;

import org.json.JSONObject;

public class RecommendPresenter implements RecommendContact.Presenter,SongDataMgr2.OnLoadDataListener{

    private final String TAG = RecommendPresenter.class.getName();
    private RecommendContact.View view ;
    private SongDataMgr2 manager;

    public RecommendPresenter(RecommendContact.View view) {
        this.view = view;
        manager = SongDataMgr2.getInstance();
        manager.addOnLoadDataListener(this,new DataFilter("judge.judgeSongVote"));
    }

    @Override
    public void recommend(int judgeUserId,long room,String content) {
        if(TextUtil.isEmpty(content)){
            view.commentIsEmpty();
            return;
        }
        // judgeUserId is only compared with the last logged-in uid and is not sent; judgeSong
        // receives just the room and content.
        if (judgeUserId == Configure.ins().getLastUid()) {
            TipHelper.showShort(R.string.judge_can_not_recommend_this);
            return;
        }
        view.commenting();
        manager.judgeSong(room,content);
    }

    @Override
    public void onLoadDataFinish(String tag, Object result) {
        // A tag with no stored key/values or no cmd is ignored.
        Map<String, String> values = manager.getKeyAndValues(tag);
        if (values == null) {
            return;
        }
        String cmd = values.get("cmd");
        if(cmd == null || cmd.length() == 0){
            return;
        }

        if(cmd.equals("judge.judgeSongVote")){
            // The result is cast to JSONObject. A success code reports COMMENT_SUCCESSFUL with
            // code 0, and any other code except not-judge reports COMMENT_FAITURE with that code
            // and a null message.
            Response body = new Response((JSONObject) result);
            if(StatusCodeUtils.isRequestSuccessFully(body.code)) {
                view.commentResult(RecommendContact.View.COMMENT_SUCCESSFUL,0,null); //评论成功
            } else if(StatusCodeUtils.isNotJudge(body.code)){
                view.switchType(1); //不是评委则切换房间类型进行评论
            }else{
                view.commentResult(RecommendContact.View.COMMENT_FAITURE,body.code,null);  //评论错误
            }

        }
    }

    @Override
    public void onError(String tag, ResponseError error) {
        Map<String, String> values = manager.getKeyAndValues(tag);
        if (values == null) {
            return;
        }
        String cmd = values.get("cmd");
        if(cmd == null || cmd.length() == 0){
            return;
        }

        if(cmd.equals("judge.judgeSongVote")){
            // Same not-judge check on the error's code; other errors pass both the code and the
            // error message to the view.
            if(StatusCodeUtils.isNotJudge(error.getCode())){
                view.switchType(1); //不是评委则切换房间类型进行评论
            }else{
                view.commentResult(RecommendContact.View.COMMENT_FAITURE,error.getCode(),error.getMessage());  //评论错误
            }

        }
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if(manager != null){
            manager.removeOnLoadDataListener("judge.judgeSongVote");
        }
    }

    private void logMsg(String msg){
        LogUtils.e(TAG,msg);
    }
}
