package com.baidu.dic.client;

/**
 * Holds the app's custom permission name for code that checks or requests it by string.
 */
public final class Manifest {
    public static final class permission {
        public static final String SHARE = "com.baidu.permission.SHARE";
    }
}
