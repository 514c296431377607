// Stands in for the location SDK's listener (com.tencent.a.a.c, obfuscated TencentLocationListener):
// a(location, error, reason) reports a fix, a(name, status, desc) a provider status.
package com.tencent.a.a;

public interface c {
	void a(b location, int error, String reason);

	void a(String name, int status, String desc);
}
