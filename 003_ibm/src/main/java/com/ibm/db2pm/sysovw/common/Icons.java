/*
 * Holds shared Swing icons as interface constants. Each one is built a single time, when the
 * interface is first initialized, from a GIF found by absolute path at the classpath root through
 * Icons.class.getResource. State takes its per-state icons from here. Because every constant is
 * created during that one initialization, each image must be present. A missing image makes
 * getResource return null, the ImageIcon constructor then fails, and the whole interface, with all
 * of its icons, cannot be used.
 */
package com.ibm.db2pm.sysovw.common;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface Icons
{
  /**
   * This is the ICON of State.PROBLEM_EXCP. It is a single shared instance, so every place that
   * shows a problem state paints this same ImageIcon object.
   */
  public static final Icon     PROBLEM_EXCP_ICON = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Roter_Punkt.gif"));

  /**
   * This is the ICON of State.WARNING_EXCP, the lowest of the three exception states, which are
   * ordered 4, 5 and 6.
   */
  public static final Icon     WARNING_EXCP_ICON = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Gelbes_Dreieck.gif"));
  /**
   * This is the ICON of State.EVENT_EXCP, even though the field name says nothing of events.
   */
  public static final Icon     INFO_ICON         = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Info.gif"));
  /**
   * State.LOGON_IMPOSSIBLE and State.LOGGED_OFF share this one icon, so the two states can only be
   * told apart by their text.
   */
  public static final Icon     KREUZ_ICON        = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Kreuz.gif"));
  public static final Icon     BLANK_16_ICON     = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Blank-16.gif"));
  /**
   * MINUS_WEISS_ICON and PLUS_WEISS_ICON below are two separate image files, each loaded on its
   * own.
   */
  public static final Icon     MINUS_WEISS_ICON  = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Minus_weiss.gif"));

  public static final Icon     PLUS_WEISS_ICON   = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Plus_weiss.gif"));

  public static final Icon     UP_ICON           = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/up.gif"));
  /**
   * The same /down.gif file is loaded again for COMBOBOX_BUTTON. That gives two distinct ImageIcon
   * objects for one file, so comparing them with == gives false.
   */
  public static final Icon     DOWN_ICON         = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/down.gif"));

  public static final Icon     MINIMIZE_ICON     = new ImageIcon(
											    Icons.class.getResource(
											      "/Minimize.gif"));
	            
  public static final Icon     MAXIMIZE_ICON     = new ImageIcon(
											    Icons.class.getResource(
											      "/Maximize.gif"));
                                                                         
  public static final Icon     MULTIPLE_LOGON    = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Multiple_Logon.gif"));

  public static final Icon     REFRESH           = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/refresh.gif"));
/**
 * Like every field of an interface, the two toolbar constants are public, static and final,
 * whatever modifiers are written. Their names, with the leading underscore, are used as they
 * stand.
 */
public static final Icon _TOOLBAR_MOUSEOVER = 
                                                    new ImageIcon(
							    Icons.class.getResource(
							      "/toolbar-mouseover.gif"));
                                                     
public static final Icon _TOOLBAR_MOUSEPRESSED = 
                                                    new ImageIcon(
							    Icons.class.getResource(
							      "/toolbar-mousepressed.gif"));
                                                     
  /**
   * REFRESH_BUTTON_DOWN and REFRESH_BUTTON_UP are separate files from the plain REFRESH icon
   * above.
   */
  public static final Icon     REFRESH_BUTTON_DOWN= new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Refresh_button_down.gif"));

  public static final Icon     REFRESH_BUTTON_UP = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/Refresh_button_up.gif"));

  /**
   * The three LED icons, off, on and delayed, are independent images, and no State constant refers
   * to them.
   */
  public static final Icon   OFFBUTTON_LED   =  new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/OFF_LED.gif"));

  public static final Icon   ONBUTTON_LED   =  new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/ON_LED.gif"));

  public static final Icon   DELAYEDBUTTON_LED   =  new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/DELAYED_LED.gif"));
  /**
   * The collapsed and expanded twisty images come in a pair; a caller swaps between the two fields
   * to show the expansion state.
   */
  public static final Icon   TWISTY_COLLAPSED   =  new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/sov_dv_twisty_collapsed.gif"));
  public static final Icon TWISTY_EXPANDED     = new ImageIcon(
                                                    Icons.class.getResource(
                                                      "/sov_dv_twisty_expanded.gif"));

  /**
   * LIST_SEL_COMBOBOX_SELECTED and DEFAULT_MENU_ITEM both load /Punkt.gif, yet each holds its own
   * ImageIcon, so an identity check between them fails.
   */
  public static final Icon LIST_SEL_COMBOBOX_SELECTED = new ImageIcon(Icons.class.getResource("/Punkt.gif"));

	public static final Icon	DEFAULT_MENU_ITEM= new ImageIcon(
												Icons.class.getResource(
												"/Punkt.gif"));
												
  public static final Icon HISTORY_ONLY_MODE =
    new ImageIcon(Icons.class.getResource("/history_only.gif"));
    
	/**
	 * The resource path of CONTEXT_MENU_SEL_TRIANGLE is used as it stands, and the file must sit
	 * at the classpath root like all the others.
	 */
	public static final Icon	CONTEXT_MENU_SEL_TRIANGLE	= new ImageIcon(
												Icons.class.getResource(
													"/Dreieck.gif"));
	
	public static final Icon   ACTIVE_PARTITION = new ImageIcon(
		Icons.class.getResource("/history_partition_member.gif"));
		
	/**
	 * This reuses the /down.gif resource of DOWN_ICON, so replacing that one file changes the look
	 * of both constants.
	 */
	public static final Icon   COMBOBOX_BUTTON	= new ImageIcon(
		Icons.class.getResource("/down.gif"));
}
