package com.ibm.db2pm.services.ve_api;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This Dialog is called to display two entry fields that contain for each of them
 * proposals for the SQL-Qualifier for a VisualExplain Qualifiier.
 * One is the Default Qualifier, retrieved from the engine.
 * The other qualifier field contains the default qualifier as a default value, but the user might have entered
 * a value. This is then the "Previous used User-Defined Qualifier". 
 * Only when the user chooses the user defined qualifier and it differs from the previous one,
 * this value is saved to KS (persistence layer).
 * 
 * If one of the two qualifier values are submitted, the method getSelectedQualifier() delivers this value. 
 * If Cancel is clicked, getSelectedQualifier() returns null.
 * 
 */
final class ModifyQualifier_DLG
  extends JDialog
{
	
  /**
   * IBM copyright
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"+
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n\n" +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /** parent frame of dialog */
  private Frame parent = null;

  /** contentPane of JDialog */
  private Container contentPane  = null;
    
  /** Label to display a first main heading */
  private JLabel label_Heading = null;

  /** Label to display a second main heading */
  private JLabel label_Heading2 = null;

  /** Label to display a third main heading */
  private JLabel label_Heading3 = null;

  /** Label to display */
  private JLabel label_defaultQualifier = null;
  
  /** Label to display */
  private JLabel label_userDefinedQualifier = null;
  
  /** TextField to diaplay the default Qualifier in Read Mode */
  private JTextField tf_defaultQualifier = null;
  
  /** TextField to diaplay the user defined Qualifier in Editable Mode */
  private JTextField tf_userDefinedQualifier = null;
  
  /** Button to submit to use default Qualifier */
  private JButton but_defaultQualifier = null;

  /** Button to submit to use user Qualifier */
  private JButton but_userDefinedQualifier = null;
  
  /** Button to cancel */
  private JButton but_cancel = null;
  
  /** Button to help */
  private JButton but_help = null;
  
  /** Panel to hold buttons */
  private JPanel buttonPanel = null;

  /** Default Qualifier */
  private String defaultQualifier = null;
  
  /** User defined Qualifier */
  private String userDefinedQualifier = null;
  
  /** Previous Qualifier, that must be detracted from persistence layer */
  private String previousUserDefinedQualifier = null;

  /** Qualifier that is selected */
  private String selectedQualifier = null;
  
  /** Persistence Key1 */
  final private static String PERSISTKEY1 = "QUALIFIER";

  /** Persistence Key2 */
  final private static String PERSISTKEY2 = "VECLIENT";

  /** EventHandler for ActionEvents */
  private ActionEventHandler actionEventHandler = new ActionEventHandler(this);
 
  /** EventHandler for KeyEvents */
  private KeyEventHandler keyEventHandler = new KeyEventHandler();
  
  /**
   * Inner Class to handle Action Events on Buttons.
   */
  private class ActionEventHandler
    implements ActionListener
  {
    /** Dialog that uses the Action Events */
    private JDialog callerDialog = null;
    
    /**
     * Constructor
     * @param ModifyQualifier_DLG, JDialog
     */
    ActionEventHandler(JDialog dialog)
    {
      // The dialog is kept only for the Help call, which needs it as the owner and for its name.
      callerDialog = dialog;
    }

    /**
     * Process an action event.
     * 
     * @param ActionEvent, anActionEvent, the Action event that occured
     */
    public void actionPerformed(ActionEvent anActionEvent)
    {
      Object actionSrc = anActionEvent.getSource();
      String actionCde = anActionEvent.getActionCommand();

      TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"ModifyQualifier_DLG::actionPerformed. ");
      // Only events whose source is a JButton are handled. That is why the key handler wraps its
      // commands in a throwaway JButton. Commands are matched case-insensitively.
      if (actionSrc instanceof JButton)
      {
        if (actionCde.equalsIgnoreCase("Default"))
        {
          TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"Continue with Default qualifier ");
          ModifyQualifier_DLG.this.selectedQualifier = ModifyQualifier_DLG.this.tf_defaultQualifier.getText();
          ModifyQualifier_DLG.this.dispose();
        }
        else if (actionCde.equalsIgnoreCase("User"))
        {
          TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"Continue with user specified qualifier");
          // The editable field's text is returned as it is. An empty field gives an empty string,
          // not null, and that string is saved like any other value when it differs from the
          // previous one.
          ModifyQualifier_DLG.this.selectedQualifier = ModifyQualifier_DLG.this.tf_userDefinedQualifier.getText();
          
          //save user defined qualifier inKS , if previous is not equals actual value in DLG
          if ((previousUserDefinedQualifier == null) || (!previousUserDefinedQualifier.equals(selectedQualifier)))
          {
            //call persistence, it it does not exist --> create , it it exists --> set
            PersistenceHandler.setPersistentObject(PERSISTKEY1 , PERSISTKEY2 , selectedQualifier); 
          }
            
          ModifyQualifier_DLG.this.dispose();
        }
        else if (actionCde.equalsIgnoreCase("Help"))
        {
          TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"Display Help");
          try
          {
            // The dialog name set in the constructor is what gets passed here. A failure is only
            // traced, and the dialog stays open.
            JavaHelp.getHelpFromModal(callerDialog, callerDialog.getName());
          }
          catch (Exception e)
          {
            TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"Cannot Display Help" );
          }
          
        }
        else if (actionCde.equalsIgnoreCase("Cancel"))
        {
          // Cancel, ESC and closing the window all leave selectedQualifier null. Only the Default
          // and User branches ever set it.
          selectedQualifier = null;
          ModifyQualifier_DLG.this.dispose();
        }
      }
    }
  }
  
  /**
   * Inner Class to catch the Keypressed-Event. Used to catch ENTER and ESC
   */
  private class KeyEventHandler
    implements KeyListener
  {
    /**
     * Method to handle KeyPressed event. Nothing done here
     * @param KeyEvent, e
     * @return void
     */
    public void keyPressed(KeyEvent e)
    {
    }    
    
    /**
     * Method to handle KeyTyped event. Nothing done here
     * @param KeyEvent, e
     * @return void
     */
    public void keyTyped(KeyEvent e)
    {
    }   

    /**
     * Method to handle KeyReleased event 
     * to submit the user defined qualifier with ENTER, close Dialog with ESC and show help with F1.
     * @param KeyEvent, e
     * @return void
     */
    public void keyReleased(KeyEvent e)
    {
      switch(e.getKeyCode())
      {
        case KeyEvent.VK_ENTER: 
          // ENTER pressed, only in case the default, cancel and help buttons have no focus
          if ( !but_defaultQualifier.hasFocus() && !but_cancel.hasFocus() 
              &&!but_help.hasFocus() )
          {
            // This takes the same path as clicking the user button: the field text is returned,
            // saved if it changed, and the dialog closes.
            ModifyQualifier_DLG.this.actionEventHandler.actionPerformed(new ActionEvent(new JButton(),0,"User"));                   
          }
          break;
        
        case KeyEvent.VK_ESCAPE:
          // ESC follows the Cancel path, so the result is null, nothing is saved and the dialog
          // closes.
          ModifyQualifier_DLG.this.actionEventHandler.actionPerformed(new ActionEvent(new JButton(),0,"Cancel"));                   
          break;          
        case KeyEvent.VK_F1: 
          ModifyQualifier_DLG.this.actionEventHandler.actionPerformed(new ActionEvent(new JButton(),0,"Help"));                   
          break;          

      }
    }   
  }  
  

  /**
   * Constructor
   * @param Frame parent
   * @param String Title
   * @param defaultQualifier
   */
  ModifyQualifier_DLG (Frame owner, String title, String defaultQualifier)
  {
    // The dialog is modal, so setVisible(true) in displayDlg blocks until dispose is called.
    // getSelectedQualifier therefore sees the user's final choice once displayDlg returns.
    super(owner, title, true);	// make the dialog use the caller's frame already here!
    
    //read the previously saved user defined qualifier from KS
    previousUserDefinedQualifier = (String)PersistenceHandler.getPersistentObject(PERSISTKEY1 , PERSISTKEY2);
    
    //if previous exists, assign to visible one in DLG, otherwise go on with D efaultQualifier 
    if (previousUserDefinedQualifier !=null)
    {
      // A stored value wins over the engine default when prefilling the editable field. The
      // read-only field always shows defaultQualifier.
      userDefinedQualifier = previousUserDefinedQualifier;
    }
    else
    {
      userDefinedQualifier = defaultQualifier;
    }

    // The Help branch passes this name to JavaHelp, so renaming it changes what help receives.
    setName("modifyQualifier");
    
    parent = owner;
    this.defaultQualifier = defaultQualifier;
    // generateLayout must run after defaultQualifier and userDefinedQualifier are set. The text
    // field builders copy those values into their fields when they are created, so calling it
    // earlier leaves both fields empty.
    generateLayout();
    addKeyListener(keyEventHandler);
    tf_defaultQualifier.addKeyListener(keyEventHandler);
    tf_userDefinedQualifier.addKeyListener(keyEventHandler);
    but_defaultQualifier.addKeyListener(keyEventHandler);
    but_userDefinedQualifier.addKeyListener(keyEventHandler);
    but_cancel.addKeyListener(keyEventHandler);
    but_help.addKeyListener(keyEventHandler);
  }

  /**
   * The Layout entries will be put to the dialog.
   */
  private void generateLayout()
  {
    int insets_top    = 0;
    int insets_left   = 0;
    int insets_bottom = 0;
    int insets_right  = 0;

    contentPane = getContentPane();
    contentPane.setLayout(new GridBagLayout());

    // One constraints object is reused for every cell. GridBagLayout stores a copy when a
    // component is added, so changing it afterwards does not move components already placed.
    GridBagConstraints gbc = new GridBagConstraints();
    
    // add first Heading label
    insets_top    = 10;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    // The grid has four columns: headings span all four, labels take columns 0-1, each text field
    // column 2 and its button column 3.
    gbc = setGbcParameter(gbc, 0, 0, 4, 1, 1.0d, 1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getLabel_Heading(), gbc);

    // add second Heading label
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    gbc = setGbcParameter(gbc, 0, 1, 4, 1, 1.0d, 1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getLabel_Heading2(), gbc);

    // add third Heading label
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 0;
    gbc = setGbcParameter(gbc, 0, 2, 4, 1, 1.0d, 1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getLabel_Heading3(), gbc);
    
    // add label for default qualifier
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    gbc = setGbcParameter(gbc, 0, 3, 2, 1, 1.0d, 1.0d, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getLabel_defaultQualifier(), gbc);
    
    // add text field for default qualifier
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    gbc = setGbcParameter(gbc, 2, 3, 1, 1, 1.0d, 1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getTf_defaultQualifier(), gbc);
    
    // add button for default qualifier
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    gbc = setGbcParameter(gbc, 3, 3, 1, 1, 1.0d, 1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getBut_defaultQualifier(), gbc);
    
    // add label for user defined qualifier
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    gbc = setGbcParameter(gbc, 0, 4, 2, 1, 1.0d, 1.0d, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getLabel_userDefinedQualifier(), gbc);

    // add text field for user defined qualifier
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    gbc = setGbcParameter(gbc, 2, 4, 1, 1, 1.0d, 1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getTf_userDefinedQualifier(), gbc);

    // add button for user defined qualifier
    insets_top    = 7;
    insets_left   = 10;
    insets_bottom = 0;
    insets_right  = 10;
    gbc = setGbcParameter(gbc, 3, 4, 1, 1, 1.0d, 1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getBut_userDefinedQualifier(), gbc);
   
    // Add button panel
    insets_top    = 20;
    insets_left   = 10;
    insets_bottom = 10;
    insets_right  = 10;
    // The buttons sit in their own panel, anchored bottom-right with no fill, so they keep their
    // preferred size.
    gbc = setGbcParameter(gbc, 0, 5, 4, 1, 1.0d, 1.0d, GridBagConstraints.NONE, GridBagConstraints.SOUTHEAST, new Insets(insets_top, insets_left, insets_bottom, insets_right));
    contentPane.add(getButtonPanel(), gbc);
    
  }

  /**
   * This Method sets the parameter into an Instance of a GridBagConstraints class.
   * 
   * @param GridBagConstraints gbc, the Instance to set the parameter on
   * @param int x, gbc.gridx
   * @param int y, gbc.gridy
   * @param int w, gbc.gridwidth
   * @param int h, gbc.gridheight
   * @param double wx, gbc.weightx
   * @param double wy, gbc.weighty
   * @param int fill, gbc.fill
   * @param int anchor, gbc.anchor
   * @param Insets insets, gbc.Insets
   * 
   * @return GridBagConstraints, the modified gbc parameter
   */
  private static GridBagConstraints setGbcParameter(GridBagConstraints gbc, int x, int y, int w, int h, double wx, double wy, int fill, int anchor, Insets insets)
  {
    // This mutates and returns the same instance. Every field is overwritten, so nothing carries
    // over from the previous cell.
    gbc.gridx      = x;
    gbc.gridy      = y;
    gbc.gridwidth  = w;
    gbc.gridheight = h;
    gbc.weightx    = wx;
    gbc.weighty    = wy;
    gbc.fill       = fill;
    gbc.anchor     = anchor;
    gbc.insets     = insets;
    return gbc;
  }

  /**
   * Explicit Method to set the required size and display
   * 
   */
  public void displayDlg()
  {
    int width  = this.getPreferredSize().width; 
    int height = this.getPreferredSize().height;
    int offset_x = 50;
    int offset_y = 50;
    int offset_w = 20;
    int offset_h = 20;
    // parent must be non-null here. For example, a parent at (100, 80) with a preferred size of
    // 400x200 gives bounds (150, 130, 420, 220).
    int x = parent.getX() + offset_x;
    int y = parent.getY() + offset_y;
    setBounds(x, y, width + offset_w, height + offset_h);
    validate();
    // This call blocks until the dialog is disposed, because the dialog is modal.
    setVisible(true);
  }
  
  /**
   * Dispose Dialog
   */
  public void dispose()
  {
    super.dispose();
  }
  
  /**
   * @return String, returns the qualifier that was selected by the user.
   */
  public String getSelectedQualifier()
  {
    // Null after Cancel, ESC or closing the window, and also before any choice is made.
    return this.selectedQualifier;
  }
 
  /**
   * The Button to select the default qualifier is defined here
   */
  private JButton getBut_defaultQualifier()
  {
    but_defaultQualifier = new JButton();
    but_defaultQualifier.setName("but_defaultQualifier");
    but_defaultQualifier.setText(CONST_VEclient.USE_DEFAULT_QUALIFIER);
    but_defaultQualifier.setActionCommand("Default");
    but_defaultQualifier.addActionListener(actionEventHandler);
    char mnemonic = 'd';
    but_defaultQualifier.setMnemonic(mnemonic);
    return but_defaultQualifier;
  }
  
  /**
   * The Button to select the user defined qualifier is defined here
   */
  private JButton getBut_userDefinedQualifier()
  {
    but_userDefinedQualifier = new JButton();
    but_userDefinedQualifier.setName("but_userDefinedQualifier");
    but_userDefinedQualifier.setText(CONST_VEclient.USE_USER_DEFINED_QUALIFIER);
    but_userDefinedQualifier.setActionCommand("User");
    but_userDefinedQualifier.addActionListener(actionEventHandler);
    char mnemonic = 'm';
    but_userDefinedQualifier.setMnemonic(mnemonic);
    return but_userDefinedQualifier;
  }
  
  /**
   * The Help-Button
   */
  private JButton getBut_help()
  {
    but_help = new JButton();
    but_help.setName("but_help");
    but_help.setText(CONST_VEclient.HELP_BUTTON);
    but_help.setActionCommand("Help");
    but_help.addActionListener(actionEventHandler);
    return but_help;
  }

  /**
   * The Label for the default Qualifier
   */
  private JLabel getLabel_defaultQualifier()
  {
    label_defaultQualifier = new JLabel();
    label_defaultQualifier.setName("label_defaultQualifier");
    label_defaultQualifier.setText(CONST_VEclient.DEFAULTQUALIFIER);
    label_defaultQualifier.setLabelFor(tf_defaultQualifier);
    return label_defaultQualifier;
  }
  
  /**
   * The Label for the first main heading
   */
  private JLabel getLabel_Heading()
  {
    label_Heading = new JLabel();
    label_Heading.setName("label_Heading");
    label_Heading.setText(CONST_VEclient.HEADING);
    return label_Heading;
  }
  
  /**
   * The Label for the second main heading
   */
  private JLabel getLabel_Heading2()
  {
    label_Heading2 = new JLabel();
    label_Heading2.setName("label_Heading2");
    label_Heading2.setText(CONST_VEclient.HEADING2);
    return label_Heading2;
  }
  
  /**
   * The Label for the third main heading
   */
  private JLabel getLabel_Heading3()
  {
    label_Heading3 = new JLabel();
    label_Heading3.setName("label_Heading3");
    label_Heading3.setText(CONST_VEclient.HEADING3);
    return label_Heading3;
  }
  
  /**
   * The Label for the user defined qualifier
   */
  private JLabel getLabel_userDefinedQualifier()
  {
    label_userDefinedQualifier = new JLabel();
    label_userDefinedQualifier.setName("label_userDefinedQualifier");
    label_userDefinedQualifier.setText(CONST_VEclient.USERDEFINEDQUALIFIER);
    label_userDefinedQualifier.setLabelFor(tf_userDefinedQualifier);
    return label_userDefinedQualifier;
  }

  
  /**
   * The TextField for the default qualifier
   */
  private JTextField getTf_defaultQualifier()
  {
    tf_defaultQualifier = new JTextField();
    tf_defaultQualifier.setName("tf_defaultQualifier");
    tf_defaultQualifier.setText(defaultQualifier);
    label_defaultQualifier.setLabelFor(tf_defaultQualifier);
    int dim_w = 110;
    int dim_h = 25;
    // Minimum equals preferred, so GridBagLayout, which falls back to minimum sizes when space is
    // short, never squeezes the field below 110x25 pixels.
    tf_defaultQualifier.setPreferredSize(new Dimension(dim_w, dim_h));
    tf_defaultQualifier.setMinimumSize(new Dimension(dim_w, dim_h));
    // The field is read-only, so the Default button always returns the value given to the
    // constructor.
    tf_defaultQualifier.setEditable(false);
    return tf_defaultQualifier;
  }

  /**
   * The TextField for the user defined qualifier
   */
  private JTextField getTf_userDefinedQualifier()
  {
    tf_userDefinedQualifier = new JTextField();
    tf_userDefinedQualifier.setName("tf_userDefinedQualifier");
    tf_userDefinedQualifier.setText(userDefinedQualifier);
    label_userDefinedQualifier.setLabelFor(tf_userDefinedQualifier);
    int dim_w = 110;
    int dim_h = 25;
    tf_userDefinedQualifier.setPreferredSize(new Dimension(dim_w, dim_h));
    tf_userDefinedQualifier.setMinimumSize(new Dimension(dim_w, dim_h));
    return tf_userDefinedQualifier;
  }
  
  /**
   * The Panel with the buttons at the bottom of the dialog.
   */
  private JPanel getButtonPanel()
  {
    // define button panel
    buttonPanel = new JPanel();
    buttonPanel.setName("buttonPanel");
    buttonPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
            
    // add Cancel button
    gbc = setGbcParameter(gbc, 2, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0));
    // Columns 0 and 1 of this panel are empty and take no width. Cancel sits directly left of
    // Help, separated only by Help's 5-pixel left inset.
    buttonPanel.add(getBut_cancel(), gbc);
    
    // add Help button
    gbc = setGbcParameter(gbc, 3, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));
    buttonPanel.add(getBut_help(), gbc);

    return buttonPanel;
  }
  
  /**
   * The Cancel-Button
   */
  private JButton getBut_cancel()
  {
    but_cancel = new JButton();
    but_cancel.setName("but_cancel");
    but_cancel.setText(CONST_VEclient.CANCEL_BUTTON);
    but_cancel.setActionCommand("Cancel");
    but_cancel.addActionListener(actionEventHandler);
    return but_cancel;
  }
}
