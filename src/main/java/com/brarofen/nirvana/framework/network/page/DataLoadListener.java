/*
 * Callbacks that a PageLoader makes to registered listeners when a load starts and when it
 * finishes.
 */
package com.brarofen.nirvana.framework.network.page;

public interface DataLoadListener<T> {

    public void onLoadStart(Op aOp);

    public void onLoadFinished(Op aOp, PageResult<T> result);

}
