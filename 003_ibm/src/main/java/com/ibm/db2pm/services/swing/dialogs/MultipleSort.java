/*
 * A modal dialog in which the user builds an ordered list of sort columns, each ascending or
 * descending, and gets the result back as a SortCriteria. The available columns come from an XML
 * node of PMCounter elements or from a string array. They are held in three parallel 30-slot
 * arrays: an availability flag, a symbolic name and a label per slot. Chosen columns form a single
 * chain in a JTree, from root to leaf, where depth gives sort priority: Add appends at the leaf,
 * Remove splices a node out, and Move Up or Down swaps a node with its neighbour. OK walks the
 * chain into the SortCriteria, fires one ActionEvent to registered listeners and closes. The
 * columns must be supplied before setCurSortCriteria, because it looks up each stored symbolic
 * name in those arrays.
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A InteractionView for setting the parameters for multiple sort.
 */
public class MultipleSort extends PMDialog implements ActionListener
{
	/**
	 * Key event handler class.
	 */
	private class KeyEventHandler implements java.awt.event.KeyListener {

		/**
		 * Enter runs the action of whichever of OK, Cancel or Help holds focus; OK is run only
		 * while the button is enabled.
		 */
		public void keyTyped(java.awt.event.KeyEvent aKeyEvent)
		{

			if (aKeyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				if (getPBOK().isEnabled() == true && getPBOK().hasFocus() == true)
					doOKActions();
				else if (getPBCancel().hasFocus() == true)
					dispose();
				else if (getPBHelp().hasFocus() == true)
					getPanelHelp();
			}
				

		}

		public void keyPressed(java.awt.event.KeyEvent aKeyEvent)
		{
			// F1 opens help with the dialog's own name as the help ID, which initialize sets to
			// "MultipleSort". Every other key is passed on to the dialog's own keyPressed.
			if (aKeyEvent.getKeyCode() == KeyEvent.VK_F1) 
			{			
				String helpID = getName();
				try {
					JavaHelp.getHelpFromModal(MultipleSort.this, helpID);
				} catch (Exception aExcep) {
					// A help failure goes to the dialog's exception handler instead of escaping
					// from the key event.
					handleException(aExcep);
				}
			}
			else
				MultipleSort.this.keyPressed(aKeyEvent);
		}

		/**
		 * Releasing Enter on Cancel closes and on Help opens help; elsewhere it runs the OK steps.
		 * Escape closes without notifying listeners.
		 */
		public void keyReleased(java.awt.event.KeyEvent aKeyEvent)
		{

			if (aKeyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				if (getPBCancel().hasFocus() == true)
					dispose();
				else if (getPBHelp().hasFocus() == true)
					getPanelHelp();
				else
					doOKActions();
			}
			else if (aKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
				dispose();
		}
	}
	
	/**
	 * Event handler class for tree events.
	 *	@see TSortOrder
	 * 	@see DefaultMutableTreeNode
	 */
	class TreeEventHandler implements TreeSelectionListener, TreeWillExpandListener
	{
		/**
		 * Brings the move buttons and the order radio buttons into line with the newly selected
		 * criterion. A null lead path, as when the selection is cleared, leaves all of them
		 * unchanged.
		 */
		public void valueChanged(TreeSelectionEvent aEvent)
		{		    
			if (aEvent.getNewLeadSelectionPath() == null)
				return;
			TreeElement lastPathComp = (TreeElement) aEvent.getNewLeadSelectionPath().getLastPathComponent();
		    
			// The button states are read from the tree's current selection path, which for single
			// selection is the same node as the event's lead path.
			TreePath selectTreePath = getTSortOrder().getSelectionPath();

			// Move Down needs a successor, so it is enabled only when the selected node has a
			// child; the last criterion in the chain is always a leaf.
			if (((TreeElement) selectTreePath.getLastPathComponent()).getChildCount() == 0)
				ivjPBMoveDown.setEnabled(false);
			else
				ivjPBMoveDown.setEnabled(true);

			// The first criterion hangs directly under the hidden node named "Root", so there is
			// nothing above it to swap with.
			if (((TreeElement) ((TreeElement) selectTreePath.getLastPathComponent()).getParent()).getNodeName().
					equals("Root"))
				ivjPBMoveUp.setEnabled(false);
			else
				ivjPBMoveUp.setEnabled(true);

			
			// Any order other than "A" shows as descending, which matches the renderer and
			// doOKActions.
			if (((TreeElement) getTSortOrder().getSelectionPath().getLastPathComponent()).getSortOrder().equals("A"))
				ivjRBAscending.setSelected(true);
			else
				ivjRBDescending.setSelected(true);				
		}
		
		/**
		 * Expansion is always allowed, so makeVisible can open the chain down to any depth.
		 */
		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
		{

		}
		
		/**
		 * Vetoing every collapse keeps the whole chain expanded, so the user can never hide
		 * criteria inside a collapsed node.
		 */
		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
		{
			throw new ExpandVetoException(event);
			
		}
	}
	
	/**
	 * A custom tree cell renderer for the criteria tree
	 * 	@see DefaultTreeCellRenderer
	 *
	 */
	class MultiSortCellRenderer extends DefaultTreeCellRenderer
	{
		private ImageIcon arrowUpImage = null;
	    private ImageIcon arrowDownImage = null;

		/**
		 * Both arrow icons are loaded once per renderer from the root of the classpath and reused
		 * for every cell.
		 */
		public MultiSortCellRenderer()
		{
			super();
			arrowUpImage = new ImageIcon(getClass().getResource("/Dgokarup.gif"));
			arrowDownImage = new ImageIcon(getClass().getResource("/Dgokadwn.gif"));
			
		}
		
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus)
		{
	
			// The default renderer sets the text, colours and selection look first; only the icon
			// is replaced afterwards.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			// Only TreeElement nodes carry an order. The placeholder root installed by initialize
			// and setCurSortCriteria is a plain DefaultMutableTreeNode and keeps the default icon.
			if (value instanceof TreeElement)
			{
				// The up arrow is used for "A" and the down arrow for every other value, including
				// both "D" and "S", which this dialog writes.
				if (((TreeElement) value).getSortOrder().equals("A"))
					setIcon(this.arrowUpImage);
				else
					setIcon(this.arrowDownImage);
			}	
			
			return this;
		}
	}
	/**
	 * The inner class used as value object for the multiple sort dialog.
	 * <br>Stores the data used to build and handle the criteria tree.
	 *
	 */
	class TreeElement extends DefaultMutableTreeNode
	{
		/**
		 * Symbolic column name that doOKActions passes to SortCriteria; counterTable supplies it
		 * when the node is created.
		 */
		private String symbName = null;
		/**
		 * New nodes start ascending unless a constructor sets another order.
		 */
		private String sortOrder = "A";
		/**
		 * Display label. The chain's top node uses "Root", which valueChanged tests to decide
		 * whether Move Up is possible.
		 */
		private String nodeName;		
		/**
		 * Slot index into sortColumnArr, counterTable and labelTable; removeEntryFromTree uses it
		 * to offer the column in the list again.
		 */
		private int listIndex;
		public TreeElement()
		{
			super();
		}
		
		public TreeElement(String label)
		{
			super(label);
			nodeName = label;
		}
		
		/**
		 * Every criterion node is built with this constructor, so all four fields are set
		 * together.
		 */
		public TreeElement(String label, String sOrder, int listBoxIdx, String name)
		{
			super(label);
			listIndex = listBoxIdx;
			nodeName = label;
			sortOrder = sOrder;
			symbName = name;	
		}

		public void setNodeName(String label)
		{
			nodeName = label;
		}
		
		public String getNodeName()
		{
			return nodeName;
		}
		
		public void setSmbName(String label)
		{
			symbName = label;
		}
		
		public String getSymbName()
		{
			return symbName;
		}
		
		public String getSortOrder()
		{
			return sortOrder;
		}
		
		public void setSortOrder(String newOrder)
		{
	    	sortOrder = newOrder;
		}
		
		public void setListIndex(int value)
		{
			listIndex = value;
		}
		
		public int getListIndex()
		{
			return listIndex;
		}
		
		/**
		 * The node added here is a plain DefaultMutableTreeNode, not a TreeElement, and so has no
		 * order or symbolic name.
		 */
		public void add(String label)
		{
			add(new DefaultMutableTreeNode(label));
		}
	}
	/**
	 * The inner class used as a custom tree model.
	 *	@see DefaultTreeModel
	 */
	class SimpleTreeModel extends DefaultTreeModel
	{
		public SimpleTreeModel(TreeNode root)
		{
			super(root);
		}

		public SimpleTreeModel(TreeNode root, boolean asksAllowsChildren)
		{
			super(root, asksAllowsChildren);
		}

		/**
		 * Swaps a criterion with the one above it in the chain. Each insert on a
		 * DefaultMutableTreeNode first detaches the node from its old parent, and the swap depends
		 * on that. Example for the chain G-P-C-D with C passed in: G.insert(C,0) leaves G with
		 * [C,P]; C.insert(P,0) leaves C with [P,D]; P.insert(D,0) gives G-C-P-D. The parent must
		 * have a parent of its own, which valueChanged ensures by disabling Move Up for the first
		 * criterion.
		 */
		public void moveNodeUp(MutableTreeNode child)
		{
			TreeNode[] path = this.getPathToRoot(child);
			MutableTreeNode childOfChild;
			TreeNode parent;		
			if (path.length == 0)
				return;
			
			parent = child.getParent();			
		    // A leaf has no successor to hand down, so the two inserts that rehang it and its
		    // parent are enough.
		    if (child.isLeaf())
		    {
		    	((MutableTreeNode) ((MutableTreeNode) parent).getParent()).insert(child, 0);
			    child.insert((MutableTreeNode) parent, 0);	
		    }
		    else
		    {
		    	// The successor is captured before the inserts change C's child list, because
		    	// afterwards C's first child is P.
		    	childOfChild = (MutableTreeNode) child.children().nextElement();
		    	((MutableTreeNode) ((MutableTreeNode) parent).getParent()).insert(child, 0);
			    child.insert((MutableTreeNode) parent, 0);	
			    ((MutableTreeNode) parent).insert(childOfChild, 0);
		    }			
		}
	    
		/**
		 * Swaps the given criterion with the one below it. For the chain G-P-C-D with P passed in:
		 * G.insert(C,0) gives G [C,P]; P.insert(D,0) takes D from C; C.insert(P,0) takes P from G.
		 * The result is G-C-P-D. A leaf has nothing below it and is returned unchanged.
		 */
		public void moveNodeDown(MutableTreeNode parent)
		{
			
		    MutableTreeNode grandPa = null;			
			if (parent.isLeaf())
				return;
			
			// The single successor is the only child, because every node in the chain has at most
			// one.
			MutableTreeNode child = (MutableTreeNode) parent.children().nextElement();
			
		    TreeNode[] path = this.getPathToRoot(parent);
		    if (path.length == 0)
		    {
		    	parent.insert((MutableTreeNode) child.children().nextElement(), 0);		
		    	child.insert(parent, 0);
		    }
		    else
		    {
		    	// Hanging C under the grandparent first detaches it from P, so P briefly has no
		    	// children.
		    	grandPa = (MutableTreeNode) parent.getParent();
			    grandPa.insert(child, 0);	
			    // When C was the last criterion, P becomes the new leaf and has no successor to
			    // take over.
			    if (child.isLeaf())
			    	child.insert(parent, 0);
			    else
			    {
			    	parent.insert((MutableTreeNode) child.children().nextElement(), 0);
			    	child.insert(parent, 0);
			    }
		    }
		}

		/**
		 * Removes one criterion and closes the gap. A leaf is simply dropped. For an inner node,
		 * its successor is first inserted under the node's parent, which detaches the successor,
		 * and then the node is removed. Example: removing P from G-P-C first gives G [C,P] and
		 * then G-C.
		 */
		public void removeOnlyNode(MutableTreeNode node)
		{
		TreeNode[] path = this.getPathToRoot(node);
			
			if (node.isLeaf())
			{
				((MutableTreeNode) node.getParent()).remove(node);
			}
			else
			{
				if (path.length == 0)
					setRoot((MutableTreeNode) node.children().nextElement());
				else
				{
					TreeNode child = (MutableTreeNode) node.children().nextElement();
					TreeNode parent = (MutableTreeNode) node.getParent();		
					((MutableTreeNode) parent).insert((MutableTreeNode) child, 0);
					((MutableTreeNode) node.getParent()).remove(node);
				}
			}
			
		}
		
	}

	private javax.swing.JButton ivjPBCancel = null;
	private JButton ivjPBHelp = null;
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle(
		"com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * Handles Cancel, window closing and opening, and double-clicks in the column list; key and
	 * action events go to other handlers.
	 */
	MultipleSort.IvjEventHandler ivjEventHandler =	new MultipleSort.IvjEventHandler();
	private javax.swing.JPanel ivjMainPanel = null;	
	/**
	 * Listener chain built by addActionListener and removeActionListener; doOKActions notifies it
	 * once with the command "MultipleSort_OK".
	 */
	protected transient ActionListener aActionListener;
	/**
	 * Number of criteria allowed when no maximum has been set; addEntryToTree uses the same value,
	 * 5, and setMaxSortLimit reports an error for any smaller maximum.
	 */
	public final static int SORT_NUM_LIMIT = 5;
	private Node columnsNode = null;   
	/**
	 * One flag per slot: true while the column is offered in the list, false while it is part of
	 * the chain.
	 */
	private boolean [] sortColumnArr;
	/**
	 * Symbolic name per slot, filled by restoreByXmlNode or restoreByString and matched by
	 * setCurSortCriteria.
	 */
	private String [] counterTable;
	/**
	 * Number of criteria in the chain; it drives the Add limit, the Move Up state and the null
	 * result in doOKActions.
	 */
	private int itemCounter = 0;
	private Vector itemVector = new Vector(10);
	/**
	 * Display label per slot; refreshSelectColumns and setCurSortCriteria stop scanning at the
	 * first null or empty entry.
	 */
	private String [] labelTable;
	/**
	 * The result object. doOKActions clears and refills it when one exists and creates one
	 * otherwise.
	 */
	private SortCriteria curSortCriteria = null;
	private String xmlFileName = null;
	private ButtonGroup mainGroup = null;
	private DefaultListModel colListModel = null;
	private SimpleTreeModel simpleTreeModel = null;
	/**
	 * Top node of the criteria chain. It is null until the first add, and setCurSortCriteria sets
	 * it back to null.
	 */
	private TreeElement rootNode = null;
	/**
	 * One handler serves as both the selection listener and the will-expand listener of the tree.
	 */
	private TreeEventHandler selectionListener = new TreeEventHandler();
	private String[] listBoxElements = null;
	/**
	 * Set once setSelectionColumns has been called; from then on setCurSortCriteria rebuilds the
	 * list from listBoxElements instead of columnsNode.
	 */
	private boolean useString = false;
	/**
	 * Optional map from label to symbolic name for the string source; without it each label serves
	 * as its own symbolic name.
	 */
	private Hashtable symbnames = null;
	/**
	 * -1 means no maximum has been set, and the Add limit is then 5.
	 */
	private int maxSortLimit = -1;
	private static final int WRONGDCFORSORT = 1003;
	private JFrame parentWindow = null;

    
	/**
	 * A single key handler is shared by the buttons, the list, the tree, the panels and the dialog
	 * itself.
	 */
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	private JScrollPane ivjSPList = null;
	private JList ivjLBSelectColumns = null;
	private JLabel ivjLHeading = null;
	private JEditorPane sortHeader = null;
	private JLabel ivjLSortColumns = null;
	private JLabel ivjLSortFields = null;
	private JButton ivjPBAdd = null;
	private JButton ivjPBMoveDown = null;
	private JButton ivjPBMoveUp = null;
	private JButton ivjPBOK = null;
	private JButton ivjPBRem = null;
	private JPanel ivjPButtons = null;
	private JRadioButton ivjRBAscending = null;
	private JRadioButton ivjRBDescending = null;
	private JTree ivjTSortOrder = null;
	private JPanel ivjPSortCriteria = null;
	private JPanel ivjPHelperPButtons = null;
	
/**
 * MultipleSort constructor comment.
 */
public MultipleSort() {
	super();
	initialize();
}
/**
 * MultipleSort constructor comment.
 */
public MultipleSort(JFrame aParent) {
	super(aParent);
	// The parent frame is kept for the MessageBox that setMaxSortLimit builds.
	parentWindow = aParent;
	initialize();

}
/**
	* The actionPerformed method implements the interface of the same name.
	*	Its objective is to handle button and menu item events.
	* 	@param event java.awt.event.ActionEvent
	*/
public void actionPerformed(ActionEvent aEvent)
{
	// Help is matched by both source and command and then falls through to the command comparisons
	// below. All other controls are told apart only by their action commands.
	try {
		// If the source of the event is the help button
		if (aEvent.getSource() == getPBHelp() && aEvent.getActionCommand().equals(getPBHelp().getActionCommand()))
			getPanelHelp();

	}
	catch (java.lang.Throwable exp) {
			handleException(exp); 
	}
	
	// The Add, Remove, Move Up, Move Down and OK commands are set in the button getters: "add",
	// "sub", "Move Up", "Move Down" and "OK".
	if (aEvent.getActionCommand().equals(this.ivjPBAdd.getActionCommand()))
	{
		addEntryToTree();
		return;
	}
	if (aEvent.getActionCommand().equals(this.ivjPBRem.getActionCommand()))
	{
		removeEntryFromTree();
		return;
	}
	// Both radio branches read the state of the ascending button, so either event stores "A" when
	// Ascending is selected and "S" otherwise. Without a selected criterion the click changes only
	// the buttons.
	if (aEvent.getActionCommand().equals(this.getRBAscending().getActionCommand()))
	{
		TreePath selectTreePath = getTSortOrder().getSelectionPath();
		if (selectTreePath == null)
			return;
		if (getRBAscending().isSelected() == true)
			((TreeElement) selectTreePath.getLastPathComponent()).setSortOrder("A");
		else
			((TreeElement) selectTreePath.getLastPathComponent()).setSortOrder("S");
		// Repainting lets the renderer swap the arrow icon for the changed criterion.
		getTSortOrder().repaint();
	}
	// The descending button's command is its localized text, as set in getRBDescending.
	if (aEvent.getActionCommand().equals(this.getRBDescending().getActionCommand()))
	{
		TreePath selectTreePath = getTSortOrder().getSelectionPath();
		if (selectTreePath == null)
			return;
		if (getRBAscending().isSelected() == true)
			((TreeElement) selectTreePath.getLastPathComponent()).setSortOrder("A");
		else
			((TreeElement) selectTreePath.getLastPathComponent()).setSortOrder("S");
		getTSortOrder().repaint();	
	}
	if (aEvent.getActionCommand().equals(this.ivjPBMoveUp.getActionCommand()))
	{
		moveUpItem();
		return;
	}
	if (aEvent.getActionCommand().equals(this.ivjPBMoveDown.getActionCommand()))
	{
		moveDownItem();
		return;
	}
	if (aEvent.getActionCommand().equals(this.ivjPBOK.getActionCommand()))
	{
		doOKActions();
	}
}
/**
 * Add a action listener to the list.
 * @param newListener java.awt.event.ActionListener
 */
public void addActionListener(ActionListener newListener)
{
    // AWTEventMulticaster.add returns the new listener alone when the chain is empty and a
    // combined listener otherwise.
    aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
}
/**
 * Adds an entry to the criteria tree. The value is selected from the select columns box. 
 * 	@see getLBSelectColumns
 */
private void addEntryToTree()
{
	// Nothing is added without a list selection, and a criterion added here always starts
	// ascending.
	if (getLBSelectColumns().getSelectedValue() == null)
		return;
	addEntryToTree((String) getLBSelectColumns().getSelectedValue(), true);
}
	
/**
* The doOKActions() builds the sort criteria's object and sets the 
* listener object to the corresponding actionPerformed() method.
 */
private void doOKActions()
{
	// If there aren't any entries in the tree, the sort criteria object is null.
	if (itemCounter == 0)
	{
		curSortCriteria = null;
	}
	else
	{
		// If there weren't any previous criteria, this.curSortCriteria is null and
		// we have to create a new one.
		if (curSortCriteria == null)
		{
			curSortCriteria = new SortCriteria();
		}
		else
			curSortCriteria.removeAll();
			
		// Walks the chain from the hidden root through first children, so criteria enter the
		// result in chain order and the root's child is the primary sort key.
		if (rootNode != null)
		{
			TreeElement element = rootNode;
		
			while (element.isLeaf() == false)
			{
				try
				{
					// The root itself is skipped, because the step to the child comes before the
					// read.
					element = (TreeElement) element.getFirstChild();
					if (element.getSortOrder().equals("A"))
						curSortCriteria.addCriteria(element.getSymbName(), true);
					else
						curSortCriteria.addCriteria(element.getSymbName(), false);
				}
				catch(Exception aExcep)
				{
					// On failure the partial result is discarded and the method returns before
					// listeners are notified or the dialog is closed, so the dialog stays open.
					handleException(aExcep);
					this.curSortCriteria = null;
					return;			
				}
					
			}
		}	    
	}
	// Listeners get the dialog as the event source and read the result through getCurSortCriteria,
	// which is null when the chain was empty.
	if (aActionListener != null)
		aActionListener.actionPerformed(new ActionEvent(this,
													ActionEvent.ACTION_PERFORMED,
													"MultipleSort_OK"));
	dispose();
}
/**
 * Adds an entry with the given label to the criteria tree.
 * 	@see addEntryToTree
 * 	@see NLSUtilities
 */
private void addEntryToTree(String label, boolean ascending)
{
    // Appends the labelled column to the end of the chain and selects it. The label is matched
    // case-insensitively against labelTable. If nothing matches, columnIndex stays 0, so slot 0's
    // symbolic name is used.
    String sort = null;
    TreeElement child ;
    TreeElement parent;    
    int counter = 0;
    int columnIndex = 0;
    
    // Descending is stored as "D" here, while the radio buttons store "S"; every reader treats any
    // value other than "A" as descending.
    if (ascending)
    	sort = "A";
    else
    	sort = "D";    
	
	for (counter = 0; counter < labelTable.length; counter++)
	{
		// compare the labels case-insensitively
		if (NLSUtilities.toLowerCase(labelTable[counter]).equals(NLSUtilities.toLowerCase(label)))
		{
			columnIndex = counter;
		    // Clearing the flag hides the column from the list at the refreshSelectColumns call
		    // below.
		    sortColumnArr[counter] = false;
		    break;
		}
	}

// If we don't have any entries in the rootNode so far, we have to crate a new one
    if (rootNode == null)
    {
		// The first add creates the chain's "Root" node and a new model, which replaces the
		// placeholder model from initialize.
		rootNode = new TreeElement("Root", "A", 0, "Root");
		child = new TreeElement(label, sort, columnIndex, counterTable[columnIndex]);
		rootNode.add (child);
		
		simpleTreeModel = new SimpleTreeModel(rootNode);
		getTSortOrder().setModel(simpleTreeModel);
		getTSortOrder().setSelectionPath(new TreePath(child.getPath()));
    }
    else
    {		
		// In a single chain the last leaf is the last criterion, so the new one becomes its only
		// child; after every criterion has been removed, the root itself is that leaf.
		parent = (TreeElement) rootNode.getLastLeaf();
		child = new TreeElement(label, sort, columnIndex, counterTable[columnIndex]);
		parent.add(child);
		// makeVisible expands every ancestor, so the new leaf is shown even deep in the chain.
		getTSortOrder().makeVisible(new TreePath(child.getPath()));
		getTSortOrder().setSelectionPath(new TreePath(child.getPath()));
    }    
    // The radio buttons are left alone while setMaxSortLimit has them disabled.
    if (ivjRBAscending.isEnabled() == true)
    {
    	if (ascending)
    		 ivjRBAscending.setSelected(true);
		else
			 ivjRBDescending.setSelected(true);
    }
    refreshSelectColumns();
    itemCounter++;
      
    // Example: with maxSortLimit -1 the fifth add disables Add, and with maxSortLimit 3 the third
    // add does. A limit of 0, or any negative value other than -1, matches neither test, so Add
    // stays enabled.
    if ((itemCounter >= 5 && maxSortLimit == -1 ) ||
		(maxSortLimit > 0 && itemCounter >= maxSortLimit))
        ivjPBAdd.setEnabled(false);
    ivjPBRem.setEnabled(true);
    // The new criterion is the leaf, so it can move up once it has a predecessor but can never
    // move down.
    if (itemCounter > 1)
        ivjPBMoveUp.setEnabled(true);
    ivjPBMoveDown.setEnabled(false);    
}
/**
* The CloseDialog() method handles window events.
 */
private void CloseDialog(java.awt.event.WindowEvent event) 
{
	// Unregisters the dialog and the shared handlers from the buttons, the list, the tree, the
	// panels and the dialog, then closes without notifying listeners.
	try {
		// remove the windows and action listener
    	getRBAscending().removeActionListener(this);
		getRBDescending().removeActionListener(this);
		getPBAdd().removeActionListener(this);
		getPBRem().removeActionListener(this);
		getPBOK().removeActionListener(this);
		getPBMoveDown().removeActionListener(this);
		getPBMoveUp().removeActionListener(this);
		getLBSelectColumns().removeMouseListener(ivjEventHandler);
		getPBHelp().removeActionListener(this);
				
    	//removal of keylisteners
		getPBAdd().removeKeyListener(this.aKeyEventHandler);
		getPBRem().removeKeyListener(this.aKeyEventHandler);
		getPBOK().removeKeyListener(this.aKeyEventHandler);
		getPBMoveDown().removeKeyListener(this.aKeyEventHandler);
		getPBMoveUp().removeKeyListener(this.aKeyEventHandler);
		getPBHelp().removeKeyListener(this.aKeyEventHandler);
		getMainPanel().removeKeyListener(this.aKeyEventHandler);
		getContentPane().removeKeyListener(this.aKeyEventHandler);
		this.ivjTSortOrder.removeKeyListener(this.aKeyEventHandler);
		this.getLBSelectColumns().removeKeyListener(this.aKeyEventHandler);
		this.removeKeyListener(aKeyEventHandler);
		
		dispose();
		
		return;
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Event handler method.
 * @param Data from the event.
 */
private void connEtoM1(java.awt.event.ActionEvent event) {
	// Cancel closes the dialog without touching curSortCriteria or notifying listeners.
	try {
		// remove the window
		dispose();
		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 
 * @return Node
 */

public Node getColumnsNode()
{
	return columnsNode;
}
/**
 * Returns the current sort criteria.
 * @return SortCriteria
 * 	@see SortCriteria
 */
public SortCriteria getCurSortCriteria()
{
	return curSortCriteria;
}
/**
 * Returns the JEditorPane for the heading.
 * @return javax.swing.JEditorPane
 */
private JEditorPane getEPHeading() 
{
	// The heading is HTML text from the resource bundle, shown read-only and non-opaque so the
	// panel background shows through.
	if (sortHeader == null) 
	{
		sortHeader = new JEditorPane();
		sortHeader.setName("newSortHeader");
		sortHeader.setEditable(false);
		sortHeader.setContentType("text/html");
		String sortHeading = resNLSB1.getString("THREAD_Sort_Header");
		sortHeader.setText(sortHeading);
		sortHeader.setOpaque(false);		
	}
	return sortHeader;
}
/**
 * Returns the list box with the select columns.
 * @return javax.swing.JList
 */
private JList getLBSelectColumns()
{
	if (ivjLBSelectColumns == null) 
	{
		try {
			ivjLBSelectColumns = new JList();
			ivjLBSelectColumns.setName("LBSelectColumns");
			ivjLBSelectColumns.setBounds(0, 0, 209, 326);
			// Single selection ensures that Add and double-click always work on exactly one
			// column.
			ivjLBSelectColumns.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			// add KeyListener
			this.ivjLBSelectColumns.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLBSelectColumns;	
}
/**
 * Returns the JLabel for the heading.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLHeading() {
	if (ivjLHeading == null) {
		try {
			ivjLHeading = new javax.swing.JLabel();
			ivjLHeading.setName("LHeading");
			ivjLHeading.setText(resNLSB1.getString(""));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLHeading;
}
/**
 * Returns the JLabel LSortColumns.
 * @return javax.swing.JLabel
 */
private JLabel getLSortColumns() 
{
	if (ivjLSortColumns == null) {
		try {
			ivjLSortColumns = new javax.swing.JLabel();
			ivjLSortColumns.setName("LSortColumns");
			ivjLSortColumns.setText(resNLSB1.getString("LSortColumns_text"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLSortColumns;
}
/**
 * Returns the JLabel LSortFields
 * @return javax.swing.JLabel
 */
private JLabel getLSortFields() 
{
	if (ivjLSortFields == null) {
		try {
			ivjLSortFields = new javax.swing.JLabel();
			ivjLSortFields.setName("LSortFields");
			ivjLSortFields.setText(resNLSB1.getString("LSortFields_text"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLSortFields;
}
/**
 * Return the MainPanel property value.
 * 	@see MainPanel
 * 	@see JPanel
 */
private JPanel getMainPanel()
{
	// Each component is built lazily by its getter, so by the time getMainPanel returns, fields
	// such as ivjRBAscending exist and initialize may use them directly. The field is assigned
	// before the nested getMainPanel calls, so those calls return this panel instead of recursing.
	if (ivjMainPanel == null)
	{
		try
		{		
			ivjMainPanel = new JPanel();
			ivjMainPanel.setName("MainPanel");
			ivjMainPanel.setLayout(new java.awt.GridBagLayout());
			// These bounds supply the default dialog size in initialize, 632 by 427, when no
			// cached bounds exist.
			ivjMainPanel.setBounds(673, 48, 632, 427);

			// Column 1 holds the list, column 2 Add and Remove, column 3 the tree and the order
			// group, and column 4 Move Up and Move Down; row 6 holds the OK, Cancel and Help bar.
			GridBagConstraints constraintsLHeading = new GridBagConstraints();
			constraintsLHeading.gridx = 1; constraintsLHeading.gridy = 1;
			constraintsLHeading.gridwidth = 4;
			constraintsLHeading.anchor = GridBagConstraints.WEST;
	        constraintsLHeading.ipady = 6;
	        constraintsLHeading.insets =new java.awt.Insets(10, 10, 0, 0);
	        constraintsLHeading.fill = GridBagConstraints.HORIZONTAL;
	        getMainPanel().add(getEPHeading(), constraintsLHeading);
	    			
			GridBagConstraints constraintsLSortFields = new GridBagConstraints();
			constraintsLSortFields.gridx = 1; constraintsLSortFields.gridy = 2;
			constraintsLSortFields.anchor = GridBagConstraints.WEST;
	        constraintsLSortFields.ipady = 6;
	        constraintsLSortFields.insets =new java.awt.Insets(3, 10, 0, 80);
	        getMainPanel().add(getLSortFields(), constraintsLSortFields);

			GridBagConstraints constraintsLSortColumns = new GridBagConstraints();
			constraintsLSortColumns.gridx = 3; constraintsLSortColumns.gridy = 2;
			constraintsLSortColumns.anchor = GridBagConstraints.WEST;
	        constraintsLSortColumns.ipady = 6;
	        constraintsLSortColumns.insets =new java.awt.Insets(3, 5, 0, 140);
	        getMainPanel().add(getLSortColumns(), constraintsLSortColumns);

			GridBagConstraints constraintsSPList = new GridBagConstraints();
			constraintsSPList.gridx = 1; constraintsSPList.gridy = 3;
			constraintsSPList.gridheight = 3;
	        constraintsSPList.fill = GridBagConstraints.BOTH;
	        constraintsSPList.weightx = 1.0;
	        constraintsSPList.weighty = 1.0;
	        constraintsSPList.insets =new java.awt.Insets(5, 10, 0, 0);
	        getMainPanel().add(getSPList(), constraintsSPList);

			GridBagConstraints constraintsTSortOrder = new GridBagConstraints();
			constraintsTSortOrder.gridx = 3; constraintsTSortOrder.gridy = 3;
			constraintsTSortOrder.gridheight = 2;
	        constraintsTSortOrder.fill = GridBagConstraints.BOTH;
	        constraintsTSortOrder.anchor = GridBagConstraints.WEST;
	        constraintsTSortOrder.weightx = 1.0;
	        constraintsTSortOrder.weighty = 1.0;
	        constraintsTSortOrder.insets =new java.awt.Insets(5, 5, 0, 0);
	        getMainPanel().add(getTSortOrder(), constraintsTSortOrder);
	        
			GridBagConstraints constraintsPBAdd = new GridBagConstraints();
			constraintsPBAdd.gridx = 2; constraintsPBAdd.gridy = 3;
			constraintsPBAdd.anchor = GridBagConstraints.NORTH;
	        constraintsPBAdd.ipadx = -17;
	        constraintsPBAdd.ipady = 3;
	        constraintsPBAdd.insets =new java.awt.Insets(3, 5, 0, 0);
	        getMainPanel().add(getPBAdd(), constraintsPBAdd);

			GridBagConstraints constraintsPBRem = new GridBagConstraints();
			constraintsPBRem.gridx = 2; constraintsPBRem.gridy = 4;
			constraintsPBRem.anchor = GridBagConstraints.NORTH;
	        constraintsPBRem.ipadx = -17;
	        constraintsPBRem.ipady = 3;
	        constraintsPBRem.insets =new java.awt.Insets(5, 5, 0, 0);
	        getMainPanel().add(getPBRem(), constraintsPBRem);

			GridBagConstraints constraintsPBMoveUp = new GridBagConstraints();
			constraintsPBMoveUp.gridx = 4; constraintsPBMoveUp.gridy = 3;
			constraintsPBMoveUp.anchor = GridBagConstraints.EAST;
	        constraintsPBMoveUp.ipadx = 16;
	        constraintsPBMoveUp.ipady = -2;
	        constraintsPBMoveUp.insets =new java.awt.Insets(3, 5, 0, 10);
	        constraintsPBMoveUp.fill = GridBagConstraints.HORIZONTAL;
	        getMainPanel().add(getPBMoveUp(), constraintsPBMoveUp);

			GridBagConstraints constraintsPBMoveDown = new GridBagConstraints();
			constraintsPBMoveDown.gridx = 4; constraintsPBMoveDown.gridy = 4;
			constraintsPBMoveDown.anchor = GridBagConstraints.NORTHEAST;
	        constraintsPBMoveDown.ipady = -2;
	        constraintsPBMoveDown.insets =new java.awt.Insets(5, 5, 0, 10);
	        constraintsPBMoveDown.fill = GridBagConstraints.HORIZONTAL;
	        getMainPanel().add(getPBMoveDown(), constraintsPBMoveDown);

			GridBagConstraints constraintsPSortCriteria = new GridBagConstraints();
			constraintsPSortCriteria.gridx = 3; constraintsPSortCriteria.gridy = 5;
	        constraintsPSortCriteria.anchor = GridBagConstraints.WEST;
	        constraintsPSortCriteria.insets =new java.awt.Insets(5, 5, 0, 0);
	        getMainPanel().add(getPSortCriteria(), constraintsPSortCriteria);
			
	        GridBagConstraints constraintsPHelperPButtons = new GridBagConstraints();
			constraintsPHelperPButtons.gridx = 1; constraintsPHelperPButtons.gridy = 6;
			constraintsPHelperPButtons.gridwidth = 4;
	        constraintsPHelperPButtons.anchor = GridBagConstraints.EAST;
	        constraintsPHelperPButtons.insets =new java.awt.Insets(10, 0, 10, 10);
	        getMainPanel().add(getPHelperPButtons(), constraintsPHelperPButtons);
			
			
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjMainPanel;
}
/**
 * Returns the maximum number of selected columns that are for sorting.
 * @return maximum number of selected columns
 */
public int getMaxSortLimit()
{
	return maxSortLimit;
}
/**
 * Returns the JButton PBAdd.
 * @return javax.swing.JButton
 */
private JButton getPBAdd()
{
	if (ivjPBAdd == null) 
	{
		try {
			ivjPBAdd = new javax.swing.JButton();
			ivjPBAdd.setName("PBAdd");
			ivjPBAdd.setToolTipText(resNLSB1.getString("PBAdd_toolTipText"));
			ivjPBAdd.setText("");
			ivjPBAdd.setHorizontalTextPosition(SwingConstants.LEFT);
			// actionPerformed recognizes Add by this command; the button shows only an icon and a
			// tooltip.
			ivjPBAdd.setActionCommand("add");
			ivjPBAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Dgokarri.gif")));
			ivjPBAdd.setHorizontalAlignment(0);
			// add KeyListener
			this.ivjPBAdd.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBAdd;
}
/**
 * Return the PBCancel property value.
 * 	@see PBCancel
 * 	@see JButton
 */
private javax.swing.JButton getPBCancel() {
	// Cancel is routed through ivjEventHandler, which initConnections registers, not through
	// actionPerformed.
	if (ivjPBCancel == null) 
	{
		try 
		{
			ivjPBCancel = new javax.swing.JButton();
			ivjPBCancel.setName("PBCancel");
			ivjPBCancel.setText(resNLSB1.getString("Cancel"));
			ivjPBCancel.setActionCommand("Cancel");
			// add KeyListener
			this.ivjPBCancel.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBCancel;
}
/**
 * Return the PBHelp property value.
 * 	@see PBHelp
 *  @see JButton
 */
private javax.swing.JButton getPBHelp() {
	if (ivjPBHelp == null) {
		try {
			ivjPBHelp = new javax.swing.JButton();
			ivjPBHelp.setName("PBHelp");
			ivjPBHelp.setText(resNLSB1.getString("Help"));
			ivjPBHelp.setActionCommand("Help");
			// add KeyListener
			this.ivjPBHelp.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBHelp;
}
/**
 * Returns the JButton PBMoveDown.
 * @return javax.swing.JButton
 */
private JButton getPBMoveDown()
{
	if (ivjPBMoveDown == null) {
		try {
			ivjPBMoveDown = new javax.swing.JButton();
			ivjPBMoveDown.setName("PBMoveDown");
			ivjPBMoveDown.setText(resNLSB1.getString("PBMoveDown_text"));
			ivjPBMoveDown.setActionCommand("Move Down");
			ivjPBMoveDown.setMnemonic(java.awt.event.KeyEvent.VK_N);	
			// add KeyListener
			this.ivjPBMoveDown.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBMoveDown;
}
/**
 * Returns the JButton PBMoveUp.
 * @return javax.swing.JButton
 */
private JButton getPBMoveUp()
{
	if (ivjPBMoveUp == null) 
	{
		try 
		{
			ivjPBMoveUp = new javax.swing.JButton();
			ivjPBMoveUp.setName("PBMoveUp");
			ivjPBMoveUp.setText(resNLSB1.getString("PBMoveUp_text"));
			ivjPBMoveUp.setActionCommand("Move Up");
			ivjPBMoveUp.setMnemonic(java.awt.event.KeyEvent.VK_U);	
			// add KeyListener
			this.ivjPBMoveUp.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBMoveUp;
}
/**
 * Return the PBOK property value.
 * 	@see PBOK
 * 	@see JButton
 */
private javax.swing.JButton getPBOK() {
	// initialize also makes OK the root pane's default button.
	if (ivjPBOK == null) {
		try {
			ivjPBOK = new javax.swing.JButton();
			ivjPBOK.setName("PBOK");
			ivjPBOK.setText(resNLSB1.getString("OK"));
			ivjPBOK.setActionCommand("OK");
			// add KeyListener
			this.ivjPBOK.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBOK;
}
/**
 * Returns the JButton PBRem.
 * @return javax.swing.JButton
 */
private JButton getPBRem()
{
	if (ivjPBRem == null) {
		try {
			ivjPBRem = new javax.swing.JButton();
			ivjPBRem.setName("PBRem");
			ivjPBRem.setToolTipText(resNLSB1.getString("PBRem_toolTipText"));
			ivjPBRem.setText("");
			ivjPBRem.setHorizontalTextPosition(SwingConstants.LEFT);
			// actionPerformed recognizes Remove by this command.
			ivjPBRem.setActionCommand("sub");
			ivjPBRem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Dgokarle.gif")));
			ivjPBRem.setHorizontalAlignment(0);
			// add KeyListener
			this.ivjPBRem.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBRem;
}
/**
 * Returns the JPanel PButtons.
 * @return javax.swing.JPanel
 */
private JPanel getPButtons() {
	// The field is set before the nested getPButtons calls, so the buttons are added to this same
	// panel.
	if (ivjPButtons == null) {
		try {
			ivjPButtons = new javax.swing.JPanel();
			ivjPButtons.setName("PButtons");
			ivjPButtons.setLayout(new java.awt.GridBagLayout());
			ivjPButtons.setAlignmentX(0.5F);
			
	        GridBagConstraints constraintsPBOK = new GridBagConstraints();
			constraintsPBOK.gridx = 1; constraintsPBOK.gridy = 1;
			constraintsPBOK.anchor = GridBagConstraints.WEST;	
	        constraintsPBOK.ipady = -2;
	        getPButtons().add(getPBOK(), constraintsPBOK);
	       			    
			GridBagConstraints constraintsPBCancel = new GridBagConstraints();
			constraintsPBCancel.gridx = 2; constraintsPBCancel.gridy = 1;
			constraintsPBCancel.anchor = GridBagConstraints.WEST;
	        constraintsPBCancel.ipady = -2;
	        constraintsPBCancel.insets =new java.awt.Insets(0, 5, 0, 0);
	        getPButtons().add(getPBCancel(), constraintsPBCancel);

			GridBagConstraints constraintsPBHelp = new GridBagConstraints();
			constraintsPBHelp.gridx = 3; constraintsPBHelp.gridy = 1;
			constraintsPBHelp.anchor = GridBagConstraints.WEST;
	        constraintsPBHelp.ipady = -2;
	        constraintsPBHelp.insets =new java.awt.Insets(0, 5, 0, 0);
	        getPButtons().add(getPBHelp(), constraintsPBHelp);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPButtons;
}
/**
 * Returns the JPanel PHelperPButtons.
 * @return javax.swing.JPanel
 */
private JPanel getPHelperPButtons()
{
	if (ivjPHelperPButtons == null) {
		try {
			ivjPHelperPButtons = new javax.swing.JPanel();
			ivjPHelperPButtons.setName("PHelperPButtons");
			ivjPHelperPButtons.setLayout(new java.awt.GridBagLayout());
			GridBagConstraints constraintsPButtons = new GridBagConstraints();
			constraintsPButtons.gridx = 1; constraintsPButtons.gridy = 1;
	        constraintsPButtons.anchor = GridBagConstraints.EAST;
	        getPHelperPButtons().add(getPButtons(), constraintsPButtons);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPHelperPButtons;
}
/**
 * Returns the JPanel PSortCriteria.
 * @return javax.swing.JPanel
 */
private JPanel getPSortCriteria()
{
	if (ivjPSortCriteria == null) {
		try {
			ivjPSortCriteria = new javax.swing.JPanel();
			ivjPSortCriteria.setName("PSortCriteria");
			ivjPSortCriteria.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), resNLSB1.getString("GroupBox_title"), TitledBorder.LEFT, TitledBorder.TOP));
			ivjPSortCriteria.setLayout(new java.awt.GridBagLayout());

			GridBagConstraints constraintsRBAscending = new GridBagConstraints();
			constraintsRBAscending.gridx = 1; constraintsRBAscending.gridy = 1;
			constraintsRBAscending.anchor = GridBagConstraints.WEST;
			constraintsRBAscending.insets =new java.awt.Insets(0, 5, 0, 0);
	        getPSortCriteria().add(getRBAscending(), constraintsRBAscending);

			GridBagConstraints constraintsRBDescending = new GridBagConstraints();
			constraintsRBDescending.gridx = 2; constraintsRBDescending.gridy = 1;
			constraintsRBDescending.anchor = GridBagConstraints.WEST;
			constraintsRBDescending.insets =new java.awt.Insets(0, 5, 0, 0);
	        getPSortCriteria().add(getRBDescending(), constraintsRBDescending);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPSortCriteria;
}
/**
 * Returns the JRadioButton RBAscending.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getRBAscending()
{
	if (ivjRBAscending == null) {
		try {
			ivjRBAscending = new javax.swing.JRadioButton();
			ivjRBAscending.setName("RBAscending");
			ivjRBAscending.setText(resNLSB1.getString("RBAscending_text"));
			// actionPerformed recognizes the ascending button by this fixed command.
			ivjRBAscending.setActionCommand("Ascending");
			ivjRBAscending.setMnemonic(java.awt.event.KeyEvent.VK_A);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRBAscending;
}
/**
 * Returns the JRadioButton RBDescending.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getRBDescending()
{
	if (ivjRBDescending == null) {
		try {
			ivjRBDescending = new javax.swing.JRadioButton();
			ivjRBDescending.setName("RBDescending");
			ivjRBDescending.setText(resNLSB1.getString("RBDescending_text"));
			// Unlike the ascending button, the command here is the localized label, and
			// actionPerformed compares against whatever it holds.
			ivjRBDescending.setActionCommand(resNLSB1.getString("RBDescending_text"));
			ivjRBDescending.setMnemonic(java.awt.event.KeyEvent.VK_D);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRBDescending;
}
/**
 * Returns the JScrollPane SPList.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getSPList() 
{
	// The field is assigned first, so the nested getSPList call returns this pane and the list
	// becomes its view.
	if (ivjSPList == null) {
		try {
			ivjSPList = new javax.swing.JScrollPane();
			ivjSPList.setName("SPList");
			getSPList().setViewportView(getLBSelectColumns());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSPList;
}
/**
 * Returns the JTree TSortOrder.
 * @return javax.swing.JTree
 */
private JTree getTSortOrder()
{
	if (ivjTSortOrder == null) {
		try {
			// The tree starts with Swing's default model; initialize replaces it with the
			// placeholder model right away.
			ivjTSortOrder = new javax.swing.JTree();
			ivjTSortOrder.setName("TSortOrder");
			// add KeyListener
			this.ivjTSortOrder.addKeyListener(this.aKeyEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTSortOrder;
}
/**
 * Returns the name of the XML-file that currently used.
 * @return String
 */
public String getXmlFileName()
{
	return xmlFileName;
}
/**
 * Passes the exception to the dialog's exception handling.
 * @param exception
 */
private void handleException(Throwable exception)
{
	// All caught exceptions in this dialog end up in PMDialog's public handler.
	super.handleExceptionPublic(exception);
}
/**
 * Method initConnections
 *
 */
private void initConnections() throws java.lang.Exception
{
	// Cancel and window events use ivjEventHandler, while the other buttons are registered with
	// the dialog itself in initialize.
	getPBCancel().addActionListener(ivjEventHandler);
	/* add WindowListener to itself */
	addWindowListener(ivjEventHandler);
}
/**
 * Initializes the dialog.
 */
private void initialize()
{
	/* Handle all exception s not caught from the event handlers */
	try
	{
		setName("MultipleSort");
		// This size is replaced by the setBounds call below.
		setSize(600, 432);
		initConnections();
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
	
	setResizable(false);
	setTitle("Sort");
	
	// Uses getCachedWindowBounds when it returns bounds; otherwise the dialog is placed at 50,50
	// with the main panel's 632 by 427.
	Rectangle r = getCachedWindowBounds();
	// This getMainPanel call builds the whole component tree, which the later lines reach through
	// their fields.
	setBounds(r != null ? r : new Rectangle(50, 50, getMainPanel().getWidth(), getMainPanel().getHeight()));

	

	GridBagConstraints constraintsPanel1 = new GridBagConstraints();
	constraintsPanel1.gridx = 1; constraintsPanel1.gridy = 1;
	constraintsPanel1.fill = GridBagConstraints.BOTH;
	constraintsPanel1.weightx = 1.0;
	constraintsPanel1.weighty = 1.0;

	JPanel bag = new JPanel( new java.awt.GridBagLayout() );
	bag.add(getMainPanel(), constraintsPanel1);
	getContentPane().add(bag, BorderLayout.CENTER);

	/*
	 * create a button group for the radio buttons and
	 * adds the Radio Buttons
	 */
	mainGroup = new ButtonGroup();
	// The button group makes the two order buttons mutually exclusive; both fields exist because
	// getMainPanel has already run.
	mainGroup.add(ivjRBAscending);
	mainGroup.add(ivjRBDescending);
    
	// set the listModel for the select columns list box
	colListModel = new DefaultListModel();
	ivjLBSelectColumns.setModel(colListModel);
    
	// disable the remove button
	ivjPBRem.setEnabled(false);
    
	// Thirty slots cap the number of columns either source can supply: restoreByString indexes
	// them by element position, and restoreByXmlNode stops after 30 ranked counters.
	sortColumnArr = new boolean[30];
	counterTable = new String[30];		
	labelTable = new String[30];
    for (int counter = 0; counter < sortColumnArr.length; counter++)
    {
        // Every slot starts out available.
        sortColumnArr[counter] = true;        
    }
    
    // A placeholder model with a hidden root keeps the tree empty until the first add creates the
    // real chain.
    getTSortOrder().setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Root")));
    getTSortOrder().setCellRenderer(new MultiSortCellRenderer());  
    getTSortOrder().getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);      
    getTSortOrder().addTreeSelectionListener(this.selectionListener); 
    getTSortOrder().addTreeWillExpandListener(this.selectionListener);
    getTSortOrder().setRootVisible(false);
    getTSortOrder().setShowsRootHandles(false);
    
    // Ascending is selected by default, which matches the default order of a new criterion.
    getRBAscending().setSelected(true);
    // OK is the default button
    this.rootPane.setDefaultButton(this.getPBOK());     
    
    // Nothing is selected yet, so neither move is possible.
    ivjPBMoveUp.setEnabled(false);
    ivjPBMoveDown.setEnabled(false);
    // register listeners
	this.getRBAscending().addActionListener(this);
	this.getRBDescending().addActionListener(this);
	this.getPBAdd().addActionListener(this);
	this.getPBRem().addActionListener(this);
	this.getPBOK().addActionListener(this); 
	getPBMoveDown().addActionListener(this);
	getPBMoveUp().addActionListener(this);
    getLBSelectColumns().addMouseListener(this.ivjEventHandler);
    this.getPBHelp().addActionListener(this);
    
    // register key listeners
    this.getMainPanel().addKeyListener(this.aKeyEventHandler);
    this.addKeyListener(this.aKeyEventHandler);
    this.getContentPane().addKeyListener(this.aKeyEventHandler);
    bag.addKeyListener(this.aKeyEventHandler);
    // give the select columns list the initial focus
    this.getLBSelectColumns().requestFocus();
    this.getLBSelectColumns().grabFocus();
}
/**
 * Test main 
 */
public static void main(java.lang.String[] args)
{
	try
	{
		// Stand-alone run that shows the dialog with sample columns and exits the program when the
		// dialog window closes.
		UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		JFrame frame = new JFrame();

		MultipleSort aMultipleSort = new MultipleSort(frame);
		aMultipleSort.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		
		aMultipleSort.setResizable(false);
		String[] list = { "Primary Authorizatation", "Plan Name", "Programm Name", "Elapsed Class 1", "CPU Class 1",
		                    "Elapsed Class 2", "CPU Class 2", "Total Class 3", "Connection ID", "Connection Type",
		                    "Status", "Correlation Name", "Requesting Location", "Collection ID", "Request count",
		                    "LUW ID", "Ace", "Total Getpage Request", "End User ID", "Transaction Name", "Workstation Name",
							"Thread Token"};
		// No symbolic-name map is given, so each label also acts as its symbolic name.
		aMultipleSort.setSelectionColumns(list);
		aMultipleSort.setVisible(true);
	}
	catch (java.lang.Throwable exception)
	{
		System.err.println("Exception occurred in main() of java.awt.Panel");
		exception.printStackTrace(System.out);
		System.exit(0);
	}
}
/**
 * Move the selected entry in the tree down.
 */
private void moveDownItem()
{
	// Assumes a criterion is selected; valueChanged enables Move Down only for a node that has a
	// child.
	TreeElement selectedElement = (TreeElement) getTSortOrder().getSelectionPath().getLastPathComponent();
	// Kept separately because the loop below walks selectedElement down to the leaf.
	TreeElement setSelectedElement = (TreeElement) getTSortOrder().getSelectionPath().getLastPathComponent();
	TreePath newTreePath;
	
	simpleTreeModel.moveNodeDown(selectedElement);
	// reload tells the JTree that the structure under the root has changed after the nodes were
	// rehung directly.
	simpleTreeModel.reload(rootNode);

	// Making the deepest node visible expands every ancestor, so the whole chain is shown again
	// before the moved criterion is reselected.
	while (selectedElement.isLeaf() == false)
	    selectedElement = (TreeElement) selectedElement.children().nextElement();
	newTreePath = new TreePath(selectedElement.getPath());
	getTSortOrder().makeVisible(newTreePath);
	newTreePath = new TreePath(setSelectedElement.getPath());
	getTSortOrder().setSelectionPath(newTreePath);
	getTSortOrder().repaint();	
}
/**
 * Moves the selected entry in the tree up.
 */
private void moveUpItem()
{
	// Assumes a criterion is selected; valueChanged enables Move Up only when the parent is not
	// the root.
	TreeElement selectedElement = (TreeElement) getTSortOrder().getSelectionPath().getLastPathComponent();
	TreeElement setSelectedElement = (TreeElement) getTSortOrder().getSelectionPath().getLastPathComponent();
	TreePath newTreePath;
	
	simpleTreeModel.moveNodeUp(selectedElement);
	simpleTreeModel.reload(rootNode);
	
	// The same walk to the leaf as in moveDownItem keeps the whole chain expanded after the
	// reload.
	while (selectedElement.isLeaf() == false)
	    selectedElement = (TreeElement) selectedElement.children().nextElement();
	newTreePath = new TreePath(selectedElement.getPath());
	getTSortOrder().makeVisible(newTreePath);
	newTreePath = new TreePath(setSelectedElement.getPath());
	getTSortOrder().setSelectionPath(newTreePath);
	getTSortOrder().repaint();	
}
/**
 * Resets the labels in the select columns box. After an entry has been
 * removed or added, the labels do not match anymore. So we have to reset
 * them.
 */
private void refreshSelectColumns()
{
	// Rebuilds the list from labelTable, skipping slots in use, and stops at the first null or
	// empty label. The selection is restored by position, not by label. Example: with the list
	// [A,B,C] and B selected at index 1, adding B leaves [A,C] with C selected.
	int counter = 0;
	int idx = 0;
    
	idx = getLBSelectColumns().getSelectedIndex();
	colListModel.removeAllElements(); 

	while (counter < sortColumnArr.length &&
		    (this.labelTable[counter] != null &&
		    this.labelTable[counter].equals("") == false))
    {
	    if (sortColumnArr[counter] == true)
	         colListModel.addElement(this.labelTable[counter]);
         counter++;
    }
	getLBSelectColumns().setSelectedIndex(idx);    
}
/**
 * Remove a action listener from the list.
 * @param newListener java.awt.event.ActionListener
 */
public void removeActionListener(ActionListener newListener)
{
    aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
}
/**
 * Remove a item from the criteria tree.
 */
private void removeEntryFromTree()
{
	// Assumes a criterion is selected; after each add the new criterion is selected.
	TreeElement selectedElement = (TreeElement) getTSortOrder().getSelectionPath().getLastPathComponent();
	TreeElement setSelectedElement = null, visibleNode = null;
	TreePath newTreePath, visiblePath;
	
	// The column goes back into the list at the refreshSelectColumns call below.
	sortColumnArr[(selectedElement).getListIndex()] = true;
	
	// a removed leaf selects its parent, any other entry selects its child
	if (selectedElement.isLeaf())
	    setSelectedElement = (TreeElement) ((TreeElement) getTSortOrder().getSelectionPath().
	            getLastPathComponent()).getParent();
	else
	    setSelectedElement = (TreeElement) ((TreeElement) getTSortOrder().getSelectionPath().
	            getLastPathComponent()).children().nextElement();

	// The deepest node under the new selection is kept so that the chain can be made fully visible
	// after the reload.
	visibleNode = setSelectedElement;
	while (visibleNode.isLeaf() == false)
		visibleNode = (TreeElement) visibleNode.children().nextElement();
	simpleTreeModel.removeOnlyNode(selectedElement);
	simpleTreeModel.reload(rootNode);

	itemCounter--;

	// When the last criterion goes, the "Root" node stays in the model and later adds append under
	// it; only Remove is disabled.
	if (itemCounter > 0)
	{
	    newTreePath = new TreePath(setSelectedElement.getPath());
	    visiblePath = new TreePath(visibleNode.getPath());
	    getTSortOrder().makeVisible(visiblePath);
	    getTSortOrder().setSelectionPath(newTreePath);
	    getTSortOrder().repaint();
	}
	else
		getPBRem().setEnabled(false);
	refreshSelectColumns();
	// Freeing a slot leaves the count below any limit, so Add is always enabled again.
	getPBAdd().setEnabled(true);
}
/**
 * This is the heart of the MultipleSort dialog. This method creates the
 * select columns List Box from the elements that are in this.listBoxElements.
 * 	@see NLSUtilities
 * 	@see listBoxElements
 */
private void restoreByString()
{    
	// Slots match positions in listBoxElements. Slots already used by the chain keep their earlier
	// name and label and stay out of the list.
	if ((listBoxElements == null || listBoxElements.length == 0) == true)	    
		return;	
	
    colListModel.removeAllElements();

    for (int counter = 0; counter < listBoxElements.length; counter++)	    
	{
		if (sortColumnArr[counter] == true)              	
		{              	
			colListModel.addElement(listBoxElements[counter]);
			// Hashtable.get returns null for a label that is missing from the map, and null is
			// then stored as its symbolic name.
			if (this.symbnames != null)
				counterTable[counter] = (String) symbnames.get(listBoxElements[counter]);	
			else
				counterTable[counter] = listBoxElements[counter];
			labelTable[counter] = listBoxElements[counter];
		} 
	}
	// The first offered column is preselected so Add works without a click.
	ivjLBSelectColumns.setSelectedIndex(0); 
}
/**
 * This is the heart of the MultipleSort dialog. This method creates the
 * select columns List Box from the elements that are in this.columnsNode.
 * 	@see NLSUtilities
 * 	@see columnsNode
 */
private void restoreByXmlNode()
{
    String rank;
    int counter = 0;
    
    // Only PMCounter elements with a non-empty rank attribute get a slot, numbered in document
    // order. The counter also advances for ranked columns already in the chain, so each column
    // keeps the same slot across rebuilds.
    ListIterator children = ((Element)columnsNode).getElementsByTagName("PMCounter");
	colListModel.removeAllElements ();
    while (children.hasNext() == true &&
           counter < sortColumnArr.length)
    {
        Element currentElement = (Element) children.next();
		if ((rank = currentElement.getAttributeValue("rank")) != null &&
		    rank.equals("") != true)
		{
			if (sortColumnArr[counter] == true)
			{
				// The label attribute is shown in the list and kept per slot, and symbname becomes
				// the slot's symbolic name.
				colListModel.addElement(currentElement.getAttributeValue("label"));
				counterTable[counter] = currentElement.getAttributeValue("symbname");
				labelTable[counter] = currentElement.getAttributeValue("label");
			}
			counter++;
		}
    }
    ivjLBSelectColumns.setSelectedIndex(0);	
}
/**
 * Sets the XML node with the columns and rebuilds the select columns list.
 * @param newColumnsNode
 */
public void setColumnsNode(Node newColumnsNode)
{
	// Rebuilds the list at once; useString is not cleared, so a later setCurSortCriteria still
	// uses the string source if one was set.
	columnsNode = newColumnsNode;
	restoreByXmlNode();	
}
/**
 * Set the current sort criteria new.
 * @param newCurSortCriteria
 */
public void setCurSortCriteria(SortCriteria newCurSortCriteria)
{
    // Rebuilds the chain from a stored criteria object. Any earlier chain is discarded first: the
    // tree gets a fresh placeholder model, every slot is offered again and the buttons return to
    // their starting state.
    int counter = 0;

    curSortCriteria = newCurSortCriteria;    
	if (itemCounter > 0)
	{
		getTSortOrder().setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Root")));
		rootNode = null;
		itemVector.removeAllElements();
		itemCounter = 0;
		for (int idx = 0; idx < sortColumnArr.length; idx++)
			sortColumnArr[idx] = true;
		getPBRem().setEnabled(false);
		getPBAdd().setEnabled(true);
		getPBMoveUp().setEnabled(false);
		getPBMoveDown().setEnabled(false);
	}
	//If nothing is in the list there is no populating of the Treeview else we can start to populate the Tree
    if ((columnsNode == null && listBoxElements == null) ||
        curSortCriteria == null)
		return;
		
    for (int sortCounter = 0; sortCounter < curSortCriteria.getSize(); sortCounter++)
    {
		counter = 0;
		// Each entry is matched case-insensitively against counterTable up to the first null or
		// empty name. Every matching slot is added, so a name stored in two slots adds two
		// criteria.
		while (counter < counterTable.length &&
			   (counterTable[counter] != null &&
			    counterTable[counter].equals("") != true))
		{
			if ((NLSUtilities.toUpperCase(counterTable[counter])).equals(NLSUtilities.toUpperCase(
				curSortCriteria.getEntryAt(sortCounter).getSymbName())) == true)			
			{		
				sortColumnArr[counter] = false;
				// addEntryToTree finds the slot again by label and increments itemCounter, so
				// criteria join the chain in stored order, subject to the Add limit.
				addEntryToTree(labelTable[counter],
							   curSortCriteria.getEntryAt(sortCounter).isAscending());
			}
			counter++;
		}
    }
	// The list is rebuilt from its source, which leaves out the slots now in the chain and selects
	// the first entry.
	if (!useString)	     
		restoreByXmlNode();
	else 
		restoreByString();
}
/**
 * Set the maximum for the number of possible selected columns for sort.
 * @param newMaxSortLimit maximum number of columns for sort
 */
public void setMaxSortLimit(int newMaxSortLimit)
{

 	// A maximum below SORT_NUM_LIMIT shows message WRONGDCFORSORT in the status line and disables
 	// both order buttons, but the value is still stored and used. Example: a limit of 3 shows the
 	// message, and Add turns off after three criteria.
 	if (newMaxSortLimit < SORT_NUM_LIMIT) 
	{
		getStatusLine().setVisible(true);
		getStatusLine().repaint();
		MessageBox msg = new MessageBox(parentWindow);
		getStatusLine().getBaseControl().setText(msg.getErrorMesssage(WRONGDCFORSORT));		
	    getRBAscending().setEnabled(false);
	    getRBDescending().setEnabled(false);	    
	}
	maxSortLimit = newMaxSortLimit;
}
/**
 * Set the select columns per array new.
 * @param columns String[] list names
 */
public void setSelectionColumns(String[] columns)
{
	setSelectionColumns(columns, null);
}
/**
 * Set the select columns per array new.
 * @param columns String[] list names
 * @param names Hashtable symbolic names
 */
public void setSelectionColumns(String[] columns, Hashtable names)
{
	// Switches to the string source; setCurSortCriteria and later rebuilds use listBoxElements
	// from now on.
	this.listBoxElements = columns;
	this.useString = true;	
	this.symbnames = names;
	restoreByString();
}
/**
 * Save the current xml-file name.
 * @param newXmlFileName
 */
public void setXmlFileName(String newXmlFileName)
{
	xmlFileName = newXmlFileName;
}
/**
 * Handles Cancel, closing through the window frame, focus when the window opens, and double-clicks
 * in the column list.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener, MouseListener {
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// Only the Cancel button is registered with this handler, and it closes without a result.
		if (e.getSource() == MultipleSort.this.getPBCancel())	
			connEtoM1(e);	
	}
	
	public void windowActivated(java.awt.event.WindowEvent e)
	{
	}
	
	public void windowClosed(java.awt.event.WindowEvent e) 
	{
	}
	
	/**
	 * Closing the window behaves like Cancel, apart from also unregistering the listeners.
	 */
	public void windowClosing(java.awt.event.WindowEvent e) 
	{
		if (e.getSource() == MultipleSort.this)
			CloseDialog(e);
	}
	
	public void windowDeactivated(java.awt.event.WindowEvent e) 
	{
	}
	
	public void windowDeiconified(java.awt.event.WindowEvent e) 
	{
	}
	
	public void windowIconified(java.awt.event.WindowEvent e) 
	{
	}
	
	public void windowOpened(java.awt.event.WindowEvent e) 
	{
		// Focus is requested again here because the request in initialize comes before the window
		// is shown.
		MultipleSort.this.getLBSelectColumns().requestFocus();
		MultipleSort.this.getLBSelectColumns().grabFocus();
	}
	
	public void mouseClicked(MouseEvent aEvent)
	{
		// A left double-click in the column list acts like Add, but only while Add is enabled, so
		// the sort limit applies here too.
		if (SwingUtilities.isLeftMouseButton(aEvent)
		   && aEvent.getClickCount() >= 2)
		{	 
			if (MultipleSort.this.ivjPBAdd.isEnabled())         
				addEntryToTree();
			return;
		}
	}
	
	public void mouseEntered(MouseEvent aEvent) 
	{
	}
	 
	public void mouseExited(MouseEvent aEvent)
	{
	}
	
	public void mousePressed(MouseEvent aEvent)
	{
	}
	
	public void mouseReleased(MouseEvent aEvent)
	{
	}
}
}
