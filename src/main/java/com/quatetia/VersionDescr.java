/*
 * Holds a version description with its download URLs; toString returns the description followed,
 * when the list has entries, by a newline and the URLs one per line, with no trailing newline.
 */
package com.quatetia;

import com.ixvavex.utils.CollectionUtil;

import java.util.List;

class VersionDescr {
    public final String descr;
    public final List<String> downloadUrl;
    public VersionDescr(String descr, List<String> downloadUrl) {
        this.descr = descr;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(descr);
        if (CollectionUtil.isNotEmpty(downloadUrl)) {
            builder.append("\n");
            int size = downloadUrl.size();
            for (int i = 0; i < size; i++) {
                builder.append(downloadUrl.get(i));
                if (size>1&&i<size - 1) {
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }
}
