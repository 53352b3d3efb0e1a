/*
 * Gives typed access to seven child views of the fragment_chat_room_lyric layout, including a
 * DragFrameLayout, a DragChildClickLayout and a ChorusLyricView3, under a FrameLayout root. Both
 * inflate overloads create the view tree and then call bind, while callers that already have an
 * inflated root call bind directly. bind resolves each child by id and builds the object only once
 * all seven are found. The fields are final, so the binding keeps the references it had at bind
 * time.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.songlyric.ChorusLyricView3;
import com.ixvavex.widget.DragChildClickLayout;
import com.ixvavex.widget.DragFrameLayout;

public final class FragmentChatRoomLyricBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the passed view to FrameLayout,
     * so a layout with another root type fails at that cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field below is assigned once from bind's lookups and is never null, because bind
     * throws rather than pass a null child to the constructor.
     */
    @NonNull
    public final DragFrameLayout dlParent;

    @NonNull
    public final AppCompatImageButton ibLyricClose;

    @NonNull
    public final AppCompatImageView ivButtonBg;

    @NonNull
    public final DragChildClickLayout layoutDragChild;

    @NonNull
    public final FrameLayout layoutLyricButton;

    @NonNull
    public final FrameLayout layoutLyricParent;

    @NonNull
    public final ChorusLyricView3 lyricChat;

    /**
     * Private, so bind is the only way to create an instance, and every view has been found before
     * it runs.
     */
    private FragmentChatRoomLyricBinding(@NonNull FrameLayout rootView, @NonNull DragFrameLayout dlParent,
            @NonNull AppCompatImageButton ibLyricClose, @NonNull AppCompatImageView ivButtonBg,
            @NonNull DragChildClickLayout layoutDragChild, @NonNull FrameLayout layoutLyricButton,
            @NonNull FrameLayout layoutLyricParent, @NonNull ChorusLyricView3 lyricChat) {
        this.rootView = rootView;
        this.dlParent = dlParent;
        this.ibLyricClose = ibLyricClose;
        this.ivButtonBg = ivButtonBg;
        this.layoutDragChild = layoutDragChild;
        this.layoutLyricButton = layoutLyricButton;
        this.layoutLyricParent = layoutLyricParent;
        this.lyricChat = lyricChat;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attach, so the root comes back detached and without
     * layout params from any container.
     */
    @NonNull
    public static FragmentChatRoomLyricBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatRoomLyricBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. The addView below attaches it only when asked, so it is
        // added at most once, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_chat_room_lyric, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatRoomLyricBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // id is reassigned before each lookup, so when a break leaves this labelled block it holds
        // the id of the view that was not found. Example: if dl_parent is present but
        // ib_lyric_close is absent, id equals R.id.ib_lyric_close and the five later ids are never
        // searched.
        missingId: {
            id = R.id.dl_parent;
            DragFrameLayout dlParent = ViewBindings.findChildViewById(rootView, id);
            if (dlParent == null) {
                break missingId;
            }

            id = R.id.ib_lyric_close;
            AppCompatImageButton ibLyricClose = ViewBindings.findChildViewById(rootView, id);
            if (ibLyricClose == null) {
                break missingId;
            }

            id = R.id.iv_button_bg;
            AppCompatImageView ivButtonBg = ViewBindings.findChildViewById(rootView, id);
            if (ivButtonBg == null) {
                break missingId;
            }

            id = R.id.layout_drag_child;
            DragChildClickLayout layoutDragChild = ViewBindings.findChildViewById(rootView, id);
            if (layoutDragChild == null) {
                break missingId;
            }

            id = R.id.layout_lyric_button;
            FrameLayout layoutLyricButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutLyricButton == null) {
                break missingId;
            }

            id = R.id.layout_lyric_parent;
            FrameLayout layoutLyricParent = ViewBindings.findChildViewById(rootView, id);
            if (layoutLyricParent == null) {
                break missingId;
            }

            id = R.id.lyric_chat;
            ChorusLyricView3 lyricChat = ViewBindings.findChildViewById(rootView, id);
            if (lyricChat == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all seven lookups succeed. A wrong root type
            // therefore shows up as a ClassCastException, not as the missing-view message.
            return new FragmentChatRoomLyricBinding((FrameLayout) rootView, dlParent, ibLyricClose, ivButtonBg,
                    layoutDragChild, layoutLyricButton, layoutLyricParent, lyricChat);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
