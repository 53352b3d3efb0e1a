/*
 * Defines a one-method contract for types that expose a photo URL string.
 */
package com.ixvavex.model;

public interface ImagePreview {
    String getPhotoUrl();
}
