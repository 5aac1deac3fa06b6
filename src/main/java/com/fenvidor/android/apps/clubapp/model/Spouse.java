/*
 * A spouse record filled through the chained Builder. Every field is fixed at build time except
 * blobImage, which has the only setter and is filled in once the picture has been saved. The
 * contact, office and personal fields are plain strings, returned exactly as stored.
 */
package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

/**
 * A member's spouse. getPhoto gives the picture's URL and getImage the bare file name, which
 * OfflineFragment saves the download under; blobImage is the saved file's name.
 */
public class Spouse {
    /**
     * mid is stored and returned as given; nothing here checks it against a member.
     */
    private String id;
    private String mid;
    private String name;
    /**
     * Kept as text in whatever form it arrives; nothing here parses it.
     */
    private String dob;
    private String business;
    private String mobile;
    private String email;
    private String facebook;
    private String twitter;
    private String bloodgroup;
    private String bbm_pin;
    /**
     * The office address is kept as five separate parts, like Address, and is not joined here.
     */
    private String off_add1;
    private String off_add2;
    private String off_add3;
    private String off_city;
    private String off_zip;
    private String off_phone;
    private String hobbies;
    /**
     * The bare file name as it arrives; getPhoto and getImage both read it.
     */
    private String photo;
    private String blobImage;

    /**
     * Copies every Builder field one to one, so later changes to the builder do not reach a Spouse
     * that is already built.
     */
    public Spouse(Builder builder) {
        this.id = builder.id;
        this.mid = builder.mid;
        this.name = builder.name;
        this.dob = builder.dob;
        this.business = builder.business;
        this.mobile = builder.mobile;
        this.email = builder.email;
        this.facebook = builder.facebook;
        this.twitter = builder.twitter;
        this.bloodgroup = builder.bloodgroup;
        this.bbm_pin = builder.bbm_pin;
        this.off_add1 = builder.off_add1;
        this.off_add2 = builder.off_add2;
        this.off_add3 = builder.off_add3;
        this.off_city = builder.off_city;
        this.off_zip = builder.off_zip;
        this.off_phone = builder.off_phone;
        this.hobbies = builder.hobbies;
        this.photo = builder.photo;
        this.blobImage = builder.blobImage;
    }

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getBusiness() {
        return business;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public String getBbm_pin() {
        return bbm_pin;
    }

    public String getOff_add1() {
        return off_add1;
    }

    public String getOff_add2() {
        return off_add2;
    }

    public String getOff_add3() {
        return off_add3;
    }

    public String getOff_city() {
        return off_city;
    }

    public String getOff_zip() {
        return off_zip;
    }

    public String getOff_phone() {
        return off_phone;
    }

    public String getHobbies() {
        return hobbies;
    }

    /**
     * Joins the backend image base and the stored file name. With base B and photo "s7.jpg" the
     * URL is "B/members/s7.jpg". With no photo set, String.format writes "null" as the file name.
     */
    public String getPhoto() {
        return String.format("%s/members/%s", ClubAppApplication.getInstance().getBackendImageUrl(), photo);
    }

    /**
     * Reads the same field as getPhoto, without the base, and is null when no photo was set.
     */
    public String getImage() {
        return photo;
    }

    public String getBlobImage() {
        return blobImage;
    }

    /**
     * The only mutator, so a Spouse can take its saved file's name after the download without
     * being rebuilt.
     */
    public void setBlobImage(String blobImage) {
        this.blobImage = blobImage;
    }

    /**
     * Each with method sets one field and returns this same builder, so calls chain. Fields never
     * set stay null in the built Spouse.
     */
    public static class Builder {
        private String id;
        private String mid;
        private String name;
        private String dob;
        private String business;
        private String mobile;
        private String email;
        private String facebook;
        private String twitter;
        private String bloodgroup;
        private String bbm_pin;
        private String off_add1;
        private String off_add2;
        private String off_add3;
        private String off_city;
        private String off_zip;
        private String off_phone;
        private String hobbies;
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

        public Builder withBusiness(String business) {
            this.business = business;
            return this;
        }

        public Builder withMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * Sets facebook; the method name has a capital B, unlike the field.
         */
        public Builder withFaceBook(String facebook) {
            this.facebook = facebook;
            return this;
        }

        public Builder withTwitter(String twitter) {
            this.twitter = twitter;
            return this;
        }

        public Builder withBloodGroup(String bloodgroup) {
            this.bloodgroup = bloodgroup;
            return this;
        }

        public Builder withBbmPin(String bbm_pin) {
            this.bbm_pin = bbm_pin;
            return this;
        }

        public Builder withOffAdd1(String off_add1) {
            this.off_add1 = off_add1;
            return this;
        }

        public Builder withOffAdd2(String off_add2) {
            this.off_add2 = off_add2;
            return this;
        }

        public Builder withOffAdd3(String off_add3) {
            this.off_add3 = off_add3;
            return this;
        }

        public Builder withOffCity(String off_city) {
            this.off_city = off_city;
            return this;
        }

        public Builder withOffZip(String off_zip) {
            this.off_zip = off_zip;
            return this;
        }

        public Builder withOffPhone(String off_phone) {
            this.off_phone = off_phone;
            return this;
        }

        public Builder withHobbies(String hobbies) {
            this.hobbies = hobbies;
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
         * Each call makes a new Spouse from the current values, so one builder can produce several
         * records, each a snapshot.
         */
        public Spouse build() {
            return new Spouse(this);
        }
    }
}
