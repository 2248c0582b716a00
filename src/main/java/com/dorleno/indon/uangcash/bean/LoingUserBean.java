/*
 * Gson target for the login answer: result carries the account id and phone number, both as
 * strings, left null when absent.
 */
package com.dorleno.indon.uangcash.bean;

public class LoingUserBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String accountId;
        private String phone;

        public String getAccountId() {
            return accountId;
        }

        public String getPhone() {
            return phone;
        }
    }
}
