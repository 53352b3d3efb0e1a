/*
 * One photo's id, path, name, time, orientation and thumbnail path.
 */
package com.ixvavex.im.model;

public class PhotoInfo {
    public int id;

    public String path;

    public String name;

    public long time;

    public int orientation;

    public String thumbnailsPath;


}
