/*
 * Runs the phone-number registration screen. onCreate binds the annotated views, creates the
 * RegisterController and a five-thread executor, then initView wires the input watchers and builds
 * the area popup while initData loads the country lists from assets off the UI thread. Picking an
 * area or dialling code from the popup, or from AreaActivity through onActivityResult, updates the
 * labels and the phone length limit. Sending a code and submitting both go to the controller,
 * which reports progress through the two status callbacks, and a 60-tick timer drives the
 * send-code label through the handler.
 */
package com.ixvavex.activity.activity_v;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.controller.RegisterController;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.RegisterEvent;
import com.ixvavex.model.mode_v.CountryBean;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TimerUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity2 extends BaseActivity implements View.OnClickListener , RegisterController.RegisterCallback {

    public static final int RESULT_CODE_REGISTER_CALLBACK = 10;
    /**
     * Extra key under which the registered phone number is attached to the success analytics
     * event.
     */
    public static final String KEY_ACCOUNT = "account";

    @ViewInject(id = R.id.ll_area_layout)
    private View llAreaLayout;
    @ViewInject(id = R.id.edt_phone)
    private EditText edtPhone;
    @ViewInject(id = R.id.edt_valida_code)
    private EditText edtValidaCode;
    @ViewInject(id = R.id.edt_pass)
    private EditText edtPass;
    @ViewInject(id = R.id.edt_inviter_id)
    private EditText edtInviterId;
    @ViewInject(bindClick = true, id = R.id.iv_pass_clear)
    private ImageView ivPassClear;
    @ViewInject(bindClick = true, id = R.id.iv_phone_clear)
    private ImageView ivPhoneClear;
    @ViewInject(bindClick = true, id = R.id.iv_down_row)
    private ImageView ivDownRow;
    @ViewInject(bindClick = true, id = R.id.tv_area)
    private TextView tvArea;
    @ViewInject(bindClick = true, id = R.id.tv_get_code)
    private TextView tvGetCode;
    @ViewInject(bindClick = true, id = R.id.btn_register)
    private Button btnRegister;
    @ViewInject(bindClick = true, id = R.id.tv_toLogin)
    private TextView tvToLogin;
    @ViewInject(id = R.id.ll_phone_layout)
    private View llPhoneLayout;
    @ViewInject(bindClick = true, id = R.id.tv_code)
    private TextView tvCode;

    private PopupWindow popupWindow;
    private AreaAdapter adapter;

    /**
     * Filled on the background thread with the first ten loaded countries plus a trailing "other"
     * entry whose id is -1; this is the list the popup shows.
     */
    private List<CountryBean.Country> recommendCountries = new ArrayList<>();
    /**
     * Full country list, set only when loading returned a non-empty list; handed to AreaActivity
     * when "other" is picked.
     */
    private List<CountryBean.Country> countries;


    private RegisterController controller;
    private LoadingDialog progressDialog;
    private LoadingDialog loadingDialog;
    private ExecutorService executorService;
    private AsyncTask asyncTask;
    private String phoneDatas;

    /**
     * Country id that is preselected if it appears among the first ten loaded countries.
     */
    private int defaultArea = 178;
    /**
     * Phone length limit used when no format is found for the current area code.
     */
    private int maxPhoneLen = 15;
    /**
     * Changed only when an area is picked, not when only the dialling code is, so phoneLen()
     * follows the chosen area.
     */
    private int currentAreaCode;
    /**
     * Becomes true after the first successful code send and is passed to every later
     * sendVerifyCode call.
     */
    private boolean mIsRetrySendCode;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.act_regist2);
        (new UserAction("app_reg_phone_open")).post();
        // Fills the @ViewInject fields; initView and the listeners below use them, so binding
        // comes first.
        ViewUtil.bindViewIds(this, BaseActivity.class, null, this);
        controller = new RegisterController(this,this);
        // Background pool that runs the asset-loading AsyncTask; onFinish shuts it down.
        if(executorService == null){
            executorService = new ScheduledThreadPoolExecutor(5);
        }
        initView();
        initData();
    }

    private void initView() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows while the field has any text and hides once it is empty.
                showPhoneClerImg(s.length()>0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The register button is enabled while either the phone or the password field has
                // text; submit() still checks each field on its own.
                if(edtPhone.getText().length() > 0 || edtPass.getText().length() > 0){
                    setSubmitBtnEnable(true);
                }else {
                    setSubmitBtnEnable(false);
                }
            }
        });
        edtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so the icon shows after typing
                // and hides after any deletion, while the phone field tests the full length.
                showPassClerImg(count>0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edtPhone.getText().length() > 0 || edtPass.getText().length() > 0){
                    setSubmitBtnEnable(true);
                }else {
                    setSubmitBtnEnable(false);
                }
            }
        });
        createAreaView();
    }

    private void initData() {
        // onPreExecute shows the loading dialog on the UI thread, doInBackground parses the
        // assets, and onPostExecute dismisses the dialog and stores the full list.
        asyncTask = new AsyncTask<Void,Void,List<CountryBean.Country>>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new LoadingDialog.Builder(true).setTitle(R.string.data_loading).show(RegistActivity2.this);
            }

            @Override
            protected List<CountryBean.Country> doInBackground(Void... voids) {
                String datas = loadData("countries.json");
                // Kept in a field because phoneLen() reads it each time an area or code is chosen.
                phoneDatas = loadData("country-phone.json");
                String countryString = "";
                try {
                    // loadData returns "" when an asset can't be read, which makes this
                    // constructor throw; the catch leaves countryString as "".
                    JSONObject jo = new JSONObject(datas);
                    countryString = jo.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                CountryBean countryBean = JSON.parse(countryString,CountryBean.class);
                List<CountryBean.Country> countries = countryBean.countries;
                if(countries != null && !countries.isEmpty()) {
                    // subList(0, 10) needs at least ten entries and throws
                    // IndexOutOfBoundsException with fewer.
                    recommendCountries.addAll(countries.subList(0, 10));
                }
                for (CountryBean.Country country : recommendCountries){
                    if(country.id == defaultArea){
                        // Views may only be touched on the UI thread, so the default selection is
                        // posted there; phoneDatas is already set when it runs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updataAreaOrCode(country,false);
                            }
                        });
                    }
                }
                // Sentinel entry appended after the recommended countries; its id -1 makes a click
                // open AreaActivity, and its code stays 0 so the adapter shows only its name.
                CountryBean.Country country = new CountryBean.Country();
                country.id = -1;
                country.name = getContext().getResources().getString(R.string.register_area_other);
                country.ename = "other";
                recommendCountries.add(country);
                return countries;
            }

            @Override
            protected void onPostExecute(List<CountryBean.Country> data) {
                super.onPostExecute(data);
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                if(data != null && !data.isEmpty()){
                    countries = data;
                }
            }
        }.executeOnExecutor(executorService);
    }

    private void setRecycler(RecyclerView mRecycler) {
        RecyclerViewHelper.wrapToVerticalGrid(mRecycler, 3, DpUtil.value(10));
        adapter = new AreaAdapter();
        mRecycler.setAdapter(adapter);
        // Every click closes the popup first; the adapter's addCode mode is then passed on, so the
        // chosen entry updates either the area and code or only the code.
        adapter.onItemClickListener = (v, pos) -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            CountryBean.Country country = adapter.getDatas().get(pos);
            if (country.id == -1) {
                //skip to another activity to choose an area
                AreaActivity.startActivity(RegistActivity2.this, countries, adapter.isAddCode());

            } else {
                //update the view
                updataAreaOrCode(country, adapter.isAddCode());
            }
        };
    }

    /**
     * With addCode true only the dialling-code label changes; otherwise the area name, the code
     * label and currentAreaCode all change. Either way the phone field gets a fresh length filter.
     */
    private void updataAreaOrCode(CountryBean.Country country, boolean addCode) {
        if(addCode){
            tvCode.setText(addCharacter(String.valueOf(country.code)));
        }else {
            tvArea.setText(country.name);
            tvCode.setText(addCharacter(String.valueOf(country.code)));
            currentAreaCode = country.code;
        }
        edtPhone.setFilters( new InputFilter[]{new InputFilter.LengthFilter(phoneLen())} );
    }

    /**
     * Looks up phoneDatas by the current area code and counts the characters of its "format" value
     * with spaces removed, e.g. a format of ten digits split by two spaces gives 10. A missing key
     * makes optJSONObject return null, whose NullPointerException the general catch absorbs, so
     * len stays 0 and 15 is used.
     */
    private int phoneLen() {
        int len = 0;
        try {
            JSONObject jo = new JSONObject(phoneDatas);
            len = jo.optJSONObject(String.valueOf(currentAreaCode)).optString("format").replace(" ","").length();

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(len == 0){
            len = maxPhoneLen;
        }
        return len;
    }

    /**
     * Prefixes "+" unless one is present, e.g. "44" becomes "+44"; an empty string stays empty.
     */
    private String addCharacter(String s){
        if(s.length() > 0) {
            if (!s.contains("+")) {
                s = "+"+s;
            }
        }else {
            s = "";
        }
        return s;
    }

    /**
     * Reads an asset line by line and joins the lines without separators, which keeps JSON intact;
     * any exception yields "".
     */
    private String loadData(String fileName){
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = RegistActivity2.this.getResources().getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String jsonLine;
            while ((jsonLine = reader.readLine()) != null) {
                sb.append(jsonLine);
            }
            reader.close();
            inputStreamReader.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        TimerUtils.stop();
        // asyncTask is always set by initData in onCreate, so it is non-null here.
        asyncTask.cancel(true);
        executorService.shutdown();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_phone_clear:
                clearPhone();
                break;
            case R.id.iv_pass_clear :
                clearPass();
                break;
            case R.id.tv_area :
            case R.id.iv_down_row:
                // Area clicks stay disabled while the popup is open and are re-enabled 100 ms
                // after it closes, so the tap that closes the popup by touching outside does not
                // reopen it at once.
                tvArea.setClickable(false);
                ivDownRow.setClickable(false);
                showAreaAndCodeView(llAreaLayout,recommendCountries,false);
                break;
            case R.id.tv_code :
                // The same recommended list is shown in code mode, where each item also shows its
                // dialling code.
                showAreaAndCodeView(llPhoneLayout,recommendCountries,true);
                break;
            case R.id.tv_get_code :
                //获取验证码
                getvalideCode();
                break;
            case R.id.btn_register:
                //提交
                submit();
                break;
            case R.id.tv_toLogin :
                finish();
                break;
        }
    }

    private void setSubmitBtnEnable(boolean enable){
        btnRegister.setEnabled(enable);
    }

    private void setGetValideCodeViewEnable(boolean enable){
        tvGetCode.setEnabled(enable);
    }

    private void getvalideCode(){
        if(TextUtil.isEmpty(edtPhone.getText().toString())) {
            TipHelper.showShort(getResources().getString(R.string.register_phone_none_tip));
            return;
        }
        (new UserAction("app_reg_phone_code")).post();
        setGetValideCodeViewEnable(false);
        // The countdown starts before the request is sent; the handler below receives its ticks
        // and re-enables the button at zero.
        TimerUtils.start(60,handler);
        // The code label holds a "+" added by addCharacter, which is stripped before sending.
        String cc = tvCode.getText().toString().trim().replace("+","");
        controller.sendVerifyCode(cc, edtPhone.getText().toString().trim(),"mobile", mIsRetrySendCode);
    }


    /**
     * Checks run in order (phone, password present, password of at least 8 characters,
     * verification code, country code) and the first failure shows a tip and stops.
     */
    private void submit() {
        if(TextUtil.isEmpty(edtPhone.getText().toString())) {
            TipHelper.showShort(getResources().getString(R.string.register_phone_none_tip));
            return;
        }
        if(TextUtil.isEmpty(edtPass.getText().toString())) {
            TipHelper.showShort(getResources().getString(R.string.register_pass_none_tip));
            return;
        }
        // The length check runs on the trimmed password, the same one sent to register().
        if(edtPass.getText().toString().trim().length() < 8) {
            TipHelper.showShort(getResources().getString(R.string.register_pass_lenght_tip));
            return;
        }
        if(TextUtil.isEmpty(edtValidaCode.getText().toString())) {
            TipHelper.showShort(getResources().getString(R.string.register_valide_code_tip));
            return;
        }
        // The code label comes from addCharacter over an int, so after removing "+" it holds
        // digits that Integer.valueOf can parse.
        String countryCode = tvCode.getText().toString().trim().replace("+","");
        if(TextUtil.isEmpty(countryCode)){
            TipHelper.showShort(getResources().getString(R.string.register_countyCode_tip));
            return;
        }
        controller.register(edtPhone.getText().toString().trim(), edtPass.getText()
                .toString().trim(), Integer.valueOf(countryCode), 4,edtValidaCode.getText().toString().trim(), edtInviterId.getText().toString().trim());
    }

    private void clearPhone(){
        edtPhone.setText("");
    }

    private void clearPass(){
        edtPass.setText("");
    }


    private void showPhoneClerImg(boolean visible){
        ivPhoneClear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showPassClerImg(boolean visible){
        ivPassClear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * The popup is built once; setRecycler creates the adapter here, so it exists before any area
     * or code click.
     */
    private void createAreaView(){
        View areaView = LayoutInflater.from(this).inflate(R.layout.popu_area, null, false);
        RecyclerView recyclerView = (RecyclerView) areaView.findViewById(R.id.recycler);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(areaView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvArea.setClickable(true);
                        ivDownRow.setClickable(true);
                    }
                },100);
                tvArea.setSelected(false);
                ivDownRow.setSelected(false);
            }
        });
        popupWindow.setOutsideTouchable(true);
        setRecycler(recyclerView);
    }

    /**
     * Mode is set before the data, so the rebinding from setDatas already formats items for that
     * mode; a popup already showing keeps its place and only swaps content.
     */
    private void showAreaAndCodeView(View attachView,List<CountryBean.Country> area,boolean addCode){
        if(adapter != null){
            adapter.setAddCode(addCode);
            adapter.setDatas(area);
        }
        if(!popupWindow.isShowing()){
            tvArea.setSelected(true);
            ivDownRow.setSelected(true);
            popupWindow.showAsDropDown(attachView, -DpUtil.value(5), DpUtil.value(3), Gravity.CENTER_HORIZONTAL);
        }
    }



    /**
     * Status 0 means the request started, 1 cancelled, 2 failed with msg, and 3 succeeded; other
     * values are ignored.
     */
    @Override
    public void onRegisterStatus(int statu, String msg) {
        if(statu == 0) {
            showLoading(R.string.registering);
            return;
        }
        if(statu == 1) {
            dismissLoading();
            TipHelper.showLong(R.string.register_cancel);
            return;
        }
        if(statu == 2) {
            dismissLoading();
            TipHelper.showLong(msg);
            return;
        }
        //注册成功 直接关闭界面
        if(statu == 3) {
            TipHelper.showShort(getResources().getString(R.string.register_success));
            String phone = edtPhone.getText().toString().trim();
            String pwd = edtPass.getText().toString().trim();
            (new UserAction("app_reg_phone_success")).setExtra(KEY_ACCOUNT,phone).post();
            EventBus.getDefault().post(new RegisterEvent(phone,pwd));
            finish();
        }

    }

    /**
     * Uses the same 0 to 3 status scheme as onRegisterStatus; a failure also reports status and
     * msg to analytics.
     */
    @Override
    public void sendVerifyCodeStatus(int status, String msg) {
        if(status == 0) {
            showLoading(R.string.verify_code_get);
            return;
        }
        if(status == 1) {
            dismissLoading();
            TipHelper.showLong(R.string.verify_code_cancel);
            return;
        }
        if(status == 2) {
            dismissLoading();
            (new UserAction("app_reg_phone_code_fail")).setExtra("code",status,"msg",msg).post();
            TipHelper.showLong(msg);
            return;
        }
        if(status == 3) {
            dismissLoading();
            TipHelper.showLong(getContext().getResources().getString(R.string.verify_code_success));
            (new UserAction("app_reg_phone_code_success")).post();
            mIsRetrySendCode = true;
        }

    }

    /**
     * Replaces any open loading dialog with a new one carrying the given title string resource.
     */
    public  void showLoading(int Str) {

        if(this.loadingDialog !=null) this.loadingDialog.dismiss();
        this.loadingDialog = new LoadingDialog.Builder(true).setTitle(Str).show(this);
        // The dialog's dismiss listener calls controller.cancelRegister(), and it is installed for
        // both register and verify-code loading.
        this.loadingDialog.setOnDismissListener((DialogInterface.OnDismissListener) (dln)->{

            controller.cancelRegister();

        });
    }

    public  void dismissLoading(){
        if(this.loadingDialog !=null) this.loadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with these request and result codes carries the "country" parcelable and
        // the "addCode" flag, which go through the same update as a popup pick.
        if(requestCode == 10001 && resultCode == 10002){
            CountryBean.Country country = data.getParcelableExtra("country");
            boolean addCode = data.getBooleanExtra("addCode",false);
            updataAreaOrCode(country,addCode);
        }
    }



    /**
     * Grid adapter for the popup; it keeps its own list, and its addCode flag both formats items
     * and tells the click handler which mode was open.
     */
    static class AreaAdapter extends BaseRecyclerViewAdapter<AreaAdapter.Holder>{

        private List<CountryBean.Country> datas;
        private boolean addCode;

        public AreaAdapter(){
            datas = new ArrayList<>();
        }

        public List<CountryBean.Country> getDatas() {
            return datas;
        }

        /**
         * Copies the given list into the adapter's own list, so later changes to the caller's list
         * don't reach it; null or empty leaves it empty.
         */
        public void setDatas(List<CountryBean.Country> list) {
            datas.clear();
            if(list != null && !list.isEmpty()) {
                datas.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void setAddCode(boolean addCode){
            this.addCode = addCode;
        }

        public boolean isAddCode(){
            return this.addCode;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.item_area,parent,false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class Holder extends BaseHolder{

            private TextView tvArea;

            public Holder(View itemView) {
                super(itemView);
                tvArea = itemView.findViewById(R.id.tv_area);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClickListener(v,getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public void bindData(int position) {
                CountryBean.Country country = datas.get(position);
                if(country != null){
                    String s = country.name;
                    if(addCode){
                        s = country.code == 0 ? s : String.format("%s(%d)",s,country.code);
                    }
                    tvArea.setText(s);
                }
            }
        }

        interface OnItemClickListener{
            void onItemClickListener(View v,int position);
        }

        /**
         * Set by setRecycler; each Holder reports clicks with getAdapterPosition().
         */
        public OnItemClickListener onItemClickListener;
    }

    /**
     * Handles timer ticks with what == 1 and the remaining count in arg1: a nonzero count is shown
     * as the label, while zero stops the timer, re-enables the send button and restores the
     * send-code text.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                int time = msg.arg1;
                if(time == 0){
                    TimerUtils.stop();
                    setGetValideCodeViewEnable(true);
                }
                tvGetCode.setText(time == 0 ? getContext().getResources().getString(R.string.send_verify_code) : String.valueOf(time));
            }
        }
    };
}
