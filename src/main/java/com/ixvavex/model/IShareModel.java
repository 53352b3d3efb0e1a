/*
 * Defines the contract for objects that can be shared: title, id, description, image URL, link and
 * time. Because it extends Parcelable, implementations can be passed through Android Parcels.
 */
package com.ixvavex.model;

import android.os.Parcelable;

public interface IShareModel extends Parcelable {
    String getShareTitle();

    int getShareId();

    String getShareDesc();

    String getShareImgUrl();

    String getShareUrl();

    long getShareTime();
}
