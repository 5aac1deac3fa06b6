/*
 * Holds one club member's profile: personal and contact strings, home and office addresses kept
 * both as Address objects and as separate line fields, photo and logo names, an image string, and
 * links to a Spouse and a list of Children. Builder gathers values through chained with* calls.
 * build passes the builder to the constructor, which turns each null string into an empty one and
 * copies the address, spouse and children references as given. Equality rests on id and name
 * alone. Many fields also have setters, so instances stay mutable after building.
 */
package com.fenvidor.android.apps.clubapp.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

import java.util.ArrayList;

public class Member {

    private String prefix;
    private String id;
    private String name;
    private String dob;
    private String dom;
    private String post;
    private String business;
    private String mobile;
    private String email;
    private String bbmPin;
    private String facebook;
    private String twitter;
    private String website;
    private String bloodgroup;

    /**
     * Kept next to the res_* strings with no link between them: the constructor copies each from
     * the builder independently, so one can hold data while the other is null or empty.
     */
    private Address homeAddress;
    private String res_add1;
    private String res_add2;
    private String res_add3;
    private String res_city;
    private String res_zip;
    private String res_phone;

    /**
     * Same arrangement as the home address: the Address object and the off_* strings are filled
     * separately and never synchronised.
     */
    private Address officeAddress;
    private String off_add1;
    private String off_add2;
    private String off_add3;
    private String off_city;
    private String off_zip;
    private String off_phone;
    /**
     * Holds only a file name; getImage adds the backend base and the members directory.
     */
    private String photo;
    private String profcategory;
    private String hobbies;
    private String business_det;
    private String fathersname;
    private String mem_vat;
    private String mem_tin;
    /**
     * The builder has no value for this field, so it starts null while the other string fields
     * start as empty strings; only setMem_type changes it.
     */
    private String mem_type;
    private String extra_column1;
    private String extra_column2;
    private String extra_column3;
    
    private String logo;
    
    /**
     * Copied from the builder and empty when unset; getBitmapImage decodes whatever text it is
     * given as an argument and does not read this field itself.
     */
    private String blobImage;

    /**
     * Marked transient, so Java serialization and serializers that honour the modifier leave it
     * out.
     */
    private transient String password;

    /**
     * The constructor and the setters in this class never assign memberType, member_id or
     * membername, so their getters return null for a built Member.
     */
    private String memberType;
    private String member_id;
    private String membername;
    
    private Spouse spouse;
    private ArrayList<Children> children;


    /**
     * Passes every builder string through getEmptyStringForNulls, so getters return "" rather than
     * null for those fields. homeAddress, officeAddress, spouse and children are copied as
     * references and may still be null.
     */
    public Member(Builder builder) {
        // The builder has no chained method for prefix; it gets a value only through
        // Builder.setPrefix.
        this.prefix = getEmptyStringForNulls(builder.prefix);
        this.id = getEmptyStringForNulls(builder.id);
        this.name =getEmptyStringForNulls(builder.name);
        this.dob = getEmptyStringForNulls(builder.dob);
        this.dom = getEmptyStringForNulls(builder.dom);
        this.post = getEmptyStringForNulls(builder.post);
        this.business = getEmptyStringForNulls(builder.business);
        this.mobile = getEmptyStringForNulls(builder.mobile);
        this.email = getEmptyStringForNulls(builder.email);

        this.bbmPin = getEmptyStringForNulls(builder.bbmPin);
        this.facebook = getEmptyStringForNulls(builder.facebook);

        this.twitter = getEmptyStringForNulls(builder.twitter);
        this.website = getEmptyStringForNulls(builder.website);
        this.bloodgroup = getEmptyStringForNulls(builder.bloodgroup);
        this.homeAddress = builder.homeAddress;
        this.res_add1 = getEmptyStringForNulls(builder.res_add1);
        this.res_add2 = getEmptyStringForNulls(builder.res_add2);
        this.res_add3 = getEmptyStringForNulls(builder.res_add3);
        this.res_city = getEmptyStringForNulls(builder.res_city);
        this.res_zip = getEmptyStringForNulls(builder.res_zip);
        this.res_phone = getEmptyStringForNulls(builder.res_phone);

        this.officeAddress = builder.officeAddress;
        this.off_add1 = getEmptyStringForNulls(builder.off_add1);
        this.off_add2 = getEmptyStringForNulls(builder.off_add2);
        this.off_add3 = getEmptyStringForNulls(builder.off_add3);
        this.off_city = getEmptyStringForNulls(builder.off_city);
        this.off_zip = getEmptyStringForNulls(builder.off_zip);
        this.off_phone = getEmptyStringForNulls(builder.off_phone);
        // setPhoto only stores the value, so this has the same result as the direct assignments
        // around it.
        this.setPhoto(getEmptyStringForNulls(builder.photo));
        this.profcategory = getEmptyStringForNulls(builder.profcategory);
        this.hobbies = getEmptyStringForNulls(builder.hobbies);
        this.business_det = getEmptyStringForNulls(builder.business_det);
        this.fathersname = getEmptyStringForNulls(builder.fathersname);
        this.mem_vat = getEmptyStringForNulls(builder.mem_vat);
        this.mem_tin = getEmptyStringForNulls(builder.mem_tin);
        this.extra_column1 = getEmptyStringForNulls(builder.extra_column1);
        this.extra_column2 = getEmptyStringForNulls(builder.extra_column2);
        this.extra_column3 = getEmptyStringForNulls(builder.extra_column3);
        this.logo = getEmptyStringForNulls(builder.logo);
        this.blobImage= getEmptyStringForNulls(builder.blobImage);
        // Spouse and children are stored as the same objects the builder holds, so the children
        // list is shared with whoever passed it in, and later changes to it show through
        // getChildren.
        this.spouse=builder.spouse;
        this.children=builder.children;

    }
    
    /**
     * Returns the argument unchanged unless it is null, in which case it returns ""; for example
     * null becomes "" while "  " stays "  ".
     */
    private String getEmptyStringForNulls(String value) {
        return value == null ? "" : value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getDom() {
        return dom;
    }

    public String getPost() {
        return post;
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

    public String getWebsite() {
        return website;
    }

    public String getBloodGroup() {
        return bloodgroup;
    }

    public String getBbmPin() {
        return bbmPin;
    }

    public Address getHomeAddress() {
        return homeAddress;
    }

    public String getRes_add1() {
        return res_add1;
    }

    public String getRes_add2() {
        return res_add2;
    }

    public String getRes_add3() {
        return res_add3;
    }

    public String getRes_city() {
        return res_city;
    }

    public String getRes_zip() {
        return res_zip;
    }

    public String getRes_phone() {
        return res_phone;
    }

    public Address getOfficeAddress() {
        return officeAddress;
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


    public String getMemberType(){return memberType;}

    public String getMember_id() {
        return member_id;
    }

    public String getMemberName() {
        return membername;
    }
    /**
     * Joins the backend image base from the application singleton, the members directory and the
     * photo name; photo "m12.jpg" gives base/members/m12.jpg. With no photo set the field is "",
     * so the result ends in members/.
     */
    public String getImage(){
        return String.format("%s/members/%s",ClubAppApplication.getInstance().getBackendImageUrl(),photo);
    }
    /**
     * Decodes the argument from Base64 with default flags, then has BitmapFactory decode those
     * bytes as an image. Returns null when BitmapFactory cannot read the bytes, and also when
     * either step throws, such as for malformed Base64 text.
     */
    public Bitmap getBitmapImage(String encodeImage){
    	Bitmap bitmap;
	    try {
	        byte[] imageAsBytes = Base64.decode(encodeImage, Base64.DEFAULT);
	        bitmap= BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
	    }
	    catch(Exception ex) {
	       
	    	ex.getMessage();
	    	bitmap=null;
	    	
	    }
		return bitmap;
    	
    }



    /**
     * Two members are equal when both id and name match, regardless of every other field. The
     * exact-class check keeps a subclass instance from equalling a plain Member. Built members
     * hold "" for an unset id or name, so two members built with neither set compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Member member = (Member) o;
        return id.equals(member.id) && name.equals(member.name);
    }

    /**
     * Uses the same two fields as equals, so equal members hash alike; for example id "7" and name
     * "A" give 31 × 55 + 65 = 1770.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    /**
     * Shows only name and email, so different members sharing those two values print identically.
     */
    public String toString(){
        return String.format("Member Name %s with email %s",name,email);
    }

    /**
     * Builder class for building Member objects
     */
    public static class Builder {

        /**
         * Every field starts null. The Member constructor turns the string fields into "", so
         * leaving out a with* call gives the same result as passing null or "".
         */
        private String prefix;
        private String id;
        private String name;
        private String post;
        private String dob;
        private String dom;
        private String email;
        private String business;
        private String facebook;
        private String twitter;
        private String website;
        private String mobile;
        private String bloodgroup;
        private String bbmPin;
        private Address homeAddress;
        private String res_add1;
        private String res_add2;
        private String res_add3;
        private String res_city;
        private String res_zip;
        private String res_phone;
        private Address officeAddress;
        private String off_add1;
        private String off_add2;
        private String off_add3;
        private String off_city;
        private String off_zip;
        private String off_phone;
        private String photo;
        private String profcategory;
        private String hobbies;
        private String business_det;
        private String fathersname;
        private String mem_vat;
        private String mem_tin;
        private String extra_column1;
        private String extra_column2;
        private String extra_column3;
        private String logo;
        private String blobImage;
        private Spouse spouse;
        private ArrayList<Children> children;

        /**
         * Set the id of the member
         * @param memberId
         * @return the Builder object
         */
        public Builder withId(String memberId){
            this.id = memberId;
            return this;
        }


        /**
         * Set the name of the member
         * @param memberName
         * @return the Builder object
         */
        public Builder withName(String memberName){
            this.name = memberName;
            return this;
        }

        /**
         * Set the position of the member in the club
         * @param memberPost
         * @return the Builder object
         */
        public Builder withPost(String memberPost){
            this.post = memberPost;
            return this;
        }

        /**
         * Set the date of birth for member
         * @param memberDob
         * @return the Builder object
         */
        public Builder withDob(String memberDob){
            this.dob = memberDob;
            return this;
        }

        /**
         * Set the date of marriage for member
         * @param memberDom
         * @return the Builder object
         */
        public Builder withDom(String memberDom){
            this.dom = memberDom;
            return this;
        }

        /**
         * Set the email for member
         * @param memberEmail
         * @return the Builder object
         */
        public Builder withEmail(String memberEmail){
            this.email = memberEmail;
            return this;
        }

        /**
         * Set the business for member
         * @param memberBusiness
         * @return the Builder object
         */
        public Builder withBusiness(String memberBusiness){
            this.business = memberBusiness;
            return this;
        }

        /**
         * Set facebook id for member
         * @param memberFacebookId
         * @return the Builder object
         */
        public Builder withFacebookId(String memberFacebookId){
            this.facebook = memberFacebookId;
            return this;
        }

        /**
         * Set twitter id for member
         * @param memberTwitterId
         * @return the Builder object
         */
        public Builder withTwitterId(String memberTwitterId){
            this.twitter = memberTwitterId;
            return this;
        }

        /**
         * Set website for member
         * @param memberWebsite
         * @return the Builder object
         */
        public Builder withWebsite(String memberWebsite){
            this.website = memberWebsite;
            return this;
        }

        /**
         * Set mobile number for member
         * @param memberMobile
         * @return the Builder object
         */
        public Builder withMobile(String memberMobile){
            this.mobile = memberMobile;
            return this;
        }


        /**
         * Set blood group for member
         * @param memberBloodgroup
         * @return the Builder object
         */
        public Builder withBloodGroup(String memberBloodgroup){
            this.bloodgroup = memberBloodgroup;
            return this;
        }


        /**
         * Set BBM pin for member
         * @param memberBbmPin
         * @return the Builder object
         */
        public Builder withBbmPin(String memberBbmPin){
            this.bbmPin = memberBbmPin;
            return this;
        }

        /**
         * Set Home address for member
         * @param memberHomeAddress
         * @return the Builder object
         */
        public Builder withHomeAddress(Address memberHomeAddress){
            this.homeAddress = memberHomeAddress;
            return this;
        }
        
        /**
         * The withres_* and withoff_* methods fill only the separate line fields; they do not
         * touch the Address objects passed to withHomeAddress or withOfficeAddress.
         */
        public Builder withres_add1(String res_add1) {
			this.res_add1 = res_add1;
			return this;
		}

		public Builder withres_add2(String res_add2) {
			this.res_add2 = res_add2;
			return this;
		}

		public Builder withres_add3(String res_add3) {
			this.res_add3 = res_add3;
			return this;
		}

		public Builder withres_city(String res_city) {
			this.res_city = res_city;
			return this;
		}

		public Builder withres_zip(String res_zip) {
			this.res_zip = res_zip;
			return this;
		}

		public Builder withres_phone(String res_phone) {
			this.res_phone = res_phone;
			return this;
		}

		public Builder withOfficeAddress(Address officeAddress) {
			this.officeAddress = officeAddress;
			return this;
		}
		public Builder withoff_add1(String off_add1) {
			this.off_add1 = off_add1;
			return this;
		}

		public Builder withoff_add2(String off_add2) {
			this.off_add2 = off_add2;
			return this;
		}

		public Builder withoff_add3(String off_add3) {
			this.off_add3 = off_add3;
			return this;
		}

		public Builder withoff_city(String off_city) {
			this.off_city = off_city;
			return this;
		}

		public Builder withoff_zip(String off_zip) {
			this.off_zip = off_zip;
			return this;
		}

		public Builder withoff_phone(String off_phone) {
			this.off_phone = off_phone;
			return this;
		}
		
		  /**
		   * Expects the bare file name that getImage later prefixes with the base URL and the
		   * members directory.
		   */
		  public Builder withPhoto(String photo) {
				this.photo = photo;
				return this;
			}
			    /**
			     * Set prof category
			     * @param profcategory
			     * @return the Builder object
			     */
			    public Builder withprofcategory(String profcategory) {
			        this.profcategory = profcategory;
			        return this;
			    }
			    /**
			     * Set hobbies
			     * @param hobbies
			     * @return the Builder object
			     */
			    public Builder withhobbies(String hobbies) {
			        this.hobbies = hobbies;
			        return this;
			    }
			    /**
			     * Set business details
			     * @param business_det
			     * @return the Builder object
			     */
			    public Builder withbusiness_det(String business_det) {
			        this.business_det = business_det;
			        return this;
			    }
			    /**
			     * Set fathers name
			     * @param fathersname
			     * @return the Builder object
			     */
			        public Builder withfathersname(String fathersname) {
			            this.fathersname = fathersname;
			            return this;
			        }
			    /**
			     * Set mem vat
			     * @param mem_vat
			     * @return the Builder object
			     */
			        public Builder withmem_vat(String mem_vat) {
			            this.mem_vat = mem_vat;
			            return this;
			        }
			    /**
			     * Set mem tin
			     * @param mem_tin
			     * @return the Builder object
			     */
			        public Builder withmem_tin(String mem_tin) {
			            this.mem_tin = mem_tin;
			            return this;
			        }
			  public Builder withExtraColumn1(String extraColumn1) {
					this.extra_column1 = extraColumn1;
					return this;
				}
				
				public Builder withExtraColumn2(String extraColumn2) {
					this.extra_column2 = extraColumn2;
					return this;
				}
				
				public Builder withExtraColumn3(String extraColumn3) {
					this.extra_column3 = extraColumn3;
					return this;
				}

				public Builder withlogo(String logo) {
					this.logo = logo;
					return this;
				}
				public Builder withblobImage(String blobImage) {
					this.blobImage = blobImage;
					return this;
				}

                /**
                 * This getter and setter are the builder's only access to prefix. setPrefix
                 * returns void, so it cannot sit inside a with* chain and must be called as a
                 * separate statement before build.
                 */
                public String getPrefix() {
                    return prefix;
                }

                public void setPrefix(String prefix) {
                    this.prefix = prefix;
                }


                /**
                 * Stores the reference, so the built Member holds this same Spouse object.
                 */
                public Builder withSpouse(Spouse spouse){
                    this.spouse=spouse;
                    return this;
                }

                /**
                 * Set the children of the member
                 * @param children
                 * @return the Builder object
                 */
                public Builder withChildren(ArrayList<Children> children){
                    this.children=children;
                    return this;
                }

        /**
         * @return Member instance
         */
        public Member build() {
            // Makes a new Member on every call, so one builder can produce several; all of them
            // share the builder's children list and Spouse object.
            return new Member(this);
        }
    
        
        
    }

public String getMem_type() {
	return mem_type;
}

public void setMem_type(String mem_type) {
	this.mem_type = mem_type;
}

public String getBlobImage() {
	return blobImage;
}

/**
 * The setters in this class store the value as given, without the constructor's null-to-empty
 * step, so calling one with null makes its getter return null again.
 */
public void setBlobImage(String blobImage) {
	this.blobImage = blobImage;
}


	public String getProfcategory() {
    return profcategory;
}

	public void setProfcategory(String profcategory) {
    this.profcategory = profcategory;
}

	public String getHobbies() {
    return hobbies;
}

	public void setHobbies(String hobbies) {
    this.hobbies = hobbies;
}

	public String getFathersname() {
    return fathersname;
}

	public void setFathersname(String fathersname) {
    this.fathersname = fathersname;
}

	public String getMem_vat() {
    return mem_vat;
}

	public void setMem_vat(String mem_vat) {
    this.mem_vat = mem_vat;
}

	public String getMem_tin() {
    return mem_tin;
}

	public void setMem_tin(String mem_tin) {
    this.mem_tin = mem_tin;
}

	public String getBusiness_det() {
    return business_det;
}

	public void setBusiness_det(String business_det) {
    this.business_det = business_det;
}


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Spouse getSpouse() { return spouse; }

    public void setSpouse(Spouse spouse) { this.spouse = spouse; }

    /**
     * Returns the stored list itself, so callers can add or remove this member's children through
     * it.
     */
    public ArrayList<Children> getChildren() { return children; }

    public void setChildren(ArrayList<Children> children) { this.children = children; }


    public String getExtra_column1() {
        return extra_column1;
    }

    public void setExtra_column1(String extra_column1) {
        this.extra_column1 = extra_column1;
    }

    public String getExtra_column2() {
        return extra_column2;
    }

    public void setExtra_column2(String extra_column2) {
        this.extra_column2 = extra_column2;
    }

    public String getExtra_column3() {
        return extra_column3;
    }

    public void setExtra_column3(String extra_column3) {
        this.extra_column3 = extra_column3;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * The constructor also calls this, and any later change here changes the URL that getImage
     * returns.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
