/*
 * Binds the item_room_background_store layout, a ConstraintLayout with an animated background in a
 * card, a buy button, a description container, and name and price texts. inflate creates the tree
 * and passes it to bind. bind resolves the six child views by id one at a time and builds the
 * binding only if none is missing; otherwise it throws with the missing resource name. itemLayout
 * is the root cast to ConstraintLayout, so it is the same object getRoot returns.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.widget.HappyButton;

public final class ItemRoomBackgroundStoreBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HappyAnimView avBackground;

    @NonNull
    public final HappyButton btnBuy;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final CardView layoutBackground;

    @NonNull
    public final LinearLayout layoutDesc;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvPrice;

    private ItemRoomBackgroundStoreBinding(@NonNull ConstraintLayout rootView, @NonNull HappyAnimView avBackground,
            @NonNull HappyButton btnBuy, @NonNull ConstraintLayout itemLayout, @NonNull CardView layoutBackground,
            @NonNull LinearLayout layoutDesc, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice) {
        this.rootView = rootView;
        this.avBackground = avBackground;
        this.btnBuy = btnBuy;
        this.itemLayout = itemLayout;
        this.layoutBackground = layoutBackground;
        this.layoutDesc = layoutDesc;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomBackgroundStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, leaving layout params and placement of the returned root
        // to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomBackgroundStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because false is passed to the inflater, the returned view is always the layout's own
        // root. Attaching happens only through the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_room_background_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomBackgroundStoreBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks here with id unchanged, so the message after the block
        // names the first absent view in this order.
        missingId: {
            id = R.id.av_background;
            HappyAnimView avBackground = ViewBindings.findChildViewById(rootView, id);
            if (avBackground == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            HappyButton btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            // The root is not searched for, because the child lookup does not match the root
            // itself, so it is reused by casting. This cast comes after the first two lookups, so
            // if those views are absent, their absence is reported first.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.layout_background;
            CardView layoutBackground = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackground == null) {
                break missingId;
            }

            id = R.id.layout_desc;
            LinearLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
            if (layoutDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            return new ItemRoomBackgroundStoreBinding((ConstraintLayout) rootView, avBackground, btnBuy, itemLayout,
                    layoutBackground, layoutDesc, tvName, tvPrice);
        }
        // The readable resource name, for instance one ending in id/tv_price, replaces the numeric
        // id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
