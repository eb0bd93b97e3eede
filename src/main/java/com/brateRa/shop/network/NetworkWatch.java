/*
 * Tracks whether the device has an active network and pushes that yes/no to listeners. register
 * stores the ConnectivityManager and installs a default-network callback. Its onAvailable and
 * onLost handlers re-query the active network and notify every listener in the shared static list.
 * addListener reports the current state at once, but only after register has run.
 */
package com.brateRa.shop.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkWatch {

    static final String TAG = "BRATERA_NetworkWatch";
    /**
     * Stays null until register runs on Android N or later, and addListener then skips the
     * immediate report.
     */
    private static ConnectivityManager connectivityManager;
    private static ConnectivityManager.NetworkCallback callback;
    /**
     * Copy-on-write, so the callbacks' loops iterate a snapshot and don't fail if listeners are
     * added or removed from another thread meanwhile.
     */
    private static CopyOnWriteArrayList<OnNetworkStatusChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized void addListener(OnNetworkStatusChangeListener listener) {
        // Duplicates are ignored, so a listener added twice is still notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                listener.onNetworkChanged(connectivityManager.getActiveNetwork() != null);
            }
        }
    }

    public static synchronized void removeListener(OnNetworkStatusChangeListener listener) {
        if (listeners != null && listeners.size() > 0) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Call before addListener so new listeners get an initial report; below Android N nothing is
     * registered and listeners are never called.
     */
    public static void register(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    if (listeners.size() > 0) {
                        for (OnNetworkStatusChangeListener listener : listeners) {
                            // The flag comes from the current active network, not from the network
                            // passed in.
                            boolean isNet = connectivityManager.getActiveNetwork() != null;
                            Log.i(TAG, "onAvailable: " + isNet);
                            listener.onNetworkChanged(isNet);
                        }
                    }
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    Log.i(TAG, "onLosing: " + network);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    for (OnNetworkStatusChangeListener listener : listeners) {
                        // Read at this moment, so listeners get false only when no network is
                        // active at all.
                        boolean isNet = connectivityManager.getActiveNetwork() != null;
                        listener.onNetworkChanged(isNet);
                        Log.i(TAG, "onLost: " + isNet);
                    }
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    Log.i(TAG, "onUnavailable: ");


                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                }
            };
            // registerDefaultNetworkCallback needs API 24, which the N check guards.
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
    }

    public interface OnNetworkStatusChangeListener {
        void onNetworkChanged(boolean isNet);
    }
}
