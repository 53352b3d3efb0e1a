/*
 * Fills a user's profile page from several sources. After the view is created, it reads the user
 * id from the arguments. If the host is UserInfoActivity, it passes that activity's UserInfo to
 * setUserInfo, which draws the family card and the album thumbnails. It then starts three
 * SongDataMgr3 requests, each retried up to three times on timeout: song works, gift wall and
 * badge wall. Each callback looks up its own views with requireView() and fills only its own
 * section, so the sections arrive independently and in any order.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.PictureActivity;
import com.ixvavex.activity.TargetPhotoActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.UserInfoWorksActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.adapter.ReceivedGifAdapter;
import com.ixvavex.adapter.UserInfoWorkAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.UserWork;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.url.HURL;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.linecorp.linesdk.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserInfoDataFragment extends BaseFragment {

    /**
     * User whose profile is shown; 0 when the fragment has no arguments.
     */
    private int mUserId;

    public static UserInfoDataFragment newInstance(int uId) {
        Bundle args = new Bundle();
        args.putInt("u_id", uId);
        UserInfoDataFragment fragment = new UserInfoDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserId = getArguments() != null ? getArguments().getInt("u_id", 0) : 0;
        // Only a UserInfoActivity host supplies user info here; setUserInfo is public, so it can
        // also be called again from outside.
        if (getActivity() instanceof UserInfoActivity) {
            setUserInfo((((UserInfoActivity) getActivity()).getUserInfo()));
        }
        loadUserWorks();
        loadGifts();
        loadBadgeWall();
    }

    private void loadUserWorks() {
        // The views are looked up before the request so the response lambda can use them directly.
        TextView tvWork = requireView().findViewById(R.id.tv_work);
        RecyclerView recyclerView = requireView().findViewById(R.id.rv_work);
        TextView tvNullHint = requireView().findViewById(R.id.tv_work_null_hint);
        ImageButton ibMore = requireView().findViewById(R.id.ib_work_more);
        // The more button opens the complete works list for the same user.
        ibMore.setOnClickListener(v -> {
            UserInfoWorksActivity.start(mContext, mUserId);
        });
        UserInfoWorkAdapter adapter = new UserInfoWorkAdapter();
        adapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        adapter.attachToRecyclerView(recyclerView);

        SongDataMgr3.with(this).loadUserWorks(mUserId, 0, 20, 0, 1)
                .setTimeoutRetryCount(3).call(res -> {
            // The title is reset on every response. The count is appended only on success: a count
            // of 12 shows the base title followed by "(12)".
            tvWork.setText(R.string.personal_song);
            if (res.isSuccessful()) {
                // Caches the successful response under a key that ends with the user id, so each
                // user gets a separate cache entry.
                HttpResCacheUtil.put("5315224f-a2f0-40c9-a897-cbbc59979043" + mUserId, res);
                UserWork userWork = new UserWork(res.getData());
                adapter.setData(userWork.getData());
                tvWork.append("(" + userWork.getCount() + ")");
            }
            // Both flags depend on the adapter's item count. After a failed request the new
            // adapter is empty, so the empty hint shows and the more button hides.
            tvNullHint.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            ibMore.setVisibility(adapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
        });
    }

    private void loadGifts() {
        SongDataMgr3.with(this).getUserGiftWallGiftLists(mUserId)
                .setTimeoutRetryCount(3).call(res -> {
            if (res.isSuccessful()) {
                TextView tvGift = requireView().findViewById(R.id.tv_gift);
                TextView tvNullHint = requireView().findViewById(R.id.tv_gift_null_hint);
                RecyclerView recyclerView = requireView().findViewById(R.id.rv_gift);
                // The shown total is the sum of each entry's qty, not the number of entries. For
                // example, entries with qty 3 and 5 give 8.
                List<GiftInfo> giftInfoList = res.parseArray(GiftInfo.class);
                int giftCount = 0;
                for (GiftInfo info : giftInfoList) {
                    giftCount += info.qty;
                }
                tvGift.setText(LanguageUtil.getText(R.string.my_gift_history_txt, giftCount));
                tvNullHint.setText(R.string.empty_datas_0);
                // The hint follows the summed quantity: a non-empty list whose quantities are all
                // zero still shows the empty hint.
                if (giftCount > 0) {
                    tvNullHint.setVisibility(View.GONE);
                } else {
                    tvNullHint.setVisibility(View.VISIBLE);
                }
                // Gifts are laid out four per row.
                recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));

                ReceivedGifAdapter adapter = new ReceivedGifAdapter();
                // A tap opens the top-giver dialog only for a gift of type 1 that has a top user
                // with a non-empty avatar. The user action is posted just before the dialog is
                // shown.
                adapter.setOnItemClickListener((childView, childPosition) -> {
                    GiftInfo giftInfo = adapter.getItem(childPosition);
                    if (giftInfo != null && giftInfo.type == 1 && giftInfo.topUserInfo != null) {
                        if (!TextUtil.isEmpty(giftInfo.topUserInfo.getAvatar())) {
                            new UserAction("gift_wall_notification").post();
                            ReceivedGiftUserDialog.newInstance(mUserId, giftInfo)
                                    .show(this);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.setData(giftInfoList);

                // The grid does not scroll on its own or take focus, so scrolling is left to its
                // parent.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setFocusable(false);
                recyclerView.setFocusableInTouchMode(false);
            } else {
                TextView tvNullHint = requireView().findViewById(R.id.tv_gift_null_hint);
                tvNullHint.setVisibility(View.VISIBLE);
                tvNullHint.setText(R.string.loaded_failed_click_to_retry);
                tvNullHint.setOnClickListener(v -> {
                    tvNullHint.setOnClickListener(null);
                    v.setVisibility(View.INVISIBLE);
                    loadGifts();
                });
            }
        });

    }

    private void loadBadgeWall() {
        SongDataMgr3.with(this).getBadgeWallMiniLists(mUserId)
                .setTimeoutRetryCount(3).onlyOk(res -> {
            // badge_total_qty drives the title, the empty hint and the more button; the array
            // supplies the images.
            int totalQty = res.getJSONParser().getInt("badge_total_qty");
            JSONArrayParser arrayParser = res.getJSONArrayParser();
            Group group = requireView().findViewById(R.id.group_medal);
            int[] referencedIds = group.getReferencedIds();
            TextView tvMedal = requireView().findViewById(R.id.tv_medal);
            TextView tvMedalHint = requireView().findViewById(R.id.tv_medal_null_hint);
            ImageButton ibMedal = requireView().findViewById(R.id.ib_medal_more);
            tvMedal.setText(LanguageUtil.getText(R.string.my_medal_history_txt, totalQty));
            tvMedalHint.setVisibility(totalQty == 0 ? View.VISIBLE : View.GONE);
            ibMedal.setVisibility(totalQty > 0 ? View.VISIBLE : View.GONE);
            // Only as many slots as there are badges are filled. For example, 5 slots and 3 badges
            // fill slots 0 to 2, and the next loop hides slots 3 and 4.
            int minCount = Math.min(referencedIds.length, arrayParser.length());
            for (int i = 0; i < minCount; i++) {
                String url = arrayParser.getJSONObject(i).getString("url");
                ImageView ivMedal = requireView().findViewById(referencedIds[i]);
                ivMedal.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url)
                        .placeholder(R.drawable.shape_round_img_loading_bg)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(ivMedal);
            }
            // Unused slots are made INVISIBLE rather than GONE, so the remaining images keep their
            // places.
            for (int i = minCount; i < referencedIds.length; i++) {
                requireView().findViewById(referencedIds[i]).setVisibility(View.INVISIBLE);
            }
            // Opens the badge wall page in a WebView for this user, passing the user id as a
            // currentUid header.
            ibMedal.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url_header", new String[]{"currentUid", String.valueOf(mUserId)});
                intent.putExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.honor_wall));
                intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.badgeWall(mUserId));
                startActivity(intent);
            });
        });
    }

    /**
     * Does nothing unless the fragment is added and not hidden, its activity exists and is not
     * finishing, and both userInfo and the view exist.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || isHidden()) {
            return;
        }
        if (userInfo != null && getView() != null) {
            // The family card and album images share one gray placeholder and error drawable, and
            // a rounded transform with radius 5.
            int radius = (int) getResources().getDimension(R.dimen.dp_5);
            GlideRoundTransform greenHolo = new GlideRoundTransform(requireContext(), 5);
            ColorDrawable bg = new ColorDrawable(Color.parseColor("#EDEDED"));
            GradientDrawable familyDrawable = new GradientDrawable();
            familyDrawable.setCornerRadius(radius);
            familyDrawable.setShape(GradientDrawable.RECTANGLE);
            familyDrawable.setColor(Color.parseColor("#EDEDED"));
            FamilyInfoEntity familyInfoEntity = userInfo.getFamilyInfoEntity();
            Group groupFamily = requireView().findViewById(R.id.group_family);
            // The family card is shown only when the user has family info; otherwise the whole
            // group is hidden.
            if (familyInfoEntity != null) {
                groupFamily.setVisibility(View.VISIBLE);
                TextView tvFamilyName = requireView().findViewById(R.id.tv_family_name);
                TextView tvFamilyIdentity = requireView().findViewById(R.id.tv_family_identity);
                ImageView ivFamilyCover = requireView().findViewById(R.id.iv_family);
                ImageView ivRole = requireView().findViewById(R.id.iv_role);
                tvFamilyName.setText(String.format(Locale.getDefault(),
                        "%s (ID:%s)", familyInfoEntity.getFamilyName(), familyInfoEntity.getFamilyId()));
                // An empty role becomes 0, which matches no branch below, so the identity text and
                // icon keep their layout defaults.
                int familyRole = TextUtil.isEmpty(familyInfoEntity.getFamilyRole()) ? 0 : Integer.parseInt(familyInfoEntity.getFamilyRole());
                if (familyRole == 10) {//普通成员
                    tvFamilyIdentity.setText(R.string.member);
                    ivRole.setImageResource(R.mipmap.icon_ordinary);
                } else if (familyRole == 30) {//管控者
                    tvFamilyIdentity.setText(R.string.on_permit_30);
                    ivRole.setImageResource(R.mipmap.icon_control);
                } else if (familyRole == 40) {//管理员
                    tvFamilyIdentity.setText(R.string.on_permit_40);
                    ivRole.setImageResource(R.mipmap.icon_admin);
                } else if (familyRole == 45) {//族长助理
                    tvFamilyIdentity.setText(R.string.family_deputy_owner_name_txt);
                    ivRole.setImageResource(R.mipmap.icon_the_deputy);
                } else if (familyRole == 50) {//族长
                    tvFamilyIdentity.setText(R.string.family_owner_name_txt);
                    ivRole.setImageResource(R.mipmap.icon_the_main);
                }
                // The cover is centre-cropped and then rounded; the gray drawable covers both
                // loading and failure.
                Glide.with(requireContext())
                        .load(familyInfoEntity.getFamilyCover())
                        .placeholder(bg)
                        .error(bg)
                        .dontAnimate()
                        .transform(greenHolo)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new CenterCrop(requireContext()), greenHolo)
                        .into(ivFamilyCover);

                // The more button opens the details for this same family entity.
                requireView().findViewById(R.id.ib_family_more).setOnClickListener(v ->
                        FamilyDetailsActivity.startActivity(getContext(), familyInfoEntity));
            } else {
                groupFamily.setVisibility(View.GONE);
            }

            Group group = requireView().findViewById(R.id.group_album);
            int[] referencedIds = group.getReferencedIds();
            final TextView tvAlbum = requireView().findViewById(R.id.tv_album);
            TextView tvNullHint = requireView().findViewById(R.id.tv_album_null_hint);
            ImageButton ibAlbum = requireView().findViewById(R.id.ib_album_more);
            // A null photo list is treated as empty. For example, 7 photos put 7 into the album
            // title.
            List<PhotoInfo> albumList = ObjectUtils.defaultIfNull(userInfo.mPhotoList, new ArrayList<>());
            tvAlbum.setText(LanguageUtil.getText(R.string.album_txt, albumList.size()));
            // With no photos, the hint and the more button are left as the layout defines them.
            if (albumList.size() > 0) {
                tvNullHint.setVisibility(View.GONE);
                ibAlbum.setVisibility(View.VISIBLE);
            }
            // Fills at most one thumbnail per slot referenced by the album group; any extra photos
            // are not drawn here.
            for (int i = 0; i < Math.min(albumList.size(), referencedIds.length); i++) {
                ImageView ivAlbum = requireView().findViewById(referencedIds[i]);
                Glide.with(requireContext())
                        .load(albumList.get(i).thumbnail)
                        .placeholder(bg)
                        .error(bg)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new CenterCrop(requireContext()), greenHolo)
                        .into(ivAlbum);
                // Copies the loop index into a local so each click listener keeps its own slot
                // index.
                int position = i;
                ivAlbum.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), PictureActivity.class);
                    // The picture viewer receives the first four photos at most, and starts at the
                    // tapped slot's index.
                    intent.putParcelableArrayListExtra("infos", new ArrayList<>(albumList.subList(0, Math.min(4, albumList.size()))));
                    intent.putExtra("position", position);
                    startActivity(intent);
                });
            }
            // The more button passes the original photo list, not the defaulted copy, to the full
            // photo screen.
            ibAlbum.setOnClickListener(v -> TargetPhotoActivity.start(getContext(), userInfo.getUid(), userInfo.mPhotoList));
        }
    }


}
