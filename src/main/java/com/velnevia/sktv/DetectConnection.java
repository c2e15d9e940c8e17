package com.velnevia.sktv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's one network check: true while the active network exists and is connected.
 */
public class DetectConnection {

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager con_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = con_manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network at all, so it counts as offline instead of
        // throwing.
        return info != null && info.isConnected();
    }
}
