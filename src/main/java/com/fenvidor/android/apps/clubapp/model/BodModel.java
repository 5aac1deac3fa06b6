/*
 * Holds one person's profile as strings, together with a list of nested BodModel entries and an
 * int type, and derives a photo URL and a decoded Bitmap from it. There are two ways to fill it.
 * The nested Builder sets the capitalised profile fields and type, and build() passes itself to
 * the constructor, which swaps nulls for empty strings; the no-argument constructor plus setters
 * instead leave unset fields null. A second, lower-case group of fields (id, membername, mid,
 * mem_type, bod_id, committee_id) is reached only through its own setters and getters, never
 * through the Builder.
 */
package com.fenvidor.android.apps.clubapp.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

import java.util.List;

public class BodModel {

    /**
     * Profile fields filled by the Builder: after Builder construction each of these strings is
     * non-null, but after the no-argument constructor they stay null until set.
     */
    private String MemberName;
    private String MId;
    private String post;
    private String MemberType;
    private String Dob;
    private String Business;
    private String Mobile;
    private String Email;
    private String FaceBook;
    private String Twitter;
    private String BloodGroup;
    private String BbmPin;
    private String Dom;
    private String ResAdd1;
    private String ResAdd2;
    private String ResAdd3;
    private String ResCity;
    private String ResZip;
    private String ResPhone;
    private String OffAdd1;
    private String OffAdd2;
    private String OffAdd3;
    private String OffCity;
    private String OffZip;
    private String OffPhone;
    private String Photo;
    private String WebSite;
    private String ProfessionalCategory;
    private String Hobbies;
    private String BusinessDetails;
    private String FathersName;
    private String MemberVat;
    private String MemberTin;
    /**
     * Nested entries of the same type, stored by reference and never null-normalised, so this may
     * be null even on the Builder path.
     */
    private List<BodModel> SubCommitteMember;
    /**
     * Set by the Builder or by setType, and 0 when neither sets it.
     */
    private int type;
    /**
     * These six fields are separate from the similarly named capitalised ones (membername vs
     * MemberName, mid vs MId). The Builder never touches them, so they are null unless their
     * setters are called.
     */
    private String id;
    private String membername;
    private String mid;
    private String mem_type;
    private String bod_id;
    private String committee_id;
    /**
     * Public and not assigned anywhere in this class, so it stays null unless outside code writes
     * it directly.
     */
    public List<BodModel> invisibleMembers;

    /**
     * Leaves every reference field null and type 0. Use setters afterwards, or use the Builder
     * when empty strings are wanted instead of nulls.
     */
    public BodModel() {
    }

    /**
     * Copies type as is and every capitalised string through getEmptyStringForNulls; the
     * lower-case fields and invisibleMembers are not set here and remain null.
     */
    public BodModel(Builder builder) {
        this.type = builder.type;
        this.MemberName = getEmptyStringForNulls(builder.MemberName);
        this.MId = getEmptyStringForNulls(builder.MId);
        this.post = getEmptyStringForNulls(builder.post);
        this.MemberType = getEmptyStringForNulls(builder.MemberType);
        this.Dob = getEmptyStringForNulls(builder.Dob);
        this.Business = getEmptyStringForNulls(builder.Business);
        this.Mobile = getEmptyStringForNulls(builder.Mobile);
        this.Email = getEmptyStringForNulls(builder.Email);
        this.FaceBook = getEmptyStringForNulls(builder.FaceBook);
        this.Twitter = getEmptyStringForNulls(builder.Twitter);
        this.BloodGroup = getEmptyStringForNulls(builder.BloodGroup);
        this.BbmPin = getEmptyStringForNulls(builder.BbmPin);
        this.Dom = getEmptyStringForNulls(builder.Dom);
        this.ResAdd1 = getEmptyStringForNulls(builder.ResAdd1);
        this.ResAdd2 = getEmptyStringForNulls(builder.ResAdd2);
        this.ResAdd3 = getEmptyStringForNulls(builder.ResAdd3);
        this.ResCity = getEmptyStringForNulls(builder.ResCity);
        this.ResZip = getEmptyStringForNulls(builder.ResZip);
        this.ResPhone = getEmptyStringForNulls(builder.ResPhone);
        this.OffAdd1 = getEmptyStringForNulls(builder.OffAdd1);
        this.OffAdd2 = getEmptyStringForNulls(builder.OffAdd2);
        this.OffAdd3 = getEmptyStringForNulls(builder.OffAdd3);
        this.OffCity = getEmptyStringForNulls(builder.OffCity);
        this.OffZip = getEmptyStringForNulls(builder.OffZip);
        this.OffPhone = getEmptyStringForNulls(builder.OffPhone);
        this.Photo = getEmptyStringForNulls(builder.Photo);
        this.WebSite = getEmptyStringForNulls(builder.WebSite);
        this.ProfessionalCategory = getEmptyStringForNulls(builder.ProfessionalCategory);
        this.Hobbies = getEmptyStringForNulls(builder.Hobbies);
        this.BusinessDetails = getEmptyStringForNulls(builder.BusinessDetails);
        this.FathersName = getEmptyStringForNulls(builder.FathersName);
        this.MemberVat = getEmptyStringForNulls(builder.MemberVat);
        this.MemberTin = getEmptyStringForNulls(builder.MemberTin);
        // Assigned directly, so the built object shares the caller's list, and a missing list
        // stays null.
        this.SubCommitteMember = builder.SubCommitteMember;
    }

    /**
     * Decodes the argument, not any field, first from Base64 and then into a Bitmap. An exception
     * in either step yields null, and so does BitmapFactory when the bytes are not an image it can
     * read.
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


    /**
     * Maps null to an empty string and returns any other value unchanged, including blank strings.
     */
    private String getEmptyStringForNulls(String param) {
        return param == null ? "" : param;
    }


    /**
     * Setters store the value exactly as given, including null, so they can undo the non-null
     * state the Builder path sets up.
     */
    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    /**
     * Writes the capitalised MId; setMid writes the separate lower-case mid.
     */
    public void setMId(String MId) {
        this.MId = MId;
    }

    public void setPost(String Post) {
        this.post = Post;
    }

    public void setMemberType(String MemberType) {
        this.MemberType = MemberType;
    }

    public void setDob(String Dob) {
        this.Dob = Dob;
    }

    public void setBusiness(String Business) {
        this.Business = Business;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setFaceBook(String FaceBook) {
        this.FaceBook = FaceBook;
    }

    public void setTwitter(String Twitter) {
        this.Twitter = Twitter;
    }

    public void setBloodGroup(String BloodGroup) {
        this.BloodGroup = BloodGroup;
    }

    public void setBbmPin(String BbmPin) {
        this.BbmPin = BbmPin;
    }

    public void setDom(String Dom) {
        this.Dom = Dom;
    }

    public void setResAdd1(String ResAdd1) {
        this.ResAdd1 = ResAdd1;
    }

    public void setResAdd2(String ResAdd2) {
        this.ResAdd2 = ResAdd2;
    }

    public void setResAdd3(String ResAdd3) {
        this.ResAdd3 = ResAdd3;
    }

    public void setResCity(String ResCity) {
        this.ResCity = ResCity;
    }

    public void setResZip(String ResZip) {
        this.ResZip = ResZip;
    }

    public void setResPhone(String ResPhone) {
        this.ResPhone = ResPhone;
    }

    public void setOffAdd1(String OffAdd1) {
        this.OffAdd1 = OffAdd1;
    }

    public void setOffAdd2(String OffAdd2) {
        this.OffAdd2 = OffAdd2;
    }

    public void setOffAdd3(String OffAdd3) {
        this.OffAdd3 = OffAdd3;
    }

    public void setOffCity(String OffCity) {
        this.OffCity = OffCity;
    }

    public void setOffZip(String OffZip) {
        this.OffZip = OffZip;
    }

    public void setOffPhone(String OffPhone) {
        this.OffPhone = OffPhone;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public void setWebSite(String WebSite) {
        this.WebSite = WebSite;
    }

    public void setProfessionalCategory(String ProfessionalCategory) {
        this.ProfessionalCategory = ProfessionalCategory;
    }

    public void setHobbies(String Hobbies) {
        this.Hobbies = Hobbies;
    }

    public void setBusinessDetails(String BusinessDetails) {
        this.BusinessDetails = BusinessDetails;
    }

    public void setFathersName(String FathersName) {
        this.FathersName = FathersName;
    }

    public void setMemberVat(String MemberVat) {
        this.MemberVat = MemberVat;
    }

    public void setMemberTin(String MemberTin) {
        this.MemberTin = MemberTin;
    }

    /**
     * Replaces the list reference, so later changes to the passed list show through
     * getSubCommitteMember.
     */
    public void setSubCommitteMember(List<BodModel> SubCommitteMember) {
        this.SubCommitteMember = SubCommitteMember;
    }

    /**
     * Getters return the stored value unchanged; code that may receive an instance from the
     * no-argument constructor should expect null.
     */
    public String getMemberName() {
        return MemberName;
    }

    public String getMId() {
        return MId;
    }

    public String getPost() {
        return post;
    }

    public String getMemberType() {
        return MemberType;
    }

    public String getDob() {
        return Dob;
    }

    public String getBusiness() {
        return Business;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getFaceBook() {
        return FaceBook;
    }

    public String getTwitter() {
        return Twitter;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getBbmPin() {
        return BbmPin;
    }

    public String getDom() {
        return Dom;
    }

    public String getResAdd1() {
        return ResAdd1;
    }

    public String getResAdd2() {
        return ResAdd2;
    }

    public String getResAdd3() {
        return ResAdd3;
    }

    public String getResCity() {
        return ResCity;
    }

    public String getResZip() {
        return ResZip;
    }

    public String getResPhone() {
        return ResPhone;
    }

    public String getOffAdd1() {
        return OffAdd1;
    }

    public String getOffAdd2() {
        return OffAdd2;
    }

    public String getOffAdd3() {
        return OffAdd3;
    }

    public String getOffCity() {
        return OffCity;
    }

    public String getOffZip() {
        return OffZip;
    }

    public String getOffPhone() {
        return OffPhone;
    }

    /**
     * Returns the bare stored photo name; getImage turns it into a full URL.
     */
    public String getPhoto() {
        return Photo;
    }

    /**
     * Joins the current image base address and Photo, so Photo "p.jpg" with base B gives
     * B/members/p.jpg. An empty Photo gives a URL ending in "/members/", and a null Photo
     * (possible after the no-argument constructor) is written as the text null by String.format.
     */
    public String getImage()
    {
        return String.format("%s/members/%s", ClubAppApplication.getInstance().getBackendImageUrl(), Photo);
    }

    public String getWebSite() {
        return WebSite;
    }

    public String getProfessionalCategory() {
        return ProfessionalCategory;
    }

    public String getHobbies() {
        return Hobbies;
    }

    public String getBusinessDetails() {
        return BusinessDetails;
    }

    public String getFathersName() {
        return FathersName;
    }

    public String getMemberVat() {
        return MemberVat;
    }

    public String getMemberTin() {
        return MemberTin;
    }

    /**
     * May be null, since neither construction path guarantees a list.
     */
    public List<BodModel> getSubCommitteMember() {
        return SubCommitteMember;
    }

    /**
     * 0 unless the Builder or setType set another value.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /**
     * The only way to give id a value; the Builder has no counterpart.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the lower-case membername, not MemberName; the two hold independent values.
     */
    public String getMembername() {
        return membername;
    }

    /**
     * Only this setter fills membername; withMemberName writes MemberName instead.
     */
    public void setMembername(String membername) {
        this.membername = membername;
    }

    /**
     * Reads the lower-case mid, which is distinct from the MId returned by getMId.
     */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Distinct from MemberType and filled only through setMem_type.
     */
    public String getMem_type() {
        return mem_type;
    }

    public void setMem_type(String mem_type) {
        this.mem_type = mem_type;
    }

    /**
     * bod_id and committee_id, like the other lower-case fields, are filled only through their
     * setters.
     */
    public String getBod_id() {
        return bod_id;
    }

    public void setBod_id(String bod_id) {
        this.bod_id = bod_id;
    }

    public String getCommittee_id() {
        return committee_id;
    }

    public void setCommittee_id(String committee_id) {
        this.committee_id = committee_id;
    }

    /**
     * Fluent builder for the capitalised profile fields, type and the nested list. Each
     * with-method returns this for chaining, and a repeated call overwrites the earlier value.
     */
    public static class Builder {

        private String MemberName;
        private String MId;
        private String post;
        private String MemberType;
        private String Dob;
        private String Business;
        private String Mobile;
        private String Email;
        private String FaceBook;
        private String Twitter;
        private String BloodGroup;
        private String BbmPin;
        private String Dom;
        private String ResAdd1;
        private String ResAdd2;
        private String ResAdd3;
        private String ResCity;
        private String ResZip;
        private String ResPhone;
        private String OffAdd1;
        private String OffAdd2;
        private String OffAdd3;
        private String OffCity;
        private String OffZip;
        private String OffPhone;
        private String Photo;
        private String WebSite;
        private String ProfessionalCategory;
        private String Hobbies;
        private String BusinessDetails;
        private String FathersName;
        private String MemberVat;
        private String MemberTin;
        private List<BodModel> SubCommitteMember;
        /**
         * Primitive, so an unset type reaches the model as 0 rather than null.
         */
        private int type;

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Sets MemberName; the lower-case membername has no Builder method.
         */
        public Builder withMemberName(String MemberName) {
            this.MemberName = MemberName;
            return this;
        }

        /**
         * Sets MId, the capitalised field, not the lower-case mid.
         */
        public Builder withMid(String MId) {
            this.MId = MId;
            return this;
        }

        /**
         * Stores into post, the one Builder-managed profile field whose name is lower case.
         */
        public Builder withPost(String Post) {
            this.post = Post;
            return this;
        }

        public Builder withMemberType(String MemberType) {
            this.MemberType = MemberType;
            return this;
        }

        public Builder withDob(String Dob) {
            this.Dob = Dob;
            return this;
        }

        public Builder withBusiness(String Business) {
            this.Business = Business;
            return this;
        }

        public Builder withMobile(String Mobile) {
            this.Mobile = Mobile;
            return this;
        }

        public Builder withEmail(String Email) {
            this.Email = Email;
            return this;
        }

        public Builder withFaceBook(String FaceBook) {
            this.FaceBook = FaceBook;
            return this;
        }

        public Builder withTwitter(String Twitter) {
            this.Twitter = Twitter;
            return this;
        }

        public Builder withBloodGroup(String BloodGroup) {
            this.BloodGroup = BloodGroup;
            return this;
        }

        public Builder withBbmPin(String BbmPin) {
            this.BbmPin = BbmPin;
            return this;
        }

        public Builder withDom(String Dom) {
            this.Dom = Dom;
            return this;
        }

        public Builder withResAdd1(String ResAdd1) {
            this.ResAdd1 = ResAdd1;
            return this;
        }

        public Builder withResAdd2(String ResAdd2) {
            this.ResAdd2 = ResAdd2;
            return this;
        }

        public Builder withResAdd3(String ResAdd3) {
            this.ResAdd3 = ResAdd3;
            return this;
        }

        public Builder withResCity(String ResCity) {
            this.ResCity = ResCity;
            return this;
        }

        public Builder withResZip(String ResZip) {
            this.ResZip = ResZip;
            return this;
        }

        public Builder withResPhone(String ResPhone) {
            this.ResPhone = ResPhone;
            return this;
        }

        public Builder withOffAdd1(String OffAdd1) {
            this.OffAdd1 = OffAdd1;
            return this;
        }

        public Builder withOffAdd2(String OffAdd2) {
            this.OffAdd2 = OffAdd2;
            return this;
        }

        public Builder withOffAdd3(String OffAdd3) {
            this.OffAdd3 = OffAdd3;
            return this;
        }

        public Builder withOffCity(String OffCity) {
            this.OffCity = OffCity;
            return this;
        }

        public Builder withOffZip(String OffZip) {
            this.OffZip = OffZip;
            return this;
        }

        public Builder withOffPhone(String OffPhone) {
            this.OffPhone = OffPhone;
            return this;
        }

        /**
         * Once built, this value becomes the last path segment of getImage's URL; a null here
         * becomes an empty segment because the constructor swaps it for an empty string.
         */
        public Builder withPhoto(String Photo) {
            this.Photo = Photo;
            return this;
        }

        public Builder withWebSite(String WebSite) {
            this.WebSite = WebSite;
            return this;
        }

        public Builder withProfessionalCategory(String ProfessionalCategory) {
            this.ProfessionalCategory = ProfessionalCategory;
            return this;
        }

        public Builder withHobbies(String Hobbies) {
            this.Hobbies = Hobbies;
            return this;
        }

        public Builder withBusinessDetails(String BusinessDetails) {
            this.BusinessDetails = BusinessDetails;
            return this;
        }

        public Builder withFathersName(String FathersName) {
            this.FathersName = FathersName;
            return this;
        }

        public Builder withMemberVat(String MemberVat) {
            this.MemberVat = MemberVat;
            return this;
        }

        public Builder withMemberTin(String MemberTin) {
            this.MemberTin = MemberTin;
            return this;
        }

        /**
         * Stores the list reference as given; the constructor keeps it without copying or null
         * replacement.
         */
        public Builder withSubCommittee(List<BodModel> Subcommitte) {
            this.SubCommitteMember = Subcommitte;
            return this;
        }

        /**
         * Each call constructs a fresh BodModel from the Builder's current values, so one Builder
         * can produce several instances that share the same nested list.
         */
        public BodModel build() {
            return new BodModel(this);

        }
    }
}
