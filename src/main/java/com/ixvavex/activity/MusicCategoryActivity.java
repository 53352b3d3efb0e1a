/*
 * Shows music categories as titled sections of coloured tag buttons; tapping a tag opens that
 * tag's song list. The tag list is fetched once with a loading indicator and error retry. On
 * success it is wrapped in MusicCategoryTagMap and turned into views by bingData. The from_type
 * extra is read on create and passed on to the song list screen.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.MusicCategoryTagMap;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;

import java.util.List;

public class MusicCategoryActivity extends BaseActivity {

    /**
     * Background colours shared by all tags of a category. Categories cycle through these by their
     * index.
     */
    private static final int[] TAG_COLORS = {
            Color.parseColor("#EBF4FA"),
            Color.parseColor("#FAEBF0"),
            Color.parseColor("#FAF4EB"),
            Color.parseColor("#EDEBFA"),
            Color.parseColor("#FAECEB"),
    };
    private int mFromType;

    public static void start(Context context, int fromType) {
        Intent intent = new Intent(context, MusicCategoryActivity.class);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_music_category);
        mFromType = getIntent().getIntExtra("from_type", 0);
        ConsecutiveScrollerLayout layoutContent = findViewById(R.id.layout_content);
        // Failures show the server's toast text. Error retry is attached to the request, so the
        // screen relies on it rather than its own retry logic.
        SongDataMgr3.with(this).getCategoryTagList().showLoading().setErrorRetry(ErrorRetry.obtain()).call(res -> {
            if (res.isSuccessful()) {
                MusicCategoryTagMap data = new MusicCategoryTagMap(res.getData());
                bingData(layoutContent, data);
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void bingData(ConsecutiveScrollerLayout layoutContent, MusicCategoryTagMap data) {
        // The container is cleared first, so binding again replaces the sections instead of
        // appending duplicates.
        layoutContent.removeAllViews();
        final int tagHeight = ResUtil.dimenDpInt(50);
        final int paddingH = ResUtil.dimenDpInt(20);
        final int paddingTop = ResUtil.dimenDpInt(15);
        final int paddingBottom = ResUtil.dimenDpInt(9);
        final int tagMargin = ResUtil.dimenDpInt(1);
        final int tagPadding = ResUtil.dimenDpInt(3);
        // Each category adds a title view, then one horizontal row for every three tags, all as
        // direct children of the scroller layout.
        for (int i = 0; i < data.size(); i++) {
            String category = data.keyAt(i);
            TextView tvTitle = new AppCompatTextView(this);
            tvTitle.setText(category);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(16));
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setPadding(paddingH, paddingTop, paddingH, paddingBottom);
            layoutContent.addView(tvTitle, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            List<MusicCategoryTagMap.Tag> tags = data.get(category);
            int size = tags != null ? tags.size() : 0;
            LinearLayout tagLayout = null;
            for (int pos = 0; pos < size; pos++) {
                // Three tags per row
                if (pos % 3 == 0) {
                    tagLayout = new LinearLayout(this);
                    tagLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // With a weight sum of 3 and weight 1 per tag, each tag takes one third of the
                    // row. A last row with one or two tags keeps that width instead of stretching.
                    tagLayout.setWeightSum(3);
                    tagLayout.setPadding(paddingH, 0, paddingH, 0);
                    layoutContent.addView(tagLayout, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                MusicCategoryTagMap.Tag tag = tags.get(pos);
                TextView tvTag = new TextView(this);
                tvTag.setText(tag.getName());
                tvTag.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
                tvTag.setMinHeight(tagHeight);
                tvTag.setTextColor(Color.parseColor("#333333"));
                tvTag.setTextSize(14);
                tvTag.setGravity(Gravity.CENTER);
                // The colour is picked by the category index i, not the tag position, so every tag
                // in one section shares a colour.
                tvTag.setBackground(generateBackground(i));
                tvTag.setOnClickListener(v -> onClick(tag));
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tagParams.setMargins(tagMargin, tagMargin, tagMargin, tagMargin);
                // tagLayout is never null here, because position 0 always takes the branch above
                // and creates the first row.
                tagLayout.addView(tvTag, tagParams);
            }
        }
        // A trailing blank view of height paddingH leaves space below the last row.
        layoutContent.addView(new View(this), new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingH));
    }

    private void onClick(MusicCategoryTagMap.Tag tag) {
        MusicCategoryMelodyListActivity.start(this, tag, mFromType);
    }

    /**
     * The pressed state lays a translucent black layer over the base colour to darken it. It is
     * added before the empty state set because a StateListDrawable uses the first matching entry,
     * and the empty set matches every state. For example, category index 6 gives 6 % 5 = 1, the
     * second colour.
     */
    private Drawable generateBackground(int pos) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},  new LayerDrawable(new Drawable[]{new ColorDrawable(TAG_COLORS[pos % TAG_COLORS.length]), new ColorDrawable(Color.parseColor("#08000000"))}));
        drawable.addState(new int[]{},  new ColorDrawable(TAG_COLORS[pos % TAG_COLORS.length]));
        return drawable;
    }
}
