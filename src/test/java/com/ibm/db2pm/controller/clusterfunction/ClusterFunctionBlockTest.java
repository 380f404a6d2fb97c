package com.ibm.db2pm.controller.clusterfunction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A PMClusterFunctionBlock of a screen definition compiles into its operations; its commands may run over several lines,
 * which an XML parser hands on with plain line feeds.
 */
class ClusterFunctionBlockTest {

    @Test
    void commandsRunningOverLineFeedsCompileToTheirOperations() {
        Element block = new Element(null, "PMClusterFunctionBlock", 0);
        block.addChild(new Data(block, "CREATE SUM WITH QUERIES\n  AS TOTALQUERIES;\nSTORE TOTALQUERIES\n  IN TOTAL;", 1));

        List operations = new ClusterFunctionBlock(null, block).createListOfOperations();

        assertEquals(2, operations.size());
        ClusterFunctionBlock.Operation sum = (ClusterFunctionBlock.Operation) operations.get(0);
        assertEquals(ClusterFunctionBlock.Operation.SUMMARIZE, sum.getOperationCode());
        assertEquals("TOTALQUERIES", sum.getParameters()[1]);
        ClusterFunctionBlock.Operation store = (ClusterFunctionBlock.Operation) operations.get(1);
        assertEquals(ClusterFunctionBlock.Operation.STORE, store.getOperationCode());
        assertEquals("$TOTAL", store.getParameters()[1]);
    }
}
