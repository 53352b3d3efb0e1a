/*
 * Shows a selectable list of red envelope covers in which one row at a time is marked as chosen.
 * setData always puts the entry from RedEnvelopesCover.obtainDef() at index 0, ahead of the
 * supplied covers, and resets the choice to it. setCurrentById and row clicks both move the choice
 * through setCurrent, which rebinds only the two affected rows. A row click first asks the
 * optional listener, which can veto the change by returning false.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.RedEnvelopesCover;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

public class RedEnvelopesCoverAdapter extends BaseArrayAdapter<RedEnvelopesCover> {

    /**
     * Return true to let the clicked position become the chosen one; false keeps the current
     * choice.
     */
    public interface OnCheckedChangeListener {
        boolean onCheckedChanged(RedEnvelopesCoverAdapter adapter, int position);
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Index into mData of the chosen row; setData resets it to 0 so the default entry starts
     * chosen.
     */
    private int mCurrent;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void setData(List<RedEnvelopesCover> data) {
        mData.clear();
        mData.add(RedEnvelopesCover.obtainDef());
        if (data != null) {
            mData.addAll(data);
        }
        mCurrent = 0;
        notifyDataSetChanged();
    }

    private void setCurrent(int newCurrent) {
        final int old = this.mCurrent;
        if (old == newCurrent) {
            //相同的话，不需要设置
            return;
        }
        this.mCurrent = newCurrent;
        // Both the old and the new row are rebound so the marker leaves one and appears on the
        // other; going from 0 to 3 rebinds rows 0 and 3.
        notifyItemChanged(old);
        notifyItemChanged(this.mCurrent);
    }

    public void setCurrentById(int id) {
        // The first cover whose id matches wins; when none matches, the choice stays as it was.
        for (int i = 0; i < mData.size(); i++) {
            RedEnvelopesCover cover = mData.get(i);
            if (cover.getId() == id) {
                setCurrent(i);
                break;
            }
        }
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_red_envelopes_cover, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position,
                              RedEnvelopesCover bean) {
        final boolean checked = mCurrent == position;
        holder.setVisibility(R.id.view_selected, checked ? View.VISIBLE : View.INVISIBLE);
        // An id of 0 is drawn from bundled images and the built-in name string instead of the
        // bean's URLs.
        if (bean.getId() == 0) {
            Glide.with(context)
                    .load(R.mipmap.bg_def_red_envelope_cover)
                    .into(holder.findImageById(R.id.iv_cover));
            Glide.with(context)
                    .load(R.mipmap.ic_def_red_envelopes_open)
                    .into(holder.findImageById(R.id.iv_open));
            Glide.with(context)
                    .load(R.mipmap.ic_red_envelopes_corner_def)
                    .into(holder.findImageById(R.id.iv_corner));
            holder.setText(R.id.tv_name, R.string.def_red_envelopes_name);
        } else {
            Glide.with(context)
                    .load(bean.getCover())
                    .into(holder.findImageById(R.id.iv_cover));
            Glide.with(context)
                    .load(bean.getOpenIcon())
                    .into(holder.findImageById(R.id.iv_open));
            Glide.with(context)
                    .load(bean.getCornerIcon())
                    .into(holder.findImageById(R.id.iv_corner));
            holder.setText(R.id.tv_name, bean.getName());
        }
        // The handler uses the position captured at bind time; without a listener, every click
        // moves the choice.
        holder.itemView.setOnClickListener(v -> {
            if (mOnCheckedChangeListener != null) {
                if (mOnCheckedChangeListener.onCheckedChanged(RedEnvelopesCoverAdapter.this, position)) {
                    setCurrent(position);
                }
            } else {
                setCurrent(position);
            }
        });
    }
}
