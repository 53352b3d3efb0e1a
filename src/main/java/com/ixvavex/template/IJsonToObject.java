/*
 * Declares toObject, which receives a JSONObject and returns nothing.
 */
package com.ixvavex.template;

import org.json.JSONObject;

public interface IJsonToObject {
    void toObject(JSONObject obj);
}
