package com.ixvavex.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.wigets.LayoutInflater2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The util package's list helpers: what BaseArrayAdapter tells its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ListHelpersTest {

    @Test
    public void insertingOneItemInTheMiddleTellsTheListOneRowCame() {
        BaseArrayAdapter<String> adapter = new TextAdapter();
        adapter.setData(Arrays.asList("Ana", "Ben", "Cai", "Dov", "Eli"));
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }
        });
        adapter.addItem(1, "Fay");
        assertEquals(6, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), told[0]);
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
