package com.ibm.db2pm.services.ve_client_udb.gui;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.ve_client_udb.model.VE_CONSTANTS;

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
import java.text.ParseException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.MaskFormatter;

/**
 * provides the dialog to ask the User for Node&Database names (for catalog)
 */
public class VE_UserSpecifyNames extends JDialog 
{

	private static final long serialVersionUID = 1L;

	private final static String COPYRIGHT =
			"Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n\n" + //$NON-NLS-1$
			"(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	// the following 2 fields are used for tracing 
	private static String methodName = null; // used for tracing to identify the currently executed method
	private static String className = "VE_UserSpecifyNames"; // used for tracing

	private JLabel labelHeadLine = null;
	private JLabel labelNodeName = null;
	private JLabel labelDatabaseAlias = null;

	private JFormattedTextField  textFieldNodeName      = null;
	private JFormattedTextField  textFieldDatabaseAlias = null;

	// 
	// a null field indicates that the Node NAME can not be modified
	//
	// the vars are used for OKAction
	private String  userProvidedNodeName       = null; // value returned to OKAction
	/**
	 * Null in either name means the caller gave no value: the field is read-only, and for the node
	 * name its row is left out of the layout. okAction overwrites the node name only when it is
	 * non-null, so a null stays null after OK.
	 */
	private String  userProvidedDatabaseAlias  = null; // value returned to OKAction

	private final static String HELP_CATALOG_DATABASE                  = "uwo_ve_catalog_database"; // for OnLine Help
	private final static String HELP_CATALOG_DATABASE_AND_NODE         = "uwo_ve_catalog_node_database"; // for OnLine Help

	/*************************************************************
	 *
	 *                 Local Classes
	 */
	private class ActionEventHandler implements ActionListener { // eigene Klasse fuer ActionEvents

		// ActionEventHandler's  data area  --------------------

		private JDialog callerDialog = null; // the caller dialog

		// ActionEventHandler's  constructor  ------------------

		ActionEventHandler(JDialog caller) { // constructor
			callerDialog = caller;
		}

		// ActionEventHandler's  other methods  ----------------

		public void actionPerformed(ActionEvent anActionEvent) {

			Object actionSrc = anActionEvent.getSource(); // who causes the event ?
			String actionCde = anActionEvent.getActionCommand();
			if ( actionSrc instanceof JButton ) { // button pressed ?
				// The command strings must match those set in getButtonOk/Cancel/Help. The
				// comparison ignores case. Only JButton sources are handled.
				if ( actionCde.equalsIgnoreCase("OK")  ) {
					okAction();
					dispose();
				} else if ( actionCde.equalsIgnoreCase("CANCEL") ) {
					dispose();
				} else if ( actionCde.equalsIgnoreCase("Help") ) {
					
					try {
						// The help topic depends on the form of the dialog. The node-and-database
						// topic is used only when a node name was supplied.
						JavaHelp.getHelpFromModal( callerDialog, ( userProvidedNodeName != null ? HELP_CATALOG_DATABASE_AND_NODE : HELP_CATALOG_DATABASE ) );
					} catch (Exception exc) {
						// Help failures from the button are traced, while the F1 path below drops
						// them silently.
						TraceRouter.printStackTrace(1, exc);
					}
				}

			} 
		}

	}

	/*************************************************************
	 *
	 *                 Local Classes
	 */
	private class KeyEventHandler implements KeyListener { // eigene Klasse fuer KeyEvents

		public void keyPressed(KeyEvent e) {
			// currently not needed - do nothing
		}

		public void keyTyped(KeyEvent e) {
			// currently not needed - do nothing
		}

		public void keyReleased(KeyEvent e) {
			// The key listener is registered on the dialog and its fields and buttons in the constructor. F1 opens the
			// same help as the Help button, and Escape closes without setting the OK flag.
			switch (e.getKeyCode()) {
			case KeyEvent.VK_F1:
				try {
					JavaHelp.getHelpFromModal( VE_UserSpecifyNames.this, ( userProvidedNodeName != null ? HELP_CATALOG_DATABASE_AND_NODE : HELP_CATALOG_DATABASE ) );
				} catch ( Exception exc ) {
					// do nothing
				}
				break;
			case KeyEvent.VK_ESCAPE:
				dispose();
				break;
			default:
				break;
			}
		}
	}

	/*************************************************************
	 *
	 *                 Local Methods
	 */

	private static GridBagConstraints setGbcParameter ( GridBagConstraints gbc,
			int    gridx,
			int    gridy,
			int    gridwidth,
			int    gridheight,
			double weightx,
			double weighty,
			int    fill,
			int    anchor,
			Insets insets
	) {
		// The same constraints object is overwritten for every component. This is fine only
		// because GridBagLayout stores its own copy of the constraints when a component is added.
		gbc.gridx       = gridx;
		gbc.gridy       = gridy;
		gbc.gridwidth   = gridwidth;
		gbc.gridheight  = gridheight;
		gbc.weightx     = weightx;
		gbc.weighty     = weighty;
		gbc.fill        = fill;
		gbc.anchor      = anchor;
		gbc.insets      = insets;
		return gbc;
	}


	/*************************************************************
	 *
	 *           Elements to identify gui elements for 
	 *           update & control purposes
	 */
	protected JPanel           buttonPanel      = null;
	protected JButton          buttonOk         = null;
	protected JButton          buttonCancel     = null;
	protected JButton          buttonHelp       = null;
	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * generateLayout lazily creates the buttons and registers it on them.
	 */
	protected ActionEventHandler actionEventHandler = new ActionEventHandler(this); // define the action handler
	protected KeyEventHandler keyEventHandler = new KeyEventHandler(); // define the key handler
	protected boolean dlgClosedWithOK_Button = false;

	/*************************************************************
	 *
	 *                 Constructor
	 */

	public VE_UserSpecifyNames ( Frame caller, String titlePrefix, String nodeName, String databaseAlias ) {
		// The dialog is modal, so prompt/show blocks until dispose. Callers read the getters after
		// prompt returns.
		super( caller, titlePrefix + " " + NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TITLE"), true );
		
		// These must be stored before generateLayout runs, because the row layout, headline text,
		// label enabling and field editability all read them.
		this.userProvidedNodeName       = nodeName;
		this.userProvidedDatabaseAlias  = databaseAlias;
		
		methodName = "VE_UserSpecifyNames"; // for tracing 
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

		setName("help_ve_specify_db_alias  "); // the name of the dialog is used fpr online help 

		getAccessibleContext().setAccessibleName(VE_CONSTANTS.TITLE); 

		initialize();
		generateLayout();

		addKeyListener(this.keyEventHandler);
		getTextFieldNodeName().addKeyListener(this.keyEventHandler);
		getTextFieldDatabaseAlias().addKeyListener(this.keyEventHandler);
		getButtonOk().addKeyListener(this.keyEventHandler);
		getButtonCancel().addKeyListener(this.keyEventHandler);
		getButtonHelp().addKeyListener(this.keyEventHandler);

		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");

		if( caller != null ) {
			// define the window icon-image
			final ImageIcon imageIcon = new ImageIcon( getClass().getResource("/vexplain.gif"));

			if ( imageIcon != null ){
				// The icon is set on the calling frame, not on this dialog.
				caller.setIconImage(imageIcon.getImage());
			}
		}

	}

	void initialize() {
		methodName = "initialize"; // for tracing 
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
	}

	/**
	 * opens prompt box to request information for the catalog of the database in the UDB environment
	 */
	public void prompt() {
		// The size and position are applied in show, which is overridden below, not at
		// construction.
		show();      
	}

	/*************************************************************
	 *
	 *                 Methods to build the layout
	 */

	void generateLayout ( ) {
		methodName = "generateLayout"; // for tracing 
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );

		Container contentPane = null ;  // the pan where the widgets are put on

		// buildup the layout

		// define a layout for this Widget - use the GridBagLayout
		contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints(); // the Layout data structure

		int x;
		int y;

		x   = 0;
		y   = 0;

		int insetTop    = 10; // extra Space arround each Element
		int insetLeft   = 10;
		int insetBottom = 00;
		int insetRight  = 10;
		
		// The headline spans both columns, the label column 0 and the field column 1, that the
		// rows below use.
		gbc = setGbcParameter ( gbc,
				x, y, 2, 1,
				1.0,
				1.0,
				GridBagConstraints.BOTH,   
				GridBagConstraints.WEST,
				new Insets(insetTop, insetLeft, insetBottom, insetRight) ) ;
		contentPane.add(getLabelHeadLine(), gbc);

		
		
		insetTop    = 7; // extra Space arround each Element
		insetLeft   = 10;
		insetBottom = 00;
		insetRight  = 10;
		//
		x   = 0;
		
		// The node row is added only when a node name was supplied. With it, the rows are headline
		// 0, node 1, database 2, buttons 3. Without it, the database row moves up to 1 and the
		// buttons to 2.
		if ( this.userProvidedNodeName != null ) {
			// define the JLabel Node
			++y;
			gbc = setGbcParameter ( gbc,
					x, y, 1, 1,
					1.0,
					1.0,
					GridBagConstraints.NONE,   
					GridBagConstraints.WEST,
					new Insets(insetTop, insetLeft, insetBottom, insetRight) ) ;
			contentPane.add(getLabelNodeName(), gbc);

			//
			insetTop    = 7; // extra Space arround each Element
			insetLeft   = 10;
			insetBottom = 00;
			insetRight  = 10;
			//
			x   = 1;
			gbc = setGbcParameter ( gbc,
					x, y, 1, 1,
					1.0,
					1.0,
					GridBagConstraints.HORIZONTAL,   
					GridBagConstraints.WEST,
					new Insets(insetTop, insetLeft, insetBottom, insetRight) ) ;
			contentPane.add(getTextFieldNodeName(), gbc);
		}
		
		// define the JLabel Database
		insetTop    = 7; // extra Space arround each Element
		insetLeft   = 10;
		insetBottom = 00;
		insetRight  = 10;
		//
		x   = 0;
		++y;
		gbc = setGbcParameter ( gbc,
				x, y, 1, 1,
				1.0,
				1.0,
				GridBagConstraints.NONE,   
				GridBagConstraints.WEST,
				new Insets(insetTop, insetLeft, insetBottom, insetRight) ) ;
		contentPane.add(getLabelDatabaseAlias(), gbc);


		insetTop    = 7; // extra Space arround each Element
		insetLeft   = 10;
		insetBottom = 00;
		insetRight  = 10;
		//
		x   = 1;
		gbc = setGbcParameter ( gbc,
				x, y, 1, 1,
				1.0,
				1.0,
				GridBagConstraints.HORIZONTAL,   
				GridBagConstraints.WEST,
				new Insets(insetTop, insetLeft, insetBottom, insetRight) ) ;
		contentPane.add(getTextFieldDatabaseAlias(), gbc);

		// define the Button Panel
		insetTop    = 20;
		insetLeft   = 10;
		insetBottom = 10;
		insetRight  = 10;
		//
		x   = 0;
		++y;
		gbc = setGbcParameter ( gbc,
				x, y, 2, 1,
				1.0,
				1.0,
				GridBagConstraints.NONE,   
				GridBagConstraints.SOUTHEAST,
				new Insets(insetTop, insetLeft, insetBottom, insetRight) );
		contentPane.add(getButtonPanel(), gbc);

		// Pressing Enter in the dialog triggers OK, which commits the field texts.
		getRootPane().setDefaultButton( getButtonOk() );

		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
	}
	/*************************************************************
	 *
	 *                 Methods for the ButtonPanel creation:
	 */


	public JButton getButtonHelp() {
		// The help button
		if ( buttonHelp == null ) {
			methodName = "getBut_Help"; // for tracing
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create Help Button");

			buttonHelp = new JButton();
			buttonHelp.setName("but_Help");
			buttonHelp.getAccessibleContext().setAccessibleName("Help"); // untranslated
			buttonHelp.setText( VE_CONSTANTS.BUT_HELP );
			buttonHelp.setActionCommand("Help");
			buttonHelp.addActionListener(actionEventHandler); // add the action handler
		}
		return buttonHelp;
	}

	public JButton getButtonOk() {
		// The OK button
		if ( buttonOk == null ) {
			methodName = "getBut_OK"; // for tracing
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create OK Button");

			buttonOk = new JButton();
			buttonOk.setName("but_OK");
			buttonOk.getAccessibleContext().setAccessibleName("OK"); // untranslated
			buttonOk.setText( VE_CONSTANTS.BUT_OK );
			buttonOk.setActionCommand("OK");
			buttonOk.addActionListener(actionEventHandler); // add the action handler
			buttonOk.setEnabled(true);
		}
		return buttonOk;
	}

	public JButton getButtonCancel() {
		// The Cancel button
		if ( buttonCancel == null ) {
			methodName = "getBut_Cancel"; // for tracing
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create Cancel Button");

			buttonCancel = new JButton();
			buttonCancel.setName("but_Cancel");
			buttonCancel.getAccessibleContext().setAccessibleName("CANCEL"); // untranslated
			buttonCancel.setText( VE_CONSTANTS.BUT_CANCEL );
			buttonCancel.setActionCommand("CANCEL");
			buttonCancel.addActionListener(actionEventHandler); // add the action handler
		}
		return buttonCancel;
	}


	/*************************************************************
	 *
	 *                 Display of the dialog
	 */
	/**
	 * presents the prompt box which requests database information for the catalog in the UDB environment
	 */
	public void show() {
		methodName = "displayDlg"; // for tracing
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

		int width     = 520;
		int height    = 150;
		int offset_w  = 20;
		int offset_h  = 20;
		// Gives a 540 x 170 window (520+20, 150+20) placed at 100,100 on screen.
		setBounds( 100, 100, width + offset_w, height + offset_h );

		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");

		super.show();
	}

	/*************************************************************
	 *
	 *                 Common Methods
	 */

	void okAction ( ) {
		methodName = "okAction"; // for tracing 
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );

		if ( this.userProvidedNodeName != null ) {
			// The mask accepts any character in 8 positions, and unfilled positions show the
			// placeholder (a space by default). trim drops that padding, so an alias of "SAMPLE"
			// comes back without its 2 trailing blanks.
			this.userProvidedNodeName       = getTextFieldNodeName().getText().trim();      // value returned to OKAction
		}
		this.userProvidedDatabaseAlias  = getTextFieldDatabaseAlias().getText().trim(); // value returned to OKAction
		// Only OK sets this flag. Cancel, Escape and closing the window leave it false, so callers
		// must check it before reading the returned names.
		this.dlgClosedWithOK_Button     = true;
		
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );

		dispose();
	}


	/**
	 * removes details from prompt box
	 */ 
	public void dispose() {
		methodName = "dispose"; // for tracing
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

		// The getters create any button that does not exist yet, so this never meets a null
		// button. Listeners are detached before the window is released.
		getButtonOk().removeActionListener(actionEventHandler);
		getButtonCancel().removeActionListener(actionEventHandler);
		getButtonHelp().removeActionListener(actionEventHandler);

		removeKeyListener(keyEventHandler);

		super.dispose();
	}


	/*************************************************************
	 *
	 *                 Get methods for the graphical elements
	 */

	/**
	 * contains the part of the prompt box concerning the buttons at the bottom of the panel
	 */
	public JPanel getButtonPanel() {
		// allocate the Master Panel, which includes the buttons
		// define a layout for the ButtonPanel - use the GridBagLayout
		buttonPanel = new JPanel();
		buttonPanel.setName("buttonPanel");
		buttonPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		// The buttons sit in columns 2 to 4 of the panel's own grid. Each has weight 1.0, so extra
		// width is shared among them instead of stretching them.
		gbc = setGbcParameter ( gbc,
				2, 0, 1, 1,
				1.0,
				1.0,
				GridBagConstraints.NONE,   
				GridBagConstraints.NORTHWEST,
				new Insets(0, 0, 0, 0) );
		buttonPanel.add(getButtonOk(), gbc);  

		gbc = setGbcParameter ( gbc,
				3, 0, 1, 1,
				1.0,
				1.0,
				GridBagConstraints.NONE,   
				GridBagConstraints.NORTHWEST,
				new Insets(0, 5, 0, 0) );
		buttonPanel.add(getButtonCancel(), gbc); 

		gbc = setGbcParameter ( gbc,
				4, 0, 1, 1,
				1.0,
				1.0,
				GridBagConstraints.NONE,   
				GridBagConstraints.NORTHWEST,
				new Insets(0, 5, 0, 0) );
		buttonPanel.add(getButtonHelp(), gbc); 

		return buttonPanel;
	}  

	/**
	 * a label
	 */
	public JLabel getLabelNodeName() {
		if ( labelNodeName == null ) {
			labelNodeName = new JLabel();
			labelNodeName.setName("labelNodeName");
			labelNodeName.setText(NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_SPECIFY_NODE_NAME"));
			labelNodeName.setLabelFor(getTextFieldNodeName());
			// The label is greyed out when the matching field is read-only, so it stays in step
			// with the editability set in getTextFieldNodeName.
			labelNodeName.setEnabled( this.userProvidedNodeName != null ) ;
		}
		return labelNodeName;
	}

	/**
	 * a label
	 */
	public JLabel getLabelDatabaseAlias() {
		if ( labelDatabaseAlias == null ) {
			labelDatabaseAlias = new JLabel();
			labelDatabaseAlias.setName("labelDatabaseAlias");
			labelDatabaseAlias.setText(NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_SPECIFY_DATABASE_ALIAS"));
			labelDatabaseAlias.setLabelFor(getTextFieldDatabaseAlias());
			// Greyed out under the same null rule as the database alias field.
			labelDatabaseAlias.setEnabled( this.userProvidedDatabaseAlias != null ) ;
		}
		return labelDatabaseAlias;
	}

	/**
	 * headlabel
	 */
	public JLabel getLabelHeadLine() {
		if ( labelHeadLine == null ) {
			labelHeadLine = new JLabel();
			labelHeadLine.setName("labelHeadLine");
			// The headline text depends on whether a node name is requested as well as the alias.
			labelHeadLine.setText( this.userProvidedNodeName != null ?
					NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_SPECIFY_UNIQUE_NAME"):
						NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_SPECIFY_UNIQUE_NAME_DB_ONLY")
			);
		}
		return labelHeadLine;
	}
	/**
	 *  returns the text field for the node name
	 */
	public JTextField getTextFieldNodeName() {
		if ( textFieldNodeName == null ) {
			try {
	             	// The mask "********" allows exactly 8 characters of any kind.
	             	textFieldNodeName = new JFormattedTextField( new MaskFormatter( "********")) ;
			}
			catch ( ParseException p ) {
				p.printStackTrace() ;
			}

			textFieldNodeName.setName("textFieldNodeName");
			if ( this.userProvidedNodeName != null ) {
				textFieldNodeName.setText( this.userProvidedNodeName );
			}

			int dim_w = 110;
			int dim_h = 25;
			// The 8 columns match the 8 positions of the mask. The fixed 110 x 25 size keeps
			// GridBagLayout from shrinking the field below that.
			textFieldNodeName.setColumns(8);
			textFieldNodeName.setPreferredSize(new Dimension(dim_w, dim_h));
			textFieldNodeName.setMinimumSize(new Dimension(dim_w, dim_h));
			// The field is editable only when the caller supplied a starting value.
			textFieldNodeName.setEditable( this.userProvidedNodeName != null ?  true : false );
		}
		return textFieldNodeName;
	}

	/**
	 * returns the text field for the database alias
	 */
	public JTextField getTextFieldDatabaseAlias() {
		if ( textFieldDatabaseAlias == null ) {
			try {
	             	textFieldDatabaseAlias = new JFormattedTextField( new MaskFormatter( "********")) ;
			}
			catch ( ParseException p ) {
				p.printStackTrace() ;
			}

			textFieldDatabaseAlias.setName("textFieldDatabaseAlias");
			if ( this.userProvidedDatabaseAlias != null ) {
				textFieldDatabaseAlias.setText( this.userProvidedDatabaseAlias );
			}

			int dim_w = 110;
			int dim_h = 25;
			textFieldDatabaseAlias.setColumns(8);
			textFieldDatabaseAlias.setPreferredSize(new Dimension(dim_w, dim_h));
			textFieldDatabaseAlias.setMinimumSize(new Dimension(dim_w, dim_h));
			// Editable only when a starting alias was given, the same rule as for the node name.
			textFieldDatabaseAlias.setEditable( this.userProvidedDatabaseAlias != null ?  true : false );
		}
		return textFieldDatabaseAlias;
	}


	/**
	 * This is true only after okAction has run.
	 */
	public boolean isDlgClosedWithOK_Button() {
		return this.dlgClosedWithOK_Button;
	}

	/**
	 * opens the dialog with sample values
	 */
	public static void main(String[] argv) { 

		try{
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		}
		catch(Exception e){
			TraceRouter.println( TraceRouter.GLOBAL, 0, e.getMessage() );
		}   

		JFrame dummyFrame = new JFrame();
		// A null node name shows the database-only form of the dialog.
		VE_UserSpecifyNames dlg2 = new VE_UserSpecifyNames(
				dummyFrame,
				"hhh hhh",
				null,
				"bbbbbbbbbbbbbbbb" );
		dlg2.prompt();
		dummyFrame.dispose();
	}
	public String getUserProvidedDatabaseAlias() {
		return this.userProvidedDatabaseAlias;
	}

	public String getUserProvidedNodeName() {
		return this.userProvidedNodeName;
	}
}
