/*
 * Checks two parts of the client that do not depend on each other. PE_Product_ID parses a level
 * string, reads its version and fixpack, and orders it against other levels. The XML reading path
 * goes through UniversalReader and ParserHandler into a Root tree. Each case builds its own parser
 * or reader, so no state is shared between cases.
 */
package com.ibm.db2pm.services.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.UniversalReader;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

/** The client's level (About, server compatibility) and its XML files (screens, saved lists). */
class ClientLevelAndXmlTest {

    @Test
    void clientLevelIsReadAndOrderedAgainstServerLevels() throws Exception {
        PE_Product_ID client = new PE_Product_ID(CONST.LEVEL_DRIVERBUILT); // "..., R500_FP0, L3041": no letter after FP0
        assertEquals(5, client.getPE_version());
        assertEquals(0, client.getPE_fixpack());
        // A level that differs only in a higher third field sorts above the client, and a
        // version-4 level sorts below it.
        assertTrue(client.compareTo(new PE_Product_ID("5.0.1.0.1000")) < 0);
        assertTrue(client.compareTo(new PE_Product_ID("4.9.0.0.1000")) > 0);
        // With the same numbers, a letter suffix orders the levels, so b comes before c.
        assertTrue(new PE_Product_ID("5.0.0.1-b.1000").compareTo(new PE_Product_ID("5.0.0.1-c.1000")) < 0);
        // Two fields are too few to form a level, so the constructor throws instead of returning a
        // partial ID.
        assertThrows(InvalidPE_ProductID_Exception.class, () -> new PE_Product_ID("5.0"));
    }

    @Test
    void selfClosedElementsAreReadBack() throws Exception {
        // A self-closed root element with no children must still appear as an element in the tree.
        Root empty = new ParserHandler().parseStream(new StringReader("<warehouses/>"));
        assertTrue(empty.getElementsByTagName("warehouses").hasNext());
        Root list = new ParserHandler().parseStream(new StringReader("<warehouses><warehouse name=\"PWH1\"/><warehouse name=\"PWH2\"/></warehouses>"));
        java.util.ListIterator it = list.getElementsByTagName("warehouse");
        assertEquals("PWH1", ((Element) it.next()).getAttributeValue("name"));
        assertEquals("PWH2", ((Element) it.next()).getAttributeValue("name"));
    }

    @Test
    void xmlFilesAreReadToTheirEnd() throws Exception {
        // The bytes have no trailing newline, so the reader must report the end of the stream
        // without one.
        BufferedReader in = new BufferedReader(new UniversalReader(new ByteArrayInputStream("<warehouses/>".getBytes())));
        // The preemptive timeout makes a reader that never reaches its end fail after 10 s instead
        // of hanging the build.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            assertEquals("<warehouses/>", in.readLine());
            assertNull(in.readLine());
        });
    }

    @Test
    void malformedXmlIsAParseError() {
        // XML requires white space between attributes, so the missing space before id is a parse
        // error.
        assertThrows(SAXException.class, () -> new ParserHandler().parseStream(new StringReader("<warehouse name=\"PWH1\"id=\"1\"/>")));
    }

    @Test
    void aClonedElementAndItsClonedChildHaveTwoIds() throws Exception {
        Element menu = (Element) new ParserHandler().parseStream(new StringReader("<menu><item/></menu>")).getElementsByTagName("menu").next();
        Element clone = (Element) menu.clone();
        // The clone's child is itself a new element, so it must get its own tree ID and not share
        // the clone's.
        assertNotEquals(clone.getTreeID(), clone.getChildAt(0).getTreeID());
    }
}
