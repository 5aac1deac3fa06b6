package com.fenvidor.android.apps.clubapp.model;

import java.util.List;

/**
 * Has no setters, so it does not change after build. Builder values never set stay null, and
 * status stays 0 if withStatus is never called.
 */
public class LoginResponse {

    private int status;
    private Member member;
    private List<Children> children;
    /**
     * spouse is typed Member here, while Member and MemberDetail hold a Spouse.
     */
    private Member spouse;
    private String memberType;
    
    public LoginResponse(Builder builder) {
        this.status = builder.status;
        this.member = builder.member;
        // The children list is kept by reference, so later changes to the caller's list show
        // through getChildren.
        this.children=builder.children;
        this.spouse=builder.spouse;
        this.memberType=builder.memberType;
    }

    
    public int getStatus() {
        return status;
    }
    public Member getMember() {
        return member;
    }
    
    public List<Children> getChildren() {
        return children;
    }
    public Member getSpouse() {
        return spouse;
    }
	public String getMemberType() {
		return memberType;
	}


	/**
     * Builder class for building instances of login response objects
     */
    public static class Builder {
        private int status;
        private Member member;
        private List<Children> children;
        private Member spouse;
        private String memberType;
        
        /**
         * Set the status
         * @param status
         * @return the Builder object
         */
        public Builder withStatus(int status){
            this.status=status;
            return this;
        }

        /**
         * Set the member
         * @param member
         * @return the Builder object
         */
        public Builder withMember(Member member){
            this.member=member;
            return this;
        }
        
        /**
         * Set the children
         * @param children
         * @return the Builder object
         */
        public Builder withChildren(List<Children> children){
            this.children=children;
            return this;
        }

        /**
         * Set the spouse
         * @param spouse
         * @return the Builder object
         */
        public Builder withSpouse(Member spouse){
            this.spouse=spouse;
            return this;
        }
        /**
         * Set the memberType
         * @param memberType
         * @return the Builder object
         */
        public Builder withMemberType(String memberType){
            this.memberType=memberType;
            return this;
        }

        /**
         * @return LoginResponse instance
         */
        public LoginResponse build(){
            return new LoginResponse(this);
        }
    }

}
