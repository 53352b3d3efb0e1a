/*
 * Binds the clear_history_layout: a LinearLayout root holding one TextView with id
 * id_clear_history, exposed as idClearHistory. inflate creates the tree and calls bind, which
 * looks the TextView up once and throws with its resource name if it is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ClearHistoryLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is filled from the id_clear_history lookup in bind and is never null once the
     * binding exists.
     */
    @NonNull
    public final TextView idClearHistory;

    private ClearHistoryLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView idClearHistory) {
        this.rootView = rootView;
        this.idClearHistory = idClearHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClearHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClearHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only shapes the root's layout params here. Attaching is a separate
        // step that needs parent to be non-null.
        View root = inflater.inflate(R.layout.clear_history_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClearHistoryLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            TextView idClearHistory = ViewBindings.findChildViewById(rootView, R.id.id_clear_history);
            if (idClearHistory == null) {
                id = R.id.id_clear_history;
                break missingId;
            }
            // The root is cast to LinearLayout only after the TextView was found. Any other root
            // type throws a ClassCastException.
            return new ClearHistoryLayoutBinding((LinearLayout) rootView, idClearHistory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
