/*
 * Lists the supported host kinds, each with a version number, a zos flag and a db2 flag; only ZOS
 * has the zos flag set, and all three have the db2 flag set.
 */
package com.ibm.db2pm.hostconnection;

/**
 * Enumeration class describing the variety of host types.
 *
 */
public enum HostType
{
	ZOS(1,true,true),
	LUWV2(2,false,true),
	LUWV3(3,false,true);

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
		+ "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	private final int version;
	private final boolean zos;
	private final boolean db2;
	
	private HostType(int _version, boolean _zos, boolean _db2)
	{
		this.version = _version;
		this.zos = _zos;
		this.db2 = _db2;
	}
	
	public final int getVersion()
	{return version;}
	
	public final boolean isZOS()
	{return zos;}
	
	public final boolean isDB2()
	{return db2;}
}
