/*
 * Mutable holder that pairs a search word and a time with a result list whose element type is not
 * fixed.
 */
package com.ixvavex.model;

import java.util.List;

public class SearchResultInfo {
    public String word;
    public long time;
    public List<?> result;
}
