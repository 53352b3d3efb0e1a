/*
 * Satisfies the presenter contract; start and destroy perform no work.
 */
package com.ixvavex.im.precenters;

public class AlbumPrecenter implements AlbumContact.Precenter {
    @Override
    public void destroy() {
    }

    @Override
    public void start() {

    }
}
