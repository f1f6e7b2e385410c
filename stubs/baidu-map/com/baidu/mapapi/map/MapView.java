// Stand-in for the Baidu map SDK's MapView. The map is a renderer and is not rebuilt: this is a
// plain, empty FrameLayout whose getMap() accepts the overlay and camera calls the app makes.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Lifecycle hooks of the map engine; the stand-in has none. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
