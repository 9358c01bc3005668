/*
 * Wraps one FeedbackQuestionList array behind a getter and setter that store and return the same
 * array reference without copying it.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class OTFeedbackResponse {
    private FeedbackQuestionList[] feedbackQuestionList;


    public FeedbackQuestionList[] getFeedbackQuestionList() {
        return feedbackQuestionList;
    }

    public void setFeedbackQuestionList(FeedbackQuestionList[] feedbackQuestionList) {
        this.feedbackQuestionList = feedbackQuestionList;
    }
}
