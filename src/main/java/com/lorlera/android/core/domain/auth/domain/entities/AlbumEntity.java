/*
 * Holds one album as the domain layer sees it, with the same thirty-one values as
 * RemoteAlbumResponse, the same types and the same constructor parameter order. It has no JSON
 * annotations, so it does not depend on Gson key names. All fields are final and are read only
 * through getters, so an instance stays fixed once built.
 */
package com.lorlera.android.core.domain.auth.domain.entities;

public final class AlbumEntity {
    private final String albumCode;
    private final String customDomain;
    private final String date;
    private final String downloadPhotos;
    private final String fullUrl;
    private final String id;
    private final String image;
    /**
     * These three flags are plain booleans and cannot express an unknown value. Any source that
     * lacks them has to supply true or false.
     */
    private final boolean isCustomDomain;
    private final boolean isOwner;
    private final boolean isWebsiteEnabled;
    private final String name;
    /**
     * Counts are Strings, as in the remote model. Parse them before doing arithmetic, and expect
     * null or non-numeric text.
     */
    private final String numGuests;
    private final String numPhotos;
    private final String ownerId;
    private final String partnerName;
    private final String premium;
    private final String privacy;
    private final String process;
    private final String processDate;
    private final String shareAlbum;
    private final String shareAlbumUrl;
    private final String sharePhotos;
    private final String title;
    private final String updateDate;
    private final String urlPath;
    /**
     * This is the only numeric slot that can hold null, so check it before unboxing.
     */
    private final Integer valid;
    private final String webViewUrl;
    private final String websiteGuestsUrl;
    private final String websiteOwnerUrl;
    private final String websiteVisible;
    private final String weddingDate;

    /**
     * The parameters follow a fixed order unlike the field list, with long runs of Strings, so a
     * swapped pair compiles silently. When building from RemoteAlbumResponse, pass each getter to
     * the parameter of the same name. No argument is checked, so any null is stored as given.
     */
    public AlbumEntity(String id, String ownerId, String name, String partnerName, String title, String privacy, String albumCode, String webViewUrl, String downloadPhotos, String shareAlbum, String sharePhotos, String websiteVisible, Integer valid, String date, String updateDate, String numPhotos, String numGuests, String process, String processDate, String premium, String weddingDate, boolean isWebsiteEnabled, boolean isOwner, String fullUrl, String urlPath, String image, boolean isCustomDomain, String customDomain, String websiteOwnerUrl, String websiteGuestsUrl, String shareAlbumUrl) {
        this.id = id;
        this.ownerId = ownerId;
        this.name = name;
        this.partnerName = partnerName;
        this.title = title;
        this.privacy = privacy;
        this.albumCode = albumCode;
        this.webViewUrl = webViewUrl;
        this.downloadPhotos = downloadPhotos;
        this.shareAlbum = shareAlbum;
        this.sharePhotos = sharePhotos;
        this.websiteVisible = websiteVisible;
        this.valid = valid;
        this.date = date;
        this.updateDate = updateDate;
        this.numPhotos = numPhotos;
        this.numGuests = numGuests;
        this.process = process;
        this.processDate = processDate;
        this.premium = premium;
        this.weddingDate = weddingDate;
        this.isWebsiteEnabled = isWebsiteEnabled;
        this.isOwner = isOwner;
        this.fullUrl = fullUrl;
        this.urlPath = urlPath;
        this.image = image;
        this.isCustomDomain = isCustomDomain;
        this.customDomain = customDomain;
        this.websiteOwnerUrl = websiteOwnerUrl;
        this.websiteGuestsUrl = websiteGuestsUrl;
        this.shareAlbumUrl = shareAlbumUrl;
    }

    /**
     * Each getter returns the stored reference unchanged and substitutes no default for null.
     */
    public final String getAlbumCode() {
        return this.albumCode;
    }

    public final String getCustomDomain() {
        return this.customDomain;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDownloadPhotos() {
        return this.downloadPhotos;
    }

    public final String getFullUrl() {
        return this.fullUrl;
    }

    /**
     * Nothing here makes id non-null or unique. Because equals is not overridden, two entities are
     * equal only if they are the same instance.
     */
    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNumGuests() {
        return this.numGuests;
    }

    public final String getNumPhotos() {
        return this.numPhotos;
    }

    public final String getOwnerId() {
        return this.ownerId;
    }

    public final String getPartnerName() {
        return this.partnerName;
    }

    public final String getPremium() {
        return this.premium;
    }

    public final String getPrivacy() {
        return this.privacy;
    }

    public final String getProcess() {
        return this.process;
    }

    public final String getProcessDate() {
        return this.processDate;
    }

    public final String getShareAlbum() {
        return this.shareAlbum;
    }

    public final String getShareAlbumUrl() {
        return this.shareAlbumUrl;
    }

    public final String getSharePhotos() {
        return this.sharePhotos;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateDate() {
        return this.updateDate;
    }

    public final String getUrlPath() {
        return this.urlPath;
    }

    /**
     * Returns null when the source had no value. Unboxing that null into an int throws
     * NullPointerException.
     */
    public final Integer getValid() {
        return this.valid;
    }

    public final String getWebViewUrl() {
        return this.webViewUrl;
    }

    public final String getWebsiteGuestsUrl() {
        return this.websiteGuestsUrl;
    }

    public final String getWebsiteOwnerUrl() {
        return this.websiteOwnerUrl;
    }

    public final String getWebsiteVisible() {
        return this.websiteVisible;
    }

    public final String getWeddingDate() {
        return this.weddingDate;
    }

    /**
     * Boolean getters use the is prefix rather than get, matching their field names.
     */
    public final boolean isCustomDomain() {
        return this.isCustomDomain;
    }

    public final boolean isOwner() {
        return this.isOwner;
    }

    public final boolean isWebsiteEnabled() {
        return this.isWebsiteEnabled;
    }
}
