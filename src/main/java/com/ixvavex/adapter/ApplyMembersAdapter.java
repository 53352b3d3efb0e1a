/*
 * Lists member applications in a RecyclerView and lets the hosting screen accept or refuse pending
 * ones. The adapter keeps its own list, filled by setDatas, and each Holder binds one entry: sex
 * icon, avatar, VIP-styled nickname, then either the accept/refuse buttons or a status label,
 * depending on the application status. Button clicks go straight back to ApplyMembersActivity
 * through the adapter's context, so the adapter must be created with that activity as its context.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.activity_v.ApplyMembersActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.model.gson.ApplyMemberInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.NickUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyMembersAdapter extends BaseRecyclerViewAdapter<ApplyMembersAdapter.Holder> {

    /**
     * Backing list owned by the adapter; setDatas copies entries into it rather than keeping the
     * caller's list.
     */
    private List<ApplyMemberInfo> datas;
    private Context mContext;

    public ApplyMembersAdapter(Context context) {
        this.mContext = context;
        // datas has no initializer, so this always creates the list that getItemCount and setDatas
        // rely on being non-null.
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    /**
     * Returns the live backing list; changes made through it reach the RecyclerView only after a
     * notify call.
     */
    public List<ApplyMemberInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<ApplyMemberInfo> applyMemberInfoList) {
        // A null argument keeps the current rows but still triggers the full refresh below; a
        // non-null one replaces every row.
        if (applyMemberInfoList != null) {
            datas.clear();
            datas.addAll(applyMemberInfoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_apply_members_list_old, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class Holder extends BaseHolder {
        private View llBtnLayout;
        private ImageView ivSex;
        private AvatarView avatarView;
        private TextView tvName;
        private TextView tvDec;
        private TextView ivRefused;
        private TextView ivAccept;
        private TextView ivStatus;

        public Holder(View itemView) {
            super(itemView);
            this.ivSex = (ImageView) itemView.findViewById(R.id.iv_sex);
            this.avatarView = (AvatarView) itemView.findViewById(R.id.av_avatar);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvDec = (TextView) itemView.findViewById(R.id.tv_dec);
            this.ivAccept = (TextView) itemView.findViewById(R.id.iv_accept);
            this.ivRefused = (TextView) itemView.findViewById(R.id.iv_refused);
            this.llBtnLayout = (View) itemView.findViewById(R.id.ll_btn_layout);
            this.ivStatus = (TextView) itemView.findViewById(R.id.iv_status);
        }

        @Override
        public void bindData(int position) {
            // A null entry or a null applicant returns before any view of this holder is touched.
            ApplyMemberInfo applyMemberInfo = datas.get(position);
            if (applyMemberInfo == null) {
                return;
            }
            ApplyMemberInfo.User applyUser = applyMemberInfo.getApplyUser();
            if (applyUser == null) {
                return;
            }
            String sex = applyUser.getSex();
            // Sex "0" shows the girl icon and any other non-empty value the boy icon; an empty
            // value leaves the icon as it was.
            if (TextUtil.isNotEmpty(sex)) {
                ivSex.setImageResource(sex.equals("0") ? R.mipmap.icon_girl : R.mipmap.icon_boy);
            }
            String userId = applyUser.getUserId();
            if (TextUtil.isNotEmpty(userId)) {
                // The id must parse as a decimal int, or Integer.valueOf throws
                // NumberFormatException; for example "123" loads avatar 123.
                avatarView.loadAvatar(Integer.valueOf(userId));
            }
            VipInfoEntry vipInfoEntry = applyMemberInfo.getVipInfoEntry();
            NickUtil.setVipNick(tvName, applyUser.getNickName(), vipInfoEntry);
            // Status "0" is pending: buttons shown, label hidden, and each click passes the
            // application id to the activity. "1" and "2" hide the buttons and show a green or red
            // label; any other status changes neither.
            if ("0".equals(applyMemberInfo.getStatus())) {
                llBtnLayout.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                // Throws ClassCastException if the adapter was built with any other kind of
                // context.
                ApplyMembersActivity activity = (ApplyMembersActivity) mContext;
                ivAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.acceptApply(applyMemberInfo.getId());
                    }
                });
                ivRefused.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.refusedApply(applyMemberInfo.getId());
                    }
                });
            } else if ("1".equals(applyMemberInfo.getStatus())) {
                changeApplyStatus(this, getContext().getResources().getString(R.string.member_status_accept));
                ivStatus.setTextColor(getColor(R.color.dialog_green_text_color));
            } else if ("2".equals(applyMemberInfo.getStatus())) {
                changeApplyStatus(this, getContext().getResources().getString(R.string.member_status_refused));
                ivStatus.setTextColor(getColor(R.color.dialog_red_text_color));
            }
        }
    }

    /**
     * Shared by the accepted and refused branches: sets the label text and swaps the button row
     * for the label, while the caller sets the text colour afterwards.
     */
    private void changeApplyStatus(Holder holder, String statusText) {
        holder.ivStatus.setText(statusText);
        holder.llBtnLayout.setVisibility(View.GONE);
        holder.ivStatus.setVisibility(View.VISIBLE);
    }
}
