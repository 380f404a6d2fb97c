/*
 * Builds the Swing panel for the call area whose ID is "DSQL312AREA", matched after trimming and
 * ignoring case, and renders that panel's statement text as an HTML table. layoutCallArea creates
 * a read-only text area named "SQLStatementArea" inside a scroll pane, with two buttons below it.
 * toHTMLString later finds that text area by name inside the component it is given, using the
 * utilities of the StatisticDetail passed to the constructor. For any other ID, both methods
 * return null.
 */
package com.ibm.db2pm.statistics.detail.uwo;

import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.statistics.detail.StatisticDetail;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class UWOCallAreaLayouter
        implements CallAreaLayouter
{

    /**
     * The stored window is used only by toHTMLString, to search for components.
     */
    public UWOCallAreaLayouter(StatisticDetail details)
    {
        m_detailsWindow = null;
        m_detailsWindow = details;
    }

    public JComponent layoutCallArea(String callAreaID)
    {
        JComponent ret = null;
        if(callAreaID.trim().equalsIgnoreCase("DSQL312AREA"))
            ret = createUWOStatementDisplay();
        return ret;
    }

    public String toHTMLString(String callAreaID, JComponent comp)
    {
        // The ID is matched as in layoutCallArea, after trimming and ignoring case.
        if(callAreaID.trim().equalsIgnoreCase("DSQL312AREA"))
        {
            // The name must match the one set in createUWOStatementDisplay; if either changes
            // alone, this lookup returns null and the method returns null.
            JTextArea area = (JTextArea)m_detailsWindow.getUtilities().findSubComponent(comp, "SQLStatementArea");
            if(area != null)
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append("<TABLE><TR VALIGN=\"Top\"><TD><U>");
                buffer.append(resNLSB1.getString("STATS_STATEMENT"));
                buffer.append(":</U>&nbsp;</TD><TD><CODE>");
                // the statement text is shown as literal text, not as markup
                String text = area.getText();
                // The ampersand is replaced first so that the entities made for "<" and ">" are
                // not escaped a second time; a null text is appended by StringBuffer as the word
                // "null".
                if(text != null)
                    text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                buffer.append(text);
                buffer.append("</CODE></TD></TR></TABLE>");
                return buffer.toString();
            }
        }
        return null;
    }

    private JComponent createUWOStatementDisplay()
    {
        JPanel displayPanel = new JPanel();
        JTextArea area = new JTextArea();
        JScrollPane areaPane = new JScrollPane(area);
        VE_Explain_Button explainButton = new VE_Explain_Button();
        VE_Explain_Button sqlDetailsButton = new VE_Explain_Button();
        area.setName("SQLStatementArea");
        area.setText("...");
        area.setBackground(UIManager.getColor("window"));
        area.setOpaque(true);
        area.setEditable(false);
        areaPane.setName("Display Box Scroll Pane");
        areaPane.setPreferredSize(new Dimension(640, 80));
        explainButton.setName("VisualExplainButton");
        explainButton.setText(resNLSB1.getString("STADETVisualExplain"));
        // Both buttons start disabled, and nothing in this class enables them.
        explainButton.setEnabled(false);
        explainButton.setActionCommand("sql.explain");
        sqlDetailsButton.setName("SQLDetailsButton");
        sqlDetailsButton.setActionCommand("SQLDetailsButton");
        sqlDetailsButton.setText(resNLSB1.getString("SQL_DETAILS_BUTTON_TEXT"));
        sqlDetailsButton.setToolTipText(resNLSB1.getString("SQL_DETAILS_BUTTON_TOOLTIP"));
        sqlDetailsButton.setEnabled(false);
        JPanel buttonPane = new JPanel();
        buttonPane.setOpaque(false);
        // A FlowLayout alignment of 0 is FlowLayout.LEFT, so the buttons line up at the left edge.
        buttonPane.setLayout(new FlowLayout(0));
        buttonPane.add(explainButton);
        buttonPane.add(sqlDetailsButton);
        displayPanel.setName("SQLStatementDetailsInfo");
        displayPanel.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("STADETStatement")));
        displayPanel.setLayout(new BorderLayout());
        // "Center" and "South" are the BorderLayout constraints, so the scroll pane takes the
        // spare space above the button row.
        displayPanel.add(areaPane, "Center");
        displayPanel.add(buttonPane, "South");
        // Sizing the panel to its preferred size gives it real dimensions before any parent lays
        // it out.
        displayPanel.setSize(displayPanel.getPreferredSize());
        displayPanel.setOpaque(false);
        AccessibilityHelper.addFocusBorderFocusAdapter(areaPane);
        return displayPanel;
    }

    private StatisticDetail m_detailsWindow;
    /**
     * A single bundle is shared by all instances and loaded when the class initializes; if the
     * bundle is missing, class initialization fails.
     */
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

}
