// Stands in for the JCE runtime's input stream (JceInputStream), under the obfuscated name the app's structs call.
package com.qq.taf.a;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads fields written by {@link e}. Fields are looked up in ascending tag order: lower unknown tags are skipped,
 * a higher tag, a STRUCT_END or the end of the data means the field is absent. An absent required field, or a field
 * of the wrong type, throws an unchecked exception; an absent optional field gives the passed default for numbers
 * and null for strings, byte[], structs, lists and maps. Structs and list elements are read into new instances of
 * the prototype's class.
 */
public class d {

	private final ByteBuffer buf;
	private String encoding = "UTF-8";
	private int headType;
	private int headTag;

	public d(byte[] data) {
		buf = ByteBuffer.wrap(data);
	}

	public int setServerEncoding(String encoding) {
		this.encoding = encoding;
		return 0;
	}

	public String a(int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		int len;
		if (headType == f.STRING1) {
			len = buf.get() & 0xFF;
		} else if (headType == f.STRING4) {
			len = buf.getInt();
		} else {
			throw mismatch(tag);
		}
		byte[] bytes = new byte[len];
		buf.get(bytes);
		try {
			return new String(bytes, encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public byte a(byte v, int tag, boolean required) {
		return find(tag, required) ? (byte) integer(f.INT1, tag) : v;
	}

	public int a(int v, int tag, boolean required) {
		return find(tag, required) ? (int) integer(f.INT4, tag) : v;
	}

	public long a(long v, int tag, boolean required) {
		return find(tag, required) ? integer(f.INT8, tag) : v;
	}

	public double a(double v, int tag, boolean required) {
		if (!find(tag, required)) {
			return v;
		}
		switch (headType) {
		case f.ZERO_TAG:
			return 0;
		case f.FLOAT:
			return buf.getFloat();
		case f.DOUBLE:
			return buf.getDouble();
		default:
			throw mismatch(tag);
		}
	}

	/** Accepts the simple-list form and a list of single bytes. */
	public byte[] a(byte[] proto, int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		if (headType == f.SIMPLE_LIST) {
			readHead();
			if (headType != f.INT1) {
				throw mismatch(tag);
			}
			byte[] bytes = new byte[a(0, 0, true)];
			buf.get(bytes);
			return bytes;
		}
		if (headType == f.LIST) {
			byte[] bytes = new byte[a(0, 0, true)];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = a((byte) 0, 0, true);
			}
			return bytes;
		}
		throw mismatch(tag);
	}

	public f a(f proto, int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		if (headType != f.STRUCT_BEGIN) {
			throw mismatch(tag);
		}
		f struct;
		try {
			struct = proto.getClass().newInstance();
		} catch (Exception ex) {
			throw new IllegalStateException("cannot create " + proto.getClass().getName(), ex);
		}
		struct.readFrom(this);
		skipToStructEnd();
		return struct;
	}

	/**
	 * Reads a value shaped like the prototype. A list prototype holds one element that serves as the prototype of
	 * every element read; a map prototype holds one entry that serves as the key and value prototypes.
	 */
	public Object a(Object proto, int tag, boolean required) {
		if (proto instanceof List) {
			if (!find(tag, required)) {
				return null;
			}
			if (headType != f.LIST) {
				throw mismatch(tag);
			}
			int size = a(0, 0, true);
			ArrayList<Object> list = new ArrayList<Object>(size);
			for (int i = 0; i < size; i++) {
				list.add(a(((List<?>) proto).get(0), 0, true));
			}
			return list;
		}
		if (proto instanceof Map) {
			if (!find(tag, required)) {
				return null;
			}
			if (headType != f.MAP) {
				throw mismatch(tag);
			}
			int size = a(0, 0, true);
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			for (int i = 0; i < size; i++) {
				Map.Entry<?, ?> entry = ((Map<?, ?>) proto).entrySet().iterator().next();
				Object key = a(entry.getKey(), 0, true);
				map.put(key, a(entry.getValue(), 1, true));
			}
			return map;
		}
		if (proto instanceof String) {
			return a(tag, required);
		}
		if (proto instanceof Integer) {
			return a(((Integer) proto).intValue(), tag, required);
		}
		if (proto instanceof Long) {
			return a(((Long) proto).longValue(), tag, required);
		}
		if (proto instanceof Byte) {
			return a(((Byte) proto).byteValue(), tag, required);
		}
		if (proto instanceof Short) {
			return (short) a(((Short) proto).intValue(), tag, required);
		}
		if (proto instanceof Double) {
			return a(((Double) proto).doubleValue(), tag, required);
		}
		if (proto instanceof byte[]) {
			return a((byte[]) proto, tag, required);
		}
		if (proto instanceof f) {
			return a((f) proto, tag, required);
		}
		throw new IllegalArgumentException("cannot read " + (proto == null ? "null" : proto.getClass().getName()) + " at tag " + tag);
	}

	/** Reads an integer of any width up to {@code widest}. */
	private long integer(int widest, int tag) {
		switch (headType) {
		case f.ZERO_TAG:
			return 0;
		case f.INT1:
			return buf.get();
		case f.INT2:
			if (widest >= f.INT2) {
				return buf.getShort();
			}
			break;
		case f.INT4:
			if (widest >= f.INT4) {
				return buf.getInt();
			}
			break;
		case f.INT8:
			if (widest >= f.INT8) {
				return buf.getLong();
			}
			break;
		}
		throw mismatch(tag);
	}

	/** Leaves the stream just after the head of the wanted field and returns true, or returns false when it is absent. */
	private boolean find(int tag, boolean required) {
		if (skipToTag(tag)) {
			return true;
		}
		if (required) {
			throw new IllegalStateException("required field " + tag + " is missing");
		}
		return false;
	}

	private boolean skipToTag(int tag) {
		try {
			while (buf.hasRemaining()) {
				int start = buf.position();
				readHead();
				if (headType == f.STRUCT_END || headTag > tag) {
					buf.position(start);
					return false;
				}
				if (headTag == tag) {
					return true;
				}
				skipField(headType);
			}
		} catch (BufferUnderflowException ex) {
			// the data ended inside a field that was being skipped: the wanted field is not there
		}
		return false;
	}

	private void skipToStructEnd() {
		int type;
		do {
			readHead();
			type = headType;
			skipField(type);
		} while (type != f.STRUCT_END);
	}

	private void skipField(int type) {
		switch (type) {
		case f.INT1:
			skip(1);
			break;
		case f.INT2:
			skip(2);
			break;
		case f.INT4:
		case f.FLOAT:
			skip(4);
			break;
		case f.INT8:
		case f.DOUBLE:
			skip(8);
			break;
		case f.STRING1:
			skip(buf.get() & 0xFF);
			break;
		case f.STRING4:
			skip(buf.getInt());
			break;
		case f.MAP:
			skipFields(a(0, 0, true) * 2);
			break;
		case f.LIST:
			skipFields(a(0, 0, true));
			break;
		case f.SIMPLE_LIST:
			readHead();
			skip(a(0, 0, true));
			break;
		case f.STRUCT_BEGIN:
			skipToStructEnd();
			break;
		case f.STRUCT_END:
		case f.ZERO_TAG:
			break;
		default:
			throw new IllegalStateException("unknown field type " + type);
		}
	}

	private void skipFields(int count) {
		for (int i = 0; i < count; i++) {
			readHead();
			skipField(headType);
		}
	}

	private void skip(int count) {
		buf.position(buf.position() + count);
	}

	private void readHead() {
		int first = buf.get() & 0xFF;
		headType = first & 0x0F;
		headTag = first >> 4;
		if (headTag == 15) {
			headTag = buf.get() & 0xFF;
		}
	}

	private RuntimeException mismatch(int tag) {
		return new IllegalStateException("field " + tag + " has unexpected type " + headType);
	}
}
