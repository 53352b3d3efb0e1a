/*
 * Describes one search filter group from JSON: an id, a title, a parameter name and a list of
 * options. Each option nested in the group has its own id, name and param string. The group and
 * its options are read-only through getters.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchFilter {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("param_name")
    private String paramName;
    /**
     * The list comes straight from Gson and is returned as is, so it is null when the key is
     * missing, and changes a caller makes to it show up here.
     */
    @SerializedName("filter_limits")
    private List<FilterLimit> filterLimits;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getParamName() {
        return paramName;
    }

    public List<FilterLimit> getFilterLimits() {
        return filterLimits;
    }

    /**
     * One option in the group. Its filter id, name and param are each read from their own JSON key
     * and stay at their defaults when missing.
     */
    public static class FilterLimit {
        @SerializedName("filter_id")
        private int filterId;
        @SerializedName("name")
        private String name;
        @SerializedName("param")
        private String param;

        public int getFilterId() {
            return filterId;
        }

        public String getName() {
            return name;
        }

        public String getParam() {
            return param;
        }
    }
}
