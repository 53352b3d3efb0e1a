/*
 * Shows a full-screen help dialog that steps through a string array of help pages, with an
 * optional animated demo for each page. One integer, position, drives everything: a value from 0
 * to the array's last index shows that single entry centered under a logo, and -2 shows a
 * clickable list built from the middle entries. change() redraws the text for the current
 * position, and changeButton() rewires the two buttons, whose listeners change position and call
 * change() again. The demo image and the text panel take each other's place through showGif().
 */
package com.ixvavex.dialog;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;

import java.lang.reflect.Field;

public class SongHelpDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    private static final int WRAP_CONTENT = RelativeLayout.LayoutParams.WRAP_CONTENT;
    private static final int VISIBLE = View.VISIBLE;
    private static final int GONE = View.GONE;
    /**
     * Format for the raw resource name of a page's demo; position 3 gives "song_help_3".
     */
    private String fileName = "song_help_%s";
    private LinearLayout ll_button_layout;
    private LinearLayout ll_base;
    private ImageView img_gif;
    private RelativeLayout rl_container;
    private TextView tv_content;
    /**
     * All help entries; index 0 is the intro page and the last index is the closing page, and only
     * the entries between them go into the list.
     */
    private String[] mDatas;
    private DisplayMetrics metrics;
    /**
     * Filled once in onCreate with the list text and one clickable span per listed entry.
     */
    private SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Half the close icon's width in pixels, used both as the container's inset and as the icon's
     * negative offset.
     */
    private int closeWidth_2;
    private Button btn_one;
    private Button btn_two;
    /**
     * Index of the page shown, or -2 for the list; as an int field it starts at 0, so the first
     * change() shows the intro page.
     */
    private int position;
    private ImageView img_logo;

    public static SongHelpDialog newInstance() {
        return new SongHelpDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        mDatas = getResources().getStringArray(R.array.song_help_content);
        int length = mDatas.length;
        int start = 0;
        // Uses only indices 1 to length-2, and each span covers exactly its entry, so the
        // blank-line separators are not clickable; with five entries the text is entry 1, two
        // newlines, entry 2, two newlines, entry 3, and entry 3 gets no separator because i equals
        // length-2.
        for (int i = 0; i < length; i++) {
            if (i <= 0 || i >= length - 1) {
                continue;
            }
            String data = mDatas[i];
            mBuilder.append(data);
            mBuilder.setSpan(new MyClickSpan(i), start, start + data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i != length - 2) {
                mBuilder.append("\n");
                mBuilder.append("\n");
            }
            // The next span starts after the separator that was just appended.
            start = mBuilder.length();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image bounds, so no bitmap is allocated just to learn the width.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.btn_song_help_close, options);
        closeWidth_2 = options.outWidth / 2;
        metrics = getResources().getDisplayMetrics();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_song_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A press on the root background dismisses the dialog; see onTouch.
        view.findViewById(R.id.rl_base).setOnTouchListener(this::onTouch);
        ll_button_layout = view.findViewById(R.id.ll_button_layout);
        img_gif = view.findViewById(R.id.img_gif);
        img_gif.setOnClickListener(this);
        ll_base = view.findViewById(R.id.song_help_bg);
        rl_container = view.findViewById(R.id.rl_container);

        // Insets the content container by half the close icon's width on every side, so the icon,
        // pulled outward by the same amount below, still fits inside the root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.topMargin = closeWidth_2;
        params.rightMargin = closeWidth_2;
        params.leftMargin = closeWidth_2;
        params.bottomMargin = closeWidth_2;
        rl_container.setLayoutParams(params);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        tv_content = view.findViewById(R.id.tv_content);
        // Without a movement method, the ClickableSpan entries in the list would not receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        img_logo = view.findViewById(R.id.img_logo);

        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Negative margins shift the icon up and to the right by half its width, which centers it
        // on the container's top-right corner.
        params.rightMargin = -closeWidth_2;
        params.topMargin = -closeWidth_2;
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_container);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rl_container);
        img_close.setLayoutParams(params);

        btn_one = view.findViewById(R.id.btn_one);
        btn_two = view.findViewById(R.id.btn_two);

        // Draws the page for the current position and sets up the buttons to match.
        change();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window to the full display, using the pixel metrics read in onCreate.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        // Sends the dialog's own dismissal to onDismiss below, so the external DismissListener is
        // told.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SongHelpDialog.this.onDismiss(dialog);
            }
        });
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.img_gif) {
            showGif(false);
        }
    }

    private void change() {
        // -2 selects the list: no logo, and the text is aligned top-left so the entries read from
        // the top.
        if (position == -2) {
            img_logo.setVisibility(View.GONE);
            tv_content.setGravity(Gravity.TOP | Gravity.LEFT);
            tv_content.setText(mBuilder);
        } else {
            img_logo.setVisibility(View.VISIBLE);
            // Any other value is used directly as an index into mDatas.
            tv_content.setText(mDatas[position]);
            tv_content.setGravity(Gravity.CENTER);
        }
        changeButton();
    }

    /**
     * Picks the text, listener and visibility of both buttons from position. A text id of 0 or a
     * null listener leaves that button's previous text or listener in place, so a hidden second
     * button can keep old ones.
     */
    private void changeButton() {
        OnClickListener listener1 = null;
        OnClickListener listener2 = null;
        int text1 = 0;
        int text2 = R.string.song_help_order_browse;
        int visibility1 = VISIBLE;
        int visibility2 = GONE;
        // In the list, only the first button shows, and it starts browsing at index 1, the first
        // listed entry.
        if (position == -2) {
            setButtonVisibility(visibility1, visibility2);
            listener1 = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    position = 1;
                    change();
                }
            };
            text1 = R.string.song_help_order_browse;
            text2 = 0;
            setButtonText(text1, text2);
            setButtonListener(listener1, listener2);
            // A 20dp bottom margin rounded to pixels; at density 3 this is 60.5, and the cast
            // gives 60.
            ll_button_layout.setLayoutParams(getParams((int) (metrics.density * 20 + 0.5f)));
        } else {
            ll_button_layout.setLayoutParams(getParams(0));
            // Intro page: the first button opens the list and the second steps to index 1.
            if (position == 0) {
                listener1 = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        position = -2;
                        change();
                    }
                };
                listener2 = new NextListener();
                text1 = R.string.song_help_select_order;
                text2 = R.string.song_help_order_browse;
                visibility2 = VISIBLE;
            } else if (position == mDatas.length - 1) {
                // the list is shown next, whichever button is pressed
                position = -2;
                // position is already -2 when this runs, so change() only has to redraw.
                listener1 = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        change();
                    }
                };
                listener2 = mCloseListener;
                text1 = R.string.song_help_list;
                text2 = R.string.song_help_close;
                visibility1 = VISIBLE;
                visibility2 = VISIBLE;
            } else {
                // Middle pages get a single button that plays this page's demo.
                visibility1 = VISIBLE;
                listener1 = mGoToSeeListner;
                text1 = R.string.song_help_go_to_see;
                text2 = 0;
                visibility2 = GONE;
            }


            setButtonListener(listener1, listener2);
            setButtonText(text1, text2);
            setButtonVisibility(visibility1, visibility2);
        }
    }

    private void setButtonVisibility(int visibility1, int visibility2) {
        btn_one.setVisibility(visibility1);
        btn_two.setVisibility(visibility2);
    }

    private void setButtonListener(OnClickListener listener1, OnClickListener listener2) {
        // A null listener keeps the one already on the button.
        if (listener1 != null) {
            btn_one.setOnClickListener(listener1);
        }
        if (listener2 != null) {
            btn_two.setOnClickListener(listener2);
        }
    }

    private void setButtonText(int text1, int text2) {
        // Resource ids are positive, so 0 works as a value meaning "keep the current text".
        if (text1 > 0) {
            btn_one.setText(getString(text1));
        }
        if (text2 > 0) {
            btn_two.setText(text2);
        }
    }

    /**
     * Moves one page forward and redraws; from the page before the last, this reaches the closing
     * page.
     */
    class NextListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            position++;
            change();
        }
    }

    /**
     * Plays the current page's demo and switches the buttons to next and replay: next moves one
     * page forward, and replay loads the demo again.
     */
    View.OnClickListener mGoToSeeListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showGif(true);
            setButtonVisibility(VISIBLE, VISIBLE);
            setButtonText(R.string.song_help_next, R.string.song_help_re_see);
            setButtonListener(new NextListener(), mReSeeListener);
        }
    };

    View.OnClickListener mReSeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showGif(true);
        }
    };

    View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * Consumes only the initial press; every other action returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                dismiss();
                return true;
            default:
                return false;
        }
    }

    /**
     * Full-width, wrap-height params for the button row; only the bottom margin changes.
     */
    private LinearLayout.LayoutParams getParams(int bottomMargin) {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.bottomMargin = bottomMargin;
        return params1;
    }

    /**
     * The demo image and the text panel are never shown together.
     */
    private void showGif(boolean show) {
        if (show) {
            loadGif();
            img_gif.setVisibility(View.VISIBLE);
            ll_base.setVisibility(View.GONE);
        } else {
            img_gif.setVisibility(View.GONE);
            ll_base.setVisibility(View.VISIBLE);
        }
    }

    private void loadGif() {
        // Nothing is loaded in list mode, where position is -2.
        if (position < 0 || position > mDatas.length) {
            return;
        }
        // getImage returns 0 when no raw resource of that name exists, and then nothing is loaded.
        int resId = getImage(String.format(fileName, position));
        if (resId > 0) {
            // Decodes the resource as an animated GIF and caches the source data on disk.
            Glide.with(getContext()).load(resId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_gif);
        }
    }

    /**
     * Looks the name up among the generated R.raw fields by reflection; the fields are static, so
     * the argument passed to getInt is ignored. Any failed lookup prints its stack trace and gives
     * 0.
     */
    public static int getImage(String imageName) {
        try {
            Field field = R.raw.class.getDeclaredField(imageName);
            return field.getInt(imageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Ties one list entry to its index in mDatas; a tap shows that entry as a single page.
     */
    private class MyClickSpan extends ClickableSpan {

        private int position;

        public MyClickSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View widget) {
            widget.invalidate();
            SongHelpDialog.this.position = position;
            change();
        }

        /**
         * Overrides without calling super, so the entry is drawn in the normal text color and
         * without an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private DismissListener mDismissListener;

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public SongHelpDialog setOnDismissListener(DismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Passes the dismissal on to the registered listener, if one is set, after the base
        // handling.
        super.onDismiss(dialogInterface);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        super.show(fragmentManager, s);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
