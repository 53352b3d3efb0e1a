/*
 * Turns chat records into styled, clickable rich text for a room chat list and decorates the row
 * that shows each one. The Holder binds a record: it resolves role and level icons, trims the
 * name, hides the optional animation and gift views, and passes everything to swichType, which
 * picks one builder per type code. Builders stack icon spans, coloured names and content, and
 * attach NoLineClickSpan instances that carry user ids. Some also start image loads whose
 * callbacks later change the same row's background, padding or text. A shared flag keeps a long
 * press on a chat line from also firing a name click.
 */
package com.ixvavex.ktv.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.dialog.RoomImChatActionDialog;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.manager.manager_v.BubbleManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.model.RoomGame;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.EmoticonsInfo;
import com.ixvavex.model.mode_v.bubblen.BubbleConfigEntry;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CenterAlignImageSpan;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.chatview.BaseChatAdapter;
import com.ixvavex.widget.chatview.BaseChatMsg;
import com.ixvavex.widget.chatview.BaseChatViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import ua.anatolii.graphics.ninepatch.NinePatchChunk;

/**
 * Generic over the message type, but every builder and the Holder read their data as ChatInfo, so
 * bound items must be ChatInfo instances for the cast in bindData to succeed. Declared abstract,
 * so a concrete subclass is needed to use it.
 */
public abstract class BaseKtvRoomChatAdapter<D extends BaseChatMsg> extends BaseChatAdapter<D> {

    /**
     * Callback for taps on a clickable name; it receives the user id stored in the tapped span and
     * the widget that was tapped.
     */
    public interface OnNickNameClickListener {
        void onClickWithName(long uid, View view);
    }

    /**
     * Set through setOnNickNameClickListener; while it is null, NoLineClickSpan taps do nothing
     * and leave the suppression flag untouched.
     */
    protected OnNickNameClickListener mNickListener;

    /**
     * Shared by every row, not kept per holder. A long press on an ordinary chat line sets it to
     * false. The next span click then only resets it to true instead of notifying the listener,
     * and each new touch-down also sets it back to true.
     */
    private boolean isClickNick = true;//判断是单击昵称打开个人信息页还是长按昵称打开IM聊天页的方法类型

    public void setOnNickNameClickListener(OnNickNameClickListener listener) {
        this.mNickListener = listener;
    }

    /**
     * 当昵称大于20个字符显示...
     * @param name
     * @return
     */
    public String subName(String name) {
        String nickName = name;
        if (TextUtil.isNotEmpty(nickName)) {
            // Example: a 25-character name keeps its first 20 characters plus "...", 23 in all;
            // null, empty and names of 20 or fewer characters come back unchanged.
            if (nickName.length()>20) {
                nickName = nickName.substring(0, 20) + "...";
            }
        }

        return nickName;
    }
    


    /**
     * 处理不同消息类型显示
     *
     * @param context
     * @param info
     * @param name
     * @param
     * @return
     */
    public SpannableStringBuilder swichType(Context context, final ChatInfo info, String name, int role_res, int userLevel_res, final BaseKtvRoomChatAdapter<D>.Holder holder) {
        // Starts empty and every branch below replaces it, so the result is the chosen builder's
        // output, which gameMsg can make null.
        SpannableStringBuilder messageStyle=new SpannableStringBuilder();
        // Holders are reused, so any long-press handler left by an earlier type-6 bind is dropped
        // first; only the type-6 branch installs one again.
        holder.tv_content.setOnLongClickListener(null);
        // Type codes are tested in order; 3 and 8 share a builder, and any code not listed falls
        // through to defaultMsg.
        if(info.type == 2){//关注
            messageStyle =attention(context,info,name);
        }else if(info.type == 3 || info.type == 8){//进驻
            messageStyle = comeInRoom(context,info,holder,role_res,userLevel_res,name);
        }else if(info.type == 4){//其他提示（抢到了谁谁谁的红包）
            messageStyle = otherPrompt(info,name);
        }else if(info.type == 5 ){//赠送礼物 礼物tip
            messageStyle = giftTip(context,info,holder,name);
        }else if(info.type == 6){//普通聊天
            messageStyle = imInRoom(context,info,holder,role_res,userLevel_res,name);
            // Returning false leaves the long press unconsumed. The flag cleared here makes the
            // span click that can follow on the same touch skip the nickname callback.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showImChatAtion(info);
                    isClickNick = false;
                    return false;
                }
            });

        }
        else if(info.type == 7){//官方通知
            messageStyle = officialNotice(info,name);
        }
        else if (info.type == 39) {//游戏类型
            messageStyle = gameMsg(context, info.roomGame, info.uid);
        }else if(info.type == 40){//礼物
            messageStyle = gifInRoom(context,info,holder,role_res,userLevel_res,name);
        }else
        {
            messageStyle = defaultMsg(info,name);
        }
        return messageStyle;
    }

    private void showImChatAtion(final ChatInfo info) {
        // Nothing is shown for records without text, or when no activity is current, because the
        // dialog is shown on that activity.
        if(info == null || !TextUtil.isNotEmpty(info.content) ){
            return;
        }

        Activity currentActivity = AppApplication.get().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        final RoomImChatActionDialog dialog = RoomImChatActionDialog.newInstance(info.uid, info.name, info.content);
        // Action 0 broadcasts an at-mention of the chosen user through EventNotify, and action 1
        // opens the report flow for that user id as a string. Negative actions return early
        // without dismissing; any other value only dismisses.
        dialog.setListener((type, signUid, toName) -> {
            if(type < 0){
                return;
            }
            switch (type){
                case 0:
                    //@TA
                    ChatInfo.AtUser atUser = new ChatInfo.AtUser();
                    atUser.uid = String.valueOf(signUid);
                    atUser.nick = toName;
                    EventNotify.notifyAT(atUser);
                    break;
                case 1:
                    //举报
                    ReportMannager.getInstance().showReportAction(1,String.valueOf(signUid));
                    break;
            }

            dialog.dismiss();
        });
        dialog.show(currentActivity);
    }

    /**
     * 关注
     * @param context
     * @param info
     * @param name
     * @return
     */
    public SpannableStringBuilder attention(Context context,final ChatInfo info,String name){
        SpannableStringBuilder messageBuilder;
        String targetName=null;
        // The format arguments are made non-null, but the sender span below measures the raw name,
        // so that span exists only for a non-empty name.
        String showCurentName = name;
        if (showCurentName == null) {
            showCurentName ="";
        }

        // When the followed user is the current account, the target is shown as a fixed
        // first-person word and is not trimmed; otherwise the target name is cut to 20 characters
        // by subName.
        if(info.targetUid== Configure.ins().getLastUid()){//你关注了我
            targetName="我";

        }else{//你关注了目标用户
            targetName = subName(info.targetName);
        }

        if (targetName == null) {
            targetName = "";
        }
        final String text = context.getString(R.string.attention_hint, showCurentName, targetName);
        messageBuilder = new SpannableStringBuilder(text);

        // The sender span covers the first name.length() characters, which lines up with the
        // sender only while the attention_hint format begins with that argument.
        NoLineClickSpan tvClickSpan=new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
        if(TextUtil.isNotEmpty(name)){
            messageBuilder.setSpan(tvClickSpan,0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //目标名字颜色处理
        NoLineClickSpan nameClickSpan = new NoLineClickSpan(Color.parseColor("#0cf3d5"),info.targetUid);
        // Likewise the target span covers the last targetName.length() characters, relying on the
        // target being the final text of the format. Example: a text of length 18 and a
        // 4-character target give the span 14..18; an empty target gives a zero-width span.
        int nameStartIndex = messageBuilder.length() - targetName.length();
        // No target span is added when users follow themselves, so the sender region is then the
        // only click area.
        if (info.targetUid != info.uid) {
            messageBuilder.setSpan(nameClickSpan, nameStartIndex, messageBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return messageBuilder;
    }
    /**
     * 进入房间
     * @param context
     * @param info
     * @param holder
     * @return 返回spanableSting
     */
    public SpannableStringBuilder comeInRoom(Context context,final ChatInfo info,BaseKtvRoomChatAdapter<D>.Holder holder, int role_res, int userLevel_res,String name){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //欢迎
        Resources res = context.getResources();
        // Output order: welcome text, the icons from addUserLevelInfo, an optional VIP icon, the
        // name, then the arrival text.
        String welcomeStr = res.getString(R.string.welcome_somebody_welcom);
        builder.append(welcomeStr);
        builder = addUserLevelInfo(context,builder,info,role_res,userLevel_res);
        // Takes the first non-null of the passed name, the record's name and the uid as text.
        name = ObjUtil.firstNotNull(name,info.name,String.valueOf(info.uid));
        SpannableString nickStr = new SpannableString(name);


            // The uid tag lets the later bubble callback tell whether this row still shows the
            // same sender; that callback casts the tag back to int.
            holder.itemView.setTag(info.uid);
            int spendSections = CastUtil.parseInt(info.vipLevel);
            int clickStartIndex=0;
            int clickEndIndex=0;
            int clickColor=0;

            //貴族
           if(spendSections>0){
               // Zero tells NoLineClickSpan not to recolour, so the red foreground span set on the
               // name below stays visible under the click span.
               clickColor = 0;
               String bubbleId = info.RoomBubbleId;
               // Bubble decoration applies only to VIP senders in this builder; rows of other
               // senders keep their current background, which the Holder and onViewRecycled set to
               // the default gray.
               final BubbleConfigEntry.FinishConfig config = BubbleManager.getInstance().loadObject(bubbleId);
               final int left;
               final int top;
               final int right;
               final int bottom;
               if (config != null) {
                   final BubbleConfigEntry.Inset inset = config.getMarginInset();
                   if (inset != null) {
                       // Each inset side gets 5 dp added before conversion, so an inset of 10
                       // becomes 15 dp of padding; without an inset the padding becomes zero once
                       // the bubble arrives.
                       left = DpUtil.value(inset.getLeft() + 5);
                       top = DpUtil.value(inset.getTop() + 5);
                       right = DpUtil.value(inset.getRight() + 5);
                       bottom = DpUtil.value(inset.getBottom() + 5);
                   } else {
                       left = 0;
                       top = 0;
                       right = 0;
                       bottom = 0;
                   }
                   final String bubbleUrl = config.getAndroidImageurl();
                   // The bubble image loads asynchronously and becomes a nine-patch background.
                   // Padding is applied together with that background, and only if the row's tag
                   // still matches this sender's uid, because the holder may have been rebound in
                   // the meantime.
                   if (TextUtil.isNotEmpty(bubbleUrl)) {
                       //use web url
                       Glide.with(context).load(bubbleUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(new SimpleTarget<Bitmap>() {
                           @Override
                           public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int tagUid = (int) holder.itemView.getTag();
                                if (resource != null && tagUid == info.uid) {
                                    Drawable nineDrawable = NinePatchChunk.create9PatchDrawable(context, resource, bubbleUrl);
                                    holder.itemView.setBackground(nineDrawable);
                                    holder.itemView.setPadding(left, top, right, bottom);
                                }
                           }
                       });
                   } else {
                       //no bubble url
                       holder.itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
                   }
               } else {
                   //no bubble config local
                   holder.itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
               }
              // The VIP icon is 15 dp high, with its width derived from the drawable's aspect
              // ratio in getDrawableSpannable.
              CharSequence vipDrawable = getDrawableSpannable(context,ResUtil.getVipLevelRes(spendSections), 0, ResUtil.dimenDpInt(15),DynamicDrawableSpan.ALIGN_BASELINE);
               builder.append(vipDrawable);

               ForegroundColorSpan nickForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#e91c28"));
               nickStr.setSpan(nickForegroundColorSpan, 0, nickStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
               builder.append(" ");
               builder.append(nickStr);
               // The click region is the name alone, found by counting back from the end: a
               // builder of length 30 after a 6-character name gives 24..30.
               clickStartIndex =builder.length()-nickStr.length();
               clickEndIndex=builder.length();

           }else{
               builder.append(" ");
               builder.append(nickStr);
               clickStartIndex =builder.length()-nickStr.length();
               clickEndIndex=builder.length();
               clickColor=Color.parseColor("#0cf3d5");
           }
        // For VIP senders the colour is 0, so this span keeps the red text and only adds the tap
        // and removes the underline.
        NoLineClickSpan nickClickSpan = new NoLineClickSpan(clickColor,info.uid);
        // This check fails only for an empty name, when start and end are equal.
        if (clickStartIndex >= 0 && clickStartIndex < clickEndIndex) {
            builder.setSpan(nickClickSpan, clickStartIndex, clickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //来了
        String ression = res.getString(R.string.somebody_come_in);
        // The arrival text is coloured white explicitly; the bounds check on the next line is
        // false only when that string is empty.
        builder.append(ression);
        ForegroundColorSpan ressionForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        if (builder.length()-ression.length() >= 0 && builder.length()-ression.length() < builder.length()) {
            builder.setSpan(ressionForegroundColorSpan, builder.length()-ression.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * 其他提示（抢红包）
     * @param info
     * @param name
     * @return
     */
    public SpannableStringBuilder otherPrompt(ChatInfo info,String name){
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

        if(TextUtil.isNotEmpty(info.content)){
            // Content wrapped in braces is read as a JSON object with FirstName, SecondName, Coin,
            // FirstUid and SecondUid; missing keys give empty strings and zeros through the opt
            // methods.
            if(info.content.startsWith("{") && info.content.endsWith("}")){
                try {
                    JSONObject data = new JSONObject(info.content);
                    String FirstName = data.optString("FirstName");
                    String SecondName = data.optString("SecondName");
                    int coin = data.optInt("Coin");
                    int SecondUid = data.optInt("SecondUid");
                    int FirstUid = data.optInt("FirstUid");

                    // An empty first name falls back to a nickname lookup by FirstUid on the
                    // shared instance, but only when that instance exists.
                    if(TextUtil.isEmpty(FirstName) && Agora.inst != null){
                        FirstName = Agora.inst.nicknameOfUID(FirstUid);
                    }

                    // The whole sentence is built only when a display name was passed; otherwise
                    // the result stays empty.
                    if (TextUtil.isNotEmpty(name)) {
                        NoLineClickSpan tvClickSpan = new NoLineClickSpan(Color.parseColor("#FFFFFF"), info.uid);
                        messageBuilder.setSpan(tvClickSpan, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int startIndex = messageBuilder.length();
                        // The first name is trimmed by subName and made clickable for FirstUid. A
                        // fixed verb follows, then the trimmed second name clickable for
                        // SecondUid, then a fixed tail that includes the coin amount.
                        messageBuilder.append(subName(FirstName));
                        NoLineClickSpan user_tvClickSpan = new NoLineClickSpan(Color.parseColor("#0cf3d5"),FirstUid);
                        messageBuilder.setSpan(user_tvClickSpan, startIndex, messageBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        messageBuilder.append("搶到了");
                        int sb_startIndex = messageBuilder.length();
                        messageBuilder.append(subName(SecondName));
                        NoLineClickSpan s_user_tvClickSpan = new NoLineClickSpan(Color.parseColor("#0cf3d5"),SecondUid);
                        if (sb_startIndex >= 0 && sb_startIndex < messageBuilder.length()) {
                            messageBuilder.setSpan(s_user_tvClickSpan, sb_startIndex, messageBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The coin count is inserted as a plain number, so Coin 50 puts the digits
                        // 50 inside the fixed tail.
                        messageBuilder.append("發的紅包" + String.valueOf(coin) + "金幣.");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else {
                // Plain text: the name, two spaces, then the content, with only the name
                // clickable; name must be non-null on this path.
                messageBuilder.append(name);
                messageBuilder.append("  ");
                NoLineClickSpan tvClickSpan=new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
                if (name.length() > 0) {
                    messageBuilder.setSpan(tvClickSpan,0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageBuilder.append(info.content);
            }
        }

        return messageBuilder;
    }

    /**
     * Builds a gift line from an optional noble icon, an optional VIP icon, the clickable sender,
     * the content set apart by carriage returns, and the comma-separated recipients. Once the gift
     * icon loads, the icon and the count are added as well.
     */
    public SpannableStringBuilder giftTip(Context context,final ChatInfo info,final BaseKtvRoomChatAdapter<D>.Holder holder,String name){
        SpannableStringBuilder giftBuilder = new SpannableStringBuilder();

        // getNonNullUser is used so the noble checks need no null test; the noble icon shows only
        // when the user has it displayed and the level is above zero.
        final UserInfo userInfo = MiniUserMgr.get().getNonNullUser(info.uid);
        int level = userInfo.getNobleLevel();
        if (userInfo.isShowedNoble() && level > 0) {
            CharSequence nobleLevel = SpanUtil.getNobleLevel(level, DpUtil.value(20), SpanUtil.Span.UNIT_HEIGHT);
            giftBuilder.append(nobleLevel);
        }

        // Unlike the other builders, this one takes the first non-empty value, so an empty name
        // falls back to the record's name and then to the uid text.
        String user_name = TextUtil.firstNotEmpty(name, info.name, String.valueOf(info.uid));
        SpannableString userNameSpan = new SpannableString(user_name);
        int clickColor = Color.parseColor("#0CF3D5");
        int vipLevel = CastUtil.parseInt(info.vipLevel);
        // VIP senders get a red clickable name and a 15 dp VIP icon followed by a space before the
        // name.
        if (vipLevel > 0) {
            clickColor = Color.RED;
           CharSequence vipLevelDrawable = getDrawableSpannable(context, ResUtil.getVipLevelRes(vipLevel), 0, ResUtil.dimenDpInt(15),DynamicDrawableSpan.ALIGN_BASELINE);
            giftBuilder.append(vipLevelDrawable);
            giftBuilder.append(" ");
        }
        NoLineClickSpan tvClickSpan=new NoLineClickSpan(clickColor, info.uid);
        userNameSpan.setSpan(tvClickSpan,0, userNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftBuilder.append(userNameSpan);

        if (TextUtil.isNotEmpty(info.content)) {
            SpannableString msgSpan = new SpannableString(info.content);
            ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
            msgSpan.setSpan(userForegroundColorSpan, 0, info.content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The content is white, with a carriage return on each side that separates it from the
            // sender and the recipients.
            giftBuilder.append("\r").append(msgSpan).append("\r");
        }

        //目标多个名字插入，逗号隔开
        int[] toIds = TextUtil.splitInts(info.ids,",");
        String[] toNames = TextUtil.split(info.names,",");
        int length = Math.min(toIds.length, toNames.length);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                giftBuilder.append(",");
            }
            SpannableString nameTemp = new SpannableString(subName(toNames[i]));
            int toId = toIds[i];
            NoLineClickSpan toClickSpannable = new NoLineClickSpan(Color.parseColor("#0CF3D5"), toId);
            nameTemp.setSpan(toClickSpannable, 0, nameTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftBuilder.append(nameTemp);
        }
        // Only a gift with an icon URL shows the gift layout, and only after the icon loads;
        // without one the layout is hidden.
        if (TextUtil.isNotEmpty(info.giftIcon)) {
            // The handler covers only the start of the load; the callback runs later, outside it.
            try {
                Glide.with(AppApplication.getContext()).load(info.giftIcon).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(new SimpleTarget<Bitmap>() {
                           @Override
                           public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                               // The holder may have been rebound to another record before the
                               // icon arrived; the identity check on mBoundInfo drops such late
                               // results.
                               if (holder.mBoundInfo != info) {
                                   return;
                               }
                               if (resource != null) {
                                   SpannableString imgSpan = new SpannableString("[img]");
                                   Bitmap bitmap = ImageUtil.getScaleBitmap(resource, DpUtil.value(30), DpUtil.value(30));
                                   CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                                   imgSpan.setSpan(imageSpan, 0, imgSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                   // The icon, scaled to 30 dp square and covering the placeholder
                                   // text, is appended to the same builder this method already
                                   // returned, so the row's text grows after its first display.
                                   giftBuilder.append(imgSpan);
                               }
                               SpannableString countSpan = new SpannableString("X" + info.giftNum);
                               countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0CF3D5")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                               giftBuilder.append(countSpan);
                               // The grown builder is set again so the icon and count appear, and
                               // the gift layout is shown only at this point.
                               holder.tv_content.setText(giftBuilder);
                               holder.mLlGiftLayout.setVisibility(View.VISIBLE);
                           }
                       });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.mLlGiftLayout.setVisibility(View.GONE);
        }
        return giftBuilder;

    }

    /**
     * Appends, in this order, a room-role icon, a noble icon, the supplied level icon, a
     * singer-level icon and a normal-level icon followed by a space, skipping each one that does
     * not apply.
     */
    private SpannableStringBuilder addUserLevelInfo(Context context, SpannableStringBuilder builder, ChatInfo info, int role_res, int userLevel_res){
        //角色等级 -- 进驻
        if (role_res == 0 && info.user_role != null) {//根据身份取角色等级资源
            // Recomputes the role icon only when the caller passed none. Codes 10, 30, 40, 45 and
            // 50 each pick one icon resource; any other code leaves it at 0, so no role icon is
            // drawn.
            int role = info.user_role.current_room_role;
            if(10 == role ){
                role_res = R.mipmap.icon_ordinary;
            }
            if(30 == role ){
                role_res = R.mipmap.icon_control;
            }
            if(40 == role ){
                role_res = R.mipmap.icon_admin;
            }
            if(45 == role ){
                role_res = R.mipmap.icon_the_deputy;
            }
            if(50 == role ){
                role_res = R.mipmap.icon_the_main;
            }

        }
        // Role icons are drawn at 18 by 18 dp; the level and singer icons use their intrinsic
        // size.
        if (role_res > 0) {
            CharSequence roomLevelDrawable = getDrawableSpannable(context, role_res, DpUtil.value(18),DpUtil.value(18), DynamicDrawableSpan.ALIGN_BASELINE);
            builder.append(roomLevelDrawable);
        }

        // The noble and singer data come from the mini-user cache by uid, not from the chat
        // record.
        UserInfo miniUser = MiniUserMgr.get().getNonNullUser(info.uid);
        int level = miniUser.getNobleLevel();
        if (miniUser.isShowedNoble() && level > 0) {
            CharSequence nobleLevel = SpanUtil.getNobleLevel(level, DpUtil.value(20), SpanUtil.Span.UNIT_HEIGHT);
            builder.append(nobleLevel);
        }

        if (userLevel_res >0) {
            CharSequence levelDrawable = getDrawableSpannable(context, userLevel_res, 0, 0,DynamicDrawableSpan.ALIGN_BASELINE);
            builder.append(levelDrawable);
        }

        int singerLevel = miniUser.getSingerLevel();
        if (singerLevel > 0) {
            CharSequence singerDrawable = getDrawableSpannable(context, ResUtil.getSingerLevelRes(singerLevel), 0, 0,DynamicDrawableSpan.ALIGN_BASELINE);
            builder.append(singerDrawable);
        }

        if(info.userNormalLevelInfo!=null){
            String level_s = info.userNormalLevelInfo.getUser_level();
            if (TextUtil.isNotEmpty(level_s)) {
                // user_level must be a decimal integer; otherwise Integer.parseInt throws
                // NumberFormatException, and nothing here catches it.
                final CharSequence drawableSpannable = getDrawableSpannable(context, ResUtil.getLevelRes(Integer.parseInt(level_s)), 0, 0, DynamicDrawableSpan.ALIGN_BASELINE);
                builder.append(drawableSpannable);
                builder.append(" ");
            }
        }

        return builder;
    }

    /**
     * 房间内普通消息
     *
     * @param context
     * @param info
     * @param holder
     * @param name
     * @return
     */
    public SpannableStringBuilder imInRoom(Context context,final ChatInfo info, final BaseKtvRoomChatAdapter<D>.Holder holder, int role_res, int userLevel_res, String name){

        // Without content this returns an empty builder, but it still sets the row background
        // below.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder contentBuilder = null;
        String bubbleMd5 = info.RoomBubbleMD5;
        String bubbleId = info.RoomBubbleId;
        BubbleConfigEntry.FinishConfig config = null;
        if(TextUtil.isNotEmpty(info.content) ){
            //角色等级
            builder = addUserLevelInfo(context,builder,info,role_res,userLevel_res);

            if (TextUtil.isNotEmpty(name)) {
                int clickStartIndex = 0;

                int spendSections = CastUtil.parseInt(info.vipLevel);
                int clickColor=0;
                if(spendSections>0){
                // Only VIP senders load a bubble config, so every other sender ends with the
                // default gray background.
                config = BubbleManager.getInstance().loadObject(bubbleId);
                holder.itemView.setTag(info.uid);
                CharSequence vipLevelDrawable = getDrawableSpannable(context, ResUtil.getVipLevelRes(spendSections), 0, ResUtil.dimenDpInt(15),DynamicDrawableSpan.ALIGN_BASELINE);
                builder.append(vipLevelDrawable);
                builder.append(" ");
                SpannableString uname = new SpannableString(ObjUtil.firstNotNull(name, info.name, String.valueOf(info.uid)));
                ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#e91c28"));
                uname.setSpan(userForegroundColorSpan, 0, uname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(uname);//昵称
                // clickStartIndex becomes the full builder length, so the span below starts at 0
                // and, for VIP senders, covers the icons as well as the name.
                clickStartIndex = builder.length();
                }else{

                    builder.append(" ");
                    builder.append(name);
                    // Here the span covers only the last name.length() characters, the name
                    // itself: a builder of length 12 and a 5-character name give 7..12.
                    clickStartIndex =  name.length();
                    clickColor=Color.parseColor("#0cf3d5");

                }
                NoLineClickSpan tvClickSpan=new NoLineClickSpan(clickColor, info.uid);
                // The test fails only when the computed start is negative or equals the length,
                // that is, when nothing would be covered.
                if (builder.length() - clickStartIndex >= 0 && builder.length() - clickStartIndex < builder.length()) {
                        builder.setSpan(tvClickSpan, builder.length() - clickStartIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append(" ");
                contentBuilder = new SpannableStringBuilder();
                if (TextUtil.isNotEmpty(info.content)) {
                    // SpanUtil.obtainFaceTxt writes the content into contentBuilder with its
                    // emoticon codes converted to faces.
                    SpanUtil.obtainFaceTxt(contentBuilder,info.content, true, false);
                }
                try {
                    int TextColor = Color.parseColor("#FFFFFF");
                    // The bubble config may supply the text colour. Color.parseColor throws
                    // IllegalArgumentException on an unparseable value, which lands in the catch
                    // below and leaves the content uncoloured.
                    if (config != null && TextUtil.isNotEmpty(config.getFontcolor())) {
                        TextColor = Color.parseColor(config.getFontcolor());
                    }
                    // Without mentions the whole content gets one colour span. With mentions, the
                    // same colour covers the content's original length and then each mention is
                    // made clickable.
                    if (info.at_user == null || info.at_user.isEmpty()) {
                        if (contentBuilder.length() > 0) {
                            ForegroundColorSpan uidForegroundColorSpan = new ForegroundColorSpan(TextColor);
                            contentBuilder.setSpan(uidForegroundColorSpan, 0, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    } else {
                        // Positions come from the raw content but are applied to contentBuilder,
                        // so they line up only where face conversion keeps the characters at the
                        // same offsets.
                        int length = info.content.length();
                        ForegroundColorSpan AtForegroundColorSpan = new ForegroundColorSpan(TextColor);
                        if (TextUtil.isNotEmpty(info.content)) {
                            contentBuilder.setSpan(AtForegroundColorSpan, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        // For each mentioned user with a nick, every occurrence of "@" plus the
                        // nick is found by repeated indexOf calls starting after the last match.
                        // Example: content "hi @Bob and @Bob" matches at 3 and 12, and the search
                        // from 16 then finds nothing.
                        for (ChatInfo.AtUser atUser : info.at_user) {
                            String uidStr = atUser.uid;
                            if (TextUtil.isNotEmpty(info.content) && TextUtil.isNotEmpty(atUser.nick)) {
                                SpannableStringBuilder nickName = new SpannableStringBuilder();
                                nickName.append("@").append(atUser.nick);
                                //查询@所在位置
                                for (int i = 0; i < length; ) {
                                    int index = info.content.indexOf(nickName.toString(), i);
                                    if (index == -1) {
                                        break;
                                    }
                                    // An empty uid maps to 0. A non-numeric uid makes
                                    // Integer.valueOf throw NumberFormatException, which ends the
                                    // mention pass through the catch below.
                                    NoLineClickSpan atClickSpan = new NoLineClickSpan(Color.parseColor("#FFFFFF"), TextUtil.isEmpty(uidStr) ? 0 : Integer.valueOf(uidStr));

                                    if (index >= 0 && index < index + nickName.length()) {
                                        contentBuilder.setSpan(atClickSpan, index, index + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    // Searching resumes after the whole match, so the loop always
                                    // advances and no occurrence is marked twice.
                                    i = index + nickName.length();
                                }
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                builder.append(contentBuilder);//消息
            }
            builder.append("  ");
        }
        // Bubble handling matches comeInRoom: each inset gets 5 dp, and the background and padding
        // are applied only when the image arrives and the row's uid tag still matches.
        if (config != null) {
            final BubbleConfigEntry.Inset inset = config.getMarginInset();
            final int left;
            final int top;
            final int right;
            final int bottom;
            if (inset != null) {
                left = DpUtil.value(inset.getLeft() + 5);
                top = DpUtil.value(inset.getTop() + 5);
                right = DpUtil.value(inset.getRight() + 5);
                bottom = DpUtil.value(inset.getBottom() + 5);
            } else {
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
            }
            final String bubbleUrl = config.getAndroidImageurl();
            if (TextUtil.isNotEmpty(bubbleUrl)) {
                //use web url
                Glide.with(context).load(bubbleUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The tag is set in the VIP branch above, the only path that loads a
                        // config, so it is present whenever this callback is created.
                        int tagUid = (int) holder.itemView.getTag();
                        if (resource != null && tagUid == info.uid) {
                            Drawable nineDrawable = NinePatchChunk.create9PatchDrawable(context, resource, bubbleUrl);
                            holder.itemView.setBackground(nineDrawable);
                            holder.itemView.setPadding(left, top, right, bottom);
                        }
                    }
                });
            } else {
                //no bubble url
                holder.itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
            }
        } else {
            //no bubble config local
            holder.itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
        }
        return builder;
    }

    /**
     * Wraps a name in Unicode directional marks so it reads left to right inside text of either
     * direction; without a formatter the name is returned as is.
     */
    private String formatterLTR(String name) {
        BidiFormatter formatter = BidiFormatter.getInstance();
        if (formatter == null) {
            return name;
        }

        return formatter.unicodeWrap(name, TextDirectionHeuristics.LTR);
    }
    /**
     * 礼物消息
     * @param context
     * @param info
     * @param holder
     * @param name
     * @return
     */
    public SpannableStringBuilder gifInRoom(Context context,final ChatInfo info, final BaseKtvRoomChatAdapter<D>.Holder holder, int role_res, int userLevel_res, String name){
        // Gift message: level icons, then an optional VIP icon and the name, then two spaces, then
        // whatever addGift adds.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        //角色等级
        builder = addUserLevelInfo(context,builder,info,role_res,userLevel_res);
        int spendSections = CastUtil.parseInt(info.vipLevel);
        int clickColor=0;
        int clickStartIndex=0;
        if(spendSections>0){
            SpannableString uname = new SpannableString(ObjUtil.firstNotNull(name, info.name, String.valueOf(info.uid)));
            ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#e91c28"));
            uname.setSpan(userForegroundColorSpan, 0, uname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            CharSequence vipLevelDrawable = getDrawableSpannable(context,ResUtil.getVipLevelRes(spendSections), 0, ResUtil.dimenDpInt(15),DynamicDrawableSpan.ALIGN_BASELINE);
            builder.append(vipLevelDrawable);
            builder.append(" ");
            builder.append(uname);//昵称
            // In both branches clickStartIndex is the name's length, so the span covers only the
            // trailing name: a builder of length 20 with an 8-character name gives 12..20.
            clickStartIndex = uname.length();
        }else{
            builder.append(" ");
            builder.append(name);
            clickStartIndex = name.length();
            clickColor= Color.parseColor("#0cf3d5");
        }
        NoLineClickSpan tvClickSpan=new NoLineClickSpan(clickColor, info.uid);
        if (builder.length() - clickStartIndex >= 0 && builder.length() - clickStartIndex < builder.length()) {
            builder.setSpan(tvClickSpan, builder.length() - clickStartIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append("  ");


        //装扮
        String bubbleMd5 = info.RoomBubbleMD5;
        String bubbleId = info.RoomBubbleId;
        // Unlike imInRoom, the bubble is looked up for every sender here, and without a config the
        // background is left as it is.
        final BubbleConfigEntry.FinishConfig config = BubbleManager.getInstance().loadObject(bubbleId);
        if (config != null) {
            final BubbleConfigEntry.Inset margInset = config.getMarginInset();
            final int left;
            final int top;
            final int right;
            final int bottom;
            if (margInset != null) {
                // Insets here are converted without the extra 5 dp that the other builders add.
                left = DpUtil.value(margInset.getLeft());
                top = DpUtil.value(margInset.getTop());
                right = DpUtil.value(margInset.getRight());
                bottom = DpUtil.value(margInset.getBottom());
            } else {
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
            }
            final String bubbleUrl = config.getAndroidImageurl();
            if (TextUtil.isNotEmpty(bubbleUrl)) {
                //use web url
                Glide.with(context).load(bubbleUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The guard compares the bound record instead of the uid tag, so a rebind
                        // to another message from the same sender also drops the result; padding
                        // changes only when the config has an inset.
                        if (resource != null && holder.mBoundInfo == info) {
                            Drawable nineDrawable = NinePatchChunk.create9PatchDrawable(context, resource, bubbleUrl);
                            holder.itemView.setBackground(nineDrawable);
                            if (margInset != null) {
                                holder.itemView.setPadding(left, top, right, bottom);
                            }
                        }
                    }
                });
            } else {
                //no bubble url
                holder.itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
            }

        }
        // addGift may show the emoticon animation view; it returns the same builder.
        return addGift(context,builder,info,holder);

    }
    /**
     * A recycled row has any image request that Glide tracks for its item view cleared and gets
     * the default gray background back, so the next bind starts plain.
     */
    @Override
    public void onViewRecycled(BaseChatViewHolder baseChatViewHolder) {
        if (baseChatViewHolder != null) {
            Glide.clear( baseChatViewHolder.itemView );
             baseChatViewHolder.itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
        }
        super.onViewRecycled(baseChatViewHolder);
    }

    /**
     * 官方公告
     * @param info
     * @param name
     * @return
     */
    public SpannableStringBuilder officialNotice(final ChatInfo info,String name){
        // Name and content are joined without a separator, and the whole result becomes one white
        // click region for the sender.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (TextUtil.isNotEmpty(name)) {
            builder.append(name);
        }
        NoLineClickSpan tvClickSpan=new NoLineClickSpan(Color.parseColor("#FFFFFF"), info.uid);
        if (TextUtil.isNotEmpty(info.content)) {
            builder.append(info.content);
        }
        // The span is attached only when something was appended, since it would cover nothing
        // otherwise.
        if (builder.length() > 0) {
            builder.setSpan(tvClickSpan,0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 游戏消息
     * @param context
     * @param roomGame
     * @param diceUid
     * @return
     */
    public SpannableStringBuilder gameMsg(Context context,RoomGame roomGame,int diceUid){

        // A record without game data yields null rather than an empty builder, and bindData sets
        // that null as the text.
        if (roomGame == null) {
            return null;
        } else {
            RoomGame.GameDice diceMessage = roomGame.getDiceMessage();
            RoomGame.GameRoshambo roshamboMessage = roomGame.getRoshamboMessage();
            int  user_role_res=R.mipmap.icon_ordinary;
            //骰子
            if (diceMessage != null) {
                // The dice branch is checked first, so a record carrying both dice and roshambo
                // data is shown as dice.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                RoomGame.UserLevel userLevel = roomGame.getUserLevel();
                RoomGame.UserRole userRole = roomGame.getUserRole();
                if (userRole != null) {
                    String current_room = userRole.getCurrentRoom();
                    // Role codes arrive as strings. An unknown code sets the resource to 0, for
                    // which getDrawableSpannable returns an empty string, so no icon is drawn.
                    if ("10".equals(current_room)) {//普通用户?
                        user_role_res = R.mipmap.icon_ordinary;
                    } else if ("30".equals(current_room)) {//主播
                        user_role_res = R.mipmap.icon_control;
                    } else if ("40".equals(current_room)) {//房间管理
                        user_role_res = R.mipmap.icon_admin;
                    } else if ("45".equals(current_room)) {//副房间主
                        user_role_res = R.mipmap.icon_the_deputy;
                    } else if ("50".equals(current_room)) {//房间主
                        user_role_res = R.mipmap.icon_the_main;
                    } else {
                        user_role_res = 0;
                    }
                    //角色icon
                     CharSequence roleLevelDrawable = getDrawableSpannable(context, user_role_res, DpUtil.value(18),DpUtil.value(18), DynamicDrawableSpan.ALIGN_BASELINE);
                     builder.append(roleLevelDrawable);
                }
                if (userLevel != null) {
                    int userLevel_res = 0;
                    // popularity needs a numeric sex and level and maps to a charm icon; wealth
                    // needs a numeric level; anything else leaves 0, and nothing visible is
                    // appended.
                    if ("popularity".equals(userLevel.getType()) && roomGame.getSex().matches("\\d+") && userLevel.getLevel().matches("\\d+")) {
                        userLevel_res = ResUtil.getCharmLevelRes(Integer.parseInt(roomGame.getSex()),Integer.parseInt( userLevel.getLevel()));
                    }
                    if ("wealth".equals(userLevel.getType()) && userLevel.getLevel().matches("\\d+")) {
                        userLevel_res = ResUtil.getWealthLevelRes(Integer.parseInt(userLevel.getLevel()));
                    }

                    builder.append(getDrawableSpannable(context,userLevel_res, 0, 0,DynamicDrawableSpan.ALIGN_BASELINE));
                }

                // The singer level is looked up by the uid passed in, which swichType takes from
                // the record.
                int singerLevel = MiniUserMgr.get().getNonNullUser(diceUid).getSingerLevel();
                if (singerLevel > 0) {
                    final CharSequence drawableSpannable = getDrawableSpannable(context, ResUtil.getSingerLevelRes(singerLevel), 0, 0, DynamicDrawableSpan.ALIGN_BASELINE);
                    builder.append(drawableSpannable);
                }

                builder.append(roomGame.getName());//昵称
                // The click span is set after the icons and the name and starts at index 0, so
                // tapping an icon also reports diceUid; the inclusive start makes text inserted at
                // position 0 join the region.
                NoLineClickSpan clickSpan = new NoLineClickSpan(Color.parseColor("#0cf3d5"), diceUid);
                builder.setSpan(clickSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The rolled value is written as text before the die image, between fixed words,
                // and ends with a carriage return.
                builder.append("  ").append("搖骰子搖中").append(diceMessage.getNumber()).append("點").append("\r");
                String number = diceMessage.getNumber();
                int res = R.mipmap.dice_res_1;
                // Values "1" to "5" pick their own image; any other string, including null, shows
                // dice_res_6.
                if ("1".equals(number)) {
                    res = R.mipmap.dice_res_1;
                } else if ("2".equals(number)) {
                    res = R.mipmap.dice_res_2;
                } else if ("3".equals(number)) {
                    res = R.mipmap.dice_res_3;
                } else if ("4".equals(number)) {
                    res = R.mipmap.dice_res_4;
                } else if ("5".equals(number)) {
                    res = R.mipmap.dice_res_5;
                } else {
                    res = R.mipmap.dice_res_6;
                }

                // Game images are 35 dp square; the final argument is passed straight to
                // CenterAlignImageSpan as its alignment.
                CharSequence drawable = getDrawableSpannable(context, res, DpUtil.value(35), DpUtil.value(35), 2);
                builder.append( drawable);
                return builder;
            }
            //猜拳
         if (roshamboMessage != null) {//猜拳
                SpannableStringBuilder builder = new SpannableStringBuilder();
                RoomGame.UserLevel userLevel = roomGame.getUserLevel();
                RoomGame.UserRole userRole = roomGame.getUserRole();
                if (userRole != null) {
                    String current_room = userRole.getCurrentRoom();
                    if ("10".equals(current_room)) {//普通用户?
                        user_role_res = R.mipmap.icon_ordinary;
                    } else if ("30".equals(current_room)) {//主播
                        user_role_res = R.mipmap.icon_control;
                    } else if ("40".equals(current_room)) {//房间管理
                        user_role_res = R.mipmap.icon_admin;
                    } else if ("45".equals(current_room)) {//副房间主
                        user_role_res = R.mipmap.icon_the_deputy;
                    } else if ("50".equals(current_room)) {//房间主
                        user_role_res = R.mipmap.icon_the_main;
                    } else {
                        user_role_res = 0;
                    }
                    //角色icon
                    builder.append(getDrawableSpannable(context, user_role_res, DpUtil.value(18),DpUtil.value(18), DynamicDrawableSpan.ALIGN_BASELINE));
                }
                if (userLevel != null) {
                    int userLevel_res = 0;
                    if ("popularity".equals(userLevel.getType()) && roomGame.getSex().matches("\\d+") && userLevel.getLevel().matches("\\d+")) {
                        userLevel_res = ResUtil.getCharmLevelRes(Integer.parseInt(roomGame.getSex()), Integer.parseInt(userLevel.getLevel()));
                    }
                    if ("wealth".equals(userLevel.getType()) && userLevel.getLevel().matches("\\d+")) {
                        userLevel_res = ResUtil.getWealthLevelRes(Integer.parseInt(userLevel.getLevel()));
                    }

                    builder.append(getDrawableSpannable(context, userLevel_res, 0, 0,DynamicDrawableSpan.ALIGN_BASELINE));

                }

                int singerLevel = MiniUserMgr.get().getNonNullUser(diceUid).getSingerLevel();
                if (singerLevel > 0) {
                    final CharSequence drawableSpannable = getDrawableSpannable(context, ResUtil.getSingerLevelRes(singerLevel), 0, 0, DynamicDrawableSpan.ALIGN_BASELINE);
                    builder.append(drawableSpannable);
                }

                builder.append(roomGame.getName());//昵称
                NoLineClickSpan clickSpan = new NoLineClickSpan(Color.parseColor("#0cf3d5"), diceUid);
                builder.setSpan(clickSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                builder.append("  ").append("使出了").append("\r");
                String number = roshamboMessage.getNumber();
                int res = R.mipmap.ic_paper;
                // "1" and "2" pick ic_paper and ic_rock; every other value, including null, shows
                // ic_scissors.
                if ("1".equals(number)) {
                    res = R.mipmap.ic_paper;
                } else if ("2".equals(number)) {
                    res = R.mipmap.ic_rock;
                } else {
                    res = R.mipmap.ic_scissors;
                }

                CharSequence drawable = getDrawableSpannable(context, res, DpUtil.value(35), DpUtil.value(35), 2);
                builder.append(drawable);
                return builder;
            }


            // Reached only when the game data has neither message; a fixed notice replaces the
            // line.
            return new SpannableStringBuilder("未知遊戲類型,請更新程式");
        }
    }

    /**
     * 默认
     * @param info
     * @param name
     * @return
     */
    public SpannableStringBuilder defaultMsg(final ChatInfo info,String name){
        // Content is required; without it the result is empty even when a name exists.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtil.isNotEmpty(info.content)) {
            builder.append(name);
            builder.append("  ");
            NoLineClickSpan tvClickSpan=new NoLineClickSpan(Color.parseColor("#0cf3d5"), info.uid);
            // Only a non-empty name gets the click span and the content; with an empty name the
            // result is just the name and two spaces.
            if (TextUtil.isNotEmpty(name)) {
                builder.setSpan(tvClickSpan,0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // obtainFaceTxt adds the content with faces converted, and its return value
                // becomes the builder.
                builder = SpanUtil.obtainFaceTxt(builder,info.content, true, false);//消息内容
            }
        }
        return builder;
    }
    /**
     * Click target for one user id, with a fixed text colour and no underline; it is an inner
     * class so it can read the adapter's listener and flag.
     */
    public class NoLineClickSpan extends ClickableSpan {
        private final int color;
        private final int uid;

        public NoLineClickSpan(int color, int uid) {
            this.color = color;
            this.uid = uid;
        }

        @Override
        public void onClick(View widget) {
            // A click right after a long press is swallowed once: the flag goes back to true and
            // the listener is not called. Otherwise the flag stays true and the uid is reported.
            if (mNickListener != null) {
                if(!isClickNick){
                    isClickNick = true;
                    return;
                }
                isClickNick = true;
                mNickListener.onClickWithName(uid, widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colour 0 leaves the paint colour unchanged, so a ForegroundColorSpan under the link
            // decides the colour.
            if (color != 0) {
                ds.setColor(color);
            }
            ds.setUnderlineText(false);
        }
    }

    /**
     * Views of one chat row plus the record last bound to it, which the async callbacks compare
     * against to drop stale results.
     */
    public class Holder extends BaseChatViewHolder {

        public TextView tv_content;
        public ImageView mIvGif, mIvGift;
        public LinearLayout mLlGiftLayout;
        public TextView mTvGiftNum;
         private Context context;

         /**
          * Values fixed in dp at construction: 8 dp horizontal and 4 dp vertical padding, a 7 dp
          * left margin, and 1 dp top and bottom margins.
          */
         public int mPaddingLR;
         public int mPaddingTB;
         public int mLeftMargin;
         public int mSTBMargin;
         public int mNTBMargin;
        private View itemView;
        /**
         * Set at the start of each bind, even to null, so a callback started for an earlier record
         * sees a mismatch.
         */
        private ChatInfo mBoundInfo;

         /**
          * Wraps a fresh empty View and sets none of the view fields or the context.
          */
         public Holder(Context context) {
            super(new View(context));
        }

         /**
          * The row view must already carry RecyclerView.LayoutParams, because the constructor
          * casts them in order to set margins.
          */
         public Holder(View itemView) {
            super(itemView);
            this.context = AppApplication.getContext();
            this.itemView = itemView;
            tv_content =  getView(R.id.tv_content);
            // Made clickable so the view receives touches for its link spans and for long-press
            // handling.
            tv_content.setClickable(true);
            // Each new touch starts as a normal nickname click; a long press during it clears the flag.
            tv_content.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    isClickNick = true;
                }
                return false;
            });
            mIvGif = getView(R.id.iv_gif);
            mIvGift = getView(R.id.iv_gift);
            mLlGiftLayout =  getView(R.id.ll_gift_layout);
            mTvGiftNum =  getView(R.id.tv_gift_num);

            mPaddingLR = DpUtil.value(8);
            mPaddingTB = DpUtil.value(4);
            mLeftMargin = DpUtil.value(7);
            mSTBMargin = DpUtil.value(1);
            mNTBMargin = DpUtil.value(3);

            // The margins are set on the existing params object and take effect at the next
            // layout.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.leftMargin = mLeftMargin;
            params.bottomMargin = mSTBMargin;
            params.topMargin = mSTBMargin;

            // Default padding and gray background, which bubbles later replace and which bindData
            // and onViewRecycled restore.
            itemView.setPadding(mPaddingLR, mPaddingTB, mPaddingLR, mPaddingTB);
             itemView.setBackgroundResource(R.drawable.btn_gray_translucent_round_bg);
        }

        @Override
        public void bindData(Object data, int position) {
            // Padding is reset on every bind because a previous bubble may have changed it.
            itemView.setPadding( mPaddingLR, mPaddingTB, mPaddingLR, mPaddingTB );
            final ChatInfo info = (ChatInfo)data;
            mBoundInfo = info;
            if(info == null){
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // An empty name becomes a single space before wrapping and trimming.
            String name = info.name;
            if (TextUtil.isEmpty(name)) {
                name = " ";
            }
            //角色等级
            int role_res = 0;
            // Same role-code mapping as addUserLevelInfo; a code outside 10, 30, 40, 45 and 50
            // leaves role_res at 0 and lets addUserLevelInfo try again.
            int user_role_res = 0;
            if(info.user_role != null){//根据身份取角色等级资源
                user_role_res = info.user_role.current_room_role;
                if(10 == user_role_res ){
                    role_res = R.mipmap.icon_ordinary;
                }
                if(30 == user_role_res ){
                    role_res = R.mipmap.icon_control;
                }
                if(40 == user_role_res ){
                    role_res = R.mipmap.icon_admin;
                }
                if(45 == user_role_res ){
                    role_res = R.mipmap.icon_the_deputy;
                }
                if(50 == user_role_res ){
                    role_res = R.mipmap.icon_the_main;
                }

            }


            //等级
            int userLevel_res = 0;
            // An explicit level wins: type popularity selects a charm icon for the sender's sex,
            // and any other non-empty type selects a wealth icon.
            if (info.userLevel != null && TextUtil.isNotEmpty(info.userLevel.getType()) ) {
                int userLevel = CastUtil.parseInt(info.userLevel.getLevel());
                if (info.userLevel.getType().equals("popularity")) {
                    userLevel_res = ResUtil.getCharmLevelRes(info.sex, userLevel);
                } else {
                    userLevel_res = ResUtil.getWealthLevelRes(userLevel);
                }
            } else if (info.designation != null) {
                // Without it, the designation decides. Charm is chosen only when the popularity
                // value is strictly greater than the wealth value, and each value defaults to 1
                // when missing. Example: wealth 500 and popularity 800 give the charm icon at the
                // popularity level; equal values give the wealth icon.
                long wealthLevelValue = 1;
                if (info.designation.wealth != null) {
                    wealthLevelValue = info.designation.wealth.wealth;
                }
                long charmLevelValue = 1;
                if (info.designation.popularity != null) {
                    charmLevelValue = info.designation.popularity.popularity;
                }

                int wealthLevel = 1;
                if (info.designation.wealth != null) {
                    wealthLevel = info.designation.wealth.level;
                }
                int charmLevel = 1;
                if (info.designation.popularity != null) {
                    charmLevel = info.designation.popularity.level;
                }

                if (charmLevelValue > wealthLevelValue) {//魅力值大于财富值
                    userLevel_res = ResUtil.getCharmLevelRes(info.sex, charmLevel);
                } else {
                    userLevel_res = ResUtil.getWealthLevelRes(wealthLevel);
                }
            }

            // The name is wrapped by TextUtil.Nicks before the 20-character cut, so the cut counts
            // the wrapped string.
            String uname =TextUtil.Nicks.wrap(name);

            uname = subName(uname);

            //动画
            mIvGif.setVisibility(View.GONE);
            // Both optional views are hidden before building, so only the builders that show them,
            // giftTip and addGift, make them visible again.
            mLlGiftLayout.setVisibility(View.GONE);


            // The type-specific builders may also change the row's background, padding and
            // long-press handler, and later its text.
            builder = swichType(context,info,uname,role_res,userLevel_res,this);



            // LinkMovementMethod is what turns taps into ClickableSpan.onClick calls; without it
            // the name spans render but do nothing.
            tv_content.setMovementMethod( LinkMovementMethod.getInstance() );
            tv_content.setText(builder);
        }
    }


    /**获得显示图片的Span内容
     */
    private CharSequence getDrawableSpannable(Context context, int res, int width, int height, int textAlignBottom_center) {
        // Returns an empty string for resource 0 or a missing drawable, so callers can append the
        // result unconditionally.
        if (res != 0) {
            Drawable testDrawable = ContextCompat.getDrawable(context, res);
            if (testDrawable != null) {
                // Sizing rules: when both are zero the intrinsic size is used; a zero height is
                // derived from the width and the aspect ratio, and a zero width from the height.
                // Example: a 40 by 20 drawable asked for height 15 gets width 15 * 40 / 20 = 30.
                if (height == 0 && width == 0) {
                    height = testDrawable.getIntrinsicHeight();
                    width = testDrawable.getIntrinsicWidth();
                }
                if (height == 0) {
                    height = width * testDrawable.getIntrinsicHeight() / testDrawable.getIntrinsicWidth();
                }
                testDrawable.setBounds(0, 0, width == 0 ? height * testDrawable.getIntrinsicWidth()/ testDrawable.getIntrinsicHeight() : width, height);
                // A single placeholder character carries the image span, so each icon takes up one
                // character of the text.
                SpannableString spannableString = new SpannableString("0");
                CenterAlignImageSpan span = new CenterAlignImageSpan(testDrawable, textAlignBottom_center);
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }
        return "";
    }

    /**
     * 普通消息添加 显示动画消息
     * @param content
     * @param info
     * @param holder
     */
    private SpannableStringBuilder addGift(Context context,SpannableStringBuilder content, ChatInfo info, BaseKtvRoomChatAdapter<D>.Holder holder){
        if (info == null) {
            return content;
        }

        // Only records with emoticon data show the animation view; for all others it stays hidden,
        // as bindData left it.
        if(info.emoticons_info!=null)
        {
            EmoticonsInfo emoticons_info = info.emoticons_info;
            // The id gets a .gif suffix. The asset folder is chosen by the first of five
            // substrings it contains, checked in order; an id that matches none leaves the view
            // hidden.
            String img_id = emoticons_info.getEmoticon_id() +".gif";

            if(TextUtil.isNotEmpty(img_id))
            {
                String emoj_gif = null;
                if (img_id.contains("niuniudapo")){
                    emoj_gif = "file:///android_asset/emoj_gif/"+ img_id;
                }else if(img_id.contains("smallSoybean") ){
                    emoj_gif = "file:///android_asset/smallSoybean_gif/"+ img_id;
                }else if (img_id.contains("xiaohuangji")){
                    emoj_gif = "file:///android_asset/emoji_gif_xiaohuangji/"+ img_id;
                }else if (img_id.contains("dahuanglian")){
                    emoj_gif = "file:///android_asset/emoji_gif_dahuanglian/"+ img_id;
                }else if (img_id.contains("cutecat")){
                    emoj_gif = "file:///android_asset/emoji_gif_cutecat/"+ img_id;
                }

                try {
                    if(emoj_gif!=null){
                        holder.mIvGif.setVisibility(View.VISIBLE);
                        // The animation is loaded from the app's assets into mIvGif, which is made
                        // visible first.
                        Glide.with(context).load(emoj_gif).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.mIvGif);
                    }else {
                        holder.mIvGif.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // A failure while starting the load hides the view instead of leaving an empty
                    // frame.
                    holder.mIvGif.setVisibility(View.GONE);
                }
            }
        }


        // The text itself is returned unchanged; this method affects only the animation view.
        return content;
    }

}
