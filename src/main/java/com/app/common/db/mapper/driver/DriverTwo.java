package com.app.common.db.mapper.driver;

/**
 * Nothing in the app shows what a driver prepares, so this one leaves the object as it is.
 */
public class DriverTwo implements Driver {

    @Override
    public void prepare(Object src) {
    }
}
