/*
 * Lets the user pick a country from a list passed in by the caller, filtering it as they type, and
 * returns the choice through the activity result. The static starter packs the list and an
 * add-code flag into the intent, and onCreate reads them back before building the views. Each text
 * change cancels the pending AsyncTask and starts a new one that filters the full list off the
 * main thread, then hands the matches to the inner adapter. Tapping a row returns the tapped
 * country and the add-code flag with RESULTCODE, then finishes.
 */
package com.ixvavex.activity.activity_v;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.mode_v.CountryBean;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by the launch intent and the result intent; a caller started with
     * REQUESTCODE receives the pick with RESULTCODE.
     */
    public static final String COUNTRY = "country";
    public static final String AREAS = "areas";
    public static final String ADDCODE = "addCode";
    public static final int RESULTCODE = 10002;
    public static final int REQUESTCODE = 10001;
    @ViewInject(id = R.id.edt_search)
    private EditText edtSearch;
    @ViewInject(id = R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(bindClick = true, id = R.id.iv_clear)
    private ImageView ivClear;
    private AreaAllAdapter adapter;

    /**
     * Holds only the most recent filter task, so a new search can cancel the one still running.
     */
    private AsyncTask<String, Void, List<CountryBean.Country>> task;
    private List<CountryBean.Country> datas;
    private boolean addCode;

    /**
     * The list is cast to ArrayList because putParcelableArrayListExtra needs one, so the caller
     * must pass an ArrayList of Parcelable countries.
     */
    public static void startActivity(Activity activity, List<CountryBean.Country> datas, boolean addCode) {
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putParcelableArrayListExtra(AREAS, (ArrayList) datas);
        intent.putExtra(ADDCODE, addCode);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedinstance) {
        // datas stays the complete, unfiltered list for the activity's whole life; every search
        // filters from it again rather than from the previous result.
        datas = getIntent().getParcelableArrayListExtra(AREAS);
        addCode = getIntent().getBooleanExtra(ADDCODE, false);
        super.onCreate(application, savedinstance);
        setContentView(R.layout.act_area);
        // Must run before initView, which uses edtSearch, recycler and ivClear straight away.
        ViewUtil.bindViewIds(this, BaseActivity.class, null, this);
        initView();
    }

    private void initView() {
        // The clear icon shows only while there is text, and every edit, including clearing the
        // box, starts a new search.
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearView(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });

        // The search key only hides the keyboard; filtering has already happened on each text
        // change.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow(v);
                return true;

            }
            return false;
        });
        setRecycler();
    }


    /**
     * A cancelled AsyncTask does not call onPostExecute, so cancelling the old task keeps a
     * slower, stale result from overwriting newer matches.
     */
    private void search(String str) {
        if (task != null) {
            task.cancel(true);
        }
        task = new AsyncTask<String, Void, List<CountryBean.Country>>() {
            @Override
            protected List<CountryBean.Country> doInBackground(String... strings) {
                List<CountryBean.Country> list = new ArrayList<>();
                list.clear();
                String str = strings[0];
                if (datas != null && !datas.isEmpty()) {
                    for (CountryBean.Country bean : datas) {
                        // A numeric query matches against the code and any other query against the
                        // name, both as substrings: "86" matches codes 86 and 886. An empty query
                        // matches every entry, since contains("") is true.
                        if (TextUtil.isNum(str) ? String.valueOf(bean.code).contains(str) : bean.name.contains(str)) {
                            list.add(bean);
                        }
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<CountryBean.Country> countries) {
                super.onPostExecute(countries);
                if (adapter != null) {
                    adapter.setDatas(countries);
                }
            }
        };
        task.execute(str);
    }


    /**
     * The adapter copies the full list first, so every country shows before the user types
     * anything.
     */
    private void setRecycler() {
        RecyclerViewHelper.wrapToVerticalList(recycler);
        adapter = new AreaAllAdapter();
        adapter.setDatas(datas);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            clearEditText();
        }
    }


    private void clearEditText() {
        edtSearch.setText("");
    }

    private void showClearView(boolean show) {
        ivClear.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * The adapter keeps its own list, which shadows the activity's datas, so the rows shown and
     * the row clicked always refer to the current filtered results.
     */
    class AreaAllAdapter extends BaseRecyclerViewAdapter<AreaAllAdapter.Holder> {
        private List<CountryBean.Country> datas;

        public AreaAllAdapter() {
            this.datas = new ArrayList<>();
        }

        public List<CountryBean.Country> getDatas() {
            return datas;
        }

        /**
         * Copies elements into the adapter's own list instead of keeping the reference, so
         * replacing results never changes the activity's full list; null or empty input leaves an
         * empty list.
         */
        public void setDatas(List<CountryBean.Country> datas) {
            this.datas.clear();
            if (datas != null && !datas.isEmpty()) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AreaActivity.this.getContext()).inflate(R.layout.item_area2, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return this.datas == null ? 0 : this.datas.size();
        }

        class Holder extends BaseHolder {

            private TextView tvArea;

            public Holder(View itemView) {
                super(itemView);
                tvArea = itemView.findViewById(R.id.tv_area);

                // Reads the country at the holder's current position in the filtered list, so the
                // returned country is the one on screen.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (datas != null) {
                            Intent intent = new Intent();
                            intent.putExtra(COUNTRY, datas.get(getAdapterPosition()));
                            intent.putExtra(ADDCODE, addCode);
                            setResult(RESULTCODE, intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void bindData(int position) {
                if (datas != null) {
                    CountryBean.Country bean = datas.get(position);
                    if (bean != null) {
                        // With addCode the code is appended in parentheses, e.g. name "Xland" with
                        // code 44 shows as "Xland(44)"; otherwise only the name shows.
                        String countryStr = addCode ? String.format("%s(%d)", bean.name, bean.code) : bean.name;
                        tvArea.setText(countryStr);
                    }

                }

            }
        }
    }
}
