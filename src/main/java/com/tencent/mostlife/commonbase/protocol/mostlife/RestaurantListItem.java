/*
 * One restaurant entry in a list, as a JCE struct: seven display strings at tags 0 to 6, all
 * required, and an optional list of tag icons at tag 7 decoded through the static cache_icons
 * template.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RestaurantListItem extends JceStruct{
	/**名称**/
	public String name = "";
	/**推荐菜**/
	public String dishes = "";
	/**人均**/
	public String avgPrice = "";
	/**区域**/
	public String regions = "";
	/**距离**/
	public String distance = "";
	/**图片**/
	public String photo = "";
	/**商家详情页，前端要求拼接好完整URL返回**/
	public String h5url = "";
	/**标签图标**/
	public ArrayList<IconInfo> icons = null;

	public RestaurantListItem() {
	}
	public RestaurantListItem(String name, String dishes, String avgPrice, String regions, String distance, String photo, String h5url, ArrayList<IconInfo> icons) {
		this.name = name;
		this.dishes = dishes;
		this.avgPrice = avgPrice;
		this.regions = regions;
		this.distance = distance;
		this.photo = photo;
		this.h5url = h5url;
		this.icons = icons;
	}
	public void writeTo(JceOutputStream _os) {
		// The seven strings have no null check, unlike icons, and readFrom requires each of them,
		// so they are expected to hold a value, even an empty one, before encoding.
		_os.write(this.name, 0);
		_os.write(this.dishes, 1);
		_os.write(this.avgPrice, 2);
		_os.write(this.regions, 3);
		_os.write(this.distance, 4);
		_os.write(this.photo, 5);
		_os.write(this.h5url, 6);
		if (null != this.icons) {
			_os.write(this.icons, 7);
		}
	}
	public void readFrom(JceInputStream _is) {
		this.name = _is.readString(0, true);
		this.dishes = _is.readString(1, true);
		this.avgPrice = _is.readString(2, true);
		this.regions = _is.readString(3, true);
		this.distance = _is.readString(4, true);
		this.photo = _is.readString(5, true);
		this.h5url = _is.readString(6, true);
		this.icons = (ArrayList<IconInfo>) _is.read((Object) cache_icons, 7, false);
	}
	
	/**
	 * Prototype list with a single empty IconInfo; read uses it to know which element type to
	 * build for tag 7.
	 */
	static ArrayList<IconInfo> cache_icons;
	static {
		cache_icons = new ArrayList<IconInfo>();
		{
			IconInfo tmp_in_0 = new IconInfo();
			cache_icons.add(tmp_in_0);
		}
	}
}
