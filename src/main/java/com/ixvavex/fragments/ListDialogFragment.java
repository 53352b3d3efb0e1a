/*
 * Shows a string array from the fragment arguments as a tappable list in an untitled dialog,
 * reports the tapped row to a listener, then dismisses itself. newFragment stores the array and a
 * caller-chosen position in the arguments; setPosition can overwrite that position later, and the
 * click handler reads it back, so the listener receives both the tapped index and that position. A
 * listener passed in code lives only in a field and is gone after the fragment is recreated, so
 * onCreate falls back to the parent fragment or the host activity.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvavex.R;

public class ListDialogFragment extends DialogFragment {

    private OnListItemListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        // Looks up a listener only when none was set, trying the parent fragment before the host
        // activity.
        if (mListener == null) {
            if (getParentFragment() instanceof OnListItemListener) {
                mListener = (OnListItemListener) getParentFragment();
            } else if (getActivity() instanceof OnListItemListener) {
                mListener = (OnListItemListener) getActivity();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_listview, container, false);
        ListView listView = (ListView) view;
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be built with arguments
        // holding "array", as newFragment does.
        String[] array = bundle.getStringArray("array");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.simple_textview, R.id.text, array);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (mListener != null) {
                    // The position is read at click time, so a value stored through setPosition
                    // after the dialog is shown is still the one delivered.
                    mListener.onClick(view, which, bundle.getInt("position"));
                }
                dismiss();
            }
        });
        return view;
    }

    public static ListDialogFragment newFragment(String[] strings, int position, OnListItemListener listener) {
        ListDialogFragment fragment = new ListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("array", strings);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        fragment.setOnListItemListener(listener);
        return fragment;
    }

    public void setPosition(int position) {
        Bundle bundle = getArguments();
        // Does nothing when the fragment has no arguments, so the position cannot be set before
        // arguments exist.
        if (bundle == null) return;
        bundle.putInt("position", position);
    }

    public void setOnListItemListener(OnListItemListener listener) {
        mListener = listener;
    }

    public interface OnListItemListener {
        void onClick(View view, int which, int position);
    }
}
