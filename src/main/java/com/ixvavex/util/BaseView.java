package com.ixvavex.util;

/**
 * View side of a view/presenter pair; the presenter hands itself to its view on creation.
 *
 * @param <T> the presenter type
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
