/*
 * Holds one related person's record as eight strings and turns the stored photo name into an image
 * URL. Instances are assembled through the nested Builder, whose build() passes itself to the
 * constructor, which replaces every null with an empty string. The setters store values as given,
 * null included. getImage reads the image base address from the application singleton on each
 * call.
 */
package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

public class Children {

    private String id;
    private String mid;
    private String name;
    private String dob;
    private String relation;
    private String marital;
    private String photo;
    private String blobImage;

    /**
     * With nothing set on the Builder, every field becomes an empty string, so getters return
     * non-null values until a setter writes null.
     */
    public Children(Builder builder) {
        this.id = getEmptyStringForNulls(builder.id);
        this.mid = getEmptyStringForNulls(builder.mid);
        this.name = getEmptyStringForNulls(builder.name);
        this.dob = getEmptyStringForNulls(builder.dob);
        this.relation = getEmptyStringForNulls(builder.relation);
        this.marital = getEmptyStringForNulls(builder.marital);
        this.photo = getEmptyStringForNulls(builder.photo);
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

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    /**
     * Bare stored name; getImage wraps it into a URL.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Same URL pattern as BodModel.getImage: base address, then "/members/", then photo. For
     * example, photo "c.jpg" with base B gives B/members/c.jpg, and an empty photo gives a URL
     * ending in "/members/".
     */
    public String getImage() {
        return String.format("%s/members/%s", ClubAppApplication.getInstance().getBackendImageUrl(), photo);
    }

    /**
     * Returned as stored; this class does not decode it.
     */
    public String getBlobImage() {
        return blobImage;
    }

    public void setBlobImage(String blobImage) {
        this.blobImage = blobImage;
    }

    /**
     * Fluent builder: each with-method returns this for chaining, and unset fields stay null until
     * the constructor replaces them with empty strings.
     */
    public static class Builder {
        private String id;
        private String mid;
        private String name;
        private String dob;
        private String relation;
        private String marital;
        private String photo;
        private String blobImage;


        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withMid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }


        public Builder withDob(String dob) {
            this.dob = dob;
            return this;
        }

        public Builder withRelation(String relation) {
            this.relation = relation;
            return this;
        }

        public Builder withMarital(String marital) {
            this.marital = marital;
            return this;
        }

        public Builder withPhoto(String photo) {
            this.photo = photo;
            return this;
        }

        public Builder withBlobImage(String blobImage) {
            this.blobImage = blobImage;
            return this;
        }


        /**
         * Each call builds a new instance from the current Builder values, so the Builder can be
         * reused.
         */
        public Children build() {
            return new Children(this);

        }


    }
}
