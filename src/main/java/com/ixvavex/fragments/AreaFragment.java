/*
 * Builds a vertical list of titled button grids, one per group, from string arrays stored in the
 * fragment arguments. createFragment stores each group's array under its own key, plus a
 * "#"-joined list of group names under "names". onCreateView splits that list and looks up each
 * group's array in order.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.adapter.SimpleButtonAdapter;
import com.ixvavex.base.BaseFragment;

import java.util.Map;

public class AreaFragment extends BaseFragment {


    private static final String NAMES = "names";

    public AreaFragment() {
    }


    public static Fragment createFragment(Map<String, String[]> children,
                                          String names) {
        Fragment f = new AreaFragment();
        Bundle bundle = new Bundle();
        // A key equal to "names" would be overwritten by the list stored next, and every name in
        // names must match a key here to be found later.
        for (Map.Entry<String, String[]> entry : children.entrySet()) {
            bundle.putStringArray(entry.getKey(), entry.getValue());
        }
        bundle.putString(NAMES, names);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.area_layout_content, container
                , false);
        if (args != null) {
            String names = args.getString(NAMES);
            // For example, names "North#South" yields two rows in that order, and each row looks
            // up its array under the same name.
            for (String name : names.split("#")) {
                String[] list = args.getStringArray(name);
                View view = inflater.inflate(R.layout.fragment_area_item, null);
                content.addView(view);
                TextView tv = view.findViewById(R.id.area_item_name);
                tv.setText(name);
                GridView gv = view.findViewById(R.id.area_item_content);
                // An empty group shows a single button labelled with the group name itself, and
                // the title is hidden so the name does not appear twice.
                if (list.length == 0) {
                    list = new String[]{name};
                    tv.setVisibility(View.GONE);
                }
                gv.setAdapter(new SimpleButtonAdapter(list));
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
            }

        }
        return content;
    }
}
