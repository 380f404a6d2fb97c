package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.DimensionsTO;

/**
 * An instance of this class represents a grouping expression in a SQL SELECT statement when a 
 * dimensional view is computed. It identifies grouping by collection timestamp, client context,
 * dimensions, and a particular member ID within a particular dimension level.
 * This class represents all instances of the particular dimension when they act as members and have
 * a particular member ID. It does not regard the instances of the particular dimension (dimension IDs)!
 * 
 */
public class DimensionalMemberGrouping implements IGroupingExpression, IEquatable<DimensionalMemberGrouping> {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n";

	private final ClientContextTO clientContext;
	private final DimensionsTO dimensions;
	private final long collectionTimestamp;
	/**
	 * memberID takes part in both equals and hashCode. Two groupings that differ only in member
	 * therefore never match, while dimension IDs play no part.
	 */
	private final short memberID;

	/**
	 * Constructor.
	 * 
	 * @param clientContext Client context part of this grouping.
	 * 
	 * @param dimensions Dimensions part of this grouping (may contain null dimensions).
	 * 
	 * @param collectionTimestamp The collection timestamp part of this grouping.
	 * 
	 * @param memberID Member ID describing a particular dimension as member.
	 */
	public DimensionalMemberGrouping(
			ClientContextTO clientContext,
			DimensionsTO dimensions,
			long collectionTimestamp,
			short memberID) {

		this.clientContext = clientContext;
		this.dimensions = dimensions;
		this.collectionTimestamp = collectionTimestamp;
		this.memberID = memberID;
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
	
	/**
	 * Returns the member ID part of this grouping.
	 * 
	 * @return The member ID part of this grouping.
	 */
	public short getMemberID() {
		return memberID;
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
		sb.append("], MEMBER_ID=[");
		sb.append(this.memberID);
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
		// Same scheme as DimensionalGrouping with memberID added to the sum. Example: timestamp 5,
		// null context and dimensions, and memberID 2 give 31*7 + 5 + 2 = 224.
		result = prime * result + (int) collectionTimestamp
		+ (clientContext == null ? 0 : clientContext.hashCode())
		+ (dimensions == null ? 0 : dimensions.hashCode())
		+ memberID;
		return result;
	}
	
	/** 
	 * Checks whether given dimensional member grouping describes the same aggregation tuple
	 * (collection timestamp, client context, dimensions, member ID). Null values are not allowed for any parameter.
	 * Object identity is not checked but value identity.
	 */
	@Override
	public boolean equals(DimensionalMemberGrouping obj) {
		if (obj == this) return true;
		if (obj == null) return false;
		// clientContext and dimensions must be non-null on this object. The short memberID
		// comparison comes last.
		if (collectionTimestamp == obj.collectionTimestamp
				&&
				clientContext.equals(obj.clientContext)
				&&
				dimensions.equals(obj.dimensions)
				&&
				memberID == obj.memberID) {
			return true;
		}
		return false;
	}		

	
};
