/*
 * Binds the item_recom_focous layout, a LinearLayout root holding a Button, an AvatarView and four
 * TextViews. The inflate overloads create the view tree and pass it to bind. bind looks up
 * btn_add_focus, icon, tv_desc, tv_fans_num, tv_focused and tv_name in that order, and constructs
 * an instance only when all six are present. Otherwise it throws NullPointerException with the
 * first missing id's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemRecomFocousBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, which bind's cast guarantees.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnAddFocus and tvFocused are separate views bound to separate ids, so each must exist in
     * the layout even if only one is shown at a time.
     */
    @NonNull
    public final Button btnAddFocus;

    @NonNull
    public final AvatarView icon;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvFansNum;

    @NonNull
    public final TextView tvFocused;

    @NonNull
    public final TextView tvName;

    /**
     * Private; bind calls it only after all six lookups have succeeded.
     */
    private ItemRecomFocousBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddFocus,
            @NonNull AvatarView icon, @NonNull TextView tvDesc, @NonNull TextView tvFansNum,
            @NonNull TextView tvFocused, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnAddFocus = btnAddFocus;
        this.icon = icon;
        this.tvDesc = tvDesc;
        this.tvFansNum = tvFansNum;
        this.tvFocused = tvFocused;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecomFocousBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecomFocousBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root. parent is used only for layout params.
        View root = inflater.inflate(R.layout.item_recom_focous, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecomFocousBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Each failed check breaks to the throw. The constructor runs only after all six children
        // are found.
        missingId: {
            id = R.id.btn_add_focus;
            Button btnAddFocus = ViewBindings.findChildViewById(rootView, id);
            if (btnAddFocus == null) {
                break missingId;
            }

            id = R.id.icon;
            // An id-matching view that is not an AvatarView makes this assignment throw
            // ClassCastException instead of breaking out.
            AvatarView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_fans_num;
            TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
            if (tvFansNum == null) {
                break missingId;
            }

            id = R.id.tv_focused;
            TextView tvFocused = ViewBindings.findChildViewById(rootView, id);
            if (tvFocused == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemRecomFocousBinding((LinearLayout) rootView, btnAddFocus, icon, tvDesc,
                    tvFansNum, tvFocused, tvName);
        }
        // Example: if tv_fans_num is missing, the first three lookups succeed, id holds
        // R.id.tv_fans_num, and tv_focused and tv_name are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
