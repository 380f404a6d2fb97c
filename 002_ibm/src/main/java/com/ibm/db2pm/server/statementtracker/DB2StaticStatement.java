package com.ibm.db2pm.server.statementtracker;

/**
 * Interface used to share fields between static statments, both DYNAMIC and STATIC.
 * <br>
 * DB2StaticStatement.java
 * <br>
 * sometimes we need to store the same inforomation for both
 * dynamics as well as statics ... the idea is to introduce an intermediate structure
 * and have both of the above extend this sturcture
 */
public interface DB2StaticStatement
{
	 /**
	  * A static statement is located by package name, consistency token and section number; static
	  * statement hashing combines the same three values.
	  */
	 public void setSectionNumber(long sectionNumber);

	 public void setPackageName(String pckName);

	 public long getSectionNumber();

	 public String getPackageName();

	 public void setConsistencyToken(String consistencyToken);

	 public String getConsistencyToken();

	 public String getVersionID();

	 public void  setVersionID(String versionID);
}
