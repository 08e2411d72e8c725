/*
 * Models a quiz reply as nested beans: the root holds code and Data, Data holds the question list,
 * and each Question pairs its text with its options and answer.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * The questions of one quiz round (the whole reply: code 1 means success).
 */
public class QuestionBean {
    /**
     * Boxed, so it is null when absent; comparing with == 1 unboxes it and would throw
     * NullPointerException on null.
     */
    private Integer code;
    private Data data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Question> question_list;

        public List<Question> getQuestion_list() {
            return question_list;
        }

        public void setQuestion_list(List<Question> question_list) {
            this.question_list = question_list;
        }
    }

    /**
     * One question: its options, and answer, the position of the right option.
     */
    public static class Question {
        private String question;
        private List<String> options;
        /**
         * Also boxed and possibly null. Nothing here checks that it falls within the size of
         * options.
         */
        private Integer answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public Integer getAnswer() {
            return answer;
        }

        public void setAnswer(Integer answer) {
            this.answer = answer;
        }
    }
}
