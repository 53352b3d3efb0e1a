/*
 * Builds the newcomer sign-in state from an HTTP response: accumulated days, whether today is
 * signed, and the rewards for each day keyed by day number. A failed response gives zero days, not
 * signed, and an empty reward map. After construction, the counters can change through setters
 * while the reward map stays as parsed.
 */
package com.ixvavex.model;

import android.util.SparseArray;

import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.Iterator;
import java.util.List;

public class NewcomerDailyBonusInfo {

    private int accumulatedDays;
    private boolean isSignToday;
    /**
     * Maps the integer keys of rewards_list to that key's rewards; this field is never null.
     */
    private final SparseArray<NewcomerSignReward[]> data;

    public NewcomerDailyBonusInfo(HttpRes httpRes) {
        // Only a successful response is parsed. Otherwise the else branch sets neutral defaults,
        // so getters never see unset state.
        if (httpRes.isSuccessful()) {
            JSONObjectParser object = httpRes.getJSONParser();
            int accumulatedDays = object.getInt("accumulated_days");
            boolean isSignToday = object.getBoolean("is_sign_today");
            JSONObjectParser rewardsList = object.getJSONObject("rewards_list");
            SparseArray<NewcomerSignReward[]> mData = new SparseArray<>();
            Iterator<String> iterator = rewardsList.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys that are not integers are skipped. A literal "-1" key is also dropped,
                // because -1 doubles as the parse-failure marker. For example, keys "1", "2" and
                // "x" give entries 1 and 2.
                int k = CastUtil.parseInt(key, -1);
                if (k != -1) {
                    List<NewcomerSignReward> list = rewardsList.getList(key, NewcomerSignReward.class);
                    // The list is copied into an array, which is the value type SparseArray holds
                    // here.
                    NewcomerSignReward[] value = list.toArray(new NewcomerSignReward[0]);
                    mData.put(k, value);
                }
            }
            // The fields are assigned only after the loop finishes, so each final field is set
            // exactly once on each branch.
            this.accumulatedDays = accumulatedDays;
            this.isSignToday = isSignToday;
            this.data = mData;
        } else {
            this.accumulatedDays = 0;
            this.isSignToday = false;
            this.data = new SparseArray<>();
        }
    }

    public int getAccumulatedDays() {
        return accumulatedDays;
    }

    public boolean isSignToday() {
        return isSignToday;
    }

    public SparseArray<NewcomerSignReward[]> getData() {
        return data;
    }

    /**
     * Changes only the counter; the parsed reward map is unaffected.
     */
    public void setAccumulatedDays(int accumulatedDays) {
        this.accumulatedDays = accumulatedDays;
    }

    public void setSignToday(boolean signToday) {
        isSignToday = signToday;
    }
}
