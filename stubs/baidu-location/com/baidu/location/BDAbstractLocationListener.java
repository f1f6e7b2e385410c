// Stand-in for the Baidu location SDK's BDAbstractLocationListener: what a LocationClient
// calls with each fix.
package com.baidu.location;

/**
 * Receives the fixes of the LocationClient it is registered with, on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
