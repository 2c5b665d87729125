/*
 * Contract only; an implementation decides how connectivity and connection errors are detected,
 * and getConnectionType never returns null, as its annotation states.
 */
package com.bravatec.android.lib.android.network;

import org.jetbrains.annotations.NotNull;

/**
 * Connectivity queries: whether a connection is up, whether an error came from having none, and
 * the connection type ("wifi", "2g".."5g", "unknown" or "").
 */
public interface NetworkManager {
    boolean isInternetAvailable();

    boolean isConnectionException(Throwable throwable);

    @NotNull
    String getConnectionType();
}
