/*
 * Carries the same event data as a mutable bean with a setter for every field, so it can be filled
 * one field at a time after construction. Nothing is normalised on set, so any field may be null.
 * The invitation getter builds the same URL that Event does: the backend image base, then
 * events/<id>_<name with spaces as underscores>, then the stored file name.
 */
package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

public class EventFeedbackModel {
    private String id;
    private String name;
    private String eventdate;
    private String summary;
    private String location;
    private String facebook;
    private String invitation;
    private String showrsvp;
    private String videolink;
    private String showmember;
    private String showspouse;
    private String showchild;
    private String showguest;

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

    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Needs name set before it is called, or getImageDirectoryName throws on the null name; an
     * unset id only appears as the text null, so id null and name "Gala" give
     * base/events/null_gala/file.
     */
    public String getInvitation() {
        String imageUrl=String.format("%s/%s/%s", ClubAppApplication.getInstance().getBackendImageUrl(),getImageDirectoryName(),invitation);
        System.out.println("This is the url "+imageUrl);
        return imageUrl;
    }
    private String getImageDirectoryName(){
        return String.format("events/%s_%s",id,name.toLowerCase().replace(" ","_"));
    }
    /**
     * Takes the bare file name; getInvitation returns the full URL, so passing that URL back in
     * here would add the prefix a second time.
     */
    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getShowrsvp() {
        return showrsvp;
    }

    public void setShowrsvp(String showrsvp) {
        this.showrsvp = showrsvp;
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


    public String getVideolink() {
        return videolink;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }

}
