/*
 * Shows a full-width list dialog of two-line rows, marks the preselected row with an image, and
 * reports a tapped row to a listener before closing. newInstance stores the titles, the
 * descriptions and the selected index in the arguments, and setInfo can add a Parcelable there
 * that is handed back with the click. mLastView keeps the marked row's image so that a tap can
 * hide it before marking the tapped row.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixvavex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoubleSimpleDialogFragment extends NormalDialogFragment {

    /**
     * desc needs at least as many entries as args; a sel outside the row range marks no row.
     */
    public static DoubleSimpleDialogFragment newInstance(String[] args, String[] desc, int sel) {
        DoubleSimpleDialogFragment fragment = new DoubleSimpleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("args", args);
        bundle.putStringArray("desc", desc);
        bundle.putInt("pos", sel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing when no arguments were set, so it is meant for use after newInstance; the value
     * is returned to the listener with the click.
     */
    public void setInfo(Parcelable info) {
        Bundle bundle = getArguments();
        if(bundle != null)
            bundle.putParcelable("info",info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View parent = inflater.inflate(R.layout.dialog_attention, container, false);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Making the dialog at least as wide as the display gives it the full screen width.
        parent.setMinimumWidth(metrics.widthPixels);

        Bundle arg = getArguments();
        ListView list = (ListView) parent.findViewById(R.id.list);
        if (arg != null) {
            String[] args = arg.getStringArray("args");
            String[] desc = arg.getStringArray("desc");
            List<Map<String, String>> data = new ArrayList<>();
            // Each row maps its title to text1 and its description to text2 through the "args" and
            // "desc" keys.
            for (int i = 0, size = args.length; i < size; i++) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("args", args[i]);
                item.put("desc", desc[i]);
                data.add(item);
            }

            list.setAdapter(new SimpleAdapter(getContext(), data, R.layout.simple_list_item_2,
                    new String[] { "args", "desc" }, new int[] { R.id.text1, R.id.text2 }) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // The row at "pos" shows the image and is remembered in mLastView; all other
                    // rows hide it.
                    if (position == getArguments().getInt("pos")) {
                        View img = view.findViewById(R.id.image);
                        mLastView = img;
                        img.setVisibility(View.VISIBLE);
                    } else
                        view.findViewById(R.id.image).setVisibility(View.GONE);
                    return view;
                }
            });

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // info stays null unless setInfo was called before the click.
                    Parcelable info = null;
                    Bundle bundle = getArguments();
                    if(bundle != null)
                        info = bundle.getParcelable("info");
                    // Moves the marker from the previously selected row to the tapped one,
                    // notifies the listener, then dismisses allowing state loss so a click after
                    // state saving does not throw.
                    if (mLastView != null)
                        mLastView.setVisibility(View.GONE);
                    view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                    if(mListener != null)
                        mListener.onClickItem(parent,view,position,info);
                    dismissAllowingStateLoss();
                }

            });

        }

        // Cancel closes the dialog without notifying the listener.
        parent.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return parent;
    }

    private View mLastView;

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    public interface OnItemClickListener
    {
        void onClickItem(ViewGroup parent, View view, int position,Parcelable info);
    }
}
