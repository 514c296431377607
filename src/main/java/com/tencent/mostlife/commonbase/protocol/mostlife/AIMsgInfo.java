/*
 * Carries an AI message's scene, mode and KeyValue element list, which writeTo puts out as JCE
 * tags 0 to 2 and readFrom restores, with scene and mode required and the element list optional
 * and skipped on write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * AI信息结构体
 */
public final class AIMsgInfo extends JceStruct
{
	/**
	 * 聊天场景
	 */
	public int scene = 0;
	public int mode = 0;
	public ArrayList<KeyValue> elements = null;
	
	public AIMsgInfo()
	{
	}
	
	public AIMsgInfo(int scene, int mode, ArrayList<KeyValue> elements)
	{
		this.scene = scene;
		this.mode = mode;
		this.elements = elements;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(scene, 0);
		_os.write(mode, 1);
		if (null != elements)
		{
			_os.write(elements, 2);
		}
	}
	
	/**
	 * Static one-element list passed to read as the template for tag 2, its single default
	 * KeyValue showing the element type; it is shared by every instance.
	 */
	static ArrayList<KeyValue> cache_elements = new ArrayList<KeyValue>();
	static
	{
		KeyValue tmp1 = new KeyValue();
		cache_elements.add(tmp1);
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.scene = _is.read(this.scene, 0, true);
		this.mode = _is.read(this.mode, 1, true);
		this.elements = (ArrayList<KeyValue>) _is.read((Object) cache_elements, 2, false);
	}
}
