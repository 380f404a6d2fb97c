package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.services.ve_api.OqtDelegate;
import com.ibm.db2pm.services.ve_api.OscDelegate;
import com.ibm.db2pm.services.ve_api.VE_Client;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Dialog for adding a subsystem. It has one panel for the z/OS DB2 subsystem details and one for
 * the TCP/IP connection. Both panels share the outer key and focus handlers and the port verifier
 * collection.
 */
public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{

  /**
   * One verifier collection for the dialog. getPortField fills it and binds it to the port field
   * when it first builds that field.
   */
  private InputVerifierCollection   m_portVerifier = new InputVerifierCollection();

  /**
   * This one key handler instance is attached to every field, the button and both panels. The
   * focus handler is attached only to the port field.
   */
  private KeyEventHandler           m_aKeyEventHandler = new KeyEventHandler();

  private FocusEventHandler         m_aFocusEventHandler = new FocusEventHandler();

  /**
   * Panel for the subsystem name, alias, MVS system, data sharing group and member, description
   * and, if one of the checked components is installed, a local DB alias. The getters build the
   * components lazily and init() places them.
   */
  private class ZosDB2SubsystemPanelTab extends JPanel
  {
    private static final long  serialVersionUID = 8559973105250513881L;

    private JLabel             im_subsysNameLabel                = null;
    private JTextField         im_subsysNameField                = null;

    private JLabel             im_dbAliasLabel                     = null;
    private JTextField         im_dbAliasField                      = null;

    private JLabel             im_mvsSystLabel                    = null;
    private JTextField         im_mvsSystField                    = null;

    private JLabel             im_groupLabel                     = null;
    private JTextField         im_groupField                      = null;

    private JLabel             im_memberLabel                    = null;
    private JTextField         im_memberField                  = null;

    private JLabel             im_descriptionLabel              = null;
    private JTextField         im_descriptionField               = null;

    private JLabel             im_localDB_AliasLabel              = null;
    private JTextField         im_localDB_AliasField               = null;

    private JButton            im_retrieveButtonZOS                  = null;

    /**
     * Builds the tab's content. Call it once after construction, since each call adds another grid
     * panel to this tab.
     */
    void init()
    {
      JPanel dummyPanel = new JPanel();

      setName("db2SubsystemPanel"); //$NON-NLS-1$

      // FlowLayout gives the inner grid its preferred size and keeps it at the left, so the grid
      // is not stretched when the tab grows.
      setLayout(new FlowLayout(FlowLayout.LEFT));

      getAccessibleContext().setAccessibleName("db2SubsystemPanel");

      dummyPanel.setLayout(new GridBagLayout());
      
      GridBagConstraints constItem = new GridBagConstraints();
      
      // Column 1 holds labels and column 3 holds fields. Column 2 is used only to indent the data
      // sharing rows. Rows start at 2 because row 0 is the header label and row 1 the retrieve
      // button, and both are added later with absolute rows.
      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.weightx = 1.0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(3, 10, 0, 0); //top, left, bottom, right
      // This one constraints object is reused for every cell. GridBagLayout copies it on add, so
      // each later change affects only later cells. The anchor, weightx and fill set here carry
      // over to all cells until they are changed.
      constItem.fill = GridBagConstraints.HORIZONTAL;
      dummyPanel.add(this.getSubsysNameLabel(), constItem);
      constItem.gridx = 3;
      dummyPanel.add(this.getSubsysNameField(), constItem);
      
      constItem.gridx = 1;
      // Each row is relative to the previous one, so the order of these blocks is the row order.
      // Inserting a block shifts every later row down by one.
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getDBAliasLabel(), constItem);
      constItem.gridx = 3;
      dummyPanel.add(this.getDBAliasField(), constItem);
      
      constItem.gridx = 1;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getMVSSystLabel(), constItem);
      constItem.gridx = 3;
      dummyPanel.add(this.getMVSSystField(), constItem);

      constItem.gridx = 1;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DATASHARING), constItem);

      // The group and member labels start in column 2 instead of 1, which indents them under the
      // data sharing heading. The gridx += 1 step then puts each field in column 3, like the other
      // fields.
      constItem.gridx = 2;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getGroupLabel(), constItem);
      constItem.gridx += 1;
      dummyPanel.add(this.getGroupField(), constItem);
      
      constItem.gridx = 2;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getMemberLabel(), constItem);
      constItem.gridx += 1;
      dummyPanel.add(this.getMemberField(), constItem);
      
      constItem.gridx = 1;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getDescriptionLabel(), constItem);
      // The description field starts in column 2 and spans columns 2 and 3. Its 220 pixel width is
      // twice the 110 of the other fields.
      constItem.gridx += 1;
      constItem.gridwidth = 2;
      dummyPanel.add(this.getDescriptionField(), constItem);

      // the local DB alias section is only shown when one of these components is installed
      if (VE_Client.isVEV8installed() || OscDelegate.isInstalled() || OqtDelegate.isInstalled())
        {
        constItem.gridx = 1;
        constItem.gridy += 1;
        // The intro spans columns 1 to 3. The 30 pixel top inset sets the local alias section
        // apart from the rows above.
        constItem.gridwidth = 3;
        constItem.insets = new Insets(30, 10, 10, 10); //top, left, bottom, right
        JTextArea dbAliasIntro = new JTextArea();
        dbAliasIntro.setName("LOCALDBALIAS INTRO"); //$NON-NLS-1$
        dbAliasIntro.setEditable(false);
        dbAliasIntro.setFocusable(false);
        dbAliasIntro.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS_INTRO);
        dbAliasIntro.setOpaque(false);
        dbAliasIntro.setWrapStyleWord(true);
        dbAliasIntro.setLineWrap(true);
        dbAliasIntro.setFont(UIManager.getFont("Label.font"));
        // A wrapping text area works out its preferred height from its current width, so it is
        // given the panel's preferred size as built so far before it is added. This way its height
        // follows the wrapped lines of the intro.
        dbAliasIntro.setSize(dummyPanel.getPreferredSize());
        dummyPanel.add(dbAliasIntro, constItem);
        
        // Restores the row insets that the intro changed. Without this, the alias label and field
        // would inherit the 30 pixel top gap.
        constItem.insets = new Insets(3, 10, 0, 0); //top, left, bottom, right
        constItem.gridx = 1;
        constItem.gridy++;
        constItem.gridwidth = 1;
        dummyPanel.add(this.getLocalDB_AliasLabel(), constItem);
        constItem.gridx = 3;
        dummyPanel.add(this.getLocalDB_AliasField(),  constItem);
        }
      
      

      // The retrieve button uses absolute row 1, so its place does not depend on whether the local
      // alias rows were added. Fill HORIZONTAL and weightx 1.0 are still in effect from the rows
      // above.
      constItem.gridx = 3;
      constItem.gridy = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(5, 50, 10, 0); //top, left, bottom, right
      dummyPanel.add(this.getRetrieveButton_ZOS(), constItem);
      
      JEditorPane header = new JEditorPane();
      header.setName("PMServerHeader"); //$NON-NLS-1$
      header.setEditable(false);
      header.setContentType("text/html"); //$NON-NLS-1$
      header.setText(NLS_SYSOVW_DIALOG.HEADER_DB2SUB);
      header.setOpaque(false);
      header.getAccessibleContext().setAccessibleName("header");
      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 3;
      constItem.insets = new Insets(0, 10, 0, 10);
      constItem.weightx = 1.0;
      constItem.weighty = 0;

      // Row 0 holds the header label across columns 1 to 3, above the button and all fields.
      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 3;
      constItem.insets = new Insets(10, 10, 10, 10);
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB),constItem);


      this.add(dummyPanel);
      // The key handler is also on the panel itself, in addition to each component.
      addKeyListener(m_aKeyEventHandler);
    }

    /**
     * This method initializes retrieveButtonZOS
     * 
     * @return javax.swing.JButton
     */
    private JButton getRetrieveButton_ZOS()
    {
      
      // Created on the first call. Every later call returns the same button, so it is configured
      // only once.
      if (im_retrieveButtonZOS == null)
      {
        im_retrieveButtonZOS = new JButton();
        im_retrieveButtonZOS.setName("retrieveButtonZOS"); //$NON-NLS-1$
        im_retrieveButtonZOS.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
        // The icon is loaded from the classpath root. If the resource is not found, getResource
        // returns null and the ImageIcon constructor fails with a NullPointerException.
        im_retrieveButtonZOS.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
        // Listeners get "Retrieve" from getActionCommand(), independent of the translated button
        // text.
        im_retrieveButtonZOS.setActionCommand("Retrieve"); //$NON-NLS-1$ 
        im_retrieveButtonZOS.setMnemonic('R');
        im_retrieveButtonZOS.addKeyListener(m_aKeyEventHandler);
      }

      return im_retrieveButtonZOS;
    
    }
    
    /**
     * This method initializes the local DB alias field
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getLocalDB_AliasField()
    {
      
      if (im_localDB_AliasField == null)
      {
        im_localDB_AliasField = new JTextField();
        im_localDB_AliasField.setName("localDB_AliasField"); //$NON-NLS-1$
        im_localDB_AliasField.setText("");
        // Minimum size equals preferred size, so GridBagLayout keeps the field at 110 by 25 when
        // it falls back to minimum sizes for lack of space.
        im_localDB_AliasField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_localDB_AliasField.setMinimumSize(new java.awt.Dimension(110, 25));
        
        im_localDB_AliasField.addKeyListener(m_aKeyEventHandler);
      }

      return im_localDB_AliasField;
    }
    
    /**
     * This method initializes the local DB alias label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLocalDB_AliasLabel()
    {
      
      if (im_localDB_AliasLabel == null)
      {
        im_localDB_AliasLabel = new JLabel();
        im_localDB_AliasLabel.setName("localDB_AliasLabel"); //$NON-NLS-1$
        im_localDB_AliasLabel.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS);
        // Calling the field getter here makes sure the field exists before the label is bound to
        // it, whichever getter runs first. The displayed mnemonic moves focus to that field.
        im_localDB_AliasLabel.setLabelFor(this.getLocalDB_AliasField());
        im_localDB_AliasLabel.setDisplayedMnemonic('L');
      }

      return im_localDB_AliasLabel;
    }
    
    /**
     * This method initializes the textField for the description of this subsystem
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getDescriptionField()
    {

      if (im_descriptionField == null)
      {
        im_descriptionField = new JTextField();
        im_descriptionField.setName("descriptionField"); //$NON-NLS-1$
        im_descriptionField.setText(""); //$NON-NLS-1$
        im_descriptionField.setPreferredSize(new java.awt.Dimension(220, 25));
        im_descriptionField.setMinimumSize(new java.awt.Dimension(220, 25));
        im_descriptionField.addKeyListener(m_aKeyEventHandler);
        im_descriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);
      }

      return im_descriptionField;
    }

    /**
     * This method initializes the description label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDescriptionLabel()
    {

      if (im_descriptionLabel == null)
      {
        im_descriptionLabel = new JLabel();
        im_descriptionLabel.setName("descriptionLabel"); //$NON-NLS-1$
        im_descriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
        im_descriptionLabel.setLabelFor(this.getDescriptionField());
        im_descriptionLabel.setDisplayedMnemonic('P');
      }

      return im_descriptionLabel;
    }


    /**
     * This method initializes memberField (Datasharing)
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getMemberField()
    {

      if (im_memberField == null)
      {
        im_memberField = new JTextField();
        im_memberField.setName("memberField"); //$NON-NLS-1$
        im_memberField.setText(""); //$NON-NLS-1$
        im_memberField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_memberField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_memberField.addKeyListener(m_aKeyEventHandler);
      }

      return im_memberField;
    }

    /**
     * This method initializes memberLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getMemberLabel()
    {

      if (im_memberLabel == null)
      {
        im_memberLabel = new JLabel();
        im_memberLabel.setName("memberLabel"); //$NON-NLS-1$
        im_memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
        im_memberLabel.setLabelFor(this.getMemberField());
        im_memberLabel.setDisplayedMnemonic('E');
      }

      return im_memberLabel;
    }

    /**
     * This method initializes groupField (Datasharing)
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getGroupField()
    {

      if (im_groupField == null)
      {
        im_groupField = new JTextField();
        im_groupField.setName("groupField"); //$NON-NLS-1$
        im_groupField.setText(""); //$NON-NLS-1$
        im_groupField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_groupField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_groupField.addKeyListener(m_aKeyEventHandler);
      }

      return im_groupField;
    }

    /**
     * This method initializes GroupLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGroupLabel()
    {

      if (im_groupLabel == null)
      {
        im_groupLabel = new JLabel();
        im_groupLabel.setName("groupLabel"); //$NON-NLS-1$
        im_groupLabel.setText(NLS_SYSOVW_DIALOG.GROUP);
        im_groupLabel.setLabelFor(this.getGroupField());
        im_groupLabel.setDisplayedMnemonic('G');
      }

      return im_groupLabel;
    }

    
    private JLabel getSubsysNameLabel()
    {

      if (im_subsysNameLabel == null)
      {
        im_subsysNameLabel = new JLabel();
        im_subsysNameLabel.setName("subsysNameLabel"); //$NON-NLS-1$
        im_subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
        im_subsysNameLabel.setLabelFor(this.getSubsysNameField());
        im_subsysNameLabel.setDisplayedMnemonic('a');
      }

      return im_subsysNameLabel;
    }


    protected JTextField getSubsysNameField()
    {

      if (im_subsysNameField == null)
      {
        im_subsysNameField = new JTextField();
        im_subsysNameField.setName("subsysNameField"); //$NON-NLS-1$
        im_subsysNameField.setText(""); //$NON-NLS-1$
        im_subsysNameField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_subsysNameField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_subsysNameField.addKeyListener(m_aKeyEventHandler);
      }

      return im_subsysNameField;
    }


    private JLabel getDBAliasLabel()
    {

      if (im_dbAliasLabel == null)
      {
        im_dbAliasLabel = new JLabel();
        im_dbAliasLabel.setName("dbAliasLabel"); //$NON-NLS-1$
        im_dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
        im_dbAliasLabel.setLabelFor(this.getDBAliasField());
        im_dbAliasLabel.setDisplayedMnemonic('D');
      }

      return im_dbAliasLabel;
    }


    protected JTextField getDBAliasField()
    {

      if (im_dbAliasField == null)
      {
        im_dbAliasField = new JTextField();
        im_dbAliasField.setName("dbAliasField"); //$NON-NLS-1$
        im_dbAliasField.setText(""); //$NON-NLS-1$
        im_dbAliasField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_dbAliasField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_dbAliasField.addKeyListener(m_aKeyEventHandler);
      }

      return im_dbAliasField;
    }
    
    
    private JLabel getMVSSystLabel()
    {

      if (im_mvsSystLabel == null)
      {
        im_mvsSystLabel = new JLabel();
        im_mvsSystLabel.setName("mvsSystLabel"); //$NON-NLS-1$
        im_mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
        im_mvsSystLabel.setLabelFor(this.getMVSSystField());
        im_mvsSystLabel.setDisplayedMnemonic('M');
      }

      return im_mvsSystLabel;
    }


    protected JTextField getMVSSystField()
    {

      if (im_mvsSystField == null)
      {
        im_mvsSystField = new JTextField();
        im_mvsSystField.setName("mvsSystField"); //$NON-NLS-1$
        im_mvsSystField.setText(""); //$NON-NLS-1$

        im_mvsSystField.setPreferredSize(new java.awt.Dimension(110, 25));

        im_mvsSystField.setMinimumSize(new java.awt.Dimension(110, 25));

        im_mvsSystField.addKeyListener(m_aKeyEventHandler);

      }

      return im_mvsSystField;
    }

  } 

  /**
   * Panel with host and port on two rows under a header label. Labels are in column 1 and fields
   * in column 2. No fill or weight is set, so components keep their preferred sizes.
   */
  private class ZosTcpipPanelTab extends JPanel
  {

    private static final long  serialVersionUID = 5055286929355049922L;

    private JLabel             im_hostLabel                     = null;
    private JTextField         im_hostField                      = null;

    private JLabel             im_portLabel                     = null;
    private JTextField         im_portField                      = null;


    void init()
    {
      JPanel dummyPanel = new JPanel();
      setName("TcpIPPanel"); //$NON-NLS-1$
      setLayout(new FlowLayout(FlowLayout.LEFT));

      getAccessibleContext().setAccessibleName("tcpipPanel");

      dummyPanel.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();
      constItem.gridx = 1;
      constItem.gridy = 1;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(this.getHostLabel(), constItem);
      // The 30 pixel left inset separates each field from its label. The next row sets the insets
      // back to 10 for its label.
      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx += 1;
      dummyPanel.add(this.getHostField(), constItem);
      
      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(this.getPortLabel(), constItem);
      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx += 1;
      dummyPanel.add(this.getPortField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 2;
      constItem.insets = new Insets(10, 10, 10, 10); //top, left, bottom, right
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL),constItem);

      this.add(dummyPanel);
      addKeyListener(m_aKeyEventHandler);
    }

    /**
     * This method initializes hostLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getHostLabel()
    {

      if (im_hostLabel == null)
      {
        im_hostLabel = new JLabel();
        im_hostLabel.setName("hostLabel"); //$NON-NLS-1$
        im_hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
        im_hostLabel.setLabelFor(getHostField());
        im_hostLabel.setDisplayedMnemonic('H');
      }

      return im_hostLabel;
    }

    /**
     * This method initializes hostField on the zOS server
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getHostField()
    {

      if (im_hostField == null)
      {
        im_hostField = new JTextField();
        im_hostField.setName("hostField"); //$NON-NLS-1$
        im_hostField.setText(""); //$NON-NLS-1$
        im_hostField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_hostField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_hostField.addKeyListener(m_aKeyEventHandler);
        
      }

      return im_hostField;
    }
    
    /**
     * This method initializes the port label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getPortLabel()
    {

      if (im_portLabel == null)
      {
        im_portLabel = new JLabel();
        im_portLabel.setName("PortLabel"); //$NON-NLS-1$
        im_portLabel.setText(NLS_SYSOVW_DIALOG.PORT);
        im_portLabel.setLabelFor(this.getPortField());
        im_portLabel.setDisplayedMnemonic('P');
      }

      return im_portLabel;
    }

    /**
     * This method initializes the TCP/IP port number field
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getPortField()
    {
      
      if (im_portField == null)
      {
        im_portField = new JTextField();
        im_portField.setName("portField"); //$NON-NLS-1$
        // A null text leaves the field empty, the same as "".
        im_portField.setText(null);
        
        // The verifier is added only inside the null check, so each panel adds it to the shared
        // collection once, when the field is first built.
        final DecimalNumberVerifier _POVerifier = new DecimalNumberVerifier(10);
        m_portVerifier.add(_POVerifier, 10);
        m_portVerifier.setTextField(im_portField);
        m_portVerifier.setAutoOverride(true);

        im_portField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_portField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_portField.addKeyListener(m_aKeyEventHandler);
        im_portField.addFocusListener(m_aFocusEventHandler);
      }

      return im_portField;
    }
  }

}
