/*
 * Bundles a Member with a Spouse and a list of Children. Builder collects the three references,
 * and the constructor copies them as given; setters can replace each one afterwards. Nothing is
 * checked or defaulted, so any of the three may be null, and the children list is shared with
 * whoever supplied it.
 */
package com.fenvidor.android.apps.clubapp.model;

import java.util.ArrayList;

public class MemberDetail {
    private Member member;
    private Spouse spouse;
    private ArrayList<Children> children;

    public MemberDetail(Builder builder) {
        this.member = builder.member;
        this.spouse = builder.spouse;
        this.children = builder.children;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Spouse getSpouse() {
        return spouse;
    }

    public void setSpouse(Spouse spouse) {
        this.spouse = spouse;
    }

    public ArrayList<Children> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Children> children) {
        this.children = children;
    }

    public static class Builder {
        private Member member;
        private Spouse spouse;
        private ArrayList<Children> children;

        public Builder withMember(Member member) {
            this.member = member;
            return this;
        }

        public Builder withSpouse(Spouse spouse) {
            this.spouse = spouse;
            return this;
        }

        public Builder withChildren(ArrayList<Children> children) {
            this.children = children;
            return this;
        }

        /**
         * Creates a new instance from the builder's current references on every call.
         */
        public MemberDetail build() {
            return new MemberDetail(this);
        }
    }
}
