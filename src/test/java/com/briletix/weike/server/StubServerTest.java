/*
 * Talks to StubServer over real HTTP, with a fresh server started before each test and stopped
 * after it. call sends one request with an optional Token header and body and parses the reply as
 * a JSON object. code reads the reply's code field, and login returns either the token or, on
 * failure, that code. The tests cover sign-up with an SMS code, tokens across a password change,
 * paying orders from the account balance, and paging past the end of lists.
 */
package com.briletix.weike.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

public class StubServerTest {
    /**
     * Content type for form posts; JSON posts pass their own.
     */
    private static final String FORM = "application/x-www-form-urlencoded";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String type, String body) throws Exception {
        // Paths are relative and are appended to the server's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so every reply read here is an HTTP
        // success, and outcomes are told apart by the JSON code.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
    }

    private String code(JsonObject reply) {
        return reply.get("code").getAsString();
    }

    private String login(String phone, String password) throws Exception {
        JsonObject reply = call("POST", "xapi/api/pub/user/login", null, FORM, "account=" + phone + "&password=" + password);
        // A null data field means the login failed, so the code is returned instead and callers
        // can compare the result against a code such as 10002.
        return reply.get("data").isJsonNull() ? code(reply) : reply.getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void registerChecksSmsCodeAndNewPhoneThenLoginChecksPassword() throws Exception {
        String phone = "13911112222";
        assertEquals("10000", code(call("GET", "xapi/api/pub/user/sms?telephone=" + phone, null, null, null)));
        // lastSmsCode gives the code the server generated for this phone, so no SMS is needed.
        String sent = server.lastSmsCode(phone);
        assertNotNull(sent);
        // Picks a code sure to differ from the sent one: 111111 when the sent code is 000000, and
        // 000000 otherwise.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        String form = "account=" + phone + "&telephone=" + phone + "&password=secret1&grade=3&code=";
        // The wrong code is refused with 10004, and the sent code below is accepted with 10000.
        assertEquals("10004", code(call("POST", "xapi/api/pub/user/reg", null, FORM, form + wrong)));
        assertEquals("10000", code(call("POST", "xapi/api/pub/user/reg", null, FORM, form + sent)));

        call("GET", "xapi/api/pub/user/sms?telephone=" + phone, null, null, null);
        // Registering the same phone again, even with a fresh valid code, gets 10006.
        assertEquals("10006", code(call("POST", "xapi/api/pub/user/reg", null, FORM, form + server.lastSmsCode(phone))));

        assertEquals("10002", login(phone, "secret2"));
        String token = login(phone, "secret1");
        // LoginActivity moves the last five characters to the front and Base64-decodes "userId#millis"
        String c = token.substring(token.length() - 5) + token.substring(0, token.length() - 5);
        String userId = new String(Base64.getDecoder().decode(c), StandardCharsets.UTF_8).split("#")[0];
        JsonObject info = call("GET", "xapi/api/pri/user/info", token, null, null);
        // The id decoded from the token must match the id the info call reports, and the grade
        // sent at registration comes back as 3.
        assertEquals(userId, info.getAsJsonObject("data").get("id").getAsString());
        assertEquals(3, info.getAsJsonObject("data").get("grade").getAsInt());
        assertEquals("10001", code(call("GET", "xapi/api/pri/user/info", "unknown", null, null)));
    }

    @Test
    public void loginKeepsTheUsersTokenUntilThePasswordChanges() throws Exception {
        String token = login("13800138000", "123456");
        // A second login returns the same token while the password is unchanged.
        assertEquals(token, login("13800138000", "123456"));
        assertEquals("10000", code(call("PUT", "xapi/api/pri/user/modpwd", token, FORM, "password=123456&newPwd=654321")));
        // After the change the old token is refused with 10001, and a new login gives a different
        // token that works.
        assertEquals("10001", code(call("GET", "xapi/api/pri/user/info", token, null, null)));
        String next = login("13800138000", "654321");
        assertNotEquals(token, next);
        assertEquals("10000", code(call("GET", "xapi/api/pri/user/info", next, null, null)));
    }

    @Test
    public void balancePaymentChecksBalanceAndGrantsCourse() throws Exception {
        String token = login("13800138000", "123456");
        String term = "{\"amount\":180000,\"lines\":[{\"quantity\":1,\"itemId\":\"5\",\"itemName\":\"初三数学冲刺班\",\"price\":200000}]}";
        String termNo = call("POST", "xapi/api/pri/order/submit?type=term", token, "application/json", term)
                .getAsJsonObject("data").get("orderNo").getAsString();
        assertEquals("t", termNo.substring(0, 1));
        // Term order numbers start with t, which is stripped for the pay path. The 180000 asked is
        // more than the 150000 balance read afterwards, so payment is refused with 10008.
        assertEquals("10008", code(call("POST", "xapi/api/pri/order/pay/" + termNo.replace("t", ""), token, null, null)));
        assertEquals(150000, call("GET", "xapi/api/pri/user/info", token, null, null)
                .getAsJsonObject("data").get("amount").getAsInt());

        // Before the course is bought, its plan is refused with 10009.
        assertEquals("10009", code(call("GET", "xapi/api/pri/course/plan/102", token, null, null)));
        String course = "{\"amount\":3900,\"lines\":[{\"quantity\":1,\"itemId\":\"102\",\"itemName\":\"一年级数学趣味计算\",\"price\":4900}]}";
        String no = call("POST", "xapi/api/pri/order/submit?type=", token, "application/json", course)
                .getAsJsonObject("data").get("orderNo").getAsString();
        assertEquals("10000", code(call("POST", "xapi/api/pri/order/pay/" + no, token, null, null)));
        // The balance drops by the order amount, not the line price: 150000 - 3900 = 146100.
        assertEquals(146100, call("GET", "xapi/api/pri/user/info", token, null, null)
                .getAsJsonObject("data").get("amount").getAsInt());
        assertEquals("10000", code(call("GET", "xapi/api/pri/course/plan/102", token, null, null)));
        // Paying the same order a second time is refused with 10009.
        assertEquals("10009", code(call("POST", "xapi/api/pri/order/pay/" + no, token, null, null)));
    }

    @Test
    public void pagingPastTheEndIsEmptyAndMinusOneIsAll() throws Exception {
        // pageNo -1 returns every course in one reply.
        int all = call("GET", "xapi/api/pub/course/search?key=&pageNo=-1&pageSize=10", null, null, null)
                .getAsJsonArray("data").size();
        int first = call("GET", "xapi/api/pub/course/search?key=&pageNo=1&pageSize=5", null, null, null)
                .getAsJsonArray("data").size();
        assertEquals(5, first);
        assertEquals(true, all > 5);
        // all / 5 + 2 is always past the last page of 5: for example 12 courses fill pages 1 to 3,
        // and 12 / 5 + 2 = 4.
        assertEquals(0, call("GET", "xapi/api/pub/course/search?key=&pageNo=" + (all / 5 + 2) + "&pageSize=5",
                null, null, null).getAsJsonArray("data").size());
        // Teacher search past its end is empty as well.
        assertEquals(0, call("GET", "xapi/api/pub/teacher/search?name=&pageNo=9&pageSize=10", null, null, null)
                .getAsJsonArray("data").size());
    }
}
