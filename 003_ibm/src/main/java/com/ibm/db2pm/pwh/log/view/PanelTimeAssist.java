/*
 * Builds a filter expression for warehouse reports from load log rows. A table managed by the
 * layouter lists load log entries, and three buttons each take the selected row and insert a table
 * name and a column condition into an editable expression area at the caret. The constructor sets
 * up the layouter before laying out components, because init reads the table's scroll pane from
 * it. The dispatcher arrives later through setTheDispatcher and must be set before initLoadLog,
 * actionPerformed or valueChanged run. initLoadLog fills the table, valueChanged switches the load
 * step button per selected row, and getTimeFilter returns the assembled text.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.xml.sax.SAXException;

/**
 * Panel, das aus den Eintraegen des Load Logs Zeitbedingungen
 * fuer einen Ausdruck zusammenstellt.
 */
public class PanelTimeAssist extends JPanel implements ActionListener,
                                                       ListSelectionListener{

	private static final String COPYRIGHT                 = "Licensed Materials - Property of Examplecorp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Examplecorp 1985, 2009.\n";
    /**
     * Parent frame for the message box and the table selection dialog opened in actionPerformed.
     */
    private PMFrame   theOwner                            = null;
    private PWHDialog	theDialog						  = null;
    /**
     * Supplies LL_TABLENAMES, LL_DOMAIN, LL_OBJECTTYPE and the warehouse model id read by
     * initLoadLog and actionPerformed; when it is null, both handlers return at once.
     */
    private GUIEntity theGuiEntity                        = null;
    /**
     * Owns the load log table and its scroll pane under the key TIME_ASSIST_LAYOUT_TABLE; it is
     * created in initLayouter and must exist before init runs.
     */
    private Layouter  theLayouter                         = null;
    /**
     * Stays null until setTheDispatcher is called; every query for the operating system, the
     * schema and the metamodel tables goes through it.
     */
    private PWHDispatcher   theDispatcher                   = null;
    private JLabel labelLoadLog                           = null;
    private JScrollPane paneLoadLog                       = null;
    /**
     * Never added to the panel; its preferred size of 5 rows by 70 columns only sizes the load log
     * scroll pane.
     */
    private JTextArea fieldLoadLog                        = null;
    private JPanel panelSelectButtons                     = null;
    private JLabel labelStartTime                         = null;
    private JButton buttonStartTime                       = null;
    private JLabel labelEndTime                           = null;
    private JButton buttonEndTime                         = null;
    private JLabel labelLoadStep                          = null;
    private JButton buttonLoadStep                        = null;
    /**
     * The expression being built; the buttons insert at its caret and getTimeFilter returns its
     * whole text.
     */
    public  JTextArea     fieldExpr                       = null;
    private JScrollPane scrollPaneExpr                    = null;

    /**
     * Order matters here: initLayouter must run before init, which asks the layouter for the
     * table's scroll pane, and listeners can only be attached after init because the buttons are
     * created there.
     */
    public PanelTimeAssist(PMFrame owner, PWHDialog dialog, GUIEntity guiEntity)
        throws PMInternalException, SAXException{
        this.theOwner = owner;
        this.theDialog = dialog;
        this.theGuiEntity = guiEntity;
        initLayouter(dialog);
        init();
        buttonStartTime.addActionListener(this);
        buttonEndTime.addActionListener(this);
        buttonLoadStep.addActionListener(this);
        // Uses the same table key as init and the handlers, so the listener watches the selection
        // that actionPerformed reads.
        JTable table = theLayouter.getTable("TIME_ASSIST_LAYOUT_TABLE");
        table.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Runs only for the three buttons. It finds the candidate tables for the selected row, inserts
     * one table name at the caret either directly or through a selection dialog, and, if a name
     * went in, appends a column condition built from the row. Any exception is printed and leaves
     * the text as far as it got.
     */
    public void actionPerformed(ActionEvent e){
        try{
            if ( (e.getSource() != this.buttonStartTime) &&
                 (e.getSource() != this.buttonEndTime)   &&
                 (e.getSource() != this.buttonLoadStep) )
                return;
            JTable table = theLayouter.getTable("TIME_ASSIST_LAYOUT_TABLE");
            TableModel tableModel = table.getModel();
            // Only the first selected row is used; with no selection nothing happens.
            Hashtable row = ((CounterTableModel)tableModel).getFirstSelectedHashRow();
            if (row == null)
                return;
            String loadType = (String)row.get("LL_LOADTYPE");
            if (loadType == null)
                return;
            if (this.theGuiEntity == null)
                return;
            // Each missing or empty input below ends the handler silently, without a message.
            Vector tableNames = this.theGuiEntity.getVector("LL_TABLENAMES");
            String domain = theGuiEntity.getString("LL_DOMAIN");
            if (tableNames == null)
                return;
            if (tableNames.isEmpty())
                return;
            if (domain == null)
                return;
            Long pwhModelId          = this.theGuiEntity.getPwhModelId();
            Long entityModelId       = Dispatcher.META_MODEL_ID;
            Long entityId            = new Long(0);
            String operatingSystem   = this.theDispatcher.getOperatingSystem(pwhModelId);
            // isMP is true only when the returned operating system string equals the whole text
            // UNIX,LINUX,WINDOWS, ignoring case; any other value takes the non-MP branches below.
            boolean isMP = ("UNIX,LINUX,WINDOWS".equalsIgnoreCase(operatingSystem));
            // The schema is used only to qualify a single table name in the QRY domain or is
            // handed to the selection dialog.
            String schemaNamePWH = this.theDispatcher.getSchemaPWH(pwhModelId);
            /* Steht "ALL" in der Tabellenliste, werden die Tabellennamen
             * aus dem Metamodell geholt */
            if (tableNames.firstElement().equals("ALL")){
                // The vector from getVector is cleared and refilled in place with every trimmed
                // table name from the metamodel.
                tableNames.removeAllElements();
                Vector vectorGuiMtTable = this.theDispatcher.retrieve(pwhModelId,
                                                                      entityModelId,
                                                                      entityId);
                Iterator tableIter = vectorGuiMtTable.iterator();
                while (tableIter.hasNext()){
                    GUI_MtTable guiMtTable = (GUI_MtTable)tableIter.next();
                    String tableName = guiMtTable.getString("MT_TABLE_NAME");
                    tableName = tableName.trim();
                    tableNames.addElement(tableName);
                }
            }
            /* Jetzt werden aus dem MetaModell Modell die Tabellennamen geholt,
             * die als Auswahlkriterium fuer Asistenten dienen werden */
            String category = "";
            // ACCOUNTING maps to ACCT, STATISTICS to STATISTICS on MP or STAT otherwise, and SQL
            // ACTIVITY to SQL; any other load type passes an empty category.
            if (loadType.equals("ACCOUNTING"))
                category = "ACCT";
            else if (loadType.equals("STATISTICS")){
                if (isMP)
                    category = "STATISTICS";
                else
                    category = "STAT";
            }
            else if (loadType.equals("SQL ACTIVITY"))
                category = "SQL";
            // Report table names for the category are trimmed so they compare equal to the trimmed
            // names taken from tableNames.
            Vector categoryTableNames = new Vector();
            Vector vectorGuiMtTable = this.theDispatcher.getReportTables(pwhModelId,
                                                                         entityModelId,
                                                                         category);
            Iterator guiMtTableIter = vectorGuiMtTable.iterator();
            while (guiMtTableIter.hasNext()) {
                GUI_MtTable guiMtTable = (GUI_MtTable)guiMtTableIter.next();
                categoryTableNames.addElement(guiMtTable.getString("MT_TABLE_NAME").trim());
            }
            /* Jetzt wird nach den Schnittmenge gesuch, damit in einem
             * neuen Vector nur die Elemente aus tableNames enthalten sind,
             * die fuer das gefilterte Modell gedacht sind. */
            Vector filteredTableNames = new Vector();
            // Keeps only names found in both lists, with further rules per platform and load type.
            // On non-MP only STATISTICS and ACCOUNTING rows can yield names; on MP only STATISTICS
            // and SQL ACTIVITY can. Example: on MP with SQL ACTIVITY and tableNames ALL, every
            // metamodel table is checked and at most EVM_STMT_OPERATIONS and EVM_HEADER remain.
            Iterator tableIter = tableNames.iterator();
            while (tableIter.hasNext()){
                String nextTable = (String)tableIter.next();
                nextTable = nextTable.trim();
                if (!isMP){
                    /* fuer andere Betriebssysteme, also fuer OS/390*/
                    if ((loadType.equals("STATISTICS") || loadType.equals("ACCOUNTING"))){
                        if (categoryTableNames.contains(nextTable))
                            filteredTableNames.addElement(nextTable);
                    }
                }
                else{
                    /* fuer UNIX, LINUX und WINDOWS*/
                    if ((loadType.equals("STATISTICS"))){
                        /* Tabellen mit EVM-Praefix oder CFG-Suffix werden uebersprungen */
                        if (categoryTableNames.contains(nextTable) &&
                            !nextTable.startsWith("EVM") &&
                            !nextTable.endsWith("CFG"))
                            filteredTableNames.addElement(nextTable);
                    }
                    else if (loadType.equals("SQL ACTIVITY")){
                        if (categoryTableNames.contains(nextTable) &&
                            (nextTable.equals("EVM_STMT_OPERATIONS") ||
                             nextTable.equals("EVM_HEADER")))
                            filteredTableNames.addElement(nextTable);
                    }
                }
            }
            /* Cursorposition vor dem Einfuegen des Tabellennamens merken */
            int lastpos = this.fieldExpr.getCaretPosition();
            String tableName = "";
            // With no matching table, message 5004 is shown from the log dialog's message bundle;
            // nothing is inserted, so the caret check below ends the handler.
            if (filteredTableNames.isEmpty()){
                LOGDialog logDialog = new LOGDialog(theOwner);
                new MessageBox( this.theOwner,
                                logDialog.getMsgBundle(),
                                MessageBox.PWH)
                .showMessageBox(5004);
            }
            else{
                if (filteredTableNames.size() == 1){
                    tableName = (String) filteredTableNames.firstElement();
                    int pos = this.fieldExpr.getCaretPosition();
                    // In the QRY domain the name is prefixed with the schema, so schema S and
                    // table T insert S.T; other domains insert T alone. The caret moves past the
                    // inserted text so the condition lands directly after it.
                    if (domain.equals("QRY")){
                        String fullTableName = "";
                        fullTableName = schemaNamePWH+"."+tableName;
                        this.fieldExpr.insert(fullTableName, pos);
                        this.fieldExpr.setCaretPosition(fullTableName.length()+pos);
                    }
                    else{
                        this.fieldExpr.insert(tableName, pos);
                        this.fieldExpr.setCaretPosition(tableName.length()+pos);
                    }
                }
                else if (filteredTableNames.size() > 1){
                    // With several candidates, a dialog lists them and receives fieldExpr and the
                    // schema; its selected name is kept in tableName.
                    GUI_LoadLog guiEntity = new GUI_LoadLog();
                    guiEntity.setVector("LL_TABLENAMES", filteredTableNames);
                    guiEntity.setString("LL_DOMAIN", domain);
                    PWHTimeAssistTableDialog timeAssistTableDialog =
                    	new PWHTimeAssistTableDialog(this.theOwner,
                                                     guiEntity,
                                                     isMP);
                    timeAssistTableDialog.setSchemaNamePWH(schemaNamePWH);
                    timeAssistTableDialog.showDialog(true, this.fieldExpr);
                    tableName = timeAssistTableDialog.getSelectedTableName();
                }
            }
            /* Das Positionieren des Cursors wird erst durchgefuehrt, wenn vorher
             * ein Tabellenname im Textfeld eingetragen werden konnte */
            if (this.fieldExpr.getCaretPosition() == lastpos)
                return;
            String columnValue = null;
            // Start time builds a >= condition on the row's LL_STARTTS. Example: non-MP STATISTICS
            // with start value ts yields BEGIN_REC_TSTAMP>='ts'; on MP it becomes
            // INTERVAL_FROM>='ts', ACCOUNTING uses INTERVAL_TIME and SQL ACTIVITY uses START_TIME.
            // Other load types keep the bare >='ts'.
            if (e.getSource() == this.buttonStartTime){
                columnValue = (String)row.get("LL_STARTTS");
                columnValue = ">='"+columnValue+"'";
                if (loadType.equals("STATISTICS")){
                    if (isMP)
                        columnValue = "INTERVAL_FROM"+columnValue;
                    else
                        columnValue = "BEGIN_REC_TSTAMP"+columnValue;
                }
                else if (loadType.equals("ACCOUNTING"))
                    columnValue = "INTERVAL_TIME"+columnValue;
                else if (loadType.equals("SQL ACTIVITY")){
                    if (tableName.equals("EVM_HEADER"))
                        columnValue = "START_TIME"+columnValue;
                    else
                        columnValue = "START_TIME"+columnValue;
                }
            }
            else if (e.getSource() == this.buttonEndTime){
                columnValue = (String)row.get("LL_STOPTS");
                columnValue = "<='"+columnValue+"'";
                if (loadType.equals("STATISTICS")){
                    if (isMP)
                        columnValue = "INTERVAL_TO"+columnValue;
                    else
                        columnValue = "END_REC_TSTAMP"+columnValue;
                }
                else if (loadType.equals("ACCOUNTING"))
                    columnValue = "INTERVAL_TIME"+columnValue;
                else if (loadType.equals("SQL ACTIVITY")){
                    if (tableName.equals("EVM_HEADER"))
                        columnValue = "STOP_TIME"+columnValue;
                    else
                        columnValue = "STOP_TIME"+columnValue;
                }
            }
            else if (e.getSource() == this.buttonLoadStep){
                columnValue = row.get("LL_ID").toString();
                columnValue = "="+columnValue;
                if (loadType.equals("STATISTICS") ||
                    loadType.equals("ACCOUNTING")){
                    if (!isMP)
                        columnValue = "STEPLOGID"+columnValue;
                }
                else
                    columnValue = "LL_ID"+columnValue;
            }
            int pos = this.fieldExpr.getCaretPosition();
            // The condition gets a leading dot and a trailing space, so after S.T the text reads
            // S.T.BEGIN_REC_TSTAMP>='ts' followed by a space, ready for what comes next.
            String s = "."+columnValue+" ";
            this.fieldExpr.insert(s, pos);
            this.fieldExpr.setCaretPosition(s.length()+pos);
            // Focus returns to the expression area so the user can keep typing after the inserted
            // condition.
            this.fieldExpr.requestFocus();
        }
        catch (Exception exc){
            exc.printStackTrace();
        }
    }

    /**
     * Returns the full text, including anything the user typed by hand.
     */
    public String getTimeFilter(){
        return this.fieldExpr.getText();
    }

    /**
     * Lays out three rows in the panel's grid: a label spanning two columns, the load log table
     * spanning two columns and taking the extra space, and a bottom row with the button panel on
     * the left and the expression area on the right. Relies on theLayouter being set already.
     */
    private void init(){
        GridBagConstraints constraint = null;
        this.setLayout(new GridBagLayout());
        this.labelLoadLog = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_LOADLOG);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.gridwidth = 2;
        constraint.insets = new Insets(3, 10, 0, 0);
        this.add(this.labelLoadLog, constraint);
        // The scroll pane comes from the layouter, so the table inside it is the one the handlers
        // look up by the same key.
        this.paneLoadLog = theLayouter.getScrollPane("TIME_ASSIST_LAYOUT_TABLE");
        this.paneLoadLog.getAccessibleContext().setAccessibleName(LOG_NLS_CONST.ACC_PWH_TIME_ASSIST_CONTEXT_AREA);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.ipady = 6;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.insets = new Insets(3, 10, 0, 10);
        this.fieldLoadLog = new JTextArea(5, 70);
        this.fieldLoadLog.setWrapStyleWord(true);
        this.fieldLoadLog.setLineWrap(true);
        // The preferred size borrowed from the hidden text area keeps the table pane at about 5
        // rows by 70 columns before extra space is shared out.
        this.paneLoadLog.setPreferredSize(this.fieldLoadLog.getPreferredSize());
        this.add(this.paneLoadLog, constraint);
        // Holds three label and button pairs in rows 0 to 2; every button uses the same icon
        // loaded from the classpath root and differs only by its accessible name.
        this.panelSelectButtons = new JPanel();
        this.panelSelectButtons.setLayout(new GridBagLayout());
        this.labelStartTime = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_STARTTIME);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 10, 0, 0);
        this.panelSelectButtons.add(this.labelStartTime, constraint);
        this.buttonStartTime = new JButton(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
        this.buttonStartTime.getAccessibleContext().setAccessibleName(LOG_NLS_CONST.ACC_PWH_TIME_ASSIST_BUTTON_START_TIME);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(3, 10, 0, 0);
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        this.panelSelectButtons.add(this.buttonStartTime, constraint);
        this.labelEndTime = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_ENDTIME);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 10, 0, 0);
        this.panelSelectButtons.add(this.labelEndTime, constraint);
        this.buttonEndTime = new JButton(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
        this.buttonEndTime.getAccessibleContext().setAccessibleName(LOG_NLS_CONST.ACC_PWH_TIME_ASSIST_BUTTON_END_TIME);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(3, 10, 0, 0);
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        this.panelSelectButtons.add(this.buttonEndTime, constraint);
        this.labelLoadStep = new JLabel(LOG_NLS_CONST.TIME_ASSIST_LABEL_LOADSTEP);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 10, 0, 0);
        this.panelSelectButtons.add(this.labelLoadStep, constraint);
        this.buttonLoadStep = new JButton(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
        this.buttonLoadStep.getAccessibleContext().setAccessibleName(LOG_NLS_CONST.ACC_PWH_TIME_ASSIST_BUTTON_LOAD_STEP);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(3, 10, 0, 0);
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        this.panelSelectButtons.add(this.buttonLoadStep, constraint);
        // Zero weights keep the button panel at its preferred size, while the expression area
        // beside it takes the extra width and height.
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.gridwidth = 1;
        constraint.fill = GridBagConstraints.NONE;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 10, 0, 10);
        this.add(this.panelSelectButtons, constraint);
        // Wraps at word boundaries so long conditions stay readable within 40 columns.
        this.fieldExpr = new JTextArea(5, 40);
        this.fieldExpr.getAccessibleContext().setAccessibleName(LOG_NLS_CONST.ACC_PWH_TIME_ASSIST_TIME_EXPRESSION_AREA);
        this.fieldExpr.setWrapStyleWord(true);
        this.fieldExpr.setLineWrap(true);
        this.scrollPaneExpr = new JScrollPane(this.fieldExpr);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 2;
        constraint.gridwidth = 1;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.insets = new Insets(3, 10, 0, 10);
        this.add(scrollPaneExpr, constraint);
        this.setBorder(BorderFactory.createTitledBorder(LOG_NLS_CONST.TIME_ASSIST_BORDER_TITLE));
    }

    /**
     * Registers the table layout from LOG_XML_CONST.TABLE_TIME_ASSIST. The persistence key
     * combines a fixed prefix with the dialog's own key, so column settings are stored per dialog.
     */
    private void initLayouter(PWHDialog dialog)
        throws PMInternalException, SAXException{
        this.theLayouter = new Layouter(dialog, dialog);
        String s = dialog.getDialogPersistenceKey();
        this.theLayouter.setPersistenceKey("PWH.LOG.TIME_ASSIST_LAYOUT_TABLE." + s);
        PWHTableCellRenderer tableCellRenderer = new PWHTableCellRenderer();
        this.theLayouter.addLayout("TIME_ASSIST_LAYOUT_TABLE",
                                   LOG_XML_CONST.TABLE_TIME_ASSIST,
                                   tableCellRenderer);

    }

    /**
     * Loads the load step executions for the entity's object type and shows them in the table.
     * Must be called after setTheDispatcher. If the table ends up with no rows, the whole panel is
     * disabled; any exception is printed and leaves the table unchanged.
     */
    public void initLoadLog(){
        try{
            String domain = theGuiEntity.getString("LL_DOMAIN");
            Vector tableNames = this.theGuiEntity.getVector("LL_TABLENAMES");
            String loadType = "";
            if (tableNames == null)
                return;
            if (tableNames.isEmpty())
                return;
            if (domain == null)
                return;
            Long pwhModelId               = theGuiEntity.getPwhModelId();
            Long entityModelId            = Dispatcher.LOG_MODEL_ID;
            Long entityId                 = new Long(0);
            Long objectType               = theGuiEntity.getLong("LL_OBJECTTYPE");
            Vector vectorGuiLoadStepExecution = this.theDispatcher.retrieve(pwhModelId, entityModelId, entityId, objectType);
            String operatingSystem        = this.theDispatcher.getOperatingSystem(pwhModelId);
            boolean isMP = ("UNIX,LINUX,WINDOWS".equalsIgnoreCase(operatingSystem));
            /* Bei domain ROT wird der Ladetyp aus dem ersten Tabellennamen
             * abgeleitet. Bei MP heisst er EVM*, bei OS/390 DB2PM* */
            if (domain.equals("ROT")){
                String tableName = (String)tableNames.firstElement();
                if (!isMP){
                    if (tableName.startsWith("DB2PM_STAT"))
                        loadType = "STATISTICS";
                    else if (tableName.startsWith("DB2PMSACCT"))
                        loadType = "ACCOUNTING";
                }
                else{
                    if (tableName.startsWith("EVM"))
                        loadType = "SQL ACTIVITY";
                    else
                        loadType = "STATISTICS";
                }
            }
            // With a load type, only rows of that type are kept. With an empty one, which is the
            // case for every domain except ROT and for unmatched names, all rows except
            // SYSTEMPARAMETER are kept.
            Vector data = new Vector(64, 32);
            Iterator iterator = vectorGuiLoadStepExecution.iterator();
            while( iterator.hasNext() ){
                GUI_LoadLog gui_loadLog = (GUI_LoadLog)iterator.next();
                if (!loadType.equals("")){
                    if (gui_loadLog.getString("LL_LOADTYPE").equals(loadType))
                        data.add( gui_loadLog.getAttributes() );
                }
                else{
                    if (!gui_loadLog.getString("LL_LOADTYPE").equals("SYSTEMPARAMETER"))
                        data.add( gui_loadLog.getAttributes() );
                }
            }
            // The layouter builds the scroll pane from the data and the field takes the returned
            // pane, which is the one setEnabled acts on afterwards.
            paneLoadLog = theLayouter.getScrollPane("TIME_ASSIST_LAYOUT_TABLE", data);
            JTable table = theLayouter.getTable("TIME_ASSIST_LAYOUT_TABLE");
			TableModel tableModel = table.getModel();
			// An empty table disables the buttons and the expression area as well, through the
			// override of setEnabled.
			if (tableModel.getRowCount() == 0)
				this.setEnabled(false);
        }catch( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Persists the current column settings under the key set in initLayouter.
     */
    public void makeTableSettingsPermanent(){
        this.theLayouter.makeTableSettingsPermanent();
    }

    /**
     * Clears the expression so the buttons start from an empty text.
     */
    public void reset(){
        this.fieldExpr.setText("");
    }

	/**
	 * Replaces the expression with s, for example to restore a filter saved earlier.
	 */
	public void reset(String s){
		this.fieldExpr.setText(s);
	}

    /**
     * Extends enabling to the three buttons, the hidden sizing area, the table pane and the
     * expression area. All of them are created in init, so this must not be called before init.
     */
    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        this.buttonStartTime.setEnabled(enabled);
        this.buttonEndTime.setEnabled(enabled);
        this.buttonLoadStep.setEnabled(enabled);
        this.fieldLoadLog.setEnabled(enabled);
        this.paneLoadLog.setEnabled(enabled);
        this.fieldExpr.setEnabled(enabled);
    }

    /**
     * Passes focus order through to the expression area, the panel's only text input.
     */
    public void setNextFocusableComponent(JComponent component){
        this.fieldExpr.setNextFocusableComponent(component);
    }

    /**
     * Must be called before initLoadLog or any button or selection event, since all of them query
     * the dispatcher.
     */
    public void setTheDispatcher(PWHDispatcher newTheDispatcher) {
        theDispatcher = newTheDispatcher;
    }

	/* Der Load-Step-Button wird fuer MP-Statistikzeilen deaktiviert. */
	public void valueChanged(ListSelectionEvent e) {
		// Ignores adjusting events and events from other selection models, then enables the load
		// step button except on MP STATISTICS rows. No selection, or a row without a load type,
		// leaves the button as it is.
		try{
			if (e.getValueIsAdjusting())
			return;
			if (this.theGuiEntity == null)
				return;
			JTable table = theLayouter.getTable("TIME_ASSIST_LAYOUT_TABLE");
			if (e.getSource() != table.getSelectionModel())
				return;
			// The operating system is queried again on every selection change, not cached.
			Long pwhModelId = this.theGuiEntity.getPwhModelId();
			String operatingSystem = this.theDispatcher.getOperatingSystem(pwhModelId);
			boolean isMP = ("UNIX,LINUX,WINDOWS".equalsIgnoreCase(operatingSystem));
			TableModel tableModel = table.getModel();
			Hashtable row = ((CounterTableModel)tableModel).getFirstSelectedHashRow();
			if (row == null)
				return;
			String loadType = (String)row.get("LL_LOADTYPE");
			if (loadType != null){
					if (isMP && loadType.equals("STATISTICS"))
						this.buttonLoadStep.setEnabled(false);
					else
						this.buttonLoadStep.setEnabled(true);
			}
		} catch (Exception exc){
			exc.printStackTrace();
		}
	}
}
