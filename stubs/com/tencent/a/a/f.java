// Stands in for the location SDK's request (com.tencent.a.a.f, obfuscated TencentLocationRequest): a() creates one,
// a(int) sets the request level, a(long) the interval; the fixed-position device of d ignores both.
package com.tencent.a.a;

public class f {
	public static f a() {
		return new f();
	}

	public f a(int level) {
		return this;
	}

	public f a(long interval) {
		return this;
	}
}
