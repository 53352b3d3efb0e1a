package com.ixvavex.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ActivityUtil;

/**
 * Round user avatar. It loads the picture from a URL or from a user id, and a tap opens that
 * user's page unless {@link #setClick(boolean)} turned it off or another click listener is set.
 */
public class AvatarView extends CircleImageView implements View.OnClickListener {

    private int mUid;
    private String mName;
    private boolean mClick = true;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Opens the user's page, when taps are on and a user is set.
     */
    @Override
    public void onClick(View v) {
        if (mClick && mUid > 0) {
            ActivityUtil.startUserInfoActivity(mUid, mName);
        }
    }

    /**
     * The user whose page a tap opens.
     */
    public void setUid(int uid) {
        mUid = uid;
    }

    /**
     * The user's name, passed to the user page.
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Whether a tap opens the user's page.
     */
    public void setClick(boolean click) {
        mClick = click;
        setClickable(click);
    }

    /**
     * Loads the avatar of the user, who also becomes the one a tap opens.
     */
    public void loadAvatar(int uid) {
        loadAvatar(uid, false, 0);
    }

    /**
     * @param clearCache drop the image loader's cached copy of a URL built from the id
     */
    public void loadAvatar(int uid, boolean clearCache) {
        loadAvatar(uid, clearCache, 0);
    }

    /**
     * @param clearCache drop the image loader's cached copy of a URL built from the id
     * @param placeholder picture shown while loading and on failure; 0 for the default avatar
     */
    public void loadAvatar(int uid, boolean clearCache, int placeholder) {
        mUid = uid;
        load(uid > 0 ? ImageUtil.getAvatarUrlById(uid, clearCache) : null, placeholder);
    }

    /**
     * Loads the avatar from a URL; an empty one shows the default avatar.
     */
    public void loadAvatar(String url) {
        load(url, 0);
    }

    private void load(String url, int placeholder) {
        int holder = placeholder != 0 ? placeholder : R.drawable.default_avatar;
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageResource(holder);
            return;
        }
        Glide.with(getContext()).load(url).placeholder(holder).error(holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(this);
    }
}
