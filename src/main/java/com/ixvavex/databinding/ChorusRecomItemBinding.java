/*
 * Binds the chorus_recom_item layout: a RelativeLayout root with a Button, an AvatarView, a
 * LinearLayout and three TextViews, each exposed as a public final field. bind finds all six
 * children by id in a fixed order, then builds the binding through the private constructor. The
 * first failed lookup stops the search and throws with that view's resource name. Both inflate
 * overloads end in bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ChorusRecomItemBinding implements ViewBinding {
    /**
     * getRoot returns this field typed as RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button chorusInfoBtn;

    @NonNull
    public final AvatarView rankItemIcon;

    @NonNull
    public final TextView rankItemNum;

    @NonNull
    public final LinearLayout rankItemNumLayout;

    @NonNull
    public final TextView tvSingTotal;

    @NonNull
    public final TextView tvSongName;

    /**
     * Only bind calls this constructor, after all six lookups succeed, which keeps every field
     * non-null.
     */
    private ChorusRecomItemBinding(@NonNull RelativeLayout rootView,
            @NonNull Button chorusInfoBtn, @NonNull AvatarView rankItemIcon,
            @NonNull TextView rankItemNum, @NonNull LinearLayout rankItemNumLayout,
            @NonNull TextView tvSingTotal, @NonNull TextView tvSongName) {
        this.rootView = rootView;
        this.chorusInfoBtn = chorusInfoBtn;
        this.rankItemIcon = rankItemIcon;
        this.rankItemNum = rankItemNum;
        this.rankItemNumLayout = rankItemNumLayout;
        this.tvSingTotal = tvSingTotal;
        this.tvSongName = tvSongName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChorusRecomItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChorusRecomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout params here. Attaching, if requested,
        // follows separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.chorus_recom_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChorusRecomItemBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            // The order is chorus_info_btn, rank_item_icon, rank_item_num, rank_item_num_layout,
            // tv_sing_total, tv_songName. A layout missing only tv_songName therefore fails after
            // five successful lookups, reporting that id alone.
            Button chorusInfoBtn = ViewBindings.findChildViewById(rootView, R.id.chorus_info_btn);
            if (chorusInfoBtn == null) {
                id = R.id.chorus_info_btn;
                break missingId;
            }
            AvatarView rankItemIcon = ViewBindings.findChildViewById(rootView, R.id.rank_item_icon);
            if (rankItemIcon == null) {
                id = R.id.rank_item_icon;
                break missingId;
            }
            TextView rankItemNum = ViewBindings.findChildViewById(rootView, R.id.rank_item_num);
            if (rankItemNum == null) {
                id = R.id.rank_item_num;
                break missingId;
            }
            LinearLayout rankItemNumLayout = ViewBindings.findChildViewById(rootView, R.id.rank_item_num_layout);
            if (rankItemNumLayout == null) {
                id = R.id.rank_item_num_layout;
                break missingId;
            }
            TextView tvSingTotal = ViewBindings.findChildViewById(rootView, R.id.tv_sing_total);
            if (tvSingTotal == null) {
                id = R.id.tv_sing_total;
                break missingId;
            }
            // The resource id is tv_songName in mixed case, while the field is tvSongName.
            // Changing the id in the layout means changing both this lookup and the id assignment
            // below.
            TextView tvSongName = ViewBindings.findChildViewById(rootView, R.id.tv_songName);
            if (tvSongName == null) {
                id = R.id.tv_songName;
                break missingId;
            }
            // The root is cast only after every child was found, so a wrong root type surfaces as
            // a ClassCastException, not as a missing-view error.
            return new ChorusRecomItemBinding((RelativeLayout) rootView, chorusInfoBtn,
                    rankItemIcon, rankItemNum, rankItemNumLayout, tvSingTotal, tvSongName);
        }
        // id holds the id set just before whichever break was taken, and is turned into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
