package com.ibm.db2pm.pwh.roa.model;

/**
 * Holds no state. finalize only passes through to the inherited method.
 */
public class TestROA {

    /**
	 * TestROA constructor.
	 */
	public TestROA() {
		super();
	}
	
    /**
	 * Calls the inherited finalize method.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
