// Stand-in for the X5 web SDK's ConsoleMessage (the SDK can't be had here).
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
	String message();
}
