/*
 * Lists nearby people with nick, signature, avatar, distance, last-active time and gender icon.
 * The list given to the constructor, or a new one when that is null, is held by reference.
 * setData, clear, addAll and notifyDataChanged change it in place, so a caller keeping that list
 * sees the same changes. setData, clear and getItemCount lock on the list; the other accessors do
 * not. Row clicks reach the listener from setOnItemClickListener only for rows bound after it is
 * set.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.NearByPersonInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.NickUtil;
import com.ixvavex.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NearByAdapter extends BaseRecyclerViewAdapter<NearByAdapter.Holder>
        implements IDataAdapter<List<NearByPersonInfo>> {
    
    private List<NearByPersonInfo> mData;
    private LayoutInflater mInflater;
    private Context context;
    
    private OnItemClickListener mListener;

    private Resources res;
    
    public NearByAdapter(Context context,
            List<NearByPersonInfo> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        if (mData == null) {
            mData = new ArrayList<>();
        }

        res = AppApplication.getContext().getResources();
        
    }
    
    public void setData(List<NearByPersonInfo> data) {
        // Passing the held list itself only redraws, because clearing first would empty the very
        // list about to be copied.
        if (data == mData) {
            notifyDataSetChanged();
            return;
        }
        
        synchronized (mData) {
            this.mData.clear();
            // Null or empty input leaves the list empty.
            if (data != null && data.size() != 0) {
                this.mData.addAll(data);
            }
        }
        notifyDataSetChanged();

    }
    
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Appends without notifying, so new rows appear after the next notify call; null input is
     * ignored.
     */
    public void addAll(List<NearByPersonInfo> persons) {
        if (persons == null) {
            return;
        }
        this.mData.addAll(persons);
    }
    
    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.nearby_list_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        NearByPersonInfo person = mData.get(position);
        NickUtil.setVipNick(holder.name,person.nick, person.getVipInfoEntry());
        holder.text.setText(person.sign);
        holder.icon.setName(person.nick);
        holder.icon.setUid(person.uid);
        holder.icon.loadAvatar(person.icon);

        // Examples: 1534 gives "1.53" plus the kilometre string, 12 gives "50" plus the
        // meter_inner string, and 300 gives "300" plus the metre string. Anything under 50
        // therefore shows as 50. The two-decimal format uses the default locale, so the decimal
        // separator follows it.
        if (person.distance >= 1000) {
            float b = (float) person.distance / (float) 1000;
            String result = String.format(Locale.getDefault(),"%.2f",b);
            holder.distance.setText(result);
            holder.distance.append(LanguageUtil.getText(res.getString(R.string.kilometer)));

        } else if (person.distance < 50) {
            holder.distance.setText(String.valueOf(50));
            holder.distance.append(LanguageUtil.getText( res.getString(R.string.meter_inner)));

        } else {
            holder.distance.setText(String.valueOf(person.distance));
            holder.distance.append(LanguageUtil.getText( res.getString(R.string.meter)));

        }

        holder.time.setText(TimeHelper.getTimeBySecond(context, person.time));

        // sex 0 shows the female icon; any other value shows the male one.
        holder.gender.setImageResource(person.sex == 0 ? R.drawable.icon_sex_f
                : R.drawable.icon_sex_m);
        // The handler captures the position at bind time. A recycled row bound while no listener
        // is set keeps whatever handler it got earlier.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(view, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        synchronized (mData) {
            return mData.size();
        }
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public void notifyDataChanged(List<NearByPersonInfo> data, boolean isRefresh) {
        // A refresh replaces the list; otherwise the data is appended. Unlike addAll, null data
        // fails here, because ArrayList.addAll rejects null.
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<NearByPersonInfo> getData() {
        // Returns the held list itself, not a copy.
        return mData;
    }

    @Override
    public boolean isEmpty() {
        return mData == null ? true : mData.isEmpty();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        AvatarView icon;
        TextView name;
        TextView text;
        TextView distance;
        TextView time;
        ImageView gender;

        public Holder(View itemView) {
            super(itemView);
            icon =  itemView.findViewById(R.id.nearby_item_icon);
            text =  itemView.findViewById(R.id.nearby_item_sign);
            name =  itemView.findViewById(R.id.nearby_item_name);
            distance =  itemView.findViewById(R.id.nearby_item_distance);
            time =  itemView.findViewById(R.id.nearby_item_time);
            gender =  itemView.findViewById(R.id.gender);

        }
    }
}
