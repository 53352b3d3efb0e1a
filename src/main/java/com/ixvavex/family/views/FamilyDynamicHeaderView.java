/*
 * Shows a family's notice, its karaoke room card and a background image, and sends taps on them to
 * the family page or a room screen. Both constructors inflate the layout and bind the annotated
 * views through init. refresh stores the FamilyInfo that onClick reads later, so taps do nothing
 * until refresh has received a non-null info. tv_go_to_home and fl_container are click-bound by
 * their annotations. tv_name and tv_go_to_family get a listener only when refresh is told the info
 * belongs to the viewer.
 */
package com.ixvavex.family.views;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.family.activity.FamilyActivity;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.KtvRoomEditActivity;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

public class FamilyDynamicHeaderView extends LinearLayout implements View.OnClickListener {

    @ViewInject(id = R.id.family_item)
    private View family_item;
    @ViewInject(id = R.id.tv_family_notice)
    private TextView tv_family_notice;
    @ViewInject(id = R.id.tv_name)
    private TextView tv_name;
    @ViewInject(id = R.id.tv_go_to_home, bindClick = true)
    private TextView tv_go_to_home;
    @ViewInject(id = R.id.tv_kroom_name)
    private TextView tv_kroom_name;
    @ViewInject(id = R.id.tv_kroom_notice)
    private TextView tv_kroom_notice;
    @ViewInject(id = R.id.img_bg)
    private ImageView img_bg;
    @ViewInject(id = R.id.divider)
    private View divider;
    @ViewInject(bindClick = true, id = R.id.fl_container)
    private View fl_container;
    @ViewInject(id = R.id.tv_go_to_family)
    private View tv_go_to_family;
    private FamilyInfo info;
    /**
     * Minimum member count (info.group) before a family with no room can open the room creation
     * screen. The same value is inserted into the shortfall message.
     */
    private static final int CREATE_KROOM_MIN_PEOPLE_NUM = 10;

    public FamilyDynamicHeaderView(Context context) {
        super(context);
        init();
    }

    public FamilyDynamicHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_family_dynamic, this);
        // Must run after inflate, because the annotated ids belong to the inflated layout.
        ViewUtils.bindViewIds(this, this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three ids open the family page for info.id. tv_name and tv_go_to_family only
            // reach this branch after refresh(info, true) attaches this listener to them.
            case R.id.tv_go_to_home:
            case R.id.tv_go_to_family:
            case R.id.tv_name:
                if (info != null) {
                    ActivityManager.startActivity(FamilyActivity.buildIntent(getContext(), info.id));
                }
                break;
            case R.id.fl_container:
                if (info != null) {
                    // An existing room comes first. For example, with roomId 0, a group of 9 shows
                    // the toast and a group of 10 opens the edit screen.
                    if (info.roomId > 0) {
                        Intent intent = new Intent(getContext(), KtvLiveActivity.class);
                        intent.putExtra("RoomId", info.roomId);
                        ActivityManager.startActivity(intent);
                    } else if (info.group >= CREATE_KROOM_MIN_PEOPLE_NUM) {
                        KtvRoomEditActivity.startKtvRoomEditActivity(v.getContext(), 1, info);
                    } else {
                        TipHelper.showShort(getContext().getResources().getString(R.string.family_kroom_create_people_num_not_matcher, String.valueOf(CREATE_KROOM_MIN_PEOPLE_NUM)));
                    }
                }
                break;

        }
    }

    public void refresh(FamilyInfo info) {
        // Treats the info as someone else's family, so the name links are detached.
        refresh(info, false);
    }

    public void refresh(FamilyInfo info, boolean isMe) {
        // A null info is ignored, and the previously shown content and stored info stay.
        if (info != null) {
            this.info = info;
            String desc = info.desc;
            if (TextUtils.isEmpty(desc)) {
                desc = getResources().getString(R.string.no_edit);
            }
            tv_family_notice.setText(desc);

            // With room name "Sing" and roomId 42 the card reads "Sing  ID:42". An empty room
            // notice leaves whatever text the notice view already held.
            if (info.room != null && info.roomId > 0) {
                family_item.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                String roomName = info.room.name + "  ID" + ":" + info.roomId;
                if (!TextUtils.isEmpty(roomName)) {
                    tv_kroom_name.setText(roomName);
                }
                String roomnotice = info.room.desc;
                if (!TextUtils.isEmpty(roomnotice))
                    tv_kroom_notice.setText(roomnotice);

            } else if (info.isCreator()) {
                // A creator with no room sees a placeholder name and the creation requirement in
                // place of the room details.
                family_item.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                tv_kroom_name.setText(R.string.family_kroom_not_set);
                tv_kroom_notice.setText(R.string.family_kroom_create_condition);
            } else {
                family_item.setVisibility(GONE);
                divider.setVisibility(GONE);
            }

            // Defaults to an android.resource URI for the no-room drawable. Any non-null room
            // replaces it with room.icon, even an empty one, and then no load happens and the old
            // image stays.
            String bg = "" + getUri(R.drawable.family_kroom_no_create_bg);
            if (info.room != null) {
                bg = info.room.icon;
            }
            if (!TextUtils.isEmpty(bg)) {
                Glide.with(AppApplication.getContext()).load(bg).dontAnimate().into(img_bg);
            }

            // Others see a generic introduction label. The owner sees the family name followed by
            // " > ". Listeners are cleared in the other case, so a reused view does not keep links
            // from an earlier owner refresh.
            String name = getResources().getString(R.string.family_introduction);
            if (isMe) {
                name = info.name + " > ";
                tv_name.setOnClickListener(this);
                tv_go_to_family.setOnClickListener(this);
            } else {
                tv_name.setOnClickListener(null);
                tv_go_to_family.setOnClickListener(null);
            }
            tv_name.setText(name);
        }
    }

    private Uri getUri(int resId) {
        Resources r = getContext().getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + r.getResourcePackageName(resId) + "/" + r.getResourceTypeName(resId) + "/" + r.getResourceEntryName(resId));
    }

    public void setGotoHomeShow(boolean b) {
    }
}
