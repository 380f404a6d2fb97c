/*
 * Gathers the property key names the program looks up, plus a few fixed values such as product ids
 * and high-contrast theme codes.
 */
package com.ibm.db2pm.services.model;

public interface CONST_PROPERTIES {

  /**
   * Interface fields are implicitly public static final, so these keys are visible to every class
   * that uses the interface even without the public modifier.
   */
  static final String DB2PM_PATH            = "db2pm.path";
  static final String XMLDATAPATH           = "datapath";
  static final String DB2PM_OLM_MODE        = "db2pm.olm.mode";
  static final String DB2PM_OLM_LEVEL       = "db2pm.olm.level";
  static final String DB2PM_PORT            = "db2pm.port";                 // the port-number of the current db2pm-installation
  static final String DB2PM_ACCESSIBILITY   = "db2pm.olm.accessibility";
  static final String ICON_DEMO_MODE        = "mode";
  static final String DB2PM_PRODUCT_ID      = "db2pm.product.id";           // db2pm, db2pe, imspm, ...
  static final String DB2PM_PRODUCT_VERSION = "db2pm.product.version";
  static final String DB2PM_SYSTEMS         = "db2pm.systems";

  /**
   * These are values, not keys; they match the examples given for DB2PM_PRODUCT_ID.
   */
  static final String DB2PM_ID              = "db2pm";
  static final String DB2PE_ID              = "db2pe";
  static final String IMSPM_ID              = "imspm";
  static final String DB2IMSPM_ID           = "db2imspm_id";
  static final String DB2IMSPE_ID           = "db2imspe_id";

  static final String HOSTCONN_TIMEOUT      = "debug.hostconnection.timeout";
  static final String HOSTCONN_DEMO         = "debug.hostconnection.demo";

  /**
   * TraceRouter reads these same strings as literals in its static initializers rather than
   * through these constants, so renaming a key here alone would stop that trace setting from being
   * picked up.
   */
  static final String TRACEROUTER_LEVEL     = "tracerouter.level";
  static final String TRACEROUTER_COMP      = "tracerouter.component";
  static final String TRACEROUTER_TARGET    = "tracerouter.target";

  static final String BROWSER               = "browser";
  static final String STORE_PASSWORD        = "storepassword";

  static final String BPA_RUNMODE           = "runMode";
  static final String BPA_TEMPSIMDIR        = "tempSimDir";
  static final String BPA_TRACELEVEL        = "traceLevel";

  static final String DIAG_DIRECTORY        = "diagnostics.directory";
  static final String DIAG_EMAIL            = "diagnostics.email";
  static final String DIAG_USER_ADDRESS     = "diagnostics.user.address";
  static final String DIAG_USER_SMTP        = "diagnostics.user.smtphost";
  static final String DIAG_USER_POP3        = "diagnostics.user.pop3host";
  static final String DIAG_USER_NAME        = "diagnostics.user.name";
  static final String DIAG_USER_PASSWORD    = "diagnostics.user.password";
  static final String DIAG_AUTH             = "diagnostics.authentication";

  static final String PWH_DOWNLOAD_DIR      = "pwh.download.directory";

  /**
   * Standard Java system property names, available through System.getProperty without any setup by
   * the program.
   */
  static final String USER_HOME             = "user.home";
  static final String FILE_SEPARATOR        = "file.separator";

  static final String OS_NAME               = "os.name";

  /**
   * Codes for high-contrast themes in black or white, normal or large; like the product ids, these
   * are values rather than keys.
   */
  static final String HIGH_CONTRAST_BLACK         = "HCB";
  static final String HIGH_CONTRAST_WHITE         = "HCW";
  static final String HIGH_CONTRAST_BLACK_LARGE   = "HCBL";
  static final String HIGH_CONTRAST_WHITE_LARGE   = "HCWL";

}
