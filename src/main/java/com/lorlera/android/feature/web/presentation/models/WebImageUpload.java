/*
 * Immutable result of a web image upload: a boxed error code that may be null, a callback string
 * and a message, fixed in the constructor. @Keep keeps the class from being removed during
 * shrinking.
 */
package com.lorlera.android.feature.web.presentation.models;

import androidx.annotation.Keep;

@Keep
public final class WebImageUpload {

  private final Integer errorCode;
  private final String callback;
  private final String message;

  public WebImageUpload(Integer errorCode, String callback, String message) {
    this.errorCode = errorCode;
    this.callback = callback;
    this.message = message;
  }

  public String getCallback() {
    return callback;
  }

  public Integer getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }
}
