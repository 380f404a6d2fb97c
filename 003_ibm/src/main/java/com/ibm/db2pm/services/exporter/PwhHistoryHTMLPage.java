/*
 * Exports one history display panel as HTML. Construction checks the panel's type. export reads
 * the counter path, time span and statistics fields from the panel and escapes each value for
 * single-quoted attributes. It writes them as read-only inputs in two tables and then hands the
 * panel's chart to an HTMLChart, which writes inside a third table. Each call builds a new chart
 * exporter and reads the panel's current values.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.pwh.PwhHistoryDisplay;
import com.ibm.db2pm.framework.application.pwh.nls.PwhMessages;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

import javax.swing.JPanel;

public class PwhHistoryHTMLPage  implements IHtmlPage {

	private HTMLExporter exporter = null;
	
	private PwhHistoryDisplay panel = null;
	
	private String description = null;
	
	private HTMLChart chartExporter = null;
	
	/**
	 * Takes a JPanel but rejects anything that is not a PwhHistoryDisplay, so the fields used in
	 * export are there.
	 */
	public PwhHistoryHTMLPage(HTMLExporter exporter, JPanel panel, String description) {
		super();
		
		if (!(panel instanceof PwhHistoryDisplay)) {
			throw new IllegalArgumentException("JPanel must be of type PwhHistoryDisplay");
		}
		this.exporter= exporter;
		this.panel = (PwhHistoryDisplay) panel;
		this.description = description;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.exporter.IHtmlPage#adjustLayout()
	 */
	public void adjustLayout() throws PMInternalException {
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.exporter.IHtmlPage#export(com.ibm.db2pm.services.exporter.ExportStream)
	 */
	public void export(ExportStream target) throws IOException, PMInternalException {
		// get all the values from the gui components
		String counterPath    = escapeAttribute(this.panel.getCounterPathField().getData());
		String timespanFrom   = escapeAttribute(this.panel.getTimeSpanFromField().getData());
		String timespanTo     = escapeAttribute(this.panel.getTimeSpanToField().getData());
		
		String minimum        = escapeAttribute(this.panel.getMinimumTextField().getData());
		String maximum        = escapeAttribute(this.panel.getMaximumTextField().getData());
		String sum            = escapeAttribute(this.panel.getSumTextField().getData());
		String average        = escapeAttribute(this.panel.getAverageTextField().getData());
		
		ChartBase chart = this.panel.getChart();
		
		// A fresh chart exporter is made for each export, so it uses the chart as it is at that
		// moment.
		this.chartExporter = new HTMLChart(chart, null);
		
		target.println("<table>");
		target.println("<tr>");
		target.println("   <td align='justify'>" + PwhMessages.getString ("PwhHistoryDisplay.STAT_PWH_COUNTER_PATH") + "</td>");
		// A null field value escapes to null, and string concatenation then writes the literal
		// text null into the attribute.
		target.println("   <td colspan='3' align='justify'><input type='text' readonly size='60' value='" + counterPath + "'></td>");
		target.println("   </tr>");
		target.println("   <tr>"); 
		target.println("       <td align='justify'>" + PwhMessages.getString ("PwhHistoryDisplay.STAT_PWH_TIMESPAN") + "</td>");
		target.println("       <td align='justify'><input size='25' type='text' readonly value='" + timespanFrom + "'></td>");
		target.println("       <td align='justify'>&nbsp;" + PwhMessages.getString ("PwhHistoryDisplay.STAT_PWH_TIMESPAN_TO") + "&nbsp;</td>");
		target.println("       <td align='justify'><input size='25' type='text' readonly value='" + timespanTo + "'></td>");
		target.println("   </tr>");
		target.println("</table>");
		target.println ("<br>");
		
		// Statistic section in a new table
		target.println ("<table width='30%'>"); 
		// Each statistic row appears only when the panel's matching flag is set, so the table may
		// be empty.
		if (this.panel.maxRequired) {
			target.println ("   <tr>");
			target.println ("       <td align='justify'>" + PwhMessages.getString ("PwhHistoryDisplay.STAT_MAX_VALUE") + "</td>");
			target.println ("       <td align='justify'><input type='text' readonly value='" + maximum + "'></td>");
			target.println ("   </tr>");
		}
		if (this.panel.minRequired) {
			target.println ("   <tr>");
			target.println ("      <td align='justify'>" + PwhMessages.getString ("PwhHistoryDisplay.STAT_MIN_VALUE") + "</td>");
			target.println ("      <td align='justify'><input type='text' readonly value='" + minimum + "'></td>"); 
			target.println ("   </tr>");
		}
		if (this.panel.avgRequired) {
			target.println ("   <tr>"); 
			target.println ("       <td align='justify'>" + PwhMessages.getString ("PwhHistoryDisplay.STAT_AVG_VALUE") + "</td>") ;
			target.println ("       <td align='justify'><input type='text' readonly value='" + average + "'></td>");
			target.println ("   </tr>");
		}
		if (this.panel.sumRequired) {
			target.println ("   <tr>"); 
			target.println ("       <td align='justify'>" + PwhMessages.getString ("PwhHistoryDisplay.STAT_SUM_VALUE") + "</td>");
			target.println ("       <td align='justify'><input type='text' readonly value='" + sum + "'></td>");
			target.println ("   </tr>");   
		}
		target.println("</table>");
		
		target.println("<table><tr><td>&nbsp;</td></tr>");
		
		// The chart output goes between the spacer row and the closing tag, so it must form valid
		// rows for this table.
		this.chartExporter.export(target);
		
		target.println("</table>");
	}

	// escapes a value for use inside a single-quoted HTML attribute
	private static String escapeAttribute(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand goes first; done later, it would re-escape the entities made for the other
		// characters, e.g. < would end up as &amp;lt;.
		return value.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

}
