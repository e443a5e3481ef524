/*
 * Holds the database file name and schema version passed to the connection pool. The no-argument
 * form uses a default name and version 1, and the private setters leave both fixed after
 * construction.
 */
package com.peldadex.core.db;

public final class DatabaseConfig {

    private String name = "sample_android.db"; //db数据库名称
    private int version = 1;//数据库版本号

    public DatabaseConfig() {
    }

    public DatabaseConfig(String name, int version) {
        this.name = name;
        this.version = version;
    }

    private void setVersion(int version) {
        this.version = version;
    }

    private void setName(String name) {
        this.name = name;
    }

    /**
     * 获取数据库名
     */
    public final String getName() {
        return name;
    }

    /**
     * 获取数据库版本
     */
    public final int getVersion() {
        return version;
    }
}
