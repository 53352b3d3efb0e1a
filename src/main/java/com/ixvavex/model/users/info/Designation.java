/*
 * Groups a user's popularity and wealth level data, nested under the designation key of the user
 * JSON.
 */
package com.ixvavex.model.users.info;

import com.google.gson.annotations.SerializedName;

public class Designation {
    @SerializedName("popularity")
    private Popularity popularity;
    @SerializedName("wealth")
    private Wealth wealth;

    public Popularity getPopularity() {
        return popularity;
    }

    public Wealth getWealth() {
        return wealth;
    }
}
