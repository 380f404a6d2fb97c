package com.ibm.db2pm.pwh.uwo.load.model;

/**
 * Interface for definition of column information constants.
 */
public interface ColumnInformation
{

	/** The description for column information element type counter*/	
	public final static String ET_COUNTER 		= 		"COUNTER";
	
	/** The description for column information element type gauge*/	
	public final static String ET_GAUGE 			=		"GAUGE";
		
	/** The description for column information element type water mark*/	
	public final static String ET_WATERMARK	=		"WATER MARK";
	
	/** The description for column information element type information*/	
	public final static String ET_INFORMATION =		"INFORMATION";
	
	/** The description for column information element type time*/	
	public final static String ET_TIME  			= 		"TIME";
	
	/** The description for column information element type timestamp*/	
	public final static String ET_TIMESTAMP		=		"TIMESTAMP";
		
	/** The description for column information type integer*/	
	public final static String TYPE_INTEGER		=		"INTEGER";
	
	/** The description for column information type timestamp*/	
	public final static String TYPE_TIMESTAMP 		= 		"TIMESTAMP";
	
	/** The description for column information type decimal*/	
	public final static String TYPE_DECIMAL		=		"DEC";
	
	/** The description for column information type varchar*/	
	public final static String TYPE_VARCHAR 		= 		"VARCHAR";
	
	/** The description for column information type char*/	
	public final static String TYPE_CHAR 		=		"CHAR";
	
	/** The description for column information type smallint*/	
	public final static String TYPE_SMALLINT 	=		"SMALLINT";
	
	/** The description for column information type time */	
	public final static String TYPE_TIME         =   "TIME";
	
  /** The description for column information type bigint */  
  public final static String TYPE_BIGINT       =   "BIGINT";
  
  /** The description for column information type double */  
  public final static String TYPE_DOUBLE       =   "DOUBLE";
	
	/** SQL Error code for duplicate key error */	
	public final static int SQL_RC_E803         = -803;

}
