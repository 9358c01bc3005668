/*
 * Groups the ids behind one feedback answer as strings: user, trainer, feedback item, chosen
 * answer and a separate record id. Nothing is checked or defaulted, so an unset id stays null.
 */
package com.galdarix.hmisempower.model;

public class FeebackRequest {
    private String UserId;

    private String TrainerId;
    private String FeedbackId;
    private String AnswerId;
    /**
     * Id is its own field, apart from FeedbackId and AnswerId, so setting one never changes the
     * others.
     */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTrainerId() {
        return TrainerId;
    }

    public void setTrainerId(String trainerId) {
        TrainerId = trainerId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }


    public String getFeedbackId() {
        return FeedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        FeedbackId = feedbackId;
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

}
