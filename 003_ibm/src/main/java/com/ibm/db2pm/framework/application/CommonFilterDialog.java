/*
 * Shows a modal dialog in which the user builds a list of filter rules for the columns of a source
 * table, then saves them under a key made from the caller's persistence key and the table's
 * cluster keys. Picking a column in the left list looks up that column's counter through the
 * session. adjustQualifierFormat then switches the controls between text rules (include/exclude)
 * and numeric rules (greater/less/equal), each with a matching input verifier. Add, Edit and
 * Remove change one shared definition list, after which verifyDefinitions marks rules made
 * redundant by earlier ones; the table model and renderer read that same list by row. OK writes
 * the list through PersistenceHandler and sets the update flag, while the dialog's size and
 * position are loaded on creation and stored on every dispose.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.services.swing.verifier.CharacterVerifier;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierBase;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class CommonFilterDialog extends JDialog
{

	/**
	 * Section prefix combined with DIMENSION or POSITION; since neither key includes the
	 * persistence key, every instance of this dialog shares one stored size and one stored
	 * position.
	 */
	private static final String FRAME = "FILTER/FRAME/";
	/**
	 * Appended to the caller's persistence key, before the cluster keys, when filter rules are
	 * stored or loaded.
	 */
	private static final String FILTER = "FILTER/";
	private static final String DIMENSION = "DIMENSION";
	private static final String POSITION = "POSITION";
	/**
	 * Help topic id handed to HelpFrame when the Help button is pressed.
	 */
	private static final String HELPID = "olm_cmnfilterdlgmp";
	
	/**
	 * Localized texts for all labels, buttons and column headers, loaded once for the class.
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	

	
	protected Table m_sourceTable = null;
	protected Session m_session = null;
	/**
	 * Selects which field DefinitionData.compareTo orders by; it is static, so a sort in one
	 * dialog changes the ordering rule for every dialog, and it must be set before
	 * Collections.sort runs, as sortSelectionChanged does.
	 */
	protected static int g_compareMode = 0;
	private String m_persistencyKey = null;
	
	private JPanel m_selectionPanel = null;
	private JPanel m_definitionPanel = null;
	
	private JList m_columnList = null;

	private JTextField m_valueField = null;

	private ButtonGroup m_buttonGroup = null;
	private JRadioButton m_includeButton = null;
	private JRadioButton m_excludeButton = null;
	private JRadioButton m_equalsButton = null;
	
	private JTable m_definitionTable = null;

	private JButton m_addButton = null;
	private JButton m_removeButton = null;
	private JButton m_editButton = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;

	private EventHandler m_eventHandler = null;
	private VerificationDelegator m_verifier = null;

	/**
	 * Counter template of the column chosen in the list, or null when nothing is chosen, the
	 * session is missing or the lookup failed; it decides which controls are enabled and how Add
	 * derives a rule's mode.
	 */
	protected Counter m_currentQual = null;
	
	private DefinitionTableModel m_tableModel = null;
	/**
	 * Single list behind the table model, renderer, verification, sorting and persistence; row
	 * indexes in the table are indexes into this list.
	 */
	private ArrayList<DefinitionData> m_definitions = null;
	
	private SortedTableHeaderRenderer m_tableHeader = null;
	private DefinitionRenderer m_tableRenderer = null;

	/**
	 * Set only when OK is pressed, so callers can tell through getUpdateNeccessary whether filters
	 * were saved rather than cancelled.
	 */
	protected boolean   m_didUpdate = false;
	/**
	 * Updated only when filters are saved: true when at least one rule was written, false for an
	 * empty list; loading does not change it.
	 */
	private boolean   m_filterDefined = false;
	
	/********************************************************************************************
	 *           D E F I N I T I O N    D A T A	 *
	 ********************************************************************************************/
	private class DefinitionData implements Comparable
	{
		/**
		 * Rule modes: INCLUDE and EXCLUDE are built for text counters, GREATER, LESS and EQUAL for
		 * numeric ones; the numeric values also give the BYMODE sort order.
		 */
		protected static final int INCLUDE = 1;
		protected static final int EXCLUDE = 2;
		protected static final int GREATER = 3;
		protected static final int LESS = 4;
		protected static final int EQUAL = 5;

		/**
		 * Values for g_compareMode, chosen from the table column a sort was requested on: model
		 * column 0 maps to BYCOLUMN, 1 to BYMODE, any other to BYVALUE.
		 */
		protected final static int BYCOLUMN = 1;
		protected final static int BYMODE = 2;
		protected final static int BYVALUE = 3;	  
		
		/**
		 * The label is only for display and for reselecting the list entry on Edit; the symbolic
		 * name is what gets persisted and what verification compares between rules.
		 */
		private String m_labelName = null;
		private String m_symbName = null;
		private String m_value = null;
		private int m_mode = 0;
		/**
		 * Cleared by verifyDefinitions when an earlier rule on the same counter makes this one
		 * redundant; such rules stay in the list, are shown greyed and are stored as VOID.
		 */
		private boolean m_validRule = true;

		/********************************************************************************************
		 *           C O N S T R U C T O R	 *
		 ********************************************************************************************/
		protected DefinitionData(String label, String symbname, String value, int mode)
		{
			m_labelName = label;
			m_symbName = symbname;
			m_value = value;
			m_mode = mode;
		}

		/********************************************************************************************
		 *           A C C E S S O R S  	   A N D  	   M O D I F I C A T O R S	 *
		 ********************************************************************************************/
		protected String getLabel()
		{
			return m_labelName;
		}

		protected String getSymbname()
		{
			return m_symbName;
		}
		
		protected String getValue()
		{
		  return m_value;
		}
		
		protected int getMode()
		{
			return m_mode;
		}
		
		/**
		 * True only for the GREATER, LESS and EQUAL modes, so it reflects how the rule was built
		 * rather than re-checking the value text.
		 */
		protected boolean isNumeric()
		{
		  boolean ret = true;
		  if(	   (m_mode != GREATER)
				&& (m_mode != LESS)
				&& (m_mode != EQUAL))
		  {
			  ret = false;
		  }
		  return ret;
		}
		
		protected boolean isValidRule() 
		{
		  return m_validRule;
		}
		
		protected void setValidRule(boolean newValue) 
		{
		  m_validRule = newValue;
		}
		
		/********************************************************************************************
		 *           C O M P A R E    T O    I M P L E M E N T A T I O N	 *
		 ********************************************************************************************/
		public int compareTo(Object cmp)
		{
		  // Stays 0 for anything that is not a DefinitionData and for an unknown g_compareMode, so
		  // such elements keep their relative order under the stable Collections.sort.
		  int ret = 0;
		  if(cmp instanceof DefinitionData)
		  {
			DefinitionData other = (DefinitionData)cmp;
			switch(g_compareMode)
			{
			  case BYCOLUMN :
							  ret = m_labelName.compareTo(other.m_labelName);
							  break;
				
			  case BYMODE :
							  // Orders by the mode constants, so INCLUDE (1) comes before EXCLUDE
							  // (2) and EQUAL (5) last.
							  ret = m_mode - other.m_mode;
							  break;
				
			  case BYVALUE :
							  // Numeric rules compare as numbers after a decimal comma is turned
							  // into a point, so '9' sorts before '10' and '2,5' before '10',
							  // where plain string order would put '10' first.
							  if(	   isNumeric()
								  && other.isNumeric())
							  {
								Double val1 = null;
								Double val2 = null;
								try
								{
								  val1 = new Double(m_value.replace(',','.'));
								  val2 = new Double(other.m_value.replace(',','.'));
								  ret = val1.compareTo(val2);
								}
								catch(NumberFormatException ex)
								{
								  // If either value fails to parse, the pair falls back to plain
								  // string comparison.
								  ret = m_value.compareTo(other.m_value);
								}
							  }
							  else
							  {
								// Two text rules, or a text rule against a numeric one, compare as
								// strings.
								ret = m_value.compareTo(other.m_value);
							  }
							  break;
			}
		  }
		  return ret;
		}		
	}

	/********************************************************************************************
	 *           D E F I N I T I O N    R E N D E R E R	 *
	 ********************************************************************************************/
	private class DefinitionRenderer extends DefaultTableCellRenderer
	{
	  /**
	   * Icons are loaded from the classpath root on first use and then reused for every cell.
	   */
	  private ImageIcon m_includeIcon = null;
	  private ImageIcon m_excludeIcon = null;
	  
	  public Component getTableCellRendererComponent(JTable table, Object value,
													 boolean isSelected,
													 boolean hasFocus,
													 int row,
													 int col)
	  {
		// The row index is used directly as an index into the definition list, so sorting has to
		// reorder the list itself for the table to show the new order.
		DefinitionData dd = CommonFilterDialog.this.getDefinitions().get(row);
		// Focus is passed as false so no focus border is drawn around single cells.
		JLabel ret = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, false, row, col);
		int mi = table.getColumnModel().getColumn(col).getModelIndex();
		// The renderer component is reused for every cell, so icon, alignment and opacity are
		// reset here before being set for this cell.
		ret.setIcon(null);
		ret.setAlignmentX(LEFT_ALIGNMENT);
		// Rules voided by verifyDefinitions get an opaque look-and-feel caption colour as
		// background, a different one when selected, so they stand out from valid rules.
		if(!dd.isValidRule())
		{
		  if(isSelected)
		  {
			ret.setBackground(UIManager.getColor("inactiveCaption"));
		  }
		  else
		  {
			ret.setBackground(UIManager.getColor("inactiveCaptionText"));
		  }
		  ret.setOpaque(true);
		}
		else
		{
		  ret.setOpaque(isSelected);
		}
		// Model column 1, the criteria column, replaces its empty model value with an icon for
		// text modes or an HTML-rendered symbol for numeric modes; an unknown mode shows dashes.
		if(mi == 1)
		{
		  ret.setText("");
		  ret.setAlignmentX(CENTER_ALIGNMENT);
		  switch(dd.getMode())
		  {
			case DefinitionData.INCLUDE : ret.setIcon(getIncludeIcon());
										  break;
			  
			case DefinitionData.EXCLUDE : ret.setIcon(getExcludeIcon());
										  break;
			  
			case DefinitionData.GREATER : ret.setText("<html><B><BIG>&gt;</BIG></B>");
										  break;
			  
			case DefinitionData.LESS : ret.setText("<html><B><BIG>&lt;</BIG></B>");
									   break;
			  
			case DefinitionData.EQUAL : ret.setText("<html><B><BIG>=</BIG></B>");
										break;
			
			default : ret.setText("---");
					  break;
		  }
		}
		return ret;
	  } 
	  
	  private ImageIcon getIncludeIcon()
	  {
		if(m_includeIcon == null)
		{
		  m_includeIcon = new ImageIcon(this.getClass().getResource("/Dgokincl.gif"));
		}
		return m_includeIcon;
	  }
	  
	  private ImageIcon getExcludeIcon()
	  {
		if(m_excludeIcon == null)
		{
		  m_excludeIcon = new ImageIcon(this.getClass().getResource("/Dgokexcl.gif"));
		}
		return m_excludeIcon;
	  }
	}
	  
	/********************************************************************************************
	 *           D E F I N I T I O N    T A B L E    M O D E L	 *
	 ********************************************************************************************/
	private class DefinitionTableModel extends AbstractTableModel
	{
	  /**
	   * Three columns: label, criteria and value; any index above 1 is treated as the value column
	   * in both getColumnName and getValueAt.
	   */
	  public int getColumnCount()
	  {
		return 3;
	  }
	  
	  public int getRowCount()
	  {
		// Read live from the definition list; the dialog calls revalidate on the table after each
		// change to that list.
		return CommonFilterDialog.this.getDefinitions().size();
	  }
	  
	  public String getColumnName(int columnIndex)
	  {
		String ret = null;
		switch(columnIndex)
		{
		  case 0 : ret = resNLSB1.getString("FRAMEWORK_FILTERTBLIDENTIFIER");
				   break;
		  case 1 : ret = resNLSB1.getString("FRAMEWORK_FILTERTBLCRITERIA");
				   break;
		  default : ret = resNLSB1.getString("FRAMEWORK_FILTERTBLVALUE");
					break;
		}
		return ret;
	  }
	  
	  public Object getValueAt(int rowIndex, int columnIndex)
	  {
		DefinitionData dd = CommonFilterDialog.this.getDefinitions().get(rowIndex);
		Object ret = null;
		switch(columnIndex)
		{
		  case 0 : ret = dd.getLabel();
				   break;
		  // The criteria cell has no data of its own; DefinitionRenderer draws it from the rule's
		  // mode.
		  case 1 : ret = "";
				   break;
		  default : ret = dd.getValue();
					break;
		}
		return ret;
	  }
	}
	
	/********************************************************************************************
	 *           V E R I F I C A T I O N    D E L E G A T O R	 *
	 ********************************************************************************************/
	private class VerificationDelegator extends InputVerifierBase
	{
	  /**
	   * Verification modes set by adjustQualifierFormat: DECIMAL for host type 10, NUMERIC for the
	   * other numeric host types, TEXT for everything else.
	   */
	  protected static final int DECIMAL = 0;
	  protected static final int NUMERIC = 1;
	  protected static final int TEXT = 2;
	  
	  private int m_mode = 0;

	  private DecimalNumberVerifier m_decimalVerifier = null;
	  private CharacterVerifier m_numberVerifier = null;
	  private LengthInputVerifier m_textVerifier = null;
	  
	  /**
	   * Ignores the passed content and runs the verifier for the current mode against the dialog's
	   * value field; each verifier is built once on first use and kept across mode switches.
	   */
	  protected boolean verify(String content)
	  {
		boolean ret = true;
		switch(m_mode)
		{
		  case DECIMAL : ret = getDecimalVerifier().verify(CommonFilterDialog.this.getValueField());
						 break;
		  case NUMERIC : ret = getNumberVerifier().verify(CommonFilterDialog.this.getValueField());
						 break;
		  default : ret = getTextVerifier().verify(CommonFilterDialog.this.getValueField());
					break;
		}
		return ret;
	  }
	  
	  protected void setMode(int newMode)
	  {
		m_mode = newMode;
	  }
	  
	  private DecimalNumberVerifier getDecimalVerifier()
	  {
		if(m_decimalVerifier == null)
		{
		  m_decimalVerifier = new DecimalNumberVerifier(15,5);
		}
		return m_decimalVerifier;
	  }
	  
	  private CharacterVerifier getNumberVerifier()
	  {
		if(m_numberVerifier == null)
		{
		  // Numeric mode restricts input through a CharacterVerifier wrapped around a length limit
		  // of 10, while text mode only limits length to 25.
		  m_numberVerifier = new CharacterVerifier(new LengthInputVerifier(10), CharacterVerifier.NUMERIC);
		}
		return m_numberVerifier;
	  }
	  
	  private LengthInputVerifier getTextVerifier()
	  {
		if(m_textVerifier == null)
		{
		  m_textVerifier = new LengthInputVerifier(25);
		}
		return m_textVerifier;
	  }
	}  
	
	/********************************************************************************************
	 *           E V E N T    H A N D L E R 	 *
	 ********************************************************************************************/
	private class EventHandler implements ListSelectionListener, 
										  ContentChangeListener, 
										  ActionListener,
										  SortedTableHeaderListener								   
	{

		/**
		 * Dispatches on the event source; Add also needs a current counter, so an Add event with
		 * no counter falls through to the other checks and matches none of them.
		 */
		public void actionPerformed(ActionEvent evt)
		{
		  if(	   (evt.getSource() == CommonFilterDialog.this.getAddButton())
			  && (CommonFilterDialog.this.m_currentQual != null))
		  {
			// The rule keeps the list's label for display and the counter's name for persistence
			// and verification; the value is trimmed before it is stored.
			String label = (String)CommonFilterDialog.this.getColumnList().getSelectedValue();
			String symbName = CommonFilterDialog.this.m_currentQual.getName();
			String value = CommonFilterDialog.this.getValueField().getText().trim();
			// For the numeric host types the three radio buttons map to GREATER, LESS and EQUAL;
			// for other types include maps to INCLUDE and anything else to EXCLUDE, matching the
			// labels set by adjustQualifierFormat.
			int mode = 0;
			// numeric host types
			if(   (CommonFilterDialog.this.m_currentQual.getHostType() == 10)
			   || (CommonFilterDialog.this.m_currentQual.getHostType() == 5)
			   || (CommonFilterDialog.this.m_currentQual.getHostType() == 9)
			   || (CommonFilterDialog.this.m_currentQual.getHostType() == 4))
			{
			  if(CommonFilterDialog.this.getIncludeButton().isSelected())
			  {
				mode = DefinitionData.GREATER;
			  }
			  else
			  {
				if(CommonFilterDialog.this.getExcludeButton().isSelected())
				{
				  mode = DefinitionData.LESS;
				}
				else
				{
				  mode = DefinitionData.EQUAL;
				}
			  }
			}
			else
			{
			  if(CommonFilterDialog.this.getIncludeButton().isSelected())
			  {
				mode = DefinitionData.INCLUDE;
			  }
			  else
			  {
				mode = DefinitionData.EXCLUDE;
			  }
			}
			// New rules are appended and the whole list is re-verified, so a duplicate voids the
			// new rule, or voids an older rule when the new one holds the tighter bound.
			CommonFilterDialog.this.getDefinitions().add(new DefinitionData(label, symbName, value, mode));
			CommonFilterDialog.this.verifyDefinitions();
			// If the header already shows a sort it is reapplied so the new row lands in order:
			// sort mode 1 re-sorts with down false, mode 2 with down true, and any other mode only
			// revalidates.
			if(CommonFilterDialog.this.getTableHeader().getSortColumn() != null)
			{
			  TableColumn sortColumn = CommonFilterDialog.this.getTableHeader().getSortColumn();
			  int sortMode = CommonFilterDialog.this.getTableHeader().getSortModeForColumn(sortColumn);
			  if(sortMode == 1)
			  {
				sortSelectionChanged(sortColumn, false);
			  }
			  else
			  {
				if(sortMode == 2)
				{
					  sortSelectionChanged(sortColumn, true);
				}
				else
				{
					  CommonFilterDialog.this.getDefinitionTable().revalidate();
				}
			  }
			}
			else
			{
			  CommonFilterDialog.this.getDefinitionTable().revalidate();
			}
			// OK stays disabled until the list has been changed by Add, Remove or Edit.
			CommonFilterDialog.this.getOKButton().setEnabled(true);
		  }
		  else
		  {
			if(evt.getSource() == CommonFilterDialog.this.getRemoveButton())
			{
			  // Rows are removed from the highest index down, so each removal leaves the remaining
			  // lower indexes valid; for selected rows 3 and 1, row 3 goes first, then row 1.
			  int[] rows = CommonFilterDialog.this.getDefinitionTable().getSelectedRows();
			  Arrays.sort(rows);
			  for(int i = rows.length - 1; i >= 0; --i)
			  {
				CommonFilterDialog.this.getDefinitions().remove(rows[i]);
			  }
			  // Removing a rule may restore rules it had voided, so verification runs again over
			  // the full list.
			  CommonFilterDialog.this.verifyDefinitions();
			  CommonFilterDialog.this.getDefinitionTable().revalidate();
			  CommonFilterDialog.this.getDefinitionTable().clearSelection();
			  CommonFilterDialog.this.getOKButton().setEnabled(true);
			}
			else
			{
			  if(evt.getSource() == CommonFilterDialog.this.getEditButton())
			  {
				// Edit is enabled only for exactly one selected row, so getSelectedRow names the
				// rule to load back into the input controls.
				DefinitionData dd = CommonFilterDialog.this.getDefinitions().get(CommonFilterDialog.this.getDefinitionTable().getSelectedRow());
				// Reselecting the list entry runs valueChanged when the selection changes, which
				// looks up the counter and resets the value field to '*' or '0'; that is why the
				// value text is set only after this loop.
				for(int i = 0; i < CommonFilterDialog.this.getColumnList().getModel().getSize(); ++i)
				{
				  String item = (String)CommonFilterDialog.this.getColumnList().getModel().getElementAt(i);
				  if(dd.getLabel().equals(item))
				  {
					CommonFilterDialog.this.getColumnList().setSelectedIndex(i);
					break;
				  }
				}
				CommonFilterDialog.this.getValueField().setText(dd.getValue());
				CommonFilterDialog.this.getIncludeButton().setSelected((dd.getMode() == DefinitionData.INCLUDE)||(dd.getMode() == DefinitionData.GREATER));
				CommonFilterDialog.this.getExcludeButton().setSelected((dd.getMode() == DefinitionData.EXCLUDE)||(dd.getMode() == DefinitionData.LESS));
				
				// The equals button is visible only for numeric counters, so its state is set only
				// then; for text counters include or exclude alone decides.
				if(CommonFilterDialog.this.getEqualsButton().isVisible())
				{
				  CommonFilterDialog.this.getEqualsButton().setSelected((dd.getMode() == DefinitionData.EQUAL));
				}
				
				// The rule is taken out of the list, so the user gets it back only by pressing Add
				// again with the loaded values.
				CommonFilterDialog.this.getDefinitions().remove(CommonFilterDialog.this.getDefinitionTable().getSelectedRow());
				CommonFilterDialog.this.verifyDefinitions();
				CommonFilterDialog.this.getDefinitionTable().revalidate();
				CommonFilterDialog.this.getDefinitionTable().clearSelection();
				CommonFilterDialog.this.getOKButton().setEnabled(true);
			  }
			  else
			  {
				if(evt.getSource() == CommonFilterDialog.this.getOKButton())
				{
				  // Filters are written before dispose, since dispose clears the definition list.
				  CommonFilterDialog.this.persistFilters(false);
				  CommonFilterDialog.this.m_didUpdate = true;
				  CommonFilterDialog.this.dispose();
				}
				else
				{
				  if(evt.getSource() == CommonFilterDialog.this.getCancelButton())
				  {
					// Cancel saves no filters, but dispose still stores the dialog's size and
					// position.
					CommonFilterDialog.this.dispose();
				  }
				  else
				  {
					if(evt.getSource() == CommonFilterDialog.this.getHelpButton())
					{
					  try
					  {
						// Start help by a given ID
						HelpFrame.getInstance().displayHelpFromModal(CommonFilterDialog.this, HELPID);
					  }
					  catch(Throwable thr)
					  {
						// A failure to open help is only traced; the dialog stays open.
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Invoking help failed: " + thr.getMessage()); //$NON-NLS-1$
					  }
					}
				  }
				}
			  }
			}
		  }
		}

		public void valueChanged(ListSelectionEvent evt)
		{
		  if(evt.getSource() == CommonFilterDialog.this.getColumnList())
		  {
			// The counter is cleared first, so a missing session, an unmatched label or a failed
			// lookup all leave it null and disable qualifying.
			CommonFilterDialog.this.m_currentQual = null;
			if(CommonFilterDialog.this.m_session != null)
			{
			  String toSearch = (String)CommonFilterDialog.this.getColumnList().getSelectedValue();
			  if(toSearch != null)
			  {
				// Searches the source table's node for a PMCounter child whose 'slabel', or
				// 'label' when that is absent, equals the selected text, then loads that counter's
				// template by its 'symbname'; the first match ends the search.
				Element clusterNode = CommonFilterDialog.this.m_sourceTable.getNode();
				for(int i = 0; i < clusterNode.getNumberOfChildren(); ++i)
				{
				  Node n = clusterNode.getChildAt(i);
				  if(n instanceof Element)
				  {
					Element pmcounter = (Element)n;
					if(pmcounter.getName().equalsIgnoreCase("PMCounter"))
					{
					  String label = pmcounter.getAttributeValue("slabel");
					  if(label == null)
					  {
						label = pmcounter.getAttributeValue("label");
					  }
					  if(	   (label != null)
						  && label.equals(toSearch))
					  {
						String symbName = pmcounter.getAttributeValue("symbname");
						if(symbName != null)
						{
						  try
						  {
							CommonFilterDialog.this.m_currentQual = CommonFilterDialog.this.m_session.getCounterTemplate(symbName);
							break;
						  }
						  catch(HostConnectionException ex)
						  {
							// A host connection failure also ends the search, with the counter
							// left null.
							break;
						  }
						}
					  }
					}
				  }
				}
			  }
			}
			// Runs even when nothing was found, so the controls always follow the current
			// selection.
			CommonFilterDialog.this.adjustQualifierFormat();
		  }
		  else
		  {
		    if(evt.getSource() == CommonFilterDialog.this.getDefinitionTable().getSelectionModel())
			{
			  // Remove needs at least one selected row and Edit exactly one.
			  CommonFilterDialog.this.getRemoveButton().setEnabled(CommonFilterDialog.this.getDefinitionTable().getSelectedRowCount() != 0);
			  CommonFilterDialog.this.getEditButton().setEnabled(CommonFilterDialog.this.getDefinitionTable().getSelectedRowCount() == 1);
			}
		  }
		}

		public void contentChanged(JTextField source)
		{
		  // Add is allowed only when qualifying is enabled, read from the include button's state,
		  // and the trimmed text is neither empty nor the '*' placeholder that text mode puts into
		  // the field.
		  String content = source.getText().trim();
		  boolean enabled = CommonFilterDialog.this.getIncludeButton().isEnabled();
		  enabled &= (content.length() > 0)&&(!content.equals("*"));
		  CommonFilterDialog.this.getAddButton().setEnabled(enabled);
		}

		/**
		 * Also called by Add to reapply an existing sort; a null column changes nothing.
		 */
		public void sortSelectionChanged(TableColumn column, boolean down)
		{
		  if(column != null)
		  {
			if(column.getModelIndex() == 0)
			{
			  CommonFilterDialog.g_compareMode = DefinitionData.BYCOLUMN;
			}
			else
			{
			  if(column.getModelIndex() == 1)
			  {
				CommonFilterDialog.g_compareMode = DefinitionData.BYMODE;
			  }
			  else
			  {
				CommonFilterDialog.g_compareMode = DefinitionData.BYVALUE;
			  }
			}
			
			// Sorts the shared list in place with DefinitionData.compareTo under the mode just
			// set; descending order is made by reversing the ascending result, so equal elements
			// also swap order.
			Collections.sort(getDefinitions());
			if(down)
			{
			  Collections.reverse(getDefinitions());
			}		  
			CommonFilterDialog.this.getDefinitionTable().revalidate();
		  }
		} 

		
	}

	/********************************************************************************************
	 *           M E T H O D    I M P L E M E N T A T I O N 	 *
	 ********************************************************************************************/
	public CommonFilterDialog(JFrame parent, Table table, Session sess, String persistKey)
	{
		// The table's node and settings are read during initialize, so the table must not be null;
		// a null session leaves every column unqualifiable, and a null persistence key turns
		// filter storage off.
		super(parent);
		m_sourceTable = table;
		m_session = sess;
		m_persistencyKey = persistKey;
		initialize();
	}
	
	public void dispose()
	{
	  // Geometry is stored before the components are torn down, on every close path including
	  // Cancel and the window close button.
	  persisteFrameStates(false);
	  
	  getAddButton().removeActionListener(getEventHandler());
	  getRemoveButton().removeActionListener(getEventHandler());
	  getEditButton().removeActionListener(getEventHandler());
	  getOKButton().removeActionListener(getEventHandler());
	  getCancelButton().removeActionListener(getEventHandler());
	  getHelpButton().removeActionListener(getEventHandler());
	  // Listener removal and clearing run in a guarded block whose exceptions are ignored, so
	  // teardown continues either way.
	  try
	  {
		getColumnList().removeListSelectionListener(getEventHandler());
		getDefinitionTable().getSelectionModel().removeListSelectionListener(getEventHandler());
		getTableHeader().removeSortedTableHeaderListener(getEventHandler());
		getVerifier().removeChangeListener(getEventHandler());
		getColumnList().removeAll();
		getDefinitions().clear();
	  }
	  catch(Exception ex)
	  {
	  }
	  getButtonGroup().remove(getIncludeButton());
	  getButtonGroup().remove(getExcludeButton());
	  getButtonGroup().remove(getEqualsButton());
	  getContentPane().removeAll();
	  
	  getDefinitionPanel().removeAll();
	  getSelectionPanel().removeAll();		
	  
	  // Fields are nulled so the lazy getters would build fresh components; the definition list is
	  // cleared above but not nulled.
	  m_addButton = null;
	  m_buttonGroup = null;
	  m_cancelButton = null;
	  m_columnList = null;
	  m_currentQual = null;
	  m_definitionPanel = null;
	  m_definitionTable = null;
	  m_editButton = null;
	  m_eventHandler = null;
	  m_excludeButton = null;
	  m_helpButton = null;
	  m_includeButton = null;
	  m_okButton = null;
	  m_persistencyKey = null;
	  m_removeButton = null;
	  m_selectionPanel = null;
	  m_session = null;
	  m_sourceTable = null;
	  m_tableHeader = null;
	  m_tableModel = null;
	  m_tableRenderer = null;
	  m_valueField = null;
	  m_verifier = null;
	  
	  super.dispose();
	}
	
	/**
	 * True only after OK was pressed.
	 */
	public boolean getUpdateNeccessary()
	{
	  return m_didUpdate;
	}
	
	/********************************************************************************************
	 *           I N I T I A L I Z A T I O N 	 *
	 ********************************************************************************************/
	private void initialize()
	{
		JPanel mainPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		
		// set title in the format 'DialogName subjectName' for the correct display in the windows menu
		Element node = m_sourceTable.getNode();
		// The title uses the nearest 'label' attribute found walking from the table's node up
		// through its parents; without one, only the dialog title text is shown.
		String label = null;
		while (label == null && node != null) {
			label = node.getAttributeValue("label");
			node = (Element)node.getParentNode();
		}
		if (label != null)
			setTitle(resNLSB1.getString("FRAMEWORK_FILTERDIALOGTITLE") + " " + label);
		else
			setTitle(resNLSB1.getString("FRAMEWORK_FILTERDIALOGTITLE"));

		setModal(true);
		setResizable(true);

		// Size and position are applied before the content is built; with nothing stored,
		// persisteFrameStates uses its defaults.
		persisteFrameStates(true);

		// Define the layout of the main panel (1 line, 2 column grid)
		mainPanel.setName("Main panel");
		mainPanel.setLayout(new GridLayout(1,2,10,10));
		mainPanel.add(getSelectionPanel());
		mainPanel.add(getDefinitionPanel());
		
		// define the layout of the button panel (Right justified)
		buttonPanel.setName("Main button panel");
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 5, 10));
		buttonPanel.add(getOKButton());
		buttonPanel.add(getCancelButton());
		buttonPanel.add(getHelpButton());
		
		// arrange both on the content pane
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	
		// set selection on first item in the list
		getColumnList().setSelectedIndex(0);
		// Selecting the first column runs valueChanged and adjustQualifierFormat, which may hide
		// the equals button and reset the value field; include is then selected as the starting
		// criterion.
		getIncludeButton().setSelected(true);

	    // load the filters stored for this table
	    persistFilters(true);
	    // Stored filters are loaded last, after all controls exist, because loading revalidates
	    // the definition table.
	    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Reports only the state of the last save; it stays false until OK has been pressed with at
	 * least one rule in the list.
	 */
	public boolean isFilterDefined()
	{
	  return this.m_filterDefined;
	}
	   	
	/********************************************************************************************
	 * Adjust certain qualifier format items
	 * 
	 ********************************************************************************************/
	protected void adjustQualifierFormat()
	{
	  // Starts as a text qualifier with qualifying allowed; a null counter turns qualifying off
	  // but keeps the text layout.
	  boolean textQualifier = true;
	  boolean allowQualify = true;
	  if(m_currentQual != null)
	  {
		// host types that cannot be qualified
		if(   (m_currentQual.getHostType() == 1)
			|| (m_currentQual.getHostType() == 7)
			|| (m_currentQual.getHostType() == 6))
		{
		  allowQualify = false;
		}
		else
		{
		  // numeric host types
		  if(   (m_currentQual.getHostType() == 10)
			  || (m_currentQual.getHostType() == 5)
			  || (m_currentQual.getHostType() == 9)
			  || (m_currentQual.getHostType() == 4))
		  { 
			textQualifier = false;
		  }
		}
	  }
	  else
	  {
		allowQualify = false;
	  }
	  
	  // All input controls follow the single allowQualify flag, so host types 1, 7 and 6, or a
	  // missing counter, disable the value field, criteria and Add together.
	  getIncludeButton().setEnabled(allowQualify);
	  getExcludeButton().setEnabled(allowQualify);
	  getEqualsButton().setEnabled(allowQualify);
	  getAddButton().setEnabled(allowQualify);
	  getValueField().setEnabled(allowQualify);
	  
	  if(textQualifier)
	  { 
		getIncludeButton().setText(resNLSB1.getString("FRAMEWORK_FILTERINCLUDE"));
		getExcludeButton().setText(resNLSB1.getString("FRAMEWORK_FILTEREXCLUDE"));
		// An active equals selection moves to include before the equals button leaves the group,
		// so one criterion stays selected.
		if(getEqualsButton().isSelected())
		{
		  getIncludeButton().setSelected(true);
		}
		getEqualsButton().setVisible(false);
		getButtonGroup().remove(getEqualsButton());
		// Text mode uses the 25-character verifier and fills the field with '*', which
		// contentChanged treats as no value.
		getVerifier().setMode(VerificationDelegator.TEXT);
		getValueField().setText("*");
	  }
	  else
	  {
		getIncludeButton().setText(resNLSB1.getString("FRAMEWORK_FILTERINCLUDEBTN"));
		getExcludeButton().setText(resNLSB1.getString("FRAMEWORK_FILTEREXCLUDEBTN"));
		getEqualsButton().setVisible(true);
		// The equals button joins the group only here, so it is exclusive with include and exclude
		// only for numeric counters.
		getButtonGroup().add(getEqualsButton());
		// Host type 10 accepts decimals, the other numeric types digits only; in both cases the
		// field starts at '0'.
		if(m_currentQual.getHostType() == 10)
		{
		  getVerifier().setMode(VerificationDelegator.DECIMAL);
		}
		else
		{
		  getVerifier().setMode(VerificationDelegator.NUMERIC);
		}
		getValueField().setText("0");
	  }
	} 
	// adjustQualifierFormat
	
	/********************************************************************************************
	 * Verify filters for enabled state
	 * 
	 ********************************************************************************************/
	protected void verifyDefinitions()
	{
	  // Every rule is first reset to valid, so the outcome depends only on the current list and
	  // its order.
	  Iterator i = getDefinitions().iterator();
	  while(i.hasNext())
	  {
		((DefinitionData)i.next()).setValidRule(true);
	  }
	  
	  // Each rule is checked against every earlier rule that is still valid and names the same
	  // counter; list order, which sorting changes, therefore decides which of two conflicting
	  // rules is voided.
	  for(int checkIndex = 1; checkIndex < getDefinitions().size(); ++checkIndex)
	  {
		DefinitionData toCheck = getDefinitions().get(checkIndex);
		for(int j = 0; j < checkIndex; ++j)
		{
		  DefinitionData toCompare = getDefinitions().get(j);
		  if(   toCompare.isValidRule()
		      && toCheck.getSymbname().equals(toCompare.getSymbname()))
		  {
			// Numeric rules compare by value after a comma is turned into a point; a parse failure
			// leaves the values not yet read at 0.
			if(toCheck.isNumeric())
			{
			  double compareValue = 0;
			  double checkValue = 0;
			  
			  try
			  {
				compareValue = Double.parseDouble(toCompare.getValue().replace(',','.'));
				checkValue = Double.parseDouble(toCheck.getValue().replace(',','.'));
			  }
			  catch(NumberFormatException ex)
			  {
			  }
			  
			  if(toCompare.getMode() == toCheck.getMode())
			  {
				// Two GREATER rules keep the higher bound: for '> 5' then '> 10', 5 < 10 so the
				// earlier rule is voided; on a tie the later one is.
				if(toCompare.getMode() == DefinitionData.GREATER)
				{
				  if(compareValue < checkValue)
				  {
					toCompare.setValidRule(false);
				  }
				  else
				  {
					toCheck.setValidRule(false);
				  }
				}
				else
				{
				  // Two LESS or two EQUAL rules keep the lower value: for '< 10' then '< 5' the
				  // earlier one is voided, and for '= 3' twice the later one is.
				  if(checkValue >= compareValue)
				  {
					toCheck.setValidRule(false);
				  }
				  else
				  {
					toCompare.setValidRule(false);
				  }
				}
			  }
			  else
			  {
				// Mixed modes only void the later rule: after GREATER it is voided when its value
				// is not above the bound, e.g. '> 10' then '< 8'; after LESS or EQUAL when its
				// value is not below it, e.g. '< 10' then '> 12'.
				if(toCompare.getMode() == DefinitionData.GREATER)
				{
				  if(checkValue <= compareValue)
				  {
					toCheck.setValidRule(false);
				  }
				}
				else
				{
				  if(checkValue >= compareValue)
				  {
					toCheck.setValidRule(false);
				  }
				}
			  }
			}
			else
			{
	  			// A text rule is voided when an earlier valid rule on the same counter has the
	  			// same value, whether include or exclude; the search stops at the first such
	  			// match.
	  			if(toCheck.getValue().equals(toCompare.getValue()))
				{
				  toCheck.setValidRule(false);
				  break;
				}
			}
		  }
		}
	  }
	}
	
	/********************************************************************************************
	 * (Re-) Persist dialogs frame states
	 * 
	 ********************************************************************************************/
	private void persisteFrameStates(boolean load)
	{
	  if(load)
	  {
		// fetch dimension and position and assign accordingly
		Dimension dim = (Dimension)PersistenceHandler.getPersistentObject("CENTRALSNAPSHOTDISPLAY", FRAME + DIMENSION);
		Point pos = (Point)PersistenceHandler.getPersistentObject("CENTRALSNAPSHOTDISPLAY", FRAME + POSITION);
		
		if(dim == null)
		{
		  // Defaults to 700 by 380 and, without a stored position, centres on the screen: on a
		  // 1920 by 1080 screen the corner goes to (960 - 350, 540 - 190) = (610, 350).
		  dim = new Dimension(700,380);
		}
		if(pos == null)
		{
		  int width = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2;
		  int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2;
		  
		  width = (int)(width - dim.getWidth() / 2.0);
		  height = (int)(height - dim.getHeight() / 2.0);
		  pos = new Point(width, height);
		}
		setSize(dim);
		setLocation(pos);
	  }
	  else
	  {
		// store dimension and position
		PersistenceHandler.setPersistentObject("CENTRALSNAPSHOTDISPLAY", FRAME + DIMENSION, this.getSize());
		PersistenceHandler.setPersistentObject("CENTRALSNAPSHOTDISPLAY", FRAME + POSITION, this.getLocation());
	  }
	}
	
	/********************************************************************************************
	 * Persist the filters associated with one Cluster/column Key
	 * 
	 ********************************************************************************************/
	protected void persistFilters(boolean load)
	{
	  // Nothing is stored or loaded without a persistence key.
	  if(m_persistencyKey != null)
	  {
		String key = m_persistencyKey + FILTER;
		// The storage key is the persistence key, 'FILTER/', then the sorted cluster keys followed
		// by the join cluster keys, trimmed and joined by ':', with blank keys skipped; keys 'A'
		// and 'B' under key 'K' give 'KFILTER/A:B'. When the join keys are null only the cluster
		// keys are used.
		String[] tKeys = m_sourceTable.getAllClusterKeysSorted();
		String[] jKeys = m_sourceTable.getAllJoinClusterKeys();
		if(tKeys != null && jKeys != null) {
			String[] newKeys = new String[tKeys.length + jKeys.length];
			System.arraycopy(tKeys, 0, newKeys, 0, tKeys.length); 
			System.arraycopy(jKeys, 0, newKeys, tKeys.length, jKeys.length);
			tKeys = newKeys;
		}
		if(tKeys != null)
		{
		  for(int i = 0; i < tKeys.length; ++i)
		  {
			if(	   tKeys[i] != null
			    && tKeys[i].trim().length() > 0) 
			{
			  // The separator depends on the array index, not on whether a key was already added,
			  // so after a blank first key the next key still starts with ':'.
			  if(i > 0)
			  {
				key += ":";
			  }
			  key += tKeys[i].trim();
			} 
		  }	    	
		}
		if(!load)
		{
		  // store all filters in one entry
		  StringBuffer total = new StringBuffer();
		  // The entry is the rule count and ':', then per rule the boxed symbolic name, value,
		  // mode word and VALID or VOID, then '|'; one valid rule 'ABC', '5', GREATER gives
		  // '1:[03]ABC[01]5[07]GREATER[05]VALID|'.
		  total.append(getDefinitions().size());
		  total.append(':');
		  for(int i = 0; i < getDefinitions().size(); ++i)
		  {
			DefinitionData dd = getDefinitions().get(i);
			total.append(boxStringWithLength(dd.getSymbname()));
			// A decimal comma is stored as a point, so '2,5' is saved as '[03]2.5'.
			total.append(boxStringWithLength(dd.getValue().replace(',','.')));
			switch (dd.getMode())
			{
			  case DefinitionData.INCLUDE : total.append(boxStringWithLength("INCLUDE"));
											break;
			  
			  case DefinitionData.EXCLUDE : total.append(boxStringWithLength("EXCLUDE"));
											break;
			
			  case DefinitionData.GREATER : total.append(boxStringWithLength("GREATER"));
											break;
			  
			  case DefinitionData.LESS : total.append(boxStringWithLength("LESS"));
										 break;
			
			  case DefinitionData.EQUAL : total.append(boxStringWithLength("EQUAL"));
										  break;
			}
			// Voided rules are saved too, with their VOID mark, and loading restores that mark
			// without running verification.
			if(dd.isValidRule())
			{
			  total.append(boxStringWithLength("VALID"));
			}
			else
			{
			  total.append(boxStringWithLength("VOID"));
			}
			total.append("|");
		  }
		  PersistenceHandler.setPersistentObject("CENTRALSNAPSHOTDISPLAY", key, total.toString());
		  
		  if(getDefinitions().size() > 0)
		  {
		    m_filterDefined = true;
		  }
		  else
		  {
		    m_filterDefined = false;
		  }
		}
		else
		{
		  // load all filters from one entry
		  String stotal = (String)PersistenceHandler.getPersistentObject("CENTRALSNAPSHOTDISPLAY", key);
		  // The list is cleared before reading, so a missing entry leaves no rules.
		  getDefinitions().clear();
		  if(stotal != null)
		  {
			try
			{
			  StringBuffer total = new StringBuffer(stotal);
			  // The count is the text before the first ':'; a count of 0 or less reads no rules.
			  String slen = total.substring(0, total.toString().indexOf(":"));
			  int amount = Integer.parseInt(slen);
			  if(amount > 0)
			  {
				total.delete(0, total.toString().indexOf(":") + 1);
				
				for(int i = 0; i < amount; ++i)
				{
				  // The four fields are read in the same order they are written.
				  String symbname = CentralSnapshotDisplay.parseBoxedStringWithLength(total);
				  String value = CentralSnapshotDisplay.parseBoxedStringWithLength(total);
				  String criteria = CentralSnapshotDisplay.parseBoxedStringWithLength(total);
				  String valid = CentralSnapshotDisplay.parseBoxedStringWithLength(total);
				  
				  // check existence of counter in the table
				  String colName = null;
				  // Drops the single '|' written after each rule's fields.
				  total.delete(0,1);
				  // A rule is skipped when its counter, matched case-insensitively, no longer
				  // appears in this table with an "slabel" or "label".
				  for(int j = 0; j < m_sourceTable.getNode().getNumberOfChildren(); ++j)
				  {
					Node n = m_sourceTable.getNode().getChildAt(j);
					if(n instanceof Element)
					{
					  Element pmcounter = (Element)n;
					  if(pmcounter.getName().equalsIgnoreCase("PMCounter"))
					  {
						String sn = pmcounter.getAttributeValue("symbname");
						if(	   sn != null
						    && sn.equalsIgnoreCase(symbname))
						{
						  colName = pmcounter.getAttributeValue("slabel");
						  if(colName == null)
						  {
							colName = pmcounter.getAttributeValue("label");
						  }
						  if(colName != null)
						  {
							break;
						  }
						}
					  }
					}
				  }
				  // Only rules whose counter was found are added, labelled with the table's
				  // current label rather than anything stored.
				  if(colName != null)
				  {
					DefinitionData dd = null;
					
					// calculate mode from criteria
					int mode = DefinitionData.LESS;
					criteria = NLSUtilities.toUpperCase(criteria.trim());
					if(criteria.startsWith("IN"))
					{
					  mode = DefinitionData.INCLUDE;
					}
					else if(criteria.startsWith("EX"))
					{
					  mode = DefinitionData.EXCLUDE;
					}
					else if(criteria.startsWith("GR"))
					{
					  mode = DefinitionData.GREATER;
					}
					else if(criteria.startsWith("EQ"))
					{
					  mode = DefinitionData.EQUAL;
					}
					
					// prepare the new element
					dd = new DefinitionData(colName, symbname, value, mode);
					
					// A value starting with 'VOI' marks a rule saved as voided; anything else
					// loads as valid.
					if(NLSUtilities.toUpperCase(valid.trim()).startsWith("VOI"))
					{
					  dd.setValidRule(false);
					}
					
					// add to list
					getDefinitions().add(dd);
				  }
				}
			  }
			}
			catch(Throwable thr)
			{
			} 
			// Any parse failure ends loading silently, keeping the rules read before it, and the
			// table is revalidated either way.
			getDefinitionTable().revalidate();
		  }
		}
	  }
	}

	/********************************************************************************************
	 * Adjust a string to the required format
	 * 
	 ********************************************************************************************/
	private String boxStringWithLength(String val)
	{
	  String len = null;
	  // Trims the value and prefixes its length in brackets, padded to at least two digits: 'LESS'
	  // becomes '[04]LESS', 'INCLUDE' '[07]INCLUDE'; a value of 100 or more characters gets three
	  // digits.
	  val = val.trim();
	  len = Integer.toString(val.length());
	  if(len.length() < 2)
	  {
		len = "0" + len;
	  }
	  return '[' + len + ']' + val;
	}

	
	/********************************************************************************************
	 * Generate the panel to select columns and enter values
	 * 
	 ********************************************************************************************/
	private JPanel getSelectionPanel()
	{
		// Built once: the column list with its label, the value field and criteria buttons to its
		// right, and the Add button below.
		if (m_selectionPanel == null)
		{
			// Implement all components in the selectionPanel
			JScrollPane listScroller = new JScrollPane(getColumnList());
			JPanel mainPanel = new JPanel();
			JPanel centerPanel = new JPanel();
			JPanel rightPanel = new JPanel();
			JPanel rightPlace = new JPanel();
			JPanel buttonPanel = new JPanel();
			JLabel centerLabel = new JLabel();
			JLabel rightLabel = new JLabel();
			JLabel critLabel = new JLabel();

			// Make the list scrollable
			listScroller.setName("Scroller for column list");
			listScroller.setBorder(BorderFactory.createLoweredBevelBorder());

			// Define a label to associate with the list of counters
			centerLabel.setName("Label for column list");
			centerLabel.setText(resNLSB1.getString("FRAMEWORK_FILTERCOLUMN"));
			centerLabel.setLabelFor(getColumnList());
			centerPanel.setName("Panel for the column list");
			centerPanel.setLayout(new BorderLayout());
			centerPanel.add(centerLabel, BorderLayout.NORTH);
			centerPanel.add(listScroller, BorderLayout.CENTER);

			// Create the label for the criteria
			critLabel.setName("Label for radio selection");
			critLabel.setText(resNLSB1.getString("FRAMEWORK_FILTERCRITERIA"));
			critLabel.setLabelFor(getIncludeButton());
			critLabel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));

			// Create the panel to hold the counter value
			rightLabel.setName("Label for value area");
			rightLabel.setText(resNLSB1.getString("FRAMEWORK_FILTERVALUE"));
			rightLabel.setLabelFor(getValueField());
			rightPanel.setName("Panel to enter value");
			rightPanel.setAlignmentY(Component.TOP_ALIGNMENT);
			rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
			rightPanel.add(rightLabel);
			rightPanel.add(getValueField());
			rightPanel.add(critLabel);
			rightPanel.add(getIncludeButton());
			rightPanel.add(getExcludeButton());
			rightPanel.add(getEqualsButton());

			// Create the panel to place the criteria panel
			rightPlace.setName("Placement panel for enter value panel");
			rightPlace.setLayout(new BorderLayout());
			rightPlace.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			rightPlace.add(rightPanel, BorderLayout.NORTH);

			// Implement the main panel to select a counter
			mainPanel.setName("Selection component panel");
			mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(centerPanel, BorderLayout.CENTER);
			mainPanel.add(rightPlace, BorderLayout.EAST);
			
			// Put the add button below the panel
			buttonPanel.setName("Panel for add button");
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getAddButton());
			
			m_selectionPanel = new JPanel();
			m_selectionPanel.setName("Selection panel");
			m_selectionPanel.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("FRAMEWORK_FILTERSELECTIONGRP")));
			m_selectionPanel.setLayout(new BorderLayout());
			m_selectionPanel.add(mainPanel, BorderLayout.CENTER);
			m_selectionPanel.add(buttonPanel, BorderLayout.SOUTH);
		}
		return m_selectionPanel;
	}
	
	/********************************************************************************************
	 * Generate the panel to select existing definitions
	 * 
	 ********************************************************************************************/
	private JPanel getDefinitionPanel()
	{
		// Built once: the scrollable definition table with Edit and Remove below it.
		if (m_definitionPanel == null)
		{
			// Implement all components in the definitionPanel
			JScrollPane tableScroller = new JScrollPane(getDefinitionTable());
			JPanel mainPanel = new JPanel();
			JPanel buttonPanel = new JPanel();

			// Make the table scrollable
			tableScroller.setName("Scroller for the definition table");
			// Gives the empty area below the last row the look-and-feel window colour.
			tableScroller.getViewport().setBackground(UIManager.getColor("window"));

			// Place the table in the main panel
			mainPanel.setName("Panel with definition table");
			mainPanel.setLayout(new BorderLayout());
			mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			mainPanel.add(tableScroller, BorderLayout.CENTER);
			
			// Put the buttons below the panel
			buttonPanel.setName("Panel for remove button");
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getEditButton());
			buttonPanel.add(getRemoveButton());
			
			m_definitionPanel = new JPanel();
			m_definitionPanel.setName("Panel for filter definitions");
			m_definitionPanel.setLayout(new BorderLayout());
			m_definitionPanel.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("FRAMEWORK_FILTERDEFINITIONGRP")));
			m_definitionPanel.add(mainPanel, BorderLayout.CENTER);
			m_definitionPanel.add(buttonPanel, BorderLayout.SOUTH);
		}
		return m_definitionPanel;
	}

	/********************************************************************************************
	 * Generate the list of columns available for filtering
	 * 
	 ********************************************************************************************/
	protected JList getColumnList()
	{
		// Built only when a source table exists; each entry of the table settings must contain
		// ':', and everything from the last ':' on is cut off, so 'Name:3' is listed as 'Name'.
		if ((m_columnList == null) && (m_sourceTable != null))
		{
			String[] columnNames = ((String[]) m_sourceTable.getTableSettings());
			String[] cleaned = new String[columnNames.length];
			for (int i = 0; i < columnNames.length; ++i)
			{
			  cleaned[i] = columnNames[i].substring(0, columnNames[i].lastIndexOf(":"));
			}

			m_columnList = new JList();
			m_columnList.setName("List of available columns");
			m_columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
			m_columnList.setListData(cleaned);
			m_columnList.addListSelectionListener(getEventHandler());
		}
		return m_columnList;
	}

	/********************************************************************************************
	 * Generate the field to enter value
	 * 
	 ********************************************************************************************/
	protected JTextField getValueField()
	{
		if (m_valueField == null)
		{
			m_valueField = new JTextField();
			m_valueField.setName("Entryfield for filter value");
			m_valueField.setColumns(10);
			// The verifier's verify method reads this same field whatever mode it is in.
			getVerifier().setTextField(m_valueField);
		}
		return m_valueField;
	}
	
	/********************************************************************************************
	 * Generate the table containing the definitions
	 * 
	 ********************************************************************************************/
	protected JTable getDefinitionTable()
	{
	  if(m_definitionTable == null)
	  {
		m_definitionTable = new JTable();
		m_definitionTable.setName("Table of definitions");
		m_definitionTable.setModel(getTableModel());
		m_definitionTable.setShowGrid(false);
		// Several rows can be selected for Remove, while Edit needs exactly one.
		m_definitionTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_definitionTable.setRowSelectionAllowed(true);
		m_definitionTable.setColumnSelectionAllowed(false);
				
		m_definitionTable.getSelectionModel().addListSelectionListener(getEventHandler());
		
		for(int i = 0; i < m_definitionTable.getColumnModel().getColumnCount(); ++i)
		{
		  // The same renderer serves every column, so a voided rule is greyed across its whole
		  // row.
		  m_definitionTable.getColumnModel().getColumn(i).setCellRenderer(getTableRenderer());
		}
		// Header clicks reach the event handler's sortSelectionChanged through the listener added
		// in getTableHeader.
		getTableHeader().registerAsHeaderRenderer(m_definitionTable);
	  }
	  return m_definitionTable;
	}

	/********************************************************************************************
	 * Generate ButtonGroup facility for quantifier
	 * 
	 ********************************************************************************************/
	private ButtonGroup getButtonGroup()
	{
		if (m_buttonGroup == null)
		{
			m_buttonGroup = new ButtonGroup();
		}
		return m_buttonGroup;
	}


	/********************************************************************************************
	 * Generate the includeButton
	 * 
	 ********************************************************************************************/
	protected JRadioButton getIncludeButton()
	{
		if (m_includeButton == null)
		{
			m_includeButton = new JRadioButton();
			m_includeButton.setName("Selection to include the filter criteria");
			m_includeButton.setText("");
			// Include and exclude join the button group on creation; equals joins only when
			// adjustQualifierFormat shows it for a numeric counter.
			getButtonGroup().add(m_includeButton);
		}
		return m_includeButton;
	}
	/********************************************************************************************
	 * Generate the excludeButton
	 * 
	 ********************************************************************************************/
	protected JRadioButton getExcludeButton()
	{
		if (m_excludeButton == null)
		{
			m_excludeButton = new JRadioButton();
			m_excludeButton.setName("Selection to exclude the filter criteria");
			m_excludeButton.setText("");
			getButtonGroup().add(m_excludeButton);
		}
		return m_excludeButton;
	}
	/********************************************************************************************
	 * Generate the equalsButton
	 * 
	 ********************************************************************************************/
	private JRadioButton getEqualsButton()
	{
	  if(m_equalsButton == null)
	  {
		m_equalsButton = new JRadioButton();
		m_equalsButton.setToolTipText(resNLSB1.getString("FRAMEWORK_FILTEREQUALSBTN_TOOLTIP"));
		// Name and text come from the same resource entry; the button is not grouped until a
		// numeric counter is chosen.
		m_equalsButton.setName(resNLSB1.getString("FRAMEWORK_FILTEREQUALSBTN"));
		m_equalsButton.setText(resNLSB1.getString("FRAMEWORK_FILTEREQUALSBTN"));
	  }
	  return m_equalsButton;
	}

	/********************************************************************************************
	 * Generate the addButton to perform the action
	 * 
	 ********************************************************************************************/
	protected JButton getAddButton()
	{
		if (m_addButton == null)
		{
			m_addButton = new JButton();
			m_addButton.setName("Button to add filter");
			m_addButton.setText(resNLSB1.getString("FRAMEWORK_FILTERADDBTN"));
			m_addButton.setMnemonic('a');
			m_addButton.addActionListener(getEventHandler());
		}
		return m_addButton;
	}
	
	/********************************************************************************************
	 * Generate the edit button
	 * 
	 ********************************************************************************************/
	protected JButton getEditButton()
	{
		if (m_editButton == null)
		{
			m_editButton = new JButton();
			m_editButton.setName("Edit button");
			m_editButton.setText(resNLSB1.getString("FRAMEWORK_FILTEREDITBTN"));
			m_editButton.setMnemonic('e');
			// Edit, Remove and OK start disabled; table selection and list changes enable them.
			m_editButton.setEnabled(false);
			m_editButton.addActionListener(getEventHandler());
		}
		return m_editButton;
	}

	/********************************************************************************************
	 * Generate the remove button
	 * 
	 ********************************************************************************************/
	protected JButton getRemoveButton()
	{
		if (m_removeButton == null)
		{
			m_removeButton = new JButton();
			m_removeButton.setName("Remove button");
			m_removeButton.setText(resNLSB1.getString("FRAMEWORK_FILTERREMOVEBTN"));
			m_removeButton.setMnemonic('r');
			m_removeButton.setEnabled(false);
			m_removeButton.addActionListener(getEventHandler());
		}
		return m_removeButton;
	}

	/********************************************************************************************
	 * Generate the ok button
	 * 
	 ********************************************************************************************/
	protected JButton getOKButton()
	{
		if (m_okButton == null)
		{
			m_okButton = new JButton();
			m_okButton.setName("OK button");
			m_okButton.setText(resNLSB1.getString("FRAMEWORK_FILTEROKBTN"));
			m_okButton.setMnemonic('o');
			m_okButton.setEnabled(false);
			m_okButton.addActionListener(getEventHandler());
		}
		return m_okButton;
	}

	/********************************************************************************************
	 * Generate the cancel button
	 * 
	 ********************************************************************************************/
	protected JButton getCancelButton()
	{
		if (m_cancelButton == null)
		{
			m_cancelButton = new JButton();
			m_cancelButton.setName("Cancel button");
			m_cancelButton.setText(resNLSB1.getString("FRAMEWORK_FILTERCANCELBTN"));
			m_cancelButton.setMnemonic('c');
			m_cancelButton.addActionListener(getEventHandler());
		}
		return m_cancelButton;
	}

	/********************************************************************************************
	 * Generate the help button
	 * 
	 ********************************************************************************************/
	protected JButton getHelpButton()
	{
		if (m_helpButton == null)
		{
			m_helpButton = new JButton();
			m_helpButton.setName("Help button");
			m_helpButton.setText(resNLSB1.getString("FRAMEWORK_FILTERHELPBTN"));
			m_helpButton.setMnemonic('h');
			m_helpButton.addActionListener(getEventHandler());
		}
		return m_helpButton;
	}

	/********************************************************************************************
	 * Provides verifier to correct the user entries
	 * 
	 ********************************************************************************************/
	private VerificationDelegator getVerifier()
	{
	  if(m_verifier == null)
	  {
		m_verifier = new VerificationDelegator();
		// The event handler is registered as change listener here, and its contentChanged decides
		// whether Add is enabled.
		m_verifier.addChangeListener(getEventHandler());
	  }
	  return m_verifier;
	}
	
	/********************************************************************************************
	 * Provides table model
	 * 
	 ********************************************************************************************/
	private DefinitionTableModel getTableModel()
	{
	  if(m_tableModel == null)
	  {
		m_tableModel = new DefinitionTableModel();
	  }
	  return m_tableModel;
	}

	/********************************************************************************************
	 * Provides table header
	 * 
	 ********************************************************************************************/
	protected SortedTableHeaderRenderer getTableHeader()
	{
	  if(m_tableHeader == null)
	  {
		m_tableHeader = new SortedTableHeaderRenderer();
		m_tableHeader.addSortedTableHeaderListener(getEventHandler());
	  }
	  return m_tableHeader;
	}
	
	/********************************************************************************************
	 * Provides table renderer
	 * 
	 ********************************************************************************************/
	protected DefinitionRenderer getTableRenderer()
	{
	  if(m_tableRenderer == null)
	  {
		m_tableRenderer = new DefinitionRenderer();
	  }
	  return m_tableRenderer;
	}


	/********************************************************************************************
	 * Generate the event handler (Singleton, used by all elements of the dialog)
	 * 
	 ********************************************************************************************/
	private EventHandler getEventHandler()
	{
		// One handler serves all listeners, so dispose can remove it from each component by the
		// same reference.
		if (m_eventHandler == null)
		{
			m_eventHandler = new EventHandler();
		}
		return m_eventHandler;
	}
	
	/********************************************************************************************
	 * Generate the ArrayList containing all definitions 
	 * 
	 ********************************************************************************************/
	private ArrayList<DefinitionData> getDefinitions()
	{
	  // Created on first use; the table model and renderer index into it by row.
	  if(m_definitions == null)
	  {
	    m_definitions = new ArrayList<DefinitionData>();
	  }  
	  return m_definitions;
	}

} 
// end of CommonFilterDialog
