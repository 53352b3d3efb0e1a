/*
 * Fills a user's achievement page with data fetched from the server: the highlight moment,
 * popularity and wealth totals with their top-three avatars, the gift wall, the medal wall, the
 * certificate count and the level icons. The fragment returns an empty frame from onCreateView and
 * inflates the real layout into it in onViewCreated. It then applies the parent PersonFragment's
 * user data, which sets up the level icons and starts the medal and certificate requests, and
 * calls onRefresh for the remaining requests. Each request writes to its own views from its
 * callback, so results can arrive in any order. The one coupling between callbacks is the
 * highlight-moment button, which two responses update through its tag.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ReceivedGiftListActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.databinding.FragmentPersonMyAchievementBinding;
import com.ixvavex.dialog.PersonMyAchievementLoveWorshipRankDialog;
import com.ixvavex.model.LoveRank;
import com.ixvavex.model.UserHighlightMomentInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorshipRank;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityIntentCompat;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

public class PersonMyAchievementFragment extends BaseFragment {
    /**
     * Stays null until onViewCreated inflates the layout; onGetUserDataResult checks it so user
     * data that arrives earlier is ignored rather than dereferenced.
     */
    private FragmentPersonMyAchievementBinding mViewBinding;
    /**
     * Set by each onRefresh call and read lazily through getRefreshTimeMillis; 0 means no refresh
     * has recorded a time yet.
     */
    private long mRefreshTimeMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only an empty container is returned here. The real layout is inflated into it in
        // onViewCreated, which casts the view back to FrameLayout, so this type must not change.
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        // Copies the container's current width and height when there is one, and uses MATCH_PARENT
        // in both directions when the fragment has no container.
        int parentWidth = container != null ? container.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int parentHeight = container != null ? container.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(parentWidth, parentHeight));
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches the inflated layout directly to the frame returned by onCreateView. It must run
        // before onGetUserDataResult, which does nothing while the binding is null.
        mViewBinding = FragmentPersonMyAchievementBinding.inflate(getLayoutInflater(), (FrameLayout) view, true);
        Fragment parent = getParentFragment();
        if (parent instanceof PersonFragment) {
            final PersonFragment fragment = (PersonFragment) parent;
            // User data already loaded by the parent is applied right away. This also starts the
            // medal-wall and certificate requests, before onRefresh starts its own.
            onGetUserDataResult(fragment.getUserInfo());
        }
        // The same config flag hides both the level-up button and its layout.
        mViewBinding.btnLevelUp.setVisibility(AppApplication.get().getConfig().isHiddenLevelGrowth() ? View.GONE : View.VISIBLE);
        mViewBinding.layoutLevelUp.setVisibility(AppApplication.get().getConfig().isHiddenLevelGrowth() ? View.GONE : View.VISIBLE);
        onRefresh();
    }

    /**
     * Starts six independent requests: highlight info, highlight link, popularity total,
     * popularity top list, wealth total and wealth top list, then the gift wall. Each callback
     * fills its own section. It does nothing when isActive() is false, and then the recorded
     * refresh time also stays unchanged.
     */
    public void onRefresh() {
        if (!isActive()) {
            return;
        }
        mRefreshTimeMillis = currentTimeMillis();

        // A failed response leaves info null and count 0, which hides the whole highlight section.
        SongDataMgr3.with(this).getUserHighlightMomentInfo(getLastUserId()).call(res -> {
            UserHighlightMomentInfo info = null;
            long count = 0;
            if (res.isSuccessful()) {
                JSONObjectParser jp = res.getJSONParser();
                info = jp.get("info", UserHighlightMomentInfo.class);
                count = jp.getLong("total");
            }

            if (info != null && !info.isEmpty()) {
                mViewBinding.layoutHighlightMoment.setVisibility(View.VISIBLE);

                setTextBoldNum(mViewBinding.btnHighlightMoment, R.string.highlight_moment, count);
                // Records in the button's tag whether this response found a positive count. The
                // highlight-link callback reads the tag so it does not overwrite that count with
                // its own total.
                mViewBinding.btnHighlightMoment.setTag(count > 0);

                mViewBinding.tvHighlightTitle.setText(info.getTitle());
                Glide.with(mContext)
                        .load(info.getBadgeIcon())
                        .placeholder(R.drawable.oval_ededed)
                        .error(R.drawable.oval_ededed)
                        .into(mViewBinding.ivHighlightMoment);

                SpannableStringBuilder sb = new SpannableStringBuilder();

                // The rank number is coloured and scaled to 1.5 times its size, then wrapped
                // between fixed prefix and suffix characters. For rank 3 the number "3" alone is
                // styled.
                SpannableString valueSs = new SpannableString(String.valueOf(info.getRank()));
                valueSs.setSpan(new ForegroundColorSpan(Color.parseColor("#A45018")), 0, valueSs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                valueSs.setSpan(new RelativeSizeSpan(1.5f), 0, valueSs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append("第").append(valueSs).append("名");

                mViewBinding.tvHighlightRank.setText(sb);

                mViewBinding.tvHighlightWorkName.setText(TextUtil.format("%s: %s", TextUtil.getString(R.string.production), info.getSongName()));

                final UserHighlightMomentInfo finalInfo = info;
                // The listener captures a final copy of info because the local variable is
                // reassigned above. It only opens the work when the song id is positive.
                mViewBinding.btnHighlightMomentWork.setOnClickListener(v -> {
                    if (finalInfo.getSongId() > 0) {
                        WorkActivity.start(getContext(), finalInfo.getSongId());
                    }
                });
            } else {
                mViewBinding.layoutHighlightMoment.setVisibility(View.GONE);
            }
        });

        // Supplies the target page for the highlight button and a fallback count. On failure the
        // default page address is kept and the button label is left as it was. A retry count of 3
        // is passed.
        SongDataMgr3.with(this).getUserHighlightMoment(getLastUserId()).setTimeoutRetryCount(3).call(res -> {
            String url = "http://host.example/app/highlight";
            if (res.isSuccessful()) {
                JSONObjectParser jp = res.getJSONParser();
                url = jp.getString("url", "http://host.example/app/highlight");
                int count = 0;
                // The tag is true only when the highlight-info response already set a positive
                // count. In that case this response's total is skipped. If this response arrives
                // first, the tag is still null, so its total is written and may later be replaced
                // by the other callback.
                if (mViewBinding.btnHighlightMoment.getTag() != null) {
                    Object obj = mViewBinding.btnHighlightMoment.getTag();
                    if (obj instanceof Boolean && ((boolean) obj)) {
                        count = 1;
                    }
                }
                if (count == 0) {
                    count = jp.getInt("total");
                    setTextBoldNum(mViewBinding.btnHighlightMoment, R.string.highlight_moment, count);
                }
            }
            String finalUrl = url;
            // Passes the user id twice: as a request header pair and appended as a query
            // parameter. For id 42 the URL ends with "?currentUid=42".
            mViewBinding.btnHighlightMoment.setOnClickListener(v -> {
                new ActivityIntentCompat(this, WebViewActivity.class)
                        .putStringArrayExtra("url_header", new String[]{"currentUid", String.valueOf(getLastUserId())})
                        .putStringExtra("ACTION_WEBVIEW_TITLE", "高光時刻")
                        .putStringExtra("ACTION_WEBVIEW_URL", finalUrl + "?currentUid=" + getLastUserId())
                        .startActivity();
            });
        });

        // On failure the total stays 0, and the label still shows with a zero count.
        SongDataMgr3.with(this).getLoveRankTotalScore(getLastUserId(), 1).call(res -> {
            long count = 0;
            if (res.isSuccessful()) {
                count = res.getJSONParser().getLong("love_rank_total_score");
            }
            SpannableStringBuilder sb = new SpannableStringBuilder(TextUtil.getString(R.string.family_popularity));
            // The rounded number gets a 1.154 relative size and bold weight and follows the label
            // after one space.
            SpannableString valueSs = SpanUtil.obtainRelativeTxt(TextUtil.numRoundOffString(count), 1.154f);
            valueSs.setSpan(new StyleSpan(Typeface.BOLD), 0, valueSs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(" ").append(valueSs);
            mViewBinding.tvPopularityValue.setText(sb);
        });
        SongDataMgr3.with(this).getLoveRankList(getLastUserId(), 1, 0).into(LoveRank.class, new SongDataMgr3.HttpArrayCallback<LoveRank>() {
            @Override
            public void onCallback(HttpRes res, List<LoveRank> list, int total) {
                long count = 0;
                if (res.isSuccessful()) {
                    // Adds up the totals of all returned entries. Only indexes 0 to 2 get an
                    // avatar. Slots with no entry are not reset, so they keep whatever they showed
                    // before.
                    for (int i = 0; i < list.size(); i++) {
                        LoveRank loveRank = list.get(i);
                        count += loveRank.getTotal();
                        if (i == 0) {
                            setAvatar(mViewBinding.ivAvatarPopularityRank1, loveRank);
                        } if (i == 1) {
                            setAvatar(mViewBinding.ivAvatarPopularityRank2, loveRank);
                        } if (i == 2) {
                            setAvatar(mViewBinding.ivAvatarPopularityRank3, loveRank);
                        }
                    }
                }
                // The arrow shows only when the summed totals are nonzero. Totals 5, 0 and 0 give
                // 5, so it shows; an empty or failed list gives 0, so it hides.
                mViewBinding.ivPopularityInto.setVisibility(count == 0 ?View.GONE: View.VISIBLE);
            }

            // Loads the avatar centre-cropped and then circle-cropped, with a default avatar as
            // placeholder and error image. Tapping it opens that ranked user's profile.
            void setAvatar(ImageView iv, LoveRank r) {
                Glide.with(getContext())
                        .load(r.getUserAvatar())
                        .transform(new CenterCrop(getContext()), new GlideCircleCropTransform(getContext(), 0, 0))
                        .placeholder(R.mipmap.default_avatar_2)
                        .error(R.mipmap.default_avatar_2)
                        .into(iv);
                iv.setOnClickListener(v -> UserInfoActivity.startActivity(PersonMyAchievementFragment.this, r.getUserId()));
            }
        });


        SongDataMgr3.with(this).getWorshipRankTotalScore(getLastUserId(), 1).call(res -> {
            long count = 0;
            if (res.isSuccessful()) {
                count = res.getJSONParser().getLong("worship_rank_total_score");
            }
            SpannableStringBuilder sb = new SpannableStringBuilder(TextUtil.getString(R.string.family_wealth));
            SpannableString valueSs = SpanUtil.obtainRelativeTxt(TextUtil.numRoundOffString(count), 1.154f);
            valueSs.setSpan(new StyleSpan(Typeface.BOLD), 0, valueSs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(" ").append(valueSs);
            mViewBinding.tvWealthValue.setText(sb);
        });

        // Mirrors the popularity list above for wealth ranks, using its own three avatar slots and
        // arrow.
        SongDataMgr3.with(this).getWorshipRankList(getLastUserId(), 0).into(WorshipRank.class, new SongDataMgr3.HttpArrayCallback<WorshipRank>() {
            @Override
            public void onCallback(HttpRes res, List<WorshipRank> list, int total) {
                long count = 0;
                if (res.isSuccessful()) {
                    for (int i = 0; i < list.size(); i++) {
                        WorshipRank worshipRank = list.get(i);
                        count += worshipRank.getTotal();
                        if (i == 0) {
                            setAvatar(mViewBinding.ivAvatarWealthRank1, worshipRank);
                        } if (i == 1) {
                            setAvatar(mViewBinding.ivAvatarWealthRank2, worshipRank);
                        } if (i == 2) {
                            setAvatar(mViewBinding.ivAvatarWealthRank3, worshipRank);
                        }
                    }
                }
                mViewBinding.ivWealthRankInto.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            }

            // Same avatar loading and profile link as the popularity version, but typed for
            // WorshipRank.
            void setAvatar(ImageView iv, WorshipRank r) {
                Glide.with(getContext())
                        .load(r.getUserAvatar())
                        .transform(new CenterCrop(getContext()), new GlideCircleCropTransform(getContext(), 0, 0))
                        .placeholder(R.mipmap.default_avatar_2)
                        .error(R.mipmap.default_avatar_2)
                        .into(iv);
                iv.setOnClickListener(v -> UserInfoActivity.startActivity(PersonMyAchievementFragment.this, r.getUserId()));
            }
        });


        SongDataMgr3.with(this).getUserGiftWallGiftLists(getLastUserId()).into(GiftInfo.class, new SongDataMgr3.HttpArrayCallback<GiftInfo>() {
            @Override
            public void onCallback(HttpRes res, List<GiftInfo> list, int total) {
                int giftQty = 0;
                if (res.isSuccessful()) {
                    // The count comes from "gift_total_qty" and is 0 when absent or when the
                    // request fails. It can differ from the number of gifts shown, since at most
                    // four slots are filled.
                    giftQty = res.getJSONParser().getInt("gift_total_qty", 0);
                }
                setTextBoldNum(mViewBinding.btnGiftWall, R.string.gift_wall, giftQty);
                mViewBinding.btnGiftWall.setOnClickListener(v -> {
                    ReceivedGiftListActivity.start(requireContext(), getLastUserId());
                });

                // The whole gift section hides when the list is empty. Each of the four slots is
                // filled from indexes 0 to 3 of the list.
                mViewBinding.layoutGiftWallParent.setVisibility(CollectionUtil.isEmpty(list) ? View.GONE : View.VISIBLE);
                setItem(mViewBinding.layoutGiftWall1, CollectionUtil.get(list, 0));
                setItem(mViewBinding.layoutGiftWall2, CollectionUtil.get(list, 1));
                setItem(mViewBinding.layoutGiftWall3, CollectionUtil.get(list, 2));
                setItem(mViewBinding.layoutGiftWall4, CollectionUtil.get(list, 3));
            }

            void setItem(ViewGroup layoutGiftWall, GiftInfo giftInfo) {
                // Clears the slot first so repeated refreshes do not stack item views. A null gift
                // leaves the slot empty.
                layoutGiftWall.removeAllViews();
                if (giftInfo == null) {
                    return;
                }
                // The item layout is inflated straight into the slot, so the finds below search
                // only this slot's views.
                LayoutInflater2.from(layoutGiftWall.getContext()).inflate(R.layout.item_person_my_achievement_gift_wall, layoutGiftWall, true);
                Glide.with(getContext())
                        .load(giftInfo.icon)
                        .placeholder(R.drawable.oval_ededed)
                        .error(R.drawable.oval_ededed)
                        .into((ImageView) layoutGiftWall.findViewById(R.id.iv_gift_icon));
                ((TextView)layoutGiftWall.findViewById(R.id.tv_gift_name)).setText(giftInfo.name);
                ((TextView)layoutGiftWall.findViewById(R.id.tv_gift_num)).setText(TextUtil.getString(R.string.multi_number, giftInfo.qty));
                // Only gifts of type 1 whose top user has a non-empty avatar respond to taps. They
                // open the received-gift dialog, matching the activity's status-bar style, and
                // post a user-action event. Other gifts ignore the tap.
                layoutGiftWall.setOnClickListener(v -> {
                    if (giftInfo.type == 1
                            && giftInfo.topUserInfo != null
                            && !TextUtil.isEmpty(giftInfo.topUserInfo.getAvatar())) {
                        ReceivedGiftUserDialog.newInstance(getLastUserId(), giftInfo)
                                .setLightStatusBar(getBaseActivity() != null && getBaseActivity().isLightStatusBar())
                                .show(PersonMyAchievementFragment.this);
                        new UserAction("gift_wall_notification").post();
                    }
                });
            }
        });
    }

    /**
     * Binds the level icons and rank buttons from the given user. It also starts the medal-wall
     * and certificate requests, so these refetch every time user data is delivered, not on
     * onRefresh. A null binding or null user makes it return without changes.
     */
    public void onGetUserDataResult(UserInfo userInfo) {
        if (mViewBinding == null || userInfo == null) {
            return;
        }

        mViewBinding.btnLevelUp.setOnClickListener(v -> {
            ActivityUtil.startUserLevelActivity();

            AppApplication.get().addUserAction("click_happy_level");
        });

        // The charm icon depends on both sex and level and shows only when popularity exists with
        // a level above 0.
        if (userInfo.popularity != null && userInfo.popularity.level > 0) {
            mViewBinding.ivLevelCharm.setImageResource(ResUtil.getCharmLevelRes(userInfo.getSex(), userInfo.popularity.level));
            mViewBinding.ivLevelCharm.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.ivLevelCharm.setVisibility(View.GONE);
        }
        mViewBinding.ivLevelCharm.setOnClickListener(v -> {
            ActivityUtil.startCharmActivity();
        });

        // The wealth icon shows only for a non-null wealth with a level above 0. Its click
        // listener is attached even when the icon is hidden.
        if (userInfo.wealth != null && userInfo.wealth.level > 0) {
            mViewBinding.ivLevelWealth.setImageResource(ResUtil.getWealthLevelRes(userInfo.wealth.level));
            mViewBinding.ivLevelWealth.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.ivLevelWealth.setVisibility(View.GONE);
        }
        mViewBinding.ivLevelWealth.setOnClickListener(v -> {
            ActivityUtil.startLevelActivity();
        });

        // The image is set for every singer level, including 0, but the icon is visible only above
        // 0.
        mViewBinding.ivLevelSinger.setImageResource(ResUtil.getSingerLevelRes(userInfo.getSingerLevel()));
        mViewBinding.ivLevelSinger.setVisibility(userInfo.getSingerLevel() > 0 ? View.VISIBLE : View.GONE);
        mViewBinding.ivLevelSinger.setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());

        UserNormalLevelInfo userLevelInfo = userInfo.getUserNormalLevelInfo();
        int userLevel = 0;
        if (userLevelInfo != null) {
            // The user level arrives as a string and is parsed with 0 passed as the fallback, so
            // "12" gives 12 and a missing info object gives 0.
            userLevel = CastUtil.parseInt(userLevelInfo.getUser_level(), 0);
        }
        mViewBinding.ivLevelUser.setImageResource(ResUtil.getLevelRes(userLevel));
        mViewBinding.ivLevelUser.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());

        // Argument 0 opens the shared rank dialog on its love list and 1 on its worship list.
        mViewBinding.btnLoveRank.setOnClickListener(v -> PersonMyAchievementLoveWorshipRankDialog.newInstance(0).show(PersonMyAchievementFragment.this));
        mViewBinding.btnWorshipRank.setOnClickListener(v -> PersonMyAchievementLoveWorshipRankDialog.newInstance(1).show(PersonMyAchievementFragment.this));

        SongDataMgr3.with(this).getBadgeWallMiniLists(getLastUserId()).setTimeoutRetryCount(3).call(new SongDataMgr3.HttpCallback() {
            @Override
            public void onCallback(HttpRes res) {
                SparseArray<String> urls = new SparseArray<>();
                int count = 0;
                if (res.isSuccessful()) {
                    JSONObjectParser jp = res.getJSONParser();
                    JSONArrayParser ja = jp.getJSONArray("lists");
                    count = jp.getInt("badge_total_qty");
                    // Stops at whichever is smaller, the reported badge total or the returned
                    // array. A total of 10 with 4 entries reads 4 URLs; a total of 2 with 4
                    // entries reads 2.
                    for (int i = 0, w = Math.min(count, ja.length()); i < w; i++) {
                        urls.put(i, ja.getJSONObject(i).getString("url"));
                    }
                }
                setTextBoldNum(mViewBinding.btnMedalWall, R.string.medal_wall, count);
                // Indexes with no stored URL return null from the SparseArray. That slot then
                // loads a null model and shows the empty ColorDrawable.
                setImage(mViewBinding.ivMedalWall1, urls.get(0));
                setImage(mViewBinding.ivMedalWall2, urls.get(1));
                setImage(mViewBinding.ivMedalWall3, urls.get(2));
                setImage(mViewBinding.ivMedalWall4, urls.get(3));

                // The medal row hides when no URLs were read, even if the label's total is
                // nonzero.
                mViewBinding.layoutMedalWall.setVisibility(urls.size() == 0 ? View.GONE : View.VISIBLE);
            }

            // Uses an empty ColorDrawable as both placeholder and error image, so slots without a
            // badge stay blank.
            void setImage(ImageView imageView, String url) {
                Glide.with(getContext())
                        .load(url)
                        .placeholder(new ColorDrawable())
                        .error(new ColorDrawable())
                        .into(imageView);
            }
        });
        // Bound once per user-data call and independent of the medal request's result. The page
        // address is built by HURL for this user id.
        mViewBinding.btnMedalWall.setOnClickListener(v -> {
            new ActivityIntentCompat(this, WebViewActivity.class)
                    .putStringArrayExtra("url_header", new String[]{"currentUid", String.valueOf(getLastUserId())})
                    .putStringExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.honor_wall))
                    .putStringExtra("ACTION_WEBVIEW_URL", HURL.$.badgeWall(getLastUserId()))
                    .startActivity();
        });

        // A failed request shows a count of 0. The click target opens the certificate page for the
        // same user, with a retry count of 3 passed.
        SongDataMgr3.with(this).getUserCertificateWallList(getLastUserId()).setTimeoutRetryCount(3).call(res -> {
            int count = 0;
            if (res.isSuccessful()) {
                JSONObjectParser jp = res.getJSONParser();
                count = jp.getInt("all_count");
            }
            setTextBoldNum(mViewBinding.btnHonor, R.string.honor, count);
            mViewBinding.btnHonor.setOnClickListener(v -> {
                new ActivityIntentCompat(this, WebViewActivity.class)
                        .putStringArrayExtra("url_header", new String[]{"currentUid", String.valueOf(getLastUserId())})
                        .putStringExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.certificate_wall))
                        .putStringExtra("ACTION_WEBVIEW_URL", HURL.$.certificateWall(getLastUserId()))
                        .startActivity();
            });
        });
    }

    /**
     * The label is bold and followed by the count in parentheses, normal weight, a fixed colour
     * and 0.86 size. A count of 3 gives "label (3)". The typeface is reset to normal first so only
     * the spans decide the weight.
     */
    private void setTextBoldNum(TextView textView, String s, long count) {
        textView.setTypeface(null, Typeface.NORMAL);
        SpannableStringBuilder sb = new SpannableStringBuilder(s);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString ss = new SpannableString(" (" + count + ")");
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.86f), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(ss);
        textView.setText(sb);
    }

    /**
     * Resolves a string resource and delegates to the String version.
     */
    private void setTextBoldNum(TextView textView, int res, long count) {
        setTextBoldNum(textView, TextUtil.getString(res), count);
    }

    /**
     * When no refresh has recorded a time yet, the current time is stored lazily. Later calls then
     * return that same value until onRefresh replaces it.
     */
    public long getRefreshTimeMillis() {
        if (mRefreshTimeMillis == 0) {
            mRefreshTimeMillis = currentTimeMillis();
        }
        return mRefreshTimeMillis;
    }
}
