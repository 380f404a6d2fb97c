/*
 * Draws the nodes of a process execution log tree in Swing: the default renderer prepares the
 * label, then its icon is replaced. Icons load once in the constructor from classpath resources.
 * Each paint picks an open or closed icon from the node's object type code and its expanded flag,
 * and null or unknown codes fall back to the plain folder pair.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.pwh.control.GUITreeNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ProcessExecutionTreeCellRenderer extends DefaultTreeCellRenderer {
	
	/**
	 * Open and closed icon pairs per node kind; the step folder, data set folder and fallback
	 * pairs load the same two images, and only the step entity pair uses the content images.
	 */
	ImageIcon folderStepExecutionOpen = null;
	ImageIcon folderStepExecutionClosed = null;
	ImageIcon folderOutputDataSetOpen = null;
	ImageIcon folderOutputDataSetClosed = null;
	ImageIcon entityStepExecutionOpen = null;
	ImageIcon entityStepExecutionClosed = null;
	ImageIcon dummyOpen = null;
	ImageIcon dummyClosed = null;
    
    public ProcessExecutionTreeCellRenderer() {
        folderStepExecutionOpen = new ImageIcon(this.getClass().getResource("/folderopend.gif"));
        folderStepExecutionClosed = new ImageIcon(this.getClass().getResource("/folderclosed.gif"));
        folderOutputDataSetOpen = new ImageIcon(this.getClass().getResource("/folderopend.gif"));
        folderOutputDataSetClosed = new ImageIcon(this.getClass().getResource("/folderclosed.gif"));
        entityStepExecutionOpen = new ImageIcon(this.getClass().getResource("/folderopend-content.gif"));
        entityStepExecutionClosed = new ImageIcon(this.getClass().getResource("/folderclosed-content.gif"));
        dummyOpen = new ImageIcon(this.getClass().getResource("/folderopend.gif"));
        dummyClosed = new ImageIcon(this.getClass().getResource("/folderclosed.gif"));
    }
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // This must run first, because it sets the text, colors and a default icon, and setIcon
        // below then overwrites that icon.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // Any value that is not a GUITreeNode throws ClassCastException here.
        GUITreeNode treeNode = (GUITreeNode) value;
        String objectType = treeNode.getObjectType();
        
        // The icon depends only on expanded, not on leaf, so a collapsed leaf shows the closed
        // icon.
        if (objectType == null) {
        	if (expanded) {
        		this.setIcon(dummyOpen);
        	} else {
        		this.setIcon(dummyClosed);
        	}
        } else {
	        if (objectType.equals("LOG_SE_F")) {  // Step Executions Folder
	        	if (expanded) {
	        		this.setIcon(folderStepExecutionOpen);
	        	} else {
	        		this.setIcon(folderStepExecutionClosed);
	        	}
	        } else if (objectType.equals("LOG_SE_E")) {  // Step Execution Entity
	        	if (expanded) {
	        		this.setIcon(entityStepExecutionOpen);
	        	} else {
	        		this.setIcon(entityStepExecutionClosed);
	        	}
	        } else if (objectType.equals("LOG_DS_F")) {  // Output Data Sets Folder
	        	if (expanded) {
	        		this.setIcon(folderOutputDataSetOpen);
	        	} else {
	        		this.setIcon(folderOutputDataSetClosed);
	        	}
	        } else {
	        	if (expanded) {
	        		this.setIcon(dummyOpen);
	        	} else {
	        		this.setIcon(dummyClosed);
	        	}
	        }
        }
        
        // The same renderer instance is returned for every row and is reconfigured on each call.
        return this;
    }
}
