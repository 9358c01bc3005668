/*
 * Holds one smart notification alert: identifiers, alert time, title, message, group, report id,
 * item counts, CSV code lists and a read flag. Each private field is reached only through its own
 * getter and setter pair. These store and return the value unchanged with no checks, so null and
 * empty strings pass straight through.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class SmartNotificationMessage extends BaseObject {
  /**
   * Every text field, AlertDatetime and the item-count fields included, is a String; nothing here
   * parses or validates them.
   */
  private String
      Id,
      AlertId,
      SmartNotificationUID,
      AlertDatetime,
      Title,
      Message,
      AlertGroup,
      ReportId,
      AlertItemCount,
      TotalItemCount,
      AlertCodesCSV,
      TotalCodesCSV;
  /**
   * A boxed Boolean, so it is null until set. Unboxing getIsread() into a plain boolean would then
   * throw NullPointerException.
   */
  private Boolean Isread;

  public String getId() {
    return Id;
  }

  public void setId(String id) {
    Id = id;
  }

  public String getAlertId() {
    return AlertId;
  }

  public void setAlertId(String alertCode) {
    AlertId = alertCode;
  }

  public String getSmartNotificationUID() {
    return SmartNotificationUID;
  }

  public void setSmartNotificationUID(String smartNotificationUID) {
    SmartNotificationUID = smartNotificationUID;
  }

  public String getAlertDatetime() {
    return AlertDatetime;
  }

  public void setAlertDatetime(String alertDatetime) {
    AlertDatetime = alertDatetime;
  }

  public String getTitle() {
    return Title;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public String getMessage() {
    return Message;
  }

  public void setMessage(String message) {
    Message = message;
  }

  public String getAlertGroup() {
    return AlertGroup;
  }

  public void setAlertGroup(String alertGroup) {
    AlertGroup = alertGroup;
  }

  public String getReportId() {
    return ReportId;
  }

  public void setReportId(String reportId) {
    ReportId = reportId;
  }

  public String getAlertItemCount() {
    return AlertItemCount;
  }

  public void setAlertItemCount(String alertItemCount) {
    AlertItemCount = alertItemCount;
  }

  public Boolean getIsread() {
    return Isread;
  }

  public void setIsread(Boolean isread) {
    Isread = isread;
  }

  public String getTotalItemCount() { return TotalItemCount; }

  public void setTotalItemCount(String totalItemCount) { TotalItemCount = totalItemCount;}

  /**
   * Both CSV fields are held as single joined strings; splitting them into separate codes is left
   * to callers.
   */
  public String getAlertCodesCSV() { return AlertCodesCSV;}

  public void setAlertCodesCSV(String alertItemCodeCSV) { AlertCodesCSV = alertItemCodeCSV;}

  public String getTotalCodesCSV() { return TotalCodesCSV;}

  public void setTotalCodesCSV(String totalItemCodeCSV) { TotalCodesCSV = totalItemCodeCSV; }
}
