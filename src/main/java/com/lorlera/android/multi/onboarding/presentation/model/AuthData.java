/*
 * Immutable sign-in data: a name, a phone id and nested wedding info, all set in the constructor
 * and exposed through getters only.
 */
package com.lorlera.android.multi.onboarding.presentation.model;

import androidx.annotation.Keep;

/**
 * Authentication information
 */
@Keep
public final class AuthData {

  private final String idPhone;
  private final String name;
  private final WeddingInfo weddingInfo;

  /**
   * Takes name before idPhone, the reverse of the field order. Both are Strings, so swapped
   * arguments still compile.
   */
  public AuthData(String name, String idPhone, WeddingInfo weddingInfo) {
    this.name = name;
    this.idPhone = idPhone;
    this.weddingInfo = weddingInfo;
  }

  public String getIdPhone() {
    return idPhone;
  }

  public String getName() {
    return name;
  }

  public WeddingInfo getWeddingInfo() {
    return weddingInfo;
  }

  /**
   * Wraps the wedding date as a plain string; it is not parsed or checked.
   */
  @Keep
  public static final class WeddingInfo {

    private final String weddingDate;

    public WeddingInfo(String weddingDate) {
      this.weddingDate = weddingDate;
    }

    public String getWeddingDate() {
      return weddingDate;
    }
  }
}
