package com.briletix.weike.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {

    @Test
    public void onlyElevenDigitMobileNumbersPass() {
        assertTrue(PhoneUtil.isValidPhone("13812345678"));
        assertTrue(PhoneUtil.isValidPhone("19912345678"));
        for (String bad : new String[]{null, "", "1381234567", "138123456789", "12812345678", "23812345678", "1381234567a"}) {
            assertFalse(bad, PhoneUtil.isValidPhone(bad));
        }
    }
}
