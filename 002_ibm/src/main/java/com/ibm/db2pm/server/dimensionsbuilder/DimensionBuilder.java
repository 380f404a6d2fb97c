package com.ibm.db2pm.server.dimensionsbuilder;

import com.ibm.db2pm.server.dataloader.to.DimensionTO;
import com.ibm.db2pm.server.dataloader.to.TransferObject;

/**
 * common interface for all the dimension builder classes
 *
 */
public interface DimensionBuilder<T extends TransferObject & DimensionTO<T>, R extends IRawDimension> {

	/**
	 * Turns one raw input of type R into one dimension transfer object T.
	 */
	public T create(R rawData) throws BuilderException;
}
