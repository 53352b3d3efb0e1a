/*
 * Builds a settings-style menu row. The constructor inflates one of two layouts into this
 * FrameLayout, fills in the title, sub text and hint from XML attributes, and sets up a container
 * for the other children. Every addView overload funnels into the three-argument one. That method
 * keeps the root layout and the overlay button as direct children and converts everything else's
 * params for the container. setOnClickListener lazily lays a pressed-state button over the row and
 * forwards its taps to performClick, while setEnabled, setClickable and setButtonClickable keep
 * that button in step; a separate boolean tag is pushed to an optional listener.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.collection.ArrayMap;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StateListGradientDrawable;
import com.ixvavex.utils.TypedArrayWrapper;
import com.ixvavex.wigets.LayoutInflater2;

public class RoomArchiveMenuView extends FrameLayout {

    /**
     * Values of the orientation attribute; any other value makes the constructor wrap children in
     * an extra FrameLayout.
     */
    private static final int CHILD_CONTAINER_ROW = 0;
    private static final int CHILD_CONTAINER_COLUMN = 1;

    private final TextView mSubText;
    @Nullable
    private final LinearLayout mChildContainer;
    @Nullable
    private FrameLayout mChildContainer2;

    /**
     * Holds children, with their params, that arrive while no container exists; the constructor
     * replays them once the containers are set, and entries are never removed.
     */
    private final ArrayMap<View, ViewGroup.LayoutParams> mLateAddViews = new ArrayMap<>();
    /**
     * Created on the first setOnClickListener call and kept afterwards, even when the listener is
     * later cleared.
     */
    private Button mButton;
    @Nullable
    private Action1<Boolean> mOnCheckedTagChangeListener;
    private boolean mCheckedTag;

    /**
     * Decides whether the overlay button is added on top (index -1) or below the content (index
     * 0); it is read when the button is created.
     */
    private boolean mButtonClickable = true;

    public RoomArchiveMenuView(@NonNull Context context) {
        this(context, null);
    }

    public RoomArchiveMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomArchiveMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read below by styleable index.
        TypedArrayWrapper typedArray = new TypedArrayWrapper(context, attrs, R.styleable.RoomArchiveMenuView);

        String title = typedArray.getString(2);
        boolean compact = typedArray.getBoolean(5, false);
        int orientation = typedArray.getInt(3, CHILD_CONTAINER_ROW);
        int intoIconVisibility = typedArray.getInt(4, View.VISIBLE);
        String subText = typedArray.getString(0);
        String subHint = typedArray.getString(1);


        // The inflated root is not attached here (false), so it passes through this class's
        // addView and stays a direct child only when its id is room_archive_menu_view.
        View rootView = LayoutInflater2.from(context).inflate(
                compact ? R.layout.view_room_archive_menu_2 : R.layout.view_room_archive_menu_1,
                this,
                false);
        addView(rootView);

        // View.VISIBLE is 0, so the default leaves the arrow shown; 1 hides it but keeps its
        // space, and any other positive value removes it with GONE.
        if (intoIconVisibility > 0) {
            findViewById(R.id.iv_room_archive_menu_view_into).setVisibility(intoIconVisibility == 1 ? View.INVISIBLE : View.GONE);
        }


        mSubText = rootView.findViewById(R.id.tv_room_archive_menu_view_sub);
        mSubText.setHint(subHint);
        mSubText.setText(subText);

        mChildContainer = rootView.findViewById(R.id.room_archive_menu_view_container);

        // 0 lays children out in a row and 1 in a column; any other value, e.g. 2, adds a
        // full-width, wrap-height FrameLayout so children are placed by gravity and may overlap.
        if (orientation == CHILD_CONTAINER_ROW) {
            mChildContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else if (orientation == CHILD_CONTAINER_COLUMN) {
            mChildContainer.setOrientation(LinearLayout.VERTICAL);
        } else {
            mChildContainer2 = new FrameLayout(context);
            mChildContainer.addView(mChildContainer2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        TextView title1 = rootView.findViewById(R.id.tv_room_archive_menu_view_title);
        title1.setText(title);

        // Replays views queued before the containers existed; mChildContainer is now set, so each
        // call goes to a container rather than back into this map, and the map is not modified
        // while it is iterated.
        for (View view : mLateAddViews.keySet()) {
            addView(view, mLateAddViews.get(view));
        }
    }

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        // Children without params get wrap-content on both axes; the index argument is not
        // forwarded, so the child is appended.
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addView(child, -1, layoutParams);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        // Width and height become params aligned to the end and vertically centred, matching the
        // default gravity the container conversions use.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.END | Gravity.CENTER_VERTICAL);
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Null children are dropped without error.
        if (child == null) {
            return;
        }
        // The root layout and the overlay button must be direct children of this FrameLayout so
        // the button can cover the whole row; every other view is redirected.
        if (child.getId() == R.id.room_archive_menu_view || ObjUtil.equals(mButton, child)) {
            super.addView(child, index, params);
            return;
        }

        // Precedence: the extra FrameLayout first, then the linear container, otherwise queue
        // until the constructor finishes.
        if (mChildContainer2 != null) {
            mChildContainer2.addView(child, index, generateFrameLayoutLayoutParams(params));
        } else if (mChildContainer != null) {
            mChildContainer.addView(child, index, generateLinearLayoutParams(params));
        } else {
            mLateAddViews.put(child, params);
        }

    }

    /**
     * Converts any params to FrameLayout params for mChildContainer2, keeping size, gravity and
     * margins. Gravity comes from LinearLayout or FrameLayout params, which also covers this
     * class's LayoutParams; otherwise it defaults to end and vertically centred.
     */
    private FrameLayout.LayoutParams generateFrameLayoutLayoutParams(ViewGroup.LayoutParams layoutParams) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);

        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params.gravity = ((LinearLayout.LayoutParams) layoutParams).gravity;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            params.gravity = ((FrameLayout.LayoutParams) layoutParams).gravity;
        } else {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }

        // -1 is the unset gravity of both params classes, so an unset value also falls back to end
        // and vertically centred.
        if (params.gravity == -1) {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }

        if (layoutParams instanceof MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (MarginLayoutParams) layoutParams;
            params.leftMargin = marginParams.leftMargin;
            params.topMargin = marginParams.topMargin;
            params.rightMargin = marginParams.rightMargin;
            params.bottomMargin = marginParams.bottomMargin;
            // Start and end margins are copied only where the absolute left or right margin is 0,
            // so a child that declares only marginStart keeps it.
            if (params.leftMargin == 0) {
                params.setMarginStart(marginParams.getMarginStart());
            }
            if (params.rightMargin == 0) {
                params.setMarginEnd(marginParams.getMarginEnd());
            }
        }

        return params;
    }

    /**
     * Converts params for the row or column container, keeping size, gravity and margins, plus the
     * weight when the params are this class's LayoutParams.
     */
    private LinearLayout.LayoutParams generateLinearLayoutParams(ViewGroup.LayoutParams layoutParams) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);

        // This check must come before the FrameLayout.LayoutParams branch because LayoutParams
        // extends it; reversed, the weight would be lost.
        if (layoutParams instanceof LayoutParams) {
            LayoutParams layoutParams1 = (LayoutParams) layoutParams;
            params.gravity = layoutParams1.gravity;
            // Only a positive weight is copied; otherwise the LinearLayout default stays.
            if (layoutParams1.mWeight > 0) {
                params.weight = layoutParams1.mWeight;
            }
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            params.gravity = ((LinearLayout.LayoutParams) layoutParams).gravity;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            params.gravity = ((FrameLayout.LayoutParams) layoutParams).gravity;
        } else {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
        // Same fallback for an unset gravity as in the FrameLayout conversion.
        if (params.gravity == -1) {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }


        if (layoutParams instanceof MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (MarginLayoutParams) layoutParams;
            params.leftMargin = marginParams.leftMargin;
            params.topMargin = marginParams.topMargin;
            params.rightMargin = marginParams.rightMargin;
            params.bottomMargin = marginParams.bottomMargin;
            if (params.leftMargin == 0) {
                params.setMarginStart(marginParams.getMarginStart());
            }
            if (params.rightMargin == 0) {
                params.setMarginEnd(marginParams.getMarginEnd());
            }
        }


        return params;
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this class's LayoutParams, so their weight attribute
        // reaches generateLinearLayoutParams.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * FrameLayout params plus a weight, which takes effect only when the child ends up in the
     * linear container.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        private final float mWeight;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);


            TypedArrayWrapper typedArray = new TypedArrayWrapper(context, attrs, R.styleable.RoomArchiveMenuView_Layout);
            mWeight = typedArray.getFloat(0);
        }
    }


    /**
     * 设置是否显示进入Icon
     *
     * @param visible true表示显示
     */
    public void setIntoIconVisible(boolean visible) {
        View into = findViewById(R.id.iv_room_archive_menu_view_into);
        if (into != null) {
            // false yields INVISIBLE, so the icon keeps its space; the int overload allows GONE.
            into.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置是否显示进入Icon
     *
     * @param visible 值为Visible,Invisible,Gone
     */
    public void setIntoIconVisible(int visible) {
        View into = findViewById(R.id.iv_room_archive_menu_view_into);
        if (into != null) {
            into.setVisibility(visible);
        }
    }

    /**
     * 进入Icon是否可见
     *
     * @return true表示可见
     */
    public boolean isIntoIconVisible() {
        View into = findViewById(R.id.iv_room_archive_menu_view_into);
        // INVISIBLE, GONE and a layout without the icon all report false.
        return into != null && into.getVisibility() == View.VISIBLE;
    }

    /**
     * 添加点击事件,事件会添加到容器Button上
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is stored on this view; the button only forwards taps to performClick,
        // which invokes it.
        super.setOnClickListener(l);
        if (mButton == null) {
            mButton = new AppCompatButton(getContext());
            mButton.setClickable(mButtonClickable);
            StateListGradientDrawable background = new StateListGradientDrawable();

            GradientDrawable selectedDrawable = new GradientDrawable();
            // The pressed state shows a translucent white rounded rectangle; the entry with the
            // empty state set uses an empty ColorDrawable.
            selectedDrawable.setColor(Color.argb(0x1e, 0xff, 0xff, 0xff));
            selectedDrawable.setCornerRadius(ResUtil.dimenDpInt(3));
            background.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
            background.addState(new int[]{}, new ColorDrawable());
            mButton.setBackground(background);
            mButton.setEnabled(isEnabled());
            // Replaces the mButtonClickable value set just above with this view's own clickable
            // state.
            mButton.setClickable(isClickable());
            int buttonMargin = ResUtil.dimenDpInt(3);
            FrameLayout.LayoutParams params;
            // Once the view is laid out, the button takes its height and its width minus a margin
            // on each side. For example, a 360 by 50 px view with a 9 px margin gives a centred
            // 342 by 50 button.
            if (getWidth() > 0 && getHeight() > 0) {
                params = new FrameLayout.LayoutParams(getWidth() - buttonMargin * 2, getHeight(), Gravity.CENTER);
            } else {
                // Before layout, a full-width, 45dp-high size is used, and the size observer
                // replaces it with the centred size once the view's dimensions are known.
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtil.dimenDpInt(45), Gravity.TOP);
                ViewUtil.observerViewSizeCreateChanged(this, (width, height) -> mButton.setLayoutParams(new FrameLayout.LayoutParams(width - buttonMargin * 2, height, Gravity.CENTER)));
            }


            params.leftMargin = buttonMargin;
            params.rightMargin = buttonMargin;

            // The button reaches this FrameLayout through addView's button check; -1 places it
            // above the content so it gets taps first, and 0 places it behind.
            addView(mButton, mButtonClickable ? -1 : 0, params);
        }


        if (l != null) {
            // On each tap, the button's height is first set to the view's current height if the
            // two differ, so the highlight spans the row.
            mButton.setOnClickListener(v -> {
                if (mButton.getHeight() != getHeight()) {
                    ViewGroup.LayoutParams buttonParams = mButton.getLayoutParams();
                    buttonParams.height = getHeight();
                    mButton.setLayoutParams(buttonParams);
                }

                performClick();
            });
        } else {
            // Clearing removes only the button's listener; the button stays in place.
            mButton.setOnClickListener(null);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Before the button exists, these states are read when setOnClickListener creates it.
        if (mButton != null) {
            mButton.setEnabled(enabled);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (mButton != null) {
            mButton.setClickable(clickable);
        }


    }

    public void setButtonClickable(boolean clickable) {
        // An unchanged value returns early, avoiding a needless remove and re-add.
        if (mButtonClickable == clickable) {
            return;
        }
        mButtonClickable = clickable;
        if (mButton != null) {
            mButton.setClickable(clickable);
            //根据是否可点击调整button的层级
            ViewParent parent = mButton.getParent();
            // Removing and re-adding moves the button to the top of the child order when clickable
            // or to the bottom when not; before the button exists, only the flag is stored.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mButton);
                ((ViewGroup) parent).addView(mButton, clickable ? -1 : 0, mButton.getLayoutParams());
            }
        }
    }


    public void setCheckedTag(boolean checkedTag) {
        // The listener runs on every call, even when the value did not change.
        mCheckedTag = checkedTag;
        if (mOnCheckedTagChangeListener != null) {
            mOnCheckedTagChangeListener.onAction(checkedTag);
        }
    }

    public boolean isCheckedTag() {
        return mCheckedTag;
    }

    public void setOnCheckedTagChangeListener(@Nullable Action1<Boolean> l) {
        mOnCheckedTagChangeListener = l;
        if (l != null) {
            // A newly set listener immediately receives the current value.
            l.onAction(mCheckedTag);
        }
    }


    public void setSubText(int text) {
        // The int is a string resource id, not a number to display.
        mSubText.setText(text);
    }

    public void setSubText(CharSequence text) {
        mSubText.setText(text);
    }


    public void setSubHint(int text) {
        mSubText.setHint(text);
    }

    public void setSubHint(CharSequence text) {
        mSubText.setHint(text);
    }
}
