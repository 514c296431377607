// Stands in for the map search SDK's reverse geocoding result (com.tencent.lbssearch.object.result.Geo2AddressResultObject).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

/**
 * Plain public fields for a reverse-geocoding answer: the address, a recommended form, and
 * province, city and district parts.
 */
public class Geo2AddressResultObject extends BaseObject {
	public ReverseAddressResult result;

	public static class ReverseAddressResult {
		public String address;
		public FormattedAddresses formatted_addresses;
		public AddressComponent address_component;
	}

	public static class FormattedAddresses {
		public String recommend;
	}

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
	}
}
