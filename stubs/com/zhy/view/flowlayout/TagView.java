/* Stand-in for the zhy flowlayout library (not served by any registry): the frame a TagFlowLayout puts
 * around each view its adapter makes. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }

    /** The adapter's view inside this frame. */
    public View getTagView() {
        return getChildAt(0);
    }
}
