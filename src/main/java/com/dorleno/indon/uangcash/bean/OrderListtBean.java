/*
 * Gson target for the order tabs answer, parsed whole by MainActivity.loadTabs; each entry becomes
 * one tab.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * Home order tabs.
 */
public class OrderListtBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * MainActivity passes all three fields as the orderKey, ordertype and ordername extras when a
     * tab is tapped.
     */
    public static class ResultBean {
        private String orderKey;
        private String orderType;
        private String orderName;

        public String getOrderKey() {
            return orderKey;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderName() {
            return orderName;
        }
    }
}
