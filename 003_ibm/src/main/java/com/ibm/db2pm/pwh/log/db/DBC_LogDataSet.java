/*
 * Shared constants for log data sets: three attribute key strings, fixed creator and dsname
 * lengths, record format codes, and single-character control values.
 */
package com.ibm.db2pm.pwh.log.db;

public interface DBC_LogDataSet
{
  String DI_NOOFBLOCKS          = "DI_NOOFBLOCKS";
  String DI_RECLEN              = "DI_RECLEN";
  String DI_RECFORMAT           = "DI_RECFORMAT";

  long DI_CREATOR_LENGTH        = 8L;
  long DI_DSNAME_LENGTH         = 44L;
  String DI_RECFORMAT_FB        = "FB";
  String DI_RECFORMAT_FBA       = "FBA";
  String DI_CC_SPACE_LINE       = " ";
  String DI_CC_SPACE_SUPPRESS   = "+";
}
