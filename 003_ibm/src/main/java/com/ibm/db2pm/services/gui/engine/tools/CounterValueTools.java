/*
 * Breaks a long string into fixed-width lines of HTML for use as tooltip text. A null string, a
 * non-positive width or a string no longer than one line comes back unchanged.
 */
package com.ibm.db2pm.services.gui.engine.tools;

public final class CounterValueTools 
{
	// @ Formatiert einen String in Abhaengigkeit von der Zeilenlaenge fuer eine
	// Anzeige als TooltipText
	public static final String getLineBrokenHTMLString(String completeString,
													   					 	  int charsPerLine)
	{
		if (completeString == null || charsPerLine <= 0) return completeString;
		if (completeString.length() > charsPerLine)
		{
			StringBuffer toolTipLines = new StringBuffer(256);
			toolTipLines.append(CONST_LayoutEngine.html_begin);
			// Only full lines are emitted in the loop; for example, 25 characters at 10 per line
			// give 2 full lines, and the last 5 characters follow after another break.
			int completeLines = completeString.length() / charsPerLine;
			for (int i=1 ; i <=completeLines ; i++)
			{
				toolTipLines.append(CONST_LayoutEngine.html_blank);
				toolTipLines.append(completeString.substring((i-1)*charsPerLine,i*charsPerLine));
				if (i < completeLines) toolTipLines.append(CONST_LayoutEngine.html_br);
			}
			
			// Da muss noch der String nachziehen!!
			if (completeString.length() % charsPerLine != 0)
			{
				toolTipLines.append(CONST_LayoutEngine.html_br);
				toolTipLines.append(CONST_LayoutEngine.html_blank);
				toolTipLines.append(completeString.substring(completeLines*charsPerLine));
			}
			toolTipLines.append(CONST_LayoutEngine.html_end);
			completeString = toolTipLines.toString();
		}
		return completeString;
	}
	
}
