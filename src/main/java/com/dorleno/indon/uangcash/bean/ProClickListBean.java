package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * Download history: the products this account opened, newest first.
 */
public class ProClickListBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ProductInfoBean> productList;

        public List<ProductInfoBean> getProductList() {
            return productList;
        }
    }
}
