/*
 * Defines a fixed set of protocol commands as singleton instances, each with a numeric wire code
 * and a text label, in the manner of a hand-written enum. Each constructor call registers its
 * instance in the static values table at its index. fromCode and fromName scan that table to map a
 * code or a label back to the shared instance. Index and code are equal from ECHO to
 * GET_MOVIE_SCHEDULE (0 to 14) and then differ by one, so lookups must go through the code, not
 * the position.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import java.io.Serializable;

public final class ProtocolCommand implements Serializable{
	/**
	 * Must be declared before the constants, because static initializers run in textual order;
	 * that way each constructor finds the array already allocated. Its length must equal the
	 * number of commands. A new command at index 20 would throw during class initialization, and
	 * an unfilled slot would make the lookup loops throw a NullPointerException.
	 */
	private static ProtocolCommand[] values = new ProtocolCommand[20];
	public static final ProtocolCommand ECHO                     = new ProtocolCommand(0, 0, "Echo");
	public static final ProtocolCommand GET_USER_INFO            = new ProtocolCommand(1, 1, "GetUserInfo");
	public static final ProtocolCommand REPORT_USER_LOCATION_INFO= new ProtocolCommand(2, 2, "ReportUserLocationInfo");
	public static final ProtocolCommand PAY                      = new ProtocolCommand(3, 3, "Pay");
	public static final ProtocolCommand QUERY_PAYMENT            = new ProtocolCommand(4, 4, "QueryPayment");
	public static final ProtocolCommand SEND_MSG                 = new ProtocolCommand(5, 5, "SendMsg");
	public static final ProtocolCommand RECEIVE_MSG              = new ProtocolCommand(6, 6, "ReceiveMsg");
	public static final ProtocolCommand SEND_SMS				 = new ProtocolCommand(7, 7, "SendSMS");
	public static final ProtocolCommand VERIFY_SMS				 = new ProtocolCommand(8, 8, "VerifySMS");
	public static final ProtocolCommand MODIFY_USER_INFO 		 = new ProtocolCommand(9, 9, "ModifyUserInfo");
	public static final ProtocolCommand PAY_CALL_BACK 			 = new ProtocolCommand(10, 10, "PayCallBack");
	public static final ProtocolCommand GET_SERVICE_INFO		 = new ProtocolCommand(11, 11, "GetServiceInfo");
	public static final ProtocolCommand ORDER					 = new ProtocolCommand(12, 12, "Order");
	public static final ProtocolCommand QUERY_ORDER_LIST		 = new ProtocolCommand(13, 13, "QueryOrderList");
	public static final ProtocolCommand GET_MOVIE_SCHEDULE		 = new ProtocolCommand(14, 14, "GetMovieSchedule");
	/**
	 * From here on the code is one higher than the index, so no command carries code 15.
	 */
	public static final ProtocolCommand GET_SCHEDULE_SEAT_DETAIL = new ProtocolCommand(15, 16, "GetScheduleSeatDetail");
    public static final ProtocolCommand GET_SETTINGS             = new ProtocolCommand(16, 17, "GetSettings");
	public static final ProtocolCommand GET_RESTAURANT_LIST      = new ProtocolCommand(17, 18, "GetRestaurantList");
	public static final ProtocolCommand GET_CINEMA_LIST			 = new ProtocolCommand(18, 19, "GetCinemaList");
	public static final ProtocolCommand QUICK_INPUT_TO_CALL		 = new ProtocolCommand(19, 20, "QuickInputToCall");
	private String label = new String();
	private int code;

	private ProtocolCommand(int index , int code , String label) {
		this.label = label;
		this.code = code;
		values[index] = this;
	}

	/**
	 * Does a linear scan over all 20 entries comparing getCode(); for example, fromCode(16)
	 * returns GET_SCHEDULE_SEAT_DETAIL from index 15. For an unknown code such as 15, the assert
	 * fails when assertions are enabled; otherwise null is returned.
	 */
	public static ProtocolCommand fromCode(int code) {
		for (int i = 0; i < values.length; i++) {
			if(values[i].getCode() == code) {
				return values[i];
			}
		}
		assert (false);
		return null;
	}

	/**
	 * Matches the label exactly and case-sensitively, so "GetSettings" yields GET_SETTINGS.
	 * Unknown names end the same way as unknown codes in fromCode.
	 */
	public static ProtocolCommand fromName(String name) {
		for (int i = 0; i < values.length; i++) {
			if(values[i].toString().equals(name) ) {
				return values[i];
			}
		}
		assert(false);
		return null;
	}
	
	public int getCode() {
		return code;
	}

	@Override
	public String toString(){
		return label;
	}
}
