// Stand-in for the QQ connect SDK's auth token (sign-in stand-in; the SDK can't be had here).
package com.tencent.connect.b;

public class e {
}
