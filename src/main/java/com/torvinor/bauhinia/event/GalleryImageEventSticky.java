/*
 * Carries an image list, a starting position, a tag and an enter-from-grid flag as one immutable
 * event. The three-argument constructor delegates to the four-argument one with the flag set to
 * false.
 */
package com.torvinor.bauhinia.event;

import com.torvinor.bauhinia.gallery.GalleryImage;

import java.util.ArrayList;

public class GalleryImageEventSticky {

    /**
     * The caller's list reference is stored as given, not copied, so later changes to that list
     * show through getGalleryImages.
     */
    private final ArrayList<GalleryImage> galleryImages;
    /**
     * Not checked against the list size; a position of 5 with three images is accepted as is.
     */
    private final int position;
    private final String tag;
    private final boolean isEnterFromGrid;

    public GalleryImageEventSticky(String tag,ArrayList<GalleryImage> galleryImages,int position,boolean isEnterFromGrid){
        this.galleryImages = galleryImages;
        this.tag = tag;
        this.position = position;
        this.isEnterFromGrid = isEnterFromGrid;
    }

    public String getTag() {
        return tag;
    }

    public GalleryImageEventSticky(String tag,ArrayList<GalleryImage> galleryImages,int position){
        this(tag,galleryImages,position,false);
    }

    public ArrayList<GalleryImage> getGalleryImages() {
        return galleryImages;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnterFromGrid() {
        return isEnterFromGrid;
    }
}
