/*
 * Swing panel that lets the user choose whether CRD data collection for a data sharing group is
 * global or limited to one named member, and copies that choice to and from a CRDConfiguration.
 * Widgets are built lazily by their getters, and initialize assembles them into one GridBag
 * sub-panel. The constructor runs initialize before storing the configuration. restoreValues fills
 * the widgets from the configuration and applyChanges writes them back. One action listener on
 * both radio buttons disables the member name field for global collection and enables it for
 * member collection.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * OPTIONALS: enable and set datasharing group options (i.e. global or member specific data collection for CRD)
 */
public class CRDDataSharingGroupPnl extends JPanel {

  // Table of Contents:
  // 1. class specific constants
  // 2. private members :: Specific members
  // 2. private members :: GUI objects

  /** copyright message */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /** nls msgs Bundle **/
  private final static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

  /**
   * Target of applyChanges and source of restoreValues; while it is null, restoreValues does
   * nothing and applyChanges returns false.
   */
  private CRDConfiguration oneCRDConfiguration = null;

  private JLabel dsgOptionsLbl = null;
  private JLabel dataCollectionLbl = null;
  private JLabel memberNameLbl = null;
  private JRadioButton globalRB = null;
  private JRadioButton memberNameRB = null;
  /**
   * Makes the two radio buttons mutually exclusive; it is created once, in getDSGMemberNamePnl.
   */
  private ButtonGroup dataSharingGroupBG = null;
  private JPanel dataSharingGroupPnl = null;
  private JTextField memberNameTF = null;
  /**
   * One shared listener instance, registered on both radio buttons in getDSGMemberNamePnl.
   */
  private LocalActionlistener aActionListner = new LocalActionlistener();


  /**
   * Reacts to the radio buttons by the action commands set in getGlobalRB and getMemberNameRB; the
   * comparison ignores case, and any other command leaves the field unchanged.
   */
  private class LocalActionlistener implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equalsIgnoreCase("global")) { //$NON-NLS-1$
        getMemberNameTF().setEnabled(false);
      } else if (event.getActionCommand().equalsIgnoreCase("oneMember")) { //$NON-NLS-1$
        getMemberNameTF().setEnabled(true);
      }
    }
  };


  /**
   * constructor of CRDDataSharingGroupPnl
   */
  public CRDDataSharingGroupPnl(CRDConfiguration theConfigruation) {
    super();
    // The widgets are built first; storing the configuration afterwards copies no values into
    // them, which restoreValues does.
    initialize();

    setConfigurationObject(theConfigruation);
  }


  /**
   * applyChanges
   * 
   * @return
   */
  public boolean applyChanges() {
    // True only when a configuration exists and the chosen mode is complete; member mode with a
    // blank name such as "  " trims to length 0 and gives false.
    boolean isCRDDataSharingOK = false;

    if (oneCRDConfiguration != null) {

      isCRDDataSharingOK = true;

      /**
       * data collection by global configuration
       */
      if (getGlobalRB().isSelected()) {
        oneCRDConfiguration.getDataSharingGroup().setGloabelDSG(true);
      }

      /**
       * data collection by member name configuration
       */
      else {
        // Global mode is cleared before the name is checked, so a blank name still switches the
        // configuration out of global mode even though false is returned.
        oneCRDConfiguration.getDataSharingGroup().setGloabelDSG(false);

        if (getMemberNameRB().isSelected()) {
          if ((getMemberNameTF().getText() != null) && (getMemberNameTF().getText().trim().length() > 0)) {
            // The stored name is trimmed, e.g. " DB1A " is saved as "DB1A".
            oneCRDConfiguration.getDataSharingGroup().setMemberNameDSG(getMemberNameTF().getText().trim());
          } else {
            isCRDDataSharingOK = false;
          }
        }
      }
    }

    return isCRDDataSharingOK;
  }


  /**
   * clearValues
   */
  public void clearValues() {
    // The text is set while the global button may still be selected, which disables the field;
    // setGlobalRB(false) then selects member mode and re-enables it, ending with an empty, enabled
    // field.
    this.setMemberNameTF(""); //$NON-NLS-1$
    this.setGlobalRB(false);
    this.setMemberNameRB(true);
  }


  /**
   * restoreValues
   */
  public void restoreValues() {
    if (oneCRDConfiguration != null) {
      // The radio state is restored before the text because setMemberNameTF derives the field's
      // enabled state from isGlobal.
      this.setGlobalRB(oneCRDConfiguration.getDataSharingGroup().getGlobalDSG());
      this.setMemberNameTF(oneCRDConfiguration.getDataSharingGroup().getMemberNameDSG());
    }
  }


  /**
   * recursively enables or disables the given components and their children
   * 
   * @param allComps
   * @param enableIt
   */
  private void setCompEnabled(Component[] allComps, boolean enableIt) {

    Component[] nextComp = null;

    for (int i = 0; i < allComps.length; i++) {
      // Only containers are visited; a container with children is descended into but not itself
      // switched, so the enabled state is set only on components without children.
      if (allComps[i] instanceof Container) {

        nextComp = ((Container) allComps[i]).getComponents();
        if (nextComp.length > 0) {
          this.setCompEnabled(nextComp, enableIt);
        } else {
          allComps[i].setEnabled(enableIt);
        }
      }
    }
  }


  /**
   * setDSGPnlEnabled
   * 
   * @param enableDSGPnl
   */
  public void setDSGPnlEnabled(boolean enableDSGPnl) {
    // Walks this panel's direct children; here that is the GridBag sub-panel, whose labels, radio
    // buttons and text field are reached through setCompEnabled.
    Component[] listAllComps = this.getComponents();
    Component[] moreComps = null;

    for (int i = 0; i < listAllComps.length; i++) {
      if (listAllComps[i] instanceof Container) {

        moreComps = ((Container) listAllComps[i]).getComponents();

        if (moreComps.length > 0) {
          this.setCompEnabled(moreComps, enableDSGPnl);
        } else {
          listAllComps[i].setEnabled(enableDSGPnl);
        }

      } else {
        // Non-container children are switched directly, unlike in setCompEnabled, which skips
        // them.
        listAllComps[i].setEnabled(enableDSGPnl);
      }
    }
  }


  /**
   * setGlobalRB
   * 
   * @param b
   */
  public void setGlobalRB(boolean b) {
    this.getGlobalRB().setSelected(b);
    // Inside the ButtonGroup, setSelected(false) on the selected button has no effect, so false
    // only takes hold through selecting memberNameRB here; with true, the group deselects the
    // member button and the field is disabled.
    this.setMemberNameRB(!b);
  }


  /**
   * setMemberNameRB
   * 
   * @param b
   */
  public void setMemberNameRB(boolean b) {
    this.getMemberNameRB().setSelected(b);
    // Enabling follows the argument, not the resulting selection: false on a selected member
    // button leaves it selected in the group but disables the field.
    this.getMemberNameTF().setEnabled(b);
  }


  /**
   * setMemberNameTF
   * 
   * @param memberName
   */
  public void setMemberNameTF(String memberName) {
    getMemberNameTF().setText(memberName);

    // The enabled state follows the current radio selection, so callers set the radio buttons
    // before the text when both change.
    if (this.isGlobal()) {
      getMemberNameTF().setEnabled(false);
    } else {
      getMemberNameTF().setEnabled(true);
    }
  }


  public boolean isGlobal() {
    return this.getGlobalRB().isSelected();
  }

  /**
   * return JLabel for the data sharing group options
   * 
   * @return
   */
  private JLabel getDsgOptionsLbl() {

    // Built on the first call and reused afterwards; this label's text is fixed rather than read
    // from the resource bundle.
    if (dsgOptionsLbl == null) {
      try {

        dsgOptionsLbl = new JLabel();
        dsgOptionsLbl.setName("DSGOptionsLbl"); //$NON-NLS-1$
        dsgOptionsLbl.setText("Current data sharing group options:");

      } catch (Exception e) {
        // Failures are only printed; the getter then returns whatever was assigned so far,
        // possibly a label without text.
        this.handleException(e);
      }
    }
    return dsgOptionsLbl;
  }


  /**
   * handleException
   * 
   * @param exception
   */
  private void handleException(Throwable exception) {
    // Every construction error caught in this class ends here and is printed to standard output,
    // not rethrown.
    exception.printStackTrace(System.out);
  }

  /**
   * return JLabel for the member name
   * 
   * @return
   */
  private JLabel getMemberNameLbl() {

    if (memberNameLbl == null) {
      try {

        memberNameLbl = new JLabel();
        memberNameLbl.setName("DSGMemberNameLbl"); //$NON-NLS-1$
        memberNameLbl.setText(resNLSB1.getString("CRD_CONFIG_PWH_MEMBERNAME")); //$NON-NLS-1$
        // Linking the label to the field makes the M mnemonic move focus to the member name field.
        memberNameLbl.setLabelFor(this.getMemberNameTF());
        memberNameLbl.setDisplayedMnemonic(KeyEvent.VK_M);

      } catch (Exception e) {
        this.handleException(e);
      }
    }
    return memberNameLbl;
  }


  /**
   * return JLabel for data collection
   * 
   * @return
   */
  private JLabel getDataCollectLbl() {

    if (dataCollectionLbl == null) {
      try {

        dataCollectionLbl = new JLabel();
        dataCollectionLbl.setName("datacoleectionLbl"); //$NON-NLS-1$
        dataCollectionLbl.setText(resNLSB1.getString("CRD_CONFIG_PWH_DATACOLLECTION")); //$NON-NLS-1$

      } catch (Exception e) {
        this.handleException(e);
      }
    }
    return dataCollectionLbl;
  }


  /**
   * return JRadioButton for Global Group DataSharing
   * 
   * @return
   */
  private JRadioButton getGlobalRB() {

    if (globalRB == null) {
      try {

        globalRB = new JRadioButton();
        globalRB.setName("globalDSGRB"); //$NON-NLS-1$
        globalRB.setText(resNLSB1.getString("CRD_CONFIG_PWH_GLOBAL")); //$NON-NLS-1$
        // Global is the initial choice; the member button starts unselected.
        globalRB.setSelected(true);
        globalRB.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_TOOLTIP_GLOBAL")); //$NON-NLS-1$
        globalRB.setMnemonic(KeyEvent.VK_A);
        // Must match the string tested in LocalActionlistener, or clicking this button no longer
        // disables the field.
        globalRB.setActionCommand("global"); //$NON-NLS-1$

      } catch (Exception e) {
        this.handleException(e);
      }
    }
    return globalRB;
  }


  /**
   * is consistent?
   * 
   * @return
   */
  public boolean isConsistent() {
    // Checks the untrimmed text, so a name of only spaces passes here while applyChanges rejects
    // it; the selected mode is not considered.
    if ((getMemberNameTF() != null) && (getMemName().length() > 0)) {
      return true;
    }
    return false;
  }


  /**
   * set the Configuration object
   * 
   * @param newConf - CRDConfiguration
   */
  public void setConfigurationObject(CRDConfiguration newConf) {
    oneCRDConfiguration = newConf;
  }


  /**
   * initilize this panel
   */
  public void initialize() {
    try {
      this.setName(" data sharing group options"); //$NON-NLS-1$
      this.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_DSGPANEL_TOOLTIP")); //$NON-NLS-1$
      this.setLayout(new BorderLayout());
      // NORTH keeps the grid at its preferred height at the top when the panel is taller.
      this.add(getDSGMemberNamePnl(), BorderLayout.NORTH);

    } catch (Exception e) {
      this.handleException(e);
    }
  }


  /**
   * return the dataSharingGroupPnl
   * 
   * @return
   */
  private JPanel getDSGMemberNamePnl() {

    if (dataSharingGroupPnl == null) {
      try {

        dataSharingGroupPnl = new JPanel();
        dataSharingGroupPnl.setName("DSGValues"); //$NON-NLS-1$
        dataSharingGroupPnl.setLayout(new GridBagLayout());

        // One constraints object is reused for every cell, so each setting carries over to later
        // cells until it is changed.
        GridBagConstraints constItem = new GridBagConstraints();

        constItem.gridx = 0;
        constItem.gridy = 0;
        // The heading spans both columns; the width is reset to 1 right after it.
        constItem.gridwidth = 2;
        constItem.anchor = GridBagConstraints.WEST;
        constItem.insets = new Insets(13, 10, 0, 0);
        dataSharingGroupPnl.add(getDsgOptionsLbl(), constItem);

        constItem.gridwidth = 1;

        constItem.gridy = 1;
        dataSharingGroupPnl.add(getDataCollectLbl(), constItem);

        // Rows 2 to 4 get a smaller top gap than the two heading rows.
        constItem.insets = new Insets(2, 10, 0, 0);
        constItem.gridy = 2;
        dataSharingGroupPnl.add(getGlobalRB(), constItem);

        constItem.gridy = 3;
        dataSharingGroupPnl.add(getMemberNameRB(), constItem);

        constItem.gridy = 4;
        dataSharingGroupPnl.add(getMemberNameLbl(), constItem);

        // The text field sits right of the member name label in row 4 and, through its weights,
        // takes all extra width and height.
        constItem.gridx = 1;
        constItem.weightx = 1.0;
        constItem.weighty = 1.0;
        constItem.anchor = GridBagConstraints.WEST;

        getMemberNameTF().setColumns(15);
        dataSharingGroupPnl.add(getMemberNameTF(), constItem);

        // Grouping makes selecting one button deselect the other; the null check keeps the buttons
        // from being added twice.
        if (dataSharingGroupBG == null) {
          dataSharingGroupBG = new ButtonGroup();
          dataSharingGroupBG.add(getGlobalRB());
          dataSharingGroupBG.add(getMemberNameRB());
        }

        dataSharingGroupPnl.getAccessibleContext().setAccessibleName("Data sharing group options"); //$NON-NLS-1$
        dataSharingGroupPnl.getAccessibleContext().setAccessibleDescription(
            "Enables a user to specify data group options."); //$NON-NLS-1$

        // Listeners are attached inside the lazy block, so later calls of this getter do not
        // register them again.
        getMemberNameRB().addActionListener(aActionListner);
        getGlobalRB().addActionListener(aActionListner);

      } catch (Exception e) {
        this.handleException(e);
      }
    }
    return dataSharingGroupPnl;
  }


  /**
   * return the member name text field
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getMemberNameTF() {
    // Starts enabled; afterwards its state is switched by the listener and the setters.
    if (memberNameTF == null) {
      try {

        memberNameTF = new JTextField();
        memberNameTF.setName("MemberNameTF"); //$NON-NLS-1$

      } catch (Exception e) {
        this.handleException(e);
      }
    }
    return memberNameTF;
  }


  /**
   * return JRadioButton for member specific data collection
   * 
   * @return
   */
  private JRadioButton getMemberNameRB() {
    if (memberNameRB == null) {
      try {

        memberNameRB = new JRadioButton();
        memberNameRB.setName("memberNameRB"); //$NON-NLS-1$
        memberNameRB.setText(resNLSB1.getString("CRD_CONFIG_PWH_ONEMEMBER")); //$NON-NLS-1$
        memberNameRB.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_ONEMEMBER_TOOLTIP")); //$NON-NLS-1$
        memberNameRB.setMnemonic(KeyEvent.VK_O);
        // Matches the command tested in LocalActionlistener that enables the field.
        memberNameRB.setActionCommand("oneMember"); //$NON-NLS-1$

      } catch (Exception e) {
        this.handleException(e);
      }
    }
    return memberNameRB;
  }


  /**
   * get the member name
   * 
   * @return the text of the member name field
   */
  public String getMemName() {
    // Returns the raw, untrimmed text.
    return this.getMemberNameTF().getText();
  }

}
