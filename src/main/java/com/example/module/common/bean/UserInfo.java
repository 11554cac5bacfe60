package com.example.module.common.bean;

/**
 * The user as the server sends it (Data of ValidateUser and GetUserInfo). Sign is not in that
 * JSON: it is the session token from the ASPXAUTH response header.
 */
public class UserInfo {
    private String UserAccount;
    private String Username;
    private int GroupId;
    private String Email;
    private String UserId;
    private String Roles;
    private String UserPhoto;
    private String Mobile;
    private boolean IsZG;
    private String TotalCredit;
    private String ElectiveCredit;
    private String RequiredCredit;
    private String ScoreRank;
    private transient String sign;

    public String getUserAccount() { return UserAccount; }
    public String getUsername() { return Username; }
    public int getGroupId() { return GroupId; }
    public String getEmail() { return Email; }
    public String getUserId() { return UserId; }
    public String getRoles() { return Roles; }
    public String getUserPhoto() { return UserPhoto; }
    public String getMobile() { return Mobile; }
    public boolean isZG() { return IsZG; }
    public String getTotalCredit() { return TotalCredit; }
    public String getElectiveCredit() { return ElectiveCredit; }
    public String getRequiredCredit() { return RequiredCredit; }
    public String getScoreRank() { return ScoreRank; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
