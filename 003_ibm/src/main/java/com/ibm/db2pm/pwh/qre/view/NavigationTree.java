package com.ibm.db2pm.pwh.qre.view;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree component for the navigation elements.
 * 
 */
public class NavigationTree extends JTree {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"(C) Copyright Example Vendor 1985, 2006.\n"; //$NON-NLS-1$

/**
  * The NavigationTree constructor.
  * @param root DefaultMutableTreeNode
  */  
	public NavigationTree(DefaultMutableTreeNode root){
		super(root);
		init();
	}
  
  /**
   * Inits the Navigation Tree.
   * Shows the leaf elements including their tooltip texts.
   */  
	public void init(){
    
		// JTree only shows per-row tooltips from its renderer once it is registered with the
		// shared ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(this);
		// Row 0 is the root, so the tree opens with the root selected.
		setSelectionRow(0);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled"); //$NON-NLS-1$ //$NON-NLS-2$
		setShowsRootHandles(false);
		setEditable(false);
		MyTreeCellRenderer treeCellRenderer = new MyTreeCellRenderer(this);
    
//		 don't show icon at all
		treeCellRenderer.setLeafIcon(null);
		// With all three icons null, no icon is drawn for leaves or folders.
		treeCellRenderer.setOpenIcon(null);
		treeCellRenderer.setClosedIcon(null);
                    
		setCellRenderer(treeCellRenderer); 
	}
  
  /**
   * Own TreeCellRenderer class enables tooltips for the leaf elements.
   */  
	static class MyTreeCellRenderer extends DefaultTreeCellRenderer {
    
		private final NavigationTree tree;
   
		public MyTreeCellRenderer(NavigationTree tree) {    
			super();
			this.tree = tree;
		}

		/**
		 * 
		 * @param t JTree
		 * @param value Object
		 * @param sel boolean 
		 * @param expanded boolean
		 * @param leaf boolean 
		 * @param row int
		 * @param hasFocus boolean
		 * @return Component
		 */
		public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
			super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
 
			// One renderer instance paints every row, so only NavigationTreeNode values set a
			// tooltip. Other values clear the text.
			if(value instanceof NavigationTreeNode){		
				this.setToolTipText(((NavigationTreeNode)value).getToolTipText());  
			} else {
				this.setToolTipText(null);
			}
			// The same renderer component is returned for every row after being reconfigured for
			// this value.
			return this;
		}
	}

}
