// Stands in for the JCE runtime's input stream, under the name the app's network code imports.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads fields written by {@link JceOutputStream}. Fields are looked up in ascending tag order: lower unknown tags are skipped,
 * a higher tag, a STRUCT_END or the end of the data means the field is absent. An absent required field, or a field
 * of the wrong type, throws an unchecked exception; an absent optional field gives the passed default for numbers
 * and null for strings, byte[], structs, lists and maps. Structs and list elements are read into new instances of
 * the prototype's class.
 */
public class JceInputStream {

	private final ByteBuffer buf;
	private String encoding = "UTF-8";
	private int headType;
	private int headTag;

	public JceInputStream(byte[] data) {
		buf = ByteBuffer.wrap(data);
	}

	public int setServerEncoding(String encoding) {
		this.encoding = encoding;
		return 0;
	}

	public String readString(int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		int len;
		if (headType == JceStruct.STRING1) {
			len = buf.get() & 0xFF;
		} else if (headType == JceStruct.STRING4) {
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

	public byte read(byte v, int tag, boolean required) {
		return find(tag, required) ? (byte) integer(JceStruct.INT1, tag) : v;
	}

	public int read(int v, int tag, boolean required) {
		return find(tag, required) ? (int) integer(JceStruct.INT4, tag) : v;
	}

	public long read(long v, int tag, boolean required) {
		return find(tag, required) ? integer(JceStruct.INT8, tag) : v;
	}

	public double read(double v, int tag, boolean required) {
		if (!find(tag, required)) {
			return v;
		}
		switch (headType) {
		case JceStruct.ZERO_TAG:
			return 0;
		case JceStruct.FLOAT:
			return buf.getFloat();
		case JceStruct.DOUBLE:
			return buf.getDouble();
		default:
			throw mismatch(tag);
		}
	}

	/** Accepts the simple-list form and a list of single bytes. */
	public byte[] read(byte[] proto, int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		if (headType == JceStruct.SIMPLE_LIST) {
			readHead();
			if (headType != JceStruct.INT1) {
				throw mismatch(tag);
			}
			byte[] bytes = new byte[read(0, 0, true)];
			buf.get(bytes);
			return bytes;
		}
		if (headType == JceStruct.LIST) {
			byte[] bytes = new byte[read(0, 0, true)];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = read((byte) 0, 0, true);
			}
			return bytes;
		}
		throw mismatch(tag);
	}

	public JceStruct read(JceStruct proto, int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		if (headType != JceStruct.STRUCT_BEGIN) {
			throw mismatch(tag);
		}
		JceStruct struct;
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
	public Object read(Object proto, int tag, boolean required) {
		if (proto instanceof List) {
			if (!find(tag, required)) {
				return null;
			}
			if (headType != JceStruct.LIST) {
				throw mismatch(tag);
			}
			int size = read(0, 0, true);
			ArrayList<Object> list = new ArrayList<Object>(size);
			for (int i = 0; i < size; i++) {
				list.add(read(((List<?>) proto).get(0), 0, true));
			}
			return list;
		}
		if (proto instanceof Map) {
			if (!find(tag, required)) {
				return null;
			}
			if (headType != JceStruct.MAP) {
				throw mismatch(tag);
			}
			int size = read(0, 0, true);
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			for (int i = 0; i < size; i++) {
				Map.Entry<?, ?> entry = ((Map<?, ?>) proto).entrySet().iterator().next();
				Object key = read(entry.getKey(), 0, true);
				map.put(key, read(entry.getValue(), 1, true));
			}
			return map;
		}
		if (proto instanceof String) {
			return readString(tag, required);
		}
		if (proto instanceof Integer) {
			return read(((Integer) proto).intValue(), tag, required);
		}
		if (proto instanceof Long) {
			return read(((Long) proto).longValue(), tag, required);
		}
		if (proto instanceof Byte) {
			return read(((Byte) proto).byteValue(), tag, required);
		}
		if (proto instanceof Short) {
			return (short) read(((Short) proto).intValue(), tag, required);
		}
		if (proto instanceof Double) {
			return read(((Double) proto).doubleValue(), tag, required);
		}
		if (proto instanceof byte[]) {
			return read((byte[]) proto, tag, required);
		}
		if (proto instanceof JceStruct) {
			return read((JceStruct) proto, tag, required);
		}
		throw new IllegalArgumentException("cannot read " + (proto == null ? "null" : proto.getClass().getName()) + " at tag " + tag);
	}

	/** Reads an integer of any width up to {@code widest}. */
	private long integer(int widest, int tag) {
		switch (headType) {
		case JceStruct.ZERO_TAG:
			return 0;
		case JceStruct.INT1:
			return buf.get();
		case JceStruct.INT2:
			if (widest >= JceStruct.INT2) {
				return buf.getShort();
			}
			break;
		case JceStruct.INT4:
			if (widest >= JceStruct.INT4) {
				return buf.getInt();
			}
			break;
		case JceStruct.INT8:
			if (widest >= JceStruct.INT8) {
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
				if (headType == JceStruct.STRUCT_END || headTag > tag) {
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
		} while (type != JceStruct.STRUCT_END);
	}

	private void skipField(int type) {
		switch (type) {
		case JceStruct.INT1:
			skip(1);
			break;
		case JceStruct.INT2:
			skip(2);
			break;
		case JceStruct.INT4:
		case JceStruct.FLOAT:
			skip(4);
			break;
		case JceStruct.INT8:
		case JceStruct.DOUBLE:
			skip(8);
			break;
		case JceStruct.STRING1:
			skip(buf.get() & 0xFF);
			break;
		case JceStruct.STRING4:
			skip(buf.getInt());
			break;
		case JceStruct.MAP:
			skipFields(read(0, 0, true) * 2);
			break;
		case JceStruct.LIST:
			skipFields(read(0, 0, true));
			break;
		case JceStruct.SIMPLE_LIST:
			readHead();
			skip(read(0, 0, true));
			break;
		case JceStruct.STRUCT_BEGIN:
			skipToStructEnd();
			break;
		case JceStruct.STRUCT_END:
		case JceStruct.ZERO_TAG:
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
