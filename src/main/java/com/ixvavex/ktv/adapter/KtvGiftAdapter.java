/*
 * Renders the KTV room chat feed. Each ChatInfo in the shared list becomes one text row, and
 * onBindViewHolder builds its styled content according to info.type, with clickable nicknames that
 * report their uid through mNickListener. setData and clear change the list under a lock on mData,
 * and getItemCount reads its size under the same lock. Rows whose name is still null have their
 * uid stored in mUids, and mListener fills the name in when a user lookup reports back, then
 * redraws. Names are shortened by subName, and each bound row gets fixed padding, margins and a
 * translucent rounded background.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.CenterAlignImageSpan;
import com.ixvavex.utils.GsonTools;

import java.util.List;

public class KtvGiftAdapter extends BaseChatAdapter<KtvChatAdapter.Holder> {
    private static final String TAG = KtvChatAdapter.class.getSimpleName();
    /**
     * Shared with the caller: the constructor keeps the passed list itself, and setData and clear
     * change its contents in place.
     */
    public List<ChatInfo> mData;

    private OnItemClickListener mItemClickListener;

    private String mOtherUrl;

    private LayoutInflater mInflater;

    public int mPaddingLR;
    public int mPaddingTB;
    public int mLeftMargin;
    public int mNTBMargin;
    public int mSTBMargin;

    /**
     * Receives a user lookup result. Only the first ChatInfo whose uid matches gets the nickname,
     * that uid is dropped from mUids, and the whole list redraws. A null userinfo or a null list
     * is ignored, and the error flag is not read.
     */
    private UserInfoManager.OnUserInfoUpdateListener mListener = new UserInfoManager.OnUserInfoUpdateListener() {

        @Override
        public void onUpdated(int uid, UserInfo userinfo, boolean error) {
            if (userinfo != null && mData != null) {
                for (ChatInfo info : mData) {
                    if (uid == info.uid) {
                        info.name = userinfo.getNick();
                        mUids.remove(uid);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };
    /**
     * Holds the uids of rows bound while their name was null, stored as both key and value. An
     * entry is removed only when mListener gets an update for that uid.
     */
    public SparseArray<Integer> mUids = new SparseArray<Integer>();

    /**
     * Converts the spacing constants from dp to pixels once, using the application context; for
     * example, 8dp of padding is 16px at density 2.
     */
    public KtvGiftAdapter(List<ChatInfo> data) {
        mData = data;
        mInflater = LayoutInflater.from(AppApplication.getContext());
        Context context = AppApplication.getContext();
        mPaddingLR = Util.dip2px(context, 8);
        mPaddingTB = Util.dip2px(context, 4);
        mLeftMargin = Util.dip2px(context, 7);
        mSTBMargin = Util.dip2px(context, 4);
        mNTBMargin = Util.dip2px(context, 3);
    }

    public List<ChatInfo> getDataSet() {
        return mData;
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Passing the current list only redraws. Any other list replaces the contents of mData under
     * its lock; a null or empty list leaves mData empty and returns before notifyDataSetChanged.
     */
    public void setData(List<ChatInfo> data) {
        if (data == mData) {
            notifyDataSetChanged();
            return;
        }
        synchronized (mData) {
            mData.clear();
            if (data == null || data.size() == 0) {
                return;
            }
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
        notifyDataSetChanged();
    }


    public ChatInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public KtvChatAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_ktv_chat, parent, false);
        view.setBackgroundColor(Color.TRANSPARENT);

        return new KtvChatAdapter.Holder(view);
    }

    /**
     * Builds the row text from info.type: 2 is the attention_hint string, 3 is an entry notice and
     * 8 a leave notice, 4 is plain text, 5 is a gift message, 6 is chat with level icons, and 7 is
     * one white clickable line. Any other type shows the content with faces replaced, and a null
     * builder shows an empty row.
     */
    @Override
    public void onBindViewHolder(KtvChatAdapter.Holder holder, final int position) {
        final ChatInfo info = mData.get(position);
        Context context = holder.itemView.getContext();

        // Records uids whose name has not arrived yet, so a later lookup can fill them in.
        if (info.name == null && info.uid > 0) {
            mUids.put(info.uid, info.uid);
        }
        String name = info.name;
        // An empty name becomes a single space, so the spans placed over the name still cover one
        // character.
        if (TextUtils.isEmpty(name)) {
            name = " ";
        }
        name = Constants.filterNick(name);
        name = subName(name);
        holder.mLlGiftLayout.setVisibility(View.GONE);
        holder.mIvLevel.setVisibility(View.GONE);
        SpannableStringBuilder ssb;
        if (info.type == 2) {
            UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
            // Without the current user's info the row is blanked, and the rest of binding,
            // including padding and background, is skipped.
            if (userInfo == null) {
                holder.tv_content.setText(null);
                return;
            }
            String targetName;
            // When the target is the current user, the name shown is 我 and gets no span, so it
            // cannot be clicked.
            if (info.targetUid == userInfo.getUid()) {
                targetName = "我";
            } else {
                targetName = subName(info.targetName);
            }

            String s = context.getString(R.string.attention_hint, name, targetName);
            ssb = new SpannableStringBuilder(s);
            NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
            // The spans assume the formatted string begins with the sender name and ends with the
            // target name; span2 covers the last targetName.length() characters.
            ssb.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            NoLineClickSpan span2 = new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.targetUid);
            if (info.targetUid != userInfo.getUid()) {
                ssb.setSpan(span2, ssb.length() - targetName.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (info.type == 3 || info.type == 8) {
            String welcomeHint = "";
            switch (info.type) {
                case 3:
                    welcomeHint = context.getString(R.string.welcome_somebody_come_in, name);
                    break;
                case 8:
                    welcomeHint = context.getString(R.string.somebody_leave, name);
                    break;
                default:
                    break;
            }
            // indexOf finds the first occurrence, so the span lands wherever the name first
            // appears in the text; with no match, no span is set.
            int index = welcomeHint.indexOf(name);
            ssb = new SpannableStringBuilder(welcomeHint);
            if (index >= 0) {
                NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
                ssb.setSpan(span, index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (info.type == 4) {
            // Empty content, or content that starts with { and ends with }, produces no text.
            if (TextUtils.isEmpty(info.content) || info.content.startsWith("{") && info.content.endsWith("}")) {
                ssb = null;
            } else {
                ssb = new SpannableStringBuilder();
                String hint = name;
                ssb.append(hint);
                ssb.append("  ");
                NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
                ssb.setSpan(span, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(info.content);
            }
        } else if (info.type == 5) {
            ssb = new SpannableStringBuilder();
            // Checks the raw info.name, so a message without a sender leaves the builder empty
            // even when it carries gift data.
            if (!TextUtils.isEmpty(info.name)) {
                ssb.append(name);
                ssb.append("  ");
                NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
                ssb.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(info.content);
                // names and ids are parallel comma lists. For example, names "A,B" and ids "1,2"
                // append "A,B", where A reports uid 1 and B uid 2; the loop stops at the first
                // empty id or name.
                String targetName[] = info.names.split(",");
                String targetIds[] = info.ids.split(",");
                for (int i = 0; i < targetIds.length; i++) {
                    if (TextUtils.isEmpty(targetIds[i]) || TextUtils.isEmpty(targetName[i])) {
                        break;
                    }
                    ssb.append(targetName[i]);
                    // Integer.valueOf throws a NumberFormatException on an id that is not a
                    // number.
                    NoLineClickSpan span2 = new NoLineClickSpan(Color.parseColor("#0cf3d5"), Integer.valueOf(targetIds[i]));
                    ssb.setSpan(span2, ssb.length() - targetName[i].length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (i != targetIds.length - 1) {
                        ssb.append(",");
                    }
                }
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(info.giftIcon)) {
                    try {
                        // The icon is decoded from a file path and scaled to 30dp square. A
                        // failure is printed and bitmap stays null, while the placeholder and its
                        // ImageSpan are still appended.
                        bitmap = ImageUtil.getScaleBitmap(BitmapFactory.decodeFile(info.giftIcon), Util.dip2px(context, 30), Util.dip2px(context, 30));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ssb.append("[img]");
                    ssb.setSpan(new ImageSpan(context, bitmap, ImageSpan.ALIGN_BOTTOM), ssb.length() - "[img]".length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Appends a count suffix such as X3 in the accent color after the icon.
                    String s = "X" + info.giftNum;
                    ssb.append(s);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0cf3d5")), ssb.length() - s.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mLlGiftLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.mLlGiftLayout.setVisibility(View.GONE);
                }
            }
        } else if (info.type == 6) {
            holder.mIvLevel.setVisibility(View.VISIBLE);
            // The cached user JSON for this uid is the fallback for the designation and room role
            // carried on the message.
            String userJson = StrCacheManager.getInstance(context).getCache(String.valueOf(info.uid));
            UserInfo userInfo = GsonTools.fromJson(userJson, UserInfo.class);
            ChatInfo.Designation designation = info.designation;
            ChatInfo.UserRole user_role = info.user_role;
            WealthInfo wealthInfo = null;
            PopularityInfo popularityInfo = null;
            if (designation != null) {
                //默认为富豪等级
                wealthInfo = designation.wealth;
                popularityInfo = designation.popularity;
            }
            // If either level is missing from the message, both are taken from the cached profile
            // when it has a designation, replacing any value the message had.
            if (wealthInfo == null || popularityInfo == null) {
                if (userInfo != null && userInfo.designation != null) {
                    wealthInfo = userInfo.designation.getWealth();
                    popularityInfo = userInfo.designation.getPopularity();
                }
            }
            int current_room_role = 0;
            if (user_role != null) {
                current_room_role = user_role.current_room_role;
            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.currentRoomRole)) {
                // Integer.valueOf throws if the cached role is not numeric.
                current_room_role = Integer.valueOf(userInfo.currentRoomRole);
            }
            LogUtils.d(TAG, "info--info.uid-" + info.uid + " userInfo--" + userInfo + "  wealthInfo--" + wealthInfo + "  popularityInfo--" + popularityInfo);
            int levelRes = 0;
            int levelRes2 = 0;
            // With no wealth info the charm level is used, chosen by sex. Otherwise the higher
            // level is used, the charm level on a tie.
            if (wealthInfo == null) {
                if (popularityInfo != null) {
                    levelRes = ResUtils.getCharmLevelRes(info.sex, popularityInfo.level);
                }
            } else {
                if (popularityInfo == null) {
                    levelRes = ResUtils.getWealthLevelRes(wealthInfo.level);
                } else if (wealthInfo.level > popularityInfo.level) {
                    levelRes = ResUtils.getWealthLevelRes(wealthInfo.level);
                } else {
                    levelRes = ResUtils.getCharmLevelRes(info.sex, popularityInfo.level);
                }
                //房间贵宾等级
                if (current_room_role == 10) {
                    levelRes2 = R.mipmap.icon_ordinary;
                } else if (current_room_role == 30) {
                    levelRes2 = R.mipmap.icon_control;
                } else if (current_room_role == 40) {
                    levelRes2 = R.mipmap.icon_admin;
                } else if (current_room_role == 50) {
                    levelRes2 = R.mipmap.icon_the_main;
                }
            }
            if (!TextUtils.isEmpty(info.content)) {
                ssb = new SpannableStringBuilder();
                // Each icon replaces a single space. The role icon sits on the first character and
                // the level icon on the next space, so the line reads role, level, name.
                if (levelRes2 > 0) {
                    String prestr = " ";
                    ssb.append(prestr);
                    ssb.setSpan(new CenterAlignImageSpan(context, levelRes2), prestr.length() - 1, prestr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ssb.append(" ");
                if (levelRes > 0) {
                    ssb.setSpan(new CenterAlignImageSpan(context, levelRes), ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ssb.append(name);
                if (!TextUtils.isEmpty(name)) {
                    NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
                    ssb.setSpan(span, ssb.length() - name.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append("  ");
                    // The face helper receives the prefix and the raw content, and its return
                    // value becomes the row text.
                    ssb = com.ixvavex.im.utils.TextUtils.getInstance().replaceFaceIfContain2(ssb, info.content, true, false);
                }
            } else {
                ssb = null;
            }
        } else if (info.type == 7) {
            ssb = new SpannableStringBuilder();
            ssb.append(name);
            // The span covers the name and the content together in white, so a tap anywhere on the
            // line reports info.uid.
            NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#FFFFFF"), info.uid);
            ssb.append(info.content);
            ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (!TextUtils.isEmpty(info.content)) {
            SpannableStringBuilder ssb2 = new SpannableStringBuilder();
            ssb2.append(name);
            ssb2.append("  ");
            if (!TextUtils.isEmpty(name)) {
                NoLineClickSpan span = new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
                ssb2.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb = com.ixvavex.im.utils.TextUtils.getInstance().replaceFaceIfContain2(ssb2, info.content, true, false);
            } else {
                ssb = null;
            }
        } else {
            ssb = null;
        }

        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_content.setText(ssb);
        View itemView = holder.itemView;
        // Padding, background and margins are set on every bind because holders are reused across
        // rows; the layout params are changed in place.
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        itemView.setPadding(mPaddingLR, mPaddingTB, mPaddingLR, mPaddingTB);
        itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
        p.leftMargin = mLeftMargin;
        p.topMargin = p.bottomMargin = mSTBMargin;
    }

    /**
     * Keeps at most 12 characters plus "..."; for example, a 15-character name becomes its first
     * 12 followed by "...". Null, empty and short names pass through unchanged.
     */
    public String subName(String curname) {
        if (!TextUtils.isEmpty(curname)) {
            if (curname.length() > 12) {
                return curname.substring(0, 12) + "...";
            }
        }
        return curname;
    }

    /**
     * Clickable span drawn in a fixed color without underline. A tap passes its uid and the tapped
     * view to mNickListener when one is set.
     */
    public class NoLineClickSpan extends ClickableSpan {

        private int uid;
        private int color;


        public NoLineClickSpan(int color, int uid) {
            super();
            this.color = color;
            this.uid = uid;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (mNickListener != null) {
                mNickListener.onClickWithName(uid, widget);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reads the size under the same lock that setData and clear use.
        synchronized (mData) {
            return mData.size();
        }
    }

    public void gc() {

    }

    @Override
    public void changed() {
        notifyDataSetChanged();
    }


    /**
     * Looks up the content text, gift image, gift layout, gift count and level icon once when the
     * holder is created, and marks the content text clickable.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView tv_content;
        public ImageView mIvGift;
        public LinearLayout mLlGiftLayout;
        public TextView mTvGiftNum;
        public ImageView mIvLevel;

        public Holder(View convertView) {
            super(convertView);
            tv_content = ViewFindUtils.find(convertView, R.id.tv_content);
            tv_content.setClickable(true);
            mIvGift = ViewFindUtils.find(convertView, R.id.iv_gift);
            mLlGiftLayout = ViewFindUtils.find(convertView, R.id.ll_gift_layout);
            mTvGiftNum = ViewFindUtils.find(convertView, R.id.tv_gift_num);
            mIvLevel = ViewFindUtils.find(convertView, R.id.iv_level);
        }
    }
}
