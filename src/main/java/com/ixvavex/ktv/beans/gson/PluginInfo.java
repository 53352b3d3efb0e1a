/*
 * Plugin entry with an id, name, address and an extra data string.
 */
package com.ixvavex.ktv.beans.gson;

public class PluginInfo {
    public int id;
    public String name;
    public String url;
    public String extra;
}
