package com.ibm.db2pm.pwh.conf.view;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the report tree of a report step: each GUIReportTreeNode shows its
 * (national language) name, with the folder or leaf image of its place in the tree.
 */
public class ReportTreeCellRenderer extends DefaultTreeCellRenderer {
}
