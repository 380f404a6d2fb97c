/*
 * A Swing tree that, when built from a root node, hangs a fixed hierarchy under it and turns each
 * single selection into a pane switch on an associated FilterPage. The hierarchy is filter, with
 * time and variables beneath it, and sort, with the order-by expression beneath it. Selections
 * reach handleTreeSelection through the inner listener, which maps the chosen node's text to a
 * pane type and hands it to the page. Only the TreeNode constructor runs init, so only that
 * constructor builds the hierarchy and registers the listener. Selections change nothing until
 * setFilterPage has supplied a page.
 */
package com.ibm.db2pm.pwh.roa.view;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FilterTree extends javax.swing.JTree
{
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n";

	/*
	 * hierarchy of filter tree
	 */
	private DefaultMutableTreeNode filter;
	private DefaultMutableTreeNode time;
	private DefaultMutableTreeNode variables;
    private DefaultMutableTreeNode sort;
    private DefaultMutableTreeNode orderBy;

    private EventHandler theEventHandler = null;
    private FilterPage filterPage = null;


    /**
	 * event handler
	 */
	private class EventHandler implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent e)
		{
			handleTreeSelection(e);
		}
	}

	public FilterTree()
	{

		super();
	}



	public FilterTree(Object[] value)
	{
		super(value);
	}


	public FilterTree(Hashtable value)
	{
		super(value);
	}


	public FilterTree(Vector value)
	{
		super(value);
	}

	public FilterTree(TreeModel newModel)
	{
		super(newModel);
	}

	public FilterTree(TreeNode root)
	{
		super(root);

		init(root);
	}

	public FilterTree(TreeNode root, boolean asksAllowsChildren)
	{
		super(root, asksAllowsChildren);
	}

	/**
	 * return associated filter page
	 * @return	FilterPage
	 */
	public FilterPage getFilterPage()
	{
		return this.filterPage;
	}

	/**
	 *
	 * selection event handler
	 */
	public void handleTreeSelection(TreeSelectionEvent e)
	{
		// Stays 0 when the node's text matches none of the labels below, for example for the root
		// node.
		int type = 0;

		TreePath path = e.getNewLeadSelectionPath();
		// A cleared selection has no new path; the pane is left as it is.
		if (path == null)
		{
			return;
		}
		Object leaf = path.getLastPathComponent();

		String s = new String();

		if (leaf != null)
		{
			s = leaf.toString();

			// Text is compared by equality with the label constants, so a node whose label differs
			// in any character falls through to type 0.
			if (s.equals(ROA_NLS_CONST.ROA_FILTER) || s.equals(ROA_NLS_CONST.ROA_OPTIONS))
			{
				type = 1;     // type = filter
			}
			else
			{
				if (s.equals(ROA_NLS_CONST.ROA_TIME))
				{
					type = 2;     // type = time
				}
				else
				{
					if (s.equals(ROA_NLS_CONST.ROA_VARIABLES))
					{
						type = 3;     // type = variables
					}
					else
					{
					    // Selecting the sort branch node opens the same order-by pane as selecting
					    // its child.
					    if (s.equals(ROA_NLS_CONST.ROA_ORDER_BY_EXPR) || s.equals(ROA_NLS_CONST.ROA_SORT))
						{
						    type = 4; // type = order by expr
						}
					}
				}
			}
		}

		String currContext = null;

		if (this.filterPage != null)
		{
		    // The pane text is read before any apply or refresh, so the refresh receives the text
		    // of the pane being left.
		    currContext = this.filterPage.paneText;

		    try
            {
    			// state holds the type of the pane shown last, and 3 means the variables pane was
    			// open, so its input is applied before switching away.
    			if (this.filterPage.state == 3)
    			{
    				this.filterPage.buttonApplyClicked();
    			}

    			if (type == 4)
    			{
    			    this.filterPage.setOrderByExprVal(true);
    			    this.filterPage.dialog.setOrderByExprVal(true);
    			}

    			this.filterPage.refreshFilterDetails(type, currContext);
    			// state is written only after a successful refresh; if anything above throws, the
    			// exception is printed and the page keeps its old state.
    			this.filterPage.state = type;
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }

		}
	}


	/**
	 * initialization
	 */
	public void init(TreeNode root)
	{
		// filter
		this.filter = new DefaultMutableTreeNode(ROA_NLS_CONST.ROA_FILTER);

		// sort
		this.sort = new DefaultMutableTreeNode(ROA_NLS_CONST.ROA_SORT);

		// time
		this.time = new DefaultMutableTreeNode(ROA_NLS_CONST.ROA_TIME);

		// variables
		this.variables = new DefaultMutableTreeNode(ROA_NLS_CONST.ROA_VARIABLES);

		// order by expression
		this.orderBy = new DefaultMutableTreeNode(ROA_NLS_CONST.ROA_ORDER_BY_EXPR);

		// append filter & sort to root
		((DefaultMutableTreeNode) root).add(this.filter);
		((DefaultMutableTreeNode) root).add(this.sort);

		// append time and variables to filter
		this.filter.add(this.time);
		this.filter.add(this.variables);

		// append order by expression to sort
		this.sort.add(this.orderBy);

		this.theEventHandler = new FilterTree.EventHandler();

		// init layout and listeners
		this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	    this.addTreeSelectionListener(this.theEventHandler);
	    this.setShowsRootHandles(false);

	    // Row numbers assume the root shows at row 0 with filter at row 1. Once filter is
	    // expanded, time and variables take rows 2 and 3 and sort moves to row 4, so these three
	    // calls must stay in this order.
	    this.expandPath(this.getPathForRow(0));
	    this.expandPath(this.getPathForRow(1));
	    this.expandPath(this.getPathForRow(4));

	    this.putClientProperty("JTree.lineStyle", "Angled");
	    this.setEditable(false);

	    this.validate();
	    this.repaint();
	}

	/**
	 * set associated filter page
	 * @param newFilterPage
	 */
	public void setFilterPage(FilterPage newFilterPage)
	{
		this.filterPage = newFilterPage;
	}
}
