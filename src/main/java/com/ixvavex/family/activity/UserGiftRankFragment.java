/*
 * Loads and shows one user's wealth or popularity ranking on top of RankFragment. The type and the
 * user's header info come from the fragment arguments. loadTask asks FamilyDao for the first page,
 * and onSuccess or onFaiture route the answer by its cmd parameter to the matching handler. Each
 * handler copies the user's own data into info, turns the list entries into rank items, creates
 * the adapter with a header on the first result, and switches the loading layout to success, empty
 * or error. Every row holder is a UserGiftRankItemHolder built with the current type.
 */
package com.ixvavex.family.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.model.IRankInfo;
import com.ixvavex.family.model.NextLevelInfo;
import com.ixvavex.family.model.PopularityRankInfo;
import com.ixvavex.family.model.UserRankTitleInfo;
import com.ixvavex.family.model.WealthRankInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LevelHelper;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.family.utils.UserGiftRankItemHolder;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.Util;
import com.http.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGiftRankFragment extends RankFragment<IRankInfo> implements OnResponseListener {

    private static final String KEY_TYPE = "type";
    private static final String KEY_HEAD_INFO_DATA = "head_info_data";

    public static final int TYPE_WEALTH_RANK = 0;
    public static final int TYPE_POPULARITY_RANK = 1;
    private int type;
    /**
     * Handed to FamilyDao for both rank requests; the cmd checks in onSuccess and onFaiture
     * identify which request answered.
     */
    private LifeCycleResponseListener mRspListener = new LifeCycleResponseListener(this, this );
    private UserRankTitleInfo info;

    /**
     * The page index stays at the first page in this class, and each request asks for 10 entries.
     */
    private int mPageIndex = 0;
    private int mPageCount = 10;


    public static UserGiftRankFragment newInstance(UserRankTitleInfo info, int type) {
        UserGiftRankFragment fragment = new UserGiftRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putParcelable(KEY_HEAD_INFO_DATA, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the arguments are missing, the exception is caught and printed. In that case type
            // keeps its field default of 0 (wealth) and info stays null, although loadTask and the
            // handlers read info's fields.
            type = getArguments().getInt(KEY_TYPE, TYPE_WEALTH_RANK);
            info = getArguments().getParcelable(KEY_HEAD_INFO_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadMethod() {
       // Reload from the LoadingLayout reruns the same request; loadTask itself resets the state
       // to loading.
       loadTask();
    }

    @Override
    protected void onViewCreateInit(View view, @Nullable Bundle savedInstanceState) {
        // The 16dp bottom padding is converted to pixels.
        list.setBackgroundColor(Color.WHITE);
        int padding = Util.dip2px(getContext(), 16.0F);
        list.setPadding(0, 0, 0, padding);
    }

    @Override
    protected void loadTask() {
        // RankFragment already called loading before the first loadTask, but this call also covers
        // reloadMethod, which does not call it.
        loading();
        // A type other than the two known values sends no request and leaves the screen in the
        // loading state.
        if(type == TYPE_WEALTH_RANK) {
            FamilyDao.getInstance().wealthRankList(info.id, mPageIndex, mPageCount, mRspListener);
        } else if(type == TYPE_POPULARITY_RANK) {
            FamilyDao.getInstance().popularityRankList(info.id, mPageIndex, mPageCount, mRspListener);
        }
    }

    @Override
    public void onSuccess(ResponseInfo rspInfo) {
        // The cmd read from the response's request parameters picks the handler; an empty or
        // unrecognised cmd leaves the state unchanged.
        HtParamParser paramParser = new HtParamParser(rspInfo.getParams());
        String cmd = paramParser.getStrWithParam("cmd");
        if(!TextUtils.isEmpty(cmd)) {
            if(cmd.equals("tool._userWealthList")) {
                handleWealthRankList(true, rspInfo.getResult(), false);
            } else if(cmd.equals("tool._userPopularityList")) {
                handlePopularityRankList(true, rspInfo.getResult(), false);
            }
        }
    }

    @Override
    public void onFaiture(ErrorInfo error) {
        // Failures are routed the same way, passing the ErrorInfo itself as data so the handler
        // can read its code.
        HtParamParser paramParser = new HtParamParser(error.getParams());
        String cmd = paramParser.getStrWithParam("cmd");
        if(!TextUtils.isEmpty(cmd)) {
            if(cmd.equals("tool._userWealthList")) {
                handleWealthRankList(false, error, false);
            } else if(cmd.equals("tool._userPopularityList")) {
                handlePopularityRankList(false, error, false);
            }
        }
    }

    /**
     * success decides whether data is parsed as a Response string or cast to ErrorInfo. Any
     * exception thrown while parsing is caught and printed and leaves the loading state as it was.
     */
    private void handleWealthRankList(boolean success, Object data, boolean isLoadMore) {
        try {
            if (success) {
                JSONObject responseJson;
                Response response = new Response(data.toString());
                if (response.isSuccess()) {
                    responseJson = response.getJSONFromData();

                    // The user's own entry overwrites info, which setupAdapter uses to fill the
                    // header; the avatar URL is derived from the uid rather than read from the
                    // response.
                    JSONObject userData = responseJson.optJSONObject("userData");
                    info.id = userData.optInt("uid");
                    info.name = userData.optString("nick");
                    info.avatar = ImageUtil.getAvatarUrlById(info.id, true);
                    info.content = userData.optString("wealthTitle");
                    info.level = userData.optInt("wealthLevel");
                    info.total = userData.optInt("wealth");

                    // The upgrade hint is built only when nextDesignation is present; otherwise
                    // levelUpdateContent keeps its previous value, and the header hides it when it
                    // is empty.
                    if(responseJson.has("nextDesignation")) {
                        NextLevelInfo upgradeInfo = new NextLevelInfo();
                        upgradeInfo.jsonToObject(responseJson.optJSONObject("nextDesignation"));
                        info.levelUpdateContent = getResources().getString(R.string.user_level_update_format, upgradeInfo.nextTitle, upgradeInfo.nextCoinUp + "金幣", String.valueOf(upgradeInfo.nextDiamondUp));
                    }

                    JSONArray listArr = responseJson.optJSONArray("list");
                    // A missing list counts as zero entries and null elements are skipped, so the
                    // adapter may receive an empty list.
                    int size = listArr == null ? 0 : listArr.length();
                    List<IRankInfo>  listData = new ArrayList<>();
                    for(int i = 0; i < size; i++) {
                        JSONObject listObj = listArr.optJSONObject(i);
                        if(listObj == null) {
                            continue;
                        }
                        WealthRankInfo wealthInfo = new WealthRankInfo();
                        wealthInfo.jsonToObject(listObj);
                        listData.add(wealthInfo);
                    }

                    // The adapter and its header are created only on the first successful parse;
                    // after that, updateDataSet replaces the rows of the existing adapter.
                    setupAdapter();
                    mAdapter.updateDataSet(listData);

                    // The empty state is chosen from the count of data rows returned by
                    // getChildItemCount.
                    if (mAdapter.getChildItemCount()== 0) {
                        empty();
                    } else {
                        success();
                    }
                } else {
                    // A Response that is not a success shows a toast for its code, then the error
                    // state.
                    StatusCodeUtils.toastMessageByCode(response.code);
                    error();
                }
            } else {
                ErrorInfo errorInfo = (ErrorInfo) data;
                StatusCodeUtils.toastMessageByCode(errorInfo.getCode());
                error();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the wealth handler, but it reads the popularity fields and builds
     * PopularityRankInfo items.
     */
    private void handlePopularityRankList(boolean success, Object data, boolean isLoadMore) {
        try {
            if (success) {
                Response response = new Response(data.toString());
                JSONObject responseJson;
                if (response.isSuccess()) {
                    responseJson = response.getJSONFromData();

                    JSONObject userData = responseJson.optJSONObject("userData");
                    info.id = userData.optInt("uid");
                    info.name = userData.optString("nick");
                    info.avatar = ImageUtil.getAvatarUrlById(info.id, true);
                    info.content = userData.optString("popularityTitle");
                    info.level = userData.optInt("popularityLevel");
                    info.total = userData.optInt("popularity");
                    if(responseJson.has("nextDesignation")) {
                        NextLevelInfo upgradeInfo = new NextLevelInfo();
                        upgradeInfo.jsonToObject(responseJson.optJSONObject("nextDesignation"));
                        // The second format argument here appends the popularity label to
                        // nextCoinUp, where the wealth handler appends a fixed coin suffix.
                        info.levelUpdateContent = getResources().getString(R.string.user_level_update_format, upgradeInfo.nextTitle, upgradeInfo.nextCoinUp + getString(R.string.family_popularity), String.valueOf(upgradeInfo.nextDiamondUp));
                    }

                    JSONArray listArr = responseJson.optJSONArray("list");
                    int size = listArr == null ? 0 : listArr.length();
                    List<IRankInfo> listData = new ArrayList<>();
                    for(int i = 0; i < size; i++) {
                        JSONObject listObj = listArr.optJSONObject(i);
                        if(listObj == null) {
                            continue;
                        }
                        PopularityRankInfo popularityInfo = new PopularityRankInfo();
                        popularityInfo.jsonToObject(listObj);
                        listData.add(popularityInfo);
                    }

                    setupAdapter();
                    mAdapter.updateDataSet(listData);

                    if (mAdapter.getChildItemCount() == 0) {
                        empty();
                    } else {
                        success();
                    }
                } else {
                    StatusCodeUtils.toastMessageByCode(response.code);
                    error();
                }
            } else {
                ErrorInfo errorInfo = (ErrorInfo) data;
                StatusCodeUtils.toastMessageByCode(errorInfo.getCode());
                error();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseHolder createHolderWithLayoutId(ViewGroup parent, int viewType, int layoutId) {
        // Always returns a holder, so the adapter's fallback holder creation is not reached here.
        // The row layout is inflated without a parent, and the holder gets the adapter and the
        // type.
        return new UserGiftRankItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, null), mAdapter, type);
    }

    /**
     * The body runs only once, and the header is filled from info at that moment, so it shows the
     * data parsed from the first successful response.
     */
    private void setupAdapter() {
        if(mAdapter == null) {
            mAdapter = createDefinedAdapter();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_family_rank_header, null);
            refreshHeaderView(view);
            mAdapter.setHeaderView(view);
            list.setAdapter(mAdapter);
        }
    }


    /**
     * Fills the header view from info and type; icons and level images are applied only when the
     * chosen resource id is above 0.
     */
    private void refreshHeaderView(View view) {
        ImageView ivUserHeadView = view.findViewById(R.id.avatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        TextView tvImgLevel = view.findViewById(R.id.img_level);
        TextView tvLevelUpdateContent = view.findViewById(R.id.tv_level_content);

        tvName.setText(info.name);
        tvTitle.setText(info.title);
        tvSubTitle.setText(info.subTitle);


        int iconRes = 0;
        int headerImgRes = 0;
        Drawable drawable;
        // Wealth sets the title text and clears any compound drawables on the content view;
        // popularity instead puts a level badge to its left.
        if(type == TYPE_WEALTH_RANK) {
            iconRes = R.drawable.icon_small_gold;
            headerImgRes = LevelHelper.getInstance().getWealthResWithLevel(info.level);
            tvContent.setText(info.content);
            tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else if(type == TYPE_POPULARITY_RANK) {
            iconRes = R.drawable.ico_family_small_hot;
            headerImgRes = LevelHelper.getInstance().getPopularityResWithLevel(info.level);
            int levelRes = LevelHelper.getInstance().getPopularityBrandResWithLevel(info.level);
            if(levelRes > 0) {
                drawable  = getContext().getResources().getDrawable(levelRes);
                // setCompoundDrawables needs bounds already set on the drawable, hence the
                // explicit intrinsic size; the wealth branch uses the WithIntrinsicBounds variant
                // instead.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvContent.setCompoundDrawables(drawable, null, null, null);
            }
        }



        // Hidden with GONE when no upgrade hint was built, so it takes no space.
        if(TextUtils.isEmpty(info.levelUpdateContent)) {
            tvLevelUpdateContent.setVisibility(View.GONE);
        } else {
            tvLevelUpdateContent.setText(info.levelUpdateContent);
            tvLevelUpdateContent.setVisibility(View.VISIBLE);
        }

        if(headerImgRes > 0) {
            ivUserHeadView.setImageResource(headerImgRes);
        }

        if(iconRes > 0) {
            drawable = getContext().getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvImgLevel.setCompoundDrawables(drawable, null, null, null);
        }
        // The total is formatted by Util.getNumString before display.
        tvImgLevel.setText(Util.getNumString(info.total));
    }
}
