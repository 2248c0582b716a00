/*
 * Gson target for the KTP part of the user info answer: the review state, the personal details and
 * three identity image references.
 */
package com.dorleno.indon.uangcash.bean;

/**
 * KTP data of the user info answer.
 */
public class UserSaveBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** "" none yet, "0" pending, "1" approved, "-1" rejected. */
        private String state;
        /**
         * All fields are strings with no setters. A field the server omits stays null, so a null
         * state differs from the empty string that marks no submission.
         */
        private String realName;
        private String identifyCode;
        private String address;
        /**
         * income, job, education and religion are kept as the server sent them; nothing here maps
         * them to codes.
         */
        private String income;
        private String job;
        private String education;
        private String religion;
        /**
         * identifyImgFront, identifyImgRear and identifyImgHand are separate fields, so each image
         * can be checked on its own.
         */
        private String identifyImgFront;
        private String identifyImgRear;
        private String identifyImgHand;

        public String getState() {
            return state;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public String getAddress() {
            return address;
        }

        public String getIncome() {
            return income;
        }

        public String getJob() {
            return job;
        }

        public String getEducation() {
            return education;
        }

        public String getReligion() {
            return religion;
        }

        public String getIdentifyImgFront() {
            return identifyImgFront;
        }

        public String getIdentifyImgRear() {
            return identifyImgRear;
        }

        public String getIdentifyImgHand() {
            return identifyImgHand;
        }
    }
}
