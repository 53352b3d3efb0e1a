/*
 * Carries a JSON object with its task, page, target class and array name for parsing.
 */
package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class PageParseInfo {

    public JSONObject json;
    public int taskName;
    public int page;
    public Class<? extends IJsonToObject> clazz;
    public String arrayName;

    /**
     * The raw Class parameter is accepted unchecked; callers are expected to pass a type
     * implementing IJsonToObject.
     */
    public PageParseInfo(final JSONObject json, final int taskName, final int page, final Class clazz, final String arrayName) {
        this.json = json;
        this.taskName = taskName;
        this.page = page;
        this.clazz = clazz;
        this.arrayName = arrayName;
    }
}
