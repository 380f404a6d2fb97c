/*
 * Shows a modal dialog with two lists, available elements on the left and selected elements on the
 * right, where buttons move elements between the lists and reorder the selected list. The
 * constructors fill the two list models and then call initialize, which builds the components,
 * registers this dialog as listener on every button, list and list model, and sizes and places the
 * window. Each button press or combo change goes through actionPerformed, which edits the models
 * while the locked flag holds back button-state updates, then updates the buttons once at the end.
 * In category mode a combo box filters the left list, and allNonSelectedPerCategory together with
 * mapObjectToCategory record which remaining elements belong to which category across filter
 * changes. OK stores the selected and remaining elements and sets resultState, Cancel hands back
 * the starting arrays, and callers read them through the getters once the modal setVisible call
 * returns.
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SetSelectionDlg extends PMDialog implements ActionListener, ListSelectionListener, ListDataListener {

	/**
	 * Localized strings for button labels, tooltips and the ALL combo entry, loaded once when the
	 * class is initialized; a missing bundle makes class initialization fail.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * Contents of the selected list at OK, null when that list is empty, or the starting selected
	 * elements after Cancel; only the OK and Cancel actions assign it.
	 */
	private Object[]				result;
	/**
	 * All elements still unselected at OK, across every category, or the starting non-selected
	 * elements after Cancel; null when there are none.
	 */
	private Object[]				inverseResult;
	/**
	 * Becomes true only when OK is pressed, which is how callers tell OK from Cancel.
	 */
	private boolean					resultState = false;

	private Object[]					listOfOriginallySelectedElements; // originally selected elements
	private Object[]					listOfOriginallyNonSelectedElements; // originally non-selected elements
	private Object[]					categories;
	private boolean						supportCategories; // true, if a set of categories was passed to the dialog
	private Vector[]					allNonSelectedPerCategory; // this vector contains all non selected elements per category
	private Map							mapObjectToCategory; // map for mapping original list of object (selected/non-selected) to categories
	private JComboBox					comboCategory;
	private JButton[]					arrowButtons;
	/**
	 * ALL_CATEGORIES (-1) means the left list shows every category; without categories this stays
	 * 0.
	 */
	private int							currentCategory; // index into categories[]
	private JList						listSelected;
	private JList						listNonSelected;
	private JScrollPane					scrollPaneSelected;
	private JScrollPane					scrollPaneNonSelected;
	private JPanel						panelSelected;
	private JPanel						panelNonSelected;
	private DefaultListModel			listModelSelected = new DefaultListModel();
	private DefaultListModel			listModelNonSelected = new DefaultListModel();
	private String                      title;
	private String                      headingNonSelected;
	private String                      headingSelected;
    private String                      headingCategories;

    /**
     * Value of currentCategory while the last combo entry, ALL, is chosen, so that the left list
     * shows the elements of every category.
     */
    private static final int            ALL_CATEGORIES = -1;
    /**
     * Set at the start of actionPerformed so that the many list-data events fired while the models
     * are edited do not each recompute button states; it is cleared before the single update at
     * the end.
     */
    boolean                             locked = false; // lock the button state management

    /**
     * KeyListener for the lists and buttons (F1 opens the help)
     */
    private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

    /**
     * Shared by both lists, all eleven buttons and the content pane; only keyPressed does any
     * work.
     */
    private class KeyEventHandler extends Object implements KeyListener {

        /* (non-Javadoc)
         * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
         */
        @Override
        public void keyPressed(KeyEvent e) {
            // F1 opens context help using the dialog's component name as help ID, which initialize
            // sets to SetSelectionDlg; any failure goes to handleExceptionPublic instead of
            // leaving the key handler.
            if( e.getKeyCode() == KeyEvent.VK_F1 ) {
                String helpID = SetSelectionDlg.this.getName();
                try {
                    JavaHelp.getHelpFromModal(SetSelectionDlg.this,helpID);
                }
                catch (Exception exception) {
                    handleExceptionPublic (exception);
                }
            }
            else {
                SetSelectionDlg.this.keyPressed(e); // bring events to superclass methods
            }
        }

        /* (non-Javadoc)
         * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
         */
        @Override
        public void keyReleased(KeyEvent e) {

        }

        /* (non-Javadoc)
         * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
         */
        @Override
        public void keyTyped(KeyEvent e) {

        }
    }

    /**
     * Renders each entry like the default renderer but also sets its text as tooltip, because both
     * lists use a fixed prototype width and no horizontal scrollbar, so long entries are cut off
     * and can only be read in full through the tooltip.
     */
    private class SelectionListCellRenderer extends DefaultListCellRenderer {

        /**
         * The Constant serialVersionUID.
         */
        private static final long serialVersionUID = 3961258415629949034L;

        /* (non-Javadoc)
         * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        @Override
        public Component getListCellRendererComponent(final JList list,
                                                      final Object value,
                                                      final int index,
                                                      final boolean isSelected,
                                                      final boolean cellHasFocus) {

        	// DefaultListCellRenderer is a JLabel and returns itself, which is why the cast holds.
        	JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        	label.setToolTipText(label.getText());
        	return label;
       }
    }

/**
 * Class constructor, for SetSelectionDialog with support of categories.
 * @param nonSelected arrays containing the available objects per category
 * @param Selected arrays containing the selected objects per category
 * @param categories array containing the available categories
 * @param initialCategory index in categories[] for which category to preselect (or "ALL_CATEGORIES", if all categories should be preselected)
 * @param title title of this dialog box
 * @param headingNonSelected header of column with non-selected objects
 * @param headingSelected header of column with selected objects
 * @param headingCategories header of the category combo box
 */
    public SetSelectionDlg(Object[][] nonSelected,
                           Object[][] Selected,
                           Object[] categories,
                           int initialCategory,
                           String title,
                           String headingNonSelected,
                           String headingSelected,
                           String headingCategories) {

        // Category mode: initialize builds the combo box, and the move actions record each
        // element's category.
        supportCategories = true;
        this.currentCategory = initialCategory;
        // This only preallocates capacity; the models still grow past 500 elements.
        listModelSelected.ensureCapacity(500);
        listModelNonSelected.ensureCapacity(500);
        mapObjectToCategory = new HashMap();
    	// Null arrays count as zero categories, so the loops below run zero times.
    	int numberOfCategoriesNonSelected = (nonSelected != null ? nonSelected.length : 0);
    	int numberOfCategoriesSelected = (Selected != null ? Selected.length : 0);

    	// fill the vector where all non-selected elements are stored per category
		int numberOfVectors = Math.max(numberOfCategoriesNonSelected, (categories != null ? categories.length : 0));
		if (numberOfVectors > 0) {
			// One vector is kept per passed category, even if that category has no non-selected
			// array. If neither non-selected arrays nor categories are passed, this stays null.
			allNonSelectedPerCategory = new Vector[numberOfVectors];
			for (int i = 0; i < numberOfVectors; i++)
				allNonSelectedPerCategory [i] = new Vector(50,50);
		}

		this.currentCategory = initialCategory;
        int numberOfNonSelected = 0;
		// Every non-selected element of every category goes into the left list here, whatever
		// initialCategory is; initialize later narrows the list through the combo box. Each
		// element is also added to its category's vector and mapped to its category index, which
		// the move actions look up. Indexing allNonSelectedPerCategory by i stays in bounds
		// because numberOfVectors is at least numberOfCategoriesNonSelected.
		for (int i = 0; i < numberOfCategoriesNonSelected; i++) {
		    for(int j=0;j<nonSelected[i].length;j++) {
			    allNonSelectedPerCategory [i].add(nonSelected[i][j]);
			    listModelNonSelected.addElement(nonSelected[i][j]);
			    // Elements are HashMap keys, so equal elements in several categories share one
			    // entry and the category put last wins.
			    mapObjectToCategory.put(nonSelected[i][j], new Integer(i));
                numberOfNonSelected++;
			}
		}
		for (int i = 0; i < numberOfCategoriesSelected; i++) {
		    // Selected arrays of the other categories are not loaded, so they are neither shown
		    // nor part of result or of the Cancel backup. Example: with initialCategory 1 only
		    // Selected[1] appears on the right.
		    if ( (this.currentCategory == ALL_CATEGORIES) || (this.currentCategory == i) ) { // only fill listModelSelected for selected rows
    		    for(int j=0;j<Selected[i].length;j++) {
    			    listModelSelected.addElement(Selected[i][j]);
    			    mapObjectToCategory.put(Selected[i][j], new Integer(i));
    			}
		    }
		}

		// define the arrays with objects originally selected and nonselected
		listOfOriginallySelectedElements = ((listModelSelected.getSize() > 0) ? new Object[listModelSelected.getSize()] : null);
		// Both backups are null rather than empty when there is nothing to store, matching what OK
		// returns for an empty list.
		listOfOriginallyNonSelectedElements = ((numberOfNonSelected > 0) ? new Object[numberOfNonSelected] : null);

		// fill the two arrays, if at least one element is contained
		if (listOfOriginallySelectedElements != null)
			for (int i = 0; i < listModelSelected.getSize(); i++)
				listOfOriginallySelectedElements[i] = listModelSelected.getElementAt(i);
        // z fills the flat non-selected backup in the same category-then-element order used for
        // the left list, and the z check keeps it within the counted length.
        int z = 0;
		if (listOfOriginallyNonSelectedElements != null) {
			for (int i = 0; i < numberOfCategoriesNonSelected; i++) {
                for ( int j = 0; j < nonSelected[i].length; j++) {
                    if ( z < numberOfNonSelected )
                        listOfOriginallyNonSelectedElements[z++] = nonSelected[i][j];
                }
            }
		}
        this.categories = categories;
        this.title = title;
        this.headingNonSelected = headingNonSelected;
        this.headingSelected = headingSelected;
        this.headingCategories = headingCategories;
        // initialize must run last because it reads categories, the headings and currentCategory,
        // and builds its lists on the already filled models.
        initialize();
    }

/**
 * Class constructor, for SetSelectionDialog without support of categories.
 * @param nonSelected array containing the available objects
 * @param Selected array containing the selected objects
 * @param title title of this dialog box
 * @param headingNonSelected header of column with non-selected objects
 * @param headingSelected header of column with selected objects
 */
    public SetSelectionDlg(Object[] nonSelected,
                           Object[] Selected,
                           String title,
                           String headingNonSelected,
                           String headingSelected) {

		// Delegates with no parent frame.
		this(null, nonSelected, Selected, title, headingNonSelected, headingSelected);
    }

/**
 * Class constructor, for SetSelectionDialog without support of categories to be called from JFrame.
 * @param parent the owning frame
 * @param nonSelected array containing the available objects
 * @param Selected array containing the selected objects
 * @param title title of this dialog box
 * @param headingNonSelected header of column with non-selected objects
 * @param headingSelected header of column with selected objects
 */
    public SetSelectionDlg(JFrame parent,
                           Object[] nonSelected,
                           Object[] Selected,
                           String title,
                           String headingNonSelected,
                           String headingSelected) {
		super(parent);

		// The caller's arrays are kept by reference, not copied, and Cancel returns these same
		// arrays.
		listOfOriginallySelectedElements = Selected; // backup for Cancel case

		listOfOriginallyNonSelectedElements = nonSelected; // backup for Cancel case

        // Without categories the per-category structures stay null and currentCategory stays 0;
        // actionPerformed checks supportCategories before it touches them.
        supportCategories = false;
        listModelSelected.ensureCapacity(500);
        listModelNonSelected.ensureCapacity(500);
        mapObjectToCategory = null;
        allNonSelectedPerCategory = null;
	    currentCategory = 0;
        // A null array leaves the matching list empty.
        if (nonSelected != null) {
            for (int i=0; i<nonSelected.length; i++) {
                listModelNonSelected.addElement(nonSelected[i]);
            }
        }
        if (Selected != null) {
	        for (int i=0; i<Selected.length; i++) {
	            listModelSelected.addElement(Selected[i]);
	        }
		}
        categories = null;
        this.title = title;
		this.headingNonSelected = headingNonSelected;
		this.headingSelected = headingSelected;
		initialize();
    }

    /**
     * Handles the actions of the buttons and of the category combo box
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        // Everything below edits the models while refreshButtonStates is held off; the unlock and
        // a single refresh follow at the end of the method.
        locked = true;
        // ChangeCategory comes from the combo box, whose last entry is ALL, so that index maps to
        // ALL_CATEGORIES. Example: four categories give five entries, and index 4 means all.
        if (event.getActionCommand().equals("ChangeCategory")) {
            // new index selected from the combo category box
            // change the nonselected list according to current category
            currentCategory = comboCategory.getSelectedIndex();
            if (currentCategory == (comboCategory.getItemCount()-1))
                currentCategory = ALL_CATEGORIES; // fill with all available categories
			// The left list is rebuilt from the per-category vectors, which hold only elements not
			// yet moved right, so changing the filter never brings back selected elements.
			listModelNonSelected.clear();
			for (int i=0; categories != null && i<categories.length; i++) {
				if ( (i == currentCategory) || (currentCategory == ALL_CATEGORIES) ) {
                    // add all not yet selected objects from this category
                    Object[] toMove = allNonSelectedPerCategory[i].toArray();
                    for(int j=0;j<toMove.length;j++) {
                        listModelNonSelected.addElement(toMove[j]);
                    }
                }
			}
		}
		else if (event.getActionCommand().equals("Right")) {
		    // Move from nonselected to selected
		    Object[] toMove = listNonSelected.getSelectedValues();
		    // getSelectedValues returns elements in list order, so they are appended to the right
		    // list in that order.
		    for(int i=0;i<toMove.length;i++) {
                if (supportCategories) { // keep track of removal from the original nonselected vector (per category)
                    Integer cat = (Integer) mapObjectToCategory.get(toMove[i]);
                    int z = cat.intValue();
                    // A category index beyond the vector array leaves the vectors untouched
                    // instead of indexing past their end.
                    if (z < allNonSelectedPerCategory.length)
                    	allNonSelectedPerCategory[z].remove(toMove[i]);
                }
		        // removeElement removes the first equal entry, so when duplicates exist the
		        // earliest copy goes.
		        listModelNonSelected.removeElement(toMove[i]);
		        listModelSelected.addElement(toMove[i]);
			}
		    // Scrolls so that the last appended element is visible.
		    listSelected.ensureIndexIsVisible(listModelSelected.getSize()-1);
		}
		else if (event.getActionCommand().equals("RightAll")) {
		    // Move all from nonselected to selected
		    Object[] toMove = listModelNonSelected.toArray();
		    // Takes everything currently shown on the left; in category mode that is only the
		    // filtered category, or every category while ALL is chosen.
		    for(int i=0;i<toMove.length;i++) {
                if (supportCategories) { // keep track of removal from the original nonselected vector (per category)
                    Integer cat = (Integer) mapObjectToCategory.get(toMove[i]);
                    int z = cat.intValue();
                    if (z < allNonSelectedPerCategory.length)
                    	allNonSelectedPerCategory[z].remove(toMove[i]);
                }
                listModelNonSelected.removeElement(toMove[i]);
                listModelSelected.addElement(toMove[i]);
            }
            listSelected.ensureIndexIsVisible(listModelSelected.getSize()-1);
		}
		else if ( (event.getActionCommand().equals("Left")) || (event.getActionCommand().equals("LeftAll")) ) {
		    // Remove from Selected
		    // For "Left" version: all elements selected will be removed form selected
		    // For "LeftAll" version: all elements will be removed forom selected
		    Object[] toMove = event.getActionCommand().equals("Left") ? listSelected.getSelectedValues() : listModelSelected.toArray();
		    // z stays -1 without categories, and the condition below then passes on
		    // !supportCategories alone.
		    int z = -1;
		    for(int i=0;i<toMove.length;i++) {
                if (supportCategories) { // keep track of removal from the original nonselected vector (per category)
                    Integer cat = (Integer) mapObjectToCategory.get(toMove[i]);
                    z = cat.intValue();
                    if (z < allNonSelectedPerCategory.length)
                    	allNonSelectedPerCategory[z].add(toMove[i]);
                }
                listModelSelected.removeElement(toMove[i]);
                // An element always returns to its category vector, but it appears in the left
                // list only when its category is the one shown or ALL is shown; otherwise it shows
                // again once the combo box switches to its category.
                if (!supportCategories || (z == currentCategory) || (currentCategory == ALL_CATEGORIES) )
                    listModelNonSelected.addElement(toMove[i]);
            }
            listNonSelected.ensureIndexIsVisible(listModelNonSelected.getSize()-1);
		}
		else if (event.getActionCommand().equals("Up")) {
		    // Up moves each selected element one place, walking the indices in ascending order.
		    // The first one moves unless it is already at 0, and each later one moves only while a
		    // gap remains to the previous element's new index, so a packed block stays together.
		    // Example: in A,B,C with 0 and 2 selected, A stays, C swaps above B, and the selection
		    // becomes 0 and 1.
		    int[] selected = listSelected.getSelectedIndices();
		    for(int i=0;i<selected.length;i++) {
		        int current = selected[i];
		        int previous = (i >= 1 ? selected[i-1] : -1);
		        if ( (i == 0 && current > 0)
		          || (i > 0 && (current-previous>1)))
		        {
		            Object moveUp = listModelSelected.get(current);
		            Object moveDown = listModelSelected.get(current-1);
		            listModelSelected.setElementAt(moveUp,current-1);
		            listModelSelected.setElementAt(moveDown,current);
		            // Updating the index lets the next iteration compare against the new position
		            // and lets the selection follow the moved elements.
		            selected[i]--;
	            } // if
			} // for
		    // Reselects the moved elements at their new positions.
		    listSelected.setSelectedIndices(selected);
		    if (selected.length > 0)
                listSelected.ensureIndexIsVisible(selected[0]);
		}
		else if (event.getActionCommand().equals("Top")) {
		    // Top repeats the Up swap in a loop until each element reaches index 0 or sits just
		    // below the previous selected element. Example: with 2 and 4 selected they end at 0
		    // and 1, and the elements they passed shift down in their old order.
		    int[] selected = listSelected.getSelectedIndices();
		    for(int i=0;i<selected.length;i++) {
		        while ( (i > 0 && selected[i-1] < selected[i]-1)
		          || (i == 0 && selected[i] > 0))
		        {
		            int current = selected[i];
		            Object moveUp = listModelSelected.get(current);
		            Object moveDown = listModelSelected.get(current-1);
		            listModelSelected.setElementAt(moveDown,current);
		            listModelSelected.setElementAt(moveUp,current-1);
		            selected[i]--;
	            } // while
			} // for
		    listSelected.setSelectedIndices(selected);
		    listSelected.ensureIndexIsVisible(0);
		}
		else if (event.getActionCommand().equals("Down")) {
		    // Down mirrors Up, walking from the last selected index backwards: the last element
		    // moves unless it is already at the bottom, and each earlier one moves only into a
		    // gap. Example: in A,B,C with 0 and 2 selected, C stays, A swaps with B, and the
		    // selection becomes 1 and 2.
		    int[] selected = listSelected.getSelectedIndices();
		    for(int i=selected.length-1;i>=0;i--) {
		        int current = selected[i];
		        int next = (i < (selected.length-1) ? selected[i+1] : -1);
		        if ( (i == (selected.length-1) && current < listModelSelected.getSize()-1)
		          || (i < (selected.length-1) && (next-current>1)))
		        {
		            Object moveDown = listModelSelected.get(current);
		            Object moveUp = listModelSelected.get(current+1);
		            listModelSelected.setElementAt(moveUp,current);
		            listModelSelected.setElementAt(moveDown,current+1);
		            selected[i]++;
	            } // if
			} // for
		    listSelected.setSelectedIndices(selected);
		    if (selected.length > 0)
                listSelected.ensureIndexIsVisible(selected[0]);
		}
		else if (event.getActionCommand().equals("Bottom")) {
		    // Bottom repeats the Down swap until each element reaches the end or sits just above
		    // the next selected element. Example: with five elements and 0 and 2 selected they end
		    // at 3 and 4.
		    int[] selected = listSelected.getSelectedIndices();
		    for(int i=selected.length-1;i>=0;i--) {
		        while ( (i == (selected.length-1) && selected[i] < listModelSelected.getSize()-1)
		          || (i < (selected.length-1) && selected[i]<selected[i+1]-1))
		        {
		            int current = selected[i];
		            Object moveDown = listModelSelected.get(current);
		            Object moveUp = listModelSelected.get(current+1);
		            listModelSelected.setElementAt(moveUp,current);
		            listModelSelected.setElementAt(moveDown,current+1);
		            selected[i]++;
	            } // while
			} // for
		    listSelected.setSelectedIndices(selected);
		    listSelected.ensureIndexIsVisible(listModelSelected.getSize()-1);
		}
		// updateUI reinstalls the look-and-feel delegates of both lists after any action, which
		// also repaints them.
		listSelected.updateUI();
	    listNonSelected.updateUI();
		// OK returns null rather than an empty array when nothing is selected.
		if (event.getActionCommand().equals("OK")) {
			result = (listModelSelected.getSize()>0 ? listModelSelected.toArray() : null);
            // While a single category is filtered the left list holds only that category, so it is
            // rebuilt from every category vector to make inverseResult cover all remaining
            // elements; with ALL shown, or without categories, the left list already holds them
            // all.
            if (supportCategories && (this.currentCategory != ALL_CATEGORIES) ) {
                listModelNonSelected.clear();
                // add all not selected objects from all categories
                for (int i=0; i<categories.length; i++) {
                    // add all not yet selected objects from this category
                    Object[] toMove = allNonSelectedPerCategory[i].toArray();
                    for(int j=0;j<toMove.length;j++) {
                        listModelNonSelected.addElement(toMove[j]);
                    }
                }
                inverseResult = (listModelNonSelected.getSize()>0 ? listModelNonSelected.toArray() : null);
            } else {
                inverseResult = (listModelNonSelected.getSize()>0 ? listModelNonSelected.toArray() : null);
            }
			// Set before dispose, so the caller sees it once the modal dialog returns.
			resultState = true;
			dispose();
        }
        else if (event.getActionCommand().equals("Cancel")) {
			// Cancel leaves resultState false and returns the starting arrays rather than the
			// current list contents.
			result = listOfOriginallySelectedElements;
			inverseResult = listOfOriginallyNonSelectedElements;
 			dispose();
        }
        else if (event.getActionCommand().equals("Help")) {
            // getPanelHelp is inherited; any Throwable from it goes to handleExceptionPublic.
            try { this.getPanelHelp(); }
            catch (java.lang.Throwable exp) { super.handleExceptionPublic(exp); }
        }
        // Unlocks before the one refresh, because refreshButtonStates does nothing while locked.
        locked = false;
        refreshButtonStates();
    }

	/**
	 * Finds the widest preferred width among the components and gives every one that preferred
	 * width while keeping its own height, so a row of buttons lines up. Example: widths 60, 75 and
	 * 50 all become 75. The i == 0 test seeds max with the first width, and an empty array changes
	 * nothing.
	 */
	private void adjustWidthsToMax(JComponent[] comps) {
        int max = 0;
        int i = 0;
        for(i=0;i<comps.length;i++) {
            if (comps[i].getPreferredSize().width > max || i == 0)
                max = comps[i].getPreferredSize().width;
        }
        for(i=0;i<comps.length;i++) {
            comps[i].setPreferredSize(new Dimension(max, comps[i].getPreferredSize().height));
        }
    }

    /**
     * Any change in either list model updates the buttons, unless actionPerformed holds the lock.
     */
    @Override
	public void contentsChanged(ListDataEvent e) { refreshButtonStates(); }

    /**
     * Null until OK or Cancel; the field comments say what each of them leaves here.
     */
    public Object[] getInverseResult() { return inverseResult; }

    public Object[] getResult() { return result; }

    public boolean getResultState() { return resultState; }

/**
 * initialize the GUI components
 */
    private void initialize() {
        // Modal, so setVisible blocks the caller until the dialog is closed.
        setModal(true);
        // The name also serves as the help ID that the F1 handler passes to JavaHelp.
        setName("SetSelectionDlg");
        setTitle(title);

        JLabel nonSelectedLabel = new JLabel(headingNonSelected);
        listNonSelected = new JList(listModelNonSelected);
        listNonSelected.setCellRenderer(new SelectionListCellRenderer());
        // The prototype fixes cell width and height to this text instead of measuring every entry,
        // so the list keeps one width whatever it holds; with no horizontal scrollbar, longer
        // entries are cut off and shown in full in the tooltip.
        listNonSelected.setPrototypeCellValue("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        // Selection changes and model changes both end in refreshButtonStates.
        listNonSelected.addListSelectionListener(this);
        listNonSelected.addKeyListener(aKeyEventHandler);
        listModelNonSelected.addListDataListener(this);
        scrollPaneNonSelected = new JScrollPane();
        scrollPaneNonSelected.getViewport().add(listNonSelected,null);
        scrollPaneNonSelected.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        panelNonSelected = new JPanel();
        panelNonSelected.setLayout(new BorderLayout());
        panelNonSelected.add(nonSelectedLabel,BorderLayout.NORTH);
        panelNonSelected.add(scrollPaneNonSelected,BorderLayout.SOUTH);
        //
        JLabel selectedLabel = new JLabel(headingSelected);
        listSelected = new JList(listModelSelected);
        listSelected.setCellRenderer(new SelectionListCellRenderer());
        listSelected.setPrototypeCellValue("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        listSelected.addListSelectionListener(this);
        listSelected.addKeyListener(aKeyEventHandler);
        listModelSelected.addListDataListener(this);
        scrollPaneSelected = new JScrollPane();
        scrollPaneSelected.getViewport().add(listSelected,null);
        scrollPaneSelected.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        panelSelected = new JPanel();
        panelSelected.setLayout(new BorderLayout());
        panelSelected.add(selectedLabel,BorderLayout.NORTH);
        panelSelected.add(scrollPaneSelected,BorderLayout.SOUTH);
        //
        JPanel panelStandardButtons = new JPanel();
        JButton buttonOK = new JButton(resNLSB1.getString("OK"));
        JButton buttonCancel = new JButton(resNLSB1.getString("Cancel"));
        JButton buttonHelp = new JButton(resNLSB1.getString("Help"));
        buttonOK.setDefaultCapable(true);
        // OK is the root pane's default button, so Enter triggers it.
        getRootPane().setDefaultButton(buttonOK);
        buttonOK.requestDefaultFocus();
        JButton[] buttonsStandard = new JButton[3];
        buttonsStandard[0] = buttonOK;
        buttonsStandard[1] = buttonCancel;
        buttonsStandard[2] = buttonHelp;
        buttonOK.setActionCommand("OK");
        buttonCancel.setActionCommand("Cancel");
        buttonHelp.setActionCommand("Help");
        buttonOK.addActionListener(this);
        buttonCancel.addActionListener(this);
        buttonHelp.addActionListener(this);
        buttonOK.addKeyListener(aKeyEventHandler);
        buttonCancel.addKeyListener(aKeyEventHandler);
        buttonHelp.addKeyListener(aKeyEventHandler);
        panelStandardButtons.add(buttonOK);
        panelStandardButtons.add(buttonCancel);
        panelStandardButtons.add(buttonHelp);
        //
        ImageIcon[] arrows = new ImageIcon[8];
        // 0,1 "=>" "==>"
        // 2,3 "<=" "<=="
        // 4,5 "up" +to top
        // 6,7 "down" +to bottom
        arrowButtons = new JButton[8];
        // Icons are loaded from the classpath root; the four transfer buttons show only these
        // icons, while the four ordering buttons get localized text.
        arrows[0] = new ImageIcon(getClass().getResource("/arrow-right-set.gif"));
        arrows[1] = new ImageIcon(getClass().getResource("/arrow-double-right-set.gif"));
        arrows[2] = new ImageIcon(getClass().getResource("/arrow-left-set.gif"));
        arrows[3] = new ImageIcon(getClass().getResource("/arrow-double-left-set.gif"));
        for(int i=0;i<4;i++) {
            arrowButtons[i] = new JButton(arrows[i]);
        }
        arrowButtons[4] = new JButton(resNLSB1.getString("Move_up"));
        arrowButtons[5] = new JButton(resNLSB1.getString("Move_to_top"));
        arrowButtons[6] = new JButton(resNLSB1.getString("Move_down"));
        arrowButtons[7] = new JButton(resNLSB1.getString("Move_to_bottom"));
        // Mnemonics give Alt-key access to each move button.
        arrowButtons[0].setMnemonic('R');
        arrowButtons[1].setMnemonic('I');
        arrowButtons[2].setMnemonic('L');
        arrowButtons[3].setMnemonic('E');
        arrowButtons[4].setMnemonic('U');
        arrowButtons[5].setMnemonic('T');
        arrowButtons[6].setMnemonic('D');
        arrowButtons[7].setMnemonic('B');
        // Only the four text buttons are given equal widths below; the icon buttons keep their own
        // size.
        JButton[] buttonsMoveUpDown = new JButton[4];
        for(int i=0; i<4; i++)
            buttonsMoveUpDown[i] = arrowButtons[i+4];
        // These action commands are the strings actionPerformed dispatches on.
        arrowButtons[0].setActionCommand("Right");
        arrowButtons[1].setActionCommand("RightAll");
        arrowButtons[2].setActionCommand("Left");
        arrowButtons[3].setActionCommand("LeftAll");
        arrowButtons[4].setActionCommand("Up");
        arrowButtons[5].setActionCommand("Top");
        arrowButtons[6].setActionCommand("Down");
        arrowButtons[7].setActionCommand("Bottom");
        arrowButtons[0].setToolTipText(resNLSB1.getString("Move_selected_elements_to_"));
        arrowButtons[1].setToolTipText(resNLSB1.getString("Move_all_elements_to_right"));
        arrowButtons[2].setToolTipText(resNLSB1.getString("Move_selected_elements_to_1"));
        arrowButtons[3].setToolTipText(resNLSB1.getString("Move_all_elements_to_left_"));
        arrowButtons[4].setToolTipText(resNLSB1.getString("Move_selected_elements_up_"));
        arrowButtons[5].setToolTipText(resNLSB1.getString("Move_selected_elements_to_2"));
        arrowButtons[6].setToolTipText(resNLSB1.getString("Move_selected_elements_dow"));
        arrowButtons[7].setToolTipText(resNLSB1.getString("Move_all_elements_to_to_th"));
		for(int i=0;i<8;i++) {
            arrowButtons[i].addActionListener(this);
            arrowButtons[i].addKeyListener(aKeyEventHandler);
        }
        // Each pair of buttons is stacked in a two-row grid panel.
        GridLayout layoutForArrowsRight = new GridLayout(2,1);
        GridLayout layoutForArrowsLeft = new GridLayout(2,1);
        GridLayout layoutForArrowsUp = new GridLayout(2,1);
        GridLayout layoutForArrowsDown = new GridLayout(2,1);
        JPanel panelArrowsRight = new JPanel(layoutForArrowsRight);
        JPanel panelArrowsLeft = new JPanel(layoutForArrowsLeft);
        JPanel panelArrowsUp = new JPanel(layoutForArrowsUp);
        JPanel panelArrowsDown = new JPanel(layoutForArrowsDown);
        for (int i = 0;i<2;i++) panelArrowsRight.add(arrowButtons[i]);
        for (int i = 2;i<4;i++) panelArrowsLeft.add(arrowButtons[i]);
        for (int i = 4;i<6;i++) panelArrowsUp.add(arrowButtons[i]);
        for (int i = 6;i<8;i++) panelArrowsDown.add(arrowButtons[i]);
        //
        JPanel panelCategory = null;
        // The category panel exists only in category mode; otherwise comboCategory stays null, and
        // the later focus, tooltip and selection code reaches it only behind supportCategories
        // checks.
        if (supportCategories) {
            // code for category dropdown box
            GridLayout layoutForCategories = new GridLayout(2,1);
            panelCategory = new JPanel(layoutForCategories);
            JLabel labelCategory = new JLabel(headingCategories);
            panelCategory.add(labelCategory);
            // The combo box then holds only ALL and is disabled, so the user cannot trigger a
            // ChangeCategory action.
            if (categories == null) { // no categories passed to dialog: generate empty dialog box
                comboCategory = new JComboBox();
                comboCategory.addItem(resNLSB1.getString("ALL"));
                comboCategory.setEnabled(false);
            } else { // initialize with categories
                comboCategory = new JComboBox(categories);
                comboCategory.addItem(resNLSB1.getString("ALL")); // last entry selects all categories
            }
            // Selects the starting entry before the listener is added, so this selection fires no
            // action; -1 maps to the last entry, ALL.
            comboCategory.setSelectedIndex( (currentCategory==ALL_CATEGORIES) ? comboCategory.getItemCount()-1 : currentCategory);
            comboCategory.addActionListener(this);
            comboCategory.setActionCommand("ChangeCategory");
            // The combo box gets the width of the left list's scroll pane so the two line up.
            comboCategory.setPreferredSize(new Dimension(scrollPaneNonSelected.getPreferredSize().width,comboCategory.getPreferredSize().height));
            panelCategory.add(comboCategory);
        }
        //
        GridBagLayout gridbagTotal = new GridBagLayout();
        // Grid plan: the left list spans columns 0 to 3 and rows 0 to 14, the transfer arrows sit
        // in column 4, the right list spans columns 5 to 8, the ordering buttons sit in column 9,
        // the category panel takes rows 15 and 16 under the left list, and the standard buttons
        // start at row 17.
        getContentPane().setLayout(gridbagTotal);
        // One constraints object is reused for every panel; setConstraints stores a copy, so later
        // changes to c leave panels that are already registered unaffected.
        GridBagConstraints c = new GridBagConstraints();
        // NonSelected-ListPanel
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 4;
        c.gridheight = 15;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        gridbagTotal.setConstraints(panelNonSelected, c);
        // ArrowRight Panel
        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 2;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor = GridBagConstraints.CENTER;
        gridbagTotal.setConstraints(panelArrowsRight, c);
        // ArrowLeft Panel
        c.gridx = 4;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 2;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor = GridBagConstraints.CENTER;
        gridbagTotal.setConstraints(panelArrowsLeft, c);
        // Selected-ListPanel
        c.gridx = 5;
        c.gridy = 0;
        c.gridwidth = 4;
        c.gridheight = 15;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 5, 0, 5);
        c.anchor = GridBagConstraints.EAST;
        gridbagTotal.setConstraints(panelSelected, c);
        // ArrowUp Panel
        c.gridx = 9;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 2;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(20, 0, 0, 5);
        c.anchor = GridBagConstraints.CENTER;
        gridbagTotal.setConstraints(panelArrowsUp, c);
        // ArrowDown Panel
        c.gridx = 9;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 2;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(20, 0, 0, 5);
        c.anchor = GridBagConstraints.CENTER;
        gridbagTotal.setConstraints(panelArrowsDown, c);
        // Category Panel (optional)
        if (supportCategories) {
            c.gridx = 0;
            c.gridy = 15;
            c.gridwidth = 4;
            c.gridheight = 2;
            c.fill = GridBagConstraints.NONE;
            c.insets = new Insets(0, 5, 0, 0);
            c.anchor = GridBagConstraints.WEST;
            gridbagTotal.setConstraints(panelCategory, c);
        }

        // Standard Buttons panel
        c.gridx = 6;
        c.gridy = 17;
        c.gridwidth = 6;
        c.gridheight = 2;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor = GridBagConstraints.EAST;
        gridbagTotal.setConstraints(panelStandardButtons, c);


        // Runs before pack so the layout uses the equalized preferred widths.
        adjustWidthsToMax(buttonsStandard);
        adjustWidthsToMax(buttonsMoveUpDown);
        buttonsStandard = null;
        buttonsMoveUpDown = null;
        //
        getContentPane().add(panelStandardButtons);
        getContentPane().add(panelNonSelected);
        getContentPane().add(panelArrowsRight);
        getContentPane().add(panelArrowsLeft);
        getContentPane().add(panelSelected);
        getContentPane().add(panelArrowsUp);
        getContentPane().add(panelArrowsDown);
        getContentPane().addKeyListener(aKeyEventHandler);
        if (supportCategories)
            getContentPane().add(panelCategory);
        // Explicit tab order: left list, the four transfer buttons, right list, the four ordering
        // buttons, the combo box in category mode, then OK, Cancel, Help and back to the left
        // list.
        listNonSelected.setNextFocusableComponent(arrowButtons[0]);
        for(int i=0;i<3;i++)
            arrowButtons[i].setNextFocusableComponent(arrowButtons[i+1]);
        arrowButtons[3].setNextFocusableComponent(listSelected);
        listSelected.setNextFocusableComponent(arrowButtons[4]);
        for(int i=4;i<7;i++)
            arrowButtons[i].setNextFocusableComponent(arrowButtons[i+1]);
        if (supportCategories) {
            arrowButtons[7].setNextFocusableComponent(comboCategory);
            comboCategory.setNextFocusableComponent(buttonOK);
        }
        else {
            arrowButtons[7].setNextFocusableComponent(buttonOK);
        }
        buttonOK.setNextFocusableComponent(buttonCancel);
        buttonCancel.setNextFocusableComponent(buttonHelp);
        buttonHelp.setNextFocusableComponent(listNonSelected);
        //
        if (supportCategories) {
            comboCategory.setToolTipText(resNLSB1.getString("Choose_a_category_as_a_fil"));
        }

        // Selecting the starting category again, now that the listener and action command are in
        // place, makes the combo box fire a ChangeCategory action, which narrows the left list
        // that the constructor filled with every category. With ALL the full list is already
        // correct.
        if (supportCategories && (currentCategory != ALL_CATEGORIES)) {
            comboCategory.setSelectedIndex(currentCategory);
        }
        // Function for managing button on/off states
        refreshButtonStates();

    	setResizable(false);

    	getInsets();
    	// Bounds come from the inherited cache; null means none are stored, and the dialog is then
    	// centered on its parent below.
    	Rectangle r =  getCachedWindowBounds();

		// The row count is set before pack so that pack sizes both lists for 14 visible rows.
		listNonSelected.setVisibleRowCount(14);
		listSelected.setVisibleRowCount(14);
		pack();

		// Center the dialog window on the parent window
		if ( r == null ) {
			if ( getParent() != null) {
				r = getParent().getBounds();

				int w = getWidth();
				int h = getHeight();

				// Centers by offsetting half the size difference. Example: a parent at x 100 with
				// width 800 and a dialog 400 wide gives x 300.
				r.x += (r.width - w) / 2;
				r.y += (r.height - h) / 2;
				r.width = w;
				r.height = h;
			}
		}

	    setBounds(r);
    }

    @Override
	public void intervalAdded(ListDataEvent e) { refreshButtonStates(); }

    @Override
	public void intervalRemoved(ListDataEvent e) { refreshButtonStates(); }

    /**
     * Demo: opens a category dialog that starts on the second category and prints its result after
     * OK, then opens a dialog without categories that starts with nothing available and six
     * selected columns, and prints both of its results. A failure to set the system look and feel
     * only prints a stack trace.
     */
    public static void main(String[] args) {
        try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
                e.printStackTrace();
        }
        //
	    Object[][] nonSelected = {{"Paris","Berlin","Madrid","Rom","Kopenhagen","Lissabon","Hamburg","Vienna","Barcelona","London","Dublin","Edinborough"},{"Germany","Austria","Australia","USA","Ireland","Slovenia","Poland","Toga","Southafcrica","Zimbabwe"},{"Miami Beach","Turkey Riviera","Mallorca","Lands End","Carribean"},{"One night in bankkog","Phantom of the opera","Classical music tour"}};
        // Selected rows line up with nonSelected by index, so the empty arrays stand for
        // categories with nothing preselected.
        Object[][] selected = {{"Amsterdam","Salzburg"},{"Argentinia","Bolivia"},{},{}};
        // Index 1 shows the second category first, and only selected[1] is loaded into the right
        // list.
        int          initialCategory = 1;
        Object[]     categories = {"European Metropols","Countries","Beach","Special Offerings"};
        String    title = "SetSelectionDlg, Categories Demo : Customize Travel ";
        String headingnonSelected = "Available destinations";
        String headingSelected = "Selected destinations";
        String headingCategories = "Category";
    	SetSelectionDlg dlg = new SetSelectionDlg(nonSelected,selected,categories,initialCategory,title,headingnonSelected,headingSelected,headingCategories);
    	dlg.setVisible(true);
    	if (dlg.getResultState()) {
            Object[] result = dlg.getResult();
        	if (result != null) {
        		for (int i=0; i<result.length; i++)
        				System.out.println("Result Line " + i + " " + (result[i]).toString());
        	}
    	}
    	else
    		System.out.println("Cancel was pressed.");

        // null leaves the left list empty at the start.
        Object[] nonSelectedColumns = null;
		Object[] SelectedColumns = {"Ace","Luwid","Starttime","Stoptime", "Plan", "Authorization Id"};
    	SetSelectionDlg dlgcol = new SetSelectionDlg(nonSelectedColumns,SelectedColumns, "Customize Columns",
    		"Available columns", "Selected Columns");
    	dlgcol.setVisible(true);

		// getResultState is not checked here, so after Cancel this prints the original six
		// columns, since Cancel returns the starting arrays.
		Object[] result = dlgcol.getResult();
		if (result != null) {
			for (int i=0; i<result.length; i++)
    				System.out.println("Result Line " + i + " " + (result[i]).toString());
    	}
    	Object[] inverseResult = dlgcol.getInverseResult();
		result = dlgcol.getResult();
		if (inverseResult != null) {
			for (int i=0; i<inverseResult.length; i++)
					System.out.println("Inverse Result Line " + i + " " + (inverseResult[i]).toString());
		}
    }

	/**
	 * Enables each move button only when it would change something: right and left need a
	 * selection in their source list, and right-all and left-all need a non-empty source list.
	 */
	private void refreshButtonStates() {
		if (!locked) {
	        arrowButtons[0].setEnabled(listNonSelected.getMinSelectionIndex() >= 0);
	        arrowButtons[1].setEnabled(listModelNonSelected.getSize() > 0);
	        arrowButtons[2].setEnabled(listSelected.getMinSelectionIndex() >= 0);
	        arrowButtons[3].setEnabled(listModelSelected.getSize() > 0);
	        // Up and top are possible when fewer elements are selected than there are positions up
	        // to the last selected one, meaning an unselected element sits above some selected
	        // one. Example: 0 and 1 selected gives 2 < 2, off; 1 alone gives 1 < 2, on; no
	        // selection gives 0 < 0, off.
	        boolean moveUpPossible = (listSelected.getSelectedValues().length < listSelected.getMaxSelectionIndex() + 1);
	        arrowButtons[4].setEnabled(moveUpPossible);
	        arrowButtons[5].setEnabled(moveUpPossible);
	        // Down and bottom are possible when the first selected index lies before the final run
	        // of as many slots as there are selected elements. Example: five elements with 3 and 4
	        // selected gives 3 < 3, off; with 2 and 4 selected, 2 < 3, on.
	        boolean moveDownPossible = (listSelected.getMinSelectionIndex() >= 0 && listSelected.getMinSelectionIndex() < (listModelSelected.getSize() -listSelected.getSelectedValues().length));
	        arrowButtons[6].setEnabled(moveDownPossible);
	        arrowButtons[7].setEnabled(moveDownPossible);
		}
    }

    /**
     * Selection changes in either list update the buttons.
     */
    @Override
	public void valueChanged(ListSelectionEvent e) { refreshButtonStates(); }
}
