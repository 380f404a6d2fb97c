package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.view.crd.config.Conditions;
import com.ibm.db2pm.pwh.conf.view.crd.config.PeriodicExceptionDialog;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class containes the necessary gui components and logic in order to
 * select and manage an exception schedule for a process schedule definition.
 *
 */
public class PanelScheduleExceptionSelection extends Conditions
                                             implements ActionListener, ChangeListener
{

   private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

  // the swing frame that owns the dialog
  private JFrame theOwner = null;

  // Variables used to check if periodic exception was changed
  private String periodicException  = null;

  // Used to be able to use sub-classes of Conditions (which needs an CRDConfiguration).
  private CRDConfigurationManager crdManager = null;
  private CRDConfiguration crdConfig = null;
  private CRDConfiguration.StartConditions startCondition = null;       

  // Used for gui display
  private Hashtable tableLabel       = new Hashtable(10); // key label, value pesrvname
  private Hashtable tablePeSrvName   = new Hashtable(10); // key pesrvname, value label

  // Gui elements
  private JCheckBox cbPeriodicExp          = null; 
  private JLabel    lblPeriodicExp         = null;
  private JButton   btnPeriodicExp         = null;
  private JCheckBox cbEventExp             = null;
  private JLabel    lblMultipleSelection   = null;
  private JList     lstEventException      = null;
  private JScrollPane spEventException     = null; 

  /**
   * Creates a new instance of this class with a given JFrame to use
   * as owner.
   *
   * @param owner - The JFrame to take as owner.
   */
  public PanelScheduleExceptionSelection(JFrame owner)
  {
    // Order matters here. The controls must exist before they are laid out, the list model must
    // exist before it is filled, and startCondition must be set before the button handler runs.
    super();       

    theOwner = owner;
    initControls();
    layoutControls();
    setupConfigManager(); 
    displayXmlData();
  }// constructor ends

  
  /**
   * Initialize all gui elements
   */
  private void initControls()
  {   
    // Periodic exceptions
    cbPeriodicExp  = new JCheckBox(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_CB_PERIODIC_EXP);
    // A single blank keeps the label's height while no periodic exception is set. Making it opaque
    // with the window colour makes it look like a display field.
    lblPeriodicExp = new JLabel(" ");
    lblPeriodicExp.setOpaque(true);
    lblPeriodicExp.setEnabled(false);
    lblPeriodicExp.setBackground(UIManager.getColor("window"));
    
    // The icon is loaded from the classpath root; if "/dots.gif" is missing, the null URL makes
    // construction fail.
    btnPeriodicExp = new JButton(new ImageIcon(getClass().getResource("/dots.gif")));
    btnPeriodicExp.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_PWH_PROC_SCHDL_DEF_EXP);

    // Event exceptions
    cbEventExp           = new JCheckBox(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_CB_EVENT_EXP); 
    lblMultipleSelection = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_LBL_MULTIPLE_SELECT);
    lstEventException    = new JList();       
    lstEventException.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_PWH_PROC_SCHDL_EXP_LST);
    lstEventException.setModel(new DefaultListModel());
    spEventException     = new JScrollPane(lstEventException);    

    btnPeriodicExp.addActionListener(this);
    btnPeriodicExp.setEnabled(false);
    lstEventException.setEnabled(false);
    // These listeners keep the periodic label and button, and the event list, enabled only while
    // their checkbox is selected.
    cbPeriodicExp.addChangeListener(this);
    cbEventExp.addChangeListener(this);
  }// initControls

  
  /**
   * Layouts all gui elements
   */
  private void layoutControls()
  {   
    GridBagConstraints constraints = null;

    setLayout(new GridBagLayout());

    //Periodic exception
    constraints = new GridBagConstraints();
    constraints.gridx      = 0;
    constraints.gridy      = 0;
    constraints.gridwidth  = 2;
    constraints.anchor     = GridBagConstraints.NORTHWEST;
    constraints.fill       = GridBagConstraints.HORIZONTAL;
    constraints.weightx    = 1;
    constraints.weighty    = 0;  
    constraints.insets     = new Insets(0,0,0,0);

    add( cbPeriodicExp, constraints );     

    constraints = new GridBagConstraints();
    constraints.gridx      = 0;
    constraints.gridy      = 1;
    constraints.gridwidth  = 1;
    constraints.anchor     = GridBagConstraints.WEST;
    constraints.fill       = GridBagConstraints.HORIZONTAL;
    constraints.weightx    = 1;
    constraints.weighty    = 0; 
    constraints.ipady      = 5;     
    // The left inset of 19 indents the label under the checkbox text; rows 3 and 4 use the same
    // indent.
    constraints.insets     = new Insets(5,19,0,5);

    add(lblPeriodicExp, constraints); 

    constraints = new GridBagConstraints();
    constraints.gridx      = 1;
    constraints.gridy      = 1;
    constraints.gridwidth  = 1;
    constraints.anchor     = GridBagConstraints.NORTHWEST;
    constraints.fill       = GridBagConstraints.NONE;
    constraints.weightx    = 0;
    constraints.weighty    = 0;
    constraints.insets     = new Insets(5,5,0,0);

    add(btnPeriodicExp, constraints);  

    // Event exceptions
    constraints = new GridBagConstraints();
    constraints.gridx      = 0;
    constraints.gridy      = 2;
    constraints.gridwidth  = 2;
    constraints.anchor     = GridBagConstraints.NORTHWEST;
    constraints.fill       = GridBagConstraints.HORIZONTAL;
    constraints.weightx    = 1;
    constraints.weighty    = 0;  
    constraints.insets     = new Insets(5,0,0,0);

    add( cbEventExp, constraints );  

    constraints = new GridBagConstraints();
    constraints.gridx      = 0;
    constraints.gridy      = 3;
    constraints.gridwidth  = 2;
    constraints.anchor     = GridBagConstraints.NORTHWEST;
    constraints.fill       = GridBagConstraints.HORIZONTAL;
    constraints.weightx    = 1;
    constraints.weighty    = 0;
    constraints.ipady      = 5;     
    constraints.insets     = new Insets(5,19,0,0);

    add(lblMultipleSelection, constraints);         

    constraints = new GridBagConstraints();
    constraints.gridx      = 0;
    constraints.gridy      = 4;
    constraints.gridwidth  = 2;
    constraints.anchor     = GridBagConstraints.NORTHWEST;
    constraints.fill       = GridBagConstraints.BOTH;
    constraints.weightx    = 1;
    // Only the event list row takes extra vertical space.
    constraints.weighty    = 1;
    constraints.ipady      = 0;     
    constraints.insets     = new Insets(5,19,0,0);

    add(spEventException, constraints);
  }// layoutControls
  
  
  /**
   * Method fills listbox and tabel with xml data 
   */
  private void displayXmlData()
  {
    Root eventDoc = null;

    DefaultListModel listModel = (DefaultListModel)lstEventException.getModel();

    // The first child of the returned document is taken as the pmEvents node. An empty document
    // makes nextElement throw.
    eventDoc = getAEventDoc();

    Element pmEventNode = null;
    String label     = null;
    String peSrvName = null;

    //pmEvents node
    Element pmEvents = (Element)eventDoc.getChildren().nextElement();

    Enumeration enumPmEvent = pmEvents.getChildren();
    while (enumPmEvent.hasMoreElements() )
    {
      // <pmEvent> node
      pmEventNode = (Element)enumPmEvent.nextElement();

      label = pmEventNode.getAttributeValue("label");  
      peSrvName = pmEventNode.getAttributeValue("pesrvname");

      // Events without a label are not listed. A labelled event without a pesrvname makes
      // Hashtable.put throw a NullPointerException. With duplicate labels the list shows both, but
      // the tables keep only the last mapping.
      if (label != null)
      {
        listModel.addElement(label);

        // Support conversions
        tablePeSrvName.put(peSrvName, label);
        tableLabel.put(label, peSrvName);
      }
    }// end of pmEvent enumaration    
  }// displayXmlData
 
  
  /**
   * Method handles action events
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) 
  {
    Object source = e.getSource();

    if (source == btnPeriodicExp) 
    { 
      // Only a non-empty stored value is handed to the dialog, so it opens on the current
      // exception.
      if ((periodicException != null) && !("".equals(periodicException)) ) 
      {
        startCondition.setPeriodic(periodicException);
      } // end if

      PeriodicExceptionDialog dlg = new PeriodicExceptionDialog(theOwner, startCondition);
      String answer = dlg.showPeriodicExceptDialog();              
      // Any answer other than "cancel" accepts the edit.
      if (!"cancel".equals(answer)) 
      {
        periodicException = startCondition.getPeriodic();
        lblPeriodicExp.setText(getXPerDescription(periodicException));          
      } // end if
    } // end if
  }// actionPerformed


  /**
   * Method handles change events
   * @param e
   */
  public void stateChanged(final ChangeEvent e)
  {
    Object source = e.getSource();

    if (source == cbPeriodicExp) 
    {
      lblPeriodicExp.setEnabled(cbPeriodicExp.isSelected());
      btnPeriodicExp.setEnabled(cbPeriodicExp.isSelected());
    }
    else if (source == cbEventExp) 
    {
      lstEventException.setEnabled(cbEventExp.isSelected());
    }
  }//eof stateChanged


  /**
   * This method sets the enable state of all GUI components within the given
   * Component.<br>
   *
   * @param enabled
   */
  public void setEnabled(final boolean enabled)
  {
    super.setEnabled(enabled);
    cbPeriodicExp.setEnabled(enabled);
    cbEventExp.setEnabled(enabled); 

    if (cbPeriodicExp.isEnabled() && cbPeriodicExp.isSelected())
    {
      btnPeriodicExp.setEnabled(true);
      lblPeriodicExp.setEnabled(true);
    }
    else
    {
      btnPeriodicExp.setEnabled(false);
      lblPeriodicExp.setEnabled(false);
    }//eof if

    if (cbEventExp.isEnabled() && cbEventExp.isSelected())
    {
      lstEventException.setEnabled(true);
    }
    else
    {
      lstEventException.setEnabled(false);
    }//eof if
 }//eof setEnabled



  /**
   * return the EventException selections
   * @return Vector with exceptions or null
   */
  public Vector getEventExceptionSelection() 
  {
    // null means the checkbox is off. An empty Vector means it is on but nothing is selected.
    if (cbEventExp.isSelected()) 
    {           
      int[] selectedIndex = lstEventException.getSelectedIndices();
      Vector result = new Vector(selectedIndex.length);
      String aEventException = null;
      for (int i=0; i < selectedIndex.length;i++) 
      {
        aEventException = (String)lstEventException.getModel().getElementAt(selectedIndex[i]);
        // The list shows labels; callers receive the matching pesrvnames.
        result.add(tableLabel.get(aEventException));
      }
      return result;
    } 
    else 
    {
      return null; 
    }                 
  }// getEventExceptionSelection


  /**
   * Sets the selection of event exceptions.
   *  
   * @param vectorEventException Vector with pesrvnames
   */
  public void setEventExceptionSelection(Vector vectorEventException) 
  {
    if (vectorEventException != null) 
    {
      int countEventException = vectorEventException.size();
      // A null or empty vector leaves the checkbox and the current selection as they are; this
      // method never clears them.
      if (countEventException > 0) 
      {
        cbEventExp.setSelected(true);
        int[] selectedIndex = new int[countEventException]; 
        DefaultListModel lstModel = (DefaultListModel)lstEventException.getModel();
        for (int i = 0; i < selectedIndex.length; i++) 
        {                  
          // A pesrvname with no matching label gives index -1.
          selectedIndex[i] = lstModel.indexOf(tablePeSrvName.get(vectorEventException.elementAt(i)));
        } // end for
        lstEventException.setSelectedIndices(selectedIndex);
      } 
    }// end if 
  } // setEventExceptionSelection


  /**
   * Sets periodic exception and checkbox.
   * @param periodicException (String) The periodic exception.
   */
  public void setPeriodicException(String periodicException) 
  {       
    // A null or empty value leaves the checkbox and the stored value unchanged, so this cannot
    // clear an exception.
    if ((periodicException != null) && !("".equals(periodicException)) ) 
    {
      cbPeriodicExp.setSelected(true); 
      this.periodicException = periodicException;
      lblPeriodicExp.setText(getXPerDescription(periodicException));                             
    } 
  } // end setPeriodicException


  /**
   * Returns periodic exception or null if checkbox is not checked.
   *
   * @return periodicException or null
   */
  public String getPeriodicException() 
  {
    // The stored value is kept while the box is unchecked and comes back if it is checked again.
    if (cbPeriodicExp.isSelected()) 
    {       
      return periodicException;
    } 
    else 
    {
      return null; 
    }       
  } // end getPeriodicException


  /**
   * Initialize the objects that are necessary for sub-class conditions.  This
   * implementation was done due to the complexity of the conditions structure
   * as it is implemented in the ProcessSchedule (use of CRDConfigurationManager
   * and several classes of it and missing support of no-gui support in Conditions
   * and its sub classes ... see always CRDConfigurationManager)
   */
  private void setupConfigManager()  
  { 
    // Set up a second dummy document
    Root aRoot = new Root();
    aRoot.setName("dummy");

    Element nodeCrdCollection = new Element();
    nodeCrdCollection.setName("pmcrdconfigcollection");

    Element nodeCrdConfig = new Element();
    nodeCrdConfig.setName("pmcrdconfig");  
    nodeCrdConfig.setAttribute("name", "#default#");
    nodeCrdCollection.addChild(nodeCrdConfig);

    Element nodeCrdConfigChild = new Element();
    nodeCrdConfigChild.setName("startconditions");
    nodeCrdConfigChild.setAttribute("mode", "i");
    nodeCrdConfig.addChild(nodeCrdConfigChild);

    // This minimal collection holds one "#default#" configuration with a startconditions node. It
    // gives crdConfig a StartConditions object that holds the periodic exception while the dialog
    // edits it.
    crdManager = new CRDConfigurationManager(nodeCrdCollection);

    crdConfig = new CRDConfiguration(crdManager, nodeCrdConfig);

    startCondition = crdConfig.getStartConditions();

    // Set up end of dummy document !
  }//eof setupConfigManager


  /**
   * Method to clean up at garbage collection time
   */
  protected void finalize() throws Throwable 
  {
    super.finalize(); 
    // Empties both label/pesrvname lookup tables.
    tableLabel.clear();
    tablePeSrvName.clear();
  }// finalize

}// class PanelScheduleExceptionSelection ends
