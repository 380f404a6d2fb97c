/*
 * Exports one PrintableJComponent as an HTML cell holding an image. setElement stores the
 * component and rejects any other type with PMInternalException; adjustLayout reads the vertical
 * span from it; export writes a one-row table whose single cell shows an image made from the
 * wrapped component. setElement must run before adjustLayout or export, since both use the stored
 * component.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableJComponent;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

public class HTMLPrintableJComponent implements HTMLCell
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
	private PrintableJComponent printableJComponent;
	
	private int firstYPos;
	private int lastYPos;
	

	public void adjustLayout() throws PMInternalException {
		this.firstYPos = this.printableJComponent.getYPosForPrint();
		// The last position is the print y plus the height, so y 40 with height 25 gives 65.
		this.lastYPos = this.printableJComponent.getYPosForPrint() + this.printableJComponent.getHeight();
	}

	public void export(ExportStream target) throws IOException, PMInternalException {
		target.println("      <TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" !--" + this.getClass().getSimpleName() + ": " + "Inner TABLE" + "-->");
		
		// The file name returned here is written unchanged into the IMG SRC attribute.
		String fileName = HTMLExportUtilities.createComponentImageFile(this.printableJComponent.getComponent());
		target.println("        <TR><TD NOWRAP ALIGN=\"center\" VALIGN=\"top\"><IMG SRC=\"" + fileName + "\"></TD></TR>");
		
		target.println("      </TABLE !--" + this.getClass().getSimpleName() + ": " + "Inner table DONE" + "-->");
	}

	/**
	 * Both getters return 0 until adjustLayout has run.
	 */
	public int getFirstPositionY() {
		return this.firstYPos;
	}

	public int getLastPositionY() {
		return this.lastYPos;
	}

	public void setElement(PrintableComponent aComponent) throws PMInternalException {
		if(!(aComponent instanceof PrintableJComponent))
			throw new PMInternalException(new IllegalArgumentException());
		
		this.printableJComponent = (PrintableJComponent)aComponent;
	}
}
