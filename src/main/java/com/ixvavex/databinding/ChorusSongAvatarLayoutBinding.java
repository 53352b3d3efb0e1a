/*
 * Binds the chorus_song_avatar_layout: a LinearLayout root with a RelativeLayout, two AvatarViews
 * and four TextViews, all exposed as public final fields. bind looks up the seven children in a
 * fixed order and throws with the first missing view's resource name. Otherwise it builds the
 * binding through the private constructor, and both inflate overloads end in bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ChorusSongAvatarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from the avatar_layout id. Like every child field here, it is set once in the
     * constructor and never reassigned.
     */
    @NonNull
    public final RelativeLayout avatarLayout;

    @NonNull
    public final TextView playInfoFocus1;

    @NonNull
    public final TextView playInfoFocus2;

    @NonNull
    public final TextView playInfoName1;

    @NonNull
    public final TextView playInfoName2;

    @NonNull
    public final AvatarView playerAvatarview1;

    @NonNull
    public final AvatarView playerAvatarview2;

    /**
     * The constructor is private, so every instance comes from bind with all seven views found.
     */
    private ChorusSongAvatarLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout avatarLayout, @NonNull TextView playInfoFocus1,
            @NonNull TextView playInfoFocus2, @NonNull TextView playInfoName1,
            @NonNull TextView playInfoName2, @NonNull AvatarView playerAvatarview1,
            @NonNull AvatarView playerAvatarview2) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.playInfoFocus1 = playInfoFocus1;
        this.playInfoFocus2 = playInfoFocus2;
        this.playInfoName1 = playInfoName1;
        this.playInfoName2 = playInfoName2;
        this.playerAvatarview1 = playerAvatarview1;
        this.playerAvatarview2 = playerAvatarview2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChorusSongAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChorusSongAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. If attachToParent is true, the root is added to parent by
        // hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.chorus_song_avatar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChorusSongAvatarLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            // The lookups run avatar_layout, play_info_focus1, play_info_focus2, play_info_name1,
            // play_info_name2, player_avatarview1, player_avatarview2. The first null stops the
            // search, so only that id is reported.
            RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, R.id.avatar_layout);
            if (avatarLayout == null) {
                id = R.id.avatar_layout;
                break missingId;
            }
            TextView playInfoFocus1 = ViewBindings.findChildViewById(rootView, R.id.play_info_focus1);
            if (playInfoFocus1 == null) {
                id = R.id.play_info_focus1;
                break missingId;
            }
            TextView playInfoFocus2 = ViewBindings.findChildViewById(rootView, R.id.play_info_focus2);
            if (playInfoFocus2 == null) {
                id = R.id.play_info_focus2;
                break missingId;
            }
            // Each numbered field is bound from the id with the same suffix, e.g. play_info_name2
            // fills playInfoName2. Both candidates are TextViews, so a swapped suffix would
            // compile and bind the wrong view without any error.
            TextView playInfoName1 = ViewBindings.findChildViewById(rootView, R.id.play_info_name1);
            if (playInfoName1 == null) {
                id = R.id.play_info_name1;
                break missingId;
            }
            TextView playInfoName2 = ViewBindings.findChildViewById(rootView, R.id.play_info_name2);
            if (playInfoName2 == null) {
                id = R.id.play_info_name2;
                break missingId;
            }
            AvatarView playerAvatarview1 = ViewBindings.findChildViewById(rootView, R.id.player_avatarview1);
            if (playerAvatarview1 == null) {
                id = R.id.player_avatarview1;
                break missingId;
            }
            AvatarView playerAvatarview2 = ViewBindings.findChildViewById(rootView, R.id.player_avatarview2);
            if (playerAvatarview2 == null) {
                id = R.id.player_avatarview2;
                break missingId;
            }
            // Reached only when all seven lookups succeeded. The root must be a LinearLayout, or
            // the cast throws.
            return new ChorusSongAvatarLayoutBinding((LinearLayout) rootView, avatarLayout,
                    playInfoFocus1, playInfoFocus2, playInfoName1, playInfoName2, playerAvatarview1,
                    playerAvatarview2);
        }
        // id is set by whichever break led here and becomes the resource name in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
