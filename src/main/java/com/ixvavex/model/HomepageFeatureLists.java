package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of home page features (games and activities), each with an icon and the link it
 * opens.
 */
public class HomepageFeatureLists {
    @SerializedName("name")
    private String name;
    @SerializedName("feature_lists")
    private List<FeatureItem> featureLists;

    public String getName() {
        return name;
    }

    /**
     * @return the features of the group; empty, never null, when the server sent none
     */
    public List<FeatureItem> getFeatureLists() {
        if (featureLists == null) {
            featureLists = new ArrayList<>();
        }
        return featureLists;
    }

    /**
     * One feature: name, icon and link.
     */
    public static class FeatureItem {
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
