/*
 * Holds the parts of an address, set through the chained Builder. toString prints them with blank
 * or null parts dropped.
 */
package com.fenvidor.android.apps.clubapp.model;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

/**
 * A postal address as the detail screens print it: the filled lines one under another, then
 * "city - zip".
 */
public class Address {

    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String zip;

    public Address(Builder builder) {
        this.address1 = builder.address1;
        this.address2 = builder.address2;
        this.address3 = builder.address3;
        this.city = builder.city;
        this.zip = builder.zip;
    }

    @Override
    public String toString() {
        // The city-zip line drops an empty side together with its dash. City "Leeds" with zip ""
        // gives "Leeds". When both are empty the result is "", which emptyToNull then drops as a
        // line.
        String cityZip = Joiner.on(" - ").skipNulls().join(Strings.emptyToNull(city), Strings.emptyToNull(zip));
        // Example: address1 "4 Hill Rd", address2 "", address3 null, city "Leeds" and zip "LS1"
        // print two lines, "4 Hill Rd" then "Leeds - LS1". If every part is empty, the result is
        // "".
        return Joiner.on("\n").skipNulls().join(Strings.emptyToNull(address1), Strings.emptyToNull(address2),
                Strings.emptyToNull(address3), Strings.emptyToNull(cityZip));
    }

    /**
     * Fields left unset stay null, and toString skips them.
     */
    public static class Builder {
        private String address1;
        private String address2;
        private String address3;
        private String city;
        private String zip;

        public Builder withAddress1(String address1) {
            this.address1 = address1;
            return this;
        }

        public Builder withAddress2(String address2) {
            this.address2 = address2;
            return this;
        }

        public Builder withAddress3(String address3) {
            this.address3 = address3;
            return this;
        }

        public Builder withCity(String city) {
            this.city = city;
            return this;
        }

        public Builder withZip(String zip) {
            this.zip = zip;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
