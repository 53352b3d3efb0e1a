/*
 * Shows GiftInfo entries the user picks from. A tap on a red envelope entry (type -1) opens a
 * separate dialog. The checked state lives in each GiftInfo.isCheck, while oldPos and
 * mCurrentIndex remember the last checked row, so a new tap can uncheck it and refresh both rows.
 * Binding a checked row also reports it to the OnItemClickListener, so the listener learns of a
 * preselected gift as soon as that row is drawn.
 */
package com.ixvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.controller.GiftGivingContact;
import com.ixvavex.dialog.RedEnvelopesDialog;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.BaseHolder;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter {

    private List<GiftInfo> mDatas;

    /**
     * Selected position, -1 for none. It is set by setSelected, by binding a checked row and by a
     * tap, and read back through getSelectedItem.
     */
    private int mCurrentIndex = -1;

    /**
     * Last position checked by binding or by a tap, -1 until then; the next tap clears the isCheck
     * flag of the gift there.
     */
    private int oldPos = -1;

    private OnItemClickListener mItemClickListener;
    private GiftGivingContact.View view;

    /**
     * The view supplies the context for image loading and the money and room id for the red
     * envelope dialog, and it closes its own dialog.
     */
    public GiftListAdapter(GiftGivingContact.View view, List<GiftInfo> mData) {
        this.view = view;
        this.mDatas = mData;
    }

    /**
     * Only the list reference changes; mCurrentIndex and oldPos keep their old values.
     */
    public void updateDataSet(List<GiftInfo> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * With isRefresh false only the index changes, and rows reflect it at their next bind.
     */
    public void setSelected(int position, boolean isRefresh) {
        this.mCurrentIndex = position;
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_list, null);
        return new ItemHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseHolder it = (BaseHolder) holder;
        it.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<GiftInfo> getDataSet() {
        return this.mDatas;
    }

    /**
     * Returns null for a null list or a position outside 0..size-1, for example -1 from a holder
     * no longer in the adapter.
     */
    public GiftInfo getItem(int position) {
        if (mDatas != null && position < mDatas.size() && position >= 0) {
            return mDatas.get(position);
        } else {
            return null;
        }
    }

    /**
     * 获取被选中的项位置
     */
    public int getSelectedItem() {
        return mCurrentIndex;
    }

    /**
     * Linear scan that returns the first position whose gift id matches, or -1.
     */
    public int findPositionWithGiftId(int giftId) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (getItem(i).id == giftId) {
                return i;
            }
        }
        return -1;
    }

    public class ItemHolder extends BaseHolder {
        /**
         * These initializers run right after super(itemView) and before the constructor body.
         */
        public TextView tv_price = (TextView) findViewWithId(R.id.tv_price);
        public TextView tv_name = (TextView) findViewWithId(R.id.tv_name);
        public ImageView img_display = (ImageView) findViewWithId(R.id.img_display);
        public TextView tv_count = (TextView) findViewWithId(R.id.tv_count);
        private LinearLayout ivSelected;
        private TextView tvSignGive;
        private int itemWidth;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_count.setVisibility(View.INVISIBLE);
            tvSignGive = (TextView) findViewWithId(R.id.tv_sign_give);
            ivSelected = (LinearLayout) findViewWithId(R.id.ll_selected);
            tv_price.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindData(final int position) {
            // The selected row is disabled; the isCheck branch below can override this either way.
            if (mCurrentIndex == position) {
                itemView.setEnabled(false);
            } else {
                itemView.setEnabled(true);
            }
            final GiftInfo info = getItem(position);
            if (null != info) {
                tv_name.setText(info.name);
                // Price uses the gold format by default and the diamond format for type 1.
                int nameRes = R.string.gold;
                if (info.type==1){
                    nameRes=R.string.format_diamond;
                }

                // A checked gift becomes the selection during binding and is reported to the
                // listener, so the listener is called again each time this row is rebound.
                if (info.isCheck) {
                    ivSelected.setBackgroundResource(R.drawable.select_rectangle_stroke);
                    itemView.setEnabled(false);
                    oldPos = position;
                    mCurrentIndex = position;
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(itemView, position);
                    }

                } else {
                    ivSelected.setBackgroundResource(R.drawable.translate_drawable);
                    itemView.setEnabled(true);
                }
                // The badge shows qty only when it is positive; at 0 it turns invisible but keeps
                // its previous text.
                if (info.qty > 0) {
                    tvSignGive.setText(String.valueOf(info.qty));
                }
                tvSignGive.setVisibility(info.qty>0?View.VISIBLE:View.INVISIBLE);

                // Red envelopes get a fixed icon, label and red text; every other gift loads its
                // icon and formats its price, with gray text.
                if (info.type==-1){
                    img_display.setImageResource(R.drawable.icon_red_envelopes);
                    tv_price.setText(R.string.gxfc);
                    tv_name.setTextColor(getColor(R.color.defined_red));
                    tv_price.setTextColor(getColor(R.color.defined_red));

                }else {
                    Glide.with(view.getMyContext()).load(info.icon)
                            .placeholder(R.drawable.defined_loading_bg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_display);
                    tv_price.setText(String.format(getString(nameRes), info.price));
                    tv_name.setTextColor(getColor(R.color.defined_gray));
                    tv_price.setTextColor(getColor(R.color.defined_gray));
                }

            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the holder's current adapter position at click time, which can differ
                    // from the position captured at bind.
                    int giftInfoPosition = getAdapterPosition();
                    GiftInfo info = getItem(giftInfoPosition);
                    if (null == info) {
                        return;
                    }
                    // Closes the current dialog and shows RedEnvelopesDialog; the cast requires
                    // getMyContext to return a FragmentActivity.
                    if (info.type==-1){

                        view.closeDialog();
                        RedEnvelopesDialog dialog=RedEnvelopesDialog.newInstance(view.getMoney(),view.getRoomId());
                        dialog.show(((FragmentActivity)view.getMyContext()).getSupportFragmentManager(),null);

                    }else {
                        // Toggles this gift and unchecks the one at oldPos. For example, with row
                        // 5 checked, tapping row 2 checks row 2, unchecks row 5, redraws both rows
                        // and sets oldPos to 2.
                        if (info.isCheck) {
                            info.isCheck = false;
                            v.setEnabled(true);
                        } else {
                            info.isCheck = true;
                            v.setEnabled(false);
                        }
                        if (oldPos < 0) {
                            notifyItemChanged(position);
                        } else {
                            GiftInfo info3 = getItem(oldPos);
                            if (info3 != null) {
                                info3.isCheck = false;
                            }
                            notifyItemChanged(oldPos);
                            notifyItemChanged(position);
                        }
                        oldPos = position;
                        mCurrentIndex = giftInfoPosition;
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v, giftInfoPosition);
                        }
                    }


                }
            });
        }

    }

    /**
     * Receives both tap selections and selections reported while a checked row is being bound.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
