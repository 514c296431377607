// Stands in for the app's server: its JSON reading and writing (objects are maps, arrays are lists,
// numbers are Long or Double), and the loading of the data files beside it.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Json {

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Reads a data file from the class path, e.g. "settings.json" for /backend/settings.json. */
	public static Object load(String name) {
		return parse(new String(resource(name), StandardCharsets.UTF_8));
	}

	/** The bytes of a file beside the backend on the class path. */
	static byte[] resource(String name) {
		try (InputStream in = Json.class.getResourceAsStream("/backend/" + name)) {
			if (in == null) {
				throw new IllegalStateException("missing /backend/" + name);
			}
			return in.readAllBytes();
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public static Object parse(String text) {
		Json p = new Json(text);
		Object v = p.value();
		p.space();
		if (p.i != text.length()) {
			throw p.error();
		}
		return v;
	}

	/** Sets the public fields of a struct named like the object's keys (String, int, long, double fields). */
	public static <T> T fill(T target, Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			try {
				Field field = target.getClass().getField((String) entry.getKey());
				Object v = entry.getValue();
				Class<?> type = field.getType();
				if (type == int.class) {
					field.setInt(target, ((Number) v).intValue());
				} else if (type == long.class) {
					field.setLong(target, ((Number) v).longValue());
				} else if (type == double.class) {
					field.setDouble(target, ((Number) v).doubleValue());
				} else {
					field.set(target, v);
				}
			} catch (ReflectiveOperationException ex) {
				throw new IllegalArgumentException("cannot set " + entry.getKey() + " on " + target.getClass().getName(), ex);
			}
		}
		return target;
	}

	public static String write(Object v) {
		StringBuilder out = new StringBuilder();
		write(v, out);
		return out.toString();
	}

	private static void write(Object v, StringBuilder out) {
		if (v instanceof Map) {
			out.append('{');
			String sep = "";
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) v).entrySet()) {
				out.append(sep);
				write(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
				sep = ",";
			}
			out.append('}');
		} else if (v instanceof List) {
			out.append('[');
			String sep = "";
			for (Object item : (List<?>) v) {
				out.append(sep);
				write(item, out);
				sep = ",";
			}
			out.append(']');
		} else if (v instanceof String) {
			out.append('"');
			for (char c : ((String) v).toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		} else {
			out.append(v);
		}
	}

	private Object value() {
		space();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			i++;
			space();
			if (s.charAt(i) == '}') {
				i++;
				return map;
			}
			do {
				space();
				String key = string();
				space();
				expect(':');
				map.put(key, value());
				space();
			} while (s.charAt(i++) == ',');
			if (s.charAt(i - 1) != '}') {
				throw error();
			}
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			i++;
			space();
			if (s.charAt(i) == ']') {
				i++;
				return list;
			}
			do {
				list.add(value());
				space();
			} while (s.charAt(i++) == ',');
			if (s.charAt(i - 1) != ']') {
				throw error();
			}
			return list;
		}
		if (c == '"') {
			return string();
		}
		if (s.startsWith("true", i)) {
			i += 4;
			return Boolean.TRUE;
		}
		if (s.startsWith("false", i)) {
			i += 5;
			return Boolean.FALSE;
		}
		if (s.startsWith("null", i)) {
			i += 4;
			return null;
		}
		int start = i;
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		String num = s.substring(start, i);
		if (num.isEmpty()) {
			throw error();
		}
		if (num.matches("-?\\d+")) {
			return Long.parseLong(num);
		}
		return Double.parseDouble(num);
	}

	private String string() {
		expect('"');
		StringBuilder out = new StringBuilder();
		char c;
		while ((c = s.charAt(i++)) != '"') {
			if (c == '\\') {
				c = s.charAt(i++);
				switch (c) {
				case 'n': out.append('\n'); break;
				case 't': out.append('\t'); break;
				case 'r': out.append('\r'); break;
				case 'b': out.append('\b'); break;
				case 'f': out.append('\f'); break;
				case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: out.append(c);
				}
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private void expect(char c) {
		if (s.charAt(i) != c) {
			throw error();
		}
		i++;
	}

	private void space() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("bad JSON at " + i);
	}
}
