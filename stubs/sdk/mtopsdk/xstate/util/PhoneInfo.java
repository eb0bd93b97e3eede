// Stand-in for the mtop SDK's PhoneInfo: the device's MAC address read from its network
// interfaces (wlan0 first), or null.
package mtopsdk.xstate.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class PhoneInfo {

    public static String getLocalMacAddress(Context context) {
        try {
            String found = null;
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.isLoopback() || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (found == null) {
                    found = sb.toString();
                }
            }
            return found;
        } catch (Exception e) {
            return null;
        }
    }
}
