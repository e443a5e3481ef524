package com.baidu.dic.client;

/**
 * Menu ID, type byte 0x0a, for MenuInflater.inflate inside onCreateOptionsMenu.
 */
public final class R$menu {
    public static final int main = 0x7f0a0000;
}
