/*
 * Callback for a long press on a list row, given its view and position, returning a boolean.
 */
package com.ixvavex.interfaces;

import android.view.View;

public interface RecyclerViewItemLongClick
{
	boolean onItemLongClick(View view, int position);
}
