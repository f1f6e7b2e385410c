// Stand-in for the Baidu map SDK's SDKInitializer. The map is a renderer and is not rebuilt here
// (see map.MapView), so there is no engine to initialise and no key to check.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** Nothing to set up: the stand-in map has no engine. */
    public static void initialize(Context context) {
    }

    /** LocationClient already reports BD-09 when asked for "bd09ll"; the stand-in map draws nothing. */
    public static void setCoordType(CoordType type) {
    }
}
