package com.app.common.db.mapper.driver;

/**
 * 写入前对实体对象的预处理，由 DriverFactory 创建
 */
public interface Driver {

    void prepare(Object src);
}
