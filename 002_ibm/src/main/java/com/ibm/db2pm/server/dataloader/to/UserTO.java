/*
 * Represents the user dimension: a user ID string plus a numeric key that stays null until
 * updatePrimaryKey or setUserIdId assigns it. Equality and hashing rest on the user ID, with the
 * key compared only when both sides have one, and truncate makes the ID non-null and at most 128
 * characters long.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class UserTO implements TransferObject, DimensionTO<UserTO>, Cloneable {
	
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Acme Systems 1985, 2009.\n";
	
	private Integer userIdId;
	private String userID;

	public UserTO() {		
	}

	public UserTO(String userID) {
		this.userID = userID;
	}
	
	/**GETTER & SETTER**/	
	public Integer getUserIdId() {
		return userIdId;
	}
	public void setUserIdId(Integer userIdId) {
		this.userIdId = userIdId;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userid) {
		this.userID = userid;
	}

	@Override
	public UserTO clone() {
		// Copies both fields into a new instance; Integer and String are immutable, so the copy
		// shares no mutable state with the original.
		UserTO clone = new UserTO();
		clone.userIdId = this.userIdId;
		clone.userID = this.userID;
		return clone;
	}
	
	
	private static final int USER_ID_LENGTH = 128;
	@Override
	public void truncate(ITracer tracer) {
		String original = null;
		// Null becomes an empty string, so the ID is never null after truncate; this change is not
		// logged since the length does not shrink.
		if (userID == null) {
			userID = "";
		}
		original = userID;
		// A 130-character ID keeps its first 128 characters, and the original value is logged at
		// COMPLETE trace level.
		if (userID.length() > USER_ID_LENGTH) {
			userID = userID.substring(0, USER_ID_LENGTH);
		}
		if (userID.length() < original.length()) {
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "USER_ID", userID.length(), original);
		}
		
	}

	@Override
	public void updatePrimaryKey(UserTO to) {
		this.userIdId = to.getUserIdId();
	}

	@Override
	public boolean isPrimaryKeySet() {
		if (userIdId != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if ( ! (o instanceof UserTO)) {
			return false;
		}
		UserTO other = (UserTO) o;
		// Keys make users unequal only when both are set; otherwise the user ID alone decides, so
		// a stored user and a new one with the same ID compare equal.
		if (userIdId != null && other.userIdId != null && ! userIdId.equals(other.userIdId)) {
			return false;
		}
		if (! TransferObjectTools.fieldsEquals(userID, other.userID)) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 31 * hash + (userID == null ? 0 : userID.hashCode());
		return hash;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserTO: ");
		sb.append("USERID_ID=");
		sb.append(userIdId);
		sb.append(", USERID=");
		sb.append(userID);
		return sb.toString();
	}

}
