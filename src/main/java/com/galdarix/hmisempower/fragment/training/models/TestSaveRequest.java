/*
 * Carries the ids needed to save one test answer: the test, level and set, the user, and the
 * chosen question and option. All six are strings with plain getters and setters, and nothing
 * checks that they are present or consistent.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class TestSaveRequest {
    private String TestId;

    private String LevelId;

    private String SetId;

    private String UserId;

    private String QuestionId;

    /**
     * With a single QuestionId and OptionId, one instance holds exactly one question and answer
     * pair.
     */
    private String OptionId;

    public String getTestId() {
        return TestId;
    }

    public void setTestId(String TestId) {
        this.TestId = TestId;
    }

    public String getLevelId() {
        return LevelId;
    }

    public void setLevelId(String LevelId) {
        this.LevelId = LevelId;
    }

    public String getSetId() {
        return SetId;
    }

    public void setSetId(String SetId) {
        this.SetId = SetId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

    public String getOptionId() {
        return OptionId;
    }

    public void setOptionId(String OptionId) {
        this.OptionId = OptionId;
    }

}
