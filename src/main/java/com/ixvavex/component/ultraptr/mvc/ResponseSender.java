package com.ixvavex.component.ultraptr.mvc;

/**
 * Where a data source delivers the outcome of one request.
 */
public interface ResponseSender<DATA> {

    void sendData(DATA data);

    void sendError(Exception exception);
}
