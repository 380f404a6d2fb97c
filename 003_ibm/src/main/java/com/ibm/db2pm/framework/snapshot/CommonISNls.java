package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.util.ResourceBundle;

/**
 * This class defines constants for the CommonIS package.
 *
 */
public final class CommonISNls
{

  /**
   * The bundle and all keys are read once during class initialization. A missing bundle or key
   * causes ExceptionInInitializerError, and the texts keep the default locale in effect at that
   * time.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /** Tool tip print/export button */
  public static final String PRINTEXPORT_TOOLTIP = resNLSB1.getString("CommonIS_Prints_or_exports");

  /** Tool tip Refresh button */
  public static final String REFRESH_TOOLTIP = resNLSB1.getString("CommonIS_Refreshes_current");

  /** Tool tip Help button */
  public static final String HELP_TOOLTIP = resNLSB1.getString("CommonIS_Displays_general");

  /** Focus to a grouped window belonging to a service / system */
  public static final String FOCUSTOWINDOW = NLS_SYSOVW.FOCUSTOWINDOW;

  /**
   *  Name of the Window menu.
   */
  public static final String MENU_WINDOW_TEXT = resNLSB1.getString("CommonISNls_WINDOW");

  /** Name of Cascade menu item */
  public static final String MENU_CASCADE_DESC = resNLSB1.getString("CommonISNls_CASCADE_DESC");

  /** Name of Tile menu item */
  public static final String MENU_TILE_DESC = resNLSB1.getString("CommonISNls_TILE_DESC");

  /** Name of More menu item */
  public static final String MENU_MORE_DESC = resNLSB1.getString("CommonISNls_MORE_DESC");

}
