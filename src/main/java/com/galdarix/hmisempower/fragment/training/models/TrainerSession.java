/*
 * Holds one training session record: product, trainer and trainee ids and names, batch and session
 * codes, the training date and times, a feedback window, and attendance and feedback flags. Every
 * value, including counts, dates and flags, is a String, so callers parse or compare text
 * themselves. Accessors store and return values unchanged. toString prints all twenty fields in a
 * fixed order that differs from the declaration order.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class TrainerSession {
    private String ProductId;

    private String TrainerId;

    private String BatchCode;

    /**
     * FeedbackDate, FeedbackStartTime and FeedbackEndTime are separate text fields. Turning them
     * into a point in time means parsing each one, and this class defines no format for that.
     */
    private String FeedbackDate;

    private String TrainingId;

    private String TrainerName;

    private String FeedbackStartTime;

    /**
     * ROWID and RecordCount are text, so any numeric use, such as comparing one against the other,
     * must parse them first. Compared as strings, "10" sorts before "9".
     */
    private String ROWID;

    private String RecordCount;

    /**
     * IsAttendance, IsFeedback and IsPresentDate hold flags as strings. A test must match the
     * exact stored text, and each is null until its setter is called.
     */
    private String IsAttendance;

    /**
     * TrainingDate, StartTime and EndTime are kept apart as plain strings. Nothing here rejects an
     * end time earlier than the start time.
     */
    private String TrainingDate;

    private String EndTime;

    private String StartTime;

    /**
     * TrainingSessionCode and BatchCode are independent fields, and nothing in this class links
     * one to the other.
     */
    private String TrainingSessionCode;

    private String ProductName;

    private String TraineeName;

    private String IsFeedback;

    private String TraineeId;

    private String FeedbackEndTime;

    private String IsPresentDate;

    public String getTraineeId() {
        return TraineeId;
    }

    public void setTraineeId(String TraineeId) {
        this.TraineeId = TraineeId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getTrainingSessionCode() {
        return TrainingSessionCode;
    }

    public void setTrainingSessionCode(String TrainingSessionCode) {
        this.TrainingSessionCode = TrainingSessionCode;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getTraineeName() {
        return TraineeName;
    }

    public void setTraineeName(String TraineeName) {
        this.TraineeName = TraineeName;
    }

    public String getIsFeedback() {
        return IsFeedback;
    }

    public void setIsFeedback(String IsFeedback) {
        this.IsFeedback = IsFeedback;
    }

    public String getTrainerId() {
        return TrainerId;
    }

    public void setTrainerId(String TrainerId) {
        this.TrainerId = TrainerId;
    }

    public String getBatchCode() {
        return BatchCode;
    }

    public void setBatchCode(String BatchCode) {
        this.BatchCode = BatchCode;
    }

    public String getFeedbackDate() {
        return FeedbackDate;
    }

    public void setFeedbackDate(String FeedbackDate) {
        this.FeedbackDate = FeedbackDate;
    }

    public String getFeedbackEndTime() {
        return FeedbackEndTime;
    }

    public void setFeedbackEndTime(String FeedbackEndTime) {
        this.FeedbackEndTime = FeedbackEndTime;
    }

    public String getIsPresentDate() {
        return IsPresentDate;
    }

    public void setIsPresentDate(String IsPresentDate) {
        this.IsPresentDate = IsPresentDate;
    }

    public String getTrainingId() {
        return TrainingId;
    }

    public void setTrainingId(String TrainingId) {
        this.TrainingId = TrainingId;
    }

    public String getTrainerName() {
        return TrainerName;
    }

    public void setTrainerName(String TrainerName) {
        this.TrainerName = TrainerName;
    }

    public String getFeedbackStartTime() {
        return FeedbackStartTime;
    }

    public void setFeedbackStartTime(String FeedbackStartTime) {
        this.FeedbackStartTime = FeedbackStartTime;
    }

    public String getROWID() {
        return ROWID;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public String getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(String RecordCount) {
        this.RecordCount = RecordCount;
    }

    public String getIsAttendance() {
        return IsAttendance;
    }

    public void setIsAttendance(String IsAttendance) {
        this.IsAttendance = IsAttendance;
    }

    public String getTrainingDate() {
        return TrainingDate;
    }

    public void setTrainingDate(String TrainingDate) {
        this.TrainingDate = TrainingDate;
    }


    /**
     * Each field is printed inside single quotes, and a null field is printed as null rather than
     * skipped. For example, a session with only TraineeId "7" set begins
     * TrainerSession{TraineeId='7', ProductName='null', and continues with 'null' for the
     * remaining eighteen fields.
     */
    @Override
    public String toString() {
        return "TrainerSession{" +
                "TraineeId='" + TraineeId + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", TrainingSessionCode='" + TrainingSessionCode + '\'' +
                ", ProductId='" + ProductId + '\'' +
                ", TraineeName='" + TraineeName + '\'' +
                ", IsFeedback='" + IsFeedback + '\'' +
                ", TrainerId='" + TrainerId + '\'' +
                ", BatchCode='" + BatchCode + '\'' +
                ", FeedbackDate='" + FeedbackDate + '\'' +
                ", FeedbackEndTime='" + FeedbackEndTime + '\'' +
                ", IsPresentDate='" + IsPresentDate + '\'' +
                ", TrainingId='" + TrainingId + '\'' +
                ", TrainerName='" + TrainerName + '\'' +
                ", FeedbackStartTime='" + FeedbackStartTime + '\'' +
                ", ROWID='" + ROWID + '\'' +
                ", RecordCount='" + RecordCount + '\'' +
                ", IsAttendance='" + IsAttendance + '\'' +
                ", TrainingDate='" + TrainingDate + '\'' +
                '}';
    }
}
