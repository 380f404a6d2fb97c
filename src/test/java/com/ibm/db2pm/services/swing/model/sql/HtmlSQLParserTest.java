/*
 * Formats one SQL statement as HTML and checks that an operator is escaped and a quoted literal
 * stays whole.
 */
package com.ibm.db2pm.services.swing.model.sql;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The formatted SQL text of the statement panes. */
class HtmlSQLParserTest {

    @Test
    void operatorsAndLiteralsAreShownAsWritten() {
        String html = new HtmlSQLParser().parseSQLStatement("SELECT A FROM T WHERE X>=5 AND Y='a,b'");
        // >= must be escaped for HTML and closed by the font tag that colors it.
        assertTrue(html.contains("&gt;=</font>"), html);
        assertTrue(html.contains("'a,b'"), html);
    }
}
