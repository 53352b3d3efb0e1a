package com.ixvavex.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.model.SongCommentRecord;
import com.ixvavex.model.WorshipRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The list adapters' rows: what an adapter tells its RecyclerView matches its row count, and paging adds pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AdapterRowsTest {

    /** LoadingAdapter, through WorshipRankAdapter. */
    @Test
    public void removingTheFirstOfThreeRowsTellsTheListOneRowWent() {
        WorshipRankAdapter adapter = new WorshipRankAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(new WorshipRank(), new WorshipRank(), new WorshipRank())));
        int[] told = countRemovals(adapter);
        adapter.remove(0);
        assertEquals(adapter.getItemCount(), told[0]);
    }

    /** MyCollectRoomListAdapter as the paging helper feeds it: a refresh replaces the rooms, a further page adds. */
    @Test
    public void aFurtherPageIsAddedAfterTheFirst() {
        MyCollectRoomListAdapter adapter = new MyCollectRoomListAdapter(RuntimeEnvironment.getApplication());
        adapter.notifyDataChanged(Arrays.asList(new KtvRoomInfo(), new KtvRoomInfo()), true);
        adapter.notifyDataChanged(Collections.singletonList(new KtvRoomInfo()), false);
        assertEquals(3, adapter.getItemCount());
    }

    /** RecyclerAdapter, through RoomSoundsAdapter, shown in a laid-out RecyclerView. */
    @Test
    public void replacingTheHeaderKeepsTheListLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomSoundsAdapter adapter = new RoomSoundsAdapter(activity);
        adapter.setDataList(Arrays.asList("clap.mp3", "cheer.mp3"));
        adapter.setHeaderView(new TextView(activity));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        TextView header = new TextView(activity);
        adapter.setHeaderView(header);
        ShadowLooper.idleMainLooper();
        assertEquals(header, list.getChildAt(0));
    }

    /** SongCommentRecordAdapter: the empty hint keeps a row when the last record goes. */
    @Test
    public void removingTheOnlyRecordLeavesTheHintRowCounted() {
        SongCommentRecordAdapter adapter = new SongCommentRecordAdapter();
        adapter.setData(Collections.singletonList(new SongCommentRecord()));
        int[] told = countRemovals(adapter);
        adapter.remove(0);
        assertEquals(1, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), told[0]);
    }

    /** The adapter's row count as its observers follow it: the count now, less each removal reported later. */
    private static int[] countRemovals(RecyclerView.Adapter<?> adapter) {
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        return told;
    }
}
