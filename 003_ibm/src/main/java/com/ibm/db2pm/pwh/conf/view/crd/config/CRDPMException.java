package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.lang.reflect.Field;

/**
 * <b>CRDPMException</b><br>
 * This class allows a more detailed error description to be displayed,
 * than is possible only with a return code and a reason code.
 * If a <tt>HostConnectionException</tt> is passed, the error is taken
 * from the exception object, otherwise the message text of <tt>PMException</tt>
 * is used.
 */
public class CRDPMException extends PMException implements CRDConst {

	
		/** The copyright string */
		private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006";

		
		
		/**
		 * Creates a new <tt>CRDPMException</tt> object with the given return and reason code.
		 *
		 */
		public CRDPMException(int ret, int reason) {
			super(ret, reason);
		}

		/**
		 * Creates a new <tt>CRDPMException</tt> object with the given return and reason code
		 * and the given error message.
		 * 
		 * @param ret Return code
		 * @param reason Reason code
		 * @param message Error message
		 */
		public CRDPMException(int ret, int reason, String message) {
			super(ret, reason, message);
		}

		/**
		 * Creates a new <tt>CRDPMException</tt> object with the given return and reason code
		 * , the given error message and the given diagnosis text.
		 * 
		 * @param ret Return code
		 * @param reason Reason code
		 * @param message Error message
		 * @param diagnosis Diagnosis text
		 */
		public CRDPMException(int ret, int reason, String message, String diagnosis) {
			super(ret, reason, message, diagnosis);
		}

		/**
		 * Creates a new <tt>CRDPMException</tt> object from the given HostConnectionException.
		 */
		public CRDPMException(HostConnectionException hce) {
			super(hce);
		}
		
	
		/**
		 * Returns the error message according to the return and reason code.
		 * If the return and reason code are <tt>255</tt>, the message is taken from
		 * the super class, otherwise from the NLS error texts.
		 * 
		 * @return Error message
		 */
		@Override
		public String getMessage() {
			String errorText = null;

			// The fallback text is the two codes in upper-case hex. For example, return code 12
			// and reason code 255 give 'C/FF'.
			errorText = NLSUtilities.toUpperCase(Integer.toHexString(getReturnCode())) + "/" +
						NLSUtilities.toUpperCase(Integer.toHexString(getReasonCode()));

			// When both codes are 255, the message of the superclass is used instead of a code
			// lookup.
			if ( ( getReasonCode() == 255) && (getReturnCode() == 255) ) {
				return super.getMessage();
			}

			//now try to solve the errors from return and reason code
			//lookup the class fields and try to connect an error code with an error text
			try {
				// The text is read by reflection from a public static String field named ERR_ plus
				// the decimal return code, for example ERR_12. The reason code plays no part in
				// the lookup.
				Class nlsClass = Class.forName("com.ibm.db2pm.crd.config.NLSCRD");
				Field errField = nlsClass.getField("ERR_"+getReturnCode());
				// The result lists the reason code before the return code, both in decimal.
				errorText = getReasonCode()  + "/" + getReturnCode() + ": " + (String) errField.get(null);
			} catch (Exception e) {
				// A missing class or field only prints a trace to standard output, and the hex
				// fallback is returned.
				e.printStackTrace(System.out);
			}
			return errorText;
		}
	
	}
