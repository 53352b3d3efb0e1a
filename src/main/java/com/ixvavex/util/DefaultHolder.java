/*
 * A holder whose bindData does nothing, for views that need no per-position binding.
 */
package com.ixvavex.util;

import android.view.View;

public class DefaultHolder extends BaseHolder {
	public DefaultHolder(View itemView) {
		super(itemView);
	}
	@Override
	public void bindData(int position) {
	}
}
