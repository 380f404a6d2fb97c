package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.services.swing.list.CheckableList;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog displayed for selecting a defined repetition or view element in a given 
 * cluster content.
 *
 */

public class DialogRepetitionChooser extends DialogBase {

	/*
	 * The resource bundle for management of locale specific resources 
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
		
	private JPanel    	 m_contentPanel = null;

	private JList        m_selectionList = null;
	
	private String       m_clusterContent = null;
	
	private String[]     m_items = null;

	/**
	 * Decides whether a JList or a CheckableList is built and what type the result has; it must be
	 * set before initialize() runs.
	 */
	private boolean     m_singleSelection = true;
	
	/**
	 * A handler for enabling the buttons on the dialog.
	 *
	 */
	private class ButtonEnablingHandler 
     implements ListSelectionListener, ChangeListener 
	{		

		/**
		 * Notification that the list selection was changed. See
		 * {@link javax.swing.event.ListSelectionListener}.
		 * Use this for {@link javax.swing.JList}
		 * @param e The selection event
		 */
		public void valueChanged(ListSelectionEvent e)
		{DialogRepetitionChooser.this.enableButtons(DialogRepetitionChooser.this.getSelectionList().getSelectedIndex() != -1);}

		/**
		 * Notification that the list selection was changed. See
		 * {@link javax.swing.event.ChangeListener}.
		 * Use this for {@link com.ibm.db2pm.services.swing.list.CheckableList}
		 * @param e The selection event
		 */
		public void stateChanged(ChangeEvent e)
		{DialogRepetitionChooser.this.enableButtons(((CheckableList)DialogRepetitionChooser.this.getSelectionList()).isAnyItemSelected());}
	}
	/**
	 * Constructs a dialog instance.
	 * 
	 * @param owner      The parent window
	 * @param clusterContent The label for the cluster for which to choose the repetition
	 * @param items          The items to choose from
	 * @param singleSelect   True if the selection is a single selection        
	 */
	public DialogRepetitionChooser(JFrame owner, String clusterContent, String[] items, boolean singleSelect) {
		super(owner);
		// Checked before initialize(), because building the list iterates over the items.
		if (items == null) {
			throw new IllegalArgumentException("The items can't be null");
		}
		m_clusterContent = clusterContent;
		m_items = items;
		m_singleSelection = singleSelect;
		// Must stay last: it builds the list from the fields assigned above.
		initialize();
	}

	
	/**
	 * Returns the content panel.
	 * 
	 * @return The content panel
	 */
	private JPanel getContentPanel() {
		if (m_contentPanel == null) {
			JScrollPane listScroller = new JScrollPane(getSelectionList());
			// The localized pattern gets the cluster content as {0} in the border title.
			MessageFormat form = new MessageFormat(resNLSB1.getString("SYSHLTH_SELECTCLUSTERCONTENT"));
			m_contentPanel = new JPanel();
			m_contentPanel.setName("ContentPanel");

			m_contentPanel.setLayout(new BorderLayout());

			listScroller.setName("ListScrollPane");

			m_contentPanel.add(listScroller, BorderLayout.CENTER);
			m_contentPanel.setBorder(BorderFactory.createTitledBorder(form.format(new Object[] { m_clusterContent })));
		}
		return m_contentPanel;
	}
	
	
	
	/**
	 * Returns the selection list. The type of the list depends upon the 
	 * single selection flag.
	 * 
	 * @return The list component
	 */
	protected JList getSelectionList() {
		if (m_selectionList == null) {
			if (m_singleSelection) {
				m_selectionList = new JList();
			} else {
				m_selectionList = new CheckableList();
			}
			m_selectionList.setName("SelectionList"); 

			// The fixed width and six visible rows set the scroll pane's preferred size, which
			// pack() uses.
			m_selectionList.setFixedCellWidth(300);
			m_selectionList.setVisibleRowCount(6);
			
			// We have to supply the items as model. 
			if (m_singleSelection) {
				DefaultListModel model = new DefaultListModel();
				for (int i=0; i<m_items.length; i++) {
					model.addElement(m_items[i]);
				}
				m_selectionList.setModel(model);
				// Supply the selection mode and the handler for the button enabling
				m_selectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				// In single-selection mode the buttons follow whether any row is selected.
				m_selectionList.getSelectionModel().addListSelectionListener(new ButtonEnablingHandler());
			} else {
				// For multiple selection just supply the data to the list and the 
				// change listener to the list.
				((CheckableList)m_selectionList).setListData(m_items);
				((CheckableList)m_selectionList).addChangeListener(new ButtonEnablingHandler());
			}
		}
		return m_selectionList;
	}
	

	/**
	 * Handles activation of the OK button. Fills the result with the Selections.
	 * 
	 * @see DialogBase#handleOk()
	 */
	protected boolean handleOk() {
		// Result is the selected string in single mode, a String[] of the checked items in
		// multiple mode, or null when nothing was chosen.
		Object result = null;
		if (m_singleSelection) {
			// The list is always created by initialize(), so the field is not null here.
			if (m_selectionList.getSelectedIndex() != -1) {
				result = m_selectionList.getSelectedValue().toString();				
			}
		} else {
			String[] dummy = ((CheckableList)m_selectionList).getSelectionAsStrings();
			if (dummy.length > 0) {
				result = dummy;
			}
		}		
		setResult(result);
		return true;
	}

	
	/**
	 * Lays out and initializes the dialog.
	 */
	private void initialize() {
		String title = resNLSB1.getString("SYSHLTH_SPECIFY");

		if (title != null) { 
			// If the localized text has a {0} placeholder, the cluster content replaces it;
			// otherwise it is appended after a blank.
			if (title.indexOf("{0}") != -1) {
				title = MessageFormat.format(title, new Object[] { m_clusterContent });
			} else {
				title += " " + m_clusterContent;
			}
		} else {
			title = m_clusterContent;
		}
		
		this.setTitle(title);
		this.setName("DLGREPCHOOSER");
		// Buttons start disabled; ButtonEnablingHandler toggles them once the selection changes.
		this.enableButtons(false);
		this.getMainPane().setLayout(new BorderLayout());
		// getContentPanel() creates the list and attaches the enabling handler.
		this.getMainPane().add(getContentPanel());
		this.pack();
	}
	

}
