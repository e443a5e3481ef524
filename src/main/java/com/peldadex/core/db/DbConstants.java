/*
 * Global mutable static database settings for path, user name, password and keys; only
 * DEFAULT_CODE is final.
 */
package com.peldadex.core.db;

/**
 * 本类属于Database ，数据库常量类，非单例类
 */
public final class DbConstants {
    public static String dbPath;//数据库路径
    public static  String dbUsername; //数据库用户名
    public static  String dbPassword; //数据库密码
    public static final String DEFAULT_CODE = "333";
    public static String DEFAULT_DB_NAME = "sample.sqlite";//默认数据库名称
    public static String dbKey;//数据库加密传递密钥
}
