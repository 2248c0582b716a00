package com.dorleno.indon.uangcash.bean;

/**
 * One wallet record: changeBalance is signed ("+5000" / "-5000"), gmtCreate epoch millis.
 */
public class ConversionRecordInfoBean {
    private String changeBalance;
    private String describeInfo;
    private String gmtCreate;

    public String getChangeBalance() {
        return changeBalance;
    }

    public String getDescribeInfo() {
        return describeInfo;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
