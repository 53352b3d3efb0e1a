package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.wigets.LayoutInflater2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The util package's list helpers: what BaseArrayAdapter tells its list, and the load-more of RecyclerViewLoadHelper
 * and RecyclerViewHorizontalLoadHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ListHelpersTest {

    @Test
    public void insertingOrRemovingOneItemInTheMiddleTellsTheListOfOneRow() {
        BaseArrayAdapter<String> adapter = new TextAdapter();
        adapter.setData(Arrays.asList("Ana", "Ben", "Cai", "Dov", "Eli"));
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        adapter.addItem(1, "Fay");
        assertEquals(6, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), told[0]);
        adapter.remove(2);
        assertEquals(5, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), told[0]);
    }

    /** A listener that finishes its page at once (loadEnd inside onLoading) is asked again at the next end. */
    @Test
    public void aLoadThatEndsAtOnceLetsTheNextLoadStart() {
        assertEquals(2, loadsOverTwoScrollsToTheEnd(false));
    }

    /** The same for a horizontal row, as the home page's discover rows load more. */
    @Test
    public void aRowLoadThatEndsAtOnceLetsTheNextLoadStart() {
        assertEquals(2, loadsOverTwoScrollsToTheEnd(true));
    }

    private static int loadsOverTwoScrollsToTheEnd(boolean horizontal) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity,
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        TextAdapter adapter = new TextAdapter();
        String[] rows = new String[30];
        Arrays.fill(rows, "Song");
        adapter.setData(Arrays.asList(rows));
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        int[] loads = {0};
        Runnable[] loadEnd = new Runnable[1];
        RecyclerViewLoadHelper.OnLoadListener listener = () -> {
            loads[0]++;
            loadEnd[0].run();
        };
        if (horizontal) {
            loadEnd[0] = new RecyclerViewHorizontalLoadHelper(list, listener)::loadEnd;
        } else {
            loadEnd[0] = new RecyclerViewLoadHelper(list, listener)::loadEnd;
        }

        for (int pass = 0; pass < 2; pass++) {
            list.smoothScrollToPosition(rows.length - 1);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            list.smoothScrollToPosition(0);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        return loads[0];
    }

    private static class TextAdapter extends BaseArrayAdapter<String> {
        @Override
        protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup viewGroup, int viewType) {
            TextView row = new TextView(viewGroup.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return row;
        }

        @Override
        protected void onBindView(Context context, BaseHolder2 holder, int position, String data) {
            ((TextView) holder.itemView).setText(data);
        }
    }
}
