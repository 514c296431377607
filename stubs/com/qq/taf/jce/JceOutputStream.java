// Stands in for the JCE runtime's output stream, under the name the app's network code imports.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

/**
 * Writes fields in the tagged binary format: each field is a head (type in the low four bits, tag in the high four,
 * or 0xF0|type and a second tag byte for tags of 15 and up) followed by the value, big-endian.
 * A null String, byte[] or struct throws NullPointerException; a null collection is written as an empty list.
 */
public class JceOutputStream {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream(128);
	private String encoding = "UTF-8";

	public JceOutputStream() {
	}

	public int setServerEncoding(String encoding) {
		this.encoding = encoding;
		return 0;
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}

	/** Writes a byte; 0 takes no payload. */
	public void write(byte v, int tag) {
		if (v == 0) {
			head(JceStruct.ZERO_TAG, tag);
		} else {
			head(JceStruct.INT1, tag);
			out.write(v);
		}
	}

	/** Writes an int in the smallest of the byte, short and int forms. */
	public void write(int v, int tag) {
		if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
			write((byte) v, tag);
		} else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
			head(JceStruct.INT2, tag);
			put(v, 2);
		} else {
			head(JceStruct.INT4, tag);
			put(v, 4);
		}
	}

	public void write(long v, int tag) {
		if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
			write((int) v, tag);
		} else {
			head(JceStruct.INT8, tag);
			put(v, 8);
		}
	}

	public void write(double v, int tag) {
		head(JceStruct.DOUBLE, tag);
		put(Double.doubleToLongBits(v), 8);
	}

	public void write(String s, int tag) {
		byte[] bytes;
		try {
			bytes = s.getBytes(encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalArgumentException(ex);
		}
		if (bytes.length <= 255) {
			head(JceStruct.STRING1, tag);
			out.write(bytes.length);
		} else {
			head(JceStruct.STRING4, tag);
			put(bytes.length, 4);
		}
		out.write(bytes, 0, bytes.length);
	}

	/** A byte[] is a simple list: its head, an INT1 head at tag 0, the length at tag 0, then the raw bytes. */
	public void write(byte[] v, int tag) {
		head(JceStruct.SIMPLE_LIST, tag);
		head(JceStruct.INT1, 0);
		write(v.length, 0);
		out.write(v, 0, v.length);
	}

	/** A nested struct sits between a STRUCT_BEGIN head at its tag and a STRUCT_END head at tag 0. */
	public void write(JceStruct v, int tag) {
		head(JceStruct.STRUCT_BEGIN, tag);
		v.writeTo(this);
		head(JceStruct.STRUCT_END, 0);
	}

	/** A list: its head, the size at tag 0, then each element at tag 0. */
	public <T> void write(Collection<T> v, int tag) {
		head(JceStruct.LIST, tag);
		write(v == null ? 0 : v.size(), 0);
		if (v != null) {
			for (T item : v) {
				any(item, 0);
			}
		}
	}

	/** A map: its head, the size at tag 0, then each key at tag 0 followed by its value at tag 1. */
	public <K, V> void write(Map<K, V> v, int tag) {
		head(JceStruct.MAP, tag);
		write(v == null ? 0 : v.size(), 0);
		if (v != null) {
			for (Map.Entry<K, V> entry : v.entrySet()) {
				any(entry.getKey(), 0);
				any(entry.getValue(), 1);
			}
		}
	}

	/** Writes a list element or map entry by its runtime type. */
	@SuppressWarnings("unchecked")
	private void any(Object v, int tag) {
		if (v instanceof String) {
			write((String) v, tag);
		} else if (v instanceof Integer) {
			write(((Integer) v).intValue(), tag);
		} else if (v instanceof Long) {
			write(((Long) v).longValue(), tag);
		} else if (v instanceof Byte) {
			write(((Byte) v).byteValue(), tag);
		} else if (v instanceof Short) {
			write(((Short) v).intValue(), tag);
		} else if (v instanceof Double) {
			write(((Double) v).doubleValue(), tag);
		} else if (v instanceof byte[]) {
			write((byte[]) v, tag);
		} else if (v instanceof JceStruct) {
			write((JceStruct) v, tag);
		} else if (v instanceof Collection) {
			write((Collection<Object>) v, tag);
		} else if (v instanceof Map) {
			write((Map<Object, Object>) v, tag);
		} else {
			throw new IllegalArgumentException("cannot write " + (v == null ? "null" : v.getClass().getName()) + " at tag " + tag);
		}
	}

	private void head(int type, int tag) {
		if (tag < 15) {
			out.write((tag << 4) | type);
		} else {
			out.write(0xF0 | type);
			out.write(tag);
		}
	}

	/** Writes the low {@code size} bytes of v, most significant first. */
	private void put(long v, int size) {
		for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
			out.write((int) (v >>> shift));
		}
	}
}
