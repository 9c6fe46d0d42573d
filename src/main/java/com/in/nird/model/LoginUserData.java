/*
 * Gson fills this as the data member of LoginResponse. With no SerializedName here, each field's
 * own name is the JSON key it reads, so renaming a field breaks that mapping. Only getters exist,
 * so a key missing from the reply leaves its getter returning null.
 */
package com.in.nird.model;

/**
 * The signed-in user's data in the login reply. Every value is kept as a String.
 */
public class LoginUserData {

    private String user_id;
    private String role_id;
    private String state_code;
    private String username;
    /**
     * createdBy_id mixes camelCase and snake_case, and the key must be matched exactly as written.
     */
    private String createdBy_id;
    private String designation;
    private String mobile;
    private String email;
    private String user_role;
    private String login_type_name;
    private String prn_name_organisation;
    private String user_full_name;
    private String org_full_name;

    public String getUser_id() {
        return user_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getState_code() {
        return state_code;
    }

    public String getUsername() {
        return username;
    }

    public String getCreatedBy_id() {
        return createdBy_id;
    }

    public String getDesignation() {
        return designation;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getUser_role() {
        return user_role;
    }

    public String getLogin_type_name() {
        return login_type_name;
    }

    public String getPrn_name_organisation() {
        return prn_name_organisation;
    }

    public String getUser_full_name() {
        return user_full_name;
    }

    public String getOrg_full_name() {
        return org_full_name;
    }
}
