package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.framework.application.PrintablePanel;

/**
 * This object encapsulates the array of PrintablePanels and their
 * headings that is returned by the Common IS getPrintablePanels method.
 *
 */
public class CommonISPrintPanels {

    /**
     * headings and panels are meant as parallel arrays, one heading per panel. Nothing here checks
     * their lengths.
     */
    private String[] headings					= null;
    private PrintablePanel[] panels				= null;
    private int currentPanel					= 0;

    /**
     * @return Returns the currentPanel.
     */
    public int getCurrentPanel() {
        // Index into panels, defaulting to 0. It is not range-checked against the array.
        return currentPanel;
    }
    /**
     * @return Returns the headings.
     */
    public String[] getHeadings() {
        return headings;
    }
    /**
     * @return Returns the panels.
     */
    public PrintablePanel[] getPanels() {
        return panels;
    }
    /**
     * @param newCurrentPanel The currentPanel to set.
     */
    public void setCurrentPanel(int newCurrentPanel) {
        currentPanel = newCurrentPanel;
    }
    /**
     * @param newHeadings The headings to set.
     */
    public void setHeadings(String[] newHeadings) {
        // The arrays are stored by reference, not copied. A later change by the caller shows
        // through here.
        headings = newHeadings;
    }
    /**
     * @param newPanels The panels to set.
     */
    public void setPanels(PrintablePanel[] newPanels) {
        panels = newPanels;
    }
}
