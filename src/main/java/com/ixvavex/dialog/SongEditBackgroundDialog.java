/*
 * Lets the user edit a list of up to five background image paths in an undimmed bottom sheet,
 * shown as a three-column grid. The starting paths arrive through the fragment arguments. The add
 * button opens PhotoPicker, and the picked paths are appended to what the adapter already holds.
 * Pressing OK hands the adapter's current list to the callback and dismisses. Any other dismissal
 * after the view is created runs the cancel listener instead, and mCancelTag tracks which case
 * applies.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.SongEditBackgroundAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.image.pick.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

public class SongEditBackgroundDialog extends BaseDialogFragment {
    /**
     * Upper limit on images, used both to refuse the add button and to cap how many paths the
     * picker may return.
     */
    private static final int SELECT_MAX_SIZE = 5;
    private Action1<List<String>> mAction;
    private Action0 mCancel;
    private Action1<String> mOnImageClick;
    private SongEditBackgroundAdapter mAdapter;
    /**
     * True while a dismissal should count as a cancel; it is set in onViewCreated and cleared only
     * by the OK button just before it dismisses.
     */
    private boolean mCancelTag;

    public static SongEditBackgroundDialog newInstance(List<String> paths) {
        Bundle args = new Bundle();
        // Bundle needs an ArrayList, so the input is copied; a null list throws here.
        ArrayList<String> values = new ArrayList<>(paths);
        args.putStringArrayList("paths", values);
        SongEditBackgroundDialog dialog = new SongEditBackgroundDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public SongEditBackgroundDialog setCallback(Action1<List<String>> action) {
        mAction = action;
        return this;
    }

    public SongEditBackgroundDialog setOnImageClick(Action1<String> onImageClick) {
        mOnImageClick = onImageClick;
        return this;
    }

    public SongEditBackgroundDialog setCancelListener(Action0 action) {
        mCancel = action;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        return new BaseBottomSheetDialog(context, false).setDimAmount(0.0f, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_song_edit_background, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCancelTag = true;
        ArrayList<String> data = getArguments() != null ?
                getArguments().getStringArrayList("paths") : new ArrayList<>();
        view.findViewById(R.id.btn_ok).setOnClickListener(this::onOKClick);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        mAdapter = new SongEditBackgroundAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(data);
    }

    private void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.layout_add) {
            // At or above the cap, only a hint dialog is shown and no picker opens.
            if (mAdapter.getDataCount() >= SELECT_MAX_SIZE) {
                new AlertDialog3.Builder(false).setMessage(R.string.select_player_background_max_hint)
                        .setPositiveButton(R.string.i_know)
                        .setHideNegativeButton()
                        .show(this);
                return;
            }
            List<String> olds = mAdapter.getData();
            // The picker's limit is the remaining room: with 2 images already held it allows 3, so
            // the total can reach exactly 5.
            new PhotoPicker().setMax(SELECT_MAX_SIZE - olds.size())
                    .setLightStatus(false)
                    .setOnPickCallback(images -> {
                        // Builds on the list captured when the picker opened, so picked paths
                        // follow the earlier ones in order.
                        List<String> data = new ArrayList<>(olds);
                        data.addAll(images);
                        mAdapter.setData(data);
                    })
                    .start(this);
        } else if (id == R.id.ib_delete) {
            mAdapter.remove(position);
        } else if (id == R.id.iv_image) {
            if (mOnImageClick != null) {
                mOnImageClick.onAction(mAdapter.getItem(position));
            }
        }
    }

    private void onOKClick(View view) {
        if (mAction != null) {
            mAction.onAction(mAdapter.getData());
        }
        // Cleared before dismiss so that onDismiss, which runs as a result, does not also fire the
        // cancel listener.
        mCancelTag = false;
        dismiss();
    }

    @Override
    protected void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCancelTag && mCancel != null) {
            mCancel.onAction();
        }
    }
}
