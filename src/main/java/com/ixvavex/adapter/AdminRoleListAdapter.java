/*
 * A RecyclerView adapter that shows a row of member avatars. setDatas replaces the contents of the
 * one list the adapter owns, and each holder reads that list by position and loads an avatar keyed
 * by the member's numeric user id.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.model.gson.MemberInfo;
import com.ixvavex.util.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class AdminRoleListAdapter extends BaseRecyclerViewAdapter <AdminRoleListAdapter.Holder>{
    private Context context;
    private List<MemberInfo> datas;
    public AdminRoleListAdapter(Context context){
        // The field has no initializer, so it is still null here and the list is always created.
        // It is never replaced afterwards, so getDatas returns the live list, and any changes a
        // caller makes to it show on the next refresh.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.context = context;
    }

    public List<MemberInfo> getDatas(){
        return this.datas;
    }

    public void setDatas( List<MemberInfo> memberInfos){
        // A null argument keeps the old items but still refreshes. An empty list clears every row.
        if(memberInfos!= null){
            datas.clear();
            datas.addAll(memberInfos);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_admin_role_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class Holder extends BaseHolder{

        private AvatarView avatarView;
        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView)itemView.findViewById(R.id.av_avatar);
            // The border does not depend on the bound member, so it is set once when the holder is
            // created rather than on each bind.
            avatarView.setBorderColor(Color.parseColor("#4DFFFFFF"));
            avatarView.setBorderWidth(1);
        }

        @Override
        public void bindData(int position) {
            MemberInfo memberInfo = datas.get(position);
            if (memberInfo== null)
                return;
            // TextUtils.isEmpty treats null and "" alike, so either one skips loading, and nothing
            // here clears the avatar from an earlier bind. A non-numeric id makes Integer.valueOf
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(memberInfo.getUserId())){
                avatarView.loadAvatar(Integer.valueOf(memberInfo.getUserId()));
            }
        }
    }
}
