/*
 * Gson target for the entry list of one order tab. Each ResultBean holds display data (name,
 * grade, amount, rate, logo, pass time) plus the link type, URLs and app identifiers used to open
 * it.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * Entries of one order tab.
 */
public class PreListBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * All fields are strings, including numeric ones such as maxAmount and dayRate, so any
         * arithmetic needs parsing first.
         */
        private String id;
        private String name;
        private String grade;
        private String maxAmount;
        private String dayRate;
        private String logo;
        private String passTime;
        /** "0" loan detail, "1" app download, "2" web page. */
        private String linkType;
        private String activityUrl;
        private String downloadUrl;
        /**
         * A string here, while ProductInfoBean holds a field of the same name as an int.
         */
        private String openType;
        /**
         * Unlike ProductInfoBean, this class has no setters, so these values come only from the
         * parsed answer.
         */
        private String afAppid;
        private String packageName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public String getDayRate() {
            return dayRate;
        }

        public String getLogo() {
            return logo;
        }

        public String getPassTime() {
            return passTime;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getOpenType() {
            return openType;
        }

        public String getAfAppid() {
            return afAppid;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
