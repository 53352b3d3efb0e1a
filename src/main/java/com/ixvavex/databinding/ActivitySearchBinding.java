/*
 * Binds the view tree of the activity_search layout to twenty-three typed, public, final fields,
 * so callers can reach each named child without looking it up again. Either inflate method builds
 * the tree from the layout resource and passes its root to bind. bind looks up every child by id
 * in a fixed order and calls the private constructor only when all of them are found. The first
 * missing child ends binding with a NullPointerException that names its resource, so a returned
 * binding never holds a null field. Beyond those references the binding keeps no state, and
 * getRoot returns the view it was built from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivitySearchBinding implements ViewBinding {
    /**
     * Private and final; callers reach the root only through getRoot, which the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is set once by the constructor from a lookup that succeeded in bind,
     * so none is null on a returned binding. The references cannot be reassigned, but the views
     * they point to stay mutable.
     */
    @NonNull
    public final ActionBarView actionbarView;

    @NonNull
    public final HappyButton btnChorusBase;

    @NonNull
    public final HappyButton btnClearHistory;

    @NonNull
    public final HappyButton btnMenu;

    @NonNull
    public final HappyButton btnSearchFamily;

    @NonNull
    public final HappyButton btnSearchMelody;

    @NonNull
    public final HappyButton btnSearchRoom;

    @NonNull
    public final HappyButton btnSearchTopic;

    @NonNull
    public final HappyButton btnSearchUser;

    @NonNull
    public final HappyButton btnSearchWork;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final AppCompatImageButton ibClose;

    /**
     * Two fields share this ConsecutiveScrollerLayout type, so they differ only by the id each was
     * found under: layout_content here and layout_empty_search below.
     */
    @NonNull
    public final ConsecutiveScrollerLayout layoutContent;

    @NonNull
    public final ConsecutiveScrollerLayout layoutEmptySearch;

    @NonNull
    public final LinearLayout layoutHistoryTitle;

    @NonNull
    public final RecyclerView rvGroupChats;

    @NonNull
    public final RecyclerView rvHotTopic;

    @NonNull
    public final RecyclerView rvSearchHistory;

    @NonNull
    public final RecyclerView rvSingFriends;

    @NonNull
    public final RecyclerView rvSubscribeSongs;

    @NonNull
    public final AppCompatTextView tvTopicTitle;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null. Nine arguments are HappyButton and five are RecyclerView, so two swapped arguments of
     * the same type would still compile. The order must match the call in bind exactly.
     */
    private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarView actionbarView,
            @NonNull HappyButton btnChorusBase, @NonNull HappyButton btnClearHistory,
            @NonNull HappyButton btnMenu, @NonNull HappyButton btnSearchFamily,
            @NonNull HappyButton btnSearchMelody, @NonNull HappyButton btnSearchRoom,
            @NonNull HappyButton btnSearchTopic, @NonNull HappyButton btnSearchUser,
            @NonNull HappyButton btnSearchWork, @NonNull CardView cvSearch,
            @NonNull AppCompatEditText etSearch, @NonNull FrameLayout fragmentContainer,
            @NonNull AppCompatImageButton ibClose, @NonNull ConsecutiveScrollerLayout layoutContent,
            @NonNull ConsecutiveScrollerLayout layoutEmptySearch,
            @NonNull LinearLayout layoutHistoryTitle, @NonNull RecyclerView rvGroupChats,
            @NonNull RecyclerView rvHotTopic, @NonNull RecyclerView rvSearchHistory,
            @NonNull RecyclerView rvSingFriends, @NonNull RecyclerView rvSubscribeSongs,
            @NonNull AppCompatTextView tvTopicTitle) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.btnChorusBase = btnChorusBase;
        this.btnClearHistory = btnClearHistory;
        this.btnMenu = btnMenu;
        this.btnSearchFamily = btnSearchFamily;
        this.btnSearchMelody = btnSearchMelody;
        this.btnSearchRoom = btnSearchRoom;
        this.btnSearchTopic = btnSearchTopic;
        this.btnSearchUser = btnSearchUser;
        this.btnSearchWork = btnSearchWork;
        this.cvSearch = cvSearch;
        this.etSearch = etSearch;
        this.fragmentContainer = fragmentContainer;
        this.ibClose = ibClose;
        this.layoutContent = layoutContent;
        this.layoutEmptySearch = layoutEmptySearch;
        this.layoutHistoryTitle = layoutHistoryTitle;
        this.rvGroupChats = rvGroupChats;
        this.rvHotTopic = rvHotTopic;
        this.rvSearchHistory = rvSearchHistory;
        this.rvSingFriends = rvSingFriends;
        this.rvSubscribeSongs = rvSubscribeSongs;
        this.tvTopicTitle = tvTopicTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind, already cast to ConstraintLayout, so the
        // caller needs no further cast.
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent. The inflater then has no parent from which to build layout params for
        // the root element, and the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the inflated root rather
        // than the parent. When a parent is given, it still supplies layout params of its own
        // type.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // Attaching is done by hand after inflation. parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a child is missing, the root is already inside
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any view tree that contains this layout's ids, not only one built by inflate.
     * rootView itself must be a ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child and reports its id.
        int id;
        missingId: {
            // id is assigned before each lookup so that on a break it still holds the id that
            // failed. Lookups run in field order, so when several views are missing only the first
            // is reported. For example, with both btn_menu and et_search absent, the message names
            // btn_menu.
            id = R.id.actionbar_view;
            // findChildViewById returns its result as whatever view type the variable declares. A
            // view that has this id but a different class therefore fails here with a
            // ClassCastException, not with the missing-view message.
            ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.btn_chorus_base;
            HappyButton btnChorusBase = ViewBindings.findChildViewById(rootView, id);
            if (btnChorusBase == null) {
                break missingId;
            }

            id = R.id.btn_clear_history;
            HappyButton btnClearHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnClearHistory == null) {
                break missingId;
            }

            id = R.id.btn_menu;
            HappyButton btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btn_search_family;
            HappyButton btnSearchFamily = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchFamily == null) {
                break missingId;
            }

            id = R.id.btn_search_melody;
            HappyButton btnSearchMelody = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchMelody == null) {
                break missingId;
            }

            id = R.id.btn_search_room;
            HappyButton btnSearchRoom = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchRoom == null) {
                break missingId;
            }

            id = R.id.btn_search_topic;
            HappyButton btnSearchTopic = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchTopic == null) {
                break missingId;
            }

            id = R.id.btn_search_user;
            HappyButton btnSearchUser = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchUser == null) {
                break missingId;
            }

            id = R.id.btn_search_work;
            HappyButton btnSearchWork = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchWork == null) {
                break missingId;
            }

            id = R.id.cv_search;
            CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
            if (cvSearch == null) {
                break missingId;
            }

            id = R.id.et_search;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.ib_close;
            AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.layout_content;
            ConsecutiveScrollerLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_empty_search;
            ConsecutiveScrollerLayout layoutEmptySearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptySearch == null) {
                break missingId;
            }

            id = R.id.layout_history_title;
            LinearLayout layoutHistoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutHistoryTitle == null) {
                break missingId;
            }

            id = R.id.rv_group_chats;
            RecyclerView rvGroupChats = ViewBindings.findChildViewById(rootView, id);
            if (rvGroupChats == null) {
                break missingId;
            }

            id = R.id.rv_hot_topic;
            RecyclerView rvHotTopic = ViewBindings.findChildViewById(rootView, id);
            if (rvHotTopic == null) {
                break missingId;
            }

            id = R.id.rv_search_history;
            RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchHistory == null) {
                break missingId;
            }

            id = R.id.rv_sing_friends;
            RecyclerView rvSingFriends = ViewBindings.findChildViewById(rootView, id);
            if (rvSingFriends == null) {
                break missingId;
            }

            id = R.id.rv_subscribe_songs;
            RecyclerView rvSubscribeSongs = ViewBindings.findChildViewById(rootView, id);
            if (rvSubscribeSongs == null) {
                break missingId;
            }

            id = R.id.tv_topic_title;
            AppCompatTextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups succeeded. The cast of the root runs
            // last, so a root that is not a ConstraintLayout fails with a ClassCastException even
            // when every child exists.
            return new ActivitySearchBinding((ConstraintLayout) rootView, actionbarView,
                    btnChorusBase, btnClearHistory, btnMenu, btnSearchFamily, btnSearchMelody,
                    btnSearchRoom, btnSearchTopic, btnSearchUser, btnSearchWork, cvSearch,
                    etSearch, fragmentContainer, ibClose, layoutContent, layoutEmptySearch,
                    layoutHistoryTitle, rvGroupChats, rvHotTopic, rvSearchHistory, rvSingFriends,
                    rvSubscribeSongs, tvTopicTitle);
        }
        // Reached only through a break. getResourceName turns the numeric id left from the failed
        // lookup into its readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails at bind time rather than at first use. The message carries the full
        // resource name, for example "Missing required view with ID: com.ixvavex:id/btn_menu".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
