/*
 * Exposes webview-callable methods that encrypt, decrypt, hash, store and remove strings, each
 * reporting result 0 on success or 1 on failure, plus a data field and sometimes a message. The
 * three item methods return their reply directly as a wrapped JS value. The hash, encrypt and
 * decrypt methods instead send their reply through a callback whose ID is the first array element.
 * Stored items live in the PDR bundle data: setSSItem stores text encrypted with a key decoded
 * from secKey, and getSSItem reads that text back and decrypts it with the key decoded from the
 * secKey it is given.
 */
package com.melvera.app.cwp.security;

import com.melvera.app.cwp.utils.SecurityUtil;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.adapter.util.PlatformUtil;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityFeatureImpl extends StandardFeature {

	/**
	 * Reads secKey, key and value from the first array object, and requires all three to be
	 * non-empty. It encrypts value with the decoded secKey and stores the resulting text under
	 * key.
	 */
	public String setSSItem(IWebview pWebview, JSONArray array) {
		JSONObject retJSONObj = null;
		try {
			JSONObject newObject = array.optJSONObject(0);
			String securityKey = newObject.optString("secKey");
			String itemKey = newObject.optString("key");
			String itemValue = newObject.optString("value");
			retJSONObj = new JSONObject();

			if (securityKey == null || "".equals(securityKey) || itemKey == null
					|| "".equals(itemKey) || itemValue == null || "".equals(itemValue)) {
				retJSONObj.putOpt("data", "");
				retJSONObj.putOpt("message", "secKey和(key,value)不能为空！");
				retJSONObj.putOpt("result", 1);
			} else {
				// 1.获取密钥
				byte[] key = SecurityUtil.decode(securityKey);
				// 2.加密数据
				String ret = SecurityUtil.encrypt(itemValue, key);
				if (ret == null) {
					retJSONObj.putOpt("data", "");
					retJSONObj.putOpt("message", "加密数据失败！");
					retJSONObj.putOpt("result", 1);
				} else {
					retJSONObj.putOpt("message", "加密存储成功！");
					retJSONObj.putOpt("data", "");
					// 3.存储数据
					PlatformUtil.setBundleData(BaseInfo.PDR, itemKey, ret);
					retJSONObj.putOpt("result", 0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A missing field reads as "", so it gets the empty-field reply.
		return JSUtil.wrapJsVar(retJSONObj);
	}

	/**
	 * Reads the stored text for key and decrypts it with the key decoded from secKey; a null from
	 * decrypt becomes result 1 with empty data.
	 */
	public String getSSItem(final IWebview pWebview, JSONArray array) {
		JSONObject retJSONObj = null;
		try {
			JSONObject newObject = array.optJSONObject(0);
			String securityKey = newObject.optString("secKey");
			String itemKey = newObject.optString("key");
			retJSONObj = new JSONObject();
			if (securityKey == null || "".equals(securityKey) || itemKey == null
					|| "".equals(itemKey)) {
				retJSONObj.putOpt("message", "secKey和key不能为空！");
				retJSONObj.putOpt("data", "");
				retJSONObj.putOpt("result", 1);
			} else {
				String securityValue = PlatformUtil.getBundleData(BaseInfo.PDR,
						itemKey);
				// 1.获取密钥
				byte[] key = SecurityUtil.decode(securityKey);
				// 2.解密数据
				String ret = SecurityUtil.decrypt(securityValue, key);
				if (ret == null) {
					retJSONObj.putOpt("data", "");
					retJSONObj.putOpt("message", "解密存储数据时出错！");
					retJSONObj.putOpt("result", 1);
				} else {
					retJSONObj.putOpt("data", ret);
					retJSONObj.putOpt("message", "获取加密数据成功！");
					retJSONObj.putOpt("result", 0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JSUtil.wrapJsVar(retJSONObj);
	}

	/**
	 * Needs only key and no secKey, because nothing is decrypted; it deletes the entry from the
	 * PDR bundle data.
	 */
	public String removeSSItem(IWebview pWebview,JSONArray array) {
		JSONObject retJSONObj = new JSONObject();
		JSONObject newObject = array.optJSONObject(0);
		try {
			String itemKey = newObject.optString("key");
			if (itemKey == null || "".equals(itemKey)) {
				retJSONObj.putOpt("message", "key不能为空！");
				retJSONObj.putOpt("data", "");
				retJSONObj.putOpt("result", 1);
			} else {
				PlatformUtil.removeBundleData(BaseInfo.PDR, itemKey);
				retJSONObj.putOpt("message", "删除值成功！");
				retJSONObj.putOpt("data", "");
				retJSONObj.putOpt("result", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing key field reads as "", so it gets the empty-key reply.
		return JSUtil.wrapJsVar(retJSONObj);
	}

	public void hashString(final IWebview pWebview, JSONArray array) {
		JSONObject retJSONObj = null;
		// Index 0 carries the callback ID and index 1 the input; a missing input comes back from
		// optString as an empty string and is still passed to hashString.
		final String CallBackID = array.optString(0);
		try {
			String inValue = array.optString(1);
			String ret = SecurityUtil.hashString(inValue);
			retJSONObj = new JSONObject();
			if (ret == null) {
				retJSONObj.putOpt("data", "");
				retJSONObj.putOpt("result", 1);
			} else {
				retJSONObj.putOpt("data", ret);
				retJSONObj.putOpt("result", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback status is always JSUtil.OK, so callers must read the result field to tell
		// success from failure.
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj, JSUtil.OK, false);

	}

	/**
	 * Returns the encrypted text in data without storing it; unlike setSSItem, the empty-field
	 * error text goes into data rather than a message field.
	 */
	public void encrypt(final IWebview pWebview, JSONArray array) {
		JSONObject retJSONObj = null;
		final String CallBackID = array.optString(0);
		try {
			JSONObject newObject = array.optJSONObject(1);
			String securityKey = newObject.optString("secKey");
			String securityValue = newObject.optString("secValue");
			retJSONObj = new JSONObject();
			if (securityKey == null || "".equals(securityKey) || securityValue == null
					|| "".equals(securityValue)) {
				retJSONObj.putOpt("data", "secKey和secValue不能为空！");
				retJSONObj.putOpt("result", 1);
			} else {
				byte[] key = SecurityUtil.decode(securityKey);
				String ret = SecurityUtil.encrypt(securityValue, key);
				if (ret == null) {
					retJSONObj.putOpt("data", "");
					retJSONObj.putOpt("result", 1);
				} else {
					retJSONObj.putOpt("data", ret);
					retJSONObj.putOpt("result", 0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj, JSUtil.OK, false);
	}

	/**
	 * Mirrors encrypt with the same argument layout, passing secValue to decrypt and returning the
	 * plain text in data.
	 */
	public void decrypt(final IWebview pWebview, JSONArray array) {
		JSONObject retJSONObj = null;
		final String CallBackID = array.optString(0);
		try {
			JSONObject newObject = array.optJSONObject(1);
			String securityKey = newObject.optString("secKey");
			String securityValue = newObject.optString("secValue");
			retJSONObj = new JSONObject();
			if (securityKey == null || "".equals(securityKey) || securityValue == null
					|| "".equals(securityValue)) {
				retJSONObj.putOpt("data", "secKey和secValue不能为空！");
				retJSONObj.putOpt("result", 1);
			} else {
				byte[] key = SecurityUtil.decode(securityKey);
				String ret = SecurityUtil.decrypt(securityValue, key);
				if (ret == null) {
					retJSONObj.putOpt("data", "");
					retJSONObj.putOpt("result", 1);
				} else {
					retJSONObj.putOpt("data", ret);
					retJSONObj.putOpt("result", 0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj, JSUtil.OK, false);
	}

}
