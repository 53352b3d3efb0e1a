/* Stand-in for the Baidu location SDK (not served by any registry): base class for fix receivers. */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
