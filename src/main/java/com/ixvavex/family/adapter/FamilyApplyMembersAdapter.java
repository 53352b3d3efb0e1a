/*
 * Shows join requests for a family, both pending and already decided, from the adapter's own copy
 * of the ApplyMemberInfo list. A row with status "1" shows accept and refuse buttons, which call
 * the hosting FamilyManagerApplyMembersActivity with the request id. Rows with status "8" or "3"
 * hide the buttons and show a colored status label through changeApplyStatus. The adapter must be
 * created with that activity as its context, because the button handlers cast the context to it.
 */
package com.ixvavex.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.activity.FamilyManagerApplyMembersActivity;
import com.ixvavex.model.gson.ApplyMemberInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.NickUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyApplyMembersAdapter extends BaseRecyclerViewAdapter<FamilyApplyMembersAdapter.Holder> {

    private Context mContext;
    private List<ApplyMemberInfo> datas;

    public FamilyApplyMembersAdapter(Context context) {
        mContext = context;
        // The field has no initializer, so this always creates the backing list; the list is only
        // cleared and refilled afterwards, never replaced.
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    public List<ApplyMemberInfo> getDatas() {
        return datas;
    }

    /**
     * Copies the given items into the adapter's own list; a null argument keeps the current rows
     * but still redraws everything.
     */
    public void setDatas(List<ApplyMemberInfo> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int position) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_apply_members_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 修改申请状态
     *
     * @param holder holder
     * @param status 状态
     */
    private void changeApplyStatus(FamilyApplyMembersAdapter.Holder holder, String status) {
        // Used for decided requests: hides the button row and shows the label in its place; the
        // caller sets the label color afterwards.
        holder.ivStatus.setText(status);
        holder.llBtnLayout.setVisibility(View.GONE);
        holder.ivStatus.setVisibility(View.VISIBLE);
    }

    class Holder extends BaseHolder {

        private ImageView ivSex;
        private AvatarView avatarView;
        private TextView tvName;
        private TextView tvDec;
        private TextView ivAccept;
        private TextView ivRefused;
        private View llBtnLayout;
        private TextView ivStatus;

        public Holder(View view) {
            super(view);

            ivSex = (ImageView) view.findViewById(R.id.iv_sex);
            avatarView = (AvatarView) view.findViewById(R.id.av_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDec = (TextView) view.findViewById(R.id.tv_dec);
            ivAccept = (TextView) view.findViewById(R.id.iv_accept);
            ivRefused = (TextView) view.findViewById(R.id.iv_refused);
            llBtnLayout = view.findViewById(R.id.ll_btn_layout);
            ivStatus = (TextView) view.findViewById(R.id.iv_status);
        }

        @Override
        public void bindData(int position) {
            // A null entry, or a request without an applicant, returns before any view in the row
            // is updated.
            final ApplyMemberInfo info = datas.get(position);

            if (info == null) {
                return;
            }

            ApplyMemberInfo.User user = info.getApplyUser();

            if (user == null) {
                return;
            }

            String sex = user.getSex();

            if (TextUtil.isNotEmpty(sex)) {
                // "0" selects the girl icon and any other non-empty value selects the boy icon; an
                // empty value leaves the icon as it is.
                int sexRes = (sex.equals("0") ? R.mipmap.icon_girl : R.mipmap.icon_boy);
                ivSex.setImageResource(sexRes);
            }

            if (TextUtil.isNotEmpty(user.getUserId())) {
                // Integer.valueOf throws NumberFormatException if the user id is not a decimal
                // integer.
                avatarView.loadAvatar(Integer.valueOf(user.getUserId()));
            }

            NickUtil.setVipNick(tvName, user.getNickName(), info.getVipInfoEntry());

            // "1": waiting, "8": accepted, "3": refused
            if ("1".equals(info.getStatus())) {
                llBtnLayout.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);

                // Throws ClassCastException if the adapter was built with any other context.
                final FamilyManagerApplyMembersActivity activity = (FamilyManagerApplyMembersActivity) mContext;

                // Listeners are set on every bind because holders are recycled, so each click uses
                // the info captured for the row currently shown.
                ivAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.acceptApply(info.getId());
                    }
                });

                ivRefused.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.refusedApply(info.getId());
                    }
                });
            } else if ("8".equals(info.getStatus())) {
                // For example, status "8" gets the accepted text in green and "3" gets the refused
                // text in red.
                changeApplyStatus(FamilyApplyMembersAdapter.Holder.this,
                        getContext().getResources().getString(R.string.member_status_accept));
                ivStatus.setTextColor(getColor(R.color.dialog_green_text_color));
            } else if ("3".equals(info.getStatus())) {
                changeApplyStatus(FamilyApplyMembersAdapter.Holder.this,
                        getContext().getResources().getString(R.string.member_status_refused));
                ivStatus.setTextColor(getColor(R.color.dialog_red_text_color));
            }

        }
    }
}
