/*
 * Parses a minimal lock-timeout event with one participant and one activity, and checks that the
 * statement text comes back whole, with &lt; and &amp; turned into < and &.
 */
package com.ibm.db2pm.server.lockmon.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.server.lockmon.to.LockingEvent;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The lock event monitor's parse of one event's XML report into the event, its participants and their activities.
 */
class LockEventParserTest {

    /**
     * A tracer whose log methods do nothing and whose isLevelEqualOrBroader answers false, so the
     * parser sees every trace level as off.
     */
    private static final ITracer NO_TRACE = new ITracer() {
        public void log(TraceLevel level, Class loggingObject, String message) {
        }

        public void log(TraceLevel level, Class loggingObject, String message, Throwable throwable) {
        }

        public boolean isLevelEqualOrBroader(TraceLevel level) {
            return false;
        }
    };

    @Test
    void keepsTheWholeStatementTextWithEscapedCharacters() {
        // The entity references sit in the middle of the text, so the parser must join the text on
        // both sides of them instead of keeping only one part.
        String xml = "<db2_lock_event id=\"7\" type=\"LOCKTIMEOUT\" timestamp=\"2012-05-03T10:11:12.123456\" member=\"0\">"
                + "<db2_participant no=\"1\"><db2_activity><db2_activity_details>"
                + "<stmt_text>SELECT * FROM T WHERE A &lt; 5 AND B = 'x &amp; y'</stmt_text>"
                + "</db2_activity_details></db2_activity></db2_participant></db2_lock_event>";

        // The XML has no declaration, so UTF-8 bytes match the default encoding the parser
        // assumes.
        LockingEvent event = new LockEventParser(NO_TRACE).parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        // Index 0 at both levels selects the only participant and its only activity.
        assertEquals("SELECT * FROM T WHERE A < 5 AND B = 'x & y'",
                event.getParticipants().get(0).getActivities().get(0).getStmtText());
    }
}
