/*
 * Gson target for the wallet records answer; result lists ConversionRecordInfoBean entries.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

public class ConversionRecordListBean {
    private List<ConversionRecordInfoBean> result;

    public List<ConversionRecordInfoBean> getResult() {
        return result;
    }
}
