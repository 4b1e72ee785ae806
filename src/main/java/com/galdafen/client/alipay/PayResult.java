/*
 * Parses the string returned by a payment task into its resultStatus and result values; the
 * constructor runs getValue once per key and the getters only return what it stored. getValue
 * finds where a key's segment starts and uses isSegmentStart to tell a real segment boundary from
 * a "};" that sits inside a value.
 */
package com.galdafen.client.alipay;

/**
 * 支付宝 PayTask.pay 返回结果的解析，格式为 resultStatus={...};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	/**
	 * A null rawResult leaves both fields null.
	 */
	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * 取 key={value} 中的 value，值里可以含有 ';' 和 '}'
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = -1;
		int from = 0;
		while (from <= raw.length()) {
			int i = raw.indexOf(prefix, from);
			if (i == -1) {
				return null;
			}
			// 必须是一段的开头，避免把 "result" 匹配进 "resultStatus" 之类的值里
			if (i == 0 || raw.charAt(i - 1) == ';') {
				start = i + prefix.length();
				break;
			}
			from = i + 1;
		}
		if (start == -1) {
			return null;
		}
		// Example: for result={a};b} the only "};" is followed by "b}", which has no "={", so the
		// search falls back to the last '}' and the value is "a};b".
		int end = raw.indexOf("};", start);
		while (end != -1 && !isSegmentStart(raw, end + 2)) {
			end = raw.indexOf("};", end + 1);
		}
		if (end == -1) {
			end = raw.lastIndexOf('}');
			if (end < start) {
				return null;
			}
		}
		return raw.substring(start, end);
	}

	/** pos 处是否为下一段 key={ 的开头 */
	private static boolean isSegmentStart(String raw, int pos) {
		int eq = raw.indexOf("={", pos);
		if (eq == -1) {
			return false;
		}
		for (int i = pos; i < eq; i++) {
			char c = raw.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return false;
			}
		}
		// eq > pos rejects an empty name, so "};={" does not count as a boundary.
		return eq > pos;
	}

	/**
	 * @return the resultStatus
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
}
