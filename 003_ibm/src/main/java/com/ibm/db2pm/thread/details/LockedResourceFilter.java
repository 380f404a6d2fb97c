/*
 * Shows a small dialog with five exclusive radio choices of which locked resources to show, and
 * reports the chosen one to registered listeners as an action command string. Every constructor
 * calls initialize, which sizes and titles the dialog, builds the components through
 * initGuiElements, wires the shared EventHandler to the three buttons and to the dialog's key
 * events, and preselects the first choice. OK or Enter calls apply, which fires the command of the
 * selected button and then disposes the dialog; Cancel disposes it without notifying.
 * setCurrentSelection maps the same command strings back onto the buttons, so a caller can reopen
 * the dialog on an earlier choice.
 */
package com.ibm.db2pm.thread.details;

import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.AWTEventMulticaster;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LockedResourceFilter extends PMDialog implements ThreadConst {

/**
 * Loaded once when the class loads. Every label, tooltip and button text except the window title
 * comes from this bundle, so a missing key makes getString throw MissingResourceException while
 * the components are being built.
 */
private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1") ;

  private JLabel lHeading ;
  private JButton pBCancel ;
  private JButton pBHelp ;
  private JButton pBOK ;   
  private JPanel pButtons ;   
  private JPanel pMainPanel ;
  private JRadioButton rBAll;
  private JRadioButton rBMoreThreads;
  private JRadioButton rBAnyInSusp ;
  private JRadioButton rBThisInSusp ;
  private JRadioButton rBNone;
  /**
   * Keeps at most one of the five radio buttons selected, which is why apply fires at most one
   * event.
   */
  private ButtonGroup mainGroup =null;
  /**
   * One handler instance serves both button clicks and key presses. It is created in the field
   * initializer, so it already exists when the constructor calls initialize.
   */
  private EventHandler eventHandler = new EventHandler();
  /**
   * Holds null, a single listener, or an AWTEventMulticaster chain of several listeners. It is
   * transient, so it is not serialized with the dialog.
   */
  protected transient ActionListener aActionListener = null;
  private javax.swing.JPanel ivjPMDialogContentPane = null;


/**
 * Dispatches clicks by comparing the event source with the button fields, and treats the Enter key
 * like OK.
 */
class EventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // The source checks are separate ifs rather than an else chain, but one click matches only
        // one button. Exceptions thrown from apply, including those from listeners, are not caught
        // here.
        if (e.getSource() == LockedResourceFilter.this.pBCancel) { 
          dispose();
        }
        if (e.getSource() == LockedResourceFilter.this.pBOK) { 
          apply();
        }
        // Any throwable from showing help is logged here so it cannot escape the click handler.
        try {
            if (e.getSource() == LockedResourceFilter.this.pBHelp) { 
              getPanelHelp();
            }
        } catch (java.lang.Throwable ivjExc) {
            ivjExc.printStackTrace();
        } ;
    }

    /**
     * Enter takes the same path as OK, so it also disposes the dialog once a listener is
     * registered.
     */
    public void keyPressed(KeyEvent aEvent) {
        // Apply the changes on ENTER key strike
        if ( aEvent.getKeyCode() == KeyEvent.VK_ENTER )
            apply() ;
        }
    public void keyReleased(KeyEvent aEvent) {}
    public void keyTyped(KeyEvent aEvent) {}
}
  
  /**
   * Each constructor hands its arguments to PMDialog and then runs initialize, so all components
   * exist when construction returns. setCurrentSelection depends on that.
   */
  public LockedResourceFilter()
  {
    super();
    initialize();
  }
  
  public LockedResourceFilter(javax.swing.JFrame owner)
  {
    super(owner);
    initialize();
  }

  public LockedResourceFilter(javax.swing.JFrame owner, String title)
  {
    super(owner, title);
    initialize();
  }

  public LockedResourceFilter(javax.swing.JFrame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    initialize();
  }

  
  public void addActionListener(ActionListener aListener) 
  {
    // AWTEventMulticaster.add returns the other argument when one side is null, so the first
    // listener is stored as it is. Adding the same listener twice makes it receive each event
    // twice.
    aActionListener = AWTEventMulticaster.add(aActionListener,aListener);
  }

  public void apply()
  /********************************************************************************
   *                                                                              *
   * Method name :   apply                                                        *
   *                                                                              *
   * Description :   Notifies the parent, which action was selected by the user   *
   *                                                                              *
   ********************************************************************************/
  {
    // With no listener registered, apply returns before dispose, so OK and Enter leave the dialog
    // open.
    if (aActionListener == null)
        return;

    // Listeners receive the dialog as the event source and one of five fixed command strings. For
    // example, choosing the "keeping this thread in suspension" button fires "ThisthdinSusp".
    // These strings must match those parsed by setCurrentSelection.
    if (rBAll.isSelected())                                                                                      
        aActionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, "AllofthisThread"));  
    if (rBMoreThreads.isSelected())                                                                                      
        aActionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, "Morethan1Thread")); 
    if (rBAnyInSusp.isSelected())                                                                                      
        aActionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, "AnythreadinSusp")); 
    if (rBThisInSusp.isSelected())                                                                                      
        aActionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, "ThisthdinSusp")); 
    if (rBNone.isSelected())                                                                                   
        aActionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, "None"));       
    // Disposes only after notifying, so listeners can still read the dialog's state inside their
    // callback.
    dispose();
  }

    /**
     * Return the PMDialogContentPane property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPMDialogContentPane() {
        // Created lazily on the first call and then reused. initGuiElements calls this three times
        // and initialize once, and all four calls get the same panel.
        if (ivjPMDialogContentPane == null) {
            try {
                ivjPMDialogContentPane = new javax.swing.JPanel();
                ivjPMDialogContentPane.setName("PMDialogContentPane");
                ivjPMDialogContentPane.setLayout(new java.awt.GridBagLayout());
                ivjPMDialogContentPane.setBounds(30, 311, 426, 240);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPMDialogContentPane;
    }

    private void handleException(Throwable exception) {}

    /**
     * Lays out the content pane as one column: the heading in row 1, the choices panel in row 2
     * taking all spare space through weights of 1.0, and the button row in row 3, anchored east.
     * It must run before initialize attaches listeners, because the component fields are null
     * until it does.
     */
    private void initGuiElements()
    {
        GridBagConstraints constraints;


        lHeading = new JLabel() ;
        lHeading.setName("lHeading");
        lHeading.setText(resNLSB1.getString("THRD_LCK_Show_locked_resource(s)")) ;

        // The cancel Button
        pBCancel = new JButton();
        pBCancel.setName("PBCancel");
        pBCancel.setToolTipText(resNLSB1.getString("THRD_LCK_PBCancel_toolTipText1"));
        pBCancel.setText(resNLSB1.getString("Cancel"));
        pBCancel.setActionCommand("Cancel");                      

        // The Help Button
        pBHelp = new JButton();
        pBHelp.setName("PBHelp");
        pBHelp.setToolTipText(resNLSB1.getString("THRD_LCK_PBHelp_toolTipText1"));
        pBHelp.setText(resNLSB1.getString("Help"));
        pBHelp.setActionCommand("Help");

        // The OK Button
        pBOK = new JButton();
        pBOK.setName("PBOK");
        pBOK.setToolTipText(resNLSB1.getString("THRD_LCK_PBOK_toolTipText"));
        pBOK.setText(resNLSB1.getString("OK"));                             
        pBOK.setActionCommand("OK");                      
        
        pButtons = new JPanel();
        pButtons.setName("PButtons");
        pButtons.setLayout(new GridBagLayout());
        pButtons.setAlignmentX(0.5f);
        
        // Places OK, Cancel and Help left to right in columns 1 to 3, with a 5-pixel gap before
        // Cancel and Help. An ipady of -2 makes each button 2 pixels shorter than its minimum
        // height.
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.ipady = -2;
        pButtons.add(pBOK, constraints);    

        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.ipady = -2;
        constraints.insets = new Insets(0, 5, 0, 0);
        pButtons.add(pBCancel, constraints);    

        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.ipady = -2;
        constraints.insets = new Insets(0, 5, 0, 0);
        pButtons.add(pBHelp, constraints);    

        // Create GUI Elements for the MainPanel

        rBAll = new JRadioButton();
        rBAll.setName("RBAllThreads");           
        rBAll.setText(resNLSB1.getString("THRD_LCK_All_of_this_thread"));
        rBAll.setEnabled(true);

        rBMoreThreads = new JRadioButton();                                       
        rBMoreThreads.setName("RBMoreThan1Thread");           
        rBMoreThreads.setText(resNLSB1.getString("THRD_LCK_Aquired_by_more_than_1_thr"));
        rBMoreThreads.setEnabled(true);

        rBAnyInSusp = new JRadioButton();                                       
        rBAnyInSusp.setName("RBAnyThreadInSusp");           
        rBAnyInSusp.setText(resNLSB1.getString("THRD_LCK_Keeping_any_thread_in_susp"));
        rBAnyInSusp.setEnabled(true);

        rBThisInSusp = new JRadioButton();                                       
        rBThisInSusp.setName("RBThisThreadInSusp");           
        rBThisInSusp.setText(resNLSB1.getString("THRD_LCK_Keeping_this_thread_in_sus"));
        rBThisInSusp.setEnabled(true);

        rBNone = new JRadioButton();
        rBNone.setName("RBNone");           
        rBNone.setText(resNLSB1.getString("THRD_LCK_None"));
        rBNone.setEnabled(true);

        // Adding the buttons to the group only makes them exclusive. Which one starts selected is
        // set later in initialize.
        mainGroup = new ButtonGroup();
        mainGroup.add(rBAll);
        mainGroup.add(rBMoreThreads);
        mainGroup.add(rBAnyInSusp);
        mainGroup.add(rBThisInSusp);
        mainGroup.add(rBNone);

        pMainPanel = new JPanel();
        pMainPanel.setName("MainPanel");
        pMainPanel.setLayout(new GridBagLayout());
        pMainPanel.setAlignmentX(0.5f);

        // Stacks the radio buttons in rows 1 to 5 of one column, aligned left, with a 3-pixel gap
        // above each one after the first. An ipady of -4 makes each row 4 pixels shorter than its
        // minimum height.
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.0;
        constraints.ipady = -4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 0, 0, 0);
        pMainPanel.add(rBAll, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.weightx = 0.0;
        constraints.ipady = -4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(3, 0, 0, 0);
        pMainPanel.add(rBMoreThreads, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.weightx = 0.0;
        constraints.ipady = -4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(3, 0, 0, 0);
        pMainPanel.add(rBAnyInSusp, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.weightx = 0.0;
        constraints.ipady = -4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(3, 0, 0, 0);
        pMainPanel.add(rBThisInSusp, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 5;
        constraints.weightx = 0.0;
        constraints.ipady = -4;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(3, 0, 0, 0);
        pMainPanel.add(rBNone, constraints);


        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;

        // The heading stretches across the width, with 10-pixel margins on both sides and 6 pixels
        // of extra height.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.ipady = 6;
        constraints.insets = new Insets(10,10,0,10);
        getPMDialogContentPane().add(lHeading, constraints);    

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0; 
        constraints.insets = new Insets(3, 10, 0, 10);

        getPMDialogContentPane().add(pMainPanel, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 0, 10, 10);
        getPMDialogContentPane().add(pButtons, constraints);
        

    }

  /**
   * The setSize call is later overridden by setBounds. With no cached bounds and insets of, for
   * example, 4 on each side, the dialog becomes 251 by 217 at (50, 50): 243 plus left and right,
   * and 213 plus the top only.
   */
  private void initialize()
  {
    try 
    {
      this.setName("LockedResourceFilter");
      this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      this.setSize(243, 213);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    // The title is a literal string and is not taken from the resource bundle.
    this.setTitle("Filter/Qualify");


    initGuiElements();

    this.getContentPane().add(getPMDialogContentPane());

    pBCancel.addActionListener(eventHandler);
    pBOK.addActionListener(eventHandler);
    pBHelp.addActionListener(eventHandler);
    // Preselecting the first choice means apply finds a selected button even if the user changes
    // nothing.
    rBAll.setSelected(true) ;

    setResizable(false);

    Insets insets = getInsets();
    // Bounds cached by PMDialog, when present, replace the computed default as they are.
    Rectangle r = this.getCachedWindowBounds();
    this.setBounds( r!=null ? r : new Rectangle(50,50, getWidth() + insets.left + insets.right, getHeight() + insets.top));                                                                                                    

    this.addKeyListener(eventHandler);
    
    validate();
  }

  /**
   * The main entry point for the application.
   * @param args java.lang.String[]
   */
  public static void main(String[] args)
  {
    // Stand-alone launcher: sets the Windows look and feel, shows the dialog, and ends the JVM
    // when the window closes. Any failure, such as a look and feel that is not available, is
    // caught and printed.
    try 
    {
      javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      LockedResourceFilter aLockedResourceFilter;
      aLockedResourceFilter = new LockedResourceFilter();
      aLockedResourceFilter.addWindowListener(new java.awt.event.WindowAdapter() 
      {
        public void windowClosing(java.awt.event.WindowEvent e) 
        {
          System.exit(0);
        };
      });
      aLockedResourceFilter.setVisible(true);
      System.out.println(aLockedResourceFilter.getPreferredSize());
      java.awt.Insets insets = aLockedResourceFilter.getInsets();
      // Grows the already shown dialog by all four insets. For example, 251 by 217 with insets of
      // 4 on each side becomes 259 by 225.
      aLockedResourceFilter.setSize(aLockedResourceFilter.getWidth() + insets.left + insets.right, aLockedResourceFilter.getHeight() + insets.top + insets.bottom);
      aLockedResourceFilter.setVisible(true);
    } 
    catch (Throwable exception) 
    {
      System.err.println("Exception occurred in main() of com.ibm.db2pm.services.gui.misc.PMDialog");
      exception.printStackTrace(System.out);
    }
  }

  public void removeActionListener(ActionListener aListener) 
  {
    // Removing a listener that was never added leaves the chain unchanged.
    aActionListener = AWTEventMulticaster.remove(aActionListener,aListener);
  }

  public void setCurrentSelection(String filter)
  /********************************************************************************
   *                                                                              *
   * Parameters  : String string that defines the selected radiobutton            *
   *                                                                              *
   ********************************************************************************/

  {
    // The match is exact and case-sensitive. Any unrecognised string, including "AllofthisThread",
    // selects the first choice. A null filter throws NullPointerException at the first equals
    // call.
    if (filter.equals("Morethan1Thread"))
    rBMoreThreads.setSelected(true);
    else if (filter.equals("AnythreadinSusp"))
      rBAnyInSusp.setSelected(true);
    else if (filter.equals("ThisthdinSusp"))
      rBThisInSusp.setSelected(true);
    else if (filter.equals("None"))
      rBNone.setSelected(true);
    else
      rBAll.setSelected(true);
    
  }
  
}
