package com.ibm.db2pm.server.dataloader.to;

/**
 * The DimensionTO interface defines methods that complete the definition of
 * a TransferObject if it is mapped to a dimension table. The primary key value
 * can not be set at initialization time but must be determined by a database roundtrip.
 */

public interface DimensionTO<T extends TransferObject> {
	/**
	 * Method isPrimaryKeySet checks if the primary key information of the
	 * dimension transfer object has already been filled out.
	 *
	 * @return true if the primary key is set.
	 */
	public boolean isPrimaryKeySet();
	
	/**
	 * The updatePrimaryKey method can be used to update the primary key information
	 * from another transfer object.
	 *
	 * @param transferObject T
	 */
	public void updatePrimaryKey(T transferObject);

}
