/*
 * Holds one submitted answer row (survey, user, question and chosen option ids) whose field names
 * become JSON keys when serialized.
 */
package com.galdarix.hmisempower.fragment.survey;

public class QuestionSetData {
    String Id, SurveyId, UserId, QuestionId, OptionId;

    public QuestionSetData(String id, String surveyId, String userId, String questionId, String optionId) {
        Id = id;
        SurveyId = surveyId;
        UserId = userId;
        QuestionId = questionId;
        OptionId = optionId;
    }
}
