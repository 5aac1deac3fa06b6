/*
 * Pairs a member id with a login name, set through Builder's chained with* calls and read through
 * getters. Neither value is checked or defaulted, so an unset one reads null.
 */
package com.fenvidor.android.apps.clubapp.model;

public class LoginDetails {
    private String mid;
    private String loginname;

    public LoginDetails(Builder builder) {
        this.mid = builder.mid;
        this.loginname = builder.loginname;
    }

    public String getMid() {
        return mid;
    }

    public String getLoginname() {
        return loginname;
    }

    public static class Builder {
        private String mid;
        private String loginname;

        public Builder withMid(String member_id) {
            this.mid = member_id;
            return this;
        }

        public Builder withLoginName(String membername) {
            this.loginname = membername;
            return this;
        }

        public LoginDetails build() {
            return new LoginDetails(this);
        }
    }
}
