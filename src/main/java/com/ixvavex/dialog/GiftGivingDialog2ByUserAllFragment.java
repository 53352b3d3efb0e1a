/*
 * Picker, nested inside a GiftGivingDialog2ByUser parent fragment, for choosing a set of users. It
 * reads the user list and the already-checked users from the parent and shows them in a
 * four-column grid, where tapping a cell toggles its check mark. The grid is filtered live as the
 * search text changes. Checks live only in the adapter's map until onFinish copies them back with
 * setCheckedUser. Without that parent, the grid starts empty and nothing is written back.
 */
package com.ixvavex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.model.IMUserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GiftGivingDialog2ByUserAllFragment extends BaseFragment {

    private EditText mEtInputSearch;
    /**
     * Created in onViewCreated; it stays null before that, which is why onTextChanged and onFinish
     * check it.
     */
    private UserAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gift_giving_by_user_all_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_back).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.ib_search).setOnClickListener(this::onSearchClick);
        view.findViewById(R.id.btn_search).setOnClickListener(this::onSearchClick);

        mEtInputSearch = view.findViewById(R.id.et_input_search);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mEtInputSearch.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::onTextChanged));
        mEtInputSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Posts a "multichat_click_search" user action each time the field gains focus.
                new UserAction("multichat_click_search").post();
            }
        });
        mEtInputSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard's search key does the same as the search buttons; the list was
                // already filtered while the text was typed.
                onSearchClick(v);
                return true;
            }
            return false;
        });

        mAdapter = new UserAdapter();
        mAdapter.setEmptyLoadingStyle(827177);
        mAdapter.setGridLayoutManager(4, RecyclerView.VERTICAL);
        mAdapter.attachToRecyclerView(recyclerView);

        mAdapter.setData(getUsers());
        // setCheckedData rebinds all rows itself, so check marks appear on the users just loaded.
        mAdapter.setCheckedData(getCheckedUsers());
    }

    private void onBackClick(View view) {
        // Pops the top entry of the fragment manager that holds this fragment.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish may run when the view was never created; in that case the parent's checked
        // users are left untouched.
        if (mAdapter != null) {
            Fragment parent = getParentFragment();
            if (parent instanceof GiftGivingDialog2ByUser) {
                ((GiftGivingDialog2ByUser) parent).setCheckedUser(new ArrayList<>(mAdapter.mCheckedData.values()));
            }
        }
    }

    private synchronized void onTextChanged(Editable editable) {
        if (mAdapter == null) {
            return;
        }

        // Trimmed, so a search made only of spaces restores the full list.
        final String search = editable.toString().trim();

        if (TextUtil.isEmpty(search)) {
            mAdapter.setData(getUsers());
            return;
        }

        List<IMUserInfo> users = getUsers();
        List<IMUserInfo> uids = new ArrayList<>();
        List<IMUserInfo> nicknames = new ArrayList<>();
        List<IMUserInfo> others = new ArrayList<>();

        // Ranking: an exact uid match comes first, then an exact nickname match (case-sensitive),
        // then a case-insensitive substring match on uid or nickname. The continue statements put
        // each user in at most one group. Searching "12" over uids 312, 12 and a user nicknamed
        // "a12" gives 12 first, then 312 and "a12" in their list order.
        for (IMUserInfo userInfo : users) {
            if (String.valueOf(userInfo.getUid()).equals(search)) {
                uids.add(userInfo);
                continue;
            }
            if (search.equals(userInfo.getNickname())) {
                nicknames.add(userInfo);
                continue;
            }
            if (TextUtil.containsIgnoreCase(String.valueOf(userInfo.getUid()), search) || TextUtil.containsIgnoreCase(userInfo.getNickname(), search)) {
                others.add(userInfo);
            }
        }

        List<IMUserInfo> merges = new ArrayList<>();
        merges.addAll(uids);
        merges.addAll(nicknames);
        merges.addAll(others);

        mAdapter.setData(merges);
    }

    /**
     * Only hides the keyboard; filtering already happens in onTextChanged.
     */
    private void onSearchClick(View view) {
        hideSoftInputFromWindow(mEtInputSearch);
    }

    private List<IMUserInfo> getUsers() {
        Fragment parent = getParentFragment();
        if (parent instanceof GiftGivingDialog2ByUser) {
            return ((GiftGivingDialog2ByUser) parent).getUsers();
        }
        // Without the expected parent, the adapter receives an empty list.
        return new ArrayList<>();
    }

    private List<IMUserInfo> getCheckedUsers() {
        Fragment parent = getParentFragment();
        if (parent instanceof GiftGivingDialog2ByUser) {
            return ((GiftGivingDialog2ByUser) parent).getCheckedUsers();
        }
        // null is accepted by setCheckedData, which then leaves the map empty.
        return null;
    }

    private static class UserAdapter extends BaseArrayAdapter<IMUserInfo> {

        /**
         * Keyed by uid, so a user is checked at most once, and insertion order becomes the order
         * handed back to the parent. Entries persist across search filters.
         */
        private final LinkedHashMap<Integer, IMUserInfo> mCheckedData = new LinkedHashMap<>();

        public void setCheckedData(List<IMUserInfo> list) {
            // A null list changes nothing and skips the refresh.
            if (list != null) {
                for (IMUserInfo u : list) {
                    mCheckedData.put(u.getUid(), u);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.item_gift_all_user, parent, false);
        }

        @Override
        protected void onBindView(Context context, BaseHolder2 holder, int pos, IMUserInfo item) {
            holder.setText(R.id.tv_user_nick, item.getNickname());

            Glide.with(context)
                    .load(item.getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CenterCrop(context),
                            new GlideCircleCropTransform(context, ResUtil.dimenDpInt(1), Color.parseColor("#1F81B5")))
                    .into(holder.findImageById(R.id.iv_user_avatar));

            // Visibility comes only from the map, so users checked under one filter still show the
            // tag after the filter changes.
            holder.setVisibility(R.id.iv_checked_tag, mCheckedData.containsKey(item.getUid()));

            holder.itemView.setOnClickListener(v -> {
                if (mCheckedData.containsKey(item.getUid())) {
                    mCheckedData.remove(item.getUid());
                } else {
                    mCheckedData.put(item.getUid(), item);
                }
                // Rebinds only this cell, using the position captured when it was bound.
                notifyItemChanged(pos);
            });
        }
    }
}
