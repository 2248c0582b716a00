/*
 * Gson target for the user centre coin entries: each has a label, an open type and a link.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * Coin entries of the user centre.
 */
public class UserPersonalBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * All three fields are strings with no setters, so an entry changes only by parsing the
         * answer again.
         */
        private String name;
        /** openType as a string. */
        private String type;
        private String link;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }
}
