/*
 * Parses a string of key:value pairs separated by semicolons into a map of URL-decoded keys and
 * values. Each pair is split on its first colon only, so "a:b:c" maps a to "b:c". Blank pairs,
 * pairs without a colon, pairs with a blank key or value, and pairs that fail to decode are
 * skipped, and a repeated key keeps its last value.
 */
package com.milavan.cnuni.common_business.utils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FeatureUtil {
	public static final String SSP = ":";
	public static final String SP = ";";
	private static final String DEFAULT_CHARSET = "UTF-8";

	@NonNull
	public static Map<String, String> toMap(@NonNull String value) {
		Map<String, String> data = new HashMap<String, String>();
		if (mtopsdk.common.util.StringUtils.isBlank(value)) {
			return data;
		}
		String[] keyValuePairs = value.split(SP);

		for (String keyValuePair : keyValuePairs) {
			if (mtopsdk.common.util.StringUtils.isBlank(keyValuePair)) {
				continue;
			}
			String[] keyValue = keyValuePair.split(SSP, 2);
			if (keyValue.length != 2) {
				continue;
			}

			String key = keyValue[0];
			String val = keyValue[1];

			// Blankness is checked before decoding, so a value of "%20" passes the check and is
			// stored as a single space.
			if (mtopsdk.common.util.StringUtils.isNotBlank(key) && mtopsdk.common.util.StringUtils.isNotBlank(val)) {
				try {
					decode(data, key, val);
				} catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
				}
			}
		}
		return data;
	}

	/**
	 * Decoding happens after splitting, so encoded ';' or ':' survive inside keys and values. '+'
	 * becomes a space, and a pair with a malformed '%' escape is skipped by toMap.
	 */
	private static void decode(@NonNull Map<String, String> data, String k, String v) throws UnsupportedEncodingException {
		k = URLDecoder.decode(k, DEFAULT_CHARSET);
		v = URLDecoder.decode(v, DEFAULT_CHARSET);
		data.put(k, v);
	}
}
