/*
 * Wraps the barrage_textview layout, whose root is a single TextView. The binding exposes that
 * view through getRoot and has no other fields. Creation runs inflate, then bind, which
 * null-checks and casts the root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class BarrageTextviewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private BarrageTextviewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BarrageTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarrageTextviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation, not inside the inflater, so a true attachToParent
        // with a null parent fails on addView.
        View root = inflater.inflate(R.layout.barrage_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarrageTextviewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView fails this cast.
        return new BarrageTextviewBinding((TextView) rootView);
    }
}
