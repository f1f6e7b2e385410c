// Stand-in for the Baidu location SDK's LocationClient: gets fixes from Android's LocationManager
// (GPS and network providers) and hands each one, as a BDLocation, to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Once started, the client asks LocationManager for updates every scanSpan ms from the network
 * provider and, with openGps, the GPS provider, and reports the newest last known fix at once.
 * When the option asks for the address it is looked up with Geocoder off the main thread; fixes
 * arriving during a lookup are skipped. Listeners are called on the main thread.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean lookingUp;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts the updates; does nothing when already started. Providers the app has no permission
     * for are skipped; when none could be asked, a later start() tries again.
     */
    public void start() {
        if (started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.retainAll(manager.getAllProviders());
        Location newest = null;
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, systemListener,
                        Looper.getMainLooper());
                started = true;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException e) {
                // For example GPS with only the coarse permission granted.
                Log.w(TAG, "no permission for " + provider, e);
            }
        }
        if (newest != null) {
            report(newest);
        }
    }

    /** Stops the updates and drops an address lookup still running; start() begins them again. */
    public void stop() {
        if (started) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
            started = false;
        }
    }

    private void report(final Location fix) {
        if (!option.enableSimulateGps && fix.isFromMockProvider()) {
            return;
        }
        if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(toBDLocation(fix, null));
            return;
        }
        if (lookingUp) {
            return;
        }
        lookingUp = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = toBDLocation(fix, lookUpAddress(fix));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        lookingUp = false;
                        if (started) {
                            deliver(location);
                        }
                    }
                });
            }
        }).start();
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private String lookUpAddress(Location fix) {
        try {
            List<Address> found = new Geocoder(context)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "address lookup failed", e);
        }
        return null;
    }

    private BDLocation toBDLocation(Location fix, String address) {
        // The stand-in reports the device's own fix in every coordinate type.
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), address);
    }
}
