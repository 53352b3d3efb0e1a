package com.torvinor.bauhinia.gallery;

import java.io.Serializable;

/**
 * One picture of the gallery: a local file path or a url (anything containing ":/").
 */
public class GalleryImage implements Serializable {
    public String path;

    public GalleryImage() {
    }

    public GalleryImage(String path) {
        this.path = path;
    }
}
