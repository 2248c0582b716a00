/*
 * One message entry: its text and creation time, both as strings read by Gson.
 */
package com.dorleno.indon.uangcash.bean;

public class MessageInfoBean {
    private String content;
    /** Epoch millis. */
    private String gmtCreate;

    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
