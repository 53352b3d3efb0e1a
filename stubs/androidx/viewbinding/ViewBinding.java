/* Stand-in for androidx.viewbinding (its runtime is not served by any registry here): the interface
 * every generated binding class implements. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
