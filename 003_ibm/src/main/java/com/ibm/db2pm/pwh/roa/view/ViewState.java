package com.ibm.db2pm.pwh.roa.view;

/**
 * Used as container for the current view-state
 */
public class ViewState {
	protected int filterState = 0;
	protected long firstRow = 0;
	protected long lastRow = 0;
	protected String addOn = null;
	
	

	//*****************************************************************************
	/**
	 * Constructor of class ViewState
	 */
	public ViewState() {
		
	}

	/**
	 * Stores the values as given; nothing checks that first is not greater than last.
	 */
	public ViewState(int filterState, long first, long last, String add) {
		
		this.filterState = filterState;
		this.firstRow = first;
		this.lastRow = last;
		this.addOn = add;
		
		
	}
	
	/**
	 * Format a ViewState to a string
	 * @return the Viewstate as a string
	 **/
	//*****************************************************************************
	public String toString() {
		
		// Stays null for a filterState other than 0, 1 or 2, and then prints as "null".
		String filterView = null;
		
		// 0 = all, 1 = warning, 2 = problem
		switch (this.filterState) {
			case 0:
				filterView = ROA_NLS_CONST.ROA_VIEW_ALL;
				break;
			case 1:
				filterView = ROA_NLS_CONST.ROA_VIEW_WARNING;
				break;
			case 2:
				filterView = ROA_NLS_CONST.ROA_VIEW_PROBLEM;
				break;
		}
		
		// Example: filterState 1, rows 1 to 50, addOn "x" gives the warning text, a space, the
		// rows text, two spaces, then "1 .. 50 x". A null addOn prints as "null".
		return new String(filterView + " " + ROA_NLS_CONST.ROA_VIEW_INFO_ROWS + "  " + this.firstRow + " .. " + this.lastRow + " "+this.addOn);
	}
	
	
	/**
	 * Format a ViewState to a string or display an empty string
	 * @param clear if clear is set to true then we simply return the string "", otherwise we
	 * return the ViewState as a string
	 * @return the Viewstate as a string
	 **/
	//*****************************************************************************
	public String toString(boolean clear) {
		// Gives the same text as toString() unless clear is set.
		if (clear) {
			return new String("");
		} else {
			String filterView = null;
			
			// 0 = all, 1 = warning, 2 = problem
			switch (this.filterState) {
				case 0:
					filterView = ROA_NLS_CONST.ROA_VIEW_ALL;
					break;
				case 1:
					filterView = ROA_NLS_CONST.ROA_VIEW_WARNING;
					break;
				case 2:
					filterView = ROA_NLS_CONST.ROA_VIEW_PROBLEM;
					break;
			}
			
			return new String(filterView + " " + ROA_NLS_CONST.ROA_VIEW_INFO_ROWS + "  " + this.firstRow + " .. " + this.lastRow + " "+this.addOn);
		}
	}
	
}
