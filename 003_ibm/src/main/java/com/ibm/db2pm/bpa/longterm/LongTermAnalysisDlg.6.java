package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.bpa.utils.CheckNode;
import com.ibm.db2pm.bpa.utils.RadioButtonNode;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 *
 * Creates a long term analysis dialog.
 *
 */
public class LongTermAnalysisDlg extends CommonPMFrame implements FrameKey,ActionListener,KeyListener,ListSelectionListener,ResultDispatcher
{
	/**
	 * All panels displaying the different analysis types.
	 */
	private JPanel[] allPanels;

	/**
	 * Number of the current displayed panel.
	 */
	private int currentPanelNo = 0;

	/**
	 * The index of the selected analysis type.
	 */
	private int indexOfAnalysisTypeSelection = 0;

	/**
	 *	Holds the bpd files. Key is the bpd file, value is an array of tree maps.
	 */
	private HashMap hmForBpds = new HashMap();

	/**
	 *  The systems in systemList.
	 */
	private String[] systemsInList = null;

	/**
	 *  List of bpd files.
	 */
	private Vector vectorForFiles = null;

	/**
	 *  The default start date for an analysis.
	 */
	private java.util.Calendar from = java.util.Calendar.getInstance();

	/**
	 *  The default end date for an analysis.
	 *  The actual date/time will be our end date.
	 */
	private java.util.Calendar to = java.util.Calendar.getInstance();

	/**
	 *  Type of analysis. Is needed for finding out an unique name for the graphic.
	 */
	private String typOfAnalysis="WeeklyView";

	/**
	 *  The subsystem, which will be analyzed.
	 */
	private String subSystem = null;

	/**
	 *  The tree of objects.
	 */
	private JTree treeO = null;

	/**
	 *  The "pie view" tree of object. RadioButton tree
	 */
	private JTree treeO_PV = null;

	/**
	 *  The tree of subsystems.
	 */
	private JTree treeS = null;

	/**
	 *  Set when another analysis type has been selected.
	 */
	private boolean analysisTypeSelectionChanged = false;

	/**
	 *  The label 'selected bpd files' .
	 */
	private JLabel selectLabel = null;

	/**
	 *  The label 'counters'.
	 */
	private JLabel counterLabel = null;

	/**
	 *  The label 'objects'.
	 */
	private JLabel objectLabel = null;

	/**
	 *  The label 'system'.
	 */
	private JLabel systemLabel = null;

	/**
	 *  The label 'from'.
	 */
	private JLabel fromLabel = null;

	/**
	 *  The label 'to'.
	 */
	private JLabel toLabel = null;

	/**
	 *  The label 'graphic name'.
	 */
	private JLabel graphicLabel = null;

	/**
	 *  The combo box for the subsystem selection.
	 */
	private JComboBox systemList = null;

	/**
	 *  The text field where the "from" date is shown and is modifiable.
	 */
	private JTextField textFrom = null;

	/**
	 *  The text field where the "to" date is shown and is modifiable.
	 */
	private JTextField textTo = null;

	/**
	 *  The text field for the automatically generated graphic name.
	 */
	private JTextField textGraphic = null;

	/**
	 *  Scrollpane for tree of subsystems..
	 */
	private JScrollPane listScrollPaneSub = null;

	/**
	 *  Scrollpane for tree of objects.
	 */
	private JScrollPane listScrollPaneO = null;

	/**
	 *  Scroolpane for tree of objects in PieView.
	 */
	private JScrollPane listScrollPaneO_PV = null;

	/**
	 * Scrollpane for the analysis type.
	 */
	private JScrollPane listScrollPaneAT = null;

	/**
	*
	* Class for the document listener.
	*
	*/
	class DocumentListenerLTA implements DocumentListener
	{
		/**
		 * {@inheritDoc}
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		public void insertUpdate(DocumentEvent e)
		{
			try
			{
				// The full document text is copied on every insert and remove, so the shared field
				// always holds the current content of whichever field changed last. All three
				// fields share it.
				Document doc = e.getDocument();
				text = doc.getText(0,doc.getLength());
			}
			catch(BadLocationException ble)
			{
				System.out.println(ble.getMessage());
			}
		}
		/**
		 * {@inheritDoc}
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		public void removeUpdate(DocumentEvent e)
		{
			try
			{
				Document doc = e.getDocument();
				text = doc.getText(0, doc.getLength());
			}
			catch(BadLocationException ble)
			{
				System.out.println(ble.getMessage());
			}
		}
		/**
		 * {@inheritDoc}
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		public void changedUpdate(DocumentEvent e)
		{}
	}
	/**
	 * This method returns the 'selected database files' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSelectLabel()
	{
		if(selectLabel == null)
		{
			selectLabel = new JLabel();
			selectLabel.setName("Selected bpd files");
			selectLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_Selected_bpd_files"));
			selectLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			selectLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_Selected_bpd_files"));
		}
		return selectLabel;
	}
	/**
	 * This method returns the 'counters' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getCounterLabel()
	{
		if(counterLabel == null)
		{
			counterLabel = new JLabel();
			counterLabel.setName("Counters ");
			counterLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_COUNTERS"));
			counterLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			counterLabel.setDisplayedMnemonic('C');
		}
		return counterLabel;
	}
	/**
	 * This method returns the 'objects' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getObjectLabel()
	{
		if(objectLabel == null)
		{
			objectLabel = new JLabel();
			objectLabel.setName("Active Objects");
			objectLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_OBJECTS"));
			objectLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_OBJECTS"));
			objectLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			objectLabel.setDisplayedMnemonic('O');
		}
		return objectLabel;
	}
	/**
	 * This method returns the 'system' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSystemLabel()
	{
		if(systemLabel == null)
		{
			systemLabel = new JLabel();
			systemLabel.setName("Subsystem");
			systemLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_SUBSYSTEM"));
			systemLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_SUBSYSTEM"));
			systemLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
			systemLabel.setDisplayedMnemonic('S');
		}
		return systemLabel;
	}
	/**
	 * This method returns the 'from' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getFromLabel()
	{
		if(fromLabel == null)
		{
			fromLabel = new JLabel();
			fromLabel.setName("From");
			fromLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_FROM"));
			fromLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_FROM"));
			fromLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return fromLabel;
	}
	/**
	 * This method returns the 'to' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getToLabel()
	{
		if(toLabel == null)
		{
			toLabel = new JLabel();
			toLabel.setName("To");
			// The padding is only in the shown text, not in the accessible name.
			toLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TO")+"   ");
			toLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TO"));
			toLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return toLabel;
	}
	/**
	 * This method returns the 'graphic name' label.
	 * @return javax.swing.JLabel
	 */
	private JLabel getGraphicLabel()
	{
		if(graphicLabel == null)
		{
			graphicLabel = new JLabel();
			graphicLabel.setName("Graphic name");
			graphicLabel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_GRAPHICNAME"));
			graphicLabel.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_GRAPHICNAME"));
			graphicLabel.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return graphicLabel;
	}
	/**
	 * This method return the textfield -'from'.
	 * @return javax.swing.JTextField
	 */
	private JTextField getTextFieldFrom()
	{
		// A new field is built on every call and replaces textFrom, so it always shows the current
		// value of from. The second setMaximumSize call wins (300x20).
		textFrom = new JTextField(50);
		textFrom.setMaximumSize(new Dimension(100,10));
		textFrom.setPreferredSize(new Dimension(150,25));
		textFrom.setMaximumSize(new Dimension(300,20));
		PlainDocument doc = new PlainDocument();
		DocumentListener dl=new DocumentListenerLTA();
		doc.addDocumentListener(dl);
		textFrom.setDocument(doc);
		DateFormat dfDate = java.text.DateFormat.getDateInstance( java.text.DateFormat.MEDIUM );
		DateFormat dfTime = java.text.DateFormat.getTimeInstance( java.text.DateFormat.MEDIUM );
		// The date is shown as medium date, a space, and medium time in the default locale, so
		// parsing it back must use the same two formats.
		textFrom.setText(dfDate.format(from.getTime())+" "+ dfTime.format(from.getTime()));
		textFrom.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_FROM"));
		return textFrom;
	}

	/**
	 * This method returns the textfield -'To'.
	 * @return javax.swing.JTextField
	 */
	private JTextField getTextFieldTo()
	{
		// Built anew on every call like the "from" field. It shows the current value of to in the
		// same locale-dependent format.
		textTo = new JTextField(50);
		textTo.setMaximumSize(new Dimension(100,10));
		textTo.setPreferredSize(new Dimension(150,25));
		textTo.setMaximumSize(new Dimension(300,20));
		PlainDocument doc = new PlainDocument();
		DocumentListener dl = new DocumentListenerLTA();
		doc.addDocumentListener(dl);
		textTo.setDocument(doc);
		java.text.DateFormat dfDate = java.text.DateFormat.getDateInstance( java.text.DateFormat.MEDIUM );
		java.text.DateFormat dfTime = java.text.DateFormat.getTimeInstance( java.text.DateFormat.MEDIUM );

		textTo.setText(dfDate.format(to.getTime())+" "+dfTime.format(to.getTime()));
		textTo.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TO"));
		return textTo;
	}
	/**
	 * Updates the dates.
	 */
	private void updateDates()
	{
		// Resets both dates, which the date fields show the next time they are built.
		onResetFrom();
		onResetTo();
	}
	/**
	 * This method return the textfield -'graphic name'.
	 * @return javax.swing.JTextField
	 */
	private JTextField getTextFieldGraphic()
	{
		// The field is created only once, but the name is generated again on every call, so a name
		// saved since the last call is not reused.
		if(textGraphic==null)
		{
			textGraphic = new JTextField(40);
			textGraphic.setMaximumSize(new Dimension(100,10));
			textGraphic.setPreferredSize(new Dimension(200,20));
			textGraphic.setMaximumSize(new Dimension(300,20));
			PlainDocument doc = new PlainDocument();
			DocumentListener dl = new DocumentListenerLTA();
			doc.addDocumentListener(dl);
			textGraphic.setDocument(doc);
			textGraphic.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_GRAPHICNAME"));
		}
		updateFileName();

		return textGraphic;
	}
	/**
	 * Generates the file name and updates the file panel.
	 */
	private void updateFileName()
	{
		// Called before the field exists, this does nothing.
		if(textGraphic!=null)
		{
			textGraphic.setText(getFileName());
		}
	}
	/**
	 * Returns a file name for saving a result.
	 * @return An unique name for saving a result.
	 */
	private String getFileName()
	{
		//create a new calendar instance only for the unique name
		java.util.Calendar cal = java.util.Calendar.getInstance();
		String timestamp = convertCalendarToString(cal);
		// A null subsystem appears as the text "null" in the name, for example
		// "WeeklyView-null-<timestamp>".
		String result = typOfAnalysis+"-"+subSystem+"-"+timestamp;
		byte type = -1;
		// These names must match the strings set in changeDescription. A name not listed here
		// leaves type at -1 when the output directory is looked up.
		if (typOfAnalysis.equals("WeeklyView")) //$NON-NLS-1$
		{
			type = 0;
		}
		else if (typOfAnalysis.equals("DailyView")) //$NON-NLS-1$
		{
			type = 1;
		}
		else if (typOfAnalysis.equals("View of a period of time")) //$NON-NLS-1$
		{
			type = 2;
		}
		else if (typOfAnalysis.equals("BarView")) //$NON-NLS-1$
		{
			type = 3;
		}
		else if (typOfAnalysis.equals("PieView 1 to n")) //$NON-NLS-1$
		{
			type = 4;
		}
		else if (typOfAnalysis.equals("PieView n to 1")) //$NON-NLS-1$
		{
			type = 5;
		}

		java.io.File directory = Utility.getOutputDirectoryForComponent(5, type);
		if (directory == null)
		{
			// No output directory means no name; updateFileName then passes this null on to the
			// text field.
			return null;
		}
		String fileSep = CONST_SYSOVW.FILESEPARATOR;
		// Colons are not allowed in file names on some platforms. Only the base name is changed;
		// the directory path is left as it is.
		result = result.replace(':', '-');
		String originalResult = result;
		String pathPrefix = directory.getAbsolutePath() + fileSep;
		String checkName = result;
		File temp = new File(pathPrefix + checkName + ".html");
		String checkPath = null;
		int count = 0;

		// iterate until we get a unique name
		while (temp.exists())
		{
			count++;
			result = originalResult + "-" + count; //$NON-NLS-1$
			checkPath = pathPrefix + result + ".html";
			temp = new File(checkPath);
		}
		return result;
	}
	/**
	 * Checks if an element already exists in a list.
	 * @param systems The list of subsystems.
	 * @param subsystem The subsystem to look for.
	 * @return True, if the element doesn't already exists in the list.
	 */
	private boolean doesNotExistInSystemList(String[] systems, String subsystem)
	{
		boolean result = true;
		// Null slots are the unfilled tail of the array and are skipped. An empty or all-null
		// array gives true.
		for(int i=0;i<systems.length;i++)
		{
			if (systems[i]!=null)
			{
				if(systems[i].equals(subsystem))
				{
				   result = false;
				}
			 }
		}
		return result;
	}

	/**
	 *  This metod returns the comboBox - 'system'.
	 *  @return javax.swing.JComboBox
	 */
	private JComboBox getSystemList()
	{
			// With no bpd files loaded, the combo box is not rebuilt and the current field is
			// returned, which may still be null.
			if(hmForBpds.size()!= 0)
			{
				Iterator iterVec = vectorForFiles.iterator();
				// One slot per file plus one spare. Slots are filled from the front, so entries at
				// i and beyond stay null until used.
				String[] systems = new String[vectorForFiles.size()+1];
				int i = 0;
				for(int z=0;iterVec.hasNext() && z<vectorForFiles.size();z++)
				{
					TreeMap [] tm =(TreeMap[]) hmForBpds.get(vectorForFiles.get(z));
					if (tm!= null && tm[2] != null)
					{
						// tm[2] holds the system records of a file. Only the first value is read,
						// so each file adds at most one subsystem.
						Collection cSys = tm[2].values();
						Iterator iterSys = cSys.iterator();
						iterSys.hasNext();
						Object tempSys = iterSys.next();
						DB2System systemRecord = (DB2System)tempSys;
						if (systemRecord != null)
						{
							// A subsystem found in several files is listed only once.
							if (doesNotExistInSystemList(systems,systemRecord.subsystem_id))
							{
								systems[i] = systemRecord.subsystem_id;
								i++;
							}
						}
					}
					else
					{
						// A file without system records ends the scan at once. The combo box then
						// gets the whole working array with slot 0 set to an empty string, and
						// systemsInList is not updated.
						systems[0] = "";
						systemList = new JComboBox(systems);
						return systemList;
					}
				}
				// Copied to an array of exactly i entries, so the trailing null slots are not
				// shown.
				systemsInList = new String[i];
				for(int n=0;n<i;n++)
				{
					systemsInList[n] = systems[n];
				}
				systemList = new JComboBox(systemsInList);
				systemList.setMaximumSize(new Dimension(100,10));
				systemList.setPreferredSize(new Dimension(100,20));
				systemList.setMaximumSize(new Dimension(200,20));
				if(vectorForFiles.size() !=0)
				{
					if( systemList.getComponent(0) != null)
					{
						systemList.setSelectedIndex(0);
					}
				}

			}
		return systemList;
	}

	/**
	 * Returns a scroll pane with a list of subsystems.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneSubsystems()
	{
		//creates a tree of subsystems
		treeS = getTreeForSystemOverview();
		//a scrollpane where the tree of all subsystems is shown
		listScrollPaneSub = new JScrollPane(treeS);
		listScrollPaneSub.setMinimumSize(new Dimension(300,100));
		listScrollPaneSub.setPreferredSize(new Dimension(300,150));
		listScrollPaneSub.setMaximumSize(new Dimension(500,500));
		listScrollPaneSub.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		return listScrollPaneSub;
	}
	/**
	 * Creates a scroll pane with all types of analysis.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneAnalysisType()
	{
		// Built only once. The initial selection 0 matches the default type "WeeklyView", so the
		// name and description agree before any selection is made.
		if(listScrollPaneAT==null)
		{
			Vector vector = new Vector();
			for (int i=0;i<ANALYSIS_TEXTS_FOR_TREE.length;i++)
			{
				vector.add(ANALYSIS_TEXTS_FOR_TREE[i]);
			}
			final JList list = new JList(vector);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setSelectedIndex(0);
			list.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_AnalysisType"));
			ListSelectionListener listener = new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// The list index is passed directly to changeDescription, so the list order
					// must match its cases.
					indexOfAnalysisTypeSelection = list.getSelectedIndex();
					changeDescription(indexOfAnalysisTypeSelection);
				}
			};
			list.addListSelectionListener(listener);
			listScrollPaneAT = new JScrollPane(list);
			listScrollPaneAT.setMinimumSize(new Dimension(300,60));
			listScrollPaneAT.setPreferredSize(new Dimension(300,140));
			listScrollPaneAT.setMaximumSize(new Dimension(500,400));
			listScrollPaneAT.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		}
		return listScrollPaneAT;
	}
	/**
	 * Updates the description panel for a new analysis type.
	 * @param index Specifies the selected analysis type.
	 */
	private void changeDescription(int index)
	{
		// The case numbers follow the order of ANALYSIS_TEXTS_FOR_TREE in the list. Any other
		// index keeps the previous type, but the description panel is still rebuilt.
		switch(index)
		{
			case(0):
					typOfAnalysis="WeeklyView";
					analysisTypeSelectionChanged = true;
					break;
			case(1):
					typOfAnalysis="DailyView";
					analysisTypeSelectionChanged = true;
					break;
			case(2):
					typOfAnalysis="View of a period of time";
					analysisTypeSelectionChanged = true;
					break;
			case(3):
					typOfAnalysis="BarView";
					analysisTypeSelectionChanged = true;
					break;
			case(4):
					typOfAnalysis="PieView 1 to n";
					analysisTypeSelectionChanged = true;
					break;
			case(5):
					typOfAnalysis="PieView n to 1";
					analysisTypeSelectionChanged = true;
					break;
		}
		if(TraceRouter.isTraceActive(16384,3))
		{
			TraceRouter.println(16384,3,"Selected type of analysis: "+typOfAnalysis);
		}
		// Hiding the content pane while its component tree is taken apart and rebuilt keeps
		// half-built layouts from being shown. The steps below depend on fixed child positions:
		// child 1 of the content pane is the outer panel, whose child 3 is the current analysis
		// panel, and in that panel child 3, then its child 3, then its child 3 leads to the
		// description panel. Each piece is put back at the same index it was taken from, so
		// changing the dialog layout means changing these indices too.
		getContentPane().setVisible(false);
		JPanel paneForSeam = (JPanel)getContentPane();
		JPanel outerPane = (JPanel)paneForSeam.getComponent(1);
		outerPane.remove(outerPane.getComponent(3));
		JPanel innerPane =  allPanels[currentPanelNo];
		JPanel bigPane =  (JPanel)innerPane.getComponent(3);
		JPanel rightPane =(JPanel) bigPane.getComponent(3);
		JPanel descriptionPane = (JPanel)rightPane.getComponent(3);
		descriptionPane.remove(descriptionPane.getComponent(0));
		descriptionPane.add(getDescription(),0);
		rightPane.add(descriptionPane, 3);
		bigPane.add(rightPane, 3);
		innerPane.add(bigPane, 3);
		allPanels[currentPanelNo] = innerPane;
		outerPane.add(allPanels[currentPanelNo], 3);
		getContentPane().setVisible(true);
	}

	/**
	 * Returns a scroll pane with the objects.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneObjects()
	{
		//creates a list of objects
		if(getTreeForObjects()==null )
		{
			CheckNode[] root = new CheckNode[] { new CheckNode("Objects")};
			treeO = new JTree(root[0]);
		}
		else
		{
			treeO = getTreeForObjects();
		}
		//a scrollpane where the list of all objects is shown
		listScrollPaneO = new JScrollPane(treeO);
		listScrollPaneO.setMinimumSize(new Dimension(300,100));
		listScrollPaneO.setPreferredSize(new Dimension(300,150));
		listScrollPaneO.setMaximumSize(new Dimension(500,500));
		listScrollPaneO.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		return listScrollPaneO;
	}

	/**
	 * Returns a scroll pane with the objects.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getListScrollPaneObjectsForPieView()
	{
		//creates a tree list of objects with radio buttons for pie views
		if(getTreeForObjectsForPieView()==null )
		{
			RadioButtonNode[] root = new RadioButtonNode[] { new RadioButtonNode("Objects")};
			treeO_PV = new JTree(root[0]);
		}
		else
		{
			treeO_PV = getTreeForObjectsForPieView();
		}
		//a scrollpane where the list of all objects is shown
		listScrollPaneO_PV = new JScrollPane(treeO_PV);
		listScrollPaneO_PV.setMinimumSize(new Dimension(300,100));
		listScrollPaneO_PV.setPreferredSize(new Dimension(300,150));
		listScrollPaneO_PV.setMaximumSize(new Dimension(500,500));
		listScrollPaneO_PV.setAlignmentX(CommonPMFrame.LEFT_ALIGNMENT);
		return listScrollPaneO_PV;
	}
}
