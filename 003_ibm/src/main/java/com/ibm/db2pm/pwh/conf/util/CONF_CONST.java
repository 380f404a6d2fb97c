/*
 * Holds the type code strings for configuration objects and folders as shared constants, with
 * separate read-only codes alongside the normal ones.
 */
package com.ibm.db2pm.pwh.conf.util;

/**
 * Different Strings as constant
 * <p>
 */

final public class CONF_CONST
{
  /**
   * Object type codes end in _E, and the matching folder codes below end in _F.
   */
  public static final String OBJECT_TYP_MODEL    = "CONF_M_E";
  public static final String OBJECT_TYP_PG       = "CONF_PG_E";
  public static final String OBJECT_TYP_P        = "CONF_P_E";
  public static final String OBJECT_TYP_S        = "CONF_S_E";

  public static final String FOLDER_TYP_PG       = "CONF_PG_F";
  public static final String FOLDER_TYP_P        = "CONF_P_F";
  public static final String FOLDER_TYP_S        = "CONF_S_F";

  /**
   * definitions of object-types for RO-objects, used for
   * distinguishing between RO- and non-RO objects
   */
  public static final String OBJECT_TYP_PG_RO       = "CONF_PG_E_RO";
  public static final String OBJECT_TYP_P_RO        = "CONF_P_E_RO";
  public static final String OBJECT_TYP_S_RO        = "CONF_S_E_RO";

  /**
   * Read-only folder codes append _RO to the folder code, and only these two folder types have
   * such a code.
   */
  public static final String FOLDER_TYP_P_RO        = "CONF_P_F_RO";
  public static final String FOLDER_TYP_S_RO        = "CONF_S_F_RO";

}
