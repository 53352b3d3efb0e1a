/*
 * Holds typed references to the views of the dialog_sign_in layout, plus a nested
 * LoadingSimpleBinding for the included loading view. The inflate overloads build the tree from
 * that layout and delegate to bind. bind looks children up by id one at a time and collects them
 * into the private constructor. Most lookups are required: the first one that returns null ends
 * binding with a NullPointerException naming that id. Four views (hLine, ivBackground,
 * layoutContent, llBottomLayout) are looked up without a check and may be null in the result. The
 * root is cast to ConstraintLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

    /**
     * Forty-one fields are set once by the constructor. Argument order there and in bind's final
     * call must match field by field.
     */
    public final class DialogSignInBinding implements ViewBinding {
        /**
         * Private and returned as a ConstraintLayout by getRoot.
         */
        @NonNull
        private final ConstraintLayout rootView;

        /**
         * Typed as HappyButton, so callers can use that class's own methods without casting.
         */
        @NonNull
        public final HappyButton btnSignIn;

        @NonNull
        public final FrameLayout flRewardsList;

        /**
         * May be null because bind does not require it. Callers must check before use.
         */
        @Nullable
        public final View hLine;

        /**
         * First of three image views in the 3-numbered group. bind requires all three, so a layout
         * missing any one of them cannot be bound.
         */
        @NonNull
        public final ImageView iv3Gift1;

        @NonNull
        public final ImageView iv3Gift2;

        @NonNull
        public final ImageView iv3Gift3;

        /**
         * First of five image views in the 5-numbered group. bind requires all five, each looked
         * up separately.
         */
        @NonNull
        public final ImageView iv5Gift1;

        @NonNull
        public final ImageView iv5Gift2;

        @NonNull
        public final ImageView iv5Gift3;

        @NonNull
        public final ImageView iv5Gift4;

        @NonNull
        public final ImageView iv5Gift5;

        /**
         * Optional, like hLine: null when the tree has no iv_background child.
         */
        @Nullable
        public final AppCompatImageView ivBackground;

        /**
         * ivClose, ivDate and ivSignInFont are typed as plain View, so only View methods are
         * available on them without a cast.
         */
        @NonNull
        public final View ivClose;

        @NonNull
        public final View ivDate;

        @NonNull
        public final View ivSignInFont;

        /**
         * Optional CardView; null when layout_content is absent.
         */
        @Nullable
        public final CardView layoutContent;

        @NonNull
        public final LinearLayout ll3Count;

        @NonNull
        public final LinearLayout ll5Count;

        /**
         * Optional; null when ll_bottom_layout is absent.
         */
        @Nullable
        public final LinearLayout llBottomLayout;

        @NonNull
        public final LinearLayout llContentLayout;

        /**
         * Not a view itself but a binding whose root is the child with id loading. Its own
         * children are resolved by LoadingSimpleBinding.bind from that subtree.
         */
        @NonNull
        public final LoadingSimpleBinding loading;

        /**
         * tv3Count1 to tv3Count3 and tv3GiftMore1 to tv3GiftMore3 are each required and checked
         * one by one in bind.
         */
        @NonNull
        public final TextView tv3Count1;

        @NonNull
        public final TextView tv3Count2;

        @NonNull
        public final TextView tv3Count3;

        @NonNull
        public final TextView tv3GiftMore1;

        @NonNull
        public final TextView tv3GiftMore2;

        @NonNull
        public final TextView tv3GiftMore3;

        /**
         * tv5Count1 to tv5Count5 and tv5GiftMore1 to tv5GiftMore5 are required in the same way.
         */
        @NonNull
        public final TextView tv5Count1;

        @NonNull
        public final TextView tv5Count2;

        @NonNull
        public final TextView tv5Count3;

        @NonNull
        public final TextView tv5Count4;

        @NonNull
        public final TextView tv5Count5;

        @NonNull
        public final TextView tv5GiftMore1;

        @NonNull
        public final TextView tv5GiftMore2;

        @NonNull
        public final TextView tv5GiftMore3;

        @NonNull
        public final TextView tv5GiftMore4;

        @NonNull
        public final TextView tv5GiftMore5;

        @NonNull
        public final TextView tvNoDatas;

        /**
         * AppCompatTextView, like tvSignTxt, so AppCompat text features are reachable through the
         * field type.
         */
        @NonNull
        public final AppCompatTextView tvSignCountTxt;

        @NonNull
        public final AppCompatTextView tvSignTxt;

        /**
         * Private, so only bind creates instances. Many parameters share a type, so swapping two
         * TextView or ImageView arguments in bind's call would still compile but assign views to
         * the wrong fields.
         */
        private DialogSignInBinding(@NonNull ConstraintLayout rootView, @NonNull HappyButton btnSignIn,
                                    @NonNull FrameLayout flRewardsList, @Nullable View hLine, @NonNull ImageView iv3Gift1,
                                    @NonNull ImageView iv3Gift2, @NonNull ImageView iv3Gift3,
                                    @NonNull ImageView iv5Gift1, @NonNull ImageView iv5Gift2,
                                    @NonNull ImageView iv5Gift3, @NonNull ImageView iv5Gift4,
                                    @NonNull ImageView iv5Gift5, @Nullable AppCompatImageView ivBackground,
                                    @NonNull View ivClose, @NonNull View ivDate, @NonNull View ivSignInFont,
                                    @Nullable CardView layoutContent, @NonNull LinearLayout ll3Count,
                                    @NonNull LinearLayout ll5Count, @Nullable LinearLayout llBottomLayout,
                                    @NonNull LinearLayout llContentLayout, @NonNull LoadingSimpleBinding loading,
                                    @NonNull TextView tv3Count1, @NonNull TextView tv3Count2,
                                    @NonNull TextView tv3Count3, @NonNull TextView tv3GiftMore1,
                                    @NonNull TextView tv3GiftMore2, @NonNull TextView tv3GiftMore3,
                                    @NonNull TextView tv5Count1, @NonNull TextView tv5Count2,
                                    @NonNull TextView tv5Count3, @NonNull TextView tv5Count4,
                                    @NonNull TextView tv5Count5, @NonNull TextView tv5GiftMore1,
                                    @NonNull TextView tv5GiftMore2, @NonNull TextView tv5GiftMore3,
                                    @NonNull TextView tv5GiftMore4, @NonNull TextView tv5GiftMore5,
                                    @NonNull TextView tvNoDatas, @NonNull AppCompatTextView tvSignCountTxt,
                                    @NonNull AppCompatTextView tvSignTxt) {
            this.rootView = rootView;
            this.btnSignIn = btnSignIn;
            this.flRewardsList = flRewardsList;
            // Stores null as-is when the optional view was not found; nothing here substitutes a
            // placeholder.
            this.hLine = hLine;
            this.iv3Gift1 = iv3Gift1;
            this.iv3Gift2 = iv3Gift2;
            this.iv3Gift3 = iv3Gift3;
            this.iv5Gift1 = iv5Gift1;
            this.iv5Gift2 = iv5Gift2;
            this.iv5Gift3 = iv5Gift3;
            this.iv5Gift4 = iv5Gift4;
            this.iv5Gift5 = iv5Gift5;
            this.ivBackground = ivBackground;
            this.ivClose = ivClose;
            this.ivDate = ivDate;
            this.ivSignInFont = ivSignInFont;
            this.layoutContent = layoutContent;
            this.ll3Count = ll3Count;
            this.ll5Count = ll5Count;
            this.llBottomLayout = llBottomLayout;
            this.llContentLayout = llContentLayout;
            // Stores the nested binding object, not the raw loading view that bind found.
            this.loading = loading;
            this.tv3Count1 = tv3Count1;
            this.tv3Count2 = tv3Count2;
            this.tv3Count3 = tv3Count3;
            this.tv3GiftMore1 = tv3GiftMore1;
            this.tv3GiftMore2 = tv3GiftMore2;
            this.tv3GiftMore3 = tv3GiftMore3;
            this.tv5Count1 = tv5Count1;
            this.tv5Count2 = tv5Count2;
            this.tv5Count3 = tv5Count3;
            this.tv5Count4 = tv5Count4;
            this.tv5Count5 = tv5Count5;
            this.tv5GiftMore1 = tv5GiftMore1;
            this.tv5GiftMore2 = tv5GiftMore2;
            this.tv5GiftMore3 = tv5GiftMore3;
            this.tv5GiftMore4 = tv5GiftMore4;
            this.tv5GiftMore5 = tv5GiftMore5;
            this.tvNoDatas = tvNoDatas;
            this.tvSignCountTxt = tvSignCountTxt;
            this.tvSignTxt = tvSignTxt;
        }

        @Override
        @NonNull
        public ConstraintLayout getRoot() {
            return this.rootView;
        }

        @NonNull
        public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
            // Uses a null parent and no attachment. The root's layout_* attributes from XML are
            // therefore not applied until a parent assigns layout params.
            return inflate(inflater, null, false);
        }

        @NonNull
        public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
            // Always inflates without attaching, so the returned view is the layout root that bind
            // expects. With attachToParent true, the root is then added to parent, which must be
            // non-null.
            View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
            if (attachToParent)
                parent.addView(root);
            return bind(root);
        }

        @NonNull
        public static DialogSignInBinding bind(@NonNull View rootView) {
            // Required children are looked up in turn and the first missing one is reported by its resource name;
            // hLine, ivBackground, layoutContent and llBottomLayout are optional and may stay null.
            int id = R.id.btn_sign_in;
            // A failed required lookup breaks out of this block with id still set to the failing
            // id. For example, if every view up to iv_5_gift_2 is found but iv_5_gift_3 is not, id
            // is R.id.iv_5_gift_3 when the error message is built.
            missingId: {
                HappyButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
                if (btnSignIn == null)
                    break missingId;
                id = R.id.fl_rewards_list;
                FrameLayout flRewardsList = ViewBindings.findChildViewById(rootView, id);
                if (flRewardsList == null)
                    break missingId;
                // The id is passed directly and the id variable is left untouched, so a missing
                // optional view never ends binding and never changes which id a later failure
                // reports.
                View hLine = ViewBindings.findChildViewById(rootView, R.id.h_line);
                id = R.id.iv_3_gift_1;
                ImageView iv3Gift1 = ViewBindings.findChildViewById(rootView, id);
                if (iv3Gift1 == null)
                    break missingId;
                id = R.id.iv_3_gift_2;
                ImageView iv3Gift2 = ViewBindings.findChildViewById(rootView, id);
                if (iv3Gift2 == null)
                    break missingId;
                id = R.id.iv_3_gift_3;
                ImageView iv3Gift3 = ViewBindings.findChildViewById(rootView, id);
                if (iv3Gift3 == null)
                    break missingId;
                id = R.id.iv_5_gift_1;
                ImageView iv5Gift1 = ViewBindings.findChildViewById(rootView, id);
                if (iv5Gift1 == null)
                    break missingId;
                id = R.id.iv_5_gift_2;
                ImageView iv5Gift2 = ViewBindings.findChildViewById(rootView, id);
                if (iv5Gift2 == null)
                    break missingId;
                id = R.id.iv_5_gift_3;
                ImageView iv5Gift3 = ViewBindings.findChildViewById(rootView, id);
                if (iv5Gift3 == null)
                    break missingId;
                id = R.id.iv_5_gift_4;
                ImageView iv5Gift4 = ViewBindings.findChildViewById(rootView, id);
                if (iv5Gift4 == null)
                    break missingId;
                id = R.id.iv_5_gift_5;
                ImageView iv5Gift5 = ViewBindings.findChildViewById(rootView, id);
                if (iv5Gift5 == null)
                    break missingId;
                // Optional lookup like hLine: a null result is kept and binding continues.
                AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.iv_background);
                id = R.id.iv_close;
                View ivClose = ViewBindings.findChildViewById(rootView, id);
                if (ivClose == null)
                    break missingId;
                id = R.id.iv_date;
                View ivDate = ViewBindings.findChildViewById(rootView, id);
                if (ivDate == null)
                    break missingId;
                id = R.id.iv_sign_in_font;
                View ivSignInFont = ViewBindings.findChildViewById(rootView, id);
                if (ivSignInFont == null)
                    break missingId;
                // Optional; a missing layout_content leaves the field null and does not break.
                CardView layoutContent = ViewBindings.findChildViewById(rootView, R.id.layout_content);
                id = R.id.ll_3_count;
                LinearLayout ll3Count = ViewBindings.findChildViewById(rootView, id);
                if (ll3Count == null)
                    break missingId;
                id = R.id.ll_5_count;
                LinearLayout ll5Count = ViewBindings.findChildViewById(rootView, id);
                if (ll5Count == null)
                    break missingId;
                // Optional; the next required lookup resets id, so this view is never named in an
                // error.
                LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_layout);
                id = R.id.ll_content_layout;
                LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
                if (llContentLayout == null)
                    break missingId;
                id = R.id.loading;
                // Found as a plain View first, so a missing include is reported by its own id
                // before any nested binding is attempted.
                View loading = ViewBindings.findChildViewById(rootView, id);
                if (loading == null)
                    break missingId;
                // Runs only once the loading view exists, binding the nested layout from that
                // subtree rather than from rootView.
                LoadingSimpleBinding binding_loading = LoadingSimpleBinding.bind(loading);
                id = R.id.tv_3_count_1;
                TextView tv3Count1 = ViewBindings.findChildViewById(rootView, id);
                if (tv3Count1 == null)
                    break missingId;
                id = R.id.tv_3_count_2;
                TextView tv3Count2 = ViewBindings.findChildViewById(rootView, id);
                if (tv3Count2 == null)
                    break missingId;
                id = R.id.tv_3_count_3;
                TextView tv3Count3 = ViewBindings.findChildViewById(rootView, id);
                if (tv3Count3 == null)
                    break missingId;
                id = R.id.tv_3_gift_more_1;
                TextView tv3GiftMore1 = ViewBindings.findChildViewById(rootView, id);
                if (tv3GiftMore1 == null)
                    break missingId;
                id = R.id.tv_3_gift_more_2;
                TextView tv3GiftMore2 = ViewBindings.findChildViewById(rootView, id);
                if (tv3GiftMore2 == null)
                    break missingId;
                id = R.id.tv_3_gift_more_3;
                TextView tv3GiftMore3 = ViewBindings.findChildViewById(rootView, id);
                if (tv3GiftMore3 == null)
                    break missingId;
                id = R.id.tv_5_count_1;
                TextView tv5Count1 = ViewBindings.findChildViewById(rootView, id);
                if (tv5Count1 == null)
                    break missingId;
                id = R.id.tv_5_count_2;
                TextView tv5Count2 = ViewBindings.findChildViewById(rootView, id);
                if (tv5Count2 == null)
                    break missingId;
                id = R.id.tv_5_count_3;
                TextView tv5Count3 = ViewBindings.findChildViewById(rootView, id);
                if (tv5Count3 == null)
                    break missingId;
                id = R.id.tv_5_count_4;
                TextView tv5Count4 = ViewBindings.findChildViewById(rootView, id);
                if (tv5Count4 == null)
                    break missingId;
                id = R.id.tv_5_count_5;
                TextView tv5Count5 = ViewBindings.findChildViewById(rootView, id);
                if (tv5Count5 == null)
                    break missingId;
                id = R.id.tv_5_gift_more_1;
                TextView tv5GiftMore1 = ViewBindings.findChildViewById(rootView, id);
                if (tv5GiftMore1 == null)
                    break missingId;
                id = R.id.tv_5_gift_more_2;
                TextView tv5GiftMore2 = ViewBindings.findChildViewById(rootView, id);
                if (tv5GiftMore2 == null)
                    break missingId;
                id = R.id.tv_5_gift_more_3;
                TextView tv5GiftMore3 = ViewBindings.findChildViewById(rootView, id);
                if (tv5GiftMore3 == null)
                    break missingId;
                id = R.id.tv_5_gift_more_4;
                TextView tv5GiftMore4 = ViewBindings.findChildViewById(rootView, id);
                if (tv5GiftMore4 == null)
                    break missingId;
                id = R.id.tv_5_gift_more_5;
                TextView tv5GiftMore5 = ViewBindings.findChildViewById(rootView, id);
                if (tv5GiftMore5 == null)
                    break missingId;
                // tvNoDatas and the two AppCompatTextView lookups after it are required, like the
                // gift text views.
                id = R.id.tv_no_datas;
                TextView tvNoDatas = ViewBindings.findChildViewById(rootView, id);
                if (tvNoDatas == null)
                    break missingId;
                id = R.id.tv_sign_count_txt;
                AppCompatTextView tvSignCountTxt = ViewBindings.findChildViewById(rootView, id);
                if (tvSignCountTxt == null)
                    break missingId;
                id = R.id.tv_sign_txt;
                AppCompatTextView tvSignTxt = ViewBindings.findChildViewById(rootView, id);
                if (tvSignTxt == null)
                    break missingId;
                // The cast requires the layout's top element to be a ConstraintLayout; another
                // type fails here with a ClassCastException. The arguments are listed in
                // constructor order, with binding_loading in the loading position.
                return new DialogSignInBinding((ConstraintLayout)rootView, btnSignIn, flRewardsList, hLine, iv3Gift1,
                        iv3Gift2, iv3Gift3, iv5Gift1, iv5Gift2, iv5Gift3, iv5Gift4, iv5Gift5, ivBackground, ivClose,
                        ivDate, ivSignInFont, layoutContent, ll3Count, ll5Count, llBottomLayout, llContentLayout,
                        binding_loading, tv3Count1, tv3Count2, tv3Count3, tv3GiftMore1, tv3GiftMore2, tv3GiftMore3,
                        tv5Count1, tv5Count2, tv5Count3, tv5Count4, tv5Count5, tv5GiftMore1, tv5GiftMore2, tv5GiftMore3,
                        tv5GiftMore4, tv5GiftMore5, tvNoDatas, tvSignCountTxt, tvSignTxt);
            }
            // Reached only through a break, when id holds the first required id whose lookup
            // returned null.
            String resourceName = rootView.getResources().getResourceName(id);
            // Surfaces a layout and binding mismatch at bind time rather than later as a null
            // field.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
