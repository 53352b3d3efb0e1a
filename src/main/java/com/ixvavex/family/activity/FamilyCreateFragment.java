/*
 * Shows the conditions for creating a family and lets the user start creating one. When the view
 * is created it requests the conditions text through FamilyDao, and the loading layout stays in
 * its loading state until the response arrives; reloadMethod repeats that request. The create
 * button asks the server whether the user may create a family, with a loading dialog shown
 * meanwhile, and on success pushes FamilyEditFragment onto the back stack. Both responses arrive
 * in onSuccess or onFaiture and are routed by the request's cmd parameter.
 */
package com.ixvavex.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.component.LoadingLayout;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;
import com.http.Response;

import org.json.JSONObject;

/**
 * 创建家族信息页面
 */
public class FamilyCreateFragment extends BaseFragment implements View.OnClickListener, OnResponseListener, LoadingLayout.OnReLoadCallBack {
    @ViewInject(id = R.id.loading_layout)
    private LoadingLayout loading_layout;

    @ViewInject(id = R.id.img_bg)
    private ImageView img_bg;

    @ViewInject(id = R.id.tv_introduction)
    private TextView tv_introduction;

    @ViewInject(bindClick = true, id = R.id.action_back)
    private ImageView action_back;

    @ViewInject(id = R.id.action_title)
    private TextView tv_title;

    @ViewInject(bindClick = true, id = R.id.btn_create)
    private Button btn_create;

    private LifeCycleResponseListener mRspListener;

    private AlertLoadingDialog mLoadingDialog;

    private String content="家族說明：\t\t\n" +
            "創建家族，將志同道合的歌友們團結一起，組織活動，互相幫助，線下聚會，一起high起來吧！\n" +
            "\n" +
            "創建者條件：\n" +
            "";

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_family_create, container, false);
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        // Fills the @ViewInject fields from view, so it must run before any of them is used below.
        ViewUtils.bindViewIds(this, view, this);
        // Lets a long conditions text scroll inside the TextView.
        tv_introduction.setMovementMethod (ScrollingMovementMethod.getInstance ());
        loading_layout.setOnReloadCallBack (this);
        tv_title.setText (getString (R.string.family_create));
        // Built before the first request, since every FamilyDao call in this fragment is given it.
        mRspListener = new LifeCycleResponseListener (this, this);
        loading_layout.loading ();
        FamilyDao.getInstance ().setUpConditions (mRspListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_back:
                // The back arrow closes the whole activity rather than popping a pushed fragment.
                getActivity ().finish ();
                break;
            case R.id.btn_create:
                // Connectivity is checked first, so no dialog or request starts while offline.
                if (NetworkUtils.hasNetwork (v.getContext())){
                    showLoadingDialog ();
                    FamilyDao.getInstance ().checkSetUp (mRspListener);
                }else {
                    TipHelper.showShort (R.string.net_error);
                }
                break;
        }
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        // The cmd parameter of the original request decides which handler runs.
        HtParamParser parser = new HtParamParser (info.getParams ());
        String cmd = parser.getStrWithParam ("cmd");
        if (cmd.equals ("family.checkSetUp")){
            handleCheckSetUp (true, info.getResult (), false);
        }else if (cmd.equals ("family.setUpConditions")) {
            handleSetUpConditions (true, info.getResult (), false);
        }
    }

    @Override
    public void onFaiture(ErrorInfo info) {
        HtParamParser parser = new HtParamParser (info.getParams ());
        String cmd = parser.getStrWithParam ("cmd");
        if (cmd.equals ("family.checkSetUp")){
            handleCheckSetUp (false, info, false);
        }else if (cmd.equals ("family.setUpConditions")){
            handleSetUpConditions (false, info, false);
        }
    }

    /**
     * 设置家族创建条件
     */
    private void handleSetUpConditions(boolean isSuccess, Object result, boolean extra){
        // Reads conditions from the top-level JSON through getJson, not from the data object; an
        // empty value keeps the current text and img_bg visibility but still marks loading as
        // successful.
        if (isSuccess){
            Response response = new Response (result.toString ());
            if (response.isSuccess ()){
                JSONObject jsonObject = response.getJson ();
                String data = jsonObject.optString ("conditions");
                if (!TextUtils.isEmpty (data)) {
                    tv_introduction.setText (data);
                    img_bg.setVisibility (View.VISIBLE);
                }
                loading_layout.success ();
            }else {
                // A server error and a transport error both toast the code and put the layout into
                // failure, from which reloadMethod can retry.
                StatusCodeUtils.toastMessageByCode (response.code);
                loading_layout.failure ();
            }
        }else {
            ErrorInfo errorInfo = (ErrorInfo) result;
            StatusCodeUtils.toastMessageByCode (errorInfo.getCode());
            loading_layout.failure ();
        }
    }

    /**
     * 检测创建家族条件
     */
    private void handleCheckSetUp(boolean isSuccess, Object result, boolean extra){
        // Dismissed first, so the dialog closes on every outcome.
        dismissLoadingDialog ();
        if (isSuccess){
            Response response = new Response (result.toString ());
            if (response.isSuccess ()){
                // -1 is passed as the family id; addToBackStack lets the activity's finishOrBack
                // pop back to this page, with slide animations in both directions.
                getFragmentManager().beginTransaction ().setCustomAnimations (
                        R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_right_out
                ).replace (R.id.fl_container2, FamilyEditFragment.newInstance (-1)).addToBackStack (null).commit ();
            }else {
                StatusCodeUtils.toastMessageByCode (response.code);
            }
        }else {
            ErrorInfo errorInfo = (ErrorInfo) result;
            StatusCodeUtils.toastMessageByCode (errorInfo.getCode());
        }
    }

    public void showLoadingDialog(){
        // Any earlier dialog is dismissed and cleared first, so a new dialog is created on each
        // call.
        dismissLoadingDialog ();
        if (mLoadingDialog == null){
            mLoadingDialog = AlertLoadingDialog.newInstance ("", false);
        }
        mLoadingDialog.show (getSupportFragmentManager (), null);
    }

    public void dismissLoadingDialog(){
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss ();
            mLoadingDialog = null;
        }
    }

    @Override
    public void reloadMethod() {
        FamilyDao.getInstance ().setUpConditions (mRspListener);
    }
}
