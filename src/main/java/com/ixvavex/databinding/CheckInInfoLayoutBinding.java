/*
 * Binds the check_in_info_layout: a LinearLayout root with three TextViews bound from
 * user_info_address, user_info_age and user_info_checkin_info. bind looks them up in a fixed order
 * and stops at the first absent one, so the exception names only that first missing id, even if
 * later ones are missing too. Both inflate overloads create the tree and then call bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class CheckInInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView userInfoAddress;

    @NonNull
    public final TextView userInfoAge;

    @NonNull
    public final TextView userInfoCheckinInfo;

    /**
     * The constructor is private and only bind calls it, so every field comes from a successful
     * lookup.
     */
    private CheckInInfoLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView userInfoAddress, @NonNull TextView userInfoAge,
            @NonNull TextView userInfoCheckinInfo) {
        this.rootView = rootView;
        this.userInfoAddress = userInfoAddress;
        this.userInfoAge = userInfoAge;
        this.userInfoCheckinInfo = userInfoCheckinInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckInInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckInInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.check_in_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckInInfoLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            // The lookups run address, then age, then check-in info. If both age and check-in info
            // are absent, id ends as user_info_age and the third lookup never runs.
            TextView userInfoAddress = ViewBindings.findChildViewById(rootView, R.id.user_info_address);
            if (userInfoAddress == null) {
                id = R.id.user_info_address;
                break missingId;
            }
            TextView userInfoAge = ViewBindings.findChildViewById(rootView, R.id.user_info_age);
            if (userInfoAge == null) {
                id = R.id.user_info_age;
                break missingId;
            }
            TextView userInfoCheckinInfo = ViewBindings.findChildViewById(rootView, R.id.user_info_checkin_info);
            if (userInfoCheckinInfo == null) {
                id = R.id.user_info_checkin_info;
                break missingId;
            }
            // Reached only when all three lookups found a view. The root must be a LinearLayout,
            // or this cast throws.
            return new CheckInInfoLayoutBinding((LinearLayout) rootView, userInfoAddress,
                    userInfoAge, userInfoCheckinInfo);
        }
        // Every path here comes through a break that assigned id just before it, so id is always
        // definitely set at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
