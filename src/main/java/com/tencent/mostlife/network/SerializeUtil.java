/*
 * Converts JCE structs to and from UTF-8 encoded byte arrays, with null standing for absent data
 * in both directions.
 */
package com.tencent.mostlife.network;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class SerializeUtil {

    /**
     * 
     * 从二进制中解包数据
     * 
     * @param data 二进制数据
     * @param clazz 类的类型
     * @return clazz类型的实例；如果data为null，或者字节流中不包含有效的数据时，将返回null
     */
    public static JceStruct deserialize(byte[] data, Class<? extends JceStruct> clazz) {
    	JceStruct struct;

        if (data == null) {
            struct = null;
        } else {
            try {
                JceInputStream ds = new JceInputStream(data);
                ds.setServerEncoding("UTF-8");
                // Any failure, whether in instantiating the class or reading the bytes, is caught
                // below and turns into a null return.
                struct = clazz.newInstance();
                struct.readFrom(ds);
            } catch (Throwable e) {
                struct = null;
            }
        }
        return struct;
    }

	/**
	 * Unlike ProtocolHelper.serialize, this does not catch errors from writeTo, so they reach the
	 * caller.
	 */
	public static byte[] serialize(JceStruct object) {
		byte[] result = null;

		if (object == null) {
			result = null;
		} else {
			JceOutputStream es = new JceOutputStream();
	        es.setServerEncoding("UTF-8");
			object.writeTo(es);
	        result = es.toByteArray();
		}

		return result;
	}
}
