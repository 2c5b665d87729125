/*
 * Immutable onboarding album model. Id, name, partner name, title, album code and an ownership
 * flag are fixed in the constructor and only read afterwards. Nothing is validated, so any string
 * may be null.
 */
package com.lorlera.android.multi.onboarding.presentation.model;

import androidx.annotation.Keep;

@Keep
public final class Album {

  private final String id;
  private final String name;
  private final String partnerName;
  private final String title;
  private final String albumCode;
  private final boolean isOwner;

  /**
   * Five String parameters in a row, so swapping name and partnerName still compiles.
   */
  public Album(String id, String name, String partnerName, String title, String albumCode,
      boolean isOwner) {
    this.id = id;
    this.name = name;
    this.partnerName = partnerName;
    this.title = title;
    this.albumCode = albumCode;
    this.isOwner = isOwner;
  }

  public String getAlbumCode() {
    return albumCode;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPartnerName() {
    return partnerName;
  }

  public String getTitle() {
    return title;
  }

  public boolean isOwner() {
    return isOwner;
  }
}
