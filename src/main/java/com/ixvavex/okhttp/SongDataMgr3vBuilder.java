/*
 * Gathers request settings before a SongDataMgr3 exists. It holds a host (fragment,
 * FragmentActivity, Activity or Context), a method ("cmd" by default, or "post"), a cmd and
 * ordered parameter maps. build() picks a RequestMgr for the host through RequestMgrRetriever,
 * creates a SongDataMgr3Impl and copies the collected values into it. newBuilder() starts again
 * with the same host but none of the collected values.
 */
package com.ixvavex.okhttp;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.BaseApp;

import java.util.LinkedHashMap;

final class SongDataMgr3vBuilder {
    private Fragment mFragment;
    private FragmentActivity mFragmentActivity;
    private Activity mActivity;
    /**
     * Each constructor sets exactly one of these four host fields; the others stay null.
     */
    private Context mContext;

    private String mMethod = "cmd";
    private String mCmd;
    /**
     * Created lazily by addParam, so it stays null until a pair with a non-null key and value is
     * stored.
     */
    private LinkedHashMap<String, String> mParams;
    private LinkedHashMap<String, String> mExtraParams;

    SongDataMgr3vBuilder(Context context) {
        mContext = context;
    }

    SongDataMgr3vBuilder(Activity activity) {
        mActivity = activity;
    }

    SongDataMgr3vBuilder(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    SongDataMgr3vBuilder(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Host priority is fragment, then FragmentActivity, then Activity, then Context.
     * BaseApp.getContext() is used when all four are null, for example when the builder was made
     * with a null Context.
     */
    SongDataMgr3vBuilder newBuilder() {
        if (mFragment != null) {
            return new SongDataMgr3vBuilder(mFragment);
        } else if (mFragmentActivity != null) {
            return new SongDataMgr3vBuilder(mFragmentActivity);
        } else if (mActivity != null) {
            return new SongDataMgr3vBuilder(mActivity);
        } else if (mContext != null) {
            return new SongDataMgr3vBuilder(mContext);
        } else {
            return new SongDataMgr3vBuilder(BaseApp.getContext());
        }
    }

    ApiBuilder getApiBuilder() {
        return new ApiBuilder(this);
    }

    public SongDataMgr3vBuilder setCmdMethod() {
        mMethod = "cmd";
        return this;
    }

    public SongDataMgr3vBuilder setPostMethod() {
        mMethod = "post";
        return this;
    }

    public SongDataMgr3vBuilder setCmd(String cmd) {
        mCmd = cmd;
        return this;
    }

    public SongDataMgr3vBuilder addParam(String key, Object value) {
        return addParam(key, value, false);
    }

    /**
     * A null key or value is dropped silently. Values are stored as toString(). Repeating a key
     * overwrites the value but keeps its first position. With isExtra, the pair goes
     * into both mParams and mExtraParams.
     */
    public SongDataMgr3vBuilder addParam(String key, Object value, boolean isExtra) {
        if (key != null && value != null) {
            if (mParams == null) {
                mParams = new LinkedHashMap<>();
            }
            mParams.put(key, value.toString());
            if (isExtra) {
                if (mExtraParams == null) {
                    mExtraParams = new LinkedHashMap<>();
                }

                mExtraParams.put(key, value.toString());
            }
        }

        return this;
    }

    public SongDataMgr3 build() {
        RequestMgrRetriever retriever = RequestMgrRetriever.get();
        SongDataMgr3 dataMgr;
        // Uses the same host priority as newBuilder, but the last branch uses mContext as it is,
        // with no application-context fallback.
        if (mFragment != null) {
            dataMgr = new SongDataMgr3Impl(retriever.get(mFragment), mFragment);
        } else if (mFragmentActivity != null) {
            dataMgr = new SongDataMgr3Impl(retriever.get(mFragmentActivity), mFragmentActivity);
        } else if (mActivity != null) {
            dataMgr = new SongDataMgr3Impl(retriever.get(mActivity), mActivity);
        } else {
            dataMgr = new SongDataMgr3Impl(retriever.get(mContext), mContext);
        }

        dataMgr.setMethod(mMethod);
        // The cmd is set even when null; method is "cmd" unless setPostMethod was called.
        dataMgr.setCmd(mCmd);
        // The parameter maps are passed only if addParam created them, so a builder with no
        // parameters leaves the impl's own defaults untouched.
        if (mParams != null) {
            dataMgr.setParams(mParams);
        }
        if (mExtraParams != null) {
            dataMgr.setExtraParams(mExtraParams);
        }
        return dataMgr;
    }
}
