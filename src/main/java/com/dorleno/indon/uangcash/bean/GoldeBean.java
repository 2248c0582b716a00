/*
 * Gson target for the wallet info answer: the coin balance plus the exchange options.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

public class GoldeBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** Exchange options: [coins, rupiah]. */
        private List<List<Integer>> drawList;
        /**
         * An int, so Gson needs a whole number here and leaves 0 when the field is absent.
         */
        private int totalBalance;

        public List<List<Integer>> getDrawList() {
            return drawList;
        }

        public int getTotalBalance() {
            return totalBalance;
        }
    }
}
