/*
 * Builds a two-tab property panel for a ROT cluster. The General tab holds an editable name,
 * read-only author and timestamp labels, a public or private scope choice and a description; the
 * Definition tab embeds a PanelRotClusterDefinition built from the same entity. The constructor
 * stores the GUI_RotCluster and the dispatcher, and init then lays out every control and installs
 * the name format checker last. assignFromGUI and assignToGUI copy values between the fields and
 * the entity's RC_ keys, then delegate to the definition panel, so they work only after
 * construction. verifyUserInput checks input lengths and, for a cluster that already has an object
 * id, fetches its ROT elements through the dispatcher to check the additional columns against
 * their value expressions.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.xml.sax.SAXException;

/**
 * Implements a panel used for the properties of PWH ROT clusters.
 */
public class PanelRotClusterProperty extends JPanel
{
	private static final String COPYRIGHT =
		    "Licensed Materials - Property of Example Corp"          //$NON-NLS-1$
            + "\n" + "5724-F89"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5724-F90"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5655-J49"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5655-J50"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5697-H82"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n"                                          //$NON-NLS-1$
            + "\n" + "(C) Copyright Example Corp. 1985, 2009."  //$NON-NLS-1$  //$NON-NLS-2$
            + "\n";                                         //$NON-NLS-1$

	// misc
	private PMFrame theOwner                           = null;
	/**
	 * Set in init; verifyUserInput uses it to test for an empty name and to show every error box.
	 */
	private PWHDialog theDialog                         = null;
	/**
	 * The cast constructor argument; verifyUserInput reads its model ids and object id to find the
	 * cluster's stored ROT elements.
	 */
	private GUI_RotCluster  guiRotCluster               = null;
	/**
	 * Used only in verifyUserInput, both to retrieve ROT elements and, by its runtime type, to
	 * decide whether the table-name check runs.
	 */
	private PWHDispatcher myDispatcher                  = null;


	// public data for dialog field validation
	public JTabbedPane tabbedPane                         = null;
	/**
	 * Tab pages, both on GridBagLayout, created and filled in init.
	 */
	public JPanel panelGeneral                            = null;
	public JPanel panelDefinition                         = null;


	// label
	private JLabel labelName                              = null;
	private JLabel labelAuthor                            = null;
	private JLabel labelCreation                          = null;
	private JLabel labelModification                      = null;

	private JLabel labelScope                             = null;
	private JLabel labelDescription                       = null;


	// public data for field validation
	public JTextField fieldName                           = null;
	/**
	 * Author and timestamps are labels rather than text fields, so the user cannot edit them;
	 * setupReadOnlyLine styles them to look like fields.
	 */
	public JLabel fieldAuthor                             = null;
	public JLabel fieldCreation                           = null;
	public JLabel fieldModification                       = null;

	/**
	 * Filled in init with exactly itemPublic and itemPrivate and not editable, so a selection can
	 * only be one of these two objects.
	 */
	public JComboBox fieldScope                           = null;
	public JTextArea fieldDescription                     = null;

	private JScrollPane scrollPaneDescription             = null;


	/**
	 * Content of the Definition tab; verifyUserInput reads its fieldAddtlCols and fieldFilterExpr
	 * directly.
	 */
	public PanelRotClusterDefinition panelRotClusterDefinition       = null;

	//misc
	private FormatCheckerDocument formatCheckerName       = null;

	/**
	 * Created once in init; assignToGUI compares the selection to these instances by identity, so
	 * replacing them would break the scope mapping.
	 */
	public GUIComboBoxItem itemPrivate = null;
	public GUIComboBoxItem itemPublic  = null;




	/**
     * Constructor.
     * 
     * @param dialog
     * @param guiEntity
     * @param dispatcher
     * @throws PMInternalException
     * @throws SAXException
     */
    public PanelRotClusterProperty(
    		PWHDialog dialog,
    		GUIEntity guiEntity,
    		PWHDispatcher dispatcher) throws PMInternalException, SAXException
    {
    	super();
    	// Throws ClassCastException if the entity is not a GUI_RotCluster.
    	guiRotCluster = (GUI_RotCluster)guiEntity;
    	myDispatcher = dispatcher;
    	// The entity and dispatcher are stored before init so they are set by the time any
    	// validation runs.
    	init(dialog, guiEntity, dispatcher);
    }

    /**
     * Method activateFormatChecker
     */
    private void activateFormatChecker()
    {
    	// Limits the name to 30 characters drawn from letters, digits, space, dot and underscore,
    	// the same 30 used to size fieldName in init.
    	formatCheckerName =
			new FormatCheckerDocument(
					fieldName,
					"<FORMAT>" +                                                                             //$NON-NLS-1$
					   "<CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" />" + //$NON-NLS-1$  //$NON-NLS-2$
					"</FORMAT>");                                                                            //$NON-NLS-1$
		// setDocument replaces the field's content model, so this must happen before any text is
		// loaded; init calls it last, and assignFromGUI fills the field afterwards.
		fieldName.setDocument(formatCheckerName);
    }





    /**
     * assign all currently not linked screen field values from GUI.
     * @param guiEntity
     */
    public void assignFromGUI(GUI_RotCluster guiEntity)
    {
    	fieldName.setText       (guiEntity.getString("RC_NAME"));               //$NON-NLS-1$
    	fieldAuthor.setText     (guiEntity.getString("RC_CREATOR"));            //$NON-NLS-1$
    	fieldCreation.setText   (guiEntity.getString("RC_CREATIONTS"));         //$NON-NLS-1$
    	fieldModification.setText(guiEntity.getString("RC_MODIFICATIONTS"));    //$NON-NLS-1$

    	// Any value other than RC_PUBLIC_YES selects Private; the entity must return a non-null
    	// character because equals is called on it.
    	Character scope = guiEntity.getCharacter("RC_PUBLIC"); //$NON-NLS-1$
        if (scope.equals(GUI_RotCluster.RC_PUBLIC_YES))
        {
        	fieldScope.setSelectedItem(itemPublic);
        }
        else
        {
        	fieldScope.setSelectedItem(itemPrivate);
        }

    	fieldDescription.setText(guiEntity.getString("RC_DESCRIPTION"));        //$NON-NLS-1$


    	// The definition tab fills its own fields from the same entity.
    	panelRotClusterDefinition.assignFromGUI(guiEntity);
    }


    /**
     * assign all currently not linked screen field values to GUI.
     * @param guiEntity
     */
    public void assignToGUI(GUI_RotCluster guiEntity)
    {
    	// The read-only labels are written back too, so the entity keeps the author and timestamps
    	// assignFromGUI loaded.
    	guiEntity.setString("RC_NAME",            fieldName.getText());         //$NON-NLS-1$
    	guiEntity.setString("RC_CREATOR",         fieldAuthor.getText());       //$NON-NLS-1$
    	guiEntity.setString("RC_CREATIONTS",      fieldCreation.getText());     //$NON-NLS-1$
    	guiEntity.setString("RC_MODIFICATIONTS",  fieldModification.getText()); //$NON-NLS-1$

    	// Identity comparison works because the combo box holds the very item objects created in
    	// init.
    	if (fieldScope.getSelectedItem() == itemPublic)
    	{
	    	guiEntity.setCharacter("RC_PUBLIC", GUI_RotCluster.RC_PUBLIC_YES); //$NON-NLS-1$
    	}
    	else
    	{
	    	guiEntity.setCharacter("RC_PUBLIC", GUI_RotCluster.RC_PUBLIC_NO);  //$NON-NLS-1$
    	}

    	guiEntity.setString("RC_DESCRIPTION",     fieldDescription.getText());  //$NON-NLS-1$

    	// The definition tab writes its own fields into the same entity.
    	panelRotClusterDefinition.assignToGUI(guiEntity);
    }





	/**
     * @param dialog
     * @param guiEntity
     * @param dispatcher
     * @throws PMInternalException
     * @throws SAXException
     */
    private void init(
			PWHDialog dialog,
    		GUIEntity guiEntity,
    		PWHDispatcher dispatcher)  throws PMInternalException, SAXException
	{

		// initializations
		GridBagConstraints constraint        = null;
		// Stored before the definition panel is created further down, which is given theDialog.
		theDialog = dialog;


		// add tabs
		tabbedPane = new JTabbedPane();

		// create a panels
		panelGeneral = new JPanel();
		panelGeneral.setLayout(new GridBagLayout());

		panelDefinition = new JPanel();
		panelDefinition.setLayout(new GridBagLayout());

		// add to tabbed pane
		tabbedPane.add(panelGeneral,    ROT_NLS_CONST.PROPERTY_RC_TAB_GENERAL);
		tabbedPane.add(panelDefinition, ROT_NLS_CONST.PROPERTY_RC_TAB_DEFINITION);


		// The panel itself is a single GridBag cell holding the tabbed pane, stretched in both
		// directions with no inset.
		setLayout(new GridBagLayout());

		// tabbed pane
		constraint = new GridBagConstraints();
		constraint.anchor  = GridBagConstraints.NORTHWEST;
		constraint.fill    = GridBagConstraints.BOTH;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.insets  = new Insets(0, 0, 0, 0);
		add(tabbedPane, constraint);





		// cluster name
		labelName  =  new JLabel(ROT_NLS_CONST.PROPERTY_RC_LABEL_NAME);
		fieldName = new JTextField();

		String patternName = ""; //$NON-NLS-1$
		// Builds a run of 30 W characters, a wide letter, so the minimum width fits a name of the
		// full 30-character length allowed by the format checker.
		for (int i=0; i < 30L ; i++) patternName += "W"; //$NON-NLS-1$

		fieldName.setMinimumSize  (VWTool.getFormattedTextFieldSize(fieldName, patternName));


    	// author
		labelAuthor  =  new JLabel(ROT_NLS_CONST.PROPERTY_RC_LABEL_AUTHOR);
		fieldAuthor = new JLabel();

    	// creation
		labelCreation  =  new JLabel(ROT_NLS_CONST.PROPERTY_RC_LABEL_CREATION);
		fieldCreation = new JLabel();

    	// modification
		labelModification  =  new JLabel(ROT_NLS_CONST.PROPERTY_RC_LABEL_MODIFICATION);
		fieldModification = new JLabel();


		// scope
		labelScope  =  new JLabel(ROT_NLS_CONST.PROPERTY_RC_LABEL_SCOPE);
		fieldScope = new JComboBox();
		// With a non-editable combo box, the first item added, Public, becomes the initial
		// selection until assignFromGUI sets one.
		fieldScope.setEditable(false);

		//public
		itemPublic = new GUIComboBoxItem();
		itemPublic.object = GUI_RotCluster.RC_PUBLIC_YES;
		itemPublic.name   = ROT_NLS_CONST.PROPERTY_RC_SCOPE_PUBLIC;
		fieldScope.addItem(itemPublic);

		//private
		itemPrivate = new GUIComboBoxItem();
		itemPrivate.object = GUI_RotCluster.RC_PUBLIC_NO;
		itemPrivate.name   = ROT_NLS_CONST.PROPERTY_RC_SCOPE_PRIVATE;
		fieldScope.addItem(itemPrivate);


		Dimension dim = VWTool.getFormattedComboBoxSize(fieldScope);

		// Minimum and preferred sizes are equal, and the scope constraint uses fill NONE, so the
		// combo box keeps this width instead of stretching.
		fieldScope.setMinimumSize(dim);
		fieldScope.setPreferredSize(dim);



		//description
		labelDescription        = new JLabel(ROT_NLS_CONST.PROPERTY_RC_LABEL_DESCRIPTION);
		fieldDescription        = new JTextArea();
		fieldDescription.setRows(5);
		fieldDescription.setWrapStyleWord(true);
		fieldDescription.setLineWrap(true);
		// Replaces the text area's default document with a SizeLimitedStringDocument given a limit
		// of 80.
		fieldDescription.setDocument(new SizeLimitedStringDocument(80L));

		// scrollpane
		scrollPaneDescription = new JScrollPane (fieldDescription);




		// general
		// add cluster name
		constraint = new GridBagConstraints();
		// General tab grid: column 0 holds labels, column 1 fields; rows 0 to 6 are name, author,
		// creation, modification, scope, description label and description area.
		constraint.gridx  = 0;
		constraint.gridy  = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		// Editable rows use ipady 6, while read-only rows built by setupReadOnlyLine use 3.
		constraint.ipady  = 6;
		constraint.insets = new Insets(6, 10, 0, 10);
		panelGeneral.add(labelName, constraint);


		constraint = new GridBagConstraints();
		constraint.gridx     = 1;
		constraint.gridy     = 0;
		constraint.gridwidth = 1;
		constraint.fill      = GridBagConstraints.HORIZONTAL;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.weightx   = 1.0;
		constraint.weighty   = 0.0;
		constraint.insets    = new Insets(6, 10, 0, 10);
		panelGeneral.add(fieldName, constraint);


		// add author
		setupReadOnlyLine(panelGeneral, 1, 6, labelAuthor, fieldAuthor);

		// add creation
		setupReadOnlyLine(panelGeneral, 2, 6, labelCreation, fieldCreation);

		// add modification
		setupReadOnlyLine(panelGeneral, 3, 6, labelModification, fieldModification);


		// add scope
		constraint = new GridBagConstraints();
		constraint.gridx  = 0;
		constraint.gridy  = 4;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady  = 6;
		constraint.insets = new Insets(6, 10, 0, 10);
		panelGeneral.add(labelScope, constraint);


		constraint = new GridBagConstraints();
		constraint.gridx     = 1;
		constraint.gridy     = 4;
		constraint.gridwidth = 1;
		// NONE keeps the combo box at its fixed size while weightx still gives column 1 its share
		// of extra width.
		constraint.fill      = GridBagConstraints.NONE;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.weightx   = 1.0;
		constraint.insets    = new Insets(6, 10, 0, 10);
		panelGeneral.add(fieldScope, constraint);



		//add description
		constraint = new GridBagConstraints();
		constraint.gridx  = 0;
		constraint.gridy  = 5;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady  = 6;
		constraint.insets = new Insets(6, 10, 0, 10);
		panelGeneral.add(labelDescription, constraint);


		constraint = new GridBagConstraints();
		constraint.gridx      = 0;
		constraint.gridy      = 6;
		constraint.gridwidth  = 2;  // spans over 2 columns
		// Only horizontal fill, so the scroll pane keeps its five-row height and the extra height
		// from weighty stays empty below it, with the NORTHEAST anchor keeping it at the top.
		constraint.fill     = GridBagConstraints.HORIZONTAL;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.weightx  = 1.0;  // ensures consuming all available space
		constraint.weighty  = 1.0;  // adds vertical space at the end.
		constraint.insets = new Insets(6, 10, 0, 10);

		panelGeneral.add(scrollPaneDescription, constraint);



		// definition panel
		panelRotClusterDefinition = new PanelRotClusterDefinition(theDialog, guiEntity, dispatcher);

		// The definition panel fills the whole Definition tab.
		constraint = new GridBagConstraints();
		constraint.gridx   = 0;
		constraint.gridy   = 0;
		constraint.fill    = GridBagConstraints.BOTH;
		constraint.anchor  = GridBagConstraints.NORTHWEST;
		constraint.ipady   = 6;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.insets  = new Insets(3, 10, 0, 0);
		panelDefinition.add(panelRotClusterDefinition,   constraint);




		// Must run after fieldName exists, because it replaces that field's document.
		activateFormatChecker();
	}



	/**
     * Method setEnabled
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled)
    {
    	// Only the editable controls follow the flag; the read-only labels stay enabled as
    	// setupReadOnlyLine left them, so their text is not greyed.
    	super.setEnabled(enabled);
    	fieldName.setEnabled       (enabled);
    	fieldScope.setEnabled      (enabled);
    	fieldDescription.setEnabled(enabled);

    	// Passes the flag on so the Definition tab controls are enabled or disabled together with
    	// the General tab.
    	panelRotClusterDefinition.setEnabled(enabled);


     }






	/**
     * setup read only lines and assign proper resources.
     * @param panel
     * @param line
     * @param top
     * @param label
     * @param field
     */
    private void setupReadOnlyLine(JPanel panel, int line, int top, JLabel label, JLabel field)
	{
		// initializations
		 GridBagConstraints constraint  = null;

		 // create dummy label to get a consistent label height.
		 JLabel labelDummy = new JLabel("Dummy");  //$NON-NLS-1$
		 // The preferred size of a label with sample text gives a usable minimum height even when
		 // the field label holds empty text.
		 Dimension dim = new Dimension(labelDummy.getPreferredSize());

		 constraint = new GridBagConstraints();
		 constraint.gridx  = 0;
		 constraint.gridy  = line;
		 constraint.anchor = GridBagConstraints.NORTHWEST;
		 constraint.ipady  = 3;
		 constraint.insets = new Insets(top, 10, 0, 10);
		 // The caption goes in column 0 of the given row, with the given top inset.
		 panel.add(label, constraint);


		 // Opaque with the window background color so the label is painted like an input field.
		 field.setOpaque(true);
		 field.setEnabled(true);
		 field.setBackground(UIManager.getColor("window")); //$NON-NLS-1$
		 // The field starts at its caption's preferred size; with horizontal fill and weightx 1.0
		 // it then widens to the column.
		 field.setPreferredSize(label.getPreferredSize());

		 constraint = new GridBagConstraints();
		 constraint.gridx     = 1;
		 constraint.gridy     = line;
		 constraint.gridwidth = 1;
		 constraint.ipady  = 3;
		 constraint.fill      = GridBagConstraints.HORIZONTAL;
		 constraint.anchor    = GridBagConstraints.NORTHWEST;
		 constraint.weightx   = 1.0;
		 constraint.weighty   = 0.0;
		 constraint.insets = new Insets(top, 10, 0, 10);
		 // Minimum size from the sample label keeps the row from collapsing when the text is
		 // empty.
		 field.setMinimumSize(dim);
		 panel.add(field, constraint);
	}




    /**
     * verify user input of all tabs.
     * @return boolean
     */
    public boolean verifyUserInput()
    {
    	//local variables
    	int inputLength=0;

    	// check for empty cluster name
        if (theDialog.isStringNull(fieldName.getText()))
        {
        	// Shows the message, focuses the offending field and stops; every check below fails
        	// the same way on the first problem found.
        	theDialog.showErrorMessageBox(3101);
                                                               // Cluster name is a required field.
        	fieldName.requestFocus();
            return (false);

        }


        // get needed flexible data if possible
        String addtlCols = panelRotClusterDefinition.fieldAddtlCols.getText().trim();

        // Length is measured after trim, so surrounding blanks do not count toward the 400 limit.
        inputLength = addtlCols.length();

        if (inputLength > 400L)
        {
        	theDialog.showErrorMessageBox(3107);
        	// The maximum length of the input is 400 characters.
        	panelRotClusterDefinition.fieldAddtlCols.requestFocus();
            return (false);
        }

        String filterClause = panelRotClusterDefinition.fieldFilterExpr.getText().trim();

        inputLength = filterClause.length();

        // Also measured after trim; the filter expression may hold up to 3000 characters.
        if (inputLength > 3000L)
        {
        	theDialog.showErrorMessageBox(3108);
        	// The maximum length of the filter clause is 3000 characters.
        	panelRotClusterDefinition.fieldFilterExpr.requestFocus();
            return (false);
        }






        Long pwhModelId   = guiRotCluster.getPwhModelId();
        Long childModelId = guiRotCluster.getChildModelId();
        Long objectId     = guiRotCluster.getObjectId();

        // A cluster without an object id has no stored ROT elements to check against, so the input
        // passes after the length checks.
        if(objectId == null)
        {
        	//new Cluster
        	return true;
        }


        Vector vectorGuiRot          = new Vector();
    	Vector valueExprTableNames = new Vector();
    	Vector valueExprSymbols    = new Vector();


        // retrieve all ROT elements
        try
		{
        	// Any exception while fetching the elements rejects the input without showing a
        	// message.
        	vectorGuiRot =
        	myDispatcher.retrieve(pwhModelId,
        			              childModelId,
        			              objectId);
		}
		catch (Exception e)
		{
				return false;
		}



		// parse and determine symbol names and table names
		Iterator guiRotIter = vectorGuiRot.iterator();
		// Collects, over all ROT elements, the first qualifiers of each value expression as table
		// names and its symbols; names may repeat across elements.
		while (guiRotIter.hasNext())
		{
			GUI_RotRot guiRot = (GUI_RotRot) guiRotIter.next();
    		String valueExpr = guiRot.getString("RR_VALUE_EXPR");  //$NON-NLS-1$

    		ArithExpr arithExpr = new ArithExpr(valueExpr);

    		try
			{
				arithExpr.parse();
				valueExprTableNames.addAll(arithExpr.get1stQual());
				valueExprSymbols.addAll(arithExpr.getSymbols());
			}
			catch (Exception e)
			{
				// A stored value expression that fails to parse also rejects the input without
				// showing a message.
				return false;
			}
		}


		// for all additional columns entered by user, check for conflicts

        StringTokenizer tokenizer = new StringTokenizer(addtlCols, ",");  //$NON-NLS-1$


		// Entries are comma-separated and trimmed; StringTokenizer skips empty entries, so "a,,b"
		// checks only a and b. Example: for "T1.A, t2.b" and a stored symbol "t1.a", the first
		// entry matches ignoring case and fails with the conflict message.
		while (tokenizer.hasMoreTokens())
		{
			try
			{
				String nextToken = tokenizer.nextToken();
				nextToken = nextToken.trim();

				//check if parsable
				ArithExpr nextTokenArithExpr = new ArithExpr(nextToken);
				// An entry that cannot be parsed throws into the catch below.
				nextTokenArithExpr.parse();


				// check in value expr symbol collection
				boolean found = false;
				Iterator symbolIter = valueExprSymbols.iterator();
				while(!found && symbolIter.hasNext())
				{
					String symbol = (String) symbolIter.next();
					if(symbol.equalsIgnoreCase(nextToken))
		            {
						found = true;
		            }
				}

				// there's a conflict
				if (found)
		        {
					theDialog.showErrorMessageBox(3111);
                	// The additional column is already defined in a value expression.
					panelRotClusterDefinition.fieldAddtlCols.requestFocus();
		            return (false);
		        }



				// get the table name of the additional column entry
				String nextTokenTableName = (String) nextTokenArithExpr.get1stQual().firstElement();


				//check in value expr table name collection
				found = false;
				Iterator tableNameIter = valueExprTableNames.iterator();
				while(!found && tableNameIter.hasNext())
				{
					String tableName = (String) tableNameIter.next();
					if(tableName.equalsIgnoreCase(nextTokenTableName))
		            {
						found = true;
		            }
				}


				// there's a conflict
				if(myDispatcher instanceof Dispatcher)
				{
					if (!found)
			        {
						theDialog.showErrorMessageBox(3110);
	                	// The additional column is not from a table used in any value expression.
						panelRotClusterDefinition.fieldAddtlCols.requestFocus();
			            return (false);
			        }

				}

			} // catch any exceptions during parse of additional column entries
			catch (Exception e)
			{
				// Covers parse failures and any other exception raised while checking one entry.
				theDialog.showErrorMessageBox(3109);
            	// The format of the additional column is not valid.
				panelRotClusterDefinition.fieldAddtlCols.requestFocus();
                return (false);
			}


		} //while has more tokens


    	// Reached when every entry passes, including when the additional columns are empty.
    	return true;
    }
}
