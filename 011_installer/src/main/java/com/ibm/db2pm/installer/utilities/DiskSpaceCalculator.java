package com.ibm.db2pm.installer.utilities;

/**
 * Index tables are used by OS number: 0 unknown, 1 AIX, 2 HPUX, 7 Windows. Zero means no space is
 * required.
 */
public class DiskSpaceCalculator
{
	/*
	 * Needed disk space for WAS directories
	 */
	private static final Long WAS_AIX_64 = 		new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_XLINUX_32 = 	new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_XLINUX_64 = 	new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_SOLARIS = 		new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_WIN_32 = 		new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_WIN_64 = 		new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_ZLINUX = 		new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_PLINUX = 		new Long(2L*1024L*1024L*1024L);
	private static final Long WAS_UPDATE=0L;
	/*
	 * Needed disk space for OPM directories
	 */
	private static final Long OPM_AIX_64 = 		new Long(850L*1024L*1024L);
	private static final Long OPM_XLINUX_32 = 	new Long(850L*1024L*1024L);
	private static final Long OPM_XLINUX_64 = 	new Long(850L*1024L*1024L);
	private static final Long OPM_SOLARIS = 		new Long(850L*1024L*1024L);
	private static final Long OPM_WIN_32 = 		new Long(850L*1024L*1024L);
	private static final Long OPM_WIN_64 = 		new Long(850L*1024L*1024L);
	private static final Long OPM_ZLINUX = 		new Long(850L*1024L*1024L);
	private static final Long OPM_PLINUX = 		new Long(850L*1024L*1024L);
	private static final Long OPM_UPDATE = 		new Long(120000000L);
	
	
	/*
	 * Needed diskspace for DB2 Logs, for this value no distinction between OS is made
	 */
	private static final Long LOG_WARNING = 	new Long(1717986918L); 
	/**
	 * 600*1024*1024 = 629145600 bytes, the minimum log space for a fresh install.
	 */
	private static final Long LOG_NO_GO = 		new Long(600L*1024L*1024L);
	/**
	 * Updates need no extra log space.
	 */
	private static final Long LOG_WARNING_UPDATE = 	new Long(0L);
	private static final Long LOG_NO_GO_UPDATE = 		new Long(0L);
	
	/*
	 * Arrays for the different Operating systems
	 */
	private static Long []WAS_SIZES_64 = {0L, 				//unknown OS
										 WAS_AIX_64,	//AIX
										 0L, 				//HPUX
										 WAS_XLINUX_64, 
										 WAS_PLINUX,
										 WAS_ZLINUX,
										 WAS_SOLARIS, 	//Solaris
										 WAS_WIN_64};	//Windows
	
	private static Long []WAS_SIZES_32 = {0L, 				//unknown OS
										 0L, 			//AIX
										 0L, 				//HPUX
										 WAS_XLINUX_32, 
										 0L,
										 0L,
										 0L,
										 WAS_WIN_32};

	private static Long []OPM_SIZES_64 = {0L, 				//unknown OS
										 OPM_AIX_64,	//AIX
										 0L, 				//HPUX
										 OPM_XLINUX_64, 
										 OPM_PLINUX,
										 OPM_ZLINUX,
										 OPM_SOLARIS, 	//Solaris
										 OPM_WIN_64};	//Windows
	
	private static Long []OPM_SIZES_32 = {0L, 				//unknown OS
										 0L, 			//AIX
										 0L, 				//HPUX
										 OPM_XLINUX_32, 
										 0L,
										 0L,
										 0L,
										 OPM_WIN_32};


	/**
	 * Returns the estimated amount of needed space in the WAS directories
	 * @param os Operating system
	 * @param is64bit true if operating system has 64 bit
	 * @param isUpdate true if we do an update
	 * @return needed space in bytes
	 */	
	public static long getNeedWasSpace(int os, boolean is64bit, boolean isUpdate)
	{
		// An os outside 0..7, including a negative one, throws and yields 0.
		try 
		{
			if(isUpdate)
				return WAS_UPDATE;
			else
				return (is64bit)?WAS_SIZES_64[os]:WAS_SIZES_32[os];
		}
		catch(ArrayIndexOutOfBoundsException ae)
		{
			// OS not found
			return 0;
		}

	}
	
	/**
	 * Returns the estimated amount of needed space in the Opm directories
	 * @param os Operating system
	 * @param is64bit true if operating system has 64 bit
	 * @param isUpdate true if we do an update
	 * @return needed space in bytes
	 */	
	public static long getNeedOPMSpace(int os, boolean is64bit, boolean isUpdate)
	{
		try 
		{
			// Updates return the fixed OPM_UPDATE size whatever the os or bitness.
			if(isUpdate)
				return OPM_UPDATE;
			else
				return (is64bit)?OPM_SIZES_64[os]:OPM_SIZES_32[os];
		}
		catch(ArrayIndexOutOfBoundsException ae)
		{
			// OS not found
			return 0;
		}

	}	
	
	/**
	 * Return recommended diskspace for the DB2 Log
	 * @param os Operating system
	 * @return needed space in bytes
	 */	
	public static long getNeedDB2LogPreferred(@SuppressWarnings("unused") int os, boolean isUpdate)
	{
		if(isUpdate)
			return LOG_WARNING_UPDATE;
		else
			return LOG_WARNING;
	}

	/**
	 * Return minimum recommended diskspace for the DB2 Log
	 * @param os Operating system
	 * @return needed space in bytes
	 */	
	public static long getNeedDB2LogMininum(@SuppressWarnings("unused") int os, boolean isUpdate)
	{
		if(isUpdate)
			return LOG_NO_GO_UPDATE;
		else
			return LOG_NO_GO;
	}	
	
}
