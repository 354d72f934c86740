/*
 * Tells whether the device has a connected active network; BaseActivity.init uses this to send a
 * screen to NoNetwork.
 */
package in.evvovo.spitech;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SpitechNetworking {

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null, and that counts as offline.
        return info != null && info.isConnected();
    }
}
