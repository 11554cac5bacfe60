/*
 * Holds one user's profile and credit figures as plain mutable fields, each read through a getter
 * and written through a setter that stores the argument unchanged, with no checks, conversions or
 * derived values. Most figures are Strings, while GroupId and TotalUserCount are ints,
 * TrainningCredit, NeedZuGongCredit and ZuGongCredit are doubles and PassFlag is a boolean, so
 * those few cannot be null and read as 0, 0.0 or false until set. toString renders most of the
 * fields as one line of text.
 */
package com.example.module_zugong.bean;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field at its
 * default and is filled in through the setters.
 */
public class UserInfoBean {

    /**
     * Object fields start as null, and each getter returns null until the matching setter has run.
     */
    private String Username;

    private String UserAccount;

    private String Roles;
    private String Portal;
    private String PortalName;
    private String GroupName;
    private int GroupId;
    private String Grade;
    private String GradeName;
    private String UserZW;
    private String Mobile;
    private String Tel;
    private String Email;
    private String DepartmentName;
    private String Birthday;
    private String Sex;
    private String Nation;
    private String Degree;
    private String DegreeName;
    /**
     * ExamCredit, like TotalCredit, NeedCredit and the other credit fields below that are held as
     * String, is raw text: comparing two of them as strings is not numeric, since
     * "10".compareTo("9") is negative, so parse them before arithmetic or ordering.
     */
    private String ExamCredit;
    private String IdCard;
    private String Party;
    private String TotalCredit;
    private String Result;
    private String Learncount;
    private String ScoreRank;
    private String NeedCredit;
    private String NeedRequiredCredit;
    private String RequiredCredit;
    private String ElectiveCredit;
    /**
     * Held as text rather than a boolean, so callers test its content; null means it was never
     * set.
     */
    private String IsFirstLogin;
    private String PcCredit;
    private String MobileCredit;
    private String MonthRequiredCredit;
    /**
     * Primitive, so an unset count and a count of zero both read as 0.
     */
    private int TotalUserCount;
    /**
     * These three doubles default to 0.0, unlike the String credit fields above, which default to
     * null.
     */
    private double TrainningCredit;
    private double NeedZuGongCredit;
    private double ZuGongCredit;
    /**
     * Defaults to false, so an unset flag cannot be told apart from an explicit false.
     */
    private boolean PassFlag;
    private String MonthCredit;
    private String TodayCredit;

    /**
     * The accessors come before the UserPhoto field they use; Java resolves field names anywhere
     * in the class, so the order has no effect.
     */
    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    private String UserPhoto;

    public String getMonthRequiredCredit() {
        return MonthRequiredCredit;
    }

    public void setMonthRequiredCredit(String monthRequiredCredit) {
        MonthRequiredCredit = monthRequiredCredit;
    }

    public String getTodayCredit() {
        return TodayCredit;
    }

    public void setTodayCredit(String todayCredit) {
        TodayCredit = todayCredit;
    }

    public String getMonthCredit() {
        return MonthCredit;
    }

    public void setMonthCredit(String monthCredit) {
        MonthCredit = monthCredit;
    }

    /**
     * The boolean getter takes the is prefix rather than get, so tools that find accessors by
     * JavaBeans naming pair isPassFlag with PassFlag.
     */
    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean passFlag) {
        PassFlag = passFlag;
    }

    public String getUsername() {
        return Username;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String examCredit) {
        ExamCredit = examCredit;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field; without it the parameter would be assigned to itself and the field would stay
     * unchanged. The setters that follow use the same pattern.
     */
    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String UserAccount) {
        this.UserAccount = UserAccount;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String Roles) {
        this.Roles = Roles;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String Portal) {
        this.Portal = Portal;
    }

    public String getPortalName() {
        return PortalName;
    }

    public void setPortalName(String PortalName) {
        this.PortalName = PortalName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String UserZW) {
        this.UserZW = UserZW;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String Degree) {
        this.Degree = Degree;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public void setDegreeName(String DegreeName) {
        this.DegreeName = DegreeName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public String getParty() {
        return Party;
    }

    public void setParty(String Party) {
        this.Party = Party;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    /**
     * Stores whatever text is given, including an empty or non-numeric string; nothing checks it
     * against the other credit fields.
     */
    public void setTotalCredit(String TotalCredit) {
        this.TotalCredit = TotalCredit;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String Learncount) {
        this.Learncount = Learncount;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String ScoreRank) {
        this.ScoreRank = ScoreRank;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String NeedCredit) {
        this.NeedCredit = NeedCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String NeedRequiredCredit) {
        this.NeedRequiredCredit = NeedRequiredCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(String RequiredCredit) {
        this.RequiredCredit = RequiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(String ElectiveCredit) {
        this.ElectiveCredit = ElectiveCredit;
    }

    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String IsFirstLogin) {
        this.IsFirstLogin = IsFirstLogin;
    }

    public String getPcCredit() {
        return PcCredit;
    }

    public void setPcCredit(String PcCredit) {
        this.PcCredit = PcCredit;
    }

    public String getMobileCredit() {
        return MobileCredit;
    }

    public void setMobileCredit(String MobileCredit) {
        this.MobileCredit = MobileCredit;
    }

    public int getTotalUserCount() {
        return TotalUserCount;
    }

    public void setTotalUserCount(int TotalUserCount) {
        this.TotalUserCount = TotalUserCount;
    }

    public double getTrainningCredit() {
        return TrainningCredit;
    }

    public void setTrainningCredit(double TrainningCredit) {
        this.TrainningCredit = TrainningCredit;
    }


    public double getNeedZuGongCredit() {
        return NeedZuGongCredit;
    }

    /**
     * Java names are case-sensitive, so needZuGongCredit and NeedZuGongCredit are distinct and the
     * field can be assigned without this.
     */
    public void setNeedZuGongCredit(double needZuGongCredit) {
        NeedZuGongCredit = needZuGongCredit;
    }

    public double getZuGongCredit() {
        return ZuGongCredit;
    }

    public void setZuGongCredit(double zuGongCredit) {
        ZuGongCredit = zuGongCredit;
    }

    /**
     * Lists the fields from Username through PassFlag; UserPhoto, MonthRequiredCredit,
     * MonthCredit, TodayCredit, NeedZuGongCredit and ZuGongCredit are not part of the output, so a
     * new field does not appear in the string unless it is added here too.
     */
    @Override
    public String toString() {
        // String values are wrapped in single quotes and the numbers and the boolean are not, e.g.
        // GroupId=3 and PassFlag=false; a null String prints as Username='null', the same as the
        // text "null". The output also carries Mobile, Email, IdCard and Birthday exactly as
        // stored.
        return "UserInfoBean{" +
                "Username='" + Username + '\'' +
                ", UserAccount='" + UserAccount + '\'' +
                ", Roles='" + Roles + '\'' +
                ", Portal='" + Portal + '\'' +
                ", PortalName='" + PortalName + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GroupId=" + GroupId +
                ", Grade='" + Grade + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", UserZW='" + UserZW + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Email='" + Email + '\'' +
                ", DepartmentName='" + DepartmentName + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Nation='" + Nation + '\'' +
                ", Degree='" + Degree + '\'' +
                ", DegreeName='" + DegreeName + '\'' +
                ", ExamCredit='" + ExamCredit + '\'' +
                ", IdCard='" + IdCard + '\'' +
                ", Party='" + Party + '\'' +
                ", TotalCredit='" + TotalCredit + '\'' +
                ", Result='" + Result + '\'' +
                ", Learncount='" + Learncount + '\'' +
                ", ScoreRank='" + ScoreRank + '\'' +
                ", NeedCredit='" + NeedCredit + '\'' +
                ", NeedRequiredCredit='" + NeedRequiredCredit + '\'' +
                ", RequiredCredit='" + RequiredCredit + '\'' +
                ", ElectiveCredit='" + ElectiveCredit + '\'' +
                ", IsFirstLogin='" + IsFirstLogin + '\'' +
                ", PcCredit='" + PcCredit + '\'' +
                ", MobileCredit='" + MobileCredit + '\'' +
                ", TotalUserCount=" + TotalUserCount +
                ", TrainningCredit=" + TrainningCredit +
                ", PassFlag=" + PassFlag +
                '}';
    }
}
