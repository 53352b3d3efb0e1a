/*
 * Shows a list screen that acts as the view side of FamilyManagerContact. The family ID and type
 * come from Intent extras written by buildIntent, and are handed to a FamilyManagerPresenter
 * created in onActivityCreate. The presenter is started on each onStart, retried from the error
 * view and destroyed with the activity. Through the View methods it sets the adapter and load
 * state, and shows the progress and confirm dialogs. Each dialog field holds at most one dialog,
 * because every show dismisses the previous one first.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.LoadingListActivity;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.family.presenter.FamilyManagerContact;
import com.ixvavex.family.presenter.FamilyManagerPresenter;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;

public class FamilyManageActivity extends LoadingListActivity implements View.OnClickListener, FamilyManagerContact.View {

    /**
     * Extra keys read in onActivityCreate; both values default to 0 when absent.
     */
    public static final String KEY_FAMILY_ID = "family_id";
    public static final String KEY_TYPE = "type";
    private RecyclerView list;
    private FamilyManagerContact.Presenter presenter;
    private AlertLoadingDialog mLoadingDialog;

    private AlertDialog mConfirmDialog;

    private int familyId;
    private int type;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // The extras are read before the presenter is built, because it takes them as constructor
        // arguments.
        try{
            familyId = getIntent().getIntExtra(KEY_FAMILY_ID, 0);
            type = getIntent().getIntExtra(KEY_TYPE, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A presenter already supplied through setPresenter is kept.
        if(presenter == null){
            presenter = new FamilyManagerPresenter(this, this, familyId, type);
        }
    }

    /**
     * Uses the same keys that onActivityCreate reads back.
     */
    public static Intent buildIntent(Context context, int familyId, int type){
        Intent intent = new Intent(context, FamilyManageActivity.class);
        intent.putExtra(KEY_FAMILY_ID, familyId);
        intent.putExtra(KEY_TYPE, type);
        LogUtils.e("Chat", "Type ---------------> "+ type);
        return intent;
    }

    @Override
    protected View getTargetView() {
        // Creates the list that the base class shows as its content; setAdapter later attaches the
        // presenter's adapter to this field.
        list = new RecyclerView(getContext());
        RecyclerViewHelper.wrapToVerticalList(list, R.drawable.divider_line_ebebeb);
        return list;
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if(presenter != null){
            presenter.destroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(presenter != null){
            // Runs on each onStart, including when the user returns from another screen.
            presenter.start();
        }
    }

    @Override
    protected void retry(View view) {
        // Without a network, shows a tip and leaves the current view. Otherwise it switches to
        // loading before the presenter retries.
        if(!NetworkUtils.hasNetwork(getContext())){
            TipHelper.showShort(R.string.net_error);
            return;
        }
        if(presenter != null){
            loading();
            presenter.retry();
        }
    }

    @Override
    protected void onViewInitCompeleted() {

    }

    @Override
    public void setPresenter(FamilyManagerContact.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    @Override
    public void onLoadingStautsChanged(int status) {
        switch (status){
            case TYPE_SUCCESS:
                success();
                break;
            case TYPE_ERROR:
                error();
                break;
            case TYPE_EMPTY:
                empty();
                break;
            case TYPE_LOADING:
                loading();
                break;
            default:break;
        }
    }

    @Override
    protected String getActionTitle() {
        return getString(R.string.family_member);
    }

    @Override
    public void loadingDialogShow(boolean show) {
        if(show){
            showLoadingDialog();
        }else{
            dismissLoadingDialog();
        }
    }

    private void showLoadingDialog(){
        dismissLoadingDialog();
        mLoadingDialog = AlertLoadingDialog.newInstance(getString(R.string.managering), true);
        mLoadingDialog.show(getSupportFragmentManager(), null);
    }

    private void dismissLoadingDialog(){
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void confirmDialogShow(String title, String tips, FamilyManagerContact.OnConfirmDialogClickCallback dialogCallback) {
        confirmDialogDismiss();
        mConfirmDialog = AlertDialog.newInstance(title, tips, getString(R.string.ok), getString(R.string.cancel));
        mConfirmDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialogCallback != null){
                    // mConfirmDialog is read when the button is clicked, so it refers to the
                    // dialog that is current at that moment.
                    dialogCallback.onConfirm(mConfirmDialog, view);
                }
            }
        });
        mConfirmDialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialogCallback != null){
                    dialogCallback.onCancel(mConfirmDialog, view);
                }
            }
        });
        mConfirmDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void confirmDialogDismiss() {
        if(mConfirmDialog != null){
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public Context getMyContext() {
        return this;
    }
}
