/*
 * Holds one album as Gson decodes it from JSON, with each annotated field accepting either its
 * English key or the alternate key listed beside it, and nested member entries decoded as
 * RemoteGuestsResponse objects. Every field is final and set once, and the class only exposes
 * getters, so an instance is read-only after construction. Its 32-parameter constructor takes
 * arguments in exactly the order of AlbumEntity's constructor, which makes a field-by-field
 * mapping between the two easy to line up.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RemoteAlbumResponse {
    /**
     * On reading, Gson maps either "process" or "procesar" to this field; on writing it emits only
     * "process". Every field below that carries an alternate name follows the same pattern.
     */
    @SerializedName(alternate = {"procesar"}, value = "process")
    private final String process;

    @SerializedName(alternate = {"fechaProcesar"}, value = "processDate")
    private final String processDate;

    @SerializedName(alternate = {"fechaUpdate"}, value = "updateDate")
    private final String updateDate;

    @SerializedName(alternate = {"urlShareAlbum"}, value = "shareUrl")
    private final String shareUrl;

    @SerializedName(alternate = {"pathUrl"}, value = "urlPath")
    private final String urlPath;

    @SerializedName(alternate = {"urlWebsiteOwner"}, value = "websiteOwnerUrl")
    private final String websiteOwnerUrl;

    @SerializedName(alternate = {"urlWebsiteGuests"}, value = "websiteGuestsUrl")
    private final String websiteGuestsUrl;

    @SerializedName(alternate = {"nombre"}, value = "name")
    private final String name;

    @SerializedName(alternate = {"nombrePrometido"}, value = "partnerName")
    private final String partnerName;

    @SerializedName(alternate = {"titulo"}, value = "title")
    private final String title;

    @SerializedName(alternate = {"fecha"}, value = "date")
    private final String date;

    @SerializedName(alternate = {"fechaBoda"}, value = "weddingDate")
    private final String weddingDate;

    /**
     * Filled from "albumMembers" or "lastGuests", and each array element is decoded into a
     * RemoteGuestsResponse; a missing key leaves the list null rather than empty.
     */
    @SerializedName(alternate = {"lastGuests"}, value = "albumMembers")
    private final List<RemoteGuestsResponse> albumMembers;

    @SerializedName(alternate = {"codigoAcceso"}, value = "albumCode")
    private final String albumCode;

    @SerializedName(alternate = {"urlWebView"}, value = "webViewUrl")
    private final String webViewUrl;

    @SerializedName(alternate = {"privacidad"}, value = "privacy")
    private final String privacy;

    @SerializedName(alternate = {"idOwner"}, value = "ownerId")
    private final String ownerId;

    /**
     * Has no annotation, so under Gson's default naming it is read only from the key "id"; the
     * same applies to each unannotated field that follows.
     */
    private final String id;

    /**
     * The JSON key is "isWebsiteEnabled" or "websiteEnabled"; as a primitive boolean, an absent
     * key reads as false and can't be told apart from an explicit false.
     */
    @SerializedName(alternate = {"websiteEnabled"}, value = "isWebsiteEnabled")
    private final boolean isWebsiteEnabled;

    /**
     * A boxed Integer, unlike the String valid fields of the comment and guest models, so a
     * missing or JSON-null value stays null and must be null-checked before unboxing.
     */
    private final Integer valid;

    private final String downloadPhotos;

    private final boolean isOwner;

    private final String fullUrl;

    private final String image;

    /**
     * Counts arrive as Strings, so any arithmetic on numPhotos or numGuests needs parsing and a
     * guard against null or non-numeric text.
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
     * Assigns each argument to the field of the same name with no checks or defaults, so nulls
     * pass straight through. Many adjacent parameters are Strings, so two swapped arguments still
     * compile; check the order against the parameter list when calling.
     */
    public RemoteAlbumResponse(String id, String ownerId, String name, String partnerName, String title, String privacy, String albumCode, String webViewUrl, String downloadPhotos, String shareAlbum, String sharePhotos, String websiteVisible, Integer valid, String date, String updateDate, String numPhotos, String numGuests, String process, String processDate, String premium, String weddingDate, boolean isWebsiteEnabled, boolean isOwner, String fullUrl, String urlPath, String image, boolean isCustomDomain, String customDomain, String websiteOwnerUrl, String websiteGuestsUrl, String shareUrl, List<RemoteGuestsResponse> albumMembers) {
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
     * Returns the stored list reference itself, not a copy, so changes made through it are seen by
     * every holder of this object.
     */
    public List<RemoteGuestsResponse> getAlbumMembers() {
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

    public String getTitle() {
        return this.title;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public String getUrlPath() {
        return this.urlPath;
    }

    /**
     * May return null; unboxing it directly into an int throws NullPointerException.
     */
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
