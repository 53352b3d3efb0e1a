/*
 * Callback for a click on a list row, given the clicked view and its position.
 */
package com.ixvavex.interfaces;

import android.view.View;

public interface RecyclerViewItemClick {
	void onItemClick(View v, int position);
}
