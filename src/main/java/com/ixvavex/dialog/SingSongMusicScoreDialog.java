/*
 * Shows a work's score in a dimmed dialog. The score read from the arguments picks a level image,
 * fills the formatted score text, and pre-checks the hint checkbox when it is below 8000. The
 * positive button always dismisses. When a listener is set, it is called from a dismiss listener
 * with the checkbox state at the time the dialog closes.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

public class SingSongMusicScoreDialog extends BaseDialogFragment {
    private CheckBox mCbHintLevel;

    private Action1<Boolean> mPositiveClickListener;

    /**
     * The score is stored under "data_score", the same key onViewCreated reads.
     */
    public static SingSongMusicScoreDialog newInstance(int score) {
        Bundle args = new Bundle();
        args.putInt("data_score", score);

        SingSongMusicScoreDialog dialog = new SingSongMusicScoreDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this for chaining. It only has an effect if set before the positive button is
     * tapped.
     */
    public SingSongMusicScoreDialog setPositiveClickListener(Action1<Boolean> listener) {
        mPositiveClickListener = listener;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context, false);
        // Dims the content behind the dialog to 0.785 alpha.
        dialog.setDimAmount(0.785F, true);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sing_song_music_score, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet get = new BundleGet(getArguments());
        int score = get.getInt("data_score");

        ImageView ivLevel = view.findViewById(R.id.iv_level);
        TextView tvScore = view.findViewById(R.id.tv_score);
        TextView btnPositive = view.findViewById(R.id.btn_positive);
        mCbHintLevel = view.findViewById(R.id.cb_hint_level);

        // Example: a score of 7999 starts checked, and 8000 starts unchecked; the user can still
        // change it.
        mCbHintLevel.setChecked(score < 8000);
        ivLevel.setImageResource(ImageUtil.getWorkScore(score));
        tvScore.setText(TextUtil.getString(R.string._d_score, score));

        btnPositive.setOnClickListener(view1 -> {
            if (mPositiveClickListener != null) {
                // The callback runs through the dismiss listener, so it fires after the dialog
                // closes and reports false if the checkbox view is null.
                setOnDismissListener(dialog -> mPositiveClickListener.onAction(mCbHintLevel != null && mCbHintLevel.isChecked()));
            }
            dismiss();
        });
    }
}
