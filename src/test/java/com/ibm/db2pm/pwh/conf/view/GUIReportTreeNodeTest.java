package com.ibm.db2pm.pwh.conf.view;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The report step's command tree in the warehouse configuration: how many children a node takes. */
class GUIReportTreeNodeTest {

    @Test
    void aChildRemovedFromItsParentFreesOnePlaceOnly() {
        GUIReportTreeNodeGroup group = new GUIReportTreeNodeGroup();
        GUIReportTreeNodeIdentifierGroup first = new GUIReportTreeNodeIdentifierGroup();
        group.add(first);
        for (int i = 1; i < 1024; i++) group.add(new GUIReportTreeNodeIdentifierGroup()); // the group's maximum

        first.removeFromParent();
        group.add(new GUIReportTreeNodeIdentifierGroup());

        assertFalse(((GUIReportTreeNode.CommandCounter) group.commandCounter.get("GROUP_ENTITY")).isAvailable());
    }
}
