/*
 * Lists areas from a database Cursor, inflating one row layout per item and showing the name of an
 * Area built from the cursor's current row. One position can be marked: the row whose cursor
 * position equals the checked value shows an indicator, and every other row hides it.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.database.model.Area;
import com.ixvavex.R;

public class AreaAdapter extends CursorAdapter {

    private LayoutInflater mInflater;
    /**
     * Cursor position whose indicator is shown; -1 matches no row, since cursor positions start at
     * 0.
     */
    private int checked = -1;

    public AreaAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Area getItem(int i) {
        // Moves the shared cursor before reading it, so the cursor stays at position i afterwards.
        this.mCursor.moveToPosition(i);
        return new Area(this.mCursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.item_user_info_area, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Holder holder = getHolder(view);
        Area area = new Area(cursor);
        holder.area_name.setText(area.getAreaName());
        if (cursor.getPosition() == checked) {
            holder.iv_indicator.setVisibility(View.VISIBLE);
        } else {
            holder.iv_indicator.setVisibility(View.GONE);
        }
    }

    private Holder getHolder(View view) {
        // The holder is cached in the view's tag, so the view lookups run once per inflated row.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Only stores the position; rows change when they are next bound.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }

    static class Holder {
        View iv_indicator;
        TextView area_name;

        public Holder(View view) {
            iv_indicator = view.findViewById(R.id.iv_indicator);
            area_name = (TextView) view.findViewById(R.id.tv_area_name);
        }
    }

}
