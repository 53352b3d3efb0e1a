/*
 * Extends LazyFragment with an empty view setup step and a layout resource id of zero.
 */
package com.ixvavex.fragments.fragments_v;

import android.view.View;

import com.ixvavex.fragments.LazyFragment;

public class BaseSongFragment extends LazyFragment {


    @Override
    protected void initView(View view) {


    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }
}
