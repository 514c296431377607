// Stands in for the map search SDK's result base class (com.tencent.lbssearch.httpresponse.BaseObject).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
	public int status;
	public String message;
}
