/*
 * Immutable profile from a social sign-in: name, email, access token and avatar URL, set once and
 * read through getters.
 */
package com.lorlera.android.multi.onboarding.presentation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class SocialUserInfo {

  private final String accessToken;
  /**
   * Gson reads and writes this field under the JSON key "avatar" rather than avatarUrl.
   */
  @SerializedName("avatar")
  private final String avatarUrl;
  private final String email;
  private final String name;

  public SocialUserInfo(String name, String email, String accessToken, String avatarUrl) {
    this.name = name;
    this.email = email;
    this.accessToken = accessToken;
    this.avatarUrl = avatarUrl;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getEmail() {
    return email;
  }

  public String getName() {
    return name;
  }
}
