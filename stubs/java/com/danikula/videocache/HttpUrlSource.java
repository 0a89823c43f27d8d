// Stand-in for the AndroidVideoCache library: small working replacement written from the app's calls.
package com.danikula.videocache;

/** 网络来源；应用只把它用作一个未使用字段的类型。 */
public class HttpUrlSource {
}
