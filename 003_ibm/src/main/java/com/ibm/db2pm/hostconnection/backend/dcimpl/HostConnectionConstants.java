package com.ibm.db2pm.hostconnection.backend.dcimpl;

/**
 * <p>This interface contains the constants for the normal (DC/390) data collector.
 * It is implemented by all classes which have an interface with a _real_ data collector
 * on host connection.
 * 
 */
public interface HostConnectionConstants {
 static final String COPYRIGHT =
   "(C) Copyright IBM Corp. 1985, 2006";

 /*******************************************************************************/
 /* Start of control blocks                                                     */
 /*******************************************************************************/
 static final int LENGTHID  = 0x0001;       /* Length only                            */
 /**
  * These IDs are only unique within this group. Request codes below reuse some of the same values,
  * for example 0x0001 and 0x0003.
  */
 static final int EYECATCH  = 0x0002;       /* Length and common ascii data           */
 static final int LNGTHID4  = 0x0003;       /* Length only                            */
 static final int HISTTIME  = 0x0101;       /* time and date                          */
 static final int HISTIFI   = 0x0105;       /* interval create TIME and DATE          */
 static final int HISTFROM  = 0x0106;       /* interval TIME, DATE                    */
 static final int HISTTO    = 0x0107;       /* interval TIME, DATE                    */
 static final int CRDLEN    = 0x3002;       /* common area for some Control Blocks    */
 static final int CRDDIAS   = 0x3011;       /* CRD Dec s                              */
 static final int CRDDISA   = 0x3012;       /* CRD Dec s                              */
 static final int CRDDIDZ   = 0x3013;       /* CRD Dec s                              */
 static final int CRDDIVS   = 0x3014;       /* CRD Dec s                              */
 static final int CRDDIVZ   = 0x3015;       /* CRD Dec s                              */
 static final int CRDQUID   = 0x301E;       /* CRD user ID                            */
 static final int CRDQGID   = 0x301F;       /* CRD general ID                         */
 static final int DSMBRNM   = 0x3100;       /* member name                            */
 static final int DSGLBFLG  = 0x3101;       /* global flags                           */
 static final int CP_CC     = 0x3051;
 static final int CP_DEC    = 0x3052;
 static final int CP_DAC    = 0x3053;
 static final int CP_SQLC   = 0x3054;
 static final int CP_INC    = 0x3055;
 static final int CP_OTC    = 0x3056;
 static final int CP_TT     = 0x305D;
 static final int SS_UD     = 0x3040;       /* SS function                            */
 static final int SS_ID     = 0x3041;       /* SS ident                               */
 static final int SS_TB1    = 0x3042;       /* time buffer 1                          */
 static final int SS_TB2    = 0x3043;       /* time buffer 2                          */

 /**
  * Every eye catcher must be exactly 4 bytes, because callers copy them with a fixed length of 4
  * into the request area.
  */
 static final byte[] EYE_DSG  = {(byte) 0xc4, (byte) 0xe2, (byte) 0xc7, 0x40}; /* DSG */    
 static final byte[] EYE_DGOI = {(byte) 0xc4, (byte) 0xc7, (byte) 0xd6, (byte) 0xc9}; /* DGOI */    
 static final byte[] EYE_CPR  = {(byte) 0xc3, (byte) 0xd7, (byte) 0xd9, 0x40}; /* CPR */    
 static final byte[] EYE_SSA  = {(byte) 0xe2, (byte) 0xe2, (byte) 0xc1, 0x40}; /* SSA */    
 static final byte[] EYE_QUAL = {(byte) 0xd8, (byte) 0xe4, (byte) 0xc1, (byte) 0xd3}; /* QUAL */   
 static final byte[] EYE_REQE = {(byte) 0xd9, (byte) 0xc5, (byte) 0xd8, (byte) 0xc5}; /* REQE */   
 static final byte[] EYE_IFCA = {(byte) 0xc9, (byte) 0xc6, (byte) 0xc3, (byte) 0xc1}; /* IFCA */   
 static final byte[] EYE_WBUF = {(byte) 0xe6, (byte) 0xc2, (byte) 0xe4, (byte) 0xc6}; /* WBUF */   
 static final byte[] EYE_HIST = {(byte) 0xc8, (byte) 0xc9, (byte) 0xe2, (byte) 0xe3}; /* HIST */
 static final byte[] EYE_SORT = {(byte) 0xe2, (byte) 0xd6, (byte) 0xd9, (byte) 0xe3}; /* SORT */
 static final byte[] EYE_TOP  = {(byte) 0xe3, (byte) 0xd6, (byte) 0xd7, 0x40}; /* TOP */    
 static final byte[] EYE_LOCK = {(byte) 0xd3, (byte) 0xd6, (byte) 0xc3, (byte) 0xd2}; /* LOCK */   

 /*******************************************************************************/
 /* End of control blocks                                                       */
 /*******************************************************************************/

 /*******************************************************************************/
 /* Data Collection Request Codes                                               */
 /*******************************************************************************/
 static final int DB2COMMAND      = 0x0003;  /* execute a DB2 command                   */
 /**
  * Request codes are not listed in value order; LOGON comes before LOGOFF even though its value is
  * higher. Each value must stay unique within this group.
  */
 static final int GETHISTORYTOC   = 0x000d;
 /**
  * The session codes run from 0x30 to 0x39, with CRDBATCH separate at 0x3c.
  */
 static final int INITCRD         = 0x0030;  /* Init the session area, return the SS ID */
 static final int LOGONCRD        = 0x0031;  /* logon at the SS                         */
 static final int SETUPCRD        = 0x0032;  /* setup a performance window              */
 static final int ALLOCATEDSCRD   = 0x0033;  /* initialize a performance window         */
 static final int ACTIVATECRD     = 0x0034;  /* activate a performance window           */
 static final int DEACTIVATECRD   = 0x0035;  /* deactivate a performance window         */
 static final int DISPLAYCRD      = 0x0036;  /* DataCollector dialog                    */
 static final int QUERYCRD        = 0x0037;
 static final int SHUTDOWNCRD     = 0x0038;  /* logoff at the SS                        */
 static final int CRDSTATUS       = 0x0039;  /* Get CRD status                          */
 static final int CRDBATCH        = 0x003c;  /* the old Batch jobs                      */
 /**
  * The snapshot requests use consecutive codes from 0x40 to 0x43.
  */
 static final int INITSNAPSHOT    = 0x0040;  /* init the snapshot                       */
 static final int RESETINTERVAL   = 0x0041;  /* reset the snapshot interval             */
 static final int RELEASESTORE    = 0x0042;  /* free the storage                        */
 static final int QUERYSNAPSHOT   = 0x0043;  /* get the SS snapshot                     */
 static final int GETCODEPAGE     = 0x004b;  /* request for the Code page               */
 static final int GETFIELDTABLE   = 0x004c;  /* get the field table for the SS          */
 static final int LOGON           = 0x0063;  /* the common data collector Logon         */
 static final int LOGOFF          = 0x0062;  /* do the normal data collector logoff     */
 /**
  * MULTIUSER has the same value as LENGTHID. Which meaning applies depends on whether the value is
  * used as a request code or as a control block ID.
  */
 static final int MULTIUSER       = 0x0001;  /* multi user code                         */
 static final int QUERY           = 0x0061;  /* this is for monitor1 & CPnn objects     */
 static final int NEWSUMMARY      = 0x0005;  /* this is for monitor1 & CPnn objects     */

}
