package com.ixvavex.family.net.utils;

/**
 * Two-way JSON conversion for the family models. It is the app's
 * com.ixvavex.model.json.IJsonFormat contract (toJsonString, and jsonToObject filling the
 * receiver), so a family model is accepted wherever that interface is.
 */
public interface IJsonFormat extends com.ixvavex.model.json.IJsonFormat {
}
