/*
 * Lets the user pick up to MAX_TAG_COUNT music tags from two flexbox lists and save them. The
 * chosen tags sit in mMyTagAdapter and the remaining tags in mSetAdapter. A tag object can sit in
 * both lists, so its set flag is shared. onRefreshClick loads the tag list through SongDataMgr3
 * and splits it by isSet. The click handlers move or toggle tags, and each change updates the
 * counter hint and the save button. onSaveClick sends the chosen ids, posts a ClientEvent with the
 * new count and closes the screen.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.MusicUserCategoryTagAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.model.MusicUserCategoryTag;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑标签
 */
public class MusicLabelEditActivity extends BaseActivity {

    /**
     * Checked only when a tag is added from the set list; tags loaded by a refresh go into the
     * chosen list without this check.
     */
    public static final int MAX_TAG_COUNT = 10;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MusicLabelEditActivity.class));
    }

    /**
     * Holds the chosen tags; built with true, while mSetAdapter is built with false.
     */
    private MusicUserCategoryTagAdapter mMyTagAdapter;
    private MusicUserCategoryTagAdapter mSetAdapter;
    private TextView mTvInputHint;
    private Button mBtnSave;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_music_label_edit);

        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this::onSaveClick);
        findViewById(R.id.btn_refresh).setOnClickListener(this::onRefreshClick);
        RecyclerView rvMyTag = findViewById(R.id.rv_my_tag);
        RecyclerView rvSetTag = findViewById(R.id.rv_set_tag);
        rvMyTag.setLayoutManager(new FlexboxLayoutManager(this));
        mMyTagAdapter = new MusicUserCategoryTagAdapter(true);
        mMyTagAdapter.setOnItemClickListener(this::onMyItemClick);
        rvMyTag.setAdapter(mMyTagAdapter);

        rvSetTag.setLayoutManager(new FlexboxLayoutManager(this));
        mSetAdapter = new MusicUserCategoryTagAdapter(false);
        mSetAdapter.setOnItemClickListener(this::onSetItemClick);
        rvSetTag.setAdapter(mSetAdapter);

        mTvInputHint = findViewById(R.id.tv_input_hint);
        onRefreshClick(mTvInputHint);
    }

    /**
     * Removing a chosen tag clears its flag and puts it back into the set list through
     * insertOrReplace, so it is not duplicated there; nothing changes when the adapter returns no
     * removed tag.
     */
    private void onMyItemClick(View v, int pos) {
        MusicUserCategoryTag removed = mMyTagAdapter.remove(pos);
        if (removed != null) {
            removed.setSet(false);
            mSetAdapter.insertOrReplace(removed);
            setHint(mMyTagAdapter.getItemCount());
        }
    }

    /**
     * Toggles a tag in the set list. The same object is added to or removed from the chosen list,
     * so its flag stays consistent in both adapters.
     */
    private void onSetItemClick(View v, int pos) {
        MusicUserCategoryTag tag = mSetAdapter.getItem(pos);
        if (tag.isSet()) {
            tag.setSet(false);
            mMyTagAdapter.remove(tag);
        } else {
            // With 10 tags already chosen, an eleventh click only shows the limit hint and returns
            // before the flag or the row changes.
            if (mMyTagAdapter.getItemCount() >= MAX_TAG_COUNT) {
                TipHelper.showShort(TextUtil.getString(R.string.add_music_tag_limit_hint, MAX_TAG_COUNT));
                return;
            }
            tag.setSet(true);
            mMyTagAdapter.insertOrReplace(tag);
        }
        // Redraws only the clicked row so its selected look follows the new flag.
        mSetAdapter.notifyItemChanged(pos);
        setHint(mMyTagAdapter.getItemCount());
    }

    /**
     * For example, 3 chosen tags show "3/10" and mark the save button selected; 0 tags leave it
     * unselected.
     */
    private void setHint(int curCount) {
        mTvInputHint.setText(TextUtil.format("%d/%d", curCount, MAX_TAG_COUNT));
        mBtnSave.setSelected(curCount > 0);
    }

    /**
     * Also called from onCreate with the hint view as a placeholder argument, because the view is
     * never read.
     */
    private void onRefreshClick(View v) {
        SongDataMgr3.with(this)
                .getUserCategoryTagList()
                .showLoading()
                .subscribe(new SongDataMgr3.Observable<Void>() {

                    // Each refresh builds a new observer, so these lists belong to one request:
                    // subscribeIO fills them and observable hands them to the adapters.
                    private final List<MusicUserCategoryTag> myTags = new ArrayList<>();
                    private final List<MusicUserCategoryTag> setTags = new ArrayList<>();

                    @Override
                    public Void subscribeIO(HttpRes res) {
                        // On failure the lists stay empty, and observable shows the server message
                        // instead of touching the adapters.
                        if (res.isSuccessful()) {
                            myTags.clear();
                            setTags.clear();
                            List<MusicUserCategoryTag> all = res.parseArray(MusicUserCategoryTag.class);
                            for (MusicUserCategoryTag tag : all) {
                                if (tag.isSet()) {
                                    myTags.add(tag);
                                } else {
                                    setTags.add(tag);
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes res, Void value) {
                        if (!res.isSuccessful()) {
                            TipHelper.showShort(res.getToast());
                            return;
                        }
                        // The "my tags" list is filled only while it is empty, so a refresh keeps
                        // picks made on this screen. On success the set list is always replaced.
                        if (mMyTagAdapter.getItemCount() == 0) {
                            mMyTagAdapter.setData(myTags);
                            setHint(mMyTagAdapter.getItemCount());
                            mBtnSave.setSelected(mMyTagAdapter.getItemCount() > 0);
                        }
                        mSetAdapter.setData(setTags);
                    }
                });
    }

    private void onSaveClick(View v) {
        // An empty id string means nothing is chosen, so the request is not sent.
        String tagIds = mMyTagAdapter.getTagIds();
        if (TextUtil.isEmpty(tagIds)) {
            TipHelper.showShort(R.string.no_select_tag_hint);
            return;
        }

        SongDataMgr3.with(this).setUserCategoryTag(tagIds).showLoadingNow().setDelayed(1800)
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.save_success);
                        // music tags changed
                        EventBus.getDefault().post(new ClientEvent(ClientEvent.B_UPLOAD_MUSIC_LABEL, mMyTagAdapter.getItemCount()));
                        // Closes the screen 1200 ms after a successful save.
                        postDelayed(this::finish, 1200);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
