package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * Dialog showing the properties of one subsystem XML element. getNewElement() builds a replacement
 * element from the edited fields, and getOldElement() returns the original.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  /**
   * The data mode which is enforced on logon.
   * 
   * The data mode is null if it is not enforced. In this case the
   * enforced_logon_mode attribute is removed from the new subsystem element.
   */
  private DataMode enforcedDataMode = null;


  /**
   * The components are created lazily by their getters, so access them through the getters rather
   * than the fields.
   */
  private JButton okButton = null;
  private JButton nextButton = null;
  private JPanel tcpipPanel = null;
  private JPanel imsTcpipPanel = null;
  private JPanel imsServerPanel = null;
  private JTabbedPane mainPane = null;
  
  private JLabel mvsSystLabel = null;
  private JLabel memberLabel = null;
  private JLabel jdbcDriverLabel = null;
  private JLabel pmServerDbInstanceLabel = null;
  private JLabel pmServerDbAliasLabel = null;
  private JLabel pmServerHostLabel = null;
  private JLabel localDB_AliasLabel = null;
  private JLabel imsServerNameLabel = null;
  
  private JTextField mvsSystField = null;
  private JTextField memberField = null;
  private JTextField jdbcDriverField = null;
  private JTextField pmServerDbInstanceField = null;
  private JTextField pmServerDbAliasField = null;
  private JTextField pmServerHostField = null;
  private JTextField localDB_AliasField = null;
  
  // XML element associated with the properties
  private Element elem = null;

  /**
   * Single handler instances are shared by every component they are registered on.
   */
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
  
  /**
   * Used only by the z/OS branch of getNewElement(). A null version is written as UNKNOWN, and a
   * null userID marks the subsystem as waiting.
   */
  private String dcVersion = null;
  private String db2Version = null;
  private String userID = null;
  
  private int nbSessions = 0;
  
  private boolean logStatus = false;

/**
 * Creates and returns the IMS server name label.
 * @return javax.swing.JLabel
 */
private JLabel getImsServerNameLabel()
{
  if( imsServerNameLabel == null)
  {
    imsServerNameLabel = new JLabel();
    imsServerNameLabel.setName("imsServerNameLabel");
    imsServerNameLabel.setText(NLS_SYSOVW_DIALOG.IMS_SERVER);
    // Linking the label to its field lets the mnemonic (Alt+S) move focus to the field. This call
    // also creates the field if it does not exist yet.
    imsServerNameLabel.setLabelFor(getImsServerNameField());
    imsServerNameLabel.setDisplayedMnemonic('S');
  }
  return imsServerNameLabel;
}

/**
 * Creates and returns the IMS server panel.
 * @return javax.swing.JPanel
 */
private JPanel getImsServerPanel()
{
  if(imsServerPanel == null)
  {
    // The GridBag grid sits inside a left-aligned FlowLayout, so it keeps its preferred size at
    // the top left instead of stretching.
    JPanel dummyPanel = new JPanel();
    
    imsServerPanel = new JPanel();
    imsServerPanel.setName("imsServerPanel");
    imsServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setLayout(new GridBagLayout());
    
    // position the items
    GridBagConstraints constItem= new GridBagConstraints();
    constItem.gridx=1;
    constItem.gridy=1;
    constItem.anchor = GridBagConstraints.WEST;
    // Labels use a 10-pixel left inset and fields use 30, which leaves a gap between the two
    // columns.
    constItem.insets = new Insets(3,10,0,0);
    dummyPanel.add( getImsServerGroupLabel(), constItem );

    constItem.insets = new Insets(3,30,0,0);
    constItem.gridx++;
    dummyPanel.add( getImsServerGroupField(), constItem );

    constItem.gridx = 1;
    constItem.gridy = 2;
    constItem.insets = new Insets(3,10,0,0);
    dummyPanel.add( getImsServerNameLabel(), constItem );

    constItem.gridx++;
    constItem.insets = new Insets(3,30,0,0);
    dummyPanel.add( getImsServerNameField(), constItem );

    constItem.gridx = 1;
    constItem.gridy = 3;
    constItem.insets = new Insets(3,10,0,0);
    dummyPanel.add( getImsServerDescriptionLabel(), constItem );

    constItem.gridx++;
    constItem.insets = new Insets(3,30,0,0);
    dummyPanel.add( getImsServerDescriptionField(), constItem );
    
    // The header is added last but placed at row 0, above the rows, and spans both columns.
    // gridwidth is not reset afterwards, so any item added after it would also span two columns.
    constItem.gridx = 1;
    constItem.gridy = 0;
    constItem.gridwidth = 2;
    constItem.insets = new Insets(10,10,10,10);
    dummyPanel.add( new JLabel( NLS_SYSOVW_DIALOG.HEADER_IMSSERVER), constItem );
    
    imsServerPanel.add(dummyPanel);
    imsServerPanel.addKeyListener( aKeyEventHandler );
  }
  return imsServerPanel;
}

/**
 * Creates and returns the IMS TCPIP panel.
 * The TCPIP panel is handed over and a fresh one will be built on next request.
 * @return javax.swing.JPanel
 */
private JPanel getImsTcpipPanel()
{
  // The current TCP/IP panel is handed to the IMS tab and the field is cleared, so the next
  // getTcpipPanel() call builds a new panel. A Swing component can have only one parent, so two
  // tabs cannot share one panel instance. Each call takes another panel and replaces the previous
  // imsTcpipPanel reference.
  imsTcpipPanel = getTcpipPanel();
  tcpipPanel = null;
  return imsTcpipPanel;
}

/**
 * Creates and returns the JDBC Driver field for the PWH properties.
 * @return javax.swing.JTextField
 */
private JTextField getJDBCDriverField()
{
  if(jdbcDriverField == null)
  {
    jdbcDriverField = new JTextField();
    jdbcDriverField.setName("jdbcDriverField");
    // The driver class is preset and read-only, so this value is what the dialog always shows.
    jdbcDriverField.setText("com.ibm.db2.jdbc.app.DB2Driver");
    jdbcDriverField.setPreferredSize(new Dimension(220,25));
    // The minimum size equals the preferred size so GridBagLayout does not shrink the field to a
    // sliver when space is short.
    jdbcDriverField.setMinimumSize(jdbcDriverField.getPreferredSize());
    jdbcDriverField.setEnabled(true);
    jdbcDriverField.setEditable(false);
    jdbcDriverField.addKeyListener(aKeyEventHandler);
  }
  return jdbcDriverField;
}

/**
 * Creates and returns the JDBC Driver label for the PWH properties.
 * @return javax.swing.JLabel
 */
private JLabel getJDBCDriverLabel() 
{
  if (jdbcDriverLabel == null)
  {
    jdbcDriverLabel = new JLabel();
    jdbcDriverLabel.setName("jdbcDriverLabel");
    jdbcDriverLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
    jdbcDriverLabel.setLabelFor(getJDBCDriverField());
    jdbcDriverLabel.setDisplayedMnemonic('d');
  }
  return jdbcDriverLabel;
}
  
/**
 * @return boolean
 */
public boolean getLogStatus() 
{
  return logStatus;
}

/**
 * Creates and returns the main panel (Tabbed pane).
 * @return javax.swing.JTabbedPane
 */
private JTabbedPane getMainPane()
{
  if (mainPane == null)
  {
    mainPane = new JTabbedPane();
    mainPane.setName("PropertiesPane");
    // Tab switches are reported to the local event handler.
    mainPane.addChangeListener(aLocalEventHandler);
    mainPane.addKeyListener(aKeyEventHandler);
  }
  return mainPane;
}

/**
 * Creates and returns the Member name field (zOS).
 * @return javax.swing.JTextField
 */
private JTextField getMemberField()
{
  if (memberField == null)
  {
    memberField = new JTextField();
    memberField.setName("memberField");
    memberField.setText("");
    // z/OS and local alias fields are 110 pixels wide; the driver and PM server fields are 220.
    memberField.setPreferredSize(new Dimension(110,25));
    memberField.setMinimumSize(memberField.getPreferredSize());
    memberField.addKeyListener(aKeyEventHandler);
  }
  return memberField;
}

/**
 * Creates and returns the Member name label (zOS).
 * @return javax.swing.JLabel
 */
private JLabel getMemberLabel() 
{
  if (memberLabel == null)
  {
    memberLabel = new JLabel();
    memberLabel.setName("memberLabel");
    memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
    memberLabel.setLabelFor(getMemberField());
    memberLabel.setDisplayedMnemonic('E');
  }
  return memberLabel;
}

/**
 * Creates and returns the MVS system name field (zOS).
 * @return javax.swing.JTextField
 */
private JTextField getMVSSystField()
{
  if (mvsSystField == null)
  {
    mvsSystField = new JTextField();
    mvsSystField.setName("mvsSystField");
    mvsSystField.setText("");
    mvsSystField.setPreferredSize(new Dimension(110,25));
    mvsSystField.setMinimumSize(mvsSystField.getPreferredSize());
    mvsSystField.addKeyListener(aKeyEventHandler);
  }
  return mvsSystField;
}
/**
 * Creates and returns the MVS system name label (zOS).
 * @return javax.swing.JLabel
 */
private JLabel getMVSSystLabel() 
{
  if (mvsSystLabel == null)
  {
    mvsSystLabel = new JLabel();
    mvsSystLabel.setName("mvsSystLabel");
    mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
    mvsSystLabel.setLabelFor(getMVSSystField());
    mvsSystLabel.setDisplayedMnemonic('M');
  }
  return mvsSystLabel;
}

/**
 * Creates and returns the field for the local DB alias
 */
protected JTextField getLocalDB_AliasField()
{
  if (localDB_AliasField == null)
  {
    localDB_AliasField = new JTextField();
    localDB_AliasField.setName("localDB_AliasField");
    localDB_AliasField.setText("");
    localDB_AliasField.setPreferredSize(new Dimension(110,25));
    localDB_AliasField.setMinimumSize(localDB_AliasField.getPreferredSize());
    localDB_AliasField.addKeyListener(aKeyEventHandler);
  }
  return localDB_AliasField;
}
/**
 * Creates and returns the local DB alias label
 */
private JLabel getLocalDB_AliasLabel() 
{
  if (localDB_AliasLabel == null)
  {
    localDB_AliasLabel = new JLabel();
    localDB_AliasLabel.setName("localDB_AliasLabel");
    localDB_AliasLabel.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS);
    localDB_AliasLabel.setLabelFor(getLocalDB_AliasField());
    localDB_AliasLabel.setDisplayedMnemonic('L');
  }
  return localDB_AliasLabel;
}
/**
 * the method returns the new element
 * 
 * For type "zos" the attribute "dc_base_version" is set to "v1"
 * if it is not set in the old element.
 * @return org.w3c.dom.Element
 */
public Element getNewElement()
{
  Element anElement;
  String dcBaseVersion;

  // The new element is created in the old element's document but is not attached to it. elem must
  // already be set, or this line throws a NullPointerException. If the type matches none of the
  // branches below, an empty "subsystem" element is returned.
  anElement = (Element)(elem.getOwnerDocument()).createElement( "subsystem" );

  // if the type is ZOS 
  if( elem.getAttribute("type").equalsIgnoreCase("zos") )
  {
    dcBaseVersion = elem.getAttribute( "dc_base_version" );
    // fill the attributes of the new element
    anElement.setAttribute( "description", getDescriptionField().getText().trim());
    anElement.setAttribute( "port", getPortField().getText().trim());    
    anElement.setAttribute( "host", getHostField().getText().trim());
    // A missing version is written as the localized UNKNOWN text, not as an empty attribute.
    anElement.setAttribute( "dcversion", (dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion) ); 
    // DOM getAttribute returns an empty string for a missing attribute, so an absent or empty base
    // version becomes "v1".
    anElement.setAttribute( "dc_base_version", dcBaseVersion.length() == 0 ? "v1" : dcBaseVersion );
    anElement.setAttribute( "db2version", (db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version) );
    anElement.setAttribute( "location", elem.getAttribute("location"));    	
    anElement.setAttribute( "membername", getMemberField().getText().trim());
    anElement.setAttribute( "id", getDBAliasField().getText().trim());
    anElement.setAttribute( "name", getSubsysNameField().getText().trim()); 
    anElement.setAttribute( "group", getGroupField().getText().trim());
    anElement.setAttribute( "userid", elem.getAttribute( "userid"));    	

    // userID tells the two states apart. With no user, the state is "wait" with "0" sessions. With
    // a user, the state is "up" and the nbSessions count is written.
    anElement.setAttribute( "dcstate", (userID == null ? "wait" : "up"));
  	
  	// The z/OS logon state always starts as "down"; the old element's logonstate is not carried
  	// over.
  	anElement.setAttribute( "logonstate", "down");
    anElement.setAttribute( "nbsessions", (userID == null ? "0" : String.valueOf( nbSessions) ) );    	
    anElement.setAttribute( "systemname", getMVSSystField().getText().trim());    	

    // An empty operating system becomes UNKNOWN here and in the UWO branch. The gateway branches
    // copy it unchanged, even when it is empty.
    if ( elem.getAttribute( "operatingsystem" ).length() == 0)
    	anElement.setAttribute( "operatingsystem", NLS_SYSOVW_DIALOG.UNKNOWN );    	
		else
			anElement.setAttribute( "operatingsystem", elem.getAttribute("operatingsystem"));

    anElement.setAttribute( "pwhdbalias", getPWHDBAliasField().getText().trim());
    anElement.setAttribute( "type", "zos");
    anElement.setAttribute( "localdbalias", getLocalDB_AliasField().getText().trim());
  }
  // if the type is UWO
  else if( elem.getAttribute( "type").equalsIgnoreCase("uwo"))
  {
    // default the base version to v1 if not set
    dcBaseVersion = elem.getAttribute( "dc_base_version");
    if(dcBaseVersion.length() == 0)
      dcBaseVersion = "v1";
  
  	anElement.setAttribute( "id", getPmServerDbAliasField().getText().trim());     	
    anElement.setAttribute( "name", getPmServerDbInstanceField().getText().trim());     	
  	anElement.setAttribute( "description", getPmServerDescriptionField().getText().trim());
    
    if ( elem.getAttribute( "operatingsystem" ).length() > 0)
      anElement.setAttribute( "operatingsystem", elem.getAttribute("operatingsystem"));
    else
      anElement.setAttribute( "operatingsystem", NLS_SYSOVW_DIALOG.UNKNOWN );    	
        
    // A selected checkbox gives HISTORY_ONLY; otherwise the default logon mode is ONLINE.
    DataMode defaultMode = DataMode.ONLINE;
    if (getPmLogonModeCheckbox().isSelected())
      defaultMode = DataMode.HISTORY_ONLY;
    anElement.setAttribute("default_logon_mode", defaultMode.toString());
    
    // The enforced mode is written only when one is set. Otherwise the new element carries no
    // enforced_logon_mode attribute.
    if (enforcedDataMode != null)
      anElement.setAttribute("enforced_logon_mode", enforcedDataMode.toString());
    else
      anElement.removeAttribute("enforced_logon_mode");
    
    anElement.setAttribute( "dcversion", elem.getAttribute("dcversion"));
    anElement.setAttribute( "dc_base_version", dcBaseVersion);
    anElement.setAttribute( "db2version", elem.getAttribute("db2version"));
    anElement.setAttribute( "group", elem.getAttribute("group"));
    anElement.setAttribute( "userid", elem.getAttribute("userid"));  	
  	anElement.setAttribute( "host", elem.getAttribute("host"));
    anElement.setAttribute( "port", elem.getAttribute("port"));
    
    // These optional attributes are copied only when non-empty, so an absent attribute stays
    // absent instead of becoming an empty one.
    if ( elem.getAttribute( "peserverhost").length() > 0)      
      anElement.setAttribute( "peserverhost", elem.getAttribute("peserverhost"));
    
    if ( elem.getAttribute( "peserverport").length() > 0)
      anElement.setAttribute( "peserverport", elem.getAttribute("peserverport"));
    
    if ( elem.getAttribute( "i_instance_name").length() > 0)
      anElement.setAttribute( "i_instance_name", elem.getAttribute("i_instance_name"));
    
    if ( elem.getAttribute( "i_node_name").length() > 0)    
      anElement.setAttribute( "i_node_name", elem.getAttribute("i_node_name"));
    
    // A missing session count defaults to "0".
    if ( elem.getAttribute( "nbsessions").length() > 0)
      anElement.setAttribute( "nbsessions", elem.getAttribute("nbsessions"));
    else
      anElement.setAttribute( "nbsessions", "0");
    	
    anElement.setAttribute( "systemname", elem.getAttribute("systemname"));        
    
    // A UWO subsystem is always written with dcstate "notdefined", whatever the old element held.
    anElement.setAttribute( "dcstate", "notdefined");
  	
  	// The logon state is preserved when present; otherwise it defaults to "down".
  	if ( (elem.getAttribute( "logonstate")).length() > 0)    
      anElement.setAttribute( "logonstate", elem.getAttribute("logonstate"));
  	else
      anElement.setAttribute( "logonstate", "down");
    	
      if ( (elem.getAttribute( "centralsrvname")).length() > 0)    
        anElement.setAttribute( "centralsrvname", elem.getAttribute("centralsrvname"));
    	
      if ( (elem.getAttribute( "centralsrvinst")).length() > 0)    
        anElement.setAttribute( "centralsrvinst", elem.getAttribute("centralsrvinst"));
      
      anElement.setAttribute( "type", "uwo");
      
      String instID = elem.getAttribute( "instanceid");
      if( instID != null && instID.length() > 0)
        anElement.setAttribute("instanceid", instID);
  }
  // if the type is Gateway
  else if( elem.getAttribute( "type").equalsIgnoreCase("gateway"))
  {
    // Gateway values shown in the dialog come from the fields; everything else is copied from the
    // old element.
    anElement.setAttribute( "gateway_name", getGateNameField().getText().trim()); 
    anElement.setAttribute( "id", getGateDbAliasField().getText().trim());
    anElement.setAttribute( "name", getGateAliasField().getText().trim());         	
    anElement.setAttribute( "description", getGateDescriptionField().getText().trim()); 
    anElement.setAttribute( "operatingsystem", elem.getAttribute( "operatingsystem")); 
    anElement.setAttribute( "group", elem.getAttribute( "group"));
    anElement.setAttribute( "userid", elem.getAttribute( "userid"));
    anElement.setAttribute( "dcstate", "notdefined");
    anElement.setAttribute( "logonstate", "down");
    if(elem.getAttribute("systemname").length() > 0)
      anElement.setAttribute( "systemname", elem.getAttribute( "systemname"));
    else
      anElement.setAttribute( "systemname", NLS_SYSOVW_DIALOG.UNKNOWN);
    anElement.setAttribute( "type", "gateway");
  }
  else if( elem.getAttribute( "type").equalsIgnoreCase("gateway_zos"))
  {
    anElement.setAttribute( "gateway_name", getGateNameField().getText().trim()); 
    anElement.setAttribute( "id", getGateDbAliasField().getText().trim());
    anElement.setAttribute( "name", getGateAliasField().getText().trim());         	
    anElement.setAttribute( "description", getGateDescriptionField().getText().trim()); 
    anElement.setAttribute( "operatingsystem", elem.getAttribute( "operatingsystem")); 
    anElement.setAttribute( "group", elem.getAttribute( "group"));
    anElement.setAttribute( "userid", elem.getAttribute( "userid"));
    anElement.setAttribute( "dcstate", "notdefined");
    anElement.setAttribute( "logonstate", "down");
    if(elem.getAttribute("systemname").length() > 0)
      anElement.setAttribute( "systemname", elem.getAttribute( "systemname"));
    else
      anElement.setAttribute( "systemname", NLS_SYSOVW_DIALOG.UNKNOWN);
    // Unlike the plain gateway branch, gateway_zos also carries host, port, gwipaddress, gwname
    // and serverinstname, each only when non-empty.
    if(elem.getAttribute("host").length() > 0)
      anElement.setAttribute( "host", elem.getAttribute( "host"));
    if(elem.getAttribute("port").length() > 0)
      anElement.setAttribute( "port", elem.getAttribute( "port"));
    anElement.setAttribute( "type", "gateway_zos");
    

    if(elem.getAttribute("gwipaddress").length() > 0)
      anElement.setAttribute( "gwipaddress", elem.getAttribute( "gwipaddress"));
    if(elem.getAttribute("gwname").length() > 0)
      anElement.setAttribute( "gwname", elem.getAttribute( "gwname"));
    
    if(elem.getAttribute("serverinstname").length() > 0)
      anElement.setAttribute( "serverinstname", elem.getAttribute( "serverinstname"));
 
 }
  return anElement;
}
/**
 * Creates and returns the Next button for this Dialog.
 */
private javax.swing.JButton getNextButton() 
{
  if (nextButton == null)
  {
    nextButton = new JButton();
    nextButton.setName("nextButton");
    nextButton.setText(NLS_SYSOVW_DIALOG.NEXT);
    nextButton.setIcon( new ImageIcon( getClass().getResource("/arrow-sort-right.gif" )));
    nextButton.setHorizontalTextPosition(AbstractButton.LEFT);
    nextButton.setActionCommand("go.Next");
    // The Next button starts disabled and hidden.
    nextButton.setEnabled(false);
    nextButton.setMnemonic('N');
    nextButton.setVisible(false);
  }
  return nextButton;
}
/**
 * Creates and returns the OK button for this Dialog.
 */
private javax.swing.JButton getOKButton() 
{
  if (okButton == null)
  {
    okButton = new JButton();
    okButton.setName("OK");
    okButton.setText(NLS_SYSOVW_DIALOG.OK);
    okButton.setActionCommand("OK");
    // The OK button starts disabled.
    okButton.setEnabled(false);
  }
  return okButton;
}
/**
 * the method returns the old element
 * @return org.w3c.dom.Element
 */
public Element getOldElement()
{
  return elem;
}
/**
 * Creates and returns the pmServerDbAliasField field.
 */
private JTextField getPmServerDbAliasField()
{
  if (pmServerDbAliasField == null)
  {
    pmServerDbAliasField = new JTextField();

    // For a V3 server, all three PM server fields share the name "pmserverpanel_v3_fields", so a
    // lookup by name cannot tell them apart.
    if (isV3Server()) 
      pmServerDbAliasField.setName("pmserverpanel_v3_fields");
    else
      pmServerDbAliasField.setName("pmServerDbAliasField");
    
    pmServerDbAliasField.setText("");
    pmServerDbAliasField.setPreferredSize(new Dimension(220,25));
    pmServerDbAliasField.setMinimumSize(pmServerDbAliasField.getPreferredSize());
    pmServerDbAliasField.addKeyListener(aKeyEventHandler);
    pmServerDbAliasField.setEnabled(true);
    // The field is enabled but not editable. It stays focusable and its text can be selected,
    // instead of being greyed out.
    pmServerDbAliasField.setEditable(false);
    pmServerDbAliasField.setToolTipText( NLS_SYSOVW_DIALOG.NOT_EDITABLE );
    // The tooltip is copied into the accessible description so that screen readers also announce
    // that the field cannot be edited.
    pmServerDbAliasField.getAccessibleContext().setAccessibleDescription(pmServerDbAliasField.getToolTipText());
  }
  return pmServerDbAliasField;
}
/**
 * Creates and returns the pmServerDbAliasLabel.
 */
private JLabel getPmServerDbAliasLabel()
{
  if (pmServerDbAliasLabel == null)
  {
    pmServerDbAliasLabel = new JLabel();
    pmServerDbAliasLabel.setName("pmServerDbAliasLabel");
    pmServerDbAliasLabel.setText(NLS_SYSOVW_DIALOG.CS_PROP_DB2CONNECT_ALIAS);
    pmServerDbAliasLabel.setLabelFor(getPmServerDbAliasField());
    pmServerDbAliasLabel.setDisplayedMnemonic('A');
  }
  return pmServerDbAliasLabel;
}
/**
 * Creates and returns the pmServerDbInstanceField field.
 */
private JTextField getPmServerDbInstanceField()
{
  if (pmServerDbInstanceField == null)
  {
    pmServerDbInstanceField = new JTextField();

    if (isV3Server()) 
      pmServerDbInstanceField.setName("pmserverpanel_v3_fields");
    else
      pmServerDbInstanceField.setName("pmServerDbInstanceField");
    
    pmServerDbInstanceField.setText("");
    pmServerDbInstanceField.setPreferredSize(new Dimension(220,25));
    pmServerDbInstanceField.setMinimumSize(pmServerDbInstanceField.getPreferredSize());
    pmServerDbInstanceField.addKeyListener(aKeyEventHandler);
    // This field sets no enabled or editable state of its own, unlike the alias and host fields.
    pmServerDbInstanceField.setToolTipText( NLS_SYSOVW_DIALOG.NOT_EDITABLE );
    pmServerDbInstanceField.getAccessibleContext().setAccessibleDescription(pmServerDbInstanceField.getToolTipText());
  }
  return pmServerDbInstanceField;
}
/**
 * Creates and returns the pmServerDbInstanceLabel.
 */
private JLabel getPmServerDbInstanceLabel()
{
  if (pmServerDbInstanceLabel == null)
  {
    pmServerDbInstanceLabel = new JLabel();
    pmServerDbInstanceLabel.setName("pmServerDbInstanceLabel");
    pmServerDbInstanceLabel.setText(NLS_SYSOVW_DIALOG.CS_PROP_DBALIAS);
    pmServerDbInstanceLabel.setLabelFor(getPmServerDbInstanceField());
    pmServerDbInstanceLabel.setDisplayedMnemonic('m');
  }
  return pmServerDbInstanceLabel;
}
/**
 * Creates and returns the pmServerHostField field.
 */
private JTextField getPmServerHostField()
{
  if (pmServerHostField == null)
  {
    pmServerHostField = new JTextField();

    if (isV3Server()) 
      pmServerHostField.setName("pmserverpanel_v3_fields");
    else
      pmServerHostField.setName("pmServerHostField");
    
    pmServerHostField.setText("");
    pmServerHostField.setPreferredSize(new Dimension(220,25));
    pmServerHostField.setMinimumSize(pmServerHostField.getPreferredSize());
    pmServerHostField.addKeyListener(aKeyEventHandler);
    pmServerHostField.setEnabled(true);
    pmServerHostField.setEditable(false);
    pmServerHostField.setToolTipText( NLS_SYSOVW_DIALOG.NOT_EDITABLE );
    pmServerHostField.getAccessibleContext().setAccessibleDescription(pmServerHostField.getToolTipText());
  }
  return pmServerHostField;
}
/**
 * Creates and returns the pmServerHostLabel.
 */
private JLabel getPmServerHostLabel()
{
  if (pmServerHostLabel == null)
  {
    pmServerHostLabel = new JLabel();
    pmServerHostLabel.setName("pmServerHostLabel");
    pmServerHostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
    pmServerHostLabel.setLabelFor(getPmServerHostField());
    pmServerHostLabel.setDisplayedMnemonic('H');
  }
  return pmServerHostLabel;
}
}
