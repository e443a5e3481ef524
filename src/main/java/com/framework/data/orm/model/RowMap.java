package com.framework.data.orm.model;

import java.util.HashMap;

/**
 * 一行数据：列名到值
 */
public class RowMap<V> extends HashMap<String, V> {
}
