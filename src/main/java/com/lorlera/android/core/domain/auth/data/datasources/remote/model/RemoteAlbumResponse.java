/*
 * Holds one album record as parsed from a remote JSON response, using Gson's SerializedName so
 * that many fields accept either of two keys. Every field is final and is read only through
 * getters, so an instance does not change once it is built. Its fields, types and constructor
 * parameter order match AlbumEntity exactly, so a caller can copy one into the other by passing
 * each getter in turn.
 */
package com.lorlera.android.core.domain.auth.data.datasources.remote.model;

import com.google.gson.annotations.SerializedName;

public final class RemoteAlbumResponse {
    private final String albumCode;
    private final String customDomain;
    /**
     * Gson reads this field from "date" or from "fecha". If both keys appear, the one parsed last
     * wins, and serializing writes only "date". The same rule holds for every field below whose
     * SerializedName has an alternate.
     */
    @SerializedName(alternate = "fecha", value = "date")
    private final String date;
    /**
     * Fields without SerializedName are matched by their own name under Gson's default naming, so
     * a key spelled any other way leaves them unset.
     */
    private final String downloadPhotos;
    private final String fullUrl;
    private final String id;
    private final String image;
    /**
     * A boolean missing from the JSON reads as false, so callers cannot tell a missing key from an
     * explicit false.
     */
    private final boolean isCustomDomain;
    private final boolean isOwner;
    @SerializedName(alternate = "websiteEnabled", value = "isWebsiteEnabled")
    private final boolean isWebsiteEnabled;
    @SerializedName(alternate = "nombre", value = "name")
    private final String name;
    /**
     * Counts such as numGuests and numPhotos are kept as text, so callers must parse them and
     * handle null or non-numeric values themselves.
     */
    private final String numGuests;
    private final String numPhotos;
    @SerializedName(alternate = "idOwner", value = "ownerId")
    private final String ownerId;
    @SerializedName(alternate = "nombrePrometido", value = "partnerName")
    private final String partnerName;
    private final String premium;
    @SerializedName(alternate = "privacidad", value = "privacy")
    private final String privacy;
    @SerializedName(alternate = "procesar", value = "process")
    private final String process;
    @SerializedName(alternate = "fechaProcesar", value = "processDate")
    private final String processDate;
    private final String shareAlbum;
    @SerializedName(alternate = "urlShareAlbum", value = "shareAlbumUrl")
    private final String shareAlbumUrl;
    private final String sharePhotos;
    @SerializedName(alternate = "titulo", value = "title")
    private final String title;
    @SerializedName(alternate = "fechaUpdate", value = "updateDate")
    private final String updateDate;
    @SerializedName(alternate = "pathUrl", value = "urlPath")
    private final String urlPath;
    /**
     * This is the only boxed number in the class. It stays null when the key is absent, unlike the
     * boolean fields.
     */
    private final Integer valid;
    @SerializedName(alternate = "urlWebView", value = "webViewUrl")
    private final String webViewUrl;
    @SerializedName(alternate = "urlWebsiteGuests", value = "websiteGuestsUrl")
    private final String websiteGuestsUrl;
    @SerializedName(alternate = "urlWebsiteOwner", value = "websiteOwnerUrl")
    private final String websiteOwnerUrl;
    private final String websiteVisible;
    @SerializedName(alternate = "fechaBoda", value = "weddingDate")
    private final String weddingDate;

    /**
     * The parameters come in an order unlike the alphabetical field list, and many neighbouring
     * parameters are Strings, so swapping two of them still compiles; match each argument by name.
     * The class has no no-argument constructor, so Gson allocates parsed instances without running
     * this constructor.
     */
    public RemoteAlbumResponse(String id, String ownerId, String name, String partnerName, String title, String privacy, String albumCode, String webViewUrl, String downloadPhotos, String shareAlbum, String sharePhotos, String websiteVisible, Integer valid, String date, String updateDate, String numPhotos, String numGuests, String process, String processDate, String premium, String weddingDate, boolean isWebsiteEnabled, boolean isOwner, String fullUrl, String urlPath, String image, boolean isCustomDomain, String customDomain, String websiteOwnerUrl, String websiteGuestsUrl, String shareAlbumUrl) {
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
     * Each getter returns the stored reference as it is, including null for any key the response
     * left out.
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
     * May return null. Unboxing it into an int without a check throws NullPointerException.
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
