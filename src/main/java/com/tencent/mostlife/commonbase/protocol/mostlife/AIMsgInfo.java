package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

/**
 * AI信息结构体
 */
public final class AIMsgInfo extends f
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

	/**
	 * Numbers 0 to 2 here match readFrom field for field. elements is left out when null.
	 */
	public void writeTo(e _os)
	{
		_os.a(scene, 0);
		_os.a(mode, 1);
		if (null != elements)
		{
			_os.a(elements, 2);
		}
	}
	
	/**
	 * Shared by every instance, built once at class load, and holding a single default KeyValue.
	 */
	static ArrayList<KeyValue> cache_elements = new ArrayList<KeyValue>();
	static
	{
		KeyValue tmp1 = new KeyValue();
		cache_elements.add(tmp1);
	}
	
	public void readFrom(d _is)
	{
		this.scene = _is.a(this.scene, 0, true);
		this.mode = _is.a(this.mode, 1, true);
		this.elements = (ArrayList<KeyValue>) _is.a((Object) cache_elements, 2, false);
	}
}
