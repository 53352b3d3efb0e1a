/*
 * Turns a list of ChatInfo records into styled chat rows for a RecyclerView, building one
 * SpannableStringBuilder per row and picking its layout from the record's numeric type. Nicknames
 * become NoLineClickSpan ranges that pass the clicked uid to mNickListener. When a row is bound
 * without a name, its uid is recorded in mUids; mListener, when called with a user update, writes
 * the nick into the first matching record, drops that uid and refreshes the list. setData and
 * clear change the shared mData list while holding its lock, and getItemCount reads its size under
 * the same lock.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.Constants;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ResUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.CenterAlignImageSpan;
import com.ixvavex.utils.GsonTools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvChatAdapter extends BaseChatAdapter<KtvChatAdapter.Holder> {
    private static final String TAG = "KtvChatAdapter";

    /**
     * Colours its range with a fixed colour and removes the underline; a tap forwards the stored
     * uid and the tapped view to mNickListener, and does nothing when no listener is set.
     */
    public class NoLineClickSpan extends ClickableSpan {
        private int color;
        private int uid;
        public NoLineClickSpan(int color, int uid) {
            this.color = color;
            this.uid = uid;
        }

        @Override
        public void onClick(View widget) {
            if (mNickListener != null) {
                mNickListener.onClickWithName(uid, widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    /**
     * setData copies into this same list instead of replacing the reference, so the list given to
     * the constructor is the one that gets cleared and refilled.
     */
    public List<ChatInfo> mData;
    private OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private String mOtherUrl;
    /**
     * Pixel sizes converted once from dp in the constructor: 8 for horizontal padding, 4 for
     * vertical padding, 7 for the left margin, 4 for top and bottom margins, and 3 for mNTBMargin.
     */
    public int mPaddingLR, mPaddingTB, mLeftMargin, mSTBMargin, mNTBMargin;
    /**
     * Works as a set: key and value are both the uid of a row that had no name when it was bound;
     * an entry is removed once the listener supplies that user's nick.
     */
    public SparseArray<Integer> mUids = new SparseArray<>();

    /**
     * Only the first record with a matching uid gets the new nick because of the break, so later
     * rows from the same sender keep their old name; a null user or null data list is ignored.
     */
    private UserInfoManager.OnUserInfoUpdateListener mListener = new UserInfoManager.OnUserInfoUpdateListener() {
        @Override
        public void onUpdated(int uid, UserInfo user, boolean updateEm) {
            if (user != null && mData != null) {
                for (ChatInfo info : mData) {
                    if (uid == info.uid) {
                        info.name = user.getNick();
                        mUids.remove(uid);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    /**
     * The inflater is built from the application context. The list is kept by reference and must
     * not be null, because setData, clear and getItemCount all lock on it.
     */
    public KtvChatAdapter(List<ChatInfo> data) {
        this.mData = data;
        mInflater = LayoutInflater.from(AppApplication.getContext());
        AppApplication app = AppApplication.getContext();
        mPaddingLR = Util.dip2px(app, 8);
        mPaddingTB = Util.dip2px(app, 4);
        mLeftMargin = Util.dip2px(app, 7);
        mSTBMargin = Util.dip2px(app, 4);
        mNTBMargin = Util.dip2px(app, 3);

    }

    public List<ChatInfo> getDataSet() {
        return mData;
    }

    public void setOnItemClickLitener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    /**
     * Passing the list the adapter already holds only refreshes it; clearing first would also
     * empty the source and lose every item. Any other list is copied in, and null or empty input
     * leaves the adapter empty.
     */
    public void setData(List<ChatInfo> data) {
        if (data == mData) {
            notifyDataSetChanged();
            return;
        }
        synchronized (mData) {
            mData.clear();
            if (data != null && data.size() > 0) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * No bounds check; a position outside the list throws IndexOutOfBoundsException.
     */
    public ChatInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The transparent background is temporary; every bind replaces it with the rounded
        // translucent drawable.
        View view = mInflater.inflate(R.layout.item_ktv_chat, parent, false);
        view.setBackgroundColor(0x0);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ChatInfo chatInfo = mData.get(position);
        Context context = holder.itemView.getContext();
        // A record with a null name and a positive uid is remembered so a later user update can
        // fill in the nick.
        if (chatInfo.name == null && chatInfo.uid > 0) {
            mUids.put(chatInfo.uid, chatInfo.uid);
        }
        String nick = chatInfo.name;
        // An empty nick becomes a single space, so the name is never empty before filtering and
        // truncation.
        if (TextUtils.isEmpty(nick)) {
            nick = " ";
        }
        String name = subName(Constants.filterNick(nick));
        // Holders are recycled, so the gift row and level icon are hidden first and shown again
        // only by the types that need them.
        holder.mLlGiftLayout.setVisibility(View.GONE);
        holder.mIvLevel.setVisibility(View.GONE);
        SpannableStringBuilder ssb = null;
        // If the current user's info is null, ssb stays null and the row shows no text. When the
        // target is the current user, the target text is "我" and it gets no click span.
        if (chatInfo.type == 2) { //关注
            UserInfo info = UserInfoManager.getInstance().getMyInfo();
            if (info != null) {
                String me = "";
                if (chatInfo.targetUid == info.getUid()) {
                    me = "我";
                } else {
                    me = subName(chatInfo.targetName);
                }
                ssb = new SpannableStringBuilder(context.getString(R.string.attention_hint, name, me));
                // The sender span covers the first name.length() characters, and the target span
                // covers the last me.length() characters, so the formatted string must begin with
                // name and end with me.
                ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), chatInfo.uid), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                NoLineClickSpan targetSpan = new NoLineClickSpan(Color.parseColor("#0cf3d5"), chatInfo.targetUid);
                if (chatInfo.targetUid != info.getUid()) {
                    ssb.setSpan(targetSpan, ssb.length() - me.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (chatInfo.type == 3 || chatInfo.type == 8) {  //进入、离开房间
            String content = "";
            if (chatInfo.type == 3) {
                content = context.getString(R.string.welcome_somebody_come_in, name);
            } else if (chatInfo.type == 8) {
                content = context.getString(R.string.somebody_leave, name);
            }
            // The span is placed wherever name occurs in the formatted text; if it is not found,
            // the line is shown without a click span.
            int keyIndex = content.indexOf(name);
            ssb = new SpannableStringBuilder(content);
            if (keyIndex >= 0) {
                ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), chatInfo.uid), keyIndex, keyIndex + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (chatInfo.type == 4) { //纯文本，或 JSON 格式的抢红包消息
            String data = chatInfo.content;
            if (TextUtils.isEmpty(data)) {
                ssb = null;
            } else {
                // Only content that both starts with "{" and ends with "}" is parsed as JSON; for
                // example "hi" is shown as the name, two spaces, then "hi".
                if (!data.startsWith("{") || !data.endsWith("}")) {
                    ssb = new SpannableStringBuilder();
                    ssb.append(name);
                    ssb.append("  ");
                    ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), chatInfo.uid), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(chatInfo.content);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(chatInfo.content);
                        // Missing keys become "" and 0 through the opt getters. With FirstName
                        // "A", SecondName "B" and Coin 5, the line reads "A搶到了B發的紅包5個金幣.", and
                        // each of the two names is clickable with its own uid.
                        String firstName = jsonObject.optString("FirstName");
                        String secondName = jsonObject.optString("SecondName");
                        int coin = jsonObject.optInt("Coin");

                        int secondUid = jsonObject.optInt("SecondUid");
                        int firstUid = jsonObject.optInt("FirstUid");
                        ssb = new SpannableStringBuilder();
                        if (!TextUtils.isEmpty(name)) {
                            ssb.setSpan(new NoLineClickSpan(Color.parseColor("#FFFFFF"), chatInfo.uid), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int fromIndex = ssb.length();
                            ssb.append(firstName);
                            ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), firstUid), fromIndex, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append("搶到了");
                            int toIndex = ssb.length();
                            ssb.append(secondName);
                            ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), secondUid), toIndex, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append("發的紅包");

                            ssb.append(String.valueOf(coin));
                            ssb.append("個金幣.");
                        } else {
                            ssb = null;
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        ssb = null;
                    }
                }
            }
        } else if (chatInfo.type == 5) {
            ssb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(chatInfo.name)) {
                ssb.append(name);
                ssb.append("  ");
                ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), chatInfo.uid), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(chatInfo.content);
                // ids and names are parallel comma-separated lists. The loop stops at the first
                // empty id or at a missing or empty name. For example, ids "1,2" and names "A,B"
                // give "A,B", with A linked to uid 1 and B to uid 2.
                String[] ids = chatInfo.ids.split(",");
                String[] names = chatInfo.names.split(",");
                int k = 0;
                while (k < ids.length) {
                    String id = ids[k];
                    if (TextUtils.isEmpty(id)) {
                        break;
                    }
                    if (k > (names.length - 1) || TextUtils.isEmpty(names[k])) {
                        break;
                    }
                    ssb.append(names[k]);
                    ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), Integer.valueOf(id)), ssb.length() - names[k].length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (k != ids.length - 1) {
                        ssb.append(",");
                    }
                    k++;
                }

                if (!TextUtils.isEmpty(chatInfo.giftIcon)) {
                    Bitmap bitmap = null;
                    try {
                        // giftIcon is read as a file path and scaled to 30dp square. Any exception
                        // leaves bitmap null, so the icon is skipped, but the count is still
                        // appended and the gift row is still shown.
                        bitmap = BitmapFactory.decodeFile(chatInfo.giftIcon);
                        bitmap = ImageUtil.getScaleBitmap(bitmap, Util.dip2px(context, 30), Util.dip2px(context, 30));
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        ssb.append("[img]");
                        CenterAlignImageSpan span = new CenterAlignImageSpan(context, bitmap, 1);
                        // 5 is the length of the "[img]" placeholder that the image span draws
                        // over.
                        ssb.setSpan(span, ssb.length() - 5, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // For example, giftNum 3 appends "X3" in the accent colour.
                    String giftNum = "X" + chatInfo.giftNum;
                    ssb.append(giftNum);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0cf3d5"));
                    ssb.setSpan(colorSpan, ssb.length() - giftNum.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mLlGiftLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.mLlGiftLayout.setVisibility(View.GONE);
                }
            }
        } else if (chatInfo.type == 6) {
            //添加 user_role 显示房间成员等级

            holder.mIvLevel.setVisibility(View.VISIBLE);
            //从缓存中查找用户信息
            String result = StrCacheManager.getInstance(context).getCache(String.valueOf(chatInfo.uid));
            // Type 6 builds a badge row. Designation data from the record is used first. If either
            // wealth or charm is missing, both are taken from the cached UserInfo JSON stored
            // under the uid, and both may become null.
            UserInfo userInfo = GsonTools.fromJson(result, UserInfo.class);
            ChatInfo.Designation charmInfo = chatInfo.designation;
            ChatInfo.UserRole userRole = chatInfo.user_role;
            WealthInfo wealth = null;
            PopularityInfo charm = null;
            if (charmInfo != null) {
                wealth = charmInfo.wealth;
                charm = charmInfo.popularity;
            }
            if (wealth == null || charm == null) {
                //从缓存的用户信息中补全
                if (userInfo != null && userInfo.designation != null) {
                    wealth = userInfo.designation.getWealth();
                    charm = userInfo.designation.getPopularity();
                }
            }
            // A resource id of 0 means no icon is added for that slot.
            int resUserRole = 0, resLevel = 0;
            int current_room_role = 0;
            // The record's user_role wins; otherwise the cached currentRoomRole string is parsed,
            // and the role stays 0 when neither is present.
            if (userRole != null) {
                current_room_role = userRole.current_room_role;
            } else {
                if (userInfo != null && !TextUtils.isEmpty(userInfo.currentRoomRole)) {
                    current_room_role = Integer.valueOf(userInfo.currentRoomRole);
                }
            }
            // The badge shows the higher of the two levels, and a tie goes to charm: wealth 6 and
            // charm 5 shows wealth, while 5 and 5 shows charm. The role icon is chosen only when
            // wealth is present.
            if (wealth == null) {
                if (charm != null) {
                    resLevel = ResUtils.getCharmLevelRes(chatInfo.sex, charm.level);
                }
            } else {
                if (charm == null) {
                    resLevel = ResUtils.getWealthLevelRes(wealth.level);
                } else if (wealth.level > charm.level) {
                    resLevel = ResUtils.getWealthLevelRes(wealth.level);
                } else {
                    resLevel = ResUtils.getCharmLevelRes(chatInfo.sex, charm.level);
                }
                // Only roles 10, 30, 40 and 50 map to icons; any other value leaves resUserRole at
                // 0.
                if (current_room_role == 10) {
                    resUserRole = R.mipmap.icon_ordinary;
                } else if (current_room_role == 30) {
                    resUserRole = R.mipmap.icon_control;
                } else if (current_room_role == 40) {
                    resUserRole = R.mipmap.icon_admin;
                } else if (current_room_role == 50) {
                    resUserRole = R.mipmap.icon_the_main;
                }
            }
            // Empty content leaves ssb null, so the row shows no text even though the level view
            // was made visible.
            if (!TextUtils.isEmpty(chatInfo.content)) {
                ssb = new SpannableStringBuilder();
                if (resUserRole > 0) {
                    ssb.append("[img]");
                    Drawable drawable = context.getResources().getDrawable(resUserRole);
                    // The role icon is drawn 18dp square, while the level badge below uses 59 by
                    // 25 dp.
                    drawable.setBounds(0, 0, Util.dip2px(context, 18), Util.dip2px(context, 18));
                    CenterAlignImageSpan vipSpan = new CenterAlignImageSpan(drawable, 1);
                    ssb.setSpan(vipSpan, ssb.length() - 5/*占位符[img]长度*/, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (resLevel > 0) {
                    ssb.append("[img]");
                    Drawable drawable = context.getResources().getDrawable(resLevel);
                    drawable.setBounds(0, 0, Util.dip2px(context, 59), Util.dip2px(context, 25));
                    CenterAlignImageSpan vipSpan = new CenterAlignImageSpan(drawable, 1);
                    ssb.setSpan(vipSpan, ssb.length() - 5/*占位符[img]长度*/, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ssb.append(name);  //nick

                if (!TextUtils.isEmpty(name)) {
                    ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), chatInfo.uid), ssb.length() - name.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append("  ");
                    // The builder returned by replaceFaceIfContain2, given the current builder and
                    // the message content, replaces ssb.
                    ssb = com.ixvavex.im.utils.TextUtils.getInstance().replaceFaceIfContain2(ssb, chatInfo.content, true, false);
                }
            }
        } else if (chatInfo.type == 7) {
            // The name and content are joined with no separator, and one white click span over the
            // whole line opens the sender.
            ssb = new SpannableStringBuilder();
            ssb.append(name);
            NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#FFFFFF"), chatInfo.uid);
            ssb.append(chatInfo.content);
            ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // Default rows are the name, two spaces, then the content after face handling; the row
            // is blank when the content or the name is empty.
            if (!TextUtils.isEmpty(chatInfo.content)) {
                ssb = new SpannableStringBuilder();
                ssb.append(name);
                ssb.append("  ");
                if (!TextUtils.isEmpty(name)) {
                    ssb.setSpan(new NoLineClickSpan(Color.parseColor("#0cf3d5"), chatInfo.uid), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb = com.ixvavex.im.utils.TextUtils.getInstance().replaceFaceIfContain2(ssb, chatInfo.content, true, false);
                } else {
                    ssb = null;
                }
            }
        }
        // LinkMovementMethod is what lets ClickableSpan ranges in the TextView receive taps;
        // without it the name spans would not respond.
        holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_content.setText(ssb);


        View view = holder.itemView;
        // Padding, background and margins are set on every bind, so recycled views always get the
        // same bubble shape and spacing.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        view.setPadding(mPaddingLR, mPaddingTB, mPaddingLR, mPaddingTB);
        view.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
        lp.leftMargin = mLeftMargin;
        lp.topMargin = lp.bottomMargin = mSTBMargin;
    }

    @Override
    public int getItemCount() {
        // Reads the size under the same lock that setData and clear hold while they change the
        // list.
        synchronized (mData) {
            return mData.size();
        }
    }

    /**
     * Rebinds every row.
     */
    @Override
    public void changed() {
        notifyDataSetChanged();
    }

    /**
     * Names longer than 12 characters are cut to their first 12 followed by "...", so a
     * 15-character nick becomes 12 characters plus "...". Null or short names are returned
     * unchanged.
     */
    public String subName(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 12) {
            name = name.substring(0, 12) + "...";
        }
        return name;
    }

    public void gc() {

    }

    /**
     * Looks up the row's views once per holder, and makes tv_content clickable so its spans can
     * take taps.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        TextView tv_content;
        public ImageView mIvGift;
        public LinearLayout mLlGiftLayout;
        public TextView mTvGiftNum;
        public ImageView mIvLevel;

        public Holder(View itemView) {
            super(itemView);

            tv_content = (TextView) ViewFindUtils.find(itemView, R.id.tv_content);
            tv_content.setClickable(true);
            mIvGift = (ImageView) ViewFindUtils.find(itemView, R.id.iv_gift);
            mLlGiftLayout = (LinearLayout) ViewFindUtils.find(itemView, R.id.ll_gift_layout);
            mTvGiftNum = (TextView) ViewFindUtils.find(itemView, R.id.tv_gift_num);
            mIvLevel = (ImageView) ViewFindUtils.find(itemView, R.id.iv_level);
        }
    }
}
