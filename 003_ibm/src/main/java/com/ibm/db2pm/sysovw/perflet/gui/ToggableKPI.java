package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * $Workfile: ToggableKPI.java $
 * <br>
 */
public class ToggableKPI extends KPI {
 
  private static final long serialVersionUID = 7762338378625416573L;
  
  
  private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +                 //$NON-NLS-1$
      "5724-F89\n" +                                             //$NON-NLS-1$
      "5724-F90\n" +                                             //$NON-NLS-1$
      "5655-J49\n" +                                             //$NON-NLS-1$
      "5655-J50\n" +                                             //$NON-NLS-1$
      "5697-H82\n" +                                             //$NON-NLS-1$
      "\n" +                                                     //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n";                  //$NON-NLS-1$
  
  
  
  /**
   * The action command string for the on button
   */
  public final static String ACT_CMD_ON = "ON";
  
  /**
   * The action command string for the off button
   */
  public final static String ACT_CMD_OFF = "OFF";
  
  /**
   * the label text for the on state 
   */
  protected final static String LABEL_ON;
  
  /**
   * the label text for the off state 
   */
  protected final static String LABEL_OFF;
  
  
  /**
   * the default name, necessary for accessibility help
   */
  private static final String LABEL_NAME = "Monitor Switch";
  
  
  /**
   * The preferred size of the on/off button.
   */
  private final static Dimension PREF_BUTTON_SIZE;
  
  
  /**
   * The preferred size of the value panel if the buttons are used.
   */
  private final static Dimension PREF_VALUE_SIZE_BUTTON;

  
  /**
   * The preferred size of the value panel if the buttons are not used.
   */
  private final static Dimension PREF_VALUE_SIZE_LABEL;
  
  
  
  /*
   * Initialize the static values.
   */
  static {
    if (COPYRIGHT != COPYRIGHT) {
      System.out.println(COPYRIGHT);
    }
    
    // figure out the text of on/off buttons
    ResourceBundle rb = ResourceBundle.getBundle("com.ibm.db2pm.services.model.xml.nls.db2_uwo_sysparms_database");
    // getString throws MissingResourceException for a missing key. That fails class
    // initialization, which leaves ToggableKPI unusable.
    LABEL_ON = rb.getString("PMCOUNTER_DBC818_On_VAL1");
    LABEL_OFF = rb.getString("PMCOUNTER_DBC818_Off_VAL0");
    JLabel l1 = new JLabel(LABEL_OFF);
    JLabel l2 = new JLabel(LABEL_ON);
    JLabel l3 = new JLabel("N/P");
    
    // The widest of the three texts is used, so buttons and label share one width whatever state
    // is shown.
    int w = l1.getPreferredSize().width;
    if (w < l2.getPreferredSize().width) w = l2.getPreferredSize().width;
    if (w < l3.getPreferredSize().width) w = l3.getPreferredSize().width;
    
    // Example: widest text 30 and LED icon 12 gives a button width of 30+62+12 = 104 at height 16.
    PREF_BUTTON_SIZE = new Dimension( w + 62 + Icons.ONBUTTON_LED.getIconWidth(), 16);
    // The panel holds two buttons plus a gap of 10, with a floor of 129. Example: 2*104+10 = 218.
    int w1 = 2*PREF_BUTTON_SIZE.width+10;
    if (w1 < 129) w1 = 129;
    
    PREF_VALUE_SIZE_BUTTON = new Dimension(w1, 20);
    
    // The label panel is at least 66 wide, and never narrower than one button. Example: max(66,
    // 104) = 104.
    int w2 = 66;
    if (w2 < PREF_BUTTON_SIZE.width) w2 = PREF_BUTTON_SIZE.width;
    
    PREF_VALUE_SIZE_LABEL = new Dimension(w2, 18);
  }
  
  
  /**
   * internal reference to the panel where the on/off buttons are located.
   */
  private JPanel valuePanel = null;
  
  
  
  /**
   * internal reference to the on button.
   */
  private JButton onButton = null;
  
  
  /**
   * internal reference to the off button.
   */
  private JButton offButton = null;
  
  
  /**
   * internal reference to the on/off label.
   */
  private JLabel onOffLabel = null;
  
  
  /**
   * The state stays UNKOWN until the first updateGUI, and is reset to it by clear.
   */
  private ToggableKPIState state = ToggableKPIState.UNKOWN;
  
  /**
   * Member to remember if this instance uses buttons or not.<br>
   * By default buttons are used.
   */
  private boolean useButtons = true;
  

  /**
   * List of all action listeners added and needs to be removed on dispose.
   */
  private ArrayList listeners = new ArrayList();
  
  
  /**
   * creates a new instance of this class.
   * @param kpiMetaData details of the perflet model representing this KPI
   */
  public ToggableKPI(KPIMeta kpiMetaData) {
    super(kpiMetaData);
    // init is overridden below with an empty body, so the base initialization is called explicitly
    // here. By this point this class's field initializers (useButtons, listeners) have already
    // run.
    super.init(kpiMetaData);
    AccessibilityHelper.registerTooltipWorkaround(this);
  }

  
  /**
   * disposes this instance and release all possible hard references
   */
  public void dispose() {
    
    // Listeners are recorded only in button mode, but stay on the buttons after a switch to label mode.
    if (!listeners.isEmpty()) {
      // iterate backwards, each listener is removed from the list and from both buttons
      for (int i=listeners.size()-1; i>=0; --i) {
        ActionListener al = (ActionListener)listeners.get(i);
        listeners.remove(i);
        getOffButton().removeActionListener(al);
        getOnButton().removeActionListener(al);
      }
    }
    super.dispose();
  }
  
  
  /**
   * Adds the given {@link ActionListener} to this KPI.
   * @param listener the listener to add
   */
  public void addActionListener(ActionListener listener) {
    
    // In label mode the listener is neither stored nor attached.
    if (getUseButtons()) {
      listeners.add(listener);
      // The same listener goes on both buttons. It tells them apart by ACT_CMD_ON and ACT_CMD_OFF.
      getOffButton().addActionListener(listener);
      getOnButton().addActionListener(listener);
    }
  }
  
  
  /**
   * removes the given {@link ActionListener} from this KPI.
   * @param listener the listener to remove
   */
  public void removeActionListener(ActionListener listener) {
    
    if (getUseButtons()) {
      listeners.remove(listener);
      getOffButton().removeActionListener(listener);
      getOnButton().removeActionListener(listener);
    }
  }
  
  

  
  /**
   * @see com.ibm.db2pm.sysovw.perflet.gui.KPI#createValueComponent()
   */
  protected JComponent createValueComponent() {
    
    valuePanel = new JPanel() {
      // With nothing painted and setOpaque(false), the parent's background shows through the value
      // panel.
      protected void paintComponent(Graphics g) {
        // intentionally paints nothing
      }
    };
    
    valuePanel.setName("VALUE_PANEL" + getGuiElementsNamePostfix());
    valuePanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
    valuePanel.setLayout(new BorderLayout());
    valuePanel.setOpaque(false);
    
    // This draws a top separator line on the KPI itself, not on the value panel.
    setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.DARK_GRAY));

    initValuePanel();
    
    // The buttons start disabled until a known ON or OFF state arrives.
    setEnabled(false);
    return valuePanel;
  }


  /**
   * @return the on button
   */
  protected JButton getOnButton() {
    
    // The button is created lazily, so listeners can be attached whenever they are added.
    if (onButton == null) {
      onButton = new JButton();
      onButton.setName("ON_BUTTON"+getGuiElementsNamePostfix());
      onButton.setPreferredSize(PREF_BUTTON_SIZE);
      onButton.setActionCommand(ACT_CMD_ON);
      onButton.setText(LABEL_ON);
      onButton.setFont(FontManager.getInstance().getFont("Dialog", Font.BOLD, 12));
    }
    return onButton;
  }

  
  /**
   * @return the off button
   */
  protected JButton getOffButton() {
    
    if (offButton == null) {
      offButton = new JButton();
      offButton.setName("OFF_BUTTON"+getGuiElementsNamePostfix());
      offButton.setPreferredSize(PREF_BUTTON_SIZE);
      offButton.setActionCommand(ACT_CMD_OFF);
      offButton.setText(LABEL_OFF);
      offButton.setFont(FontManager.getInstance().getFont("Dialog", Font.BOLD, 12));
    }
    return offButton;
  }
  
  /**
   * @return the on off label to report the value
   */
  protected JLabel getOnOffLabel() {

    if (onOffLabel == null) {
      onOffLabel = new JLabel("N/P");
      onOffLabel.setName("ON_OFF_LABEL"+getGuiElementsNamePostfix());
      onOffLabel.setFont(FontManager.getInstance().getFont("Dialog", Font.BOLD, 14));
      onOffLabel.setOpaque(false);
      onOffLabel.setName(LABEL_NAME);
    }
    
    return onOffLabel;
  }
  
  
  /**
   * @return gets the flag if this instance uses buttons or not.
   */
  protected boolean getUseButtons() {
    return useButtons;
  }
  
  
  /**
   * Initialize this instance of the value panel.<br>
   */
  private void initValuePanel() {
    
    if (getUseButtons()) {
      // These positions follow component orientation: left-to-right puts ON left and OFF right,
      // and right-to-left reverses them.
      valuePanel.add(getOnButton(), BorderLayout.BEFORE_LINE_BEGINS);
      valuePanel.add(getOffButton(), BorderLayout.AFTER_LINE_ENDS);
    } else {
      valuePanel.add(getOnOffLabel(), BorderLayout.AFTER_LINE_ENDS);
    }
  }
  
  
  /**
   * @see com.ibm.db2pm.sysovw.perflet.gui.KPI#setEnabled(boolean)
   */
  public void setEnabled(boolean enabled) {
    
    // Only the buttons change. In label mode this does nothing, and the component's own enabled
    // flag is never set here.
    if (getUseButtons()) {
      getOffButton().setEnabled(enabled);
      getOnButton().setEnabled(enabled);
    }
  }
 
  
  /**
   * @param useButtons the useButtons to set
   */
  public void setUseButtons(boolean useButtons) {
    
    if (this.useButtons != useButtons) {
      this.useButtons = useButtons;
      // The panel is rebuilt for the new mode. clear resets the state to UNKOWN, and invalidate
      // lets layout pick up the other preferred size.
      valuePanel.removeAll();
      this.initValuePanel();
      this.clear();
      invalidate();
    }
  }
  
  
  /**
   * @return the state
   */
  public ToggableKPIState getState() {
    return state; 
  }
  

  /**
   * @see com.ibm.db2pm.sysovw.perflet.gui.KPI#clear()
   */
  public void clear() {
    // no display value
    
    if (getUseButtons()) {
      JButton off = getOffButton();
      JButton on = getOnButton();
      // Removing both LEDs shows that no state is known.
      off.setIcon(null);
      on.setIcon(null);
      this.setEnabled(false);
    } else {
      getOnOffLabel().setText("N/P");
    }
    
    state = ToggableKPIState.UNKOWN;
    super.clear();
  }
  
  
  /**
   * @see com.ibm.db2pm.sysovw.perflet.gui.KPI#updateGUI()
   */
  protected void updateGUI() {
    
    CounterValues[] cv = getValues();
    // The state is stored first, so getState reflects the latest values during the updates below.
    state = this.calculateState(cv);
    
    if (getUseButtons()) {
      updateButtons(state);
    } else {
      updateLabels(state);
    }
    
    // This resolves to the ToggableKPIState overload, not setEnabled(boolean).
    this.setEnabled(state);
    super.updateGUI();
  }

  
  /**
   * @return the preferred bounds for the value panel, depending on whether buttons are used.
   */
  protected Dimension getValuePreferredBounds() {
    
    Dimension dim = PREF_VALUE_SIZE_BUTTON;
    if (!this.getUseButtons()) { dim = PREF_VALUE_SIZE_LABEL; }
    
    return dim;
  }
 
  
  /**
   * Used for initialization. Actually this method does nothing.
   * @param kpiMetaData (not used)
   */
  protected void init(KPIMeta kpiMetaData) {
    // no calls to default implementation!
  }

  
  /**
   * Enables or disables the on/off buttons by the new state.
   * @param newState the new state of this instance
   */
  protected void setEnabled(ToggableKPIState newState) {
    
    if (newState == ToggableKPIState.OFF || newState == ToggableKPIState.ON) {
      this.setEnabled(true);
    } else if (newState == ToggableKPIState.UNKOWN) {
      this.setEnabled(false);
    }
  }
  
  
  /**
   * Update the labels depending on the new state.
   * @param newState the new state of this instance.
   */
  protected void updateLabels(ToggableKPIState newState){
    
    String labelText = "N/P";
    
    if (newState == ToggableKPIState.OFF) {
      labelText = LABEL_OFF;
    } else if (newState == ToggableKPIState.ON) {
      labelText = LABEL_ON;
    }
    

    getOnOffLabel().setText(labelText);
  } 
  
  /**
   * Update the buttons depending on the new state.
   * @param newState the new state of this instance.
   */
  protected void updateButtons(ToggableKPIState newState) {
    
    Icon offIcon = null;
    Icon onIcon = null;
    
    // Only the button matching the current state shows its LED; the other gets none.
    if (newState == ToggableKPIState.OFF) {
      offIcon = Icons.OFFBUTTON_LED;
    } else if (newState == ToggableKPIState.ON) {
      onIcon = Icons.ONBUTTON_LED;
    }
    
    JButton off = getOffButton();
    JButton on = getOnButton();
    off.setIcon(offIcon);
    on.setIcon(onIcon);
    
  }
  
  
  /**
   * Calculate the new state from the given values. Only the first
   * value is used.
   * @param cv the values to calculate the new state from
   * @return the new state
   */
  protected ToggableKPIState calculateState(CounterValues[] cv){
    
    // Only the first element is read, so cv must hold at least one element with a non-null value.
    // The match is case-insensitive: "on" and "On" both give ON, and anything else gives UNKOWN.
    String str = cv[0].value.toString();
    
    ToggableKPIState retState = ToggableKPIState.UNKOWN;
    
    if ("OFF".equalsIgnoreCase(str)) {
      retState = ToggableKPIState.OFF;
    } else if ("ON".equalsIgnoreCase(str)) {
      retState = ToggableKPIState.ON;
    } else {
      retState = ToggableKPIState.UNKOWN;
    }
    
    return retState;
  } 
  
  
  /**
   * This static class is used to describe the possible states for the
   * {@link ToggableKPI}.<br>
   *
   */
  public static class ToggableKPIState {
    
    /**
     * The "on" state.
     */
    public static final ToggableKPIState ON = new ToggableKPIState("ON");
    
    
    /**
     * The "off" state.
     */
    public static final ToggableKPIState OFF = new ToggableKPIState("OFF");

 
    
    /**
     * The "unknown" state.
     */
    public static final ToggableKPIState UNKOWN = new ToggableKPIState("N/A");

    
    
    private String enumName;
    
    /**
     * The private constructor means only the three constants exist, so comparing states with == is
     * valid.
     */
    private ToggableKPIState(String name){
      enumName = name;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
      // UNKOWN prints "N/A", while the label shows "N/P" for the same state.
      return enumName; 
    }
  }

}
