// Stand-in for the PictureSelector library: small working replacement written from the app's calls.
package com.luck.picture.lib.config;

/** 选择方式常量。 */
public class PictureConfig {
    public static final int SINGLE = 1;
}
