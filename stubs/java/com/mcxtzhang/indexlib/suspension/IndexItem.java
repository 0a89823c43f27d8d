// Stand-in for the A-Z index library's indexed-item contract: small working replacement written from the app's calls.
package com.mcxtzhang.indexlib.suspension;

/** An item listed under the initial of its text (the pinyin initial for Chinese text). */
public interface IndexItem {
    String getIndexTarget();
}
