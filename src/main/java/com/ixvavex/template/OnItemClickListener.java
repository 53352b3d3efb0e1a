/*
 * Click callbacks for list items, passing the view and its position; onItemLongClick returns a
 * boolean.
 */
package com.ixvavex.template;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);
}
