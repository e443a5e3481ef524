/*
 * Maps an integer type code to a new Driver implementation. A lazily created shared factory is
 * returned by getInstance, and each createDriver call builds a fresh driver object.
 */
package com.app.common.db.mapper;

import com.app.common.db.mapper.driver.Driver;
import com.app.common.db.mapper.driver.DriverFour;
import com.app.common.db.mapper.driver.DriverOne;
import com.app.common.db.mapper.driver.DriverThree;
import com.app.common.db.mapper.driver.DriverTwo;

public final class DriverFactory {

	private static DriverFactory instance;
	
	public static DriverFactory getInstance(){
		if (instance == null) {
			instance = new DriverFactory();
		}
		return instance;
	}

	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;

	/**
	 * Returns null for any code other than 0 to 3, so callers must check the result. For example,
	 * type 2 yields a new DriverThree, while type 7 falls to the default branch and returns null.
	 */
	public final synchronized Driver createDriver(int type){
		Driver driver = null;
		switch (type) {
		case TYPE_0:
			driver = new DriverOne();
			break;
			
		case TYPE_1:
			driver = new DriverTwo();
			break;
			
		case TYPE_2:
			driver = new DriverThree();
			break;
			
		case TYPE_3:
			driver = new DriverFour();
			break;

		default:
			break;
		}
		return driver;
	}

}
