/*
 * A plain holder for one row, built by a single constructor call. Its type and public fields are
 * open to direct reads and writes.
 */
package com.fenvidor.android.apps.clubapp.model;

import java.util.List;

/**
 * A row of ExpandableListAdapter: a header (type 0) holding its hidden rows, or a person (type 1).
 */
public class Item {

    public int type;
    public String memberName;
    public String memberDOB;
    public String memberDOM;
    public String spouseName;
    /**
     * The constructor leaves this unset, so it is null until assigned.
     */
    public List<Item> invisibleChildren;
    private String memberMobile;
    private String image;
    private String spouseMobile;
    private String spouseImage;

    /**
     * The arguments put mobile and image before the spouse name and the dates, which is not field
     * order, so callers must follow this order.
     */
    public Item(int type, String memberName, String memberMobile, String image, String spouseName,
                String memberDOB, String memberDOM, String spouseMobile, String spouseImage) {
        this.type = type;
        this.memberName = memberName;
        this.memberMobile = memberMobile;
        this.image = image;
        this.spouseName = spouseName;
        this.memberDOB = memberDOB;
        this.memberDOM = memberDOM;
        this.spouseMobile = spouseMobile;
        this.spouseImage = spouseImage;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public String getImage() {
        return image;
    }

    public String getSpouseMobile() {
        return spouseMobile;
    }

    public String getSpouseImage() {
        return spouseImage;
    }
}
