package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * Upload answer: result holds the URL(s) of the stored image.
 */
public class PathImgBean {
    private List<Object> result;

    public List<Object> getResult() {
        return result;
    }
}
