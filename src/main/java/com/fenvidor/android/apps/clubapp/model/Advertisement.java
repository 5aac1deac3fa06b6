/*
 * Holds two lists of AdvertisementDetails, kept apart as ad_details and ad_fullpage, and is filled
 * through the nested Builder. Its with-methods record the lists, and build() passes the Builder to
 * the constructor, which stores the same list references without copying or null checks, so a list
 * never supplied stays null.
 */
package com.fenvidor.android.apps.clubapp.model;

import java.util.ArrayList;

public class Advertisement {

    private ArrayList<AdvertisementDetails> ad_details;
    private ArrayList<AdvertisementDetails> ad_fullpage;

    public Advertisement(Builder builder) {
        ad_details = builder.ad_details;
        ad_fullpage = builder.ad_fullpage;
    }

    public ArrayList<AdvertisementDetails> getAd_details() {
        return ad_details;
    }

    public void setAd_details(ArrayList<AdvertisementDetails> ad_details) {
        this.ad_details = ad_details;
    }

    public ArrayList<AdvertisementDetails> getAd_fullpage() {
        return ad_fullpage;
    }

    public void setAd_fullpage(ArrayList<AdvertisementDetails> ad_fullpage) {
        this.ad_fullpage = ad_fullpage;
    }

    /**
     * Fluent builder: each with-method returns this so calls chain, and calling the same method
     * again replaces the earlier list.
     */
    public static class Builder {

        private ArrayList<AdvertisementDetails> ad_details;
        private ArrayList<AdvertisementDetails> ad_fullpage;

        public Builder withAdDetails(ArrayList<AdvertisementDetails> advertisementDetailses) {
            this.ad_details = advertisementDetailses;
            return this;
        }

        public Builder withAdFullPage(ArrayList<AdvertisementDetails> adFullPage) {
            this.ad_fullpage = adFullPage;
            return this;
        }

        public Advertisement build() {
            return new Advertisement(this);
        }
    }
}
