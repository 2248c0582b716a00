package com.dorleno.indon.uangcash.bean;

/**
 * One choice of an amount or term picker.
 */
public class RangeValuesBean {
    /** Text shown in the picker. */
    private String rangeValue;
    /** Raw value, e.g. "1500000" or "14". */
    private String rangeOther;

    public String getRangeValue() {
        return rangeValue;
    }

    public String getRangeOther() {
        return rangeOther;
    }
}
