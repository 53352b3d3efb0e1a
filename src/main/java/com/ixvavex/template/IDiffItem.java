/*
 * Items compared by DiffCallBack: equalObject decides sameness, and getId supplies the payload id.
 */
package com.ixvavex.template;

public interface IDiffItem {
    boolean equalObject(IDiffItem item);
    int getId();
}
