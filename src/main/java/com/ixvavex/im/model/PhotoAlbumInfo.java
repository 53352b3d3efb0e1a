/*
 * An album record holding an id, thumbnail path, folder name, path and its list of PhotoInfo.
 */
package com.ixvavex.im.model;

import java.util.List;

public class PhotoAlbumInfo {

    public int id;

    public String thumbnailsPath;

    public String folderName;

    public String path;

    public List<PhotoInfo> photos;
}
