package com.ibm.db2pm.bpa.utils;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * A Swing renderer class that puts a check box and label together
 * in a panel. Render cells of class <code>CheckNode</code>.
 * While the tree is disabled (setTreeDisable) the check boxes are shown disabled.
 */
public class CheckRendererForTreeInLTA extends JPanel implements TreeCellRenderer {

	protected JCheckBox check = new JCheckBox();
	protected DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();
	private boolean treeDisable = false;

	public CheckRendererForTreeInLTA() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);
		check.setOpaque(false);
		add(check);
		add(label);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		label.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		label.setIcon(null);
		check.setSelected(((CheckNode) value).isSelected());
		check.setVisible(((CheckNode) value).getHasCheckBox());
		check.setEnabled(tree.isEnabled() && !treeDisable);
		return this;
	}

	public void setTreeDisable(boolean disable) { treeDisable = disable; }
	public boolean getTreeDisable()             { return treeDisable; }
}
