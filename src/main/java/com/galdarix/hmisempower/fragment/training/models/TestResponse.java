/*
 * Wraps one TestQuestionList array behind a getter and setter that hand back the same array
 * reference, uncopied.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class TestResponse {
    private TestQuestionList[] testQuestionList;


    public TestQuestionList[] getTestQuestionList() {
        return testQuestionList;
    }

    public void setTestQuestionList(TestQuestionList[] testQuestionList) {
        this.testQuestionList = testQuestionList;
    }
}
