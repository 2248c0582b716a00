/*
 * Gson target for the app update answer: the result object carries the update level, tips text,
 * download link and offered version name.
 */
package com.dorleno.indon.uangcash.bean;

public class AppUpdateInfoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Fields the server omits stay null, because Gson leaves unmatched fields at their defaults.
     */
    public static class ResultBean {
        /** "0" no update, "1" optional, "2" forced. */
        private String updateLevel;
        private String updateTips;
        private String link;
        private String versionName;

        public String getUpdateLevel() {
            return updateLevel;
        }

        public String getUpdateTips() {
            return updateTips;
        }

        public String getLink() {
            return link;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
