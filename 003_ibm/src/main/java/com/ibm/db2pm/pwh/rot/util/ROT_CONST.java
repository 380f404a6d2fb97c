/*
 * Holds the string type descriptors that tag GUI tree nodes as model, RG, RC or RR objects or as
 * their folders.
 */
package com.ibm.db2pm.pwh.rot.util;

/**
 * Constants
 */
public final class ROT_CONST {

  // GUI TreeNode object and folder type descriptors
  public final static String OBJECT_TYP_MODEL = "ROT_M_E";
  public final static String OBJECT_TYP_RG = "ROT_RG_E";
  public final static String OBJECT_TYP_RC = "ROT_RC_E";
  public final static String OBJECT_TYP_RR = "ROT_RR_E";
  
  public final static String FOLDER_TYP_RG = "ROT_RG_F";
  public final static String FOLDER_TYP_RC = "ROT_RC_F";
  public final static String FOLDER_TYP_RR = "ROT_RR_F";
  
  /**
   * The _RO variants are the descriptors ROT_Rot.assignToGUI uses instead of the plain ones when
   * the object's readOnly flag is set.
   */
  public final static String OBJECT_TYP_RG_RO = "ROT_RG_E_RO";
  public final static String OBJECT_TYP_RC_RO = "ROT_RC_E_RO";
  public final static String OBJECT_TYP_RR_RO = "ROT_RR_E_RO";
  
  public final static String FOLDER_TYP_RC_RO = "ROT_RC_F_RO";
  public final static String FOLDER_TYP_RR_RO = "ROT_RR_F_RO";

}
