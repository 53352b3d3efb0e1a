/*
 * Bottom-sheet picker for the user's music tags. onViewCreated fills a flexbox RecyclerView with
 * the tag list from the server and keeps the confirm button's label and selected state in step
 * with the adapter's checked count. Item clicks toggle a tag through onItemClick, which refuses to
 * go past MAX_TAG_COUNT. onIntoClick posts the comma-joined ids of the set tags, then posts the
 * new count on the EventBus and closes. MusicTagAdapter owns the tag list and keeps mCheckedCount
 * as a running tally that setData recounts and setSet adjusts.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.MusicUserCategoryTag;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 音乐标签设置 dialog
 */
public class MusicLabelSetupDialog extends BaseDialogFragment {
    /**
     * Limit checked in onItemClick before another tag is set; tags already set in the server's
     * list count toward it.
     */
    public static final int MAX_TAG_COUNT = 10;

    private Button mBtnInto;
    private MusicTagAdapter mAdapter;

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return new BaseBottomSheetDialog(context, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_music_label_setup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtnInto = (Button) view.findViewById(R.id.btn_into);
        mBtnInto.setOnClickListener(this::onIntoClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        // The subtitle gets a random percentage between 95% and 99% on each view creation.
        tvSubTitle.setText(TextUtil.getString(R.string.select_music_tag_sub_title, randomNum95To99()));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FlexboxLayoutManager(mContext));

        mAdapter = new MusicTagAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(mAdapter);

        // The same handler fills the adapter whether items come from cache or network, and the
        // button is refreshed from the recounted total each time.
        SongDataMgr3.with(this)
                .getUserCategoryTagList()
                .setCacheDuration(2000)
                .into(MusicUserCategoryTag.class, (res, items, fromCache) -> {
                    mAdapter.setData(items);

                    mBtnInto.setText(TextUtil.getString(R.string.into_d_select, mAdapter.getCheckedCount()));
                    mBtnInto.setSelected(mAdapter.getCheckedCount() > 0);
                });
    }

    /**
     * Unsetting is always allowed; with 10 tags already set, a click on an unset tag only shows
     * the limit hint and changes nothing.
     */
    private void onItemClick(View v, int position) {
        if (mAdapter.isSet(position)) {
            mAdapter.setSet(position, false);
            mBtnInto.setText(TextUtil.getString(R.string.into_d_select, mAdapter.getCheckedCount()));
            mBtnInto.setSelected(mAdapter.getCheckedCount() > 0);
        } else {
            if (mAdapter.getCheckedCount() >= MAX_TAG_COUNT) {
                TipHelper.showShort(R.string.add_music_tag_limit_hint, MAX_TAG_COUNT);
                return;
            }

            mAdapter.setSet(position, true);
            mBtnInto.setText(TextUtil.getString(R.string.into_d_select, mAdapter.getCheckedCount()));
            // The count is at least 1 right after a tag is set, so selected is set to true
            // directly.
            mBtnInto.setSelected(true);
        }
    }

    private void onIntoClick(View view) {
        // Guards against an adapter that isn't set up yet and against an empty selection before
        // any request is made.
        if (mAdapter == null || mAdapter.getCheckedCount() == 0) {
            TipHelper.showShort(R.string.no_select_tag_hint);
            return;
        }

        String tagIds = mAdapter.getTagIds();
        SongDataMgr3.with(this)
                .setUserCategoryTag(tagIds)
                .showLoadingNow()
                .setDelayed(1800)
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.save_success);
                        // Posts a ClientEvent with code 1073 that carries the saved tag count to
                        // EventBus subscribers.
                        EventBus.getDefault().post(new ClientEvent(1073, mAdapter.getCheckedCount()));
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private String randomNum95To99() {
        // nextInt(5) yields 0 to 4, mapped in order to 95% to 99%; default shares case 0 so every
        // path of the switch returns.
        int number = new Random().nextInt(5);
        switch (number) {
            default:
            case 0:
                return "95%";
            case 1:
                return "96%";
            case 2:
                return "97%";
            case 3:
                return "98%";
            case 4:
                return "99%";
        }
    }

    private static class MusicTagAdapter extends BaseAdapter2 {
        private final List<MusicUserCategoryTag> mData = new ArrayList<>();
        /**
         * Number of set tags: setData recounts it from the new list and setSet moves it by one,
         * never below zero.
         */
        private int mCheckedCount;
        private RecyclerViewItemClick mOnItemClickListener;

        public void setOnItemClickListener(RecyclerViewItemClick listener) {
            mOnItemClickListener = listener;
        }

        public int getCheckedCount() {
            return mCheckedCount;
        }

        /**
         * Copies the references into its own list, so later flag changes through setSet act on the
         * same tag objects the caller passed in.
         */
        public void setData(List<MusicUserCategoryTag> items) {
            mData.clear();
            if (items != null) {
                mData.addAll(items);
                mCheckedCount = 0;

                for (MusicUserCategoryTag tag : items) {
                    if (tag.isSet()) {
                        mCheckedCount++;
                    }
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_user_music_tag, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 viewHolder, int position) {
            MusicUserCategoryTag tag = mData.get(position);

            viewHolder.itemView.setBackground(obtainBackground(tag.isSet()));

            TextView tvTag = (TextView) viewHolder.findViewById(R.id.tv_tag);
            tvTag.setText(tag.getName());

            // Each click reports the position captured at bind time to the dialog's listener.
            viewHolder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }

        /**
         * Checked tags get a top-left to bottom-right gradient and unchecked ones plain white;
         * both use a 60 dp corner radius, which rounds the ends of the chip.
         */
        private Drawable obtainBackground(boolean checked) {
            GradientDrawable d = new GradientDrawable();
            if (checked) {
                d.setColors(new int[] {
                        Color.parseColor("#85F3E5"),
                        Color.parseColor("#58CFF8"),
                });
                d.setOrientation(GradientDrawable.Orientation.TL_BR);
                d.setCornerRadius(ResUtil.dimenDpInt(60));
            } else {
                d.setColor(Color.WHITE);
                d.setCornerRadius(ResUtil.dimenDpInt(60));
            }

            return d;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public boolean isSet(int position) {
            return mData.get(position).isSet();
        }

        public void setSet(int position, boolean isSet) {
            MusicUserCategoryTag tag = mData.get(position);
            // Returns early when the flag is already at the requested value, so repeated calls
            // neither redraw nor skew the count.
            if (tag.isSet() == isSet) {
                return;
            }

            tag.setSet(isSet);

            notifyItemChanged(position);

            if (isSet) {
                mCheckedCount += 1;
            } else if (mCheckedCount > 0) {
                mCheckedCount -= 1;
            }
        }

        /**
         * Joins the ids of set tags in list order with commas and no spaces, e.g. tags 3 and 7
         * give "3,7"; an empty string when none are set.
         */
        public String getTagIds() {
            StringBuilder tagIds = new StringBuilder();
            for (MusicUserCategoryTag tag : mData) {
                if (tag.isSet()) {
                    if (tagIds.length() > 0) {
                        tagIds.append(",");
                    }

                    tagIds.append(tag.getTagId());
                }
            }

            return tagIds.toString();
        }
    }
}
