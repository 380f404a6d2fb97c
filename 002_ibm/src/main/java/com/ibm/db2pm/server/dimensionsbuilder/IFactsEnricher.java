/*
 * Declares how dimension objects are attached to facts, with one overload per kind of fact:
 * timestamped facts draw on raw history TOC data only, contextual facts add raw client context,
 * and facts that are both contextual and dimensional also add raw dimensions data.
 */
package com.ibm.db2pm.server.dimensionsbuilder;

import com.ibm.db2pm.server.dataloader.to.IContextualAndDimensionalFact;
import com.ibm.db2pm.server.dataloader.to.IContextualFact;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;

/**
 * Interface for classes that should enrich facts by dimensions objects.
 */
public interface IFactsEnricher {
	
	/**
	 * Java picks among these overloads by the compile-time type of the fact argument, not by its
	 * runtime class.
	 */
	public void enrichWithDimensions(TimestampedTransferObject fact, RawHistoryTocData rawHistoryTocData) throws
			BuilderException;
	
	public void enrichWithDimensions(IContextualFact fact, RawClientContextData rawClientContextData,
			RawHistoryTocData rawHistoryTocData) throws BuilderException;

	public void enrichWithDimensions(IContextualAndDimensionalFact fact,
									 RawClientContextData rawClientContextData,
									 RawDimensionsData rawDimensionsData,
									 RawHistoryTocData rawHistoryTocData) throws BuilderException;
}
