/*
 * Pages through the singers of a multi-person chorus work, one page per member. When there are no
 * members, it shows a single default page with the total chorus count and a prompt to join. Member
 * pages show the nickname, avatar and a follow button. Clicking a page opens that user's profile.
 * Following sends an addFocus request and, on success, posts a client event to EventBus. Pages are
 * built in instantiateItem, added to the container and removed again in destroyItem.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.model.MultiChorusSongUser;
import com.ixvavex.model.SongSummary;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.widget.NickTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkChorusMemberAdapter extends PagerAdapter {

    private final List<MultiChorusSongUser> mUsers;
    private final SongSummary mSongSummary;

    public WorkChorusMemberAdapter(SongSummary songSummary, List<MultiChorusSongUser> users) {
        mSongSummary = songSummary;
        // The caller's list is copied, so changes to it later do not reach the pager.
        mUsers = new ArrayList<>();
        if (users != null) {
            mUsers.addAll(users);
        }
    }

    @Override
    public int getCount() {
        // Always returns at least 1. With 3 users there are 3 pages; with none there is 1 default
        // page.
        return Math.max(mUsers.size(), 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view belongs to its page
        // exactly when it is that same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root;
        // Given getCount, this branch is taken only when the list is empty and the position is 0.
        if (position >= mUsers.size()) {
            root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_work_chorus_member_def, container, false);
            Context context = root.getContext();
            TextView tv_chorus_num = root.findViewById(R.id.tv_chorus_num);
            // Falls back to 0 when no song summary was passed in.
            tv_chorus_num.setText(context.getString(R.string.chorus_much_times, mSongSummary != null ? mSongSummary.chorusTotal : 0));
            root.setOnClickListener(v -> {
                // The tap does something only when the page's context is a WorkActivity; otherwise
                // it is ignored.
                if (context instanceof WorkActivity) {
                    ((WorkActivity)context).wantToSing();
                }
            });
        } else {
            root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_work_chorus_member, container, false);
            ImageView iv_background = root.findViewById(R.id.iv_background);
            NickTextView tv_user_nickname = root.findViewById(R.id.tv_user_nickname);
            AvatarView iv_user_avatar = root.findViewById(R.id.iv_user_avatar);
            Button btn_focuses = root.findViewById(R.id.btn_focuses);

            MultiChorusSongUser song = mUsers.get(position);
            iv_background.setImageResource(song.isBoy() ? R.mipmap.bg_chorus_1 : R.mipmap.bg_chorus_0);
            tv_user_nickname.setNick(
                    new NickTextView.Nick(song.getVipLevel(), song.getNobleLevel(), song.getNickname(), song.isHiddenNoble())
                            .setDefTextColor(0xFFFFFFFF)
                            .showNobleMedal(true)
            );

            Glide.with(iv_user_avatar.getContext())
                    .load(song.getAvatar())
                    .centerCrop()
                    .error(R.drawable.avatar_contact)
                    .placeholder(R.drawable.avatar_contact)
                    .into(iv_user_avatar);
            iv_user_avatar.setUid(song.getUserId());

            // Hides the follow button for users already marked as fans.
            if (song.isFan()) {
                btn_focuses.setVisibility(View.GONE);
            } else {
                btn_focuses.setVisibility(View.VISIBLE);
            }
            btn_focuses.setOnClickListener(v -> {
                onFocusClick(v.getContext(), song.getUserId());
                // Hides the button at once, without waiting for the request; if the request fails,
                // the button stays hidden.
                v.setVisibility(View.GONE);
            });
            root.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), song.getUserId()));
        }
        // The page has to be added to the container here, because the pager only tracks the
        // returned key.
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem; object is that same root view.
        container.removeView((View) object);
    }

    // 点击关注
    private void onFocusClick(Context context, int userId) {
        // Only a successful response is posted, as the answer's JSON object, under ClientEvent
        // code 1039.
        SongDataMgr3.with(context).addFocus(userId).onlyOk(res -> {
            try {
                EventBus.getDefault().post(new ClientEvent(1039, new JSONObject(res.getResponseBody())));
            } catch (JSONException e) {
                // A body that cannot be parsed is only logged, and no event is posted.
                e.printStackTrace();
            }
        });
    }

}
