package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.text.UpperCaseTextField;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * Filter panel with a qualifier list, a value field with Add and Remove buttons, and a table of
 * include and exclude rows. Its entries come from the counter map file.
 */
public class MultipleQualifyPrimary extends JPanel implements BaseApplicationInterface, ThreadConst {
	private final static String COPYRIGHT ="(C) Copyright IBM Corp. 1985, 2002";         //$NON-NLS-1$
	
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");  //$NON-NLS-1$

	// references to filter panel
	private QualifierList aQualifierList = null;
	// reference to the root node of the xml file
	private com.ibm.db2pm.services.model.xml.tree.Root qualifierRoot = null;
	
	private String xmlFileName = null;
	

	// reference to the COLUMNS node
	private Node columnsNode = null;
	
	private ImageIcon imgInclude = null;
	private ImageIcon imgExclude = null;
	
	private JList ivjLBQualifierList = null;
	private DefaultListModel qualListModel = null;
	private JButton ivjPBAdd = null;
	private JButton ivjPBRem = null;
	private JRadioButton ivjRBExclude = null;
	private JRadioButton ivjRBInclude = null;
	private UpperCaseTextField tFQualValue = null;
	private JScrollPane ivjSPQualTable = null;
	private JTable ivjTBQualifier = null;
    private SimpleTableModel qualTableModel;
	private ButtonGroup mainGroup = null;
	private JPanel ivjPRadioButtons = null;
	private JScrollPane ivjSPQualifierList = null;
	private int qualifierCounter = 0;
	// Number of table entries per qualifier of the list box. When a value reaches
	// limitForIncludesExcludes, the add button is disabled for that qualifier
	private int[] qualifierIdxList = null;
	
	// Hashtable contains complete data for particular qualifier of table row
	private Hashtable contentList = new Hashtable();
	private int hashKey = 0;

	
	// EventHandlers EventHandler
	private EventHandler eventHandler = new EventHandler();
	
	// String array of list box elements
	private String[] listBoxElements = null;
	
	// Limit for selections per Filter (resp. counter)
	private int limitForIncludesExcludes = 1;
	
	/**
	 * reference to the <i>Root</i> node of the counter map file
	 */
	public Root counterMapFile = null;
	
	/**
	 * reference to the controller
	 */
	public BaseController counterMapController = null;
	
	/**
	 * value of the column header name and its tag-name in the xml file, e.g. Authid => SQCAGAU 
	 */
	private Hashtable columnMappingHashtable = null;
	 

/**
 * MultipleQualifyPrimary constructor comment.
 */
public MultipleQualifyPrimary() throws Throwable {
	super();
	initialize();
}
/**
 * MultipleQualifyPrimary constructor comment.
 * @param layout java.awt.LayoutManager
 */
public MultipleQualifyPrimary(LayoutManager layout) {
	// Does not call initialize, so no table, icons, list model or listeners are set up.
	super(layout);
}
/**
 * Adds 1 to qualifierlist and adds to a hashtable.
 */
private void addElement() {
  	// Needs a selected entry in the list box. Its count grows by one for each table row added for
  	// it, and Add is disabled once the count reaches the limit.
  	qualifierIdxList[getLBQualifierList().getSelectedIndex()]++;
  	
    if (qualifierIdxList[getLBQualifierList().getSelectedIndex()] >=
										limitForIncludesExcludes)
		getPBAdd().setEnabled(false);

	getPBRem().setEnabled(true);

  	String qualifierName = (String)qualListModel.getElementAt(getLBQualifierList().getSelectedIndex());
  	String qualifierValue = getTFQualValue().getText();
    // hashKey only grows, so every row gets a key no earlier row has had, even after removals. The
    // key sits in hidden model column 3 and ties a row to its QualifierTableData in contentList.
    // The row index cannot serve here, since setSortTable lets rows be reordered.
    hashKey++;
  	Integer hKey = new Integer(hashKey);
  	// New rows always start as includes. The radio buttons change the selected row afterwards.
  	contentList.put(hKey, new QualifierTableData(qualifierName, imgInclude, qualifierValue, true, hKey));
  	qualTableModel.addRow(((QualifierTableData)contentList.get(hKey)).getTableRowData());
  	getTBQualifier().repaint();

    getTFQualValue().setText("");  //$NON-NLS-1$
    // Add stays off until keyReleased sees new text in the cleared field.
    getPBAdd().setEnabled(false);
}

/**
 * Builds the selection list from the filter counters of the counter map file.
 * 
 * @param version the client version; counters requiring a higher version are skipped
 * @throws Throwable
 */
public void buildFilterListFromFile(int type, String version) throws Throwable {
	// next() throws NoSuchElementException when the file has no PMFilterCounters element.
	Element filterElem = (Element)this.counterMapFile.getElementsByTagName("PMFilterCounters").next(); //$NON-NLS-1$
	ListIterator counters = filterElem.getElements();
	String tag = null;
	String[] l = new String[filterElem.getNumberOfChildren()];
	
	this.columnMappingHashtable = new Hashtable();
	
	Element oneCounter = null;
	int index = 0;
	while (counters.hasNext()) {
		oneCounter = (Element)counters.next();

		// Counters without a "ver" attribute are always listed. The others are listed only when
		// the client version, read as a float, is at least theirs; e.g. version "8.1" skips a
		// counter with ver "9.1".
		if (oneCounter.getAttributeValue("ver") == null || Float.valueOf(version).floatValue() >= Float.valueOf(oneCounter.getAttributeValue("ver")).floatValue()) { //$NON-NLS-1$ //$NON-NLS-2$

			tag = oneCounter.getName().toUpperCase();
			
			l[index] = oneCounter.getAttributeValue("label"); //$NON-NLS-1$
			// Maps the shown label to the upper-cased tag name. getCounterName and
			// restoreCounterDataInTable find counters through this map.
			this.columnMappingHashtable.put(l[index], tag);
			index++;
		}
	}
	// Slots past index belong to skipped counters and stay null, always at the tail.
	// restoreByString drops them, so list indexes still match array positions.
	for (; index < l.length; index++) {
		l[index] = null;
	}
	
	setSelectionColumns(l);
}
/**
 * This function checks if qualifier value is valid and change to upper cases.
 * An invalid value clears the text field.
 */
private void checkFilterValue(String qValue) {
	// An accepted value has at most 8 characters, drawn only from A-Z, 0-9, '.', '$', '#' and '@'.
	// The first part starts with a letter; later parts start with a letter, '@', '$' or '#'. A
	// value must not contain "..". E.g. "SYS.$X1" passes, while "1AB" and "A..B" fail.
	boolean firstChar = true;
	String qValueUpper = null;
	boolean error = false;	
	
	// check if qualifier name to long in total
	qValueUpper = qValue.toUpperCase();
	if (qValueUpper.length() > 8)
		error = true;
	
	// check for not valid chars
	if (!error)
		for (int i=0; i < qValueUpper.length(); i++) {
			char c = qValueUpper.charAt(i);
			if (!((c >= 'A' && c <= 'Z') || (c >= '0' && c<= '9') || (c == '.') || (c == '$') || (c == '#') || (c == '@'))) {
				error = true;
				break;
			}
		}
		
	// check if leading char of a qualifier value or value part is @$# or not a character	
	if (!error) {
		StringTokenizer qualValueTree = new StringTokenizer(qValueUpper, ".");  //$NON-NLS-1$
		String qualValuePart;
		while (qualValueTree.hasMoreTokens()) {
			qualValuePart = qualValueTree.nextToken();
			// check for too long value or valu part
			if (qualValuePart.length() > 8) {
				error = true;
				break;
			}
			// StringTokenizer yields no empty parts, so a single leading or trailing dot passes
			// these checks.
			if (qualValuePart.length() > 0) {
				if (firstChar) {
					// the first value part must start with a letter; "@", "$" and "#"
					// are only valid leading chars in later parts of the qualifier value,
					// which are checked in the 'else'-part below

					// verify leading char as 26 alphas	
					if (((qualValuePart.charAt(0) >= 'A') && (qualValuePart.charAt(0) <= 'Z'))) {
						firstChar = false;
					} else {
						error = true;
						break;
					}
				} else {
					if (!(((qualValuePart.charAt(0) >= 'A') && (qualValuePart.charAt(0) <= 'Z')) ||
							(qualValuePart.charAt(0) == '@') ||
							(qualValuePart.charAt(0) == '$') ||
							(qualValuePart.charAt(0) == '#'))) {
						error = true;
						break;
					}
				}
			}
		}
	}
	
	// check for consecutive dots
	if (!error) {
		if (qValueUpper.indexOf("..") != -1)  //$NON-NLS-1$
			error = true;
	}

	// determines cursor position and resets 
	int tPos = getTFQualValue().getCaretPosition();
	// An invalid value clears the field and beeps. A valid one is written back in upper case with
	// the caret kept in place.
	if (error) {
		getTFQualValue().setText(""); //$NON-NLS-1$
		java.awt.Toolkit.getDefaultToolkit().beep();
		getTFQualValue().setCaretPosition(tPos - 1);
	}
	else {
		getTFQualValue().setText(qValueUpper);
		getTFQualValue().setCaretPosition(tPos);
	}
}
/**
 * Method to create the table for the qualifier filters
 */
private void createTable() {

	qualTableModel = new SimpleTableModel();
    qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Qualifier")); //$NON-NLS-1$
    qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Inc/Exc")); //$NON-NLS-1$
    qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Value")); //$NON-NLS-1$
	qualTableModel.addColumn("HashKey");
	
	// Added before the table, so the table, notified first, has moved its selection for a new
	// row before tableChanged selects that row.
	qualTableModel.addTableModelListener(eventHandler);
    getTBQualifier().setModel(qualTableModel);
	qualTableModel.setSortTable(getTBQualifier() );
	getTBQualifier().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
	getTBQualifier().getSelectionModel().addListSelectionListener(eventHandler);
	
	// The HashKey column leaves only the column model. It is not shown but stays at model index 3,
	// where valueChanged and actionPerformed read it. This must follow setModel, which builds the
	// columns that are looked up here by header name.
	TableColumn keyCol = getTBQualifier().getColumn("HashKey");
	getTBQualifier().getColumnModel().removeColumn(keyCol);
	
	getTBQualifier().sizeColumnsToFit(2);
}
/**
 * Returns the table entries as string counters, or null if there are none.
 * @return Counter[]
 */
public Counter[] getAllQualifiers() {

	// Entries follow the row order of the model's data vector. Column 0 holds the qualifier,
	// column 1 the icon and column 2 the value.
	if (ivjTBQualifier.getRowCount() > 0 && this.counterMapController != null) {

		Vector tableData = ((SimpleTableModel)ivjTBQualifier.getModel()).getDataVector();
		Counter[] retListString = new Counter[tableData.size()];

		Vector rowData = null;
		String tableValue = null;
		String counterName = null;
		for (int i = 0; i < tableData.size(); i++) {
			rowData = (Vector)tableData.elementAt(i);
			counterName = getCounterName(rowData);
			
			try {
				Counter ctc = this.counterMapController.getCounterTemplate(counterName);
				tableValue = (String)rowData.elementAt(2);

				// Values are padded on the right with blanks up to the template length. For
				// example, length 8 and "ABC" give "ABC     ". A value that is already as long or
				// longer is kept unchanged.
				StringBuffer newTableValue = new StringBuffer(ctc.length());
				newTableValue.insert(0, tableValue);
				for (int j = 0; j < ctc.length() - tableValue.length(); j++) {
					newTableValue.append(' ');
				}

				retListString[i] = new StringCounter(ctc, newTableValue.toString());
				
			} catch (Throwable e) {
				handleException(e);
				return null;
			}
		}
		return retListString;
	}

	return null;
}
/**
 * @return the columnMappingHashtable
 */
public Hashtable getColumnMappingHashtable() {
	return columnMappingHashtable;
}
/**
 * gets the COLUMNS node from the central tree
 * @return Node
 */
public Node getColumnsNode() {
	return this.columnsNode;
}
/**
 * returns the symbolic name of the specified counter
 * 
 * @param rowData the table row
 * @return String
 */
public String getCounterName(Vector rowData) {
	String counter = (String)rowData.elementAt(0);
	// The icon is compared by identity. Only the current imgExclude instance marks an exclude, and
	// any other icon counts as include. So rows must hold the icons assigned in initialize, and
	// the icon in column 1 must change together with the include flag.
	boolean inclusion = (ImageIcon)rowData.elementAt(1) == this.imgExclude ? false : true;	
	
	String label = (String)columnMappingHashtable.get(counter);
	// columnMappingHashtable gives the tag for the shown name. The first element with that tag
	// holds the FILTER and EXCLUDE children.
	Element item = (Element)counterMapFile.getElementsByTagName(label).next();

	
	Element counters = null;
	try {
		if (inclusion == true) { // INCLUDE
			counters = (Element)item.getElementsByTagName("FILTER").next(); //$NON-NLS-1$
		} else { // EXCLUDE
			counters = (Element)item.getElementsByTagName("EXCLUDE").next(); //$NON-NLS-1$
		}
	} catch(Throwable e) {
		// mustn't be handled, only the NoSuchElementException is thrown when no 
		// further element exists
		return null;
	}

	return counters.getAttributeValue("symbname"); //$NON-NLS-1$
}
/**
 * Returns the qualifier list box.
 */
private JList getLBQualifierList() {
	if (ivjLBQualifierList == null) {
		try {
			ivjLBQualifierList = new JList();
			ivjLBQualifierList.setName("LBQualifierList");  //$NON-NLS-1$
			ivjLBQualifierList.setToolTipText(resNLSB1.getString("THRD_Filter_LBQualifierList_toolTipText")); //$NON-NLS-1$
			ivjLBQualifierList.setBounds(0, 0, 140, 309);
			ivjLBQualifierList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLBQualifierList;
}
/**
 * @return the maximum number of table entries per qualifier
 */
public int getLimitForIncludesExcludes() {
	return limitForIncludesExcludes;
}
/**
 * Returns the add button.
 */
private JButton getPBAdd() {
	if (ivjPBAdd == null) {
		try {
			ivjPBAdd = new JButton();
			ivjPBAdd.setName("PBAdd");  //$NON-NLS-1$
			ivjPBAdd.setToolTipText(resNLSB1.getString("THRD_Filter_PBAddAuthID_toolTipText")); //$NON-NLS-1$
			ivjPBAdd.setText("");  //$NON-NLS-1$
			ivjPBAdd.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			ivjPBAdd.setActionCommand("a>>");  //$NON-NLS-1$
			ivjPBAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Dgokarri.gif")));
			ivjPBAdd.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPBAdd;
}
/**
 * Returns the remove button.
 */
private JButton getPBRem() {
	if (ivjPBRem == null) {
		try {
			ivjPBRem = new JButton();
			ivjPBRem.setName("PBRem");  //$NON-NLS-1$
			ivjPBRem.setToolTipText(resNLSB1.getString("THRD_Filter_PBRemAuthID_toolTipText"));  //$NON-NLS-1$
			ivjPBRem.setText("");  //$NON-NLS-1$
			ivjPBRem.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			ivjPBRem.setActionCommand("a<<");  //$NON-NLS-1$
			ivjPBRem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Dgokarle.gif")));
			ivjPBRem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPBRem;
}
/**
 * Returns the panel holding the include/exclude radio buttons.
 */
private JPanel getPRadioButtons() {
	if (ivjPRadioButtons == null) {
		try {
			javax.swing.border.TitledBorder ivjLocalBorder4 = 
				javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
														resNLSB1.getString("THRD_Filter_GroupBox_title1"), 
														javax.swing.border.TitledBorder.LEFT, 
														javax.swing.border.TitledBorder.TOP);
			ivjPRadioButtons = new javax.swing.JPanel();
			ivjPRadioButtons.setName("PRadioButtons");  //$NON-NLS-1$
			ivjPRadioButtons.setBorder(ivjLocalBorder4);
			ivjPRadioButtons.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsRBInclude = new java.awt.GridBagConstraints();
			constraintsRBInclude.gridx = 1; constraintsRBInclude.gridy = 1;
			constraintsRBInclude.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRBInclude.ipady = -2;
			constraintsRBInclude.insets = new java.awt.Insets(0, 5, 0, 0);
			// ivjPRadioButtons is already set, so this call returns the panel being built.
			getPRadioButtons().add(getRBInclude(), constraintsRBInclude);
					
			java.awt.GridBagConstraints constraintsRBExclude = new java.awt.GridBagConstraints();
			constraintsRBExclude.gridx = 2; constraintsRBExclude.gridy = 1;
			constraintsRBExclude.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRBExclude.ipady = -2;
			constraintsRBExclude.insets = new java.awt.Insets(0, 5, 0, 0);
			getPRadioButtons().add(getRBExclude(), constraintsRBExclude);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPRadioButtons;
}
/**
 * Returns the exclude radio button.
 */
public JRadioButton getRBExclude() {
	if (ivjRBExclude == null) {
		try {
			ivjRBExclude = new javax.swing.JRadioButton();
			ivjRBExclude.setName("RBExclude");  //$NON-NLS-1$
			ivjRBExclude.setText(resNLSB1.getString("THRD_Filter_RBExclude_text"));  //$NON-NLS-1$
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjRBExclude;
}
/**
 * Returns the include radio button.
 */
public JRadioButton getRBInclude() {
	if (ivjRBInclude == null) {
		try {
			ivjRBInclude = new javax.swing.JRadioButton();
			ivjRBInclude.setName("RBInclude");  //$NON-NLS-1$
			ivjRBInclude.setText(resNLSB1.getString("THRD_Filter_RBInclude_text"));  //$NON-NLS-1$
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjRBInclude;
}
/**
 * return the JScrollPane property value.
 * @return the JScrollPane property value.
 */
private JScrollPane getSPQualifierList() {
	if (ivjSPQualifierList == null) {
		try {
			ivjSPQualifierList = new JScrollPane();
			ivjSPQualifierList.setName("SPQualifierList");  //$NON-NLS-1$
			// ivjSPQualifierList is already set, so this call returns the pane being built.
			getSPQualifierList().setViewportView(getLBQualifierList());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjSPQualifierList;
}
/**
 * Returns the scroll pane of the qualifier table.
 */
private JScrollPane getSPQualTable() {
	if (ivjSPQualTable == null) {
		try {
			ivjSPQualTable = new JScrollPane();
			ivjSPQualTable.setName("SPQualTable");  //$NON-NLS-1$
			ivjSPQualTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjSPQualTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getSPQualTable().setViewportView(getTBQualifier());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjSPQualTable;
}
/**
 * Gets the table settings
 * @return Object
 */
public Object getTableSettings() {
    return ((SimpleTableModel)ivjTBQualifier.getModel()).getTableSettings();
}
/**
 * Returns the qualifier table.
 */
private JTable getTBQualifier() {
	if (ivjTBQualifier == null) {
		try {
			ivjTBQualifier = new JTable();
			ivjTBQualifier.setName("TBQualifier");  //$NON-NLS-1$
            // getSPQualTable calls back into getTBQualifier to set its viewport. Because
            // ivjTBQualifier is already assigned, that call returns this table.
            getSPQualTable().setColumnHeaderView(ivjTBQualifier.getTableHeader());
            getSPQualTable().getViewport().setBackingStoreEnabled(true);
			ivjTBQualifier.setToolTipText(resNLSB1.getString("THRD_Filter_TBQualifier_toolTipText"));  //$NON-NLS-1$
			ivjTBQualifier.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			ivjTBQualifier.setBounds(0, 0, 196, 276);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTBQualifier;
}
/**
 * Returns the qualifier value text field.
 */
private JTextField getTFQualValue() {
	if (tFQualValue == null) {
		try {
			tFQualValue = new UpperCaseTextField();
			tFQualValue.setName("TFQualValue");  //$NON-NLS-1$
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return tFQualValue;
}

/**
 * @return the xmlFileName
 */
public String getXmlFileName() {
	return xmlFileName;
}
/**
 * Ignores the given exception.
 */

private void handleException(Throwable theException) {
}

/**
 * Initialize the class.
 */
private void initialize() throws Throwable {
	try {
		this.imgInclude = new ImageIcon("Dgokincl.gif");  //$NON-NLS-1$
		this.imgExclude = new ImageIcon("Dgokexcl.gif");  //$NON-NLS-1$
		
		createTable();
		setName("MultipleQualifyPrimary");  //$NON-NLS-1$
		setLayout(new GridBagLayout());
		setSize(550, 352);
		
		java.awt.GridBagConstraints constraintsSPQualifierList = new java.awt.GridBagConstraints();
		constraintsSPQualifierList.gridx = 1; constraintsSPQualifierList.gridy = 1;
		constraintsSPQualifierList.gridheight = 2;
		constraintsSPQualifierList.fill = java.awt.GridBagConstraints.BOTH;
		constraintsSPQualifierList.anchor = java.awt.GridBagConstraints.WEST;
		constraintsSPQualifierList.weightx = 1.0;
		constraintsSPQualifierList.weighty = 1.0;
		constraintsSPQualifierList.ipadx = 138;
		constraintsSPQualifierList.ipady = 258;
		constraintsSPQualifierList.insets = new java.awt.Insets(10, 10, 0, 0);
		add(getSPQualifierList(), constraintsSPQualifierList);
		
		java.awt.GridBagConstraints constraintsTFQualValue = new java.awt.GridBagConstraints();
		constraintsTFQualValue.gridx = 2; constraintsTFQualValue.gridy = 1;
		constraintsTFQualValue.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsTFQualValue.anchor = java.awt.GridBagConstraints.WEST;
		constraintsTFQualValue.ipadx = 102;
		constraintsTFQualValue.insets = new java.awt.Insets(10, 10, 0, 0);
		add(getTFQualValue(), constraintsTFQualValue);
		
		java.awt.GridBagConstraints constraintsPBAdd = new java.awt.GridBagConstraints();
		constraintsPBAdd.gridx = 3; constraintsPBAdd.gridy = 1;
		constraintsPBAdd.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPBAdd.ipadx = -17;
		constraintsPBAdd.ipady = 3;
		constraintsPBAdd.insets = new java.awt.Insets(10, 5, 0, 0);
		add(getPBAdd(), constraintsPBAdd);
		
		java.awt.GridBagConstraints constraintsPBRem = new java.awt.GridBagConstraints();
		constraintsPBRem.gridx = 3; constraintsPBRem.gridy = 2;
		constraintsPBRem.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsPBRem.ipadx = -17;
		constraintsPBRem.ipady = 3;
		constraintsPBRem.insets = new java.awt.Insets(5, 5, 0, 0);
		add(getPBRem(), constraintsPBRem);

		java.awt.GridBagConstraints constraintsSPQualTable = new java.awt.GridBagConstraints();
		constraintsSPQualTable.gridx = 4; constraintsSPQualTable.gridy = 1;
		constraintsSPQualTable.gridheight = 2;
		constraintsSPQualTable.fill = java.awt.GridBagConstraints.BOTH;
		constraintsSPQualTable.anchor = java.awt.GridBagConstraints.WEST;
		constraintsSPQualTable.weightx = 1.0;
		constraintsSPQualTable.weighty = 1.0;
		constraintsSPQualTable.ipadx = 178;
		constraintsSPQualTable.ipady = 254;
		constraintsSPQualTable.insets = new java.awt.Insets(10, 5, 0, 10);
		add(getSPQualTable(), constraintsSPQualTable);

		java.awt.GridBagConstraints constraintsPRadioButtons = new java.awt.GridBagConstraints();
		constraintsPRadioButtons.gridx = 4; constraintsPRadioButtons.gridy = 3;
		constraintsPRadioButtons.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPRadioButtons.insets = new java.awt.Insets(10, 5, 10, 0);
		add(getPRadioButtons(), constraintsPRadioButtons);
		
	} catch (java.lang.Throwable e) {
		handleException(e);
	}

	// These class-path icons replace the ones loaded above. Rows are told apart by icon identity,
	// so the icons must be final before the first row is added. A failure here is not caught and
	// leaves the constructor.
	this.imgInclude = new ImageIcon(getClass().getResource("/include.gif"), "Include Qualifier");  //$NON-NLS-1$//$NON-NLS-2$
	this.imgExclude = new ImageIcon(getClass().getResource("/exclude.gif"), "Exclude Qualifier");  //$NON-NLS-1$//$NON-NLS-2$
	
	qualListModel = new DefaultListModel();
	getLBQualifierList().setModel(qualListModel);

	getLBQualifierList().requestFocus();
	
	// create radio button group
	mainGroup = new javax.swing.ButtonGroup();
	mainGroup.add(getRBExclude());
	mainGroup.add(getRBInclude());
	getRBInclude().setSelected(true);
	getPBRem().setEnabled(false);
	getPBAdd().setEnabled(false);
	
	// register all event handler
	getPBAdd().addActionListener(eventHandler);
	getPBRem().addActionListener(eventHandler);
	getTFQualValue().addKeyListener(eventHandler);
	getRBInclude().addActionListener(eventHandler);
	getRBExclude().addActionListener(eventHandler);
	
	// Loaded last. buildFilterListFromFile, getCounterName and restoreCounterDataInTable read this
	// tree.
	this.counterMapFile = XMLHandler.load("DgokCounterMap");
}
/**
 * Starts the application.
 * 
 * @param args
 *            an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		Frame aFrame = new Frame();
		MultipleQualifyPrimary qualifyPanel;
		qualifyPanel = new com.ibm.db2pm.thread.summary.MultipleQualifyPrimary();
		aFrame.add("Center", qualifyPanel);
		aFrame.setSize(qualifyPanel.getSize());
		aFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aFrame.show();
		java.awt.Insets insets = aFrame.getInsets();
		// The frame is shown first so that its insets are known. Adding them keeps the panel's own
		// size inside the border.
		aFrame.setSize(aFrame.getWidth() + insets.left + insets.right, aFrame.getHeight() + insets.top + insets.bottom);
		aFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Panel");  //$NON-NLS-1$
		exception.printStackTrace(System.out);
	}
}
/**
 * Removes the selected row from the qualifier table.
 */
private void removeElement() {
	int selectedRow = getTBQualifier().getSelectedRow();
	
	if (selectedRow == -1)
		return;
	int column = qualListModel.indexOf(qualTableModel.getValueAt(selectedRow, 0));
	// A failed removeRow removes nothing, so no count is lowered.
	try {
		qualTableModel.removeRow(getTBQualifier().getSelectedRow());
	} catch (Exception e) {
		return;
	}
	// The count decremented belongs to the list entry of the removed row.
	if (column != -1 && qualifierIdxList[column] > 0)
		qualifierIdxList[column]--;

	getTBQualifier().repaint();

	if (getRBInclude().isEnabled()) {
		// An empty table resets the radio buttons to Include. Otherwise the last row is selected.
		if (qualTableModel.getRowCount() <= 0)
			getRBInclude().setSelected(true);
		else {
			if (selectedRow > 0)
				selectedRow--;
			
			getTBQualifier().setRowSelectionInterval(getTBQualifier().getRowCount()-1, 
                                                     getTBQualifier().getRowCount()-1);
		}
	}
}
/**
 * Reads all ranked counters of the COLUMNS node into the selection list
 * and clears the qualifier table.
 */
private void restore() {
	if (this.columnsNode == null)
		return;
	
	ListIterator pmcounters = ((Element)columnsNode).getElementsByTagName("PMCounter"); //$NON-NLS-1$
	Element oneCounter = null;

	getLBQualifierList().removeAll();
	qualListModel.removeAllElements();

	while (pmcounters.hasNext()) {
		oneCounter = (Element)pmcounters.next();
		// Only counters with a non-empty rank attribute are offered in the list.
		if (oneCounter.getAttributeValue("rank") != null && !oneCounter.getAttributeValue("rank").equals("")) {   //$NON-NLS-1$//$NON-NLS-2$
			qualListModel.addElement(oneCounter.getAttributeValue("label"));
			qualifierCounter++;
		}

	}
	getLBQualifierList().setSelectedIndex(0);

	// qualifierCounter is not reset between calls, so the array is at least as long as the list.
	this.qualifierIdxList = new int[qualifierCounter];
	
	// Reading a new COLUMNS node also empties the table and the value field.
	qualTableModel.removeAllElements();
	getTBQualifier().repaint();
	getTFQualValue().setText(""); //$NON-NLS-1$

}
/**
 * read all qualifiers from a string array into the listbox
 */
private void restoreByString() {
	if (listBoxElements == null || listBoxElements.length == 0)
		return;
	
	// One count per array slot, null slots included, so the array is at least as long as the list
	// and can be indexed by the list selection.
	this.qualifierIdxList = new int[listBoxElements.length];
	
	// Entries are appended to the current list model, which is not cleared here.
	for (int i=0; i < listBoxElements.length; i++) {
		if (listBoxElements[i] != null)
			qualListModel.addElement(listBoxElements[i]);
		this.qualifierIdxList[i] = 0;
	}
	getLBQualifierList().setSelectedIndex(0);
}
public void restoreCounterDataInTable(Counter[] counter) {

	com.ibm.db2pm.hostconnection.counter.Counter ctc = null;
	Element counters = null;
	for (int i = 0; i < counter.length; i++) {
		ctc = (com.ibm.db2pm.hostconnection.counter.Counter)counter[i];
		
		try {
			counters = (Element)this.counterMapFile.getElementsByTagName(ctc.getName()).next();
			hashKey++;
			Integer hKey = new Integer(hashKey);
			

			String qualifierName = null;
			for (Enumeration e = columnMappingHashtable.keys(); e.hasMoreElements() ;) {
				qualifierName = (String)e.nextElement();
				String value = (String)columnMappingHashtable.get(qualifierName);
				if (value.equals(counters.getData())) {
					break;
				}
			}

			// Restored rows take Include or Exclude from the "include" attribute, with "Y" meaning
			// include.
			if (counters.getAttributeValue("include").equals("Y"))  //$NON-NLS-1$//$NON-NLS-2$
				contentList.put(hKey, new QualifierTableData(qualifierName, this.imgInclude, ctc.toString(), true, hKey));
			else
				contentList.put(hKey, new QualifierTableData(qualifierName, this.imgExclude, ctc.toString(), false, hKey));


			qualTableModel.addRow(((QualifierTableData)contentList.get(hKey)).getTableRowData());
			getTBQualifier().repaint();
		} catch(Throwable e) {
			// Counters missing from the map file are skipped. Any other error stops the restore
			// and keeps the rows added so far.
			if (e instanceof NoSuchElementException) {
				// counter not in the counter map file, skip it
			} else {
				handleException(e);
				return;
			}
		}		
	}

	// enable the remove button when counters were restored
	if (counter.length > 0) {
		getPBRem().setEnabled(true);
	}	
}
/**
 * @param hashtable
 */
public void setColumnMappingHashtable(Hashtable hashtable) {
	columnMappingHashtable = hashtable;
}
/**
 * Set the tree node of the section COLUMNS as input
 * @param tn Node
 */
public void setColumnsNode(Node tn) {
	this.columnsNode = tn;
	// read all db2-couners from the central data tree into the selection list 
	restore();
}
/**
 * setFFocus method comment.
 */
public void setFFocus() {
	// Set the focus on the qualifier list
	getLBQualifierList().requestFocus();
}
/**
 * @param limitForIncludesExcludes the limitForIncludesExcludes to set
 */
public void setLimitForIncludesExcludes(int limitForIncludesExcludes) {
	this.limitForIncludesExcludes = limitForIncludesExcludes;
}
/**
 * @param listBoxElements
 */
public void setSelectionColumns(String[] listBoxElements) {
	this.listBoxElements = listBoxElements;
	restoreByString();
}
/**
 * Passes the given settings to the table model
 * @param tableSettings 	The column width and table header names
 */
public void setTableSettings(Object tableSettings) {

    ((SimpleTableModel)getTBQualifier().getModel()).setTableSettings(tableSettings);
}
/**
 * @param string
 */
public void setXmlFileName(String string) {
	xmlFileName = string;
}

/**
 * One listener serves the buttons, the value field's keys, model changes and row selection. It
 * reaches the panel's state through the enclosing instance.
 */
class EventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener, javax.swing.event.TableModelListener, javax.swing.event.ListSelectionListener {
	public void keyPressed(KeyEvent e) {
	}
	public void keyReleased(KeyEvent e) {
		if (e.getSource() == MultipleQualifyPrimary.this.getTFQualValue()) {
			if (!(MultipleQualifyPrimary.this.getTFQualValue().getText() == null || MultipleQualifyPrimary.this.getTFQualValue().getText().equals(""))) {//$NON-NLS-1$

			    // Add is enabled only for a non-empty value while the selected entry holds fewer
			    // rows than the limit. With the default limit of 1, a single row for that entry
			    // disables it.
			    if (MultipleQualifyPrimary.this.qualifierIdxList[MultipleQualifyPrimary.this.getLBQualifierList().getSelectedIndex()] >= limitForIncludesExcludes) {
			    	MultipleQualifyPrimary.this.getPBAdd().setEnabled(false);
			    } else {
			    	MultipleQualifyPrimary.this.getPBAdd().setEnabled(true);
			    }
			} else {
				MultipleQualifyPrimary.this.getPBAdd().setEnabled(false);
			}
		}

	}	
	public void keyTyped(KeyEvent e){
	}
	public void tableChanged(javax.swing.event.TableModelEvent e) {
		// A model change selects its last row if that row still exists, so a newly added row
		// becomes selected and valueChanged moves the radio buttons to match it. A deletion at the
		// end of the table reports a row that is gone and selects nothing.
		if (e.getLastRow() < getTBQualifier().getRowCount())
			getTBQualifier().setRowSelectionInterval(e.getLastRow(), e.getLastRow());
	}
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {		
		if (MultipleQualifyPrimary.this.getTBQualifier().getSelectedRow() != -1) {
			// The selected row must still exist in the model before its key in column 3 is read.
			if (MultipleQualifyPrimary.this.getTBQualifier().getModel().getRowCount() > 0 &&
				MultipleQualifyPrimary.this.getTBQualifier().getModel().getRowCount() >= MultipleQualifyPrimary.this.getTBQualifier().getSelectedRow() + 1) {
					if (((QualifierTableData)MultipleQualifyPrimary.this.contentList.get(qualTableModel.getValueAt(MultipleQualifyPrimary.this.getTBQualifier().getSelectedRow(), 3))).isIncluded() == true)
						MultipleQualifyPrimary.this.getRBInclude().setSelected(true);
					else
						MultipleQualifyPrimary.this.getRBExclude().setSelected(true);
			}
		}
	}
	/**
	 * The following event handler handles all events triggered by any button
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == MultipleQualifyPrimary.this.getPBAdd()) {
			addElement();
		} else if (e.getSource() == MultipleQualifyPrimary.this.getPBRem()) {
			removeElement();
		} else if (getTBQualifier().getSelectedRow() == -1) {
			// no row selected, nothing to update
		} else if(e.getSource() == MultipleQualifyPrimary.this.getRBInclude() ) {
	    	((QualifierTableData)contentList.get(qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3))).setImage(
	    			getRBInclude().isSelected() == true ? imgInclude : imgExclude, 
	    					getRBInclude().isSelected()	== true ? true:false);

	    	// The icon in column 1 is updated along with the QualifierTableData, because
	    	// getCounterName reads the icon and valueChanged reads the flag.
	    	qualTableModel.setValueAt(getRBInclude().isSelected() == true ? imgInclude : imgExclude, 
                                      getTBQualifier().getSelectedRow(),  1);
	    	getTBQualifier().repaint();
	     	 													
	     } else if (e.getSource() == getRBExclude()) {
	    	((QualifierTableData)contentList.get(qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3))).setImage(
	    			getRBExclude().isSelected() == true ? imgExclude : imgInclude,
	    					getRBExclude().isSelected()	== true ? false : true);
	    	qualTableModel.setValueAt(getRBExclude().isSelected() == true ? imgExclude : imgInclude, 
	    							  getTBQualifier().getSelectedRow(), 1);
	    	getTBQualifier().repaint();
		}
	}

}

/**
 * Data for one table row. getTableRowData returns the four model columns in order: qualifier,
 * icon, value and key.
 */
public class QualifierTableData {

	private String qualifier = null;
	private String qValue = null;
	private ImageIcon image = null;
	private boolean include = true;
	private Object hashKey = null;

	/**
	* Constructor
	*/
	public QualifierTableData() {}
	
	/**
	* Constructor
	*/
	public QualifierTableData(String qualifier, ImageIcon img, String qualifierValue, boolean incl, Object hashKey) {
		this.qualifier = qualifier;
		this.image = img;
		this.qValue = qualifierValue;
		this.include = incl;
		this.hashKey = hashKey;
	}

	public void setValues(String qualifier, ImageIcon img, String qualifierValue, boolean incl, Object hashKey) {
		this.qualifier = qualifier;
		this.image = img;
		this.qValue = qualifierValue;
		this.include = incl;
		this.hashKey = hashKey;
	}

	public Object[] getTableRowData() {
		Object[] returnValue = new Object[4];
		returnValue[0] = this.qualifier;
		returnValue[1] = this.image;
		returnValue[2] = this.qValue;
		returnValue[3] = this.hashKey;
		return returnValue;
	}

	public boolean isIncluded() {
		return this.include;
	}
	
	public void setImage(ImageIcon img, boolean include) {
		this.image = img;
		this.include = include;
	}
}

}
