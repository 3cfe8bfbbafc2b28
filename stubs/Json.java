/*
 * Stand-in helper: a small JSON reader and writer for the REST stand-ins (JDK only). Objects read
 * as LinkedHashMap, arrays as ArrayList, numbers as BigDecimal.
 */
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses by recursive descent over one text and a shared cursor, pos: parse makes an instance and
 * calls value, which skips whitespace and branches on the next character into objects, arrays,
 * strings, the three literals, or a run of sign, digit, dot and exponent characters given to
 * BigDecimal. parse then fails if any text remains. write renders maps, lists, null, booleans and
 * numbers, and quotes anything else by its toString.
 */
final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.space();
		if (json.pos != text.length()) {
			throw new IllegalArgumentException("trailing text at " + json.pos);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> parseObject(String text) {
		Object value = parse(text);
		if (!(value instanceof Map)) {
			throw new IllegalArgumentException("not a JSON object");
		}
		return (Map<String, Object>) value;
	}

	private void space() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private Object value() {
		space();
		if (pos >= text.length()) {
			throw new IllegalArgumentException("unexpected end");
		}
		char c = text.charAt(pos);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			pos++;
			space();
			if (text.charAt(pos) == '}') {
				pos++;
				return map;
			}
			while (true) {
				space();
				String key = string();
				space();
				expect(':');
				map.put(key, value());
				space();
				if (text.charAt(pos) == ',') {
					pos++;
				} else {
					expect('}');
					return map;
				}
			}
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			pos++;
			space();
			if (text.charAt(pos) == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(value());
				space();
				if (text.charAt(pos) == ',') {
					pos++;
				} else {
					expect(']');
					return list;
				}
			}
		}
		if (c == '"') {
			return string();
		}
		for (String word : new String[] { "true", "false", "null" }) {
			if (text.startsWith(word, pos)) {
				pos += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		return new BigDecimal(text.substring(start, pos));
	}

	private void expect(char c) {
		if (pos >= text.length() || text.charAt(pos) != c) {
			throw new IllegalArgumentException("expected " + c + " at " + pos);
		}
		pos++;
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (text.charAt(pos) != '"') {
			char c = text.charAt(pos++);
			if (c == '\\') {
				char e = text.charAt(pos++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
		pos++;
		return sb.toString();
	}

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value == null || value instanceof Boolean || value instanceof Number) {
			sb.append(value);
		} else if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) sb.append(',');
				first = false;
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) value) {
				if (!first) sb.append(',');
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : value.toString().toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
	}

	/** The value at a path of keys through nested objects, or null. */
	static Object at(Map<String, Object> map, String... keys) {
		Object value = map;
		for (String key : keys) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/** The names of the fields missing from the object, comma-separated, or null when none is. */
	static String missingFields(Map<String, Object> object, String... fields) {
		StringBuilder result = new StringBuilder();
		for (String field : fields) {
			if (missing(object.get(field))) {
				result.append(result.length() > 0 ? ", " : "").append(field);
			}
		}
		return result.length() > 0 ? result.toString() : null;
	}

	/** True when the value is null, blank text or an empty list. */
	static boolean missing(Object value) {
		return value == null || (value instanceof String && ((String) value).isBlank())
				|| (value instanceof List && ((List<?>) value).isEmpty());
	}
}
