/*
 * Answers network questions from a ConnectivityManager and a TelephonyManager, either of which may
 * be null. isInternetAvailable checks the active network, and isConnectionException classifies
 * failures by exception type. getConnectionType builds on isInternetAvailable: when internet is
 * present it reports "wifi" if the Wi-Fi check passes, and otherwise maps the telephony network
 * type through MobileConnection to a generation label. A missing manager yields false, "unknown"
 * or an empty string.
 */
package com.bravatec.android.lib.android.network;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.ConnectException;
import java.net.UnknownHostException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public final class NetworkManagerImpl implements NetworkManager {
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;

    /**
     * Generation buckets for cellular networks; NA collects every code not mapped to a generation
     * and is rendered as "unknown".
     */
    public enum MobileConnection {
        NA,
        G2,
        G3,
        G4,
        G5;

        private static final EnumEntries<MobileConnection> $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<MobileConnection> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Maps the raw network type code to a generation bucket and then to its text label; a null
     * TelephonyManager and an unlisted code such as 19 both end at NA, giving "unknown". For
     * example, code 13 falls in G4 and returns "4g".
     */
    private final String getMobileConnection() {
        MobileConnection mobileConnectionTransformType;
        TelephonyManager telephonyManager = this.telephonyManager;
        if (telephonyManager != null) {
            switch (telephonyManager.getNetworkType()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    mobileConnectionTransformType = MobileConnection.G2;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    mobileConnectionTransformType = MobileConnection.G3;
                    break;
                default:
                    mobileConnectionTransformType = MobileConnection.NA;
                    break;
                case 13:
                case 18:
                    mobileConnectionTransformType = MobileConnection.G4;
                    break;
                case 20:
                    mobileConnectionTransformType = MobileConnection.G5;
                    break;
            }
        } else {
            mobileConnectionTransformType = null;
        }
        // The bucket is null here only when no TelephonyManager was supplied.
        if (mobileConnectionTransformType == null) {
            mobileConnectionTransformType = MobileConnection.NA;
        }
        return transformMobileConnection(mobileConnectionTransformType);
    }

    /**
     * Converts a bucket to its lowercase label; NA reaches the default branch and yields
     * "unknown".
     */
    private final String transformMobileConnection(MobileConnection mobileConnection) {
        switch (mobileConnection) {
            case G2:
                return "2g";
            case G3:
                return "3g";
            case G4:
                return "4g";
            case G5:
                return "5g";
            default:
                return "unknown";
        }
    }

    public NetworkManagerImpl(ConnectivityManager connectivityManager, TelephonyManager telephonyManager) {
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
    }

    @Override // com.bravatec.android.lib.android.network.NetworkManager
    public boolean isInternetAvailable() {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager connectivityManager = this.connectivityManager;
        boolean zIsConnected = false;
        // Either a missing manager or no active network gives false. The non-short-circuit &
        // evaluates both isConnected and isAvailable, and both must be true.
        if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null) {
            zIsConnected = activeNetworkInfo.isConnected() & activeNetworkInfo.isAvailable();
        }
        return zIsConnected;
    }

    @Override // com.bravatec.android.lib.android.network.NetworkManager
    public boolean isConnectionException(Throwable throwable) {
        // True only for UnknownHostException or ConnectException, including their subclasses; a
        // null throwable matches neither and gives false.
        return (throwable instanceof UnknownHostException) | (throwable instanceof ConnectException);
    }

    @Override // com.bravatec.android.lib.android.network.NetworkManager
    @NotNull
    public String getConnectionType() {
        NetworkCapabilities networkCapabilities;
        // The builder is appended at most once, as the last step, so a throw caught below leaves
        // it empty and the method returns "".
        StringBuilder sb = new StringBuilder();
        try {
            boolean internetAvailable = isInternetAvailable();
            if (internetAvailable) {
                ConnectivityManager connectivityManager = this.connectivityManager;
                if (connectivityManager != null) {
                    boolean zHasTransport = false;
                    // From API level 29 the active network's capabilities are checked for
                    // transport 1; earlier releases use the legacy NetworkInfo for type 1, which
                    // must also be connected. Either positive result is reported as "wifi".
                    if (Build.VERSION.SDK_INT >= 29) {
                        networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        if (networkCapabilities != null) {
                            zHasTransport = networkCapabilities.hasTransport(1);
                        }
                    } else {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                        if (networkInfo != null && networkInfo.isConnected()) {
                            zHasTransport = true;
                        }
                    }
                    String mobileConnection;
                    if (zHasTransport) {
                        mobileConnection = "wifi";
                    } else {
                        if (zHasTransport) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // Not Wi-Fi, so the cellular generation label is used, for example "3g" or
                        // "unknown".
                        mobileConnection = getMobileConnection();
                    }
                    if (mobileConnection == null) {
                        mobileConnection = "";
                    }
                    sb.append(mobileConnection);
                }
            } else {
                if (internetAvailable) {
                    throw new NoWhenBranchMatchedException();
                }
                sb.append("");
            }
        } catch (Throwable e) {
            // Any failure while querying the connection reports an empty type
        }
        return sb.toString();
    }
}
