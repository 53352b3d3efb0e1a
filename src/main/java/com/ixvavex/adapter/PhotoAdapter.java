/*
 * Shows a photo wall of PhotoInfo thumbnails, with an optional add cell at the end. In normal
 * mode, tapping a photo opens PictureActivity with the whole list and the tapped position, and its
 * more icon opens the report action for that photo's id. In selection mode (setCanChosen(true)),
 * the add cell is left out of the count, and tapping toggles isChosen on the PhotoInfo and reports
 * the chosen count to the listener. deleteChosen removes the chosen photos from the list and sends
 * their ids, as a JSON array string, to SongDataMgr2.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.activity.PictureActivity;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PhotoAdapter extends BaseAdapter {

    private static final String TAG = "PhotoAdapter";
    private LayoutInflater mInflater;
    /**
     * This holds the constructor's list itself, not a copy, so setData and deleteChosen change the
     * caller's list too.
     */
    private ArrayList<PhotoInfo> mData;
    private DisplayImageOptions mOptions;
    /**
     * When this is false, the extra add position is still counted but returns a bare, unbound row.
     */
    private boolean isShwoAddView;
    /**
     * This switches between selection mode and normal view mode, and also decides whether getCount
     * includes the add cell.
     */
    private boolean mCanChosen;
    private OnDeleteNumChangedListener mListener;
    private View.OnClickListener mOnSelectClick;

    public void setShwoAddView(boolean shwoAddView) {
        isShwoAddView = shwoAddView;

    }

    /**
     * The gallery's multi-select limit defaults to 1. The click handler reads it when opening the
     * gallery, so setMaxNum still takes effect after the callback is set.
     */
    private int MAX_NUM = 1;

    public PhotoAdapter(Context context, ArrayList<PhotoInfo> list) {
        mData = list;
        mInflater = LayoutInflater.from(context);
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void setMaxNum(int maxNum) {
        MAX_NUM = maxNum;
    }

    @Override
    public int getCount() {
        // With 3 photos, getCount gives 4 cells in normal mode (photos plus the add cell) and 3 in
        // selection mode.
        int count = mData == null ? 0 : mData.size();
        if (mCanChosen) {
            return count;
        }
        return count + 1;
    }

    public void setData(List<PhotoInfo> datas) {
        // A null list is ignored and the current rows stay. Otherwise the contents are replaced in
        // the same list object.
        if (datas == null) {
            return;
        }
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnSelectClickListener(View.OnClickListener listener) {
        mOnSelectClick = listener;
    }

    /**
     * Makes the add cell open the gallery for up to the max number of photos; the pick goes to
     * the callback.
     */
    public void setOnHanlderResultCallback(GalleryFinal.OnHanlderResultCallback callback) {
        // This replaces any select-click listener set before, and the gallery config is built
        // fresh on each tap.
        setOnSelectClickListener(v -> GalleryFinal.openGalleryMuti(8126319,
                new FunctionConfig.Builder().setMutiSelectMaxSize(MAX_NUM).build(), callback));
    }

    @Override
    public Object getItem(int position) {
        if (mData == null) {
            return null;
        }

        // The add cell's position, which equals the list size, has no item and returns null.
        if (position >= mData.size()) {
            return null;
        }

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.photo_item, parent,
                false);
        ViewHolder vh = new ViewHolder(view);
        view.setTag(vh);
        // Positions below the list size are photos, and the position equal to the size is the add
        // cell.
        if (position < mData.size()) {


            vh.mIvActionMore.setVisibility(View.VISIBLE);
            final PhotoInfo info = mData.get(position);
            vh.iconview.setTag(info.thumbnail);

            LogUtils.d(TAG, "info.thumbnail:" + info.thumbnail);

            Glide.with(vh.iconview.getContext())
                    .load(info.thumbnail)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(vh.iconview);

            // In selection mode the more icon is hidden and its click cleared, and the check mark
            // shows the photo's current isChosen state.
            if (mCanChosen) {
                vh.mIvActionMore.setVisibility(View.GONE);
                vh.mIvActionMore.setOnClickListener(null);

                vh.chosenview.setImageResource(R.mipmap.icon_photo_normal);
                vh.chosenview.setVisibility(View.VISIBLE);
                vh.iconview.setOnClickListener(v -> {
                    // Each tap flips isChosen and the check image, then reports the new total. For
                    // example, choosing 2 of 5 photos reports 2.
                    if (!info.isChosen) {
                        vh.chosenview.setImageResource(R.mipmap.icon_photo_selected);
                        info.isChosen = true;
                    } else {
                        vh.chosenview.setImageResource(R.mipmap.icon_photo_normal);
                        info.isChosen = false;
                    }
                    if (mListener != null) {
                        mListener.onChanged(getDeleteNum());
                    }
                });
                if (info.isChosen) {
                    vh.chosenview.setImageResource(R.mipmap.icon_photo_selected);
                } else {
                    vh.chosenview.setImageResource(R.mipmap.icon_photo_normal);
                }
            } else {
                vh.mIvActionMore.setVisibility(View.VISIBLE);
                vh.mIvActionMore.setOnClickListener((view1) -> {
                    if (info != null) {
                        // The photo's id is passed to the report action as a string.
                        ReportMannager.getInstance().showReportAction(5, String.valueOf(info.id));
                    }
                });
                vh.iconview.setOnClickListener((v -> {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, PictureActivity.class);
                    // The whole list goes to PictureActivity as a parcelable extra, along with the
                    // tapped position.
                    intent.putParcelableArrayListExtra("infos", mData);
                    intent.putExtra("position", position);
                    ActivityUtil.startActivity(context, intent);
                }));
                vh.chosenview.setVisibility(View.GONE);
            }
        } else {
            // With the add cell turned off, the inflated layout is returned without images or
            // click handling.
            if (!isShwoAddView) {
                return view;
            }
            vh.mIvActionMore.setVisibility(View.GONE);

            vh.iconview.setTag("");
            // An empty URI makes ImageLoader show the image set for empty URIs, which is the add
            // icon here.
            ImageLoader.getInstance().displayImage("", vh.iconview, new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.icon_add_img)
                    .build());
            vh.chosenview.setVisibility(View.GONE);
            if( mCanChosen){
                vh.root.setVisibility(View.GONE);
            }else{
                vh.root.setVisibility(View.VISIBLE);
            }
            // Tapping the add cell runs the select-click listener, which may be the gallery opener
            // from setOnHanlderResultCallback.
            vh.iconview.setOnClickListener(mOnSelectClick);
        }
        return view;
    }

    /**
     * Counts the photos marked chosen, and a null list gives 0.
     */
    public int getDeleteNum() {
        if (mData == null) {
            return 0;
        }
        int num = 0;
        for (int i = 0, count = mData.size(); i < count; i++) {
            if (mData.get(i).isChosen) {
                num++;
            }
        }
        return num;
    }

    public void setCanChosen(boolean flag) {
        mCanChosen = flag;
        // Leaving selection mode clears every isChosen flag, so entering it again starts with
        // nothing chosen. The invalidate call then rebuilds every cell.
        if (!mCanChosen) {
            for (int i = 0, count = mData.size(); i < count; i++) {
                mData.get(i).isChosen = mCanChosen;
            }
            LogUtils.d(TAG, "flag" + mCanChosen);
        }
        notifyDataSetInvalidated();
    }

    public void deleteChosen() {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < mData.size(); i++) {
            PhotoInfo photoInfo = mData.get(i);
            if (photoInfo.isChosen) {
                // Stepping i back after a removal checks the photo that moved into this index.
                // With chosen photos at 1 and 2, removing 1 shifts the old 2 down to 1, and it is
                // checked next.
                mData.remove(i);
                i--;
                ids.put(photoInfo.id);
            }
        }
        // The ids are sent as one JSON array string, and this call still happens when nothing was
        // chosen.
        SongDataMgr2.getInstance().deletePhotoWall(ids.toString());

        notifyDataSetChanged();
    }

    public void setOnDeleteNumChangedListener(OnDeleteNumChangedListener listener) {
        mListener = listener;
    }

    public interface OnDeleteNumChangedListener {
        /**
         * Receives the number of photos currently marked chosen.
         */
        public void onChanged(int size);
    }

    /**
     * Holds the row's views. Here root is the inflated row itself, which is hidden for the add
     * cell in selection mode.
     */
    private static class ViewHolder {
        public final ImageView iconview;
        public final ImageView chosenview;
        public final View root;
        public final ImageView mIvActionMore;

        public ViewHolder(View view) {
            iconview = (ImageView) view.findViewById(R.id.icon_view);
            chosenview = (ImageView) view.findViewById(R.id.chosen_view);
            mIvActionMore = (ImageView) view.findViewById(R.id.iv_action_more);
            root = view;
        }
    }
}
