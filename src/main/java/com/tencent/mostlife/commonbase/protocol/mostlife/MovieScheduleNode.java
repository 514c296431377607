/*
 * One showing in a cinema schedule, encoded entirely as string tags: hall, date, start and end
 * times, format, price and price provider with its icon are required tags 0 to 7. The note on
 * other providers' prices at tag 8 is the only optional field. Times and prices stay as strings,
 * so no parsing or arithmetic happens here.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MovieScheduleNode extends JceStruct {

	public String hall = "";
	public String playDate = "";
	public String playTime = "";
	public String endTime = "";
	public String movieType = "";
	public String price = "";
	public String priceProvider = "";
	public String priceProviderIcon = "";
	public String otherProviderPriceDesc = "";

	public MovieScheduleNode() {
	}

	public MovieScheduleNode(String hall, String playDate, String playTime, String endTime, String movieType, String price, String priceProvider, String priceProviderIcon, String otherProviderPriceDesc) {
		this.hall = hall;
		this.playDate = playDate;
		this.playTime = playTime;
		this.endTime = endTime;
		this.movieType = movieType;
		this.price = price;
		this.priceProvider = priceProvider;
		this.priceProviderIcon = priceProviderIcon;
		this.otherProviderPriceDesc = otherProviderPriceDesc;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(hall, 0);
		os.write(playDate, 1);
		os.write(playTime, 2);
		os.write(endTime, 3);
		os.write(movieType, 4);
		os.write(price, 5);
		os.write(priceProvider, 6);
		os.write(priceProviderIcon, 7);
		// Only tag 8 is guarded against null, matching readFrom, where it is the sole field read
		// with required set to false.
		if (otherProviderPriceDesc != null) {
			os.write(otherProviderPriceDesc, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		hall = is.readString(0, true);
		playDate = is.readString(1, true);
		playTime = is.readString(2, true);
		endTime = is.readString(3, true);
		movieType = is.readString(4, true);
		price = is.readString(5, true);
		priceProvider = is.readString(6, true);
		priceProviderIcon = is.readString(7, true);
		otherProviderPriceDesc = is.readString(8, false);
	}
}
