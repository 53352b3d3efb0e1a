/*
 * Shows a bottom dialog for rating a song in an event, built from one of two ViewStubs chosen by
 * showType. In the input layout a star tap stores the rating in info and submits it through
 * SongDataMgr2. The manager's "event.judge" result comes back to onLoadDataFinish, which updates
 * score, rank and counts in info and switches the dialog to the result layout. An error resets the
 * stored star and shows a tip. Closing the dialog removes the data listener and posts a client
 * event.
 */
package com.ixvavex.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.component.RatingBar;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.gson.EventDataInfo;
import com.ixvavex.util.TipHelper;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingDialog extends DialogFragment implements View.OnClickListener, SongDataMgr2.OnLoadDataListener {
    /**
     * TYPE_COMMENT shows the read-only result. Every other value shows the input layout, and
     * TYPE_COMMENT_DISABLE in that layout shows a hint with the stars hidden.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_NO_COMMENT = 2;
    public static final int TYPE_COMMENT_DISABLE = 3;

    public static final String KEY_DATA = "data";
    public static final String KEY_SONG_ID = "songId";
    public static final String KEY_SHOW_TYPE = "show_type";

    private int showType = TYPE_NO_COMMENT;

    /**
     * stateChanged and the result handlers read and change this object directly, so newInstance
     * must be given one. Star taps and server results both write into it.
     */
    private EventDataInfo info;
    private long songId;
    //结果
    private ViewStub vs_comment;
    private ViewStub vs_no_comment;
    private TextView tv_current_level;
    private TextView tv_total_comment;
    private ImageView img_decorations;

    /**
     * Captured in onCreate so that onResume can size the window to the full screen width.
     */
    private DisplayMetrics metrics;
    /**
     * Kept so that onCommentSuccess can hide the input layout once the result layout has been
     * inflated.
     */
    private View v_no_comment;

    public static RatingDialog newInstance(int showType, long songId, EventDataInfo info) {
        RatingDialog ratingDialog = new RatingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TYPE, showType);
        bundle.putLong(KEY_SONG_ID, songId);
        bundle.putParcelable(KEY_DATA, info);
        ratingDialog.setArguments(bundle);
        return ratingDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle_Transparent);
        metrics = getResources().getDisplayMetrics();
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = bundle.getParcelable(KEY_DATA);
            songId = bundle.getLong(KEY_SONG_ID);
            showType = bundle.getInt(KEY_SHOW_TYPE);
        }
        DataFilter filter = new DataFilter();
        filter.addAction("event.judge");
        // Only "event.judge" results reach this dialog. The listener is removed in the dismiss
        // listener set in onResume, and in onDestroy.
        SongDataMgr2.getInstance().addOnLoadDataListener(this, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.img_close).setOnClickListener(this);
        img_decorations = findViewById(R.id.img_decorations);
        vs_comment = findViewById(R.id.vs_comment);
        vs_no_comment = findViewById(R.id.vs_no_comment);
        stateChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = metrics.widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        // This replaces the listener DialogFragment installs on its dialog, so
        // dismissAllowingStateLoss is called here to remove the fragment itself.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissAllowingStateLoss();
                SongDataMgr2.getInstance().removeOnLoadDataListener(RatingDialog.this);
                // 1064: rating dialog dismissed
                EventBus.getDefault().post(new ClientEvent(1064, null));
            }
        });
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        // The listener is also removed here for the case where the fragment is destroyed without
        // its dialog's dismiss listener running.
        SongDataMgr2.getInstance().removeOnLoadDataListener(this);
        super.onDestroy();
    }

    private <T extends View> T findViewById(int id) {
        // The cast is unchecked, and the lookup only works once onCreateView has returned the root
        // view.
        return (T) getView().findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (R.id.img_close == v.getId()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adding the fragment with commitAllowingStateLoss lets the dialog be shown after the host
        // has saved its state, without an IllegalStateException, at the cost of that transaction
        // possibly being lost.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void setCurrentLevel(int level) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
        String format = getString(R.string.format_my_current_rank);
        // The coloured span runs from the position of "%s" in the format to the end of the result.
        // Example: for "Rank: %s" and level 7, the text is "Rank: 7" and the span covers positions
        // 6 to 7, the "7".
        int i = format.indexOf("%s");
        SpannableString spannableString = new SpannableString(String.format(format, level));
        int length = spannableString.length();
        spannableString.setSpan(foregroundColorSpan, i, length, 0);
        tv_current_level.setText(spannableString);
    }

    private void setTotalComment(int count) {
        tv_total_comment.setText(getString(R.string.format_has_comment, count));
    }

    private void stateChanged() {
        // A ViewStub can be inflated only once, because inflate replaces it in its parent. This
        // method therefore runs once from onViewCreated, and again only when onCommentSuccess
        // moves from the input layout to the result layout.
        if (showType == TYPE_COMMENT) {
            img_decorations.setVisibility(View.VISIBLE);
            View view = vs_comment.inflate();
            tv_current_level = view.findViewById(R.id.tv_current_level);
            tv_total_comment = view.findViewById(R.id.tv_total_comment);
            RatingBar rb_star = view.findViewById(R.id.rb_star);
            rb_star.setClickable(false);
            Drawable starFillDrawable = getResources().getDrawable(R.drawable.dlg_rating_star_press);
            rb_star.setStarImageSize(starFillDrawable.getIntrinsicWidth());
            rb_star.setStarFillDrawable(starFillDrawable);
            rb_star.setStarEmptyDrawable(getResources().getDrawable(R.drawable.dlg_rating_star_normal));
            rb_star.setStar(info.myStar);
            setCurrentLevel(info.rank);
            setTotalComment(info.judgeCount);
        } else {
            img_decorations.setVisibility(View.INVISIBLE);
            v_no_comment = vs_no_comment.inflate();
            TextView tv_hint = v_no_comment.findViewById(R.id.tv_hint);
            RatingBar rb_star = v_no_comment.findViewById(R.id.rb_star);
            Drawable starFillDrawable = getResources().getDrawable(R.drawable.dlg_rating_star_press);
            rb_star.setStarImageSize(starFillDrawable.getIntrinsicWidth());
            rb_star.setStarFillDrawable(starFillDrawable);
            rb_star.setStarEmptyDrawable(getResources().getDrawable(R.drawable.dlg_rating_star_normal));
            rb_star.setClickable(true);
            // myStar is set before the request so that the result layout can show it. onError puts
            // it back to 0 if the request fails.
            rb_star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int star) {
                    info.myStar = star;
                    SongDataMgr2.getInstance().evaluateEventSong(info.issue, songId, star);
                }
            });
            if (showType == TYPE_COMMENT_DISABLE) {
                tv_hint.setText(getString(R.string.event_comment_no_star));
                rb_star.setVisibility(View.GONE);
            } else {
                tv_hint.setText(getString(R.string.event_comment_need_you));
                rb_star.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadDataFinish(String dataId, Object result) {
        // Because of the filter set in onCreate, only "event.judge" results arrive here.
        JSONObject jsonObject = (JSONObject) result;
        if (jsonObject != null) {
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // optString returns JSON text whether "data" holds a string or a nested object, so
                // either form is parsed into object below.
                String data = jsonObject.optString("data");
                try {
                    JSONObject object = new JSONObject(data);
                    info.score = object.optInt("score");
                    info.rank = object.optInt("rank");
                    info.judgeCount++;
                    info.judgeNum--;
                    // A non-zero code or a parse failure leaves info and the layout unchanged.
                    onCommentSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onError(String dataId, ResponseError error) {
        info.myStar=0;
        TipHelper.showShort(R.string.event_comment_faiture);
    }

    private void onCommentSuccess() {
        // When the result layout already exists, only its texts are refreshed, which avoids a
        // second inflate of vs_comment.
        if (showType == TYPE_COMMENT) {
            setCurrentLevel(info.rank);
            setTotalComment(info.judgeCount);
            return;
        }
        showType = TYPE_COMMENT;
        stateChanged();
        // Both stubs are inflated at this point, so the input layout is hidden to leave only the
        // result.
        v_no_comment.setVisibility(View.GONE);
    }
}
