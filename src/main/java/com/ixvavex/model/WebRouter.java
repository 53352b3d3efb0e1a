/*
 * Describes a route as a path plus a list of named parameters, each carrying a string value and an
 * integer type read from the pname, pvalue and ptype keys.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebRouter {
    @SerializedName("path")
    private String path;

    @SerializedName("params")
    private List<Param> params;

    public String getPath() {
        return path;
    }

    /**
     * Null when the JSON has no params key.
     */
    public List<Param> getParams() {
        return params;
    }

    public static class Param {
        @SerializedName("pname")
        private String name;

        @SerializedName("pvalue")
        private String value;

        @SerializedName("ptype")
        private int type;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }

}
