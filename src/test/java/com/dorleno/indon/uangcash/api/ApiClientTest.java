/*
 * Checks that ApiClient.post passes both a server refusal and a connection failure to onFailure,
 * and shows the same message as the latest toast.
 */
package com.dorleno.indon.uangcash.api;

import static org.junit.Assert.*;

import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.zhouyou.http.model.HttpParams;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ApiClientTest extends AppHarness {
    @Test
    public void refusalAndNetworkErrorToastAndReachOnFailure() {
        List<String> got = new ArrayList<>();
        ApiCallback cb = new ApiCallback() {
            public void onSuccess(String body) {
                // Records null, so an unexpected success makes the string assertions below fail.
                got.add(null);
            }

            public void onFailure(String msg) {
                got.add(msg);
            }
        };
        HttpParams p = new HttpParams();
        // Only the phone is sent; the test expects the server to reject the login with the message
        // asserted below.
        p.put("phone", PHONE);
        ApiClient.post(ApiUrls.LOGIN, p, cb);
        await(() -> got.size() == 1);
        assertEquals("Kata sandi salah", got.get(0));
        assertEquals(got.get(0), lastToast());
        // Once the server is stopped the next post cannot connect. Only a non-empty message is
        // required, because its wording comes from the network error.
        server.stop();
        ApiClient.post(ApiUrls.LOGIN, p, cb);
        await(() -> got.size() == 2);
        assertFalse(got.get(1).isEmpty());
        assertEquals(got.get(1), lastToast());
    }
}
