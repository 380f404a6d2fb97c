package com.ibm.db2pm.hostconnection.backend.demo;

import java.io.Externalizable;

/**
 * interface for all Identifier that must implement this interface.
 * it specifies all methods necessary to use the methods
 * {@link DemoDataStorage store(DemoDataIdentifier id, byte[] data)},
 * {@link DemoDataStorage delete(DemoDataIdentifier id)},
 * {@link DemoDataStorage byte[] query(DemoDataIdentifier id)}
 * 
 *
 */
public interface DemoDataIdentifier extends Externalizable 
{

	/** defined as interface to force implementation of {@link Externalizable}
	 */
	public abstract boolean equals(Object obj);
}
