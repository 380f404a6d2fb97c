/*
 * Checked exception for errors in the partition set model. Each of its three constructors passes a
 * message, a cause or both straight on to Exception.
 */
package com.ibm.db2pm.services.model.partitionsets.exceptions;

/**
 * Any kind of problems and errors that occurred inside the partition set related model.
 * 
 *
 */
public class PartitionSetsModelException extends Exception{

	  /**
	   * A fixed serial version keeps serialized instances compatible across builds of this class.
	   */
	  private static final long serialVersionUID = -1451634056025304831L;

	  private static final String COPYRIGHT =
	             "Licensed Materials - Property of Example Corp\n" +
	              "5724-F89\n" +
	              "5724-F90\n" +
	              "5655-J49\n" +
	              "5655-J50\n" +
	              "5697-H82\n" +
	              "\n" +
	              "(C) Copyright Example Corp. 1985, 2009.\n";

	public PartitionSetsModelException(String message, Throwable cause) {
		super(message, cause);
	}

	public PartitionSetsModelException(String message) {
		super(message);
	}

	public PartitionSetsModelException(Throwable cause) {
		super(cause);
	}

}
