/*
 * Lists gift records in the order given and groups them under date headers. Each record's time, in
 * seconds, is multiplied by 1000 and formatted with a localized year-month-day pattern. The header
 * shows only when that text differs from the previous row's. Rows show the other user's avatar (a
 * tap opens their profile), the nickname with ID, a scene description, the full timestamp, and the
 * gift icon with its count. The empty state uses a fixed image and padding, plus the hint text set
 * through setEmptyHintTxt.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.model.GiftRecord;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GiftRecordAdapter extends BaseArrayAdapter<GiftRecord> {

    private String mEmptyHintTxt;
    /**
     * Builds the pattern by putting the localized year, month and day strings after each field.
     * getTitleDateFormat hands out this same instance, so callers format headers the same way.
     */
    private final SimpleDateFormat mTitleDateFormat = new SimpleDateFormat(
            TextUtil.format("yyyy%sMM%sdd%s", TextUtil.getString(R.string.year), TextUtil.getString(R.string.month), TextUtil.getString(R.string.day)),
            Locale.getDefault());
    private final SimpleDateFormat mItemDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

    public SimpleDateFormat getTitleDateFormat() {
        return mTitleDateFormat;
    }

    public void setEmptyHintTxt(String emptyHintTxt) {
        mEmptyHintTxt = emptyHintTxt;
        // Redraws only when exactly one row is reported, so a hint already shown in that single
        // row picks up the new text. Otherwise the text is only stored for the next time the empty
        // view is created.
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        emptyHolder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_work, ResUtil.dimenDpInt(216));
        emptyHolder.setPadding(0, 0, 0, ResUtil.dimenDpInt(80));
        emptyHolder.setHint(mEmptyHintTxt);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater2, ViewGroup parent, int viewType) {
        return inflater2.inflate(R.layout.item_gift_record, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, GiftRecord item) {
        // The 1000L literal makes the product a long, so a large seconds value cannot overflow an
        // int multiply.
        String title = mTitleDateFormat.format(item.getTime() * 1000L);
        holder.setText(R.id.tv_title_date, title);
        // The first row compares against null. For later rows, two records on the same calendar
        // day give equal strings and share one header.
        String lastDate = position > 0 ? mTitleDateFormat.format(getItem(position - 1).getTime() * 1000L) : null;
        holder.setVisibility(R.id.layout_date, ObjUtil.unequals(title, lastDate));
        ImageView avatar = (ImageView) holder.findViewById(R.id.iv_avatar);
        Glide.with(context)
                .load(item.getTargetUserAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(avatar);
        avatar.setOnClickListener(v -> UserInfoActivity.startActivity(context, item.getTargetUserId()));
        holder.setText(R.id.tv_nick, item.getTargetUserNick() + "(ID:" + item.getTargetUserId() + ")");
        // Scene type 1 gets the sing_box prefix and an ID suffix, type 2 gets the production
        // prefix, and any other type gets only the bracketed name. For example, type 1, name "A",
        // id 7 gives the prefix, then "「A(ID: 7)」". An empty scene name leaves the description
        // blank.
        StringBuilder scene = new StringBuilder();
        if (TextUtil.isNotEmpty(item.getSceneName())) {
            if (item.getSceneType() == 1) {
                scene.append(TextUtil.getString(R.string.sing_box));
                scene.append(": ");
            }
            if (item.getSceneType() == 2) {
                scene.append(TextUtil.getString(R.string.production));
                scene.append(": ");
            }
            scene.append("「");
            scene.append(item.getSceneName());
            if (item.getSceneType() == 1) {
                scene.append("(ID: ");
                scene.append(item.getSceneId());
                scene.append(")");
            }
            scene.append("」");
        }

        holder.setText(R.id.tv_descr, scene);
        holder.setText(R.id.tv_date, mItemDateFormat.format(item.getTime() * 1000L));
        Glide.with(context)
                .load(item.getGiftIcon())
                .centerCrop()
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .into(holder.findImageById(R.id.iv_gift_icon));
        holder.setText(R.id.tv_gift_count, " × " + item.getGiftQty());
    }

    /**
     * Returns the raw number of records in mData.
     */
    public int dataSize() {
        return mData.size();
    }

}
