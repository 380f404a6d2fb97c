package com.ibm.db2pm.services.swing.color;

import java.awt.Color;

/**
 * This class holds all currently defined system colors. If a color is queried which has no set
 * color, the color is taken from java.awt.SystemColor as default.
 */

public class SystemColorManager {

  /** The Constant COPYRIGHT. */
  //@formatter:off
  private static final String COPYRIGHT =
    new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
               "5724-F89\n" + //$NON-NLS-1$
               "5724-F90\n" + //$NON-NLS-1$
               "5655-J49\n" + //$NON-NLS-1$
               "5655-J50\n" + //$NON-NLS-1$
               "5697-H82\n" + //$NON-NLS-1$
               "\n" + //$NON-NLS-1$
               "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$
  //@formatter:on
  
  
  /** The instance. */
  private static SystemColorManager instance = null;
  
  /** The system colors. */
  private java.util.HashMap<Integer, Color> systemColors = new java.util.HashMap<Integer, Color>();
  
  /**
   * Default ctor.
   */
  private SystemColorManager ()
  {
  }
  
  /**
   * Get the singleton SystemColorManager instance.
   * 
   * @return SystemColorManager
   */
  public static final SystemColorManager getInstance ()
  {
    // Created lazily on the first call; every later caller shares this one instance and its map of
    // overrides.
    if (instance == null)
      instance = new SystemColorManager();
    return (instance);
  }
  
  /**
   * Gets the system color.
   * 
   * @param id -
   *            one of the IDs defined in java.awt.SystemColor.
   * 
   * @return the system color
   */
  public Color getSystemColor (int id)
  {
    // An override wins; a null lookup, whether the id has no entry or null was stored for it,
    // falls back to the default. For example, after setSystemColor(7, null), getSystemColor(7)
    // returns SystemColor.window.
    Color col = systemColors.get(id);
    if (col == null)
      col = getDefault(id);
    return col;
  }
  
  /**
   * Sets the system color.
   * 
   * @param id -
   *            one of the IDs defined in java.awt.SystemColor.
   * @param color
   *            the new system color
   */
  public void setSystemColor (int id, Color color)
  {
    // Replaces any earlier color for the same id; storing null makes reads return the default
    // again.
    systemColors.put(new Integer(id), color);
  }
  
  /**
   * Method getDefault.
   * 
   * @param id -
   *            one of the IDs defined in java.awt.SystemColor.
   * 
   * @return Color
   */
  private Color getDefault (int id)
  {
    Color col = null;
    
    // The case numbers follow the index constants of java.awt.SystemColor, DESKTOP = 0 through
    // INFO_TEXT = 25, so renumbering a case silently returns the wrong color for that id.
    switch (id) {
      case 0:
        col = java.awt.SystemColor.desktop;
        break;
      case 1:
        col = java.awt.SystemColor.activeCaption;
        break;
      case 2:
        col = java.awt.SystemColor.activeCaptionText;
        break;
      case 3:
        col = java.awt.SystemColor.activeCaptionBorder;
        break;
      case 4:
        col = java.awt.SystemColor.inactiveCaption;
        break;
      case 5:
        col = java.awt.SystemColor.inactiveCaptionText;
        break;
      case 6:
        col = java.awt.SystemColor.inactiveCaptionBorder;
        break;
      case 7:
        col = java.awt.SystemColor.window;
        break;
      case 8:
        col = java.awt.SystemColor.windowBorder;
        break;
      case 9:
        col = java.awt.SystemColor.windowText;
        break;
      case 10:
        col = java.awt.SystemColor.menu;
        break;
      case 11:
        col = java.awt.SystemColor.menuText;
        break;
      case 12:
        col = java.awt.SystemColor.text;
        break;
      case 13:
        col = java.awt.SystemColor.textText;
        break;
      case 14:
        col = java.awt.SystemColor.textHighlight;
        break;
      case 15:
        col = java.awt.SystemColor.textHighlightText;
        break;
      case 16:
        col = java.awt.SystemColor.textInactiveText;
        break;
      case 17:
        col = java.awt.SystemColor.control;
        break;
      case 18:
        col = java.awt.SystemColor.controlText;
        break;
      case 19:
        col = java.awt.SystemColor.controlHighlight;
        break;
      case 20:
        col = java.awt.SystemColor.controlLtHighlight;
        break;
      case 21:
        col = java.awt.SystemColor.controlShadow;
        break;
      case 22:
        col = java.awt.SystemColor.controlDkShadow;
        break;
      case 23:
        col = java.awt.SystemColor.scrollbar;
        break;
      case 24:
        col = java.awt.SystemColor.info;
        break;
      case 25:
        col = java.awt.SystemColor.infoText;
        break;
      default:
        // With assertions enabled an unknown id such as 26 or -1 throws AssertionError; without
        // them it falls through and the caller receives null.
        assert false : "Unknown system color ID. Use java.awt.SystemColor IDs only!"; //$NON-NLS-1$
        break;
    }
    
    return col;
  }
  
}
