/*
 * Mirrors RemoteWebImageUploadResponse with the same fields and constructor order, so errorCode
 * stays a nullable Integer that callers must check before unboxing.
 */
package com.lorlera.android.core.domain.web.domain.entities;

public final class WebImageUploadEntity {
    private final String callback;
    private final Integer errorCode;
    private final String message;

    public WebImageUploadEntity(Integer errorCode, String callback, String message) {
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
