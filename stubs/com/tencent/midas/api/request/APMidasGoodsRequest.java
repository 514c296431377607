// Stands in for the Midas billing SDK's goods request (com.tencent.midas.api.request.APMidasGoodsRequest).
package com.tencent.midas.api.request;

/**
 * Plain public request fields; mpInfo starts non-null, so payChannel can be set directly.
 */
public class APMidasGoodsRequest {
	public String zoneId;
	public String offerId;
	public String sessionId;
	public String openId;
	public String openKey;
	public String sessionType;
	public String pf;
	public String pfKey;
	public String goodsTokenUrl;
	public boolean isCanChange;
	public int tokenType;
	public MPInfo mpInfo = new MPInfo();

	public static class MPInfo {
		public String payChannel;
	}
}
