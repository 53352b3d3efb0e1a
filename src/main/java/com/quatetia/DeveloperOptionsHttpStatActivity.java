/*
 * Shows per-request statistics stored as one JSON object per line in text files under the external
 * cache directory's http_stat folder. onCreate picks the file whose name contains today's date, or
 * index 0 if none does. Setting the content view triggers onContentChanged, which wires the
 * previous, next and count buttons and the list, then does the first load. loadData parses the
 * current file on a worker thread into Data objects and hands the list to DataAdapter on the UI
 * thread. It either keeps every line in reversed file order or merges lines by cmd with counts. A
 * double tap on a row opens DeveloperOptionsReviewActivity with that request's cmd, params and
 * body.
 */
package com.quatetia;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

public class DeveloperOptionsHttpStatActivity extends BaseActivity {

    /**
     * Day format matched against file names, both when choosing the starting file and when
     * labelling the loaded file as today.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * When true, rows are merged by cmd and show a request count instead of time, params and body;
     * btn_stat_count toggles it.
     */
    private boolean mStatCountTag;
    /**
     * Index into mListFiles of the file being shown; the left and right buttons move it one step,
     * within the array bounds.
     */
    private int mCurrentIndex;
    private TextView mTvDec;
    private File[] mListFiles;
    private DataAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("接口统计详情");
        setWindowBackgroundColor(Color.parseColor("#F5F5F5"));
        File file = new File(getExternalCacheDir(), "http_stat");
        // Returning before setContentView leaves the screen without content, so onContentChanged
        // never runs and the listeners that index mListFiles are never installed when the folder
        // is missing or cannot be listed.
        if (!file.exists() || (mListFiles = file.listFiles()) == null) {
            showToast("暂无数据!");
            return;
        }
        String today = mDateFormat.format(System.currentTimeMillis());
        // If no file name contains today's date, mCurrentIndex stays 0 and the first listed file
        // is shown.
        for (int i = 0; i < mListFiles.length; i++) {
            if (mListFiles[i].getName().contains(today)) {
                mCurrentIndex = i;
                break;
            }
        }
        // setContentView calls onContentChanged, which builds the list and performs the first
        // loadData, so mListFiles and mCurrentIndex must already be set here.
        setContentView(R.layout.activity_developer_options_http_stat);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Navigation only changes the index and reloads; at either end of the array it shows a
        // toast and keeps the current file.
        findViewById(R.id.btn_left).setOnClickListener(v -> {
            if (mCurrentIndex > 0) {
                mCurrentIndex--;
                loadData();
            } else {
                showToast("没有数据了");
            }
        });

        findViewById(R.id.btn_right).setOnClickListener(v -> {
            if (mCurrentIndex < mListFiles.length - 1) {
                mCurrentIndex++;
                loadData();
            } else {
                showToast("没有数据了");
            }
        });

        View view = findViewById(R.id.view_stat_count_tag);
        // The adapter flag is updated before loadData so rows bound from the new list show or hide
        // count, time, params and body consistently; view marks whether counting mode is on.
        findViewById(R.id.btn_stat_count).setOnClickListener(v -> {
            mStatCountTag = !mStatCountTag;
            mAdapter.setStatCountTag(mStatCountTag);
            view.setVisibility(mStatCountTag ? View.VISIBLE : View.INVISIBLE);
            loadData();
        });

        mTvDec = findViewById(R.id.tv_dec);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new DataAdapter();
        // Double taps, not single taps, open the detail screen; the tap timing lives in
        // onBindViewHolder.
        mAdapter.setItemDoubleClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    /**
     * The adapter passes null for the AdapterView and the position as both position and id. Only
     * position is used.
     */
    private void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Data item = mAdapter.getItem(position);
        // Text for the review screen is cmd, three newlines, then the bracketed params when there
        // are any, then the raw body when it is not null, with no separator between the last two.
        StringBuilder params = new StringBuilder();
        params.append(item.getCmd());
        params.append("\n\n\n");
        if (item.getParams().size() > 0) {
            params.append(item.getParamsDec());
        }
        if (item.getReqBody() != null) {
            params.append(item.getReqBody());
        }
        DeveloperOptionsReviewActivity.start(this, params.toString());
    }

    private void loadData() {
        // The dialog cannot be dismissed by touching outside, so it stays until the worker posts
        // either the result or the failure toast back to the UI thread.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Each call creates a new cached thread pool; the file is read and parsed off the UI
        // thread.
        Executors.newCachedThreadPool().submit(() -> {
            List<Data> list = new ArrayList<>();
            // The file is captured once, so the label computed later names the same file the rows
            // came from.
            File file = mListFiles[mCurrentIndex];
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped; every other line must parse as JSON, and any read
                    // or parse failure jumps to the catch, leaving the previous rows on screen.
                    if (line.length() > 0) {
                        Data data = new Data(line);
                        if (mStatCountTag) {
                            // Merge entries with the same cmd and count them
                            int existingIndex = list.indexOf(data);
                            // indexOf relies on Data.equals, which compares only cmd, so lines
                            // with equal cmd but different params or body fold into the first one
                            // seen. Example: lines with cmd A, B, A give A with count 2 and B with
                            // count 1.
                            if (existingIndex != -1) {
                                list.get(existingIndex).setReqCount(list.get(existingIndex).getReqCount() + 1);
                                continue;
                            } else {
                                data.setReqCount(1);
                            }
                        }
                        list.add(data);
                    }
                }
                if (mStatCountTag) {
                    // Counting mode sorts by count, largest first because o2 is compared before
                    // o1; plain mode reverses so the last line in the file appears at the top.
                    Collections.sort(list, (o1, o2) -> ObjUtil.compare(o2.getReqCount(), o1.getReqCount()));
                } else {
                    Collections.reverse(list);
                }
                runOnUiThread(() -> {
                    if (mAdapter != null) {
                        mAdapter.setData(list);
                    }
                    if (mTvDec != null) {
                        String fileName = file.getName();
                        // The day is the file name up to .txt; when the name has no .txt, indexOf
                        // gives -1, Math.max turns it into 0 and day is empty, so it never matches
                        // today.
                        String day = fileName.substring(0, Math.max(fileName.indexOf(".txt"), 0));
                        if (day.equals(mDateFormat.format(System.currentTimeMillis()))) {
                            // The row count is only shown in plain mode, where it equals the
                            // number of non-blank lines; in counting mode the list holds distinct
                            // cmds instead.
                            mTvDec.setText("今天" + (!mStatCountTag ? "\n(" + list.size() + "条)" : ""));
                        } else {
                            mTvDec.setText(day + (!mStatCountTag ? "\n(" + list.size() + "条)" : ""));
                        }
                    }
                    dialog.dismiss();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showToast("暂无数据!");
                });
            }
        });
    }

    /**
     * Keeps its own copy of the rows, renders them in one of two modes chosen by mStatCountTag,
     * and turns two taps on the same row into a double-click callback.
     */
    private static class DataAdapter extends BaseAdapter2 {

        private final List<Data> mData = new ArrayList<>();
        /**
         * Row time format, hours to seconds, applied to each entry's time_millis.
         */
        private final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        private AdapterView.OnItemClickListener mItemDoubleClickListener;
        private boolean mStatCountTag;
        /**
         * Position and time of the recorded first tap; -1 means none yet, so the first tap on any
         * row only starts timing.
         */
        private int mCurrentPerformClickPosition = -1;
        private long mCurrentPerformClickTM = 0L;

        public void setData(List<Data> list) {
            // The rows are copied, so later changes to the caller's list do not affect them; a
            // null list just clears them.
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
            notifyDataSetChanged();
        }

        public Data getItem(int position) {
            return mData.get(position);
        }

        public void setItemDoubleClickListener(AdapterView.OnItemClickListener itemDoubleClickListener) {
            mItemDoubleClickListener = itemDoubleClickListener;
        }

        public void setStatCountTag(boolean statCountTag) {
            mStatCountTag = statCountTag;
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_developer_options_http_stat, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            Data data = mData.get(position);
            holder.setText(R.id.tv_time, mDateFormat.format(data.getTimeMillis()));
            holder.setText(R.id.tv_cmd, data.getCmd());
            holder.setText(R.id.tv_params, data.getParamsDec());
            // Params and body are hidden in counting mode, where a merged row stands for several
            // requests; the body is also hidden when null or empty.
            holder.setVisibility(R.id.tv_params, !mStatCountTag && data.getParams().size() > 0);
            holder.setText(R.id.tv_body, "body " + data.getReqBody());
            holder.setVisibility(R.id.tv_body, !mStatCountTag && data.getReqBody() != null && data.getReqBody().length() > 0);
            holder.setText(R.id.tv_stat_count, String.valueOf(data.getReqCount()));
            holder.setVisibility(R.id.tv_stat_count, mStatCountTag);
            holder.setVisibility(R.id.tv_time, !mStatCountTag);
            // A second tap on the same item within two seconds counts as a double click
            View.OnClickListener itemClickListener = v -> {
                if (mCurrentPerformClickPosition != position) {
                    mCurrentPerformClickPosition = position;
                    mCurrentPerformClickTM = System.currentTimeMillis();
                } else {
                    long tm = System.currentTimeMillis();
                    // Example: taps at 0 ms and 1500 ms on row 3 fire the listener, while a second
                    // tap at 2500 ms instead restarts timing from 2500. A successful double click
                    // does not reset the stored time, so further taps within 2000 ms of it fire
                    // again.
                    if (tm - mCurrentPerformClickTM < 2000) {
                        if (mItemDoubleClickListener != null) {
                            mItemDoubleClickListener.onItemClick(null, v, mCurrentPerformClickPosition, mCurrentPerformClickPosition);
                        }
                    } else {
                        mCurrentPerformClickTM = tm;
                    }
                }
            };
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * One parsed log line holding time_millis, date, cmd, a params object and body, plus a count
     * used only when merging by cmd.
     */
    private static class Data {

        private final long timeMillis;
        private final String date;
        private final String cmd;
        private final Map<String, String> params;
        private final String paramsDec;
        private final String reqBody;

        /**
         * Stays 0 in plain mode; in counting mode it is set to 1 on a first occurrence and
         * incremented on each merge.
         */
        private int reqCount;

        public Data(String data) {
            JSONObjectParser jsonObject = JSON.parse(data);
            timeMillis = jsonObject.getLong("time_millis");
            date = jsonObject.getString("date");
            cmd = jsonObject.getString("cmd");
            JSONObjectParser paramsJson = jsonObject.getJSONObject("params");
            StringBuilder sb = new StringBuilder();
            this.params = new LinkedHashMap<>();
            // Keys keep the JSON object's iteration order through the LinkedHashMap, and null
            // values are left out of both the map and the description. Example: params {a:1,
            // b:"x"} give [a=1,b=x], and an empty object gives [].
            Iterator<String> keys = paramsJson.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Object obj = paramsJson.get(next);
                if (obj == null) {
                    continue;
                }
                this.params.put(next, obj.toString());
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(next).append("=").append(obj);
            }
            this.paramsDec = "[" + sb + "]";
            this.reqBody = jsonObject.getString("body");
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public String getDate() {
            return date;
        }

        public String getCmd() {
            return cmd;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public String getParamsDec() {
            return paramsDec;
        }

        public String getReqBody() {
            return reqBody;
        }

        public int getReqCount() {
            return reqCount;
        }

        public void setReqCount(int reqCount) {
            this.reqCount = reqCount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Data)) {
                return false;
            }
            Data data = (Data) obj;
            // Only cmd decides equality, which is what list.indexOf uses to merge rows in
            // loadData.
            return Objects.equals(getCmd(), data.getCmd());
        }
    }
}
