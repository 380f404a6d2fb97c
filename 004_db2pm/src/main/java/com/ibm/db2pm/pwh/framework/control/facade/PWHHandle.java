package com.ibm.db2pm.pwh.framework.control.facade;

/**
 * A handle, identifying a registered model.
 */
public class PWHHandle {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

		/**
		 * Stays null until the facade's register sets it. The facade reads and writes it directly
		 * within the package.
		 */
		protected Long pwhModelId       = null;      // model id

		/**
		 * Returns the model id.
		 */
		protected Long getPwhModelId() {
			return pwhModelId;
		}

		/**
		 * Sets the pwhModelId.
		 */
		protected void setPwhModelId(Long pwhModelId) {
			this.pwhModelId = pwhModelId;
		}

}
