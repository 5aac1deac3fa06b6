/*
 * Carries one advertisement entry as seven strings, and can turn the stored photo name into a
 * fetch URL or a Base64 payload into a Bitmap. Instances come from the nested Builder, whose
 * build() hands itself to the constructor. The constructor turns every unset or null field into an
 * empty string, so getters return non-null values until a setter stores null. getImage asks
 * ClubAppApplication.getInstance() for the backend address on every call rather than caching it.
 */
package com.fenvidor.android.apps.clubapp.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

public class AdvertisementDetails {
    private String id;
    private String name;
    private String ad_screen;
    private String image;
    private String linkout;
    private String mobileno;
    private String blobImage;

    /**
     * Each field passes through getEmptyStringForNulls, so a Builder with nothing set yields seven
     * empty strings rather than nulls.
     */
    public AdvertisementDetails(Builder builder) {
        this.id = getEmptyStringForNulls(builder.id);
        this.name = getEmptyStringForNulls(builder.name);
        this.ad_screen = getEmptyStringForNulls(builder.ad_screen);
        this.image = getEmptyStringForNulls(builder.image);
        this.linkout = getEmptyStringForNulls(builder.linkout);
        this.mobileno = getEmptyStringForNulls(builder.mobileno);
        this.blobImage = getEmptyStringForNulls(builder.blobImage);
    }

    private String getEmptyStringForNulls(String param) {
        return param == null ? "" : param;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAd_screen() {
        return ad_screen;
    }

    public void setAd_screen(String ad_screen) {
        this.ad_screen = ad_screen;
    }

    /**
     * Builds the URL on every call from the current backend address and the stored name, inserted
     * as-is; for example image "a.png" with address B gives
     * B/api/photo?photo_type=ads&photo_name=a.png. Use getPhoto for the bare name.
     */
    public String getImage() {
        return String.format("%s/api/photo?photo_type=ads&photo_name=%s", ClubAppApplication.getInstance().getBackendUrl(), image);
    }

    public String getPhoto() {
        return this.image;
    }

    /**
     * Decodes the argument, not the blobImage field, first from Base64 and then as an image. If
     * either step throws, null is returned, and BitmapFactory itself returns null for bytes it
     * cannot read, so callers must handle null.
     */
    public Bitmap getBitmapImage(String blobImage) {
        Bitmap bitmapImage = null;
        try {
            byte[] decodedBytes = Base64.decode(blobImage, Base64.DEFAULT);
            bitmapImage = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return bitmapImage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLinkout() {
        return linkout;
    }

    public void setLinkout(String linkout) {
        this.linkout = linkout;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getBlobImage() {
        return blobImage;
    }

    public void setBlobImage(String blobImage) {
        this.blobImage = blobImage;
    }

    /**
     * Fields left unset stay null here and become empty strings in the built object.
     */
    public static class Builder {
        private String id;
        private String name;
        private String ad_screen;
        private String image;
        private String linkout;
        private String mobileno;
        private String blobImage;

        public Builder withId(String id) {
            this.id = id;
            return this;

        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withAdScreen(String adScreen) {
            this.ad_screen = adScreen;
            return this;
        }

        public Builder withImage(String image) {
            this.image = image;
            return this;
        }

        public Builder withLinkOut(String linkOut) {
            this.linkout = linkOut;
            return this;
        }

        public Builder withMobile(String mobile) {
            this.mobileno = mobile;
            return this;
        }

        public Builder withBlobImage(String blobImage) {
            this.blobImage = blobImage;
            return this;
        }

        public AdvertisementDetails build() {
            return new AdvertisementDetails(this);
        }
    }

}
