package com.baidu.dic.client;

/**
 * Raw resource IDs, type byte 0x05. Read them with Resources.openRawResource or hand them to an
 * API that takes a raw resource ID.
 */
public final class R$raw {
    public static final int effect = 0x7f050000;
    public static final int right = 0x7f050001;
    public static final int wrong = 0x7f050002;
}
