/*
 * Lets the user choose how much of a located address to show, then returns that choice. initViews
 * builds the options from the intent's location: a "not shown" entry, then ever longer address
 * prefixes. The caller's previous text preselects a row by exact match. The adapter keeps mFlags
 * and mLastPos in step as a single choice, and the OK button returns the chosen string as "result"
 * with RESULT_OK.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.ixvavex.R;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.util.LocationHelper;

import java.util.ArrayList;

public class ChooseLocationActivity extends BaseActivity {

    private RecyclerView mRcView;

    private BDLocation mLocation;

    private ArrayList<String> mData;

    /**
     * Index into mData of the selected row; 0 is the "not shown" entry and stays selected when the
     * previous text matches no row.
     */
    private int mLastPos = 0;

    /**
     * One check flag per row; exactly one is true at a time.
     */
    private boolean[] mFlags;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_location);
        initViews();
    }

    private void initViews() {
        mLocation = getIntent().getParcelableExtra("location");
        String result = getIntent().getStringExtra("text");
        String nil = getResources().getString(R.string.not_show_location);
        mData = new ArrayList<>();
        mData.add(nil);

        if (mLocation != null && mLocation.getProvince() != null) {

            // Shared by every entry, so each row extends the previous one by one space-separated
            // part; for example country A and province B give "A", then "A B".
            StringBuffer sb = new StringBuffer();

            // A Taiwan province yields three rows: "not shown", Taiwan, and Taiwan plus the city
            // name from LocationHelper.getTwCity.
            if (getString(R.string.taiwan_province_simple).equals(mLocation.getProvince())) {
                sb.append(getString(R.string.taiwan));
                mData.add(sb.toString());
                // Each check runs on its own, so a later matching row overwrites an earlier match.
                if (sb.toString().equals(result)) {
                    mLastPos = 1;
                }

                sb.append(' ').append(LocationHelper.getInstance().getTwCity(mLocation.getCity()));
                mData.add(sb.toString());
                if (sb.toString().equals(result)) {
                    mLastPos = 2;
                }

            } else {
                sb.append(mLocation.getCountry());
                mData.add(sb.toString());
                if (sb.toString().equals(result)) {
                    mLastPos = 1;
                }

                sb.append(' ').append(mLocation.getProvince());
                mData.add(sb.toString());
                if (sb.toString().equals(result)) {
                    mLastPos = 2;
                }

                // StringBuffer appends a null part as the text "null".
                sb.append(' ').append(mLocation.getCity());
                mData.add(sb.toString());
                if (sb.toString().equals(result)) {
                    mLastPos = 3;
                }

                sb.append(' ').append(mLocation.getDistrict());
                mData.add(sb.toString());
                if (sb.toString().equals(result)) {
                    mLastPos = 4;
                }

                sb.append(' ').append(mLocation.getStreet());
                mData.add(sb.toString());
                if (sb.toString().equals(result)) {
                    mLastPos = 5;
                }

            }
        }else{
            mLastPos=0;
        }

        mRcView = (RecyclerView) findViewById(R.id.list);
        SimpleAdapter adapter = new SimpleAdapter();
        mRcView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRcView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));
        mRcView.setAdapter(adapter);

        TextView btn = findTextViewById(R.id.action_right);
        btn.setText(R.string.ok);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the displayed text of the selected row.
                intent.putExtra("result", mData.get(mLastPos));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        TextView title = findTextViewById(R.id.action_title);
        title.setText(R.string.choose_location);

        // Sized after mData is complete, so every row index is valid.
        mFlags = new boolean[mData.size()];
        mFlags[mLastPos] = true;
    }

    private class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.Holder> {

        @Override
        public SimpleAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(getLayoutInflater().inflate(R.layout.simple_ck_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            holder.text.setText(mData.get(position));
            holder.cb.setChecked(mFlags[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row does nothing; rows cannot be deselected, so one row
                    // always stays selected.
                    if (mLastPos == position) {
                        return;
                    }
                    if (mLastPos >= 0) {
                        // 清除上一个状态。
                        mFlags[mLastPos] = false;
                        // Rebinding the old row unchecks it; the new row's checkbox is set
                        // directly instead of being rebound.
                        notifyItemChanged(mLastPos);
                    }
                    mFlags[position] = true;
                    holder.cb.setChecked(true);
                    mLastPos = position;
                }
            });
        }


        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            TextView text;
            CheckBox cb;

            public Holder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.text);
                cb = (CheckBox) itemView.findViewById(R.id.cb);
            }
        }
    }
}
