/*
 * Shows a card on which the signed-in user gives an amount of their popularity to a family. The
 * FamilyInfo comes in through the fragment arguments. onViewCreated fills the card from that info,
 * the cached user info and the last uid. A submit tap checks the input and locks the button, then
 * sends a contribute request through FamilyDao using mRspListener. The reply comes back through
 * onSuccess or onFaiture, which pass only "family.contribute" replies to handleContribute. That
 * method unlocks the button and, on a confirmed result, lowers the cached popularity by the amount
 * sent.
 */
package com.ixvavex.family.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.BaseCustomDialog;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.KeyboardUtils;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.NumberRangeWatcher;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;
import com.http.Response;

public class FamilyContributeDialog extends BaseCustomDialog implements View.OnClickListener,OnResponseListener,LifeCycleListener {

    @ViewInject(id =R.id.family_photo)
    private ImageView family_photo;

    @ViewInject(id =R.id.tv_family_glory)
    private TextView tv_family_glovy;

    @ViewInject(id =R.id.tv_people_glory)
    private TextView tv_people_glovy;

    @ViewInject(id =R.id.tv_content)
    private TextView tv_content;

    @ViewInject(id =R.id.avatar)
    private AvatarView avatar;

    /**
     * submit and close are the only fields marked bindClick, and onClick switches on exactly these
     * two ids.
     */
    @ViewInject(bindClick = true,id =R.id.submit)
    private Button submit;

    @ViewInject(bindClick = true,id =R.id.close)
    private View close;

    @ViewInject(id = R.id.edit_input)
    private EditText edit_input;
    private static final String KEY_FAMILY_INFO="family_info";

    private FamilyInfo mFamilyInfo;

    /**
     * Created in onCreate with this dialog as both the response target and the lifecycle source,
     * and handed to every contribute request.
     */
    private LifeCycleResponseListener mRspListener;

    /**
     * Putting the info in the arguments Bundle, instead of a field, lets the fragment framework
     * restore it when it recreates the dialog.
     */
    public static FamilyContributeDialog newInstance(FamilyInfo familyInfo){
        FamilyContributeDialog dialog = new FamilyContributeDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_FAMILY_INFO, familyInfo);
        dialog.setArguments(args);
        return dialog;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dontAnim();
        // If the arguments are missing, mFamilyInfo stays null. The card then shows no family
        // data, and submit only shows the data_error tip.
        try {
            mFamilyInfo =  getArguments().getParcelable(KEY_FAMILY_INFO);
        }catch (Exception e){
            e.printStackTrace();
        }
        mRspListener = new LifeCycleResponseListener(this,this);

    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_family_contribute_card,container,false);
    }


    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.bindViewIds(this,view,this);
        // A tap on the root view that no child handles closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View mContainer =view.findViewById(R.id.fl_container);
        // Returning false leaves the touch unconsumed, so the keyboard hides and the touch still
        // reaches the views below.
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(edit_input);
                return false;
            }
        });
        if(mFamilyInfo!=null){
            // The family picture is decoded at 160x160, and the resized result is what goes to the
            // disk cache. default_avatar shows while it loads and if loading fails.
            Glide.with(getActivity()).load(mFamilyInfo.pic).placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .override(160,160)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate().into(family_photo);

            tv_family_glovy.setText(getString(R.string.family_honner_format,Util.getNumString(mFamilyInfo.honor)));
            // When there is no cached user or no popularity object, the card shows 0.
            UserInfo info = UserInfoManager.getInstance().getMyInfo();
            long popularity = 0;
            if(info!=null && info.popularity!=null){
                popularity = info.popularity.popularity;
            }
            tv_people_glovy.setText(getString(R.string.family_popularity_format_,Util.getNumString(popularity)));

        }
        // Uses the last stored uid, so the avatar loads even when mFamilyInfo is null.
        avatar.loadAvatar(Configure.ins().getLastUid());
        submit.setText(R.string.contribution);

        // The input field is bound to the range 1 to 9999999.
        edit_input.addTextChangedListener(new NumberRangeWatcher(edit_input, 1,9999999));

        // A null contributeContent leaves the text view empty.
        String content = mFamilyInfo != null ? mFamilyInfo.contributeContent : null;
        tv_content.setText(content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                KeyboardUtils.hideKeyboard(edit_input);
                submit();
                break;
            case R.id.close:
                KeyboardUtils.hideKeyboard(edit_input);
                dismiss();
                break;
        }
    }

    /**
     * A family id of 0 or below counts as bad data. An empty trimmed input shows a tip and keeps
     * the button usable. For input " 500 ", the request carries 500, and the button stays disabled
     * with please_wait until handleContribute runs.
     */
    private void submit(){
        if(mFamilyInfo!=null && mFamilyInfo.id>0){
            String value = edit_input.getText().toString().trim();
            if(TextUtils.isEmpty(value)){
                TipHelper.showShort(R.string.family_contribution_input_not_null);
                return;
            }
            int popularity = Integer.parseInt(value);
            submit.setEnabled(false);
            submit.setText(R.string.please_wait);
            FamilyDao.getInstance().contribute(mFamilyInfo.id,popularity,mRspListener);
        }else {
            TipHelper.showShort(R.string.data_error);
        }
    }

    /**
     * success selects how bean is read: a raw result for onSuccess, an ErrorInfo for onFaiture.
     * popularity is the amount read back from the request parameters.
     */
    private void handleContribute(boolean success,Object bean,int popularity){
        // Runs first, so the button is restored on every outcome.
        resetSubmitStauts();
        if(success){
            // Needs both an OK response code and data.result set to true. Otherwise it shows the
            // status-code message or the failure tip.
            Response rsp = new Response(bean.toString());
            if(rsp.isSuccess()){
                boolean result = rsp.getJSONFromData().optBoolean("result");
                if(result){
                    dismiss();
                    UserInfo info = UserInfoManager.getInstance().getMyInfo();
                    if(info!=null  && info.popularity!=null){
                        // The amount is taken off the local cache, floored at zero. With 300
                        // cached and 500 given, the cache becomes 0 rather than -200.
                        info.popularity.popularity=Math.max(0,info.popularity.popularity-popularity);
                        UserInfoManager.getInstance().updateMyInfo();
                    }
                    TipHelper.showShort(R.string.family_contribution_success);
                }else {
                    TipHelper.showShort(R.string.family_contribution_faiture);
                }
            }else {
                StatusCodeUtils.toastMessageByCode(rsp.code);
            }
        }else {
            ErrorInfo info = (ErrorInfo) bean;
            TipHelper.showShort(info.getCode());
        }
    }

    private void resetSubmitStauts(){
        // Leaves the button alone once the fragment is being removed.
        if(!isRemoving()){
            submit.setText(R.string.contribution);
            submit.setEnabled(true);
        }
    }


    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The command and the amount come from the request parameters carried by the response.
        // Replies with any other or empty cmd are ignored.
        com.ixvavex.family.net.utils.HtParamParser parser = new com.ixvavex.family.net.utils.HtParamParser(responseInfo.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)) {
            if(cmd.equals("family.contribute")){
                int popularity = parser.getIntWithParam("popularity");
                handleContribute(true,responseInfo.getResult(),popularity);
            }
        }
    }

    @Override
    public void onFaiture(ErrorInfo errorInfo) {
        // Same command filter as onSuccess, with the ErrorInfo passed on as the bean.
        com.ixvavex.family.net.utils.HtParamParser parser = new com.ixvavex.family.net.utils.HtParamParser(errorInfo.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)) {
            if(cmd.equals("family.contribute")){
               int popularity = parser.getIntWithParam("popularity");
                handleContribute(false,errorInfo,popularity);
            }
        }

    }

    /**
     * Reports false once the host activity is gone or finishing.
     */
    @Override
    public boolean isActive() {
        return getActivity()!=null && !getActivity().isFinishing();
    }
}
