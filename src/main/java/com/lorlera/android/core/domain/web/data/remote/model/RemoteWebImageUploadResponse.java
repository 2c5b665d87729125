/*
 * Carries the outcome of a web image upload as a nullable Integer error code, a callback string
 * and a message. All three are final and are set once by the constructor.
 */
package com.lorlera.android.core.domain.web.data.remote.model;

public final class RemoteWebImageUploadResponse {
    private final String callback;
    private final Integer errorCode;
    private final String message;

    public RemoteWebImageUploadResponse(Integer errorCode, String callback, String message) {
        this.errorCode = errorCode;
        this.callback = callback;
        this.message = message;
    }

    public final String getCallback() {
        return this.callback;
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getMessage() {
        return this.message;
    }
}
