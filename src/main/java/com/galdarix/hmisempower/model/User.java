/*
 * Holds one user's profile, location hierarchy, device details, permission flags and attendance
 * statuses as a mutable object that is filled and read field by field. No setter checks or derives
 * anything: each one stores its argument as given, null included, and each getter returns the
 * stored value. Many values exist twice under names that differ only in letter case or
 * underscores, such as State_Name and state_name. Java names are case-sensitive, so these are
 * separate fields that never mirror each other. Most fields start as null, but the password, the
 * dealer name and the four journey and punch statuses start as empty strings, the three scan flags
 * start false and VersionCode starts at 0.
 */
package com.galdarix.hmisempower.model;

/**
 * No constructor is declared, so Java supplies the public no-argument one and a new instance holds
 * only the field initialisers until setters run. toString is overridden but equals and hashCode
 * are not, so two instances with identical values are unequal under equals and hash by identity.
 */
public class User {
    /**
     * Qualification through DealerId form the capitalised naming family, read through accessors
     * such as getState_Name and getBranch_Id. The lowercase family declared further down
     * (state_name, branch_id and so on) stores its own values, and writing one spelling leaves the
     * other untouched.
     */
    private String Qualification;
    private String State_Name;
    private String State_Id;
    private String Branch_Id;
    private String loginStatus;
    private String Location_Name;
    private String User_Name;
    /**
     * Starts as the empty string, so getUserPassword returns "" rather than null on a fresh
     * instance; setUserPassword(null) still puts null back.
     */
    private String UserPassword="";
    private String MonthYear;
    private String  DOJ;
    private String City_Name;
    /**
     * Like UserPassword, starts as "" so getDealerName is non-null until a caller explicitly sets
     * null. DealerId has no such default and starts as null.
     */
    private String DealerName="";
    private String User_Type;
    private String Site;
    private String FullName;
    private String User_Id;
    private String Mobile;
    private String Region_Id;
    private String Latitude;
    private String TodayDates;
    private String Location_Id;
    private String IMEINo;
    private String Department;
    private String AadharNo;
    private String UserType;
    private String TodayDate;
    private String Region_Name;
    private String Branch_Name;
    private String LastLogin;
    private String Email;
    private String City_Id;
    private String Longitude;
    private String DealerId;

    /**
     * Kept as a String, so any text is accepted and no numeric range is checked here. It is paired
     * with user_fused_lat at the end of the field list and is independent of Latitude and
     * Longitude.
     */
    private String user_fused_lang;
    private String AutoCode;

    private String MTMenu;
    /**
     * A different field from User_Name. getUser_name and getUser_Name differ only in the case of
     * one letter, and each reads only its own field.
     */
    private String user_name;
    private String DeviceId;
/**
 * Separate from AadharNo. A value set through setAadharNo is not visible through getAadharno, and
 * the reverse also holds.
 */
private String aadharno;
private String location_id;
    private String ActiveStatus;
private String city_name;
private String user_type;
private String state_name;
private String branch_id;
private String branch_name;
private String region_name;

    private String VersionName;
    /**
     * This and the three booleans are the only primitive fields. An unset VersionCode reads as 0,
     * which cannot be told apart from a real code of 0.
     */
    private int VersionCode;

private String state_id;

    private String Emp_Code;

private String region_id;
/**
 * One of four independent user-type fields: User_Type, UserType, user_type and usertype. Each has
 * its own getter and setter, so a caller must read the same spelling it wrote.
 */
private String usertype;
private String location_name;
private String mobile;
private String department;
private String email;
private String qualification;
    /**
     * Distinct from User_Id: setUserId("7") leaves getUser_Id() returning whatever was stored
     * there before, null on a fresh object.
     */
    private String UserId;

    private String DayLock;
private String city_id;

    /**
     * Despite the Is prefix, these are Strings, not booleans. Their getters keep the prefix
     * (getIsNonWMS), and whatever text was stored comes back unchanged, with no conversion to true
     * or false.
     */
    private String IsNonWMS;
    private String IsCDSTPermission;
    private String IsProfileUpdated;

    private String ChannelPartnerName;
    private String SAPCode;
    private String SurveyId;
    private String SurveyStatus;

    private String InductionPDF;
    private String InductionStatus;

    /**
     * Primitive flags, so they default to false and can never be null. Their accessors drop the Is
     * prefix, as in isScan/setScan, isStandScan/setStandScan and isMannual/setMannual.
     */
    private boolean IsScan;
    private boolean IsStandScan;
    private boolean IsMannual;

    private String unique_id;
    private String user_fused_lat;
    private String IsSalesSrNoPermission;
    private String PrivacyPolicyStatus;
    private String IsDisplaySrNoPermission;

    /**
     * Returns null until set. Unlike the journey and punch statuses, this field has no
     * empty-string default.
     */
    public String getPrivacyPolicyStatus() {
        return PrivacyPolicyStatus;
    }

    public void setPrivacyPolicyStatus(String privacyPolicyStatus) {
        PrivacyPolicyStatus = privacyPolicyStatus;
    }

    /**
     * Reads the lowercase user_name field. getUser_Name further down reads User_Name instead.
     */
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
    /**
     * Returns only the lowercase aadharno value. The unmasked value is available here even though
     * toString hides it.
     */
    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }


    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }
   /**
    * Returns null on a fresh instance. Any text stored by setActiveStatus comes back as is.
    */
   public String getActiveStatus() {
        return ActiveStatus;
    }

    public void setActiveStatus(String activeStatus) {
        ActiveStatus = activeStatus;
    }


    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }


    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }


    /**
     * Returns state_name, not State_Name. The same split applies to the city, branch, region,
     * location and state-id pairs in this block.
     */
    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }


    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }



    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }



    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    /**
     * Returns the int as stored, 0 if never set.
     */
    public int getVersionCode() {
        return VersionCode;
    }

    /**
     * Accepts any int, negative values included, with no range check.
     */
    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }



    public String getEmp_Code() {
        return Emp_Code;
    }

    public void setEmp_Code(String emp_Code) {
        Emp_Code = emp_Code;
    }


    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }


    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }


    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }


    /**
     * Reads UserId, which is independent of the User_Id field read by getUser_Id.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getDayLock() {
        return DayLock;
    }

    public void setDayLock(String dayLock) {
        DayLock = dayLock;
    }
    /**
     * Assigns JourneyStartStatus, which is declared further down. Java resolves fields across the
     * whole class body, so declaration order does not matter to this method.
     */
    public void setJourneyStartStatus(String journeyStartStatus) {
        JourneyStartStatus = journeyStartStatus;
    }

    /**
     * Returns the primitive IsStandScan flag, false unless setStandScan(true) was called.
     */
    public boolean isStandScan() {
        return IsStandScan;
    }

    public void setStandScan(boolean standScan) {
        IsStandScan = standScan;
    }

    /**
     * Returns IsMannual, false by default. The field and accessor keep the spelling Mannual.
     */
    public boolean isMannual() {
        return IsMannual;
    }

    public void setMannual(boolean mannual) {
        IsMannual = mannual;
    }
    /**
     * Returns "" on a fresh instance because of the initialiser below, so callers comparing with
     * equals do not need a null check until someone sets null.
     */
    public String getJourneyEndStatus() {
        return JourneyEndStatus;
    }

    public void setJourneyEndStatus(String journeyEndStatus) {
        JourneyEndStatus = journeyEndStatus;
    }


    /**
     * These two initialisers run when the object is constructed, so both statuses read as ""
     * rather than null before their setters are called.
     */
    private String JourneyStartStatus="";

    private String JourneyEndStatus="";

    /**
     * Returns IsScan. The boolean getter uses the is prefix while dropping the field's own Is.
     */
    public boolean isScan() {
        return IsScan;
    }

    public void setScan(boolean scan) {
        IsScan = scan;
    }


    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }


    public String getMTMenu() {
        return MTMenu;
    }

    public void setMTMenu(String MTMenu) {
        this.MTMenu = MTMenu;
    }


    public String getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(String autoCode) {
        AutoCode = autoCode;
    }





    /**
     * Plain String holder. Nothing here generates or checks uniqueness; the value is whatever the
     * caller stored.
     */
    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getUser_fused_lang() {
        return user_fused_lang;
    }

    public void setUser_fused_lang(String user_fused_lang) {
        this.user_fused_lang = user_fused_lang;
    }

    /**
     * Returns the latitude-like companion of user_fused_lang as text, with no parsing.
     */
    public String getUser_fused_lat() {
        return user_fused_lat;
    }

    public void setUser_fused_lat(String user_fused_lat) {
        this.user_fused_lat = user_fused_lat;
    }



    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String qualification) {
        Qualification = qualification;
    }


    /**
     * Reads the capitalised State_Name. getState_name reads the separate lowercase field.
     */
    public String getState_Name() {
        return State_Name;
    }

    public void setState_Name(String state_Name) {
        State_Name = state_Name;
    }

    public String getState_Id() {
        return State_Id;
    }

    public void setState_Id(String state_Id) {
        State_Id = state_Id;
    }

    public String getBranch_Id() {
        return Branch_Id;
    }

    public void setBranch_Id(String branch_Id) {
        Branch_Id = branch_Id;
    }

    /**
     * Returns null until setLoginStatus runs. Any text, including "", is kept verbatim.
     */
    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLocation_Name() {
        return Location_Name;
    }

    public void setLocation_Name(String location_Name) {
        Location_Name = location_Name;
    }

    /**
     * Reads User_Name, not user_name. Its setter sits a few methods below the password accessors.
     */
    public String getUser_Name() {
        return User_Name;
    }

    /**
     * Returns the stored text exactly as set, "" by default. No hashing or masking happens in this
     * getter, unlike the masked form printed by toString.
     */
    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getMonthYear() {
        return MonthYear;
    }

    public void setMonthYear(String monthYear) {
        MonthYear = monthYear;
    }

    public String getDOJ() {
        return DOJ;
    }

    public void setDOJ(String DOJ) {
        this.DOJ = DOJ;
    }

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        City_Name = city_Name;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getUser_Type() {
        return User_Type;
    }

    public void setUser_Type(String user_Type) {
        User_Type = user_Type;
    }

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    /**
     * Reads User_Id with an underscore, which is separate from UserId.
     */
    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRegion_Id() {
        return Region_Id;
    }

    public void setRegion_Id(String region_Id) {
        Region_Id = region_Id;
    }

    /**
     * Latitude is stored as text. No parsing or bounds check happens here, so "abc" is accepted as
     * readily as "12.97".
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getTodayDates() {
        return TodayDates;
    }

    public void setTodayDates(String todayDates) {
        TodayDates = todayDates;
    }

    public String getLocation_Id() {
        return Location_Id;
    }

    public void setLocation_Id(String location_Id) {
        Location_Id = location_Id;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    /**
     * The parameter shadows the field, so the this qualifier is what makes the assignment reach
     * IMEINo.
     */
    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    /**
     * Reads the capitalised AadharNo, separate from aadharno.
     */
    public String getAadharNo() {
        return AadharNo;
    }

    public void setAadharNo(String aadharNo) {
        AadharNo = aadharNo;
    }

    /**
     * Reads UserType, one of the four user-type spellings. Setting User_Type does not change it.
     */
    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getTodayDate() {
        return TodayDate;
    }

    public void setTodayDate(String todayDate) {
        TodayDate = todayDate;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getBranch_Name() {
        return Branch_Name;
    }

    public void setBranch_Name(String branch_Name) {
        Branch_Name = branch_Name;
    }

    public String getLastLogin() {
        return LastLogin;
    }

    public void setLastLogin(String lastLogin) {
        LastLogin = lastLogin;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCity_Id() {
        return City_Id;
    }

    public void setCity_Id(String city_Id) {
        City_Id = city_Id;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }



    /**
     * Returns "" until setJourneyStartStatus stores something else.
     */
    public String getJourneyStartStatus() {
        return JourneyStartStatus;
    }


    /**
     * Defaults to "" like the journey statuses, so getPunchInStatus returns "" on a fresh
     * instance.
     */
    private String PunchInStatus="";

    /**
     * Returns the PunchOutStatus field declared just below, "" by default.
     */
    public String getPunchOutStatus() {
        return PunchOutStatus;
    }

    public void setPunchOutStatus(String punchOutStatus) {
        PunchOutStatus = punchOutStatus;
    }

    /**
     * Declared after its accessors. Its "" initialiser still runs at construction, before any
     * getter call.
     */
    private String PunchOutStatus="";

    /**
     * Returns the PunchInStatus field, "" unless changed.
     */
    public String getPunchInStatus() {
        return PunchInStatus;
    }


    /**
     * Returns the stored String or null, not a parsed boolean.
     */
    public String getIsNonWMS() {
        return IsNonWMS;
    }

    public void setIsNonWMS(String isNonWMS) {
        IsNonWMS = isNonWMS;
    }

    /**
     * Same shape as getIsNonWMS: a String returned as stored.
     */
    public String getIsCDSTPermission() {
        return IsCDSTPermission;
    }

    public void setIsCDSTPermission(String isCDSTPermission) {
        IsCDSTPermission = isCDSTPermission;
    }

    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getChannelPartnerName() {
        return ChannelPartnerName;
    }

    public void setChannelPartnerName(String channelPartnerName) {
        ChannelPartnerName = channelPartnerName;
    }

    /**
     * A String permission value, returned unchanged and null until set.
     */
    public String getIsSalesSrNoPermission() {
        return IsSalesSrNoPermission;
    }

    public void setIsSalesSrNoPermission(String isSalesSrNoPermission) {
        IsSalesSrNoPermission = isSalesSrNoPermission;
    }

    public String getIsDisplaySrNoPermission() {
        return IsDisplaySrNoPermission;
    }

    public void setIsDisplaySrNoPermission(String isDisplaySrNoPermission) {
        IsDisplaySrNoPermission = isDisplaySrNoPermission;
    }

    /**
     * Returns the profile-updated value as text exactly as stored.
     */
    public String getIsProfileUpdated() {
        return IsProfileUpdated;
    }

    public void setIsProfileUpdated(String isProfileUpdated) {
        IsProfileUpdated = isProfileUpdated;
    }

    public String getSurveyStatus() {
        return SurveyStatus;
    }

    public void setSurveyStatus(String surveyStatus) {
        SurveyStatus = surveyStatus;
    }

    public String getSurveyId() {
        return SurveyId;
    }

    public void setSurveyId(String surveyId) {
        SurveyId = surveyId;
    }

    /**
     * Returns null until setInductionStatus runs.
     */
    public String getInductionStatus() {
        return InductionStatus;
    }

    public void setInductionStatus(String inductionStatus) {
        InductionStatus = inductionStatus;
    }

    /**
     * Returns the stored String for InductionPDF. Nothing here opens or checks it.
     */
    public String getInductionPDF() {
        return InductionPDF;
    }

    public void setInductionPDF(String inductionPDF) {
        InductionPDF = inductionPDF;
    }

    /**
     * Builds a single-line dump starting with the three booleans and then the string fields, each
     * as name='value', except that the password and both Aadhaar fields always print as '****'.
     * An unset String prints as 'null' inside the quotes, and VersionCode is also
     * quoted although it is an int, e.g. VersionCode='12'. The empty-string defaults print as ''.
     */
    @Override
    public String toString() {
        return "User{" +
                "IsScan=" + IsScan +
                ", IsStandScan=" + IsStandScan +
                ", IsMannual=" + IsMannual +
                ", Qualification='" + Qualification + '\'' +
                ", State_Name='" + State_Name + '\'' +
                ", State_Id='" + State_Id + '\'' +
                ", Branch_Id='" + Branch_Id + '\'' +
                ", loginStatus='" + loginStatus + '\'' +
                ", Location_Name='" + Location_Name + '\'' +
                ", User_Name='" + User_Name + '\'' +
                ", UserPassword='****'" +
                ", MonthYear='" + MonthYear + '\'' +
                ", DOJ='" + DOJ + '\'' +
                ", City_Name='" + City_Name + '\'' +
                ", DealerName='" + DealerName + '\'' +
                ", User_Type='" + User_Type + '\'' +
                ", Site='" + Site + '\'' +
                ", FullName='" + FullName + '\'' +
                ", User_Id='" + User_Id + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Region_Id='" + Region_Id + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", TodayDates='" + TodayDates + '\'' +
                ", Location_Id='" + Location_Id + '\'' +
                ", IMEINo='" + IMEINo + '\'' +
                ", Department='" + Department + '\'' +
                ", AadharNo='****'" +
                ", UserType='" + UserType + '\'' +
                ", TodayDate='" + TodayDate + '\'' +
                ", Region_Name='" + Region_Name + '\'' +
                ", Branch_Name='" + Branch_Name + '\'' +
                ", LastLogin='" + LastLogin + '\'' +
                ", Email='" + Email + '\'' +
                ", City_Id='" + City_Id + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", DealerId='" + DealerId + '\'' +
                ", user_fused_lang='" + user_fused_lang + '\'' +
                ", AutoCode='" + AutoCode + '\'' +
                ", MTMenu='" + MTMenu + '\'' +
                ", user_name='" + user_name + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                ", aadharno='****'" +
                ", location_id='" + location_id + '\'' +
                ", ActiveStatus='" + ActiveStatus + '\'' +
                ", city_name='" + city_name + '\'' +
                ", user_type='" + user_type + '\'' +
                ", state_name='" + state_name + '\'' +
                ", branch_id='" + branch_id + '\'' +
                ", branch_name='" + branch_name + '\'' +
                ", region_name='" + region_name + '\'' +
                ", VersionName='" + VersionName + '\'' +
                ", VersionCode='" + VersionCode + '\'' +
                ", state_id='" + state_id + '\'' +
                ", department='" + department + '\'' +
                ", email='" + email + '\'' +
                ", Emp_Code='" + Emp_Code + '\'' +
                ", region_id='" + region_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", usertype='" + usertype + '\'' +
                ", qualification='" + qualification + '\'' +
                ", location_name='" + location_name + '\'' +
                ", UserId='" + UserId + '\'' +
                ", DayLock='" + DayLock + '\'' +
                ", city_id='" + city_id + '\'' +
                ", JourneyStartStatus='" + JourneyStartStatus + '\'' +
                ", JourneyEndStatus='" + JourneyEndStatus + '\'' +
                ", PunchInStatus='" + PunchInStatus + '\'' +
                ", PunchOutStatus='" + PunchOutStatus + '\'' +
                ", PrivacyPolicyStatus='" + PrivacyPolicyStatus + '\'' +
                ", IsSalesSrNoPermission='" + IsSalesSrNoPermission + '\'' +
                ", IsDisplaySrNoPermission='" + IsDisplaySrNoPermission + '\'' +
                ", IsCDSTPermission='" + IsCDSTPermission + '\'' +
                ", IsNonWMS='" + IsNonWMS + '\'' +
                ", InductionStatus='" + InductionStatus + '\'' +
                ", InductionPDF='" + InductionPDF + '\'' +
                ", IsProfileUpdated='" + IsProfileUpdated + '\'' +
                ", SurveyStatus='" + SurveyStatus + '\'' +
                ", SurveyId='" + SurveyId + '\'' +
                ", SAPCode='" + SAPCode + '\'' +
                ", ChannelPartnerName='" + ChannelPartnerName + '\'' +
                ", unique_id='" + unique_id + '\'' +
                ", user_fused_lat='" + user_fused_lat + '\'' +
                '}';
    }
}
