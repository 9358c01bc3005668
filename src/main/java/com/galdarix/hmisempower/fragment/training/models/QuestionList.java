/*
 * Holds one question row: its text, its product and question ids, and an active flag kept as text.
 * It also carries a chosen option id, option text and an isRed flag, all settable after creation.
 * Every accessor stores or returns the value unchanged.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class QuestionList {
    private String ProductName;

    private String QuestionId;

    /**
     * IsActive here is a String, unlike the boolean IsActive in Option and QuestionSet. Checks
     * against it therefore compare text rather than test a flag.
     */
    private String IsActive;

    private String ProductId;

    private String Questions;

    private String OptionId;

    private String option;

    /**
     * isRed is false until setRed is called with true.
     */
    private boolean isRed;

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    public String getOptionId() {
        return OptionId;
    }

    public void setOptionId(String optionId) {
        OptionId = optionId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String IsActive) {
        this.IsActive = IsActive;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getQuestions() {
        return Questions;
    }

    public void setQuestions(String Questions) {
        this.Questions = Questions;
    }

    /**
     * The summary covers only the five question fields. OptionId, option and isRed are left out,
     * so two rows differing only in those fields print identically.
     */
    @Override
    public String toString() {
        return "ClassPojo [ProductName = " + ProductName + ", QuestionId = " + QuestionId + ", IsActive = " + IsActive + ", ProductId = " + ProductId + ", Questions = " + Questions + "]";
    }

}
