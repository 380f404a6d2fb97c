package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.DimensionsTO;

/**
 * An instance of this class represents a grouping expression in a SQL SELECT statement when a 
 * dimensional view is computed. It identifies grouping by collection timestamp, client context, and 
 * dimensions of a particular dimension level.
 * For dimensions with child levels too, this class represents all instances of the particular
 * dimension when they act as members, regardless in which parent context they do so.
 * 
 */
public class DimensionalGrouping implements IGroupingExpression, IEquatable<DimensionalGrouping> {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n";
	
	/**
	 * All parts are final, so hashCode stays stable while an instance is held as a grouping key.
	 */
	private final ClientContextTO clientContext;
	private final DimensionsTO dimensions;
	private final long collectionTimestamp;
	
	/**
	 * Constructor.
	 * 
	 * @param clientContext Client context part of this grouping.
	 * 
	 * @param dimensions Dimensions part of this grouping (may contain null dimensions).
	 * 
	 * @param collectionTimestamp The collection timestamp part of this grouping.
	 */
	public DimensionalGrouping(
			ClientContextTO clientContext,
			DimensionsTO dimensions,
			long collectionTimestamp) {
		
		this.clientContext = clientContext;
		this.dimensions = dimensions;
		this.collectionTimestamp = collectionTimestamp;
	}
	
	/**
	 * Returns the client context part of this grouping.
	 * 
	 * @return The client context part of this grouping.
	 */
	public ClientContextTO getClientContext() {
		return clientContext;
	}
	
	/**
	 * Returns the collection timestamp part of this grouping.
	 * 
	 * @return The collection timestamp part of this grouping.
	 */
	public long getCollectionTimestamp() {
		return collectionTimestamp;
	}
	
	/**
	 * Returns the dimensions part of this grouping (may contain null dimensions).
	 * 
	 * @return The dimensions part of this grouping (may contain null dimensions).
	 */
	public DimensionsTO getDimensions() {
		return dimensions;
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("GroupByExpression: ");
		sb.append("COLLECTION_TIMESTAMP=");
		sb.append(this.collectionTimestamp);
		sb.append(", CLIENT_CONTEXT=");
		sb.append(this.clientContext);
		sb.append(", DIMENSIONS=[");
		sb.append(this.dimensions);
		sb.append("]");
		
		return sb.toString();
		
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
        int result = 7; // seed
        // Only the low 32 bits of the timestamp count, because the cast drops the upper half. The
        // part hashes are simply added, and null parts add 0. Example: timestamp 5 with null
        // context and null dimensions gives 31*7 + 5 = 222.
        result = prime * result + (int) collectionTimestamp
                + (clientContext == null ? 0 : clientContext.hashCode())
                + (dimensions == null ? 0 : dimensions.hashCode());
        return result;
	}

	/** 
	 * Checks whether given dimensional grouping describes the same aggregation tuple
	 * (collection timestamp, client context, dimensions). Null values are not allowed for any parameter.
	 * Object identity is not checked but value identity.
	 */
	@Override
	public boolean equals(DimensionalGrouping obj) {
		if (obj == this) return true;
		if (obj == null) return false;
		// The timestamp is compared first because it is cheapest. clientContext and dimensions
		// must be non-null on this object, or this call throws NullPointerException.
		if (collectionTimestamp == obj.collectionTimestamp
				&&
			clientContext.equals(obj.clientContext)
				&&
			dimensions.equals(obj.dimensions)) {
			return true;
		}
		return false;
	}		
	
};
