/*
 * Holds one option row tied to a question and a product by string ids, along with the option text
 * and product name. Plain getters and setters store and return each value unchanged, with no
 * validation.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class OptionList {
    private String OptionId;

    private String Options;

    private String ProductName;

    private String QuestionId;

    private String ProductId;

    public String getOptionId() {
        return OptionId;
    }

    public void setOptionId(String OptionId) {
        this.OptionId = OptionId;
    }

    public String getOptions() {
        return Options;
    }

    public void setOptions(String Options) {
        this.Options = Options;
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

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    /**
     * The summary lists Options, ProductName, QuestionId and ProductId but leaves out OptionId.
     * Two instances that differ only in OptionId therefore print the same string.
     */
    @Override
    public String toString() {
        return "ClassPojo [Options = " + Options + ", ProductName = " + ProductName + ", QuestionId = " + QuestionId + ", ProductId = " + ProductId + "]";
    }
}
