/*
 * Carries user, company and dealer ids, the app version and an ISD count in one request object
 * with getters and setters. The fields are package-private rather than private, and ISDCount
 * starts at 0 until it is set.
 */
package com.galdarix.hmisempower.fragment.isd.srModels.requests;

/**
 * Unlike the models one package up, this class does not implement Serializable.
 */
public class CompetitionISDCountRequest {
    String UserId;
    String CompanyId;
    String DealerId;
    String ApkVersion;
    int ISDCount;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getISDCount() {
        return ISDCount;
    }

    public void setISDCount(int ISDCount) {
        this.ISDCount = ISDCount;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getApkVersion() {
        return ApkVersion;
    }

    public void setApkVersion(String apkVersion) {
        ApkVersion = apkVersion;
    }
}
