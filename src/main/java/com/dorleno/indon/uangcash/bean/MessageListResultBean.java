/*
 * Gson target for the message list answer; result holds MessageInfoBean entries.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

public class MessageListResultBean {
    private List<MessageInfoBean> result;

    public List<MessageInfoBean> getResult() {
        return result;
    }
}
