package com.ixvavex.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.model.WorshipRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The list adapters' rows: what an adapter tells its RecyclerView matches its row count, and paging adds pages.
 */
@RunWith(RobolectricTestRunner.class)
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
