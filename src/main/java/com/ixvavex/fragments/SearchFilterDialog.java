/*
 * Shows a dialog that slides in from the top and builds search filter groups from a JSON asset
 * picked by filter type. Each group is rendered as a grey title and a wrapping row of chips, and
 * only one chip per row can be selected. Selections are written into a working copy of the
 * caller's parameter map, and each change is reported through the params callback. When the dialog
 * closes, the final map is handed to the completion callback only if it differs from the map
 * passed in.
 */
package com.ixvavex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SearchFilter;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.List;

public class SearchFilterDialog extends BaseDialogFragment {
    /**
     * Working copy edited by chip clicks; the same instance is passed to both callbacks, so a
     * listener holding it sees later edits.
     */
    private final StringMap mNewParamMap = new StringMap();
    /**
     * Map the dialog was opened with; it preselects chips and is the baseline compared on dismiss.
     * It may be null.
     */
    private StringMap mOldParamMap;
    private Action1<StringMap> mOnParamsChange;
    private Action1<StringMap> mOnSelectedCompleteChange;

    /**
     * filterType 1 to 4 selects an asset, and any other value leaves the filter list unbuilt.
     * paramMap supplies the starting selections.
     */
    public static SearchFilterDialog newInstance(int marginTop, int searchFilterType, StringMap paramMap) {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_top", marginTop);
        bundle.putInt("filter_type", searchFilterType);
        bundle.putParcelable("param_map", paramMap);
        SearchFilterDialog dialog = new SearchFilterDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnParamsChange(Action1<StringMap> onParamsChange) {
        mOnParamsChange = onParamsChange;
    }

    public void setOnSelectedCompleteChange(Action1<StringMap> onSelectedCompleteChange) {
        mOnSelectedCompleteChange = onSelectedCompleteChange;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context, true);
        dialog.setAnimations(R.anim.push_top_in, R.anim.push_top_out);
        // With zero dim the screen behind stays fully visible below the top margin.
        dialog.setDimAmount(0.0f, false);
        Bundle args = getArguments();
        // The 156dp fallback applies only when arguments are absent or lack the key; newInstance
        // always stores one.
        int marginTop = args != null && args.containsKey("margin_top") ? args.getInt("margin_top") : ResUtil.dimenDpInt(156);
        dialog.setMargin(0, marginTop, 0, 0);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_search_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet args = new BundleGet(getArguments());
        int filterType = args.getInt("filter_type");
        mOldParamMap = (StringMap) args.getParcelable("param_map");
        // The working copy is rebuilt from the original every time the view is created, so choices
        // made on an earlier view are discarded.
        mNewParamMap.clear();
        if (mOldParamMap != null) {
            mNewParamMap.putAll(mOldParamMap);
        }
        LinearLayout layoutContainer = view.findViewById(R.id.layout_container);
        String assetPath;
        if (filterType == 1) {
            assetPath = "file:///android_asset/search_filter/melody.json";
        } else if (filterType == 2) {
            assetPath = "file:///android_asset/search_filter/room.json";
        } else if (filterType == 3) {
            assetPath = "file:///android_asset/search_filter/song.json";
        } else if (filterType == 4) {
            assetPath = "file:///android_asset/search_filter/chorus_base.json";
        } else {
            // Returning here keeps the inflated container as is and registers no listeners.
            return;
        }
        List<SearchFilter> searchFilters = JSON.arrayParse(FileUtil.readString(assetPath), SearchFilter.class);
        // Clearing first keeps groups from doubling if the view is populated again.
        layoutContainer.removeAllViews();
        for (SearchFilter filter : searchFilters) {
            TextView titleView = obtainTitleView(filter.getTitle());
            layoutContainer.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            String paramValue = null;
            if (mOldParamMap != null) {
                paramValue = mOldParamMap.get(filter.getParamName());
            }
            // The lambda captures this group's filter, so each row writes only its own parameter
            // name.
            View limitsView = obtainLimitsView(filter.getFilterLimits(), paramValue, limit -> {
                String paramName = filter.getParamName();
                String paramValue1 = limit.getParam();
                if (TextUtil.isNotEmpty(paramName)) {
                    // A chip with an empty param removes the key, letting an "all" style option
                    // clear that filter from the map.
                    if (TextUtil.isNotEmpty(paramValue1)) {
                        mNewParamMap.put(paramName, paramValue1);
                    } else {
                        mNewParamMap.remove(paramName);
                    }
                    // This fires for every click, including the automatic one made while each row
                    // is built, so the listener hears once per group during creation.
                    if (mOnParamsChange != null) {
                        mOnParamsChange.onAction(mNewParamMap);
                    }
                }
            });
            layoutContainer.addView(limitsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView obtainTitleView(String title) {
        TextView textView = new TextView(getContext());
        textView.setPadding(ResUtil.dimenDpInt(14), ResUtil.dimenDpInt(18), ResUtil.dimenDpInt(14), ResUtil.dimenDpInt(12));
        textView.setText(title);
        textView.setTextColor(Color.parseColor("#999999"));
        // The size is passed as pixels, so the value from dimenSp is applied without further
        // scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(12));
        return textView;
    }

    /**
     * Builds one single-choice row. The chip whose param equals paraValue is clicked after the row
     * is filled, or the first chip when none matches.
     */
    private View obtainLimitsView(List<SearchFilter.FilterLimit> filterLimits, String paraValue, Action1<SearchFilter.FilterLimit> onSelectedChange) {
        FlexboxLayout flexboxLayout = new FlexboxLayout(mContext);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        // ColorStateList uses the first entry that matches, so selected wins over pressed and the
        // empty state set, which matches anything, must come last.
        int[][] statesList = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[0]};
        int[] colorsList = new int[]{Color.parseColor("#1F81B5"), Color.parseColor("#323232"), Color.parseColor("#333333")};
        ColorStateList colorStateList = new ColorStateList(statesList, colorsList);
        int defaultSelectedIndex = 0;
        int horizontalPadding = ResUtil.dimenDpInt(12);
        int verticalPadding = ResUtil.dimenDpInt(3);
        int minWidth = ResUtil.dimenDpInt(76);
        int minHeight = ResUtil.dimenDpInt(28);
        for (SearchFilter.FilterLimit filterLimit : filterLimits) {
            TextView textView = new TextView(mContext);
            textView.setText(filterLimit.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(13));
            textView.setTextColor(colorStateList);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setMinWidth(minWidth);
            textView.setMinHeight(minHeight);
            StateListGradientDrawableBuilder builder = new StateListGradientDrawableBuilder();
            builder.addState(android.R.attr.state_selected,Color.parseColor("#E9F3F8"));
            builder.addState(android.R.attr.state_pressed,Color.parseColor("#DDDDDD"));
            builder.addState(0,Color.parseColor("#F1F1F1"));
            textView.setBackground(builder.build().setCornerRadius(ResUtil.dimenDpInt(4)));
            // Walks all sibling chips so only the tapped one stays selected; the callback runs
            // once, and again if an already selected chip is tapped.
            textView.setOnClickListener(v -> {
                ViewParent parent = v.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) parent;
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View child = container.getChildAt(i);
                        boolean selected = child == v;
                        child.setSelected(selected);
                        if (selected && onSelectedChange != null) {
                            onSelectedChange.onAction(filterLimit);
                        }
                    }
                }
            });
            // If several chips share the param, the last match wins because the index is
            // overwritten.
            if (paraValue != null && paraValue.equals(filterLimit.getParam())) {
                // The child count before addView is the index this chip is about to receive.
                defaultSelectedIndex = flexboxLayout.getChildCount();
            }
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResUtil.dimenDpInt(6);
            layoutParams.bottomMargin = ResUtil.dimenDpInt(6);
            layoutParams.leftMargin = ResUtil.dimenDpInt(4);
            layoutParams.rightMargin = ResUtil.dimenDpInt(5);
            flexboxLayout.addView(textView, layoutParams);
        }
        // With an empty limits list the count is 0 and nothing is clicked. Otherwise a chip is
        // always clicked: if paraValue matched nothing, index 0 writes the first chip's param into
        // the working map, which can make it differ from the original on dismiss.
        if (defaultSelectedIndex < flexboxLayout.getChildCount()) {
            flexboxLayout.getChildAt(defaultSelectedIndex).performClick();
        }
        flexboxLayout.setPadding(ResUtil.dimenDpInt(10), 0, ResUtil.dimenDpInt(3), ResUtil.dimenDpInt(3));
        return flexboxLayout;
    }

    @Override
    protected void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnSelectedCompleteChange != null) {
            // The completion callback fires only when ObjUtil.unequals reports the working map
            // differs from the original, which may be null. Closing without any net change
            // therefore stays silent.
            if (ObjUtil.unequals(mNewParamMap, mOldParamMap)) {
                mOnSelectedCompleteChange.onAction(mNewParamMap);
            }
        }
    }
}
