/*
 * Holds one event's details as plain strings, and on each read turns the stored invitation file
 * name into a full image URL. The URL joins the application's backend image base, a directory
 * derived from the event id and name, and the file name. Builder collects the values, and build
 * hands the builder to the private constructor, which copies the values once, so later builder
 * changes don't reach an event already built. Only the video link and the four show fields can
 * change after construction.
 */
package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

/**
 * Event read model, built only through Builder because the constructor is private. Of the show*
 * fields only showrsvp is taken from the builder; the others change only through their setters.
 */
public class Event {
    private String id;
    private String name;
    private String eventdate;
    private String summary;
    private String location;
    private String facebookId;
    private String invitation;
    private String showrsvp;
    private String videolink;
    private String showmember;
    private String showspouse;
    private String showchild;
    private String showguest;

    /**
     * Copies each value out of the builder instead of keeping the builder reference, so reusing
     * one builder for another event leaves this instance unchanged.
     */
    private Event(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.eventdate = builder.eventDate;
        this.summary = builder.summary;
        this.location = builder.location;
        this.facebookId = builder.facebookId;
        this.invitation = builder.invitation;
        this.showrsvp=builder.showrsvp;
        this.videolink=builder.videolink;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEventdate() {
        return eventdate;
    }

    public String getSummary() {
        return summary;
    }

    public String getLocation() {
        return location;
    }

    public String getFacebookId() {
        return facebookId;
    }
    public String getShowrsvp() {
        return showrsvp;
    }

    public String getInvitation() {
        // Yields base/directory/file; for example id "12", name "Annual Meet" and invitation
        // "card.jpg" give base/events/12_annual_meet/card.jpg. String.format writes a null
        // invitation as the text null. The base comes from the application singleton, so that must
        // exist before this is called.
        String imageUrl=String.format("%s/%s/%s",ClubAppApplication.getInstance().getBackendImageUrl(),getImageDirectoryName(),invitation);
        System.out.println("This is the url "+imageUrl);
        return imageUrl;
    }
    private String getImageDirectoryName(){
        // Lower-cases the name and replaces each single space with an underscore, so "Annual
        // Meet" with two spaces becomes "annual__meet". The name must be non-null here or
        // toLowerCase throws, and a null id appears in the path as the text null.
        return String.format("events/%s_%s",id,name.toLowerCase().replace(" ","_"));
    }
    public String getVideolink() {
        return videolink;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }


    /**
     * Each with* method sets one field and returns the same builder, so calls can be chained in
     * any order; fields never set stay null in the built event.
     */
    public static class Builder {
        private String id;
        private String name;
        private String eventDate;
        private String location;
        private String summary;
        private String facebookId;
        private String invitation;
        private String videolink;
        private String showrsvp;

        public Builder withName(String eventName) {
            this.name = eventName;
            return this;
        }

        public Builder withId(String eventId) {
            this.id = eventId;
            return this;
        }

        public Builder withEventDate(String eventDate) {
            this.eventDate = eventDate;
            return this;
        }

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder withSummary(String eventSummary) {
            this.summary = eventSummary;
            return this;
        }

        public Builder withFacebookId(String eventFacebookId) {
            this.facebookId = eventFacebookId;
            return this;
        }

        public Builder withInvitation(String eventInvitation) {
            this.invitation = eventInvitation;
            return this;
        }
        public Builder withVideolink(String videoLink) {
            this.videolink = videoLink;
            return this;
        }
        public Builder withShowrsvp(String showRsvp) {
            this.showrsvp = showRsvp;
            return this;
        }

        /**
         * Creates a new Event from the builder's current values on every call, so one builder can
         * produce several events that differ only in the fields changed between calls.
         */
        public Event build() {
            return new Event(this);
        }
    }

    public String getShowmember() {
        return showmember;
    }

    public void setShowmember(String showmember) {
        this.showmember = showmember;
    }

    public String getShowspouse() {
        return showspouse;
    }

    public void setShowspouse(String showspouse) {
        this.showspouse = showspouse;
    }

    public String getShowchild() {
        return showchild;
    }

    public void setShowchild(String showchild) {
        this.showchild = showchild;
    }

    public String getShowguest() {
        return showguest;
    }

    public void setShowguest(String showguest) {
        this.showguest = showguest;
    }

}
