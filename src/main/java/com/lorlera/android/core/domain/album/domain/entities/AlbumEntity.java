/*
 * Holds one album for the domain layer, with the same 32 fields, types and constructor parameter
 * order as RemoteAlbumResponse, except that members are Guest objects. It carries no JSON
 * annotations, so nothing here depends on key names. Every field is final and exposed by a getter,
 * and AlbumEntityKt builds display text from its title, name, partner name and wedding date.
 */
package com.lorlera.android.core.domain.album.domain.entities;

import java.util.List;

public final class AlbumEntity {
    private final String process;
    private final String processDate;
    private final String updateDate;
    private final String shareUrl;
    private final String urlPath;
    private final String websiteOwnerUrl;
    private final String websiteGuestsUrl;
    private final String name;
    private final String partnerName;
    private final String title;
    private final String date;
    private final String weddingDate;
    /**
     * Holds Guest elements, not RemoteGuestsResponse, so the remote list can't be passed in
     * directly and each element needs converting.
     */
    private final List<Guest> albumMembers;
    private final String albumCode;
    private final String webViewUrl;
    private final String privacy;
    private final String ownerId;
    private final String id;
    private final boolean isWebsiteEnabled;
    /**
     * A nullable Integer, so unboxing it without a null check throws NullPointerException;
     * AlbumStatus exposes its codes as ints through getValue.
     */
    private final Integer valid;
    private final String downloadPhotos;
    private final boolean isOwner;
    private final String fullUrl;
    private final String image;
    /**
     * Photo and guest counts are Strings that may be null, so parse them with care before any
     * arithmetic.
     */
    private final String numPhotos;
    private final String numGuests;
    private final String premium;
    private final String customDomain;
    private final String shareAlbum;
    private final String sharePhotos;
    private final String websiteVisible;
    private final boolean isCustomDomain;

    /**
     * Stores each argument as given, with no null checks, no defaults and no copy of the member
     * list. Its parameter order is identical to RemoteAlbumResponse's constructor, so a mapping
     * can read the remote getters in that order. Because most parameters are Strings, a misplaced
     * argument still compiles silently.
     */
    public AlbumEntity(String id, String ownerId, String name, String partnerName, String title, String privacy, String albumCode, String webViewUrl, String downloadPhotos, String shareAlbum, String sharePhotos, String websiteVisible, Integer valid, String date, String updateDate, String numPhotos, String numGuests, String process, String processDate, String premium, String weddingDate, boolean isWebsiteEnabled, boolean isOwner, String fullUrl, String urlPath, String image, boolean isCustomDomain, String customDomain, String websiteOwnerUrl, String websiteGuestsUrl, String shareUrl, List<Guest> albumMembers) {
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
        this.shareUrl = shareUrl;
        this.albumMembers = albumMembers;
    }

    public String getAlbumCode() {
        return this.albumCode;
    }

    /**
     * Returns the same list instance passed to the constructor, so it may be null and any change
     * to it is shared.
     */
    public List<Guest> getAlbumMembers() {
        return this.albumMembers;
    }

    public String getCustomDomain() {
        return this.customDomain;
    }

    public String getDate() {
        return this.date;
    }

    public String getDownloadPhotos() {
        return this.downloadPhotos;
    }

    public String getFullUrl() {
        return this.fullUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * AlbumEntityKt.getAlbumTitle combines this with getPartnerName to form a title such as "A &
     * B" when no title is set.
     */
    public String getName() {
        return this.name;
    }

    public String getNumGuests() {
        return this.numGuests;
    }

    public String getNumPhotos() {
        return this.numPhotos;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getPartnerName() {
        return this.partnerName;
    }

    public String getPremium() {
        return this.premium;
    }

    public String getPrivacy() {
        return this.privacy;
    }

    public String getProcess() {
        return this.process;
    }

    public String getProcessDate() {
        return this.processDate;
    }

    public String getShareAlbum() {
        return this.shareAlbum;
    }

    public String getSharePhotos() {
        return this.sharePhotos;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    /**
     * Read by AlbumEntityKt.getAlbumTitle, which treats both null and empty as unset and then
     * falls back to the names.
     */
    public String getTitle() {
        return this.title;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public String getUrlPath() {
        return this.urlPath;
    }

    public Integer getValid() {
        return this.valid;
    }

    public String getWebViewUrl() {
        return this.webViewUrl;
    }

    public String getWebsiteGuestsUrl() {
        return this.websiteGuestsUrl;
    }

    public String getWebsiteOwnerUrl() {
        return this.websiteOwnerUrl;
    }

    public String getWebsiteVisible() {
        return this.websiteVisible;
    }

    /**
     * Read by AlbumEntityKt.getAlbumPath, which wraps any non-null value in parentheses after the
     * title; an empty string still yields "()".
     */
    public String getWeddingDate() {
        return this.weddingDate;
    }

    public boolean isCustomDomain() {
        return this.isCustomDomain;
    }

    public boolean isOwner() {
        return this.isOwner;
    }

    public boolean isWebsiteEnabled() {
        return this.isWebsiteEnabled;
    }
}
