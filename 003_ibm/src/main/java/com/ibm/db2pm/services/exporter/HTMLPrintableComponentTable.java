package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableComponentTable;
import com.ibm.db2pm.framework.application.PrintableMatrix;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;
import java.util.Iterator;

/**
 * Exports a PrintableComponentTable as a nested HTML table with one cell per child. setElement
 * must run before adjustLayout or export, because componentTable is only set there.
 */
public class HTMLPrintableComponentTable implements HTMLCell
{
	private static final String COPYRIGHT =       
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F89\n"+
		"5724-F90\n"+
		"5655-J49\n"+
		"5655-J50\n"+
		"5697-H82\n\n" + 
		"(C) Copyright Example Corp. 1985, 2009.\n";

	/** the object to export */
	PrintableComponentTable componentTable;
	
	/**
	 * Both positions stay 0 until adjustLayout has run.
	 */
	private int firstYPos;
	private int lastYPos;
	
	/**
	 * Passed on to the cells created for the child components.
	 */
	private HTMLExporter exporter;

	public void adjustLayout() throws PMInternalException {
		this.firstYPos = this.componentTable.getYPosForPrint();
		// The last position is top plus height. Example: y 100 with height 40 gives 140.
		this.lastYPos = this.componentTable.getYPosForPrint() + this.componentTable.getHeight();
	}

	public void export(ExportStream target) throws IOException, PMInternalException {
		target.println("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" !--" + this.getClass().getSimpleName() + ": " + "Inner TABLE" + "-->");
		/* the current implementation for quasi-hierarchical layout is:
		 * If the component is layed out vertically, all elements will be layed out underneath each other
		 * in separate rows of a table. 
		 * If the component is layed out horizontally, all elements will be layed out next to each other 
		 * (separate columns of the same row of a table).
		 */
		if(this.componentTable.hasVerticalLayout())
			exportComponentsVertically(target);
		else
			exportComponentsHorizontally(target);
		target.println("</TABLE !--" + this.getClass().getSimpleName() + ": " + "Inner table DONE" + "-->");
	}

	private void exportComponentsHorizontally(ExportStream target)
		throws IOException, PMInternalException {
		target.println("<TR>");
		Iterator<PrintableComponent> it = this.componentTable.getComponents().iterator();
		while(it.hasNext())
		{
			target.println("<TD ALIGN=\"CENTER\" VALIGN=\"TOP\">");
			PrintableComponent component = it.next();
			// Each child gets its own cell type from the HTMLColumn factory, which uses this
			// table's exporter.
			HTMLCell cell = HTMLColumn.getHTMLCellForComponent(component,this.exporter);
			/* free adjustLayout() call for components other than matrices without having to overwrite the method in each class
			 * the matrix exporter is implemented differently in some details, so we run adjustLayout() on the
			 * matrix cell instead of setElement(cell) in order to retain that feature
			 */
			if(!(component instanceof PrintableMatrix)) {
				cell.setElement(component);
			}else{
				cell.adjustLayout();
			}
			cell.export(target);
			target.println("</TD>");
		}
		target.println("</TR>");
	}

	private void exportComponentsVertically(ExportStream target)
			throws IOException, PMInternalException {
		Iterator<PrintableComponent> it = this.componentTable.getComponents().iterator();
		while(it.hasNext())
		{
			target.println("<TR><TD ALIGN=\"CENTER\" VALIGN=\"TOP\">");
			PrintableComponent component = it.next();
			HTMLCell cell = HTMLColumn.getHTMLCellForComponent(component,this.exporter);
			/* free adjustLayout() call for components other than matrices without having to overwrite the method in each class
			 * the matrix exporter is implemented differently in some details, so we run adjustLayout() on the
			 * matrix cell instead of setElement(cell) in order to retain that feature
			 */
			if(!(component instanceof PrintableMatrix)) {
				cell.setElement(component);
			}else{
				cell.adjustLayout();
			}
			cell.export(target);
			target.println("</TD></TR>");
		}
	}

	public int getFirstPositionY() {
		return this.firstYPos;
	}

	public int getLastPositionY() {
		return this.lastYPos;
	}

	/**
	 * null also fails the instanceof check and is rejected with the same exception.
	 */
	public void setElement(PrintableComponent aComponent) throws PMInternalException {
		if(!(aComponent instanceof PrintableComponentTable))
			throw new PMInternalException(new IllegalArgumentException());
		
		this.componentTable = (PrintableComponentTable)aComponent;
	}
	
	public HTMLPrintableComponentTable(HTMLExporter theExporter)
	{
		this.exporter = theExporter; 
	}
}
