/*
 * Checks FontUtils.formatNumber: it groups thousands with dots and keeps a comma decimal part,
 * leaves non-numbers unchanged, turns null into "" and adds an "Rp " prefix when the flag is true.
 */
package com.dorleno.indon.uangcash.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FontUtilsTest {
    @Test
    public void formatsIndonesianGrouping() {
        String[][] cases = {{"3000000", "3.000.000"}, {"1000", "1.000"}, {"500", "500"}, {"1500000,5", "1.500.000,5"},
                {"-25000", "-25.000"}, {"abc", "abc"}, {"", ""}, {null, ""}};
        for (String[] c : cases) {
            assertEquals(c[1], FontUtils.formatNumber(c[0], false));
        }
        assertEquals("Rp 1.500.000", FontUtils.formatNumber("1500000", true));
    }
}
