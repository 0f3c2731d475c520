package com.briletix.weike.crypto;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The login token: the server rotates Base64("id#millis"); the app rotates back and decodes. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void userIdComesBackFromTheRotatedToken() {
        for (String id : new String[]{"7", "10023", "u-48213"}) {
            String c = Base64.encodeToString((id + "#1718000000123").getBytes(), Base64.NO_WRAP);
            String token = c.substring(5) + c.substring(0, 5);
            // LoginActivity's rotation: the last five characters go to the front.
            String rotated = token.substring(token.length() - 5) + token.substring(0, token.length() - 5);
            assertEquals(id, new String(CryptoUtils.decrypt(rotated)).split("#")[0]);
        }
    }
}
