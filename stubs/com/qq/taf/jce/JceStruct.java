// Stands in for the JCE runtime's struct base, under the name the app's network code imports.
package com.qq.taf.jce;

/**
 * Base of every tagged-binary struct: a struct writes its fields with {@link JceOutputStream} and reads them back with {@link JceInputStream}.
 * The constants are the wire type codes, kept in the low four bits of each field head.
 */
public abstract class JceStruct {

	static final int INT1 = 0;
	static final int INT2 = 1;
	static final int INT4 = 2;
	static final int INT8 = 3;
	static final int FLOAT = 4;
	static final int DOUBLE = 5;
	static final int STRING1 = 6;
	static final int STRING4 = 7;
	static final int MAP = 8;
	static final int LIST = 9;
	static final int STRUCT_BEGIN = 10;
	static final int STRUCT_END = 11;
	static final int ZERO_TAG = 12;
	static final int SIMPLE_LIST = 13;

	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);
}
