/*
 * Checks the Security feature. setSSItem, getSSItem and removeSSItem return a JSON string
 * synchronously. encrypt, decrypt and hashString answer through a callback. Result 0 means
 * success. Result 1 answers empty fields, a secKey that is not Base64 or not an AES key length, an
 * item never set or removed, and reading or decrypting with another key.
 */
package com.melvera.app.cwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityFeatureTest {
	private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg=="; // 16 bytes
	/**
	 * A second valid AES key length, used both for round trips and as the wrong key against KEY.
	 */
	private static final String OTHER_KEY = "ZmVkY2JhOTg3NjU0MzIxMGZlZGNiYTk4NzY1NDMyMTA="; // 32 bytes
	private final Host host = new Host();

	private JSONObject sync(String action, String args) throws Exception {
		// Synchronous actions return the text made by JSUtil.wrapJsVar, parsed here into an
		// object.
		return new JSONObject((String) host.call("Security", action, args));
	}

	private JSONObject callback(String action, String args) throws Exception {
		host.call("Security", action, args);
		// Callback actions return nothing, so their answer is taken from the last script the page
		// ran.
		return host.reply();
	}

	@Test
	public void storedItemComesBackOnlyWithItsKey() throws Exception {
		assertEquals(0, sync("setSSItem", "[{secKey:'" + KEY + "',key:'token',value:'s3cret 令牌'}]").getInt("result"));
		JSONObject got = sync("getSSItem", "[{secKey:'" + KEY + "',key:'token'}]");
		assertEquals("s3cret 令牌", got.getString("data"));
		assertEquals(0, got.getInt("result"));
		// The value was set with KEY, so reading it with OTHER_KEY is expected to answer result 1.
		assertEquals(1, sync("getSSItem", "[{secKey:'" + OTHER_KEY + "',key:'token'}]").getInt("result"));
		assertEquals(1, sync("getSSItem", "[{secKey:'" + KEY + "',key:'never-set'}]").getInt("result"));
	}

	@Test
	public void removedItemCanNoLongerBeRead() throws Exception {
		sync("setSSItem", "[{secKey:'" + KEY + "',key:'gone',value:'v'}]");
		assertEquals(0, sync("removeSSItem", "[{key:'gone'}]").getInt("result"));
		assertEquals(1, sync("getSSItem", "[{secKey:'" + KEY + "',key:'gone'}]").getInt("result"));
		// An empty key cannot be removed and answers result 1.
		assertEquals(1, sync("removeSSItem", "[{key:''}]").getInt("result"));
	}

	@Test
	public void hashStringGivesSha256Hex() throws Exception {
		JSONObject reply = callback("hashString", "['cb','hello']");
		// The SHA-256 digest of "hello" as 64 lower-case hex characters, built byte by byte with
		// %02x.
		assertEquals("2cf24dba5fb0a30e26e83b2ac5b9e29e1b161e5c1fa7425e73043362938b9824", reply.getString("data"));
		assertEquals(0, reply.getInt("result"));
	}

	@Test
	public void decryptGivesBackWhatEncryptGaveOnlyWithTheSameKey() throws Exception {
		JSONObject encrypted = callback("encrypt", "['cb',{secKey:'" + OTHER_KEY + "',secValue:'明文 text'}]");
		assertEquals(0, encrypted.getInt("result"));
		String cipherText = encrypted.getString("data");
		// encrypt answers Base64 cipher text, not the plain value.
		assertNotEquals("明文 text", cipherText);
		JSONObject decrypted = callback("decrypt", "['cb',{secKey:'" + OTHER_KEY + "',secValue:'" + cipherText + "'}]");
		assertEquals("明文 text", decrypted.getString("data"));
		assertEquals(0, decrypted.getInt("result"));
		// The same cipher text under the 16-byte KEY does not decrypt and answers result 1.
		assertEquals(1, callback("decrypt", "['cb',{secKey:'" + KEY + "',secValue:'" + cipherText + "'}]")
				.getInt("result"));
	}

	@Test
	public void emptyFieldsAndUnusableKeysAnswerResultOne() throws Exception {
		JSONObject empty = sync("setSSItem", "[{secKey:'" + KEY + "',key:'k',value:''}]");
		assertEquals(1, empty.getInt("result"));
		assertEquals("secKey和(key,value)不能为空！", empty.getString("message"));
		JSONObject emptyKey = callback("encrypt", "['cb',{secKey:'',secValue:'v'}]");
		assertEquals(1, emptyKey.getInt("result"));
		// For encrypt the empty-field message comes in data, whereas setSSItem puts it in message.
		assertEquals("secKey和secValue不能为空！", emptyKey.getString("data"));
		// 5 bytes is no AES key; "%%%" is not Base64.
		assertEquals(1, callback("encrypt", "['cb',{secKey:'MTIzNDU=',secValue:'v'}]").getInt("result"));
		assertEquals(1, sync("setSSItem", "[{secKey:'%%%',key:'k',value:'v'}]").getInt("result"));
		// "not base64!" makes Base64.decode throw IllegalArgumentException. SecurityUtil.decrypt
		// catches that as a RuntimeException and gives null, which answers result 1.
		assertEquals(1, callback("decrypt", "['cb',{secKey:'" + KEY + "',secValue:'not base64!'}]").getInt("result"));
	}
}
