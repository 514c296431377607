package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Nine string fields. The first eight, tags 0 to 7, are written without null checks and read with
 * true. Only otherProviderPriceDesc at tag 8 is optional.
 */
public final class MovieScheduleNode extends f {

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

	/**
	 * All nine parameters are String, so the compiler cannot catch a reordered call; follow tag
	 * order.
	 */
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
	public void writeTo(e os) {
		os.a(hall, 0);
		os.a(playDate, 1);
		os.a(playTime, 2);
		os.a(endTime, 3);
		os.a(movieType, 4);
		os.a(price, 5);
		os.a(priceProvider, 6);
		os.a(priceProviderIcon, 7);
		if (otherProviderPriceDesc != null) {
			os.a(otherProviderPriceDesc, 8);
		}
	}

	@Override
	public void readFrom(d is) {
		hall = is.a(0, true);
		playDate = is.a(1, true);
		playTime = is.a(2, true);
		endTime = is.a(3, true);
		movieType = is.a(4, true);
		price = is.a(5, true);
		priceProvider = is.a(6, true);
		priceProviderIcon = is.a(7, true);
		otherProviderPriceDesc = is.a(8, false);
	}
}
