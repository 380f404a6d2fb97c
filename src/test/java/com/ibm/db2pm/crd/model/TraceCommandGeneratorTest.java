/*
 * Loads the IFCID descriptor through XMLHandler and takes its first child element. It gives that
 * element to two TraceCommandGenerator classes from different packages, each with IFCIDs 1, 2 and
 * 3 and buffer size 512. Both must produce the same two START TRACE commands.
 */
package com.ibm.db2pm.crd.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The trace commands that the trace configuration window generates from the selected IFCIDs, on the client's shipped
 * IFCID descriptor (data/dgokdata/dgokdata_en_US/dgokifci.xml).
 */
class TraceCommandGeneratorTest {

    private static Element descriptor() throws Exception {
        // configure has to run before load so that DGOKIFCI is looked up in this folder.
        XMLHandler.configure("f", "data/dgokdata/dgokdata_en_US");
        return (Element) XMLHandler.load("DGOKIFCI").getChildAt(0);
    }

    @Test
    void ifcidsCompletingClassOneOfStatisticsAndOfAccountingStartBothTraces() throws Exception {
        // IFCIDs 1,2 make up statistics class 1, IFCID 3 accounting class 1
        String[] commands = new TraceCommandGenerator(descriptor()).createTraceCommands(new int[] {1, 2, 3}, false, 512,
            null, null, null);
        // Set.of ignores the commands' order. It throws on duplicate elements, so a command
        // generated twice also fails the test.
        assertEquals(Set.of("-START TRACE(A) DEST(OPX) CLASS(1) BUFSIZE(512)", "-START TRACE(S) DEST(OPX) CLASS(1) BUFSIZE(512)"),
            Set.of(commands));
    }

    @Test
    void warehouseTraceStepStartsBothClassOneTracesToo() throws Exception {
        String[] commands = new com.ibm.db2pm.pwh.conf.view.crd.model.TraceCommandGenerator(descriptor()).createTraceCommands(
            new int[] {1, 2, 3}, false, 512, null, null, null);
        assertEquals(Set.of("-START TRACE(A) DEST(OPX) CLASS(1) BUFSIZE(512)", "-START TRACE(S) DEST(OPX) CLASS(1) BUFSIZE(512)"),
            Set.of(commands));
    }
}
