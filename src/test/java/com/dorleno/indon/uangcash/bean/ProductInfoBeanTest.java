/*
 * Pins the three strings computerPayAmount returns for two amount-and-term pairs, using fixed
 * rates parsed from lenient JSON with unquoted keys and single quotes.
 */
package com.dorleno.indon.uangcash.bean;

import static org.junit.Assert.assertArrayEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ProductInfoBeanTest {
    @Test
    public void payAmountsFollowAmountTermAndRoundHalfUp() {
        ProductInfoBean p = new Gson().fromJson("{dayRate:'0.05',serviceRate:'5'}", ProductInfoBean.class);
        assertArrayEquals(new String[]{"334500", "316666", "16667"}, p.computerPayAmount("333333", "7"));
        assertArrayEquals(new String[]{"11", "9", "1"}, p.computerPayAmount("10", "100"));
    }
}
