/*
 * Dark-status-bar activity base that inflates a fixed action-bar layout in the onCreate hook. It
 * redirects every setContentView overload into that layout's layout_root LinearLayout, and the
 * title setters write to its action_title view. On the first resume it asks subclasses for menu
 * entries through onActionMenuCreate. An empty list hides the right-action icon. Otherwise tapping
 * the icon shows a BottomMenuDialog, and the chosen entry reaches onActionMenuClick 350 ms after
 * the dialog is dismissed.
 */
package com.ixvavex.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;

public abstract class BaseDarkActionBarActivity extends BaseActivity {

    private LinearLayout mLayoutRoot;
    private TextView mActionTitle;
    private ImageView mIvRightAction;
    private boolean mActionMenuCreatedTag;
    private BottomMenuDialog mBottomMenuDialog;

    @Override
    protected void onCreateTheme(ActivityTheme activityTheme) {
        super.onCreateTheme(activityTheme);
        activityTheme.setLightStatusBar(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        // Calls BaseActivity's setContentView, which also runs ShapeBuilder, because this class's
        // own overrides would throw while mLayoutRoot is still null. A subclass must call
        // super.onCreate(app, ...) before its own setContentView.
        super.setContentView(R.layout.activity_base_dark_action_bar);
        mLayoutRoot = findViewById(R.id.layout_root);
        mActionTitle = findViewById(R.id.action_title);
        mIvRightAction = findViewById(R.id.iv_right_action);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tag makes the menu build once per instance rather than on every resume. If
        // iv_right_action is missing, the tag stays false and nothing is built.
        if (!mActionMenuCreatedTag && mIvRightAction != null) {
            ArrayList<Integer> menus = new ArrayList<>();
            // The subclass may fill the passed list or return a different one, and the returned
            // value replaces it.
            menus = onActionMenuCreate(menus);
            if (CollectionUtil.isEmpty(menus)) {
                mIvRightAction.setVisibility(View.GONE);
            } else {
                mIvRightAction.setVisibility(View.VISIBLE);
                ArrayList<Integer> finalMenus = menus;
                mIvRightAction.setOnClickListener(v -> {
                    // The dialog is built on the first tap and reused for later taps with the same
                    // menu list.
                    if (mBottomMenuDialog == null) {
                        mBottomMenuDialog = BottomMenuDialog.newInstance(finalMenus);
                        mBottomMenuDialog.setOnMenuClickListener((dialog, pos, menu) -> {
                            dialog.dismiss();
                            // The dialog is dismissed first, then the subclass callback is posted
                            // to run 350 ms later.
                            postDelayed(() -> onActionMenuClick(menu), 350);
                        });
                    }
                    mBottomMenuDialog.show(this);
                });
            }
            mActionMenuCreatedTag = true;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mLayoutRoot == null) {
            throw new RuntimeException("需在 onActivityCreate() 后调用");
        }
        // Inflates through LayoutInflater2 and attaches into mLayoutRoot. Unlike BaseActivity's
        // version, no ShapeBuilder pass runs here.
        LayoutInflater2.from(this).inflate(layoutResID, mLayoutRoot, true);
    }

    @Override
    public void setContentView(View view) {
        if (mLayoutRoot == null) {
            throw new RuntimeException("需在 onActivityCreate() 后调用");
        }
        // Added last in the root LinearLayout, filling the parent in both dimensions.
        mLayoutRoot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mLayoutRoot == null) {
            throw new RuntimeException("需在 onActivityCreate() 后调用");
        }
        mLayoutRoot.addView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        // Before the onCreate hook has run, the title view is null and title calls are silently
        // ignored.
        if (mActionTitle != null) {
            mActionTitle.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mActionTitle != null) {
            mActionTitle.setText(title);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        if (mActionTitle != null) {
            mActionTitle.setTextColor(textColor);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Unlike BaseActivity, which calls finish(), the home/up item here goes through
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty by default. It receives the menu chosen from the bottom dialog.
     */
    protected void onActionMenuClick(BottomMenuDialog.Menu menu) {
    }

    /**
     * Returning the list unchanged (empty by default) hides the right-action icon.
     */
    protected ArrayList<Integer> onActionMenuCreate(ArrayList<Integer> list) {
        return list;
    }
}
