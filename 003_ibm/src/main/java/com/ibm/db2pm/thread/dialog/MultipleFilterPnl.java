/*
 * Builds a Swing panel where the user picks a filter column from a list, types a value, chooses
 * include or exclude, and adds the pair as a row of a table; getAllQualifiers later turns every
 * row into a padded StringCounter. The column list is filled either from an XML node
 * (setColumnsNode, then restore) or from a string array (setSelectionColumns, then
 * restoreByString, which buildFilterListFromFile also reaches after reading the counter map). Each
 * table row holds a hidden integer key into contentList, whose QualifierTableData records carry
 * the include flag that the inner EventHandler toggles by double-click, space key or a popup menu.
 * qualifierIdxList counts rows per list entry and is compared with limitForIncludesExcludes to
 * enable adding, so one of the restore methods must run before the value field or add handlers are
 * used. getAllQualifiers also needs counterMapController and the label mapping from
 * buildFilterListFromFile or setColumnMappingHashtable.
 */
package com.ibm.db2pm.thread.dialog;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.text.UpperCaseTextField;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This panel is used to qualify one or more columns. It consists of two parts: one
 * part for selecting a column to filter. The other part is a spread sheet for
 * presenting the selected columns and their values.
 */
public class MultipleFilterPnl
		extends JPanel
		implements BaseApplicationInterface, ThreadConst {

	
	private static final String COPYRIGHT =
		"(C) Copyright Example Corp. 1985, 2006";

	/**
	 * Supplies localized texts; the "THRD_Filter_Value" and "THRD_Filter_Inc/Exc" strings are also
	 * the column identifiers later passed to getColumn, so header and lookup must use the same
	 * key.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle
			.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private QualifierList aQualifierList = null;

	private Root qualifierRoot = null;

	private String xmlFileName = null;

	/**
	 * XML node whose ranked PMCounter descendants fill the column list in restore().
	 */
	private Node columnsNode = null;

	/**
	 * Loaded in initialize(); getCounterName compares a row's icon with imgExclude by reference,
	 * so table rows must hold these exact instances.
	 */
	private ImageIcon imgInclude = null;

	private ImageIcon imgExclude = null;

	private JList ivjLBQualifierList = null;

	/**
	 * Model of the column list; its indexes are the indexes into qualifierIdxList.
	 */
	private DefaultListModel qualListModel = null;

	private JButton ivjPBAdd = null;

	private JButton ivjPBRem = null;

	private JRadioButton ivjRBExclude = null;

	private JRadioButton ivjRBInclude = null;

	/**
	 * Entry field for a new filter value, read by addElement.
	 */
	private UpperCaseTextField tFQualValue = null;;

	private JScrollPane ivjSPQualTable = null;

	private JTable ivjTBQualifier = null;

	private JComboBox incexcBox = null;

	private JLabel ListLabel = null;

	private JLabel TableLabel = null;

	private JLabel RadioLabel = null;

	private JLabel ValueLabel = null;

	/**
	 * Editor component installed on the table's value column by createTable.
	 */
	private JTextField tableValue = null;

	private JPanel TablePanel = null;

	private MessageBox msgBoxMQP = new MessageBox();

	private JPopupMenu TablePopupMenu = null;

	private JMenuItem IncExcMenuItem = null;

	private JMenuItem DeleteMenuItem = null;

	private JMenuItem EditMenuItem = null;

	/**
	 * Four model columns in this order: column label, include/exclude icon, value, and the hidden
	 * key that leads into contentList.
	 */
	private SimpleTableModel qualTableModel;

	private ButtonGroup mainGroup = null;

	private JPanel ivjPRadioButtons = null;

	private JScrollPane ivjSPQualifierList = null;

	/**
	 * Incremented in restore() for each ranked PMCounter and used there to size qualifierIdxList.
	 */
	private int qualifierCounter = 0;

	/**
	 * Per list index, the number of rows added for that column; addElement increments it,
	 * removeElement decrements it, and it is checked against limitForIncludesExcludes.
	 */
	private int[] qualifierIdxList = null;

	/**
	 * Maps Integer keys to QualifierTableData; the same Integer is stored in model column 3 of the
	 * row, which is how handlers find a row's record.
	 */
	private Hashtable contentList = new Hashtable();

	/**
	 * Last key handed out; callers pre-increment it, so the first key is 1.
	 */
	private int hashKey = 0;

	private EventHandler eventHandler = new EventHandler();

	/**
	 * Array passed to setSelectionColumns; null slots are not shown in the list.
	 */
	private String[] listBoxElements = null;

	/**
	 * With the default of 1, the add button is disabled as soon as one row exists for the selected
	 * column.
	 */
	private int limitForIncludesExcludes = 1;

	/**
	 * Loaded in initialize() and searched by tag name in buildFilterListFromFile, getCounterName
	 * and restoreCounterDataInTable.
	 */
	public Root counterMapFile = null;

	/**
	 * Source of counter templates; while it is null getAllQualifiers returns null.
	 */
	public BaseController counterMapController = null;

	/**
	 * Maps a column label shown in the list to the upper-cased name of its counter element, so
	 * getCounterName can find the element again from a row.
	 */
	private Hashtable columnMappingHashtable = null;

	/**
	 * Combo box model with exactly two items, each a Hashtable that holds an include or exclude
	 * icon under the key "image"; the selection is kept only in currentValue.
	 */
	class CustomComboBoxModel
			extends AbstractListModel
			implements ComboBoxModel {

		Object currentValue;

		ImageIcon images[] = new ImageIcon[2];

		Hashtable[] cache;

		public CustomComboBoxModel() {
			images[0] = new ImageIcon(getClass().getResource("/include.gif"),
					"Include Qualifier");
			images[1] = new ImageIcon(getClass().getResource("/exclude.gif"),
					"Exclude Qualifier");
			// getSize() is 2, so one cache slot per item.
			cache = new Hashtable[getSize()];
		}

		public void setSelectedItem(Object anObject) {
			currentValue = anObject;
			// Indexes -1, -1 notify listeners of a change without naming a particular item.
			fireContentsChanged(this, -1, -1);
		}

		public Object getSelectedItem() {
			return currentValue;
		}

		public int getSize() {
			return 2;
		}

		public Object getElementAt(int index) {
			// Each item Hashtable is built on first request and then returned again, so the combo
			// box and its renderer always see the same object per index.
			if (cache[index] != null) {
				return cache[index];
			} else {
				Hashtable result = new Hashtable();
				if (index == 0) {
					result.put("image", images[0]);
				} else {
					result.put("image", images[1]);
				}

				cache[index] = result;
				return result;
			}
		}
	}

	/**
	 * Renders a combo item by showing only the icon stored under "image", with the combo box
	 * colors taken from UIManager.
	 */
	class TestCellRenderer
			extends JLabel
			implements ListCellRenderer {

		JComboBox combobox;

		public TestCellRenderer(JComboBox x) {
			combobox = x;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList listbox,
				Object value, int index, boolean isSelected, boolean cellHasFocus) {

			Hashtable h = (Hashtable) value;

			// A null value, as for an empty selection, clears the icon but keeps the colors of the
			// previous call.
			if (value == null) {
				setIcon(null);
			} else if (isSelected) {
				setBackground(UIManager.getColor("ComboBox.selectionBackground"));
				setForeground(UIManager.getColor("ComboBox.selectionForeground"));
				setIcon((ImageIcon) h.get("image"));
			} else {
				setIcon((ImageIcon) h.get("image"));
				setBackground(UIManager.getColor("ComboBox.background"));
				setForeground(UIManager.getColor("ComboBox.foreground"));
			}

			return this;
		}
	}

	/** Inner class for combining data values of the spread sheet
	 *  content and the icon.
	 */
	public class QualifierTableData {

		/**
		 * Column label shown in the first table column.
		 */
		private String qualifier = null;

		private String qValue = null;

		private ImageIcon image = null;

		private boolean include = true;

		/**
		 * The Integer also used as this record's key in contentList and stored in model column 3.
		 */
		private Object hashKey = null;

		public QualifierTableData() {
			super();
		}

		public QualifierTableData(	String label,
									ImageIcon aImage,
									String aValue,
									boolean inc,
									Object key) {
			qualifier = label;
			image = aImage;
			qValue = aValue;
			include = inc;
			hashKey = key;
		}

		public void setValues(	String label,
								ImageIcon aImage,
								String aValue,
								boolean inc,
								Object key) {
			qualifier = label;
			image = aImage;
			qValue = aValue;
			include = inc;
			hashKey = key;
		}

		/**
		 * Values are ordered as the model columns of qualTableModel: label, icon, value, key.
		 */
		public Object[] getTableRowData() {
			Object[] data = new Object[4];
			data[0] = qualifier;
			data[1] = image;
			data[2] = qValue;
			data[3] = hashKey;

			return data;
		}

		public boolean isIncluded() {
			return include;
		}

		public void setisIncluded(boolean temp) {
			this.include = temp;
		}

		/**
		 * Sets the include flag along with the icon; the EventHandler passes true here and then
		 * calls setisIncluded, which decides the final flag.
		 */
		public void setImage(ImageIcon newImage, boolean inc) {
			image = newImage;
			include = inc;
		}
	}

	/**
	 * Handles the events of the panel's components.
	 */
	class EventHandler
			implements ActionListener, KeyListener, TableModelListener,
			ListSelectionListener, MouseListener, FocusListener {

		/**
		 * When the remove button loses focus the panel returns to add mode: radio buttons on,
		 * remove off.
		 */
		public void focusLost(FocusEvent fEvent) {
			if (fEvent.getSource() == getPBRem()) {
				getRBExclude().setEnabled(true);
				getRBInclude().setEnabled(true);
				getPBRem().setEnabled(false);
			}
		}

		/**
		 * When the table gains focus with the value column selected, the cell editor is enabled
		 * and its text selected; the later select(0, 4) replaces that selection with at most the
		 * first four characters.
		 */
		public void focusGained(FocusEvent fEvent) {
			if (fEvent.getSource() == getTBQualifier()) {
				// View column 2 is the value column, because the hidden key column is removed only
				// from the view.
				if (getTBQualifier().getSelectedColumn() == 2) {
					getTFTableQualValue().setEnabled(true);
					getTFTableQualValue().setEditable(true);
					getTFTableQualValue().setSelectionStart(0);
					getTFTableQualValue().setSelectionEnd(
							getTFTableQualValue().getText().length());

					getTFTableQualValue().select(0, 4);
				}
			}			
			
			// Table focus switches the panel to remove mode, so the radio buttons cannot be
			// changed while a row is active.
			if (fEvent.getSource() == getTBQualifier()) {
				getPBRem().setEnabled(true);
				getRBExclude().setEnabled(false);
				getRBInclude().setEnabled(false);
			}
		}

		public void mouseClicked(MouseEvent aEvent) {

			if (aEvent.getSource() == getTBQualifier()) {
				QualifierTableData temp_entry;
				boolean included;

				if (getTBQualifier() == null) {
					return;
				}

				// Any click on the table clears the value field and swaps add mode for remove
				// mode.
				getRBExclude().setEnabled(false);
				getRBInclude().setEnabled(false);
				getTFQualValue().setText("");
				getPBAdd().setEnabled(false);
				getPBRem().setEnabled(true);
				getTBQualifier().getSelectedRow();
				// getSelectedRow is -1 when the click selected no row, and the lookups below need
				// a row.
				if (getTBQualifier().getSelectedRow() < 0) {
					return;
				}
				// The hidden model column 3 holds the contentList key of the clicked row.
				temp_entry = (QualifierTableData) contentList
						.get(qualTableModel.getValueAt(getTBQualifier()
								.getSelectedRow(), 3));

				included = temp_entry.isIncluded();

				// The modifiers must equal the right-button mask exactly, so a right click with a
				// modifier key held opens no menu.
				if (aEvent.getModifiers() == InputEvent.BUTTON3_MASK) {
					try {
						// The menu offers Exclude for an included row and Include for an excluded
						// one, plus Edit and Delete.
						XMLPopupMenu menu = new XMLPopupMenu(
								getMenuElement(included));
						menu.addActionListener(new ActionListener() {

							public void actionPerformed(ActionEvent e) {
								QualifierTableData entry;

								// These command strings are the actionCommand attributes built in
								// getMenuElement(boolean).
								if ("IncExc.disable".equals(e.getActionCommand())) {
									entry = (QualifierTableData) contentList
											.get(qualTableModel.getValueAt(
													getTBQualifier()
															.getSelectedRow(),
													3));

									// The record and model column 1 are both updated;
									// getCounterName reads the icon from the model, so it would
									// not see a change made only in the record.
									entry.setImage(imgExclude, true);
									entry.setisIncluded(false);
									qualTableModel.setValueAt(imgExclude,
											getTBQualifier().getSelectedRow(),
											1);
									getTBQualifier().repaint();

								} else if ("IncExc.enable".equals(e.getActionCommand())) {
									entry = (QualifierTableData) contentList
											.get(qualTableModel.getValueAt(
													getTBQualifier()
															.getSelectedRow(),
													3));

									entry.setImage(imgInclude, true);
									entry.setisIncluded(true);
									qualTableModel.setValueAt(imgInclude,
											getTBQualifier().getSelectedRow(),
											1);
									getTBQualifier().repaint();
								} else if ("Delete.delete".equals(e.getActionCommand())) {
									removeElement();
								} else if ("Edit.edit".equals(e.getActionCommand())) {
									// Only moves the column selection to the value column; it does
									// not start the cell editor itself.
									getTBQualifier().setColumnSelectionInterval(
											2,
											2);
								}
							}
						});

						// In the value column the menu is shown 110 pixels further left than for
						// the other columns.
						if (getTBQualifier().getSelectedColumn() == 2)
							menu.show(	getTBQualifier(),
										aEvent.getX() - 110,
										aEvent.getY() + 20);
						else {
							menu.show(	getTBQualifier(),
										aEvent.getX(),
										aEvent.getY() + 20);
						}
					} catch (PMInternalException e) {
						;
					}
				}

				// A double click on the icon column flips include and exclude; the return skips
				// the text selection below.
				if (getTBQualifier().getSelectedColumn() == 1 &&
						aEvent.getClickCount() == 2) {
					QualifierTableData entry;
					if (included == false) {
						entry = (QualifierTableData) contentList
								.get(qualTableModel.getValueAt(getTBQualifier()
										.getSelectedRow(), 3));

						entry.setImage(imgInclude, true);
						entry.setisIncluded(true);
						qualTableModel.setValueAt(imgInclude, getTBQualifier()
								.getSelectedRow(), 1);
						getTBQualifier().repaint();
						return;

					} else {
						entry = (QualifierTableData) contentList
								.get(qualTableModel.getValueAt(getTBQualifier()
										.getSelectedRow(), 3));

						entry.setImage(imgExclude, true);
						entry.setisIncluded(false);
						qualTableModel.setValueAt(imgExclude, getTBQualifier()
								.getSelectedRow(), 1);
						getTBQualifier().repaint();
						return;
					}
				}
			}

			// For other table clicks the whole text of the cell editor is selected.
			if (aEvent.getSource() == getTBQualifier()) {
				getTFTableQualValue().setSelectionStart(0);
				getTFTableQualValue().setSelectionEnd(
						getTFTableQualValue().getText().length());
			}
		}

		public void mouseEntered(MouseEvent mevent) {
			if (mevent.getSource() == getTFTableQualValue()) {
				getTFTableQualValue().setCursor(new Cursor(Cursor.TEXT_CURSOR));
			}
		}

		public void mouseExited(MouseEvent mevent) {
		}

		public void mousePressed(MouseEvent mevent) {

		}

		/**
		 * Releasing the mouse on the column list resets add mode with Include preselected and
		 * clears the table selection, so the remove button cannot act on rows chosen earlier.
		 */
		public void mouseReleased(MouseEvent aEvent) {

			if (aEvent.getSource() == getLBQualifierList()) {
				getPBRem().setEnabled(false);
				getTFQualValue().setText("");
				getRBExclude().setEnabled(true);
				getRBInclude().setEnabled(true);
				getRBInclude().setSelected(true);
				if (getTBQualifier().getRowCount() > 0) {
					getTBQualifier().clearSelection();
				}
			}

			// Releasing the mouse in the value field also leaves remove mode, but keeps the
			// current radio choice.
			if (aEvent.getSource() == getTFQualValue()) {
				getPBRem().setEnabled(false);
				getRBExclude().setEnabled(true);
				getRBInclude().setEnabled(true);
				if (getTBQualifier().getRowCount() > 0) {
					getTBQualifier().clearSelection();
				}

			}
		}

		/**
		 * Enter in the value field or on a radio button adds a row, unless the trimmed text is
		 * empty or the selected column already reached the limit; this needs qualifierIdxList and
		 * a selected list entry, which both restore methods provide.
		 */
		public void keyPressed(KeyEvent event) {
			if (event.getSource() == getTFQualValue() ||
					event.getSource() == getRBInclude() ||
					event.getSource() == getRBExclude()) {
				if (event.getKeyCode() == KeyEvent.VK_ENTER) {
					if (getTFQualValue().getText().trim().length() == 0) {
						return;
					}
					if (qualifierIdxList[getLBQualifierList().getSelectedIndex()] >= limitForIncludesExcludes) {
						return;
					}
					addElement();
				}
			}
		}

		/**
		 * On the table, Delete removes the selected rows and space toggles the icon when the icon
		 * column is selected.
		 */
		public void keyReleased(KeyEvent event) {
			if (event.getSource() == getTBQualifier()) {

				QualifierTableData temp_entry;
				boolean included;

				if (getTBQualifier() == null) {
					return;
				}

				if (event.getKeyCode() == KeyEvent.VK_DELETE) {
					removeElement();
				} else if (event.getKeyCode() == KeyEvent.VK_SPACE) {

					QualifierTableData entry;

					getRBExclude().setEnabled(false);
					getRBInclude().setEnabled(false);
					getTFQualValue().setText("");
					getPBAdd().setEnabled(false);
					getTBQualifier().getSelectedRow();

					// Uses the selected row's hidden key; the key event comes from the table,
					// where a row is expected to be selected.
					temp_entry = (QualifierTableData) contentList
							.get(qualTableModel.getValueAt(getTBQualifier()
									.getSelectedRow(), 3));

					included = temp_entry.isIncluded();

					if (getTBQualifier().getSelectedColumn() == 1) {
						if (included == false) {
							entry = (QualifierTableData) contentList
									.get(qualTableModel.getValueAt(	getTBQualifier()
																			.getSelectedRow(),
																	3));

							entry.setImage(imgInclude, true);
							entry.setisIncluded(true);
							qualTableModel.setValueAt(imgInclude,
									getTBQualifier().getSelectedRow(), 1);
							getTBQualifier().repaint();
						} else {
							entry = (QualifierTableData) contentList
									.get(qualTableModel.getValueAt(	getTBQualifier()
																			.getSelectedRow(),
																	3));

							entry.setImage(imgExclude, true);
							entry.setisIncluded(false);
							qualTableModel.setValueAt(imgExclude,
									getTBQualifier().getSelectedRow(), 1);
							getTBQualifier().repaint();
						}
					}
				}
			}

			if (event.getSource() == getTFTableQualValue()) {
				getTFTableQualValue().setCursor(
						new Cursor(Cursor.TEXT_CURSOR));
			}

			// Add is enabled only for non-empty text while the column is below the limit; text of
			// spaces still enables it, but addElement then rejects it after trimming.
			if (event.getSource() == getTFQualValue()) {
				getTFQualValue().setCursor(new Cursor(Cursor.TEXT_CURSOR));

				if (getTFQualValue().getText() == null ||
						getTFQualValue().getText().equals("")) {
					getPBAdd().setEnabled(false);
				} else {
					if (qualifierIdxList[getLBQualifierList()
							.getSelectedIndex()] >= limitForIncludesExcludes) {
						getPBAdd().setEnabled(false);
					} else {
						getPBAdd().setEnabled(true);
						getRBExclude().setEnabled(true);
						getRBInclude().setEnabled(true);
					}
				}

			}
		}

		/**
		 * Left empty; the handler is registered for these listener types as well.
		 */
		public void keyTyped(KeyEvent event) {
		}

		public void tableChanged(TableModelEvent event) {
		}

		public void valueChanged(ListSelectionEvent event) {
		}

		/**
		 * The add and remove buttons both report here and are told apart by event source.
		 */
		public void actionPerformed(ActionEvent aEvent) {
			if (aEvent.getSource() == getPBAdd()) {
				addElement();
			} else if (aEvent.getSource() == getPBRem()) {
				removeElement();
			}
		}
	}

	/**
	 * Default constructor
	 * @throws java.lang.Throwable
	 */
	public MultipleFilterPnl()
			throws java.lang.Throwable {
		// Builds the models, components and listeners and loads the counter map.
		super();
		initialize();
	}

	/**
	 * Constructor with initial layout manager
	 * @param layout
	 */
	public MultipleFilterPnl(java.awt.LayoutManager layout) {
		// Skips initialize(), so models, icons, listeners and counterMapFile stay unset;
		// components appear only when their getters first create them.
		super(layout);
	}

	/**
	 * This method will be called when a string put into the value field and the add button or CR has been used.
	 * If the selected counter already occurs combined with the same value in the table, a message is shown
	 * and nothing is added. Otherwise, we add it to the table.
	 * At the end, the value field is empty and the "add" button is disabled.
	 */
	private void addElement() {
		// Text made only of spaces adds nothing.
		if (getTFQualValue().getText().trim().length() == 0) {
			return;
		}

		// The label of the selected list entry names the column of the new row.
		String qualifier = (String) qualListModel.getElementAt(getLBQualifierList().getSelectedIndex());
		String value = getTFQualValue().getText();
		// The key is advanced before the duplicate check, so a rejected entry still uses up a
		// number; keys stay unique but may skip values.
		++hashKey;

		// A duplicate is the same label with the same value, compared against the trimmed table
		// value; the include state is ignored, so "ABC" cannot be both included and excluded for
		// one column.
		if(getTBQualifier().getRowCount() > 0) {
			for(int i = 0; i < getTBQualifier().getRowCount(); i++) {
				if(qualifier.equals(getTBQualifier().getValueAt(i, 0).toString()) && 
						value.equals(getTBQualifier().getValueAt(i, 2).toString().trim())) {
					// Shows message 3305 with an OK button and an error icon, then leaves the
					// table unchanged.
					msgBoxMQP.setThreadLess(true);
					msgBoxMQP.showMessageBox(3305, MessageBox.STYLE_OK, MessageBox.ICON_ERROR);
					return;
				}
			}
		}
		
		// With limit 1, the first row for a column brings its count to 1, which reaches the limit
		// and disables add for that column.
		qualifierIdxList[getLBQualifierList().getSelectedIndex()]++;
		if (qualifierIdxList[getLBQualifierList().getSelectedIndex()] >= limitForIncludesExcludes) {
			getPBAdd().setEnabled(false);
		}

		Integer keyValue = new Integer(hashKey);

		// The radio button decides both the icon and the include flag of the new record.
		if (getRBInclude().isSelected()) {
			contentList.put(keyValue, new QualifierTableData(	qualifier, imgInclude, value, true,
																keyValue));
		} else {
			contentList.put(keyValue, new QualifierTableData(	qualifier, imgExclude, value, false,
																keyValue));
		}

		// The row is built from the stored record, so the hidden key in column 3 matches the
		// contentList key.
		qualTableModel.addRow(((QualifierTableData) contentList.get(keyValue)).getTableRowData());

		((SimpleTableModel) getTBQualifier().getModel()).sortSelectionChanged(
				getTBQualifier().getColumn("Column name"), false);
		
		// After the re-sort the editable matrix is rebuilt to the new row count, with only the
		// value column editable in every row.
		boolean cellEditableMatrix[][] = new boolean[getTBQualifier().getRowCount()][4];

		for (int idxRow = 0; idxRow < getTBQualifier().getRowCount(); idxRow++) {
			for (int idxCol = 0; idxCol < 4; idxCol++) {
				if (idxCol == 2) {
					cellEditableMatrix[idxRow][idxCol] = true;
				}				
				else {
					cellEditableMatrix[idxRow][idxCol] = false;
				}
			}
		}
		qualTableModel.setCellEditableMatrix(cellEditableMatrix);
		qualTableModel.setEditable(true);
		
		// Resets the inputs for the next entry: Include selected, empty field, add disabled.
		getRBInclude().setSelected(true);
		getTBQualifier().repaint();
		getTFQualValue().setText("");
		getPBAdd().setEnabled(false);
	}

	/**
	 * Method to build filter list.
	 * @param dcVersion
	 * @param db2Version
	 * @throws java.lang.Throwable
	 */
	public void buildFilterListFromFile(int dcVersion, String db2Version)
			throws Throwable {

		// Takes the first PMFilterCounters element of the counter map; each child element
		// describes one filterable counter.
		Element filterCriterias = (Element) counterMapFile
				.getElementsByTagName("PMFilterCounters")
				.next();
		// Sized for all children; slots left over after the version filter are set to null below.
		String column[] = new String[filterCriterias.getNumberOfChildren()];

		ListIterator elements = filterCriterias.getElements();
		int idx = 0;
		Element counter;
		columnMappingHashtable = new Hashtable();

		while (elements.hasNext()) {
			counter = (Element) elements.next();

			// A child with a "ver" attribute is kept only when db2Version is at least that version
			// as a float, for example "8.1" against ver "9" is dropped; a child without "ver" is
			// always kept, and an unparsable version string throws out of the method.
			if ((counter.getAttributeValue("ver") != null &&
					Float.valueOf(db2Version).doubleValue() >=
					Float.valueOf(counter.getAttributeValue("ver")).
					doubleValue()) ||
					counter.getAttributeValue("ver") == null) {
				// The label is what the list shows; the map leads back from label to the
				// upper-cased element name used by getCounterName.
				String counterName = NLSUtilities.toUpperCase(counter.getName());
				column[idx] = counter.getAttributeValue("label");
				columnMappingHashtable.put(column[idx], counterName);

				idx++;
			}
		}

		// drop unused columns
		for (; idx < column.length; idx++) {
			column[idx] = null;
		}
		// restoreByString skips the null tail but still sizes qualifierIdxList for the whole
		// array, so list indexes and array indexes stay aligned.
		setSelectionColumns(column);
	}

	/**
	 * This method checks the input in the value field. It avoids all input not allowed for <b>unquoted</b> strings.
	 * @param checkVal	field value, which will be checked
	 */
	private void checkFilterValue(String checkVal) {

		// Validates an unquoted value: upper-cased, at most 8 characters, only A-Z, 0-9, '.', '$',
		// '#', '@', the first dot-separated part starting with a letter, later parts with a letter
		// or '$', '#', '@', and no "..".
		boolean error = false;
		boolean firstToken = true;
		String oldCheckVal = "";

		checkVal = NLSUtilities.toUpperCase(checkVal);

		if (checkVal.length() > 8) {
			error = true;
		}

		/* allowed chars A-Z,0-9 , . $ # @ */
		if (!error) {
			for (int pos = 0; pos < checkVal.length(); pos++) {
				char c = checkVal.charAt(pos);				
				if (!((c >= 'A' && c <= 'Z') ||
						(c >= '0' && c <= '9') ||
						c == '.' ||
						c == '$' ||
						c == '#' ||
						c == '@')) {

					error = true;
					break;
				}
			}
		}

		/* check tokens */
		if (!error) {
			// Example: "ab.c" becomes "AB.C", its parts "AB" and "C" both start with a letter and
			// it is accepted; "A.1B" fails because "1B" starts with a digit.
			StringTokenizer tokenizer = new StringTokenizer(checkVal, ".");

			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();

				if (token.length() > 8) {
					error = true;
					break;
				}

				if (token.length() > 0) {
					/* first token must be a letter (A-Z) */
					if (firstToken) {
						if (token.charAt(0) >= 'A' && token.charAt(0) <= 'Z') {
							firstToken = false;
						} else {
							error = true;
							break;
						}
					} else {
						/* other token must be a letter or starting with $ or # or @ */
						if ((token.charAt(0) < 'A' || token.charAt(0) > 'Z') &&
								token.charAt(0) != '@' &&
								token.charAt(0) != '$' &&
								token.charAt(0) != '#') {
							error = true;
							break;
						}
					}
				}
			}
		}

		// Checked separately because StringTokenizer skips empty parts, so "A..B" would otherwise
		// pass the token check.
		if (checkVal.indexOf("..") != -1) {
			error = true;
		}

		int caretPos = getTFQualValue().getCaretPosition();
		// On error the field text is replaced with oldCheckVal and a beep sounds; on success the
		// upper-cased text is written back with the caret kept in place.
		if (error) {
			getTFQualValue().setText(oldCheckVal);
			Toolkit.getDefaultToolkit().beep();
			getTFQualValue().setCaretPosition(caretPos - 1);
		} else {
			getTFQualValue().setText(checkVal);
			oldCheckVal = checkVal;
			getTFQualValue().setCaretPosition(caretPos);
		}
	}

	/**
	 * This method creates table with columns and attaches column model to JTable TBQualifier
	 */
	private void createTable() {
		// Builds the four-column model, attaches it to the table, registers the shared event
		// handler and prepares the value column editor.
		qualTableModel = new SimpleTableModel();
		System.out.println("build table model");

		qualTableModel.addColumn("Column name");
		qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Inc/Exc"));
		qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Value"));
		qualTableModel.addColumn("HashKey"); // hidden column

		System.out.println("after addColumn");
		// Setting the model lets the JTable create its columns from the model headers, which the
		// getColumn lookups below rely on.
		getTBQualifier().setModel(qualTableModel);
		qualTableModel.setSortTable(getTBQualifier());
		getTBQualifier().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		System.out.println("set seletion mode");
		qualTableModel.addTableModelListener(eventHandler);
		qualTableModel.addActionListener(eventHandler);
		(getTBQualifier().getSelectionModel()).addListSelectionListener(eventHandler);
		System.out.println("add listeners");
		getTBQualifier().addMouseListener(eventHandler);
		getTBQualifier().addKeyListener(eventHandler);
		getTBQualifier().addFocusListener(eventHandler);
		getLBQualifierList().addMouseListener(eventHandler);
		System.out.println("add more listeners");
		// delete invisible column
		TableColumnModel cModel = getTBQualifier().getColumnModel();
		// The header value serves as column identifier; the column leaves only the view, so model
		// column 3 still holds the key.
		TableColumn hiddenColumn = getTBQualifier().getColumn("HashKey");
		cModel.removeColumn(hiddenColumn);
		System.out.println("create columns model");
		getTFTableQualValue().addMouseListener(eventHandler);		

		System.out.println("try to add cell editor");
		TableColumn valueColumn = null;
		valueColumn = getTBQualifier().getColumn(resNLSB1.getString("THRD_Filter_Value"));
		// Table edits of the value column go through the tableValue field, whose key and mouse
		// events also reach the handler.
		DefaultCellEditor TableColumnEditor = new DefaultCellEditor(getTFTableQualValue());
		valueColumn.setCellEditor(TableColumnEditor);
		System.out.println("celleditor added");

		DefaultTableCellRenderer valuecolumnRenderer = new DefaultTableCellRenderer();
		valuecolumnRenderer.setToolTipText("Double Click to edit");
		valueColumn.setCellRenderer(valuecolumnRenderer);

		// The icon column is fixed at 55 pixels wide.
		getTBQualifier().getColumn(resNLSB1.getString("THRD_Filter_Inc/Exc")).setMinWidth(55);
		getTBQualifier().getColumn(resNLSB1.getString("THRD_Filter_Inc/Exc")).setMaxWidth(55);
		getTBQualifier().getColumn("Column name").setMinWidth(65);
		
		// Allows editing the value column of up to 100 rows before any row exists; addElement and
		// removeElement later resize the matrix to the actual row count.
		boolean cellEditableMatrix[][] = new boolean[100][4];

		for (int idxRow = 0; idxRow < 100; idxRow++) {
			for (int idxCol = 0; idxCol < 4; idxCol++) {
				if (idxCol == 2) {
					cellEditableMatrix[idxRow][idxCol] = true;
				}				
				else {
					cellEditableMatrix[idxRow][idxCol] = false;
				}
			}
		}
		qualTableModel.setCellEditableMatrix(cellEditableMatrix);
		qualTableModel.setEditable(true);
		
	}

	/**
	 * This method returns the counters for all rows of the table.
	 * @return		Counter[], all or null, if something went wrong.
	 */
	public Counter[] getAllQualifiers() {
		Vector dataVectors;
		String counterName;
		Counter sCounter;
		StringBuffer bufferArr;

		// An empty table or a missing controller gives null rather than an empty array.
		if (ivjTBQualifier.getRowCount() > 0 && counterMapController != null) {
			// Model rows, each a Vector of label, icon, value and hidden key.
			dataVectors = ((SimpleTableModel) ivjTBQualifier.getModel()).getDataVector();

			/* create the filter */
			Counter selectedCounters[] = new Counter[dataVectors.size()];
			for (int idx = 0; idx < dataVectors.size(); idx++) {
				Vector tableRow = (Vector) dataVectors.elementAt(idx);
				// The name depends on the row's icon: the FILTER or EXCLUDE symbol of the counter.
				counterName = getCounterName(tableRow);

				try {
					// The template's length is the fixed counter width; the value is padded on the
					// right, so for length 8 the value "ABC" gets 5 spaces, and a longer value is
					// left as it is.
					Counter template = counterMapController.getCounterTemplate(counterName);
					bufferArr = new StringBuffer(template.length());
					bufferArr.insert(0, (String) tableRow.elementAt(2));
					for (int index = 0; index < template.length() -
							((String) tableRow.elementAt(2)).length(); index++) {
						bufferArr.append(' ');
					}
					sCounter = new StringCounter(template, bufferArr.toString());
					selectedCounters[idx] = sCounter;
				} catch (Throwable exp) {
					handleException(exp);
					return null;
				}
			}
			return selectedCounters;
		} else {
			return null;
		}
	}

	/**
	 * This method return the hashtable which does map some neutral counternames to the enclosed snapshotnames. This
	 * hashtable has been previously set by method setColumnMappingHashtable().
	 * @return		Hashtable
	 */
	public Hashtable getColumnMappingHashtable() {
		return columnMappingHashtable;
	}

	/**
	 * @return com.ibm.db2pm.services.model.xml.tree.Node
	 */
	public Node getColumnsNode() {
		return columnsNode;
	}

	/**
	 * This method returns the name of a counter included or excluded according to the corresponding template.
	 * @param	data	row, which is spoting the counter data
	 * @return				name of a counter
	 */
	public String getCounterName(	Vector data) {

		// Column 0 holds the label shown in the list, column 1 the include or exclude icon.
		String counterDesctiption = (String) data.elementAt(0);
		boolean include = true;

		// Reference comparison: only the imgExclude instance counts as exclude.
		if ((ImageIcon) data.elementAt(1) == imgExclude) {
			include = false;
		}

		// The label is mapped back to its counter element, whose FILTER child (include) or EXCLUDE
		// child (exclude) supplies the symbolic name.
		String counterName = (String) columnMappingHashtable.get(counterDesctiption);
		Element node = (Element) counterMapFile.getElementsByTagName(counterName).next();
		try {
			if (include == true) {
				node = (Element) node.getElementsByTagName("FILTER").next();
			} else {
				node = (Element) node.getElementsByTagName("EXCLUDE").next();
			}
		} catch (Throwable e) {
			// A counter without the needed FILTER or EXCLUDE child yields null.
			return null;

		}
		return node.getAttributeValue("symbname");
	}

	/**
	 * This method will get the ComboBox with Include or Exclude
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getincexcComboBox() {

		// Created on first call and cached; a failure goes to handleException and leaves the field
		// null.
		if (incexcBox == null) {
			try {
				incexcBox = new JComboBox(new CustomComboBoxModel());

				incexcBox.setName("Include_Exclude_ComboBox");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return incexcBox;
	}

	/**
	 *  This method will get the list label
	 *  @return javax.swing.JLabel
	 */
	private JLabel getLBList() {

		if (ListLabel == null) {
			try {
				ListLabel = new javax.swing.JLabel();
				ListLabel.setName("LBList");
				ListLabel.setText("Column name");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ListLabel;
	}

	/**
	 * Getter method for the JList representing the qualifier list box
	 * @return javax.swing.JList
	 */
	private JList getLBQualifierList() {

		// Like the other getters, the list is created on first call and cached, and a failure
		// during creation goes to handleException.
		if (ivjLBQualifierList == null) {
			try {
				ivjLBQualifierList = new JList();
				ivjLBQualifierList.setName("LBQualifierList");
				ivjLBQualifierList.setToolTipText(resNLSB1.getString( "THRD_Filter_LBQualifierList_toolTipText"));
				ivjLBQualifierList.setBounds(0, 0, 140, 309);

				// Single selection keeps exactly one index for the qualifierIdxList lookups in the
				// handlers and addElement.
				ivjLBQualifierList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLBQualifierList;
	}

	/**
	 * This method will get radio button title
	 * @return javax.swing.JLabel
	 */
	private JLabel getLBRadio() {

		if (RadioLabel == null) {
			try {
				RadioLabel = new javax.swing.JLabel();
				RadioLabel.setName("LBRadio");
				RadioLabel.setText("Filter criterion");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return RadioLabel;
	}

	/**
	 * This method will get table label
	 * @return javax.swing.JLabel
	 */
	private JLabel getLBtable() {

		if (TableLabel == null) {
			try {
				TableLabel = new javax.swing.JLabel();
				TableLabel.setName("LBTable");
				TableLabel.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return TableLabel;
	}

	/**
	 * This method will get the value label
	 * @return javax.swing.JLabel
	 */
	private JLabel getLBValue() {

		if (ValueLabel == null) {
			try {
				ValueLabel = new javax.swing.JLabel();
				ValueLabel.setName("LBValue");
				ValueLabel.setText("Value");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ValueLabel;
	}

	/**
	 * This method returns the actual value, which will serve as limit for combination of includes/excludes for a counter.
	 * @return int	limit for includes/excludes
	 */
	public int getLimitForIncludesExcludes() {
		return limitForIncludesExcludes;
	}

	/**
	 * This class returns the actual menu element for the substitute in the popupmenu attached to the value.
	 * @param	included	informs about and inverts the actual include status of the counter
	 * @return	Element		an <Element> with the specification for the popupmenu element
	 * @throws com.ibm.db2pm.services.swing.misc.PMInternalException
	 */ 
	private Element getMenuElement(	String iconText,
									boolean included) throws PMInternalException {
		// Builds a one-item menu whose action command is iconText followed by ".disable" for an
		// included row or ".enable" for an excluded one.
		String menuBegin = "<Menu> More ";
		String menuBody = "";
		String menuEnd = "</Menu>";
		String menuCode = null;
		Reader reader = null;
		Element elem = null;

		menuBody += "<Item actionCommand=\"" + iconText;

		if (included == true)
			menuBody += ".disable\">%Exclude</Item>";
		else
			menuBody += ".enable\">%Include</Item>";

		menuCode = menuBegin + menuBody + menuEnd;

		try {
			reader = new StringReader(menuCode);
			ParserHandler handler = new ParserHandler();
			// The first child of the parse result is the Menu element; any parse failure is
			// wrapped in PMInternalException.
			elem = (Element) handler.parseStream(reader).getChildAt(0);
		} catch (Exception e) {
			throw new PMInternalException(e);
		}

		return elem;
	}

	/**
	 * This class returns the actual menu for the popupmenu attached to the value.
	 * @param	included	informs about and inverts the actual include status of the counter
	 * @return	Element		an <Element> with the specification of the corresponding popupmenu
	 * @throws com.ibm.db2pm.services.swing.misc.PMInternalException
	 */ 
	private Element getMenuElement(	boolean included) throws PMInternalException {
		// Builds the table popup: Edit, the include/exclude toggle, a separator and Delete, with
		// the command strings the mouse handler compares against.
		String menuBegin = "<Menu> More ";
		String menuBody = "";
		String menuEnd = "</Menu>";
		String menuCode = null;
		Reader reader = null;
		Element elem = null;

		menuBody += "<Item actionCommand=\"Edit";
		menuBody += ".edit\">%Edit Value</Item>";
		menuBody += "<Item actionCommand=\"IncExc";

		// The toggle names the opposite state: Exclude for an included row, Include for an
		// excluded one.
		if (included == true)
			menuBody += ".disable\">%Exclude</Item>";
		else
			menuBody += ".enable\">%Include</Item>";

		menuBody += "<seperator/>";
		menuBody += "<Item actionCommand=\"Delete";
		menuBody += ".delete\" access=\"[]delete\">%Delete</Item>";

		menuCode = menuBegin + menuBody + menuEnd;

		try {
			reader = new StringReader(menuCode);
			ParserHandler handler = new ParserHandler();
			elem = (Element) handler.parseStream(reader).getChildAt(0);
		} catch (Exception e) {
			throw new PMInternalException(e);
		}

		return elem;
	}

	/**
	 * Getter for the add button
	 * @return javax.swing.JButton
	 */
	private JButton getPBAdd() {
		if (ivjPBAdd == null) {
			try {
				ivjPBAdd = new JButton();
				ivjPBAdd.setName("PBAdd");
				ivjPBAdd.setToolTipText("Add Qualifier");
				ivjPBAdd.setText("");
				ivjPBAdd.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjPBAdd.setActionCommand("a>>");
				// The icon is read from the root of the class path.
				ivjPBAdd.setIcon(new ImageIcon(getClass().getResource("/Dgokarri.gif")));
				ivjPBAdd.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBAdd;
	}

	/**
	 * Getter for the remove button
	 * @return javax.swing.JButton
	 */
	private JButton getPBRem() {
		if (ivjPBRem == null) {
			try {
				ivjPBRem = new JButton();
				ivjPBRem.setName("PBRem");
				ivjPBRem.setToolTipText("Remove Qualifier");
				ivjPBRem.setText("Delete");
				ivjPBRem.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjPBRem.setActionCommand("a<<");
				ivjPBRem.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBRem;
	}

	/**
	 *  Getter for the panel with the column list, the value field and the radio buttons
	 *  @return javax.swing.JPanel
	 */
	private JPanel getPRadioButtons() {
		if (ivjPRadioButtons == null) {
			try {
				ivjPRadioButtons = new JPanel();
				ivjPRadioButtons.setName("PRadioButtons");
				Border border = BorderFactory.createTitledBorder(BorderFactory
						.createLineBorder(Color.black), "Filter selection", TitledBorder.LEFT,
						TitledBorder.TOP);
				// The field is already set, so this nested getter call returns the same panel
				// instead of creating another one.
				getPRadioButtons().setBorder(border);
				ivjPRadioButtons.setLayout(new GridBagLayout());

				// Column 1 holds the list label and the list, column 2 the value label, value
				// field, criterion label and the two radio buttons, top to bottom.
				GridBagConstraints constraintsLBList = new GridBagConstraints();
				constraintsLBList.gridx = 1;
				constraintsLBList.gridy = 1;
				constraintsLBList.anchor = GridBagConstraints.WEST;
				constraintsLBList.insets = new java.awt.Insets(0, 10, 0, 0);
				getPRadioButtons().add(getLBList(), constraintsLBList);

				GridBagConstraints constraintsSPQualifierList = new GridBagConstraints();
				constraintsSPQualifierList.gridx = 1;
				constraintsSPQualifierList.gridy = 2;
				constraintsSPQualifierList.gridheight = 5;
				constraintsSPQualifierList.fill = GridBagConstraints.BOTH;
				constraintsSPQualifierList.anchor = GridBagConstraints.WEST;
				constraintsSPQualifierList.weightx = 1.0;
				constraintsSPQualifierList.weighty = 1.0;
				// The extra internal padding gives the list a tall minimum height.
				constraintsSPQualifierList.ipady = 235;
				constraintsSPQualifierList.insets = new java.awt.Insets(5, 10, 10, 0);
				getPRadioButtons().add(getSPQualifierList(), constraintsSPQualifierList);

				GridBagConstraints constraintsLBValue = new GridBagConstraints();
				constraintsLBValue.gridx = 2;
				constraintsLBValue.gridy = 1;
				constraintsLBValue.anchor = GridBagConstraints.WEST;
				constraintsLBValue.ipady = -2;
				constraintsLBValue.insets = new java.awt.Insets(0, 10, 0, 10);
				getPRadioButtons().add(getLBValue(), constraintsLBValue);

				GridBagConstraints constraintsTFQualValue = new GridBagConstraints();
				constraintsTFQualValue.gridx = 2;
				constraintsTFQualValue.gridy = 2;
				constraintsTFQualValue.fill = GridBagConstraints.HORIZONTAL;
				constraintsTFQualValue.anchor = GridBagConstraints.NORTHWEST;
				constraintsTFQualValue.ipadx=80;
				constraintsTFQualValue.insets = new java.awt.Insets(5, 10, 0, 10);
				getPRadioButtons().add(getTFQualValue(), constraintsTFQualValue);

				GridBagConstraints constraintsLBRadio = new GridBagConstraints();
				constraintsLBRadio.gridx = 2;
				constraintsLBRadio.gridy = 3;
				constraintsLBRadio.anchor = GridBagConstraints.WEST;
				constraintsLBRadio.ipady = -2;
				constraintsLBRadio.insets = new java.awt.Insets(20, 10, 0, 10);
				getPRadioButtons().add(getLBRadio(), constraintsLBRadio);

				GridBagConstraints constraintsRBInclude = new GridBagConstraints();
				constraintsRBInclude.gridx = 2;
				constraintsRBInclude.gridy = 4;
				constraintsRBInclude.anchor = GridBagConstraints.WEST;
				constraintsRBInclude.ipady = -2;
				constraintsRBInclude.insets = new java.awt.Insets(5, 10, 0, 10);
				getPRadioButtons().add(getRBInclude(), constraintsRBInclude);

				GridBagConstraints constraintsRBExclude = new GridBagConstraints();
				constraintsRBExclude.gridx = 2;
				constraintsRBExclude.gridy = 5;
				constraintsRBExclude.anchor = GridBagConstraints.WEST;
				constraintsRBExclude.ipady = -2;
				constraintsRBExclude.insets = new java.awt.Insets(0, 10, 0, 10);
				getPRadioButtons().add(getRBExclude(), constraintsRBExclude);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPRadioButtons;
	}

	/**
	 * Getter for the exclude radio button
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getRBExclude() {

		if (ivjRBExclude == null) {
			try {
				ivjRBExclude = new JRadioButton();
				ivjRBExclude.setName("RBExclude");
				ivjRBExclude.setText(resNLSB1.getString(  "THRD_Filter_RBExclude_text"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBExclude;
	}

	/**
	 * Getter for the include radio button
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getRBInclude() {

		if (ivjRBInclude == null) {
			try {
				ivjRBInclude = new JRadioButton();
				ivjRBInclude.setName("RBInclude");
				ivjRBInclude.setText(resNLSB1.getString(  "THRD_Filter_RBInclude_text"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBInclude;
	}

	/**
	 *  Getter for the scroll pane of the column list
	 *  @return javax.swing.JScrollPane
	 */
	public JScrollPane getSPQualifierList() {

		if (ivjSPQualifierList == null) {
			try {
				ivjSPQualifierList = new JScrollPane();
				ivjSPQualifierList.setName("SPQualifierList");
				// The field is already assigned, so the getter call returns this scroll pane.
				getSPQualifierList().setViewportView(getLBQualifierList());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPQualifierList;
	}
	
	/**
	 * Getter for the table scroll view
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSPQualTable() {
		if (ivjSPQualTable == null) {
			try {
				ivjSPQualTable = new javax.swing.JScrollPane();
				ivjSPQualTable.setName("SPQualTable");
				ivjSPQualTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjSPQualTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				// getTBQualifier also calls getSPQualTable; whichever runs first assigns its own
				// field before the cross call, so each sees the other's single instance.
				getSPQualTable().setViewportView(getTBQualifier());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPQualTable;
	}
	
	/**
	 * This method will get table panel
	 * @return javax.swing.JPanel
	 */
	private JPanel getTablePanel() {

		if (TablePanel == null) {
			try {
				TablePanel = new JPanel();
				TablePanel.setName("TablePanel");

				Border border = BorderFactory.createTitledBorder(BorderFactory
						.createLineBorder(Color.black), "Filter definition",
						TitledBorder.LEFT, TitledBorder.TOP);

				// The field is already set, so this call returns the panel under construction.
				getTablePanel().setBorder(border);

				TablePanel.setLayout(new GridBagLayout());

				// One column: an empty label, the table scroll pane that takes extra space, and
				// the remove button at the lower right.
				GridBagConstraints constraintsLBTable = new GridBagConstraints();
				constraintsLBTable.gridx = 1;
				constraintsLBTable.gridy = 1;
				constraintsLBTable.anchor = GridBagConstraints.WEST;
				constraintsLBTable.insets = new java.awt.Insets(0, 10, 0, 0);
				TablePanel.add(getLBtable(), constraintsLBTable);

				GridBagConstraints constraintsSPQualTable = new GridBagConstraints();
				constraintsSPQualTable.gridx = 1;
				constraintsSPQualTable.gridy = 2;
				constraintsSPQualTable.fill = GridBagConstraints.BOTH;
				constraintsSPQualTable.anchor = GridBagConstraints.WEST;
				constraintsSPQualTable.weightx = 1.0;
				constraintsSPQualTable.weighty = 1.0;
				constraintsSPQualTable.ipadx = 230;
				constraintsSPQualTable.ipady = 150;
				constraintsSPQualTable.insets = new java.awt.Insets(5, 10, 0, 10);

				TablePanel.add(getSPQualTable(), constraintsSPQualTable);

				GridBagConstraints constraintsPBRem = new GridBagConstraints();
				constraintsPBRem.gridx = 1;
				constraintsPBRem.gridy = 3;
				constraintsPBRem.anchor = GridBagConstraints.SOUTHEAST;
				constraintsPBRem.insets = new java.awt.Insets(5, 10, 10, 10);
				TablePanel.add(getPBRem(), constraintsPBRem);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return TablePanel;
	}

	/**
	 * This method return the actual popupmenu
	 * @return	JPopupMenu
	 */
	public JPopupMenu getTablePopupMenu() {
		// A popup with Edit, a second item, a separator and Delete, built once and cached; the
		// table mouse handler shows its own XMLPopupMenu instead.
		if (TablePopupMenu == null) {
			try {
				TablePopupMenu = new JPopupMenu();
				TablePopupMenu.setName("TablePopupMenu");
				EditMenuItem = new JMenuItem("Edit");
				IncExcMenuItem = new JMenuItem("test");
				DeleteMenuItem = new JMenuItem("Delete");

				TablePopupMenu.add(EditMenuItem);
				TablePopupMenu.add(IncExcMenuItem);
				TablePopupMenu.addSeparator();
				TablePopupMenu.add(DeleteMenuItem);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return TablePopupMenu;
	}

	public Object getTableSettings() {
		// Delegates to the table model; the table must already exist.
		return (((SimpleTableModel) ivjTBQualifier.getModel()).getTableSettings());
	}

	/**
	 * Getter method for the spread sheet
	 * @return javax.swing.JTable
	 */
	public JTable getTBQualifier() {

		if (ivjTBQualifier == null) {
			try {
				ivjTBQualifier = new javax.swing.JTable();
				ivjTBQualifier.setName("TBQualifier");
				// The field is set before getSPQualTable runs, so that getter's call back here
				// returns this table.
				getSPQualTable().setColumnHeaderView( ivjTBQualifier.getTableHeader());
				ivjTBQualifier.setToolTipText(resNLSB1.getString(  "THRD_Filter_TBQualifier_toolTipText"));
				// Auto resize off keeps the fixed column widths; the scroll pane adds a horizontal
				// bar when the columns are wider.
				ivjTBQualifier.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				ivjTBQualifier.setBounds(0, 0, 196, 276);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTBQualifier;
	}

	/**
	 * Getter method for the value text field
	 * @return javax.swing.JTextField
	 */
	private JTextField getTFQualValue() {

		if (tFQualValue == null) {
			try {
				tFQualValue = new  UpperCaseTextField();
				tFQualValue.setName("TFQualValue");
				tFQualValue.setToolTipText("Enter Value");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return tFQualValue;
	}

	/**
	 * This method returns the textfield used in the table for edit-operations
	 * @return	JTextField
	 */
	public JTextField getTFTableQualValue() {

		// This field becomes the table's cell editor in createTable.
		if (tableValue == null) {
			try {
				tableValue = new UpperCaseTextField();
				tableValue.setName("TFTableQualValue");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return tableValue;
	}

	/**
	 * @return java.lang.String
	 */
	public String getXmlFileName() {
		return xmlFileName;
	}

	/**
	 *  handleException method
	 *  @param ivjException
	 */
	private void handleException(Throwable ivjException) {
	}

	/**
	 * Method to initialize panel.
	 * @throws java.lang.Throwable
	 */
	private void initialize()
			throws java.lang.Throwable {
		try {
			// createTable comes first; its getter calls create the table, its scroll pane, the
			// list and the table editor field.
			createTable();
			setName("MultipleQualifyPrimary");
			setLayout(new GridBagLayout());
			setSize(496, 350);

			/* add selection panel */
			GridBagConstraints constraintsPRadioButtons = new GridBagConstraints();
			constraintsPRadioButtons.gridx = 1;
			constraintsPRadioButtons.gridy = 1;
			constraintsPRadioButtons.gridheight = 2;
			constraintsPRadioButtons.weighty = 1.0;
			constraintsPRadioButtons.fill = GridBagConstraints.VERTICAL;
			constraintsPRadioButtons.ipadx = 80;
			constraintsPRadioButtons.anchor = GridBagConstraints.NORTHWEST;
			constraintsPRadioButtons.insets = new java.awt.Insets(5, 10, 5, 5);
			add(getPRadioButtons(), constraintsPRadioButtons);

			/* add add-button */
			GridBagConstraints constraintsPBAdd = new GridBagConstraints();
			constraintsPBAdd.gridx = 2;
			constraintsPBAdd.gridy = 1;
			constraintsPBAdd.anchor = GridBagConstraints.NORTHWEST;
			constraintsPBAdd.ipadx = -17;
			constraintsPBAdd.ipady = 3;
			constraintsPBAdd.insets = new java.awt.Insets(13, 0, 0, 0);

			add(getPBAdd(), constraintsPBAdd);

			/* add table */
			GridBagConstraints constraintsTablePanel = new GridBagConstraints();
			constraintsTablePanel.gridx = 3;
			constraintsTablePanel.gridy = 1;
			constraintsTablePanel.gridheight = 2;
			constraintsTablePanel.weighty = 1.0;
			constraintsTablePanel.fill = GridBagConstraints.VERTICAL;
			constraintsTablePanel.anchor = GridBagConstraints.NORTHWEST;
			constraintsTablePanel.insets = new java.awt.Insets(5, 5, 5, 10);
			add(getTablePanel(), constraintsTablePanel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		/* load include/exclude icons */
		imgInclude = new ImageIcon(	getClass().getResource("/include.gif"), "Include Qualifier");
		imgExclude = new ImageIcon(	getClass().getResource("/exclude.gif"), "Exclude Qualifier");

		/* create qualifier model */
		qualListModel = new DefaultListModel();
		getLBQualifierList().setModel(qualListModel);

		/* create radio buttons */
		mainGroup = new ButtonGroup();
		// The group makes Include and Exclude mutually exclusive.
		mainGroup.add(getRBExclude());
		mainGroup.add(getRBInclude());

		// Starting state: Include chosen, both buttons off until text is typed or the table is
		// focused.
		getRBInclude().setSelected(true);
		getPBRem().setEnabled(false);
		getPBAdd().setEnabled(false);

		getPBAdd().addActionListener(eventHandler);
		getPBRem().addActionListener(eventHandler);
		getTFQualValue().addMouseListener(eventHandler);
		getTFQualValue().addKeyListener(eventHandler);
		getTFTableQualValue().addKeyListener(eventHandler);
		getPBRem().addFocusListener(eventHandler);

		// Required by buildFilterListFromFile, getCounterName and restoreCounterDataInTable.
		counterMapFile = XMLHandler.load("DgokCounterMap");

	}

	/**
	 * This method will be called when the tester wants to execute the class in a separated application (start it from java)
	 * Add this dialog to an application for test purpose.
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		// Shows the panel alone in a Frame; closing the window ends the program.
		try {
			java.awt.Frame frame = new java.awt.Frame();
			com.ibm.db2pm.thread.dialog.MultipleFilterPnl aMultipleQualifyPrimary;

			aMultipleQualifyPrimary = new com.ibm.db2pm.thread.dialog.MultipleFilterPnl();
			frame.add("Center", aMultipleQualifyPrimary);
			frame.setSize(aMultipleQualifyPrimary.getSize());

			frame.addWindowListener(new java.awt.event.WindowAdapter() {

				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});

			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// Grows the frame by its insets so the content area keeps the panel's 496 by 350 size.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() +
					insets.top + insets.bottom);
			frame.setVisible(true);

		} catch (java.lang.Throwable ivjExc) {
			System.err.println("Exception occurred in main() of java.awt.Panel");
			ivjExc.printStackTrace(System.out);
		}
	}

	/**
	 * This method will remove all selected columns
	 */
	private void removeElement() {
		getTBQualifier().getSelectedRow();
		// Selected view rows, in ascending order.
		int[] selectedRows = getTBQualifier().getSelectedRows();
		if (selectedRows.length == 0) {
			return;
		}

		try {
			// Removes from the last selected row to the first so earlier indexes stay valid; for
			// rows 1 and 3, row 3 goes first, whereas going forward would shift it to 2.
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				// The row's column count is found by label in the list model and never drops below
				// 0; a label not in the list gives -1 and is skipped.
				int listIdx = qualListModel.indexOf(qualTableModel.getValueAt(selectedRows[i], 0));
				if (listIdx >= 0 && qualifierIdxList[listIdx] > 0) {
					qualifierIdxList[listIdx]--;
				}
				qualTableModel.removeRow(selectedRows[i]);

			}

			// The editable matrix is resized to the remaining rows.
			boolean cellEditableMatrix[][] = new boolean[getTBQualifier().getRowCount()][4];

			for (int idxRow = 0; idxRow < getTBQualifier().getRowCount(); idxRow++) {
				for (int idxCol = 0; idxCol < 4; idxCol++) {
					if (idxCol == 2) {
						cellEditableMatrix[idxRow][idxCol] = true;
					} else {
						cellEditableMatrix[idxRow][idxCol] = false;
					}
				}
			}
			qualTableModel.setCellEditableMatrix(cellEditableMatrix);
			qualTableModel.setEditable(true);

		} catch (Exception e) {
		}
		getTBQualifier().repaint();
		// Reselects the first removed position; for 5 rows with rows 3 and 4 removed, 3 rows
		// remain and row 2 is selected, and with no rows left nothing is selected.
		if (selectedRows[0] < getTBQualifier().getRowCount()) {
			getTBQualifier().setRowSelectionInterval(selectedRows[0],
					selectedRows[0]);
		} else if (getTBQualifier().getRowCount() > 0) {
			// the last rows were removed, select the new last row
			getTBQualifier().setRowSelectionInterval(selectedRows[0] - 1,
					selectedRows[0] - 1);
		}
	}

	/**
	 * This method will restore the attached xml tree structure.
	 */
	private void restore() {
		ListIterator children;
		Element currentElement;

		// Without a columns node the list and table stay as they are.
		if (columnsNode == null) {
			return;
		}

		children = ((Element) columnsNode).getElementsByTagName("PMCounter");

		// removeAll removes child components of the JList; the entries themselves go with the
		// model clear on the next line.
		getLBQualifierList().removeAll();
		qualListModel.removeAllElements();

		while (children.hasNext()) {
			currentElement = (Element) children.next();

			// Only entries with a non-empty "rank" attribute appear in the list, shown by their
			// label.
			if (currentElement.getAttributeValue("rank") != null &&
					!currentElement.getAttributeValue("rank").equals("")) {
				qualListModel.addElement(currentElement.getAttributeValue("label"));
				qualifierCounter++;
			}
		}

		// Selecting the first entry gives the add handlers an index to work with.
		getLBQualifierList().setSelectedIndex(0);
		qualifierIdxList = new int[qualifierCounter];
		// The table is emptied, so rows from an earlier column set do not remain.
		qualTableModel.removeAllElements();
		getTBQualifier().repaint();
		getTFQualValue().setText("");
	}

	/**
	 * This method will fill the qualifier list box with a stringList of qualifiers
	 */
	private void restoreByString() {
		// A null or empty array leaves list and counts unchanged.
		if (listBoxElements == null || listBoxElements.length == 0) {
			return;
		}

		// Sized for every slot, including null ones; new entries are appended to what the list
		// model already holds.
		qualifierIdxList = new int[listBoxElements.length];

		for (int counter = 0; counter < listBoxElements.length; counter++) {
			if (listBoxElements[counter] != null) {
				qualListModel.addElement(listBoxElements[counter]);
			}

			qualifierIdxList[counter] = 0;
		}

		// Selects the first entry so the add handlers have a valid index.
		getLBQualifierList().setSelectedIndex(0);
	}

	/**
	 * This method adds the given counters as rows to the table. The include or exclude state
	 * of each row is taken from the counter map file.
	 * @param qual Counter[]
	 */
	public void restoreCounterDataInTable(Counter[] qual) {
		// For each counter, finds its element in the counter map, looks up the label whose mapped
		// name equals the element data, and adds a row whose icon and flag follow the element's
		// "include" attribute ("Y" means include).
		for (int idx = 0; idx < qual.length; idx++) {
			Counter dataCounter = qual[idx];

			try {
				Element node = (Element) counterMapFile.getElementsByTagName(dataCounter.getName()).next();

				// Keys continue the same sequence as addElement, so restored and added rows never
				// share a key.
				++hashKey;
				Integer keyValue = new Integer(hashKey);
				
				Enumeration enumeration = columnMappingHashtable.keys();
				String counter = null;

				while (enumeration.hasMoreElements()) {
					counter = (String) enumeration.nextElement();

					if (((String) columnMappingHashtable.get(counter)).equals(node.getData())) {
						break;
					}
				}

				if (node.getAttributeValue("include").equals("Y")) {
					contentList.put(keyValue, new QualifierTableData(	counter, imgInclude,
																		dataCounter.toString(), true,
																		keyValue));
				} else {
					contentList.put(keyValue, new QualifierTableData(	counter, imgExclude,
																		dataCounter.toString(), false,
																		keyValue));
				}

				qualTableModel.addRow(((QualifierTableData) contentList.get(keyValue)).getTableRowData());

				getTBQualifier().repaint();
			} catch (Throwable excp) {
				// A counter missing from the map is skipped; any other failure stops the loop with
				// the rows added so far.
				if (!(excp instanceof NoSuchElementException)) {
					handleException(excp);
					return;
				}
			}
		}

		// Remove is enabled whenever counters were passed in, even if all of them were skipped.
		if (qual.length > 0) {
			getPBRem().setEnabled(true);
		}
	}

	/**
	 * This method will store the hashtable which does map some neutral counternames to the snapshotnames.
	 * @param   newColumnMappingHashtable	changes or adds column value mapping hashtable
	 */
	public void setColumnMappingHashtable(Hashtable newColumnMappingHashtable) {
		columnMappingHashtable = newColumnMappingHashtable;
	}

	/**
	 * @param newColumnsNode com.ibm.db2pm.services.model.xml.tree.Node
	 */
	public void setColumnsNode(Node newColumnsNode) {
		// Replacing the node immediately rebuilds the list and empties the table.
		columnsNode = newColumnsNode;
		restore();
	}

	/**
	 * set keyboard focus to list
	 */
	public void setFocustoList() {
		getLBQualifierList().requestFocus();
	}

	/**
	 * This method will store the maximum possible amount of includes/excludes (sum) for a counter/column.
	 * @param newLimitForIncludesExcludes	new value for spreadsheet internal interface limit
	 */
	public void setLimitForIncludesExcludes(int newLimitForIncludesExcludes) {
		// Checked when a row is next added or typed; rows already in the table are not counted
		// again.
		limitForIncludesExcludes = newLimitForIncludesExcludes;
	}

	/**
	 * This method stores the list with selectable strings for the qualifyer.
	 * @param columns String[]
	 */
	public void setSelectionColumns(String[] columns) {
		// Fills the list right away through restoreByString.
		listBoxElements = columns;
		restoreByString();
	}

	/**
	 * This method will restore the table settings from a previously saved
	 * settings object.
	 * @param settings java.lang.Object
	 */
	public void setTableSettings(Object settings) {
		((SimpleTableModel) getTBQualifier().getModel()).setTableSettings(settings);
	}

	/**
	 * @param newXmlFileName java.lang.String
	 */
	public void setXmlFileName(String newXmlFileName) {
		xmlFileName = newXmlFileName;
	}
}
