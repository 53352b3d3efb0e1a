/*
 * Deprecated confirm/cancel dialog fragment whose texts come from the argument Bundle and whose
 * buttons are set up in onStart. Listeners may be given before the view exists: the setters store
 * them, and onStart calls the setters again once the buttons are found. A null listener makes a
 * button just dismiss. The confirm button is hidden when its text is empty, the cancel button when
 * no negative listener is set, and the remaining button gets a single-button background.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvavex.R;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

@Deprecated
public class AlertDialog extends DialogFragment implements View.OnClickListener {

    private View.OnClickListener positiveClickListener, negativeClickListener;

    public static AlertDialog newInstance(String title, String content, String button, String cancButton) {

        AlertDialog fragment = new AlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // Null texts are stored as empty strings; empty confirm text hides that button, while
        // empty cancel text still shows the cancel button if a negative listener is set.
        if (button == null) {
            bundle.putString("button", "");
        } else {
            bundle.putString("button", button);
        }

        if (cancButton == null) {
            bundle.putString("cancButton", "");
        } else {
            bundle.putString("cancButton", cancButton);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setLisenter(View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        setPositiveClickListener(positiveClickListener);
        setNegativeClickListener(negativeClickListener);
    }

    public View.OnClickListener getPositiveClickListener() {
        return positiveClickListener;
    }

    public View.OnClickListener getNegativeClickListener() {
        return negativeClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update_alert, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // getDialog or its window may be null, so the width is only set when a window exists.
        Window window = getDialog() != null ? getDialog().getWindow() : null;

        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // 设置宽度
            wl.width = DeviceDisplay.instance.getWidth() - DpUtil.value(80);
            // Applied in onResume, so the 80 dp narrower width is set again each time the dialog
            // resumes.
            window.setAttributes(wl);
        }
    }

    @Override
    public void onStart() {
        // Gravity is read here, so setTextGravity must be called before the dialog starts; without
        // it the gravity is 0.
        super.onStart();
        ((TextView) getView().findViewById(R.id.tv_version)).setText(getArguments().getString("content"));
        ((TextView) getView().findViewById(R.id.tv_version)).setGravity(contentTextGravity);
        ((TextView) getView().findViewById(R.id.title)).setText(getArguments().getString("title"));

        cfmButton = (Button) getView().findViewById(R.id.btn_confirm);
        String button = getArguments().getString("button");
        cfmButton.setText(button);
        Button cancelButton = (Button) getView().findViewById(R.id.btn_cancel);
        String cancBtText = getArguments().getString("cancButton");
        cancelButton.setText(cancBtText);

        divide_line = getView().findViewById(R.id.divide_line);

        // clsButton is the same cancel view as cancelButton, and both fields must be set before
        // the setters below so those can attach listeners.
        clsButton = (Button) getView().findViewById(R.id.btn_cancel);
        // With confirm text the stored positive listener is attached by calling the setter again;
        // without it the confirm button and divider are hidden and cancel gets the single
        // background.
        if (TextUtil.isNotEmpty(button)) {
            setPositiveClickListener(positiveClickListener);
        } else {
            getView().findViewById(R.id.btn_confirm).setVisibility(View.GONE);
            setSingleBackground(cancelButton);
            divide_line.setVisibility(View.GONE);
        }

        // Without a negative listener cancel and the divider are hidden and confirm loses its
        // margins to fill the row; if confirm text is also empty, both buttons end up hidden.
        if (negativeClickListener != null) {
            setNegativeClickListener(negativeClickListener);
        } else {
            getView().findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
            setSingleBackground(cfmButton);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getView().findViewById(R.id.btn_confirm).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            getView().findViewById(R.id.btn_confirm).setLayoutParams(layoutParams);
        }
    }

    private Button cfmButton, clsButton;
    private View divide_line;
    private int contentTextGravity;

    public void setTextGravity(int gravity) {
        this.contentTextGravity = gravity;
    }

    /**
     * Needs onStart to have run, since it uses the view and divide_line.
     */
    public void hideCfmButton() {
        getView().findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        divide_line.setVisibility(View.GONE);
        setSingleBackground((Button) getView().findViewById(R.id.btn_cancel));
    }


    /**
     * Before onStart cfmButton is null and the listener is only stored; afterwards it is attached
     * at once, with this fragment, whose onClick dismisses, standing in for null.
     */
    public void setPositiveClickListener(View.OnClickListener positiveClickListener) {
        if (cfmButton != null) {
            cfmButton.setOnClickListener(positiveClickListener == null ? this : positiveClickListener);
        }
        this.positiveClickListener = positiveClickListener;
    }

    public void setNegativeClickListener(View.OnClickListener negativeClickListener) {
        if (clsButton != null) {
            clsButton.setOnClickListener(negativeClickListener == null ? this : negativeClickListener);
        }

        this.negativeClickListener = negativeClickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private void setSingleBackground(Button button) {
        if (button == null)
            return;
        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btn_background_left_right_b));
    }

    /**
     * Dismisses with state loss allowed, and only while the fragment is added to a live,
     * non-finishing activity; otherwise the call does nothing.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null
                && isAdded())
            this.dismissAllowingStateLoss();
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }
}
