/*
 * Lists family or room members with their role weights and lets managers grant or revoke the
 * weight-30 role. The launcher serializes the member list to JSON in the intent, and onCreate
 * parses it back into a MicMgrUserAdapter whose row buttons send clicks to onItemClick.
 * onItemClick calls the family or room role endpoint depending on mIsFamily. On success it writes
 * the new weight into the same entity and rebinds that row, so its buttons and icon show the
 * change.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.family.model.FamilyMemberInfoEntity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class RoomArchivesMicManagersActivity extends BaseActivity {

    /**
     * Chooses which server calls onItemClick uses: the family role endpoint when true, the room
     * role endpoints when false.
     */
    private boolean mIsFamily;
    /**
     * Family or room id sent with every role call; it is 0 when the extra is absent.
     */
    private int mId;

    /**
     * The list travels as a JSON string, so its entries must survive JSON.toJson here and
     * JSON.arrayParse in onCreate.
     */
    public static void start(Context context, int id, boolean isFamily, boolean isManager, ArrayList<FamilyMemberInfoEntity> list) {
        Intent intent = new Intent(context, RoomArchivesMicManagersActivity.class);
        intent.putExtra("target_id", id);
        intent.putExtra("is_family", isFamily);
        intent.putExtra("is_manager", isManager);
        intent.putExtra("data_json", JSON.toJson(list));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        setContentView(R.layout.activity_room_archives_mic_managers);

        mId = getIntent().getIntExtra("target_id", 0);
        mIsFamily = getIntent().getBooleanExtra("is_family", false);
        boolean isManager = getIntent().getBooleanExtra("is_manager", false);
        List<FamilyMemberInfoEntity> dataList = JSON.arrayParse(getIntent().getStringExtra("data_json"), FamilyMemberInfoEntity.class);

        // isManager only decides whether rows show the set and cancel buttons; onItemClick does
        // not check it itself.
        MicMgrUserAdapter adapter = new MicMgrUserAdapter(isManager);
        adapter.setData(dataList);
        adapter.setLinearLayoutManager();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.attachToRecyclerView(findViewById(R.id.recycler_view));
    }

    /**
     * Receives clicks from either row button, and the button id picks the action. The same info
     * object is changed and passed to setItem, so the row is rebound with its new weight.
     */
    private void onItemClick(MicMgrUserAdapter adapter, View view, int position) {
        FamilyMemberInfoEntity info = adapter.getItem(position);

        int uId = CastUtil.parseInt(info.getUserId());

        // In family mode btn_cancel maps to weight 0 and btn_set to 30, and any other view is
        // ignored; for example, tapping set for a member at 0 sends setFamilyRole(mId, uId, 30).
        if (mIsFamily) {
            int weight;
            if (view.getId() == R.id.btn_cancel) {
                weight = 0;
            } else if (view.getId() == R.id.btn_set) {
                weight = 30;
            } else {
                return;
            }
            // weight is effectively final here, which lets the callback pick the matching tip and
            // store the same value as the new weight string.
            SongDataMgr3.with(this).setFamilyRole(mId, uId, weight).call(res -> {
                if (res.isSuccessful()) {
                    TipHelper.showShort(weight == 30 ? R.string.role_set_role_up_control_tip : R.string.role_set_role_down_control_tip);
                    info.setWeight(String.valueOf(weight));
                    adapter.setItem(position, info);
                } else {
                    TipHelper.showShort(res.getToast());
                }
            });
        } else {
            // In room mode btn_set adds role "30", and any other clicked view removes the role,
            // after which the stored weight becomes "0".
            if (view.getId() == R.id.btn_set) {
                SongDataMgr3.with(this).addRoomRole(mId, uId, "30").call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.role_set_role_up_control_tip);
                        info.setWeight("30");
                        adapter.setItem(position, info);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
            } else {
                SongDataMgr3.with(this).removeRoomRole(mId, uId).call(res -> {
                   if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.role_set_role_down_control_tip);
                        info.setWeight("0");
                        adapter.setItem(position, info);
                   } else {
                        TipHelper.showShort(res.getToast());
                   }
                });
            }
        }
    }

    /**
     * Binds each member row from a FamilyMemberInfoEntity plus profile data looked up by user id,
     * and shows the role buttons only for managers.
     */
    private static class MicMgrUserAdapter extends BaseArrayAdapter<FamilyMemberInfoEntity> {

        private final boolean mIsManager;
        /**
         * Set by the activity; rows check it for null before forwarding clicks.
         */
        private BaseAdapter2.OnAdapterItemClickListener<MicMgrUserAdapter> mOnItemClickListener;

        public MicMgrUserAdapter(boolean isManager) {
            mIsManager = isManager;
        }

        public void setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<MicMgrUserAdapter> listener) {
            mOnItemClickListener = listener;
        }

        @Override
        protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.item_room_archives_mic_managers, parent, false);
        }

        @Override
        protected void onBindView(Context context, BaseHolder2 holder, int position, FamilyMemberInfoEntity item) {
            // Name, id and avatar come from MiniUserMgr rather than the entity; the entity only
            // supplies the user id and the weight.
            UserInfo entity = MiniUserMgr.get().getNonNullUser(CastUtil.parseInt(item.getUserId()));

            Glide.with(context).load(entity.getAvatarUrl())
                    .placeholder(R.color.transparent)
                    .error(R.mipmap.default_avatar)
                    .into(holder.findImageById(R.id.iv_user_avatar));

            holder.setText(R.id.tv_name, entity.getNick());
            holder.setText(R.id.tv_id, "ID: " + entity.getUid());

            Button btnSet = (Button) holder.findViewById(R.id.btn_set);
            Button btnCancel = (Button) holder.findViewById(R.id.btn_cancel);

            int weight = CastUtil.parseInt(item.getWeight());

            // Non-managers see neither button. For managers, weight 30 shows only cancel, weight 0
            // shows only set, and any other weight, such as 40, shows neither.
            if (!mIsManager) {
                btnSet.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            } else {
                if (weight == 30) {
                    btnSet.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                } else if (weight == 0) {
                    btnSet.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                } else {
                    btnSet.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                }
            }

            // Weights without a case, including 0, keep the transparent icon; 30, 40, 45 and 50
            // each map to their own icon.
            int iconRes = R.color.transparent;

            switch (weight) {
                case 30:
                    iconRes = R.mipmap.icon_control;
                    break;
                case 40:
                    iconRes = R.mipmap.icon_admin;
                    break;
                case 45:
                    iconRes = R.mipmap.icon_the_deputy;
                    break;
                case 50:
                    iconRes = R.mipmap.icon_the_main;
                    break;
            }

            holder.setImageResource(R.id.iv_role_icon, iconRes);

            // Listeners are reassigned on every bind, so the captured position matches the row
            // currently shown.
            btnSet.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
            btnCancel.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        }
    }
}
