/*
 * Holds one user's salary figures for a month as a Serializable bean: an int UserId, a String
 * Month and five doubles, each with a plain getter and setter. The numbers default to 0 and Month
 * to null until set. NetSalary is stored as given and is never computed here from GrossSalary and
 * Deductions.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

import java.io.Serializable;

/**
 * As with Productivity, no serialVersionUID is declared, so changing any field changes the derived
 * value and breaks older serialized copies.
 */
public class Salary implements Serializable {
    private int UserId;
    private String Month;
    private double PaidDays;
    private double GrossSalary;
    private double Deductions;
    private double NetSalary;
    private double IncentiveEarnedMTD;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public double getPaidDays() {
        return PaidDays;
    }

    public void setPaidDays(double paidDays) {
        PaidDays = paidDays;
    }

    public double getGrossSalary() {
        return GrossSalary;
    }

    public void setGrossSalary(double grossSalary) {
        GrossSalary = grossSalary;
    }

    public double getDeductions() {
        return Deductions;
    }

    public void setDeductions(double deductions) {
        Deductions = deductions;
    }

    public double getNetSalary() {
        return NetSalary;
    }

    public void setNetSalary(double netSalary) {
        NetSalary = netSalary;
    }

    public double getIncentiveEarnedMTD() {
        return IncentiveEarnedMTD;
    }

    public void setIncentiveEarnedMTD(double incentiveEarnedMTD) {
        IncentiveEarnedMTD = incentiveEarnedMTD;
    }
}
