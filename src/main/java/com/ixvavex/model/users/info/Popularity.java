/*
 * Maps the popularity level and the popularity key's value, stored as exp.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

public class Popularity {
    @SerializedName("popularityLevel")
    private int level;
    @SerializedName("popularity")
    private long exp;
}
