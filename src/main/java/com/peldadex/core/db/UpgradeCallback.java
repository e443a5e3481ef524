package com.peldadex.core.db;

/**
 * 数据库升级回调，由 DatabaseOpenHelper 持有
 */
public interface UpgradeCallback {
}
