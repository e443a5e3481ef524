package com.baidu.dic.client;

public final class R {
}
