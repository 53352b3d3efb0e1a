/*
 * Shows the user's family in a rounded card. The constructor inflates a child layout that stays
 * invisible until setFamily is called, and it applies styled attributes for the background, the
 * text color and which optional children to hide. setFamily switches the children between a "not
 * joined" prompt, whose click opens the create-family web page, and the family details. In the
 * details state, a transparent overlay button opens the family details screen. setFamily does
 * nothing once the view has been detached or while the hosting Activity is finishing or destroyed.
 */
package com.ixvavex.family.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.StateListGradientDrawable;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TypedArrayWrapper;
import com.ixvavex.wigets.LayoutInflater2;

/**
 * my family info view. it also support click family detail.
 *
 */
public class MyFamilyInfoView extends FrameLayout {

    /**
     * Corner radius in dp for the card background; ResUtil.dimenDpInt converts it to pixels.
     */
    private static final int BACKGROUND_RADIUS = 6;
    private static final int BACKGROUND_COLOR = 0xFFF7F7F7;

    private static final float BUTTON_PRESSED_ALPHA = .035f;

    /**
     * Root of the inflated layout. All child lookups and the lazily added overlay button go
     * through it.
     */
    private final ViewGroup mParent;

    /**
     * Null until the first setFamily call with a family, then reused by later calls.
     */
    private Button mButton;

    /**
     * Starts true, is cleared at the end of the constructor and set again in onDetachedFromWindow.
     * setFamily returns early while it is true.
     */
    private boolean mDetachedFromWindow = true;

    public MyFamilyInfoView(Context context) {
        this(context, null);
    }

    public MyFamilyInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MyFamilyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArrayWrapper typedArrayWrapper = new TypedArrayWrapper(context, attrs, R.styleable.MyFamilyInfoView);
        int backgroundColor = typedArrayWrapper.getColor(R.styleable.MyFamilyInfoView_mfiv_backgroundColor, BACKGROUND_COLOR);
        int textColor = typedArrayWrapper.getColor(R.styleable.MyFamilyInfoView_mfiv_textColor, 0xFFFEA9BB);
        boolean hideRightRow = typedArrayWrapper.getBoolean(R.styleable.MyFamilyInfoView_mfiv_hideRightRow, false);
        boolean hideNoJoin = typedArrayWrapper.getBoolean(R.styleable.MyFamilyInfoView_mfiv_hideNoJoin, false);
        typedArrayWrapper.close();

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(backgroundColor);
        backgroundDrawable.setCornerRadius(ResUtil.dimenDpInt(BACKGROUND_RADIUS));
        setBackground(backgroundDrawable);

        // Inflating with attachToRoot false still builds layout params for this parent, so the
        // view is added explicitly. It stays invisible so no empty fields show before data
        // arrives.
        mParent = (ViewGroup) LayoutInflater2.from(context)
                .inflate(R.layout.view_my_family_info, this, false);
        mParent.setVisibility(View.INVISIBLE);
        addView(mParent);

        // Runs only for a non-default color. Name gets the full color, description the same RGB at
        // alpha 170, and id, people and score alpha 206. For example, 0xFF336699 gives a
        // description color of 0xAA336699.
        if (textColor != 0xFFFEA9BB) {
            ((TextView) mParent.findViewById(R.id.tv_family_name)).setTextColor(textColor);
            ((TextView) mParent.findViewById(R.id.tv_family_dec)).setTextColor(Color.argb(170, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            int color = Color.argb(206, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
            ((TextView) mParent.findViewById(R.id.tv_family_id)).setTextColor(color);
            ((TextView) mParent.findViewById(R.id.tv_family_people)).setTextColor(color);
            ((TextView) mParent.findViewById(R.id.tv_family_score)).setTextColor(color);
        }

        // A Boolean true tag marks the child as permanently hidden, so the visibility loops in
        // setFamily skip it and it stays GONE.
        if (hideRightRow) {
            View rightRowView = mParent.findViewById(R.id.iv_right_row);
            rightRowView.setTag(true);
            rightRowView.setVisibility(View.GONE);
        }
        if (hideNoJoin) {
            View noJoinView = mParent.findViewById(R.id.tv_no_join_family);
            noJoinView.setTag(true);
            noJoinView.setVisibility(View.GONE);
        }

        mDetachedFromWindow = false;
    }

    /**
     * The pressed state must be added before the empty state array, because a state list uses the
     * first matching entry and the empty array matches every state. Pressed paints black at alpha
     * 8 with the same 6dp corners as the card; otherwise it is transparent.
     */
    private Button obtainButton() {
        AppCompatButton button = new AppCompatButton(getContext());
        StateListGradientDrawable gradientDrawable = new StateListGradientDrawable();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(8, 0, 0, 0));
        drawable.setCornerRadius(ResUtil.dimenDpInt(6));
        gradientDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
        gradientDrawable.addState(new int[]{}, new ColorDrawable());
        button.setBackground(gradientDrawable);
        return button;
    }


    public void setFamily(FamilyInfoEntity familyEntity) {
        if (mDetachedFromWindow) {
            return;
        }
        Context context = getContext();
        // Skips the image load and view updates when the Activity host is already finishing or
        // destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        mParent.setVisibility(View.VISIBLE);
        // A null entity, an empty id or the id "0" all count as not having joined a family.
        if (familyEntity == null || TextUtil.isEmpty(familyEntity.getFamilyId()) || familyEntity.getFamilyId().equals("0")) {
            // 未加入家族
            for (int i = 0; i < mParent.getChildCount(); i++) {
                View childAt = mParent.getChildAt(i);
                Object tag = childAt.getTag();
                if (tag instanceof Boolean) {
                    if ((boolean) tag) continue;
                }
                // Other children use INVISIBLE rather than GONE, so they keep their space. This
                // includes the overlay button when it exists, which is also disabled below.
                childAt.setVisibility(childAt.getId() == R.id.tv_no_join_family ? View.VISIBLE : View.INVISIBLE);
            }
            // Builds two lines, the second ending with the "create" text colored as a link.
            SpannableStringBuilder builder = new SpannableStringBuilder(TextUtil.getString(R.string.family_no_join_txt_1));
            builder.append("\n");
            builder.append(TextUtil.getString(R.string.family_no_join_txt_2)).append(" ");
            builder.append(SpanUtil.obtainColorTxt(R.string.family_create, Color.parseColor("#1F86EC")));
            TextView noJoinView = mParent.findViewById(R.id.tv_no_join_family);
            noJoinView.setText(builder);
            noJoinView.setOnClickListener(v -> {
                ActivityUtil.startWebActivity(R.string.family_create, HURL.$.CREATE_FAMILY);
            });
            // The button is still null if no family has been shown yet.
            if (mButton != null) {
                mButton.setEnabled(false);
            }
            return;
        }
        for (int i = 0; i < mParent.getChildCount(); i++) {
            View childAt = mParent.getChildAt(i);
            Object tag = childAt.getTag();
            if (tag instanceof Boolean) {
                if ((boolean) tag) continue;
            }
            // Inverse of the no-family loop: only the prompt is hidden, and the overlay button
            // becomes visible again.
            childAt.setVisibility(childAt.getId() == R.id.tv_no_join_family ? View.INVISIBLE : View.VISIBLE);
        }
        ImageView imageView = mParent.findViewById(R.id.iv_family_cover);
        TextView familyName = mParent.findViewById(R.id.tv_family_name);
        TextView familyDec = mParent.findViewById(R.id.tv_family_dec);
        TextView familyId = mParent.findViewById(R.id.tv_family_id);
        TextView familyPeoples = mParent.findViewById(R.id.tv_family_people);
        TextView score = mParent.findViewById(R.id.tv_family_score);
        Glide.with(getContext())
                .load(familyEntity.getFamilyCover())
                .placeholder(R.color.transparent)
                .error(R.drawable.default_image)
                .into(imageView);
        familyName.setText(familyEntity.getFamilyName());
        familyDec.setText(familyEntity.getFamilyDec());
        // An empty description collapses its row instead of leaving a blank gap.
        familyDec.setVisibility(familyDec.length() > 0 ? View.VISIBLE : View.GONE);
        familyId.setText(familyEntity.getFamilyId());
        familyPeoples.setText(String.valueOf(familyEntity.getFamilyCurrentPeoples()));
        score.setText(familyEntity.getFamilyHotValue());


        // The button is added once as the last child, so it draws over the content. It takes the
        // card's measured size, or match_parent by 72dp before layout, and is centered.
        if (mButton == null) {
            mButton = obtainButton();
            FrameLayout.LayoutParams mParams;
            int width = getWidth() > 0 ? getWidth() : FrameLayout.LayoutParams.MATCH_PARENT;
            int height = getHeight() > 0 ? getHeight() : ResUtil.dimenDpInt(72);
            mParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            mParent.addView(mButton, mParams);
        }
        mButton.setEnabled(true);
        // The listener is replaced on each call so a click opens the most recently set entity.
        mButton.setOnClickListener(view -> FamilyDetailsActivity.startActivity(view.getContext(), familyEntity));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on, setFamily ignores calls for this instance.
        this.mDetachedFromWindow = true;
    }

}
