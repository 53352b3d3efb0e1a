/*
 * Plain holder for a rank entry's identifiers, display name, count and text.
 */
package com.ixvavex.family.model;

public class RankInfo {
    public long id;
    public int uid;
    public String name;
    public int count;
    public String content;
}
