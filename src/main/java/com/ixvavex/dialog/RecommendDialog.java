/*
 * A dialog fragment with two modes. In request mode, its submit button opens a web page and closes
 * the dialog. In recommend mode, it shows a judge count and an editable comment whose text goes to
 * a RecommendPresenter. newInstance packs the mode, song, singer and judge data into arguments,
 * which onCreate reads back before onViewCreated binds the views and calls switchType. The
 * presenter reports back through commenting, commentResult and commentIsEmpty, which lock or
 * unlock the submit button and cancelability. EventBus delivers events to it from onViewCreated
 * until onDismiss, where it also posts a dismiss event and destroys the presenter.
 */
package com.ixvavex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.controller.RecommendContact;
import com.ixvavex.controller.RecommendPresenter;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.utils.AutoRecordEditText;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;

import de.greenrobot.event.EventBus;

public class RecommendDialog extends BaseDialogFragment implements RecommendContact.View, View.OnClickListener, TextWatcher, android.view.View.OnTouchListener {

    private static  final String KEY_SHOW_TYPE = "ShowType";

    private static  final  String   KEY_SONG_ID = "SongId";

    private static  final  String KEY_SINGER_ID = "SingerId";
    private static final  String  KEY_JUDGE_COUNT="judgeCount";
    private static final String  KEY_JUDGE_STRING ="judgeString";

    private static  final  String KEY_CHECK_TARGET_IS_JUDGE = "CheckTargetIsJudge";
    private static final int MAX_INPUT_TEXT = 80;
    private boolean checkTargetIsJudge;

    public static  final  int VIEW_TYPE_REQUEST_RECOMMEND = 1;
    public static  final  int VIEW_TYPE_RECOMMEND = 2;

    /**
     * This default only stays in effect when the fragment has no arguments bundle.
     */
    private int showType = VIEW_TYPE_REQUEST_RECOMMEND;
    private int singerId;
    private long songId;

    private TextView    tv_hint;

    private LinearLayout rl_container;
    private TextView tv_recomment_helper;
    private TextView    tv_submit;
    private TextView    tv_last_input_count;
    private TextView     tv_bottom_content;
    private AutoRecordEditText  edit_input;
    private LinearLayout ll_top_content;

    private  int judgeCount;
    private  String judgeString;

    private RecommendPresenter  presenter ;

    /**
     * Everything is passed through the arguments bundle rather than fields, so the fragment
     * framework keeps the values when it recreates the fragment.
     */
    public static RecommendDialog newInstance(int showType, long songId, int singerId, boolean checkTargetIsJudge,int judgeCount,String judgeString)
    {
        RecommendDialog dialog = new RecommendDialog();

        Bundle  bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TYPE , showType);
        bundle.putLong(KEY_SONG_ID , songId);
        bundle.putInt(KEY_SINGER_ID , singerId);
        bundle.putInt(KEY_JUDGE_COUNT ,judgeCount);
        bundle.putString(KEY_JUDGE_STRING,judgeString);
        bundle.putBoolean(KEY_CHECK_TARGET_IS_JUDGE , checkTargetIsJudge);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null)
        {
            // A missing key reads as 0, which matches neither mode constant, so switchType then
            // falls into the request-mode branch.
            showType    = bundle.getInt(KEY_SHOW_TYPE);
            songId  = bundle.getLong(KEY_SONG_ID);
            singerId= bundle.getInt(KEY_SINGER_ID);
            judgeCount= bundle.getInt(KEY_JUDGE_COUNT);
            judgeString = bundle.getString(KEY_JUDGE_STRING);

            checkTargetIsJudge = bundle.getBoolean(KEY_CHECK_TARGET_IS_JUDGE);
        }

        setCancelable(true);

        // The presenter is bound to this view here. setPresenter can replace it later.
        presenter = new RecommendPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This registration is undone in onDismiss. ShowEvent instances arrive through
        // onEventMainThread.
        EventBus.getDefault().register(this);

        tv_hint = (TextView) findViewById(R.id.tv_hint);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        edit_input = (AutoRecordEditText) findViewById(R.id.edit_input);
        edit_input.addMyTextChangedListener(this);

        edit_input.setOnTouchListener(this);

        rl_container =(LinearLayout) findViewById(R.id.rl_container);

        ll_top_content = (LinearLayout) findViewById(R.id.ll_top_content);
        tv_recomment_helper = (TextView) findViewById(R.id.tv_recomment_helper);
        tv_recomment_helper.setOnClickListener(this);

        tv_last_input_count = (TextView) findViewById(R.id.tv_last_input_count);

        tv_bottom_content = (TextView) findViewById(R.id.tv_bottom_content);
        tv_bottom_content.setOnClickListener(this);

        // switchType touches every view bound above, so it must run after all the findViewById
        // calls.
        switchType(showType);

        // The counter starts at zero. In recommend mode, the text set by updateJudgeString is only
        // applied later from the posted runnable.
        changeInputHint(0);

    }

    @Override
    public void switchType(int newType) {
        showType = newType;

        // Any value other than VIEW_TYPE_RECOMMEND, including 0 from a missing argument, selects
        // the request layout.
        if (newType == VIEW_TYPE_RECOMMEND) {
            rl_container.setVisibility(View.VISIBLE);
            ll_top_content.setVisibility(View.VISIBLE);
            tv_bottom_content.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.INVISIBLE);

            tv_submit.setText(getString(R.string.dlg_recommend));

            updateJudgeCount(judgeCount);
            updateJudgeString(judgeString);

        } else {
            rl_container.setVisibility(View.INVISIBLE);
            ll_top_content.setVisibility(View.GONE);
            tv_bottom_content.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);

            // These reset cancelability and the button state, because an earlier commenting() call
            // may have locked both.
            setCancelable(true);
            tv_submit.setEnabled(true);

            tv_submit.setText(getString(R.string.dlg_recommend_i_want_verification));
        }
    }

    private void updateJudgeCount(int count){
        // The count is inserted into the resource string's format placeholder.
        String  judge = requireContext().getResources().getString(R.string.judge_count_txt, count);

        SpannableStringBuilder style=new SpannableStringBuilder();
        //设置文字
        style.append(judge);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#1890D0"));
        // Colors the characters from index 4 up to three before the end. For a 12-character
        // string, that is indices 4 through 8 (the end of 9 is exclusive). Exclusive-exclusive
        // means text inserted at either edge does not take the color.
        style.setSpan(foregroundColorSpan, 4, style.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bottom_content.setText(style);
    }

    @Override
    public void setPresenter(RecommendContact.Presenter presenter) {
        // The cast only accepts RecommendPresenter. Any other implementation of the interface
        // throws ClassCastException.
        this.presenter = (RecommendPresenter) presenter;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // tv_bottom_content is also routed here, but its id matches no case, so its clicks do
        // nothing.
        switch(viewId){
            case R.id.tv_submit:
                handleSubmit(view);
                break;

            case R.id.tv_recomment_helper:
                // 打开Web界面。
                recommentHelper();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void handleSubmit(View v)
    {
        // Only recommend mode sends a comment. Every other mode opens the request web page
        // instead.
        if(showType == VIEW_TYPE_RECOMMEND)
        {
            // 去掉键盘。
            hideInputPanel();
            //把换行换成\t\t
            String  text = edit_input.getText().toString();
            // An empty comment stops here with a tip, and the presenter is never called. The
            // keyboard has already been hidden either way.
            if(text == null || text.length() == 0)
            {
                TipHelper.showShort(R.string.judge_comment_not_empty);
                return;
            }

            // Single \n and \r are tried first, so a CRLF pair matches twice. For example,
            // "a\r\nb" becomes "a", four tabs, then "b", while "a\nb" becomes "a", two tabs, then
            // "b".
            text = text.replaceAll("(\n|\r|\r\n|\n\r)","\t\t");
            // The presenter answers through commenting, which locks the button, and commentResult,
            // which unlocks it.
            presenter.recommend(singerId, songId, text);
        }
        else
        {
            Intent   intent =   new Intent(getActivity(), WebViewActivity.class);
            String  token =   Configure.ins().getLastToken();
            // The login token and device UUID travel as query parameters, along with a fixed os
            // value.
            String url = "https://karaoke-app.example/app/judges?token=" + token + "&uuid=" + AppApplication.get().getDeviceUUID() +"&os=android";

            // 日志中不输出token
            LogUtils.e("Chat", "Link : " + url.substring(0, url.indexOf('?')));
            intent.putExtra("ACTION_WEBVIEW_URL", url);
            intent.putExtra("ACTION_WEBVIEW_TITLE", this.getString(R.string.request_judge_title));

            intent.putExtra("ACTION_WEBVIEW_SHOW_TEXT_SHARE_TITLE", true);
            startActivity(intent);
            // Dismissing runs onDismiss, which posts the dismiss event, destroys the presenter and
            // unregisters from EventBus.
            dismiss();
        }
    }

    /**
     * Builds the same kind of web request as the request branch of handleSubmit, with an extra
     * c=help parameter. Unlike that branch, it leaves the dialog open.
     */
    private void recommentHelper()
    {
        Intent   intent =   new Intent(getActivity(), WebViewActivity.class);
        String  token =   Configure.ins().getLastToken();
        String url = "https://karaoke-app.example/app/judges?c=help&token=" + token + "&uuid=" + AppApplication.get().getDeviceUUID() +"&os=android";

        // 日志中不输出token
        LogUtils.e("Chat", "Link : " + url.substring(0, url.indexOf('?')));
        intent.putExtra("ACTION_WEBVIEW_URL", url);
        intent.putExtra("ACTION_WEBVIEW_TITLE", this.getString(R.string.request_recomment_helper_title));

        intent.putExtra("ACTION_WEBVIEW_SHOW_TEXT_SHARE_TITLE", true);
        startActivity(intent);
    }

    private  void    changeInputHint(int inputed)
    {

        // The number is the character count of the current input. The resource string supplies the
        // surrounding wording.
        tv_last_input_count.setText(String.format(getString(R.string.dlg_recommend_input_hint), inputed));
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Uses the full length of the current text rather than the count argument, so pastes,
        // deletions and programmatic setText all give the true total.
        changeInputHint(charSequence.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void commentResult(int result, int code, String reason) {
        // The reset runs before either outcome, so after a failure the dialog is cancelable again
        // and the button is ready for a retry.
        resetbeforeComment();

        // Only a result of 1 counts as success. Any other value shows the message that
        // StatusCodeUtils maps from the code.
        if(result == 1){
            dismiss();
            TipHelper.showShort(R.string.judge_comment_successful);
            //发送刷新评论数事件
            EventNotify.notifyRefreshJudgeCommentCount();
        }else{
            TipHelper.showShort(StatusCodeUtils.getMessageByCode(code));
        }
    }

    @Override
    public void commentIsEmpty() {
        TipHelper.showShort(R.string.judge_comment_not_null);
    }

    @Override
    public void commenting() {
        // Keeps the dialog open and blocks double submission until commentResult calls
        // resetbeforeComment.
        setCancelable(false);
        tv_submit.setEnabled(false);
        tv_submit.setText(R.string.judge_commenting);
    }

    private  void    resetbeforeComment()
    {
        setCancelable(true);
        tv_submit.setEnabled(true);
        // The label is always the recommend text, because only recommend mode reaches commenting
        // and commentResult.
        tv_submit.setText(R.string.dlg_recommend);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss event is posted while this fragment is still registered, before the
        // unregister call below.
        hidePanel();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger release opens the keyboard. Returning true consumes that release, so the
        // EditText's own handling of it is skipped. Down and move events return false and still
        // reach the view.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            showInputPanel();

            return true;
        }

        return false;
    }

    private void    showInputPanel(){
        edit_input.requestFocus();
        edit_input.setCursorVisible(true);

        InputMethodManager imm  = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // SHOW_FORCED asks the input method to show even though the request did not come from an
        // explicit user action on the keyboard.
        imm.showSoftInput(edit_input, InputMethodManager.SHOW_FORCED);
    }

    private void hidePanel(){

        // Posts ClientEvent B_ON_RECOMMEND_DIALOG_DISSMIS with no data.
        EventBus.getDefault()
                .post(new ClientEvent(ClientEvent.B_ON_RECOMMEND_DIALOG_DISSMIS, null));
    }

    public void hideInputPanel(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard whichever way it was opened.
        imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0); //隐藏键盘
    }

    private void logMsg(String message)
    {
        LogUtils.e("[HappyLog]", message);
    }

    /**
    * 用于更新评论内容
    */
    private  void updateJudgeString(final String judgeString){
        // posting defers setText to the view's message queue, so it runs after the current work on
        // the main thread rather than inside switchType.
        edit_input.post(new Runnable() {
            @Override
            public void run() {
                edit_input.setText(judgeString);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. Type ON_JUDGE_COUNT must carry a non-null Integer and type
     * ON_JUDGE_STRING a String, or the cast or the unboxing throws.
     */
    public void onEventMainThread(ShowEvent ev) {
        // Event types other than these two are ignored.
        switch (ev.type) {
            case ShowEvent.ON_JUDGE_COUNT:
                updateJudgeCount((Integer)ev.data);
                break;

            case ShowEvent.ON_JUDGE_STRING:
                updateJudgeString((String) ev.data) ;
                break;
        }
    }

}
