package com.ibm.db2pm.server.merger.algorithm.aggregation;

/**
 * This interface contains methods to check equality of two objects of a particular class.
 * 
 */
public interface IEquatable <T extends IEquatable<T>> {
	/**
	 * Returns hash representation.
	 * 
	 * @return hash representation.
	 */
	public int hashCode();
	
	/**
	 * Checks two objects for equality.
	 * 
	 * @param obj An object to check with.
	 * 
	 * @return true if equal, false otherwise.
	 */
	public boolean equals(T obj);
}
