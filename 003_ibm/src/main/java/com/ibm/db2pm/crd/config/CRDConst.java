/*
 * Shared constants for implementing classes: OK/ERROR status values, the NLS resource class name,
 * element and attribute names for the event XML, and numeric error ids. Interface fields are
 * implicitly public static final, so implementors use them unqualified.
 */
package com.ibm.db2pm.crd.config;

public interface CRDConst
{

	String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2000";

	/**
	 * These generic results are zero and negative, while the RET_ error ids below are all
	 * positive.
	 */
	int OK = 0;
	int ERROR = -1;
	
	String CLASSNLSCRD = "com.ibm.db2pm.crd.config.NLSCRD";
	
	String XPERCAT = "thgroup";
	String XPERFLD = "thentry";
	String XPERART = "ev";
	String XPERDET = "details";

	String XPERSYS = "S";

// xml names
	String PMEVENT = "pmevent";
	String PMIFCID = "pmifcidref";
	String IFCIDID = "id";
	String EVENLABEL = "label";
	String SYMBNAME = "symbname";
	String PMEVENTROOT = "pmevents";
	String IFCIDLIST = "pmifcidlist";
	String IFCIDNUMBER = "number";
	String IFCIDDESC = "name";
	String IFCIDELEM = "pmifcid";
	String ERRTITLE = "INTERNAL ERROR";
	// error ids
	int RET_NODATA = 1;
	int RET_PERRGENERAL = 9;
	int RET_CERRCFGNAME = 10;
	int RET_CERRDSNAME = 11;
	int RET_CERRSTARTTIME = 12;
	int RET_CERRSTARTPERX = 13;
	int RET_CERRSTARTEVEN = 14;
	int RET_CERRNOIFCID = 15;
	int RET_CERRNOSTARTIME = 16;
	int RET_CERRNOSTOPCOND = 17;
	int RET_CERRNOXPER = 18;
	int RET_CERREVEN = 19;
	int RET_CERRRECORDS = 20;
	int RET_CERRELAPSED = 21;
	int RET_CERRNOIFCDID = 22;
	int RET_CERRTHREAD = 23;
	int RET_CERRTHREADNUM = 27;
	int RET_CPERIFCIDMIS = 28;
	int RET_CERROPBUFFER = 29;
	int RET_CERRIFCID = 26;
	int RES_ERR = 14;
}
