/*
 * A bottom-sheet dialog that loads condition groups from the server and builds one titled row of
 * toggle buttons for each group. It then returns the chosen values to the caller. newInstance
 * passes the conditions already set as a StringMap, and each group preselects the option whose
 * value matches that map's entry for the group's param. Each check change records the option's
 * value in mParams and a "title name" label in mParamsDesc, both keyed by param. Confirm joins the
 * labels, drops non-positive values, hands both to the callback from setCall and dismisses.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.List;

/**
 * 红包领取条件设置
 */
public class RedEnvelopesConditionDialog extends BaseDialogFragment {


    /**
     * 设置的红包领取条件
     */
    private StringMap mCurrentParams;

    /**
     * 选中的返回值
     */
    private final ArrayMap<String, Integer> mParams = new ArrayMap<>();

    /**
     * 选中的返回描述
     */
    private final StringMap mParamsDesc = new StringMap();

    /**
     * Optional; when it is null, confirming only dismisses the dialog.
     */
    private Action2<StringMap, String> mCall;

    public static RedEnvelopesConditionDialog newInstance(StringMap params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", params);

        RedEnvelopesConditionDialog dialog = new RedEnvelopesConditionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * @param call Action2 ,StringMap 设置参数,String 描述
     * @return dialog
     */
    public RedEnvelopesConditionDialog setCall(Action2<StringMap, String> call) {
        mCall = call;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, false);

        // dialog圆角样式
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        float radius = ResUtil.dimenDp(10);
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top two corners are rounded.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        dialog.setContentViewBackground(gradientDrawable);

        // Height is the larger of 65% of the screen height and the screen width. For a 1080x1920
        // portrait screen, 1248 beats 1080, so the sheet is 1248 pixels tall.
        dialog.setLayout(WindowManager.LayoutParams.MATCH_PARENT, Math.max(CastUtil.parseInt(DeviceDisplay.instance.getHeight() * 0.65f), DeviceDisplay.instance.getWidth()));
        dialog.setDimAmount(0.5f, false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_red_envelopes_condition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet params = new BundleGet(getArguments());
        // obtainConditionView reads this map for every group, so newInstance must be given a
        // non-null map.
        mCurrentParams = (StringMap) params.getParcelable("params");
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);

        LinearLayout layout = view.findViewById(R.id.layout_condition);
        // The response arrives later in this callback; rows are built only when the request
        // succeeds.
        SongDataMgr3.with(this).getConditionSettingList().call(res -> {
            if (res.isSuccessful()) {
                // Both maps and the layout are cleared first, so a second successful response
                // rebuilds the rows instead of adding duplicates.
                mParams.clear();
                mParamsDesc.clear();
                layout.removeAllViews();
                JSONArrayParser parser = res.getJSONArrayParser();
                for (int i = 0; i < parser.length(); i++) {
                    JSONObjectParser item = parser.getJSONObject(i);
                    String name = item.getString("name");
                    String param = item.getString("param");
                    View conditionView = obtainConditionView(name, param,
                            item.getList("condition_list", Condition.class));
                    layout.addView(conditionView);
                }
                // Adds a 20dp spacer below the last group.
                Space space = new Space(mContext);
                space.setMinimumHeight(ResUtil.dimenDpInt(20));
                layout.addView(space, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    /**
     * Returns a vertical layout holding a title and a horizontally scrolling RadioGroup tagged
     * with param, with one button for each condition, tagged with its value.
     */
    private View obtainConditionView(String title, String param, List<Condition> conditions) {
        final int paddingHorizontal = ResUtil.dimenDpInt(20);
        final int paddingVertical = ResUtil.dimenDpInt(8);
        final int corner = ResUtil.dimenDpInt(3);
        final int minWidth = ResUtil.dimenDpInt(64);
        final int minHeight = ResUtil.dimenDpInt(36);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new AppCompatTextView(mContext);
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
        titleView.setText(title);
        titleView.setPadding(paddingHorizontal,
                ResUtil.dimenDpInt(25), paddingHorizontal, ResUtil.dimenDpInt(12));
        layout.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RadioGroup radioGroup = new RadioGroup(mContext);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setTag(param);
        // Values are compared as strings, so an int value of 3 matches a stored "3". If nothing
        // matches, selectIndex stays 0 and the first option is chosen.
        String selectVal = mCurrentParams.get(param);
        int selectIndex = 0;
        for (int index = 0; index < conditions.size(); index++) {
            Condition item = conditions.get(index);
            RadioButton rb = new RadioButton(mContext);
            rb.setMinWidth(minWidth);
            rb.setMinHeight(minHeight);
            rb.setText(item.name);
            rb.setTag(item.value);
            rb.setButtonDrawable(null);
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(paddingVertical, corner, paddingVertical, corner);
            StateListDrawable drawable = new StateListDrawable();
            GradientDrawable checkedGradientDrawable = new GradientDrawable();
            checkedGradientDrawable.setCornerRadius(corner);
            checkedGradientDrawable.setColor(Color.parseColor("#D9021B"));
            // The state with no flags matches any state, so it must be added after the checked
            // state; otherwise the checked background would never show.
            drawable.addState(new int[]{android.R.attr.state_checked}, checkedGradientDrawable);
            GradientDrawable cancelGradientDrawable = new GradientDrawable();
            cancelGradientDrawable.setCornerRadius(ResUtil.dimenDp(3));
            cancelGradientDrawable.setColor(Color.parseColor("#FFEBED"));
            drawable.addState(new int[]{}, cancelGradientDrawable);
            // The first color applies while checked and the second in every other state, in the
            // same order as the backgrounds.
            int[][] checkedStates = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int[] textColors = new int[]{
                    Color.parseColor("#FBE1B0"),
                    Color.parseColor("#D9021B")
            };
            rb.setTextColor(new ColorStateList(checkedStates, textColors));
            rb.setBackground(drawable);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Space goes between buttons but not after the last one.
            lp.setMarginEnd(index < conditions.size() - 1 ? paddingHorizontal : 0);
            radioGroup.addView(rb, lp);
            if (String.valueOf(item.value).equals(selectVal)) {
                selectIndex = index;
            }
        }
        radioGroup.setPadding(paddingHorizontal, 0,
                paddingHorizontal, 0);
        radioGroup.setOnCheckedChangeListener((group1, checkedId) -> {
            // RadioGroup gives its child buttons generated ids, so checkedId can be found here.
            // The child index then maps back into conditions because the buttons were added in
            // list order.
            View radioButton = group1.findViewById(checkedId);
            int index = group1.indexOfChild(radioButton);
            Condition item = conditions.get(index);
            mParams.put(param, item.value);
            mParamsDesc.put(param, title + " " + item.name);
        });
        // performClick checks the button, which fires the listener set just above. As a result,
        // every non-empty group records its default choice even if the user never taps it. The
        // size check avoids getChildAt on an empty group.
        if (radioGroup.getChildCount() > 0) {
            radioGroup.getChildAt(selectIndex).performClick();
        }

        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(radioGroup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void onConfirmClick(View v) {
        // Joins the labels with "+": two groups give "A x+B y". Labels of options whose value is
        // dropped below are still included.
        StringBuilder desc = new StringBuilder();
        for (String key : mParamsDesc.keySet()) {
            String s = mParamsDesc.get(key);
            if (desc.length() > 0) {
                desc.append("+");
            }
            desc.append(s);
        }
        StringMap paramstr = new StringMap();
        for (String key : mParams.keySet()) {
            Integer value = mParams.get(key);
            // Only positive values reach the callback; options with value 0 or less leave their
            // param out of the result.
            if (value != null && value > 0) {
                paramstr.put(key, value);
            }
        }
        if (mCall != null) {
            mCall.onAction(paramstr, desc.toString());
        }
        dismiss();
    }

    /**
     * Each entry fills one button: name is its text, and value is what gets stored when it is
     * checked.
     */
    static class Condition {
        String name;
        int value;
    }
}
