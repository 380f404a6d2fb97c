/*
 * Looks up localized WLM text from the resource bundle named by PROPFILE through one shared
 * instance. getInstance builds that instance on the first call, which loads the bundle for the
 * default locale. getString passes lookup failures to the caller, while getStringSafely traces
 * them and returns null.
 */
package com.ibm.db2pm.wlm.nls;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.services.nls.INLSManager;

import java.util.ResourceBundle;

/**
* Performs the accesses to the National Language resources.
*/
public class NLSManager extends AbstractDebugPrintableObject
	implements INLSManager {
	
	private final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	private static final String PROPFILE = "com.ibm.db2pm.wlm.nls.wlmnls";
	
	private static NLSManager instance = null;
	
	private ResourceBundle bundle = null;
	
	private NLSManager() {
		
		super();
		// If the bundle cannot be found, getBundle throws and instance stays null, so the next
		// getInstance call tries again.
		this.bundle = ResourceBundle.getBundle(PROPFILE);
	}
	
	public final static NLSManager getInstance() {
		
		if (instance == null) {
			instance = new NLSManager();
		}
		return instance;
	}
	
	@Override
	public String getString(String id) {
		
		// Throws MissingResourceException for an unknown id.
		return this.bundle.getString(id);
	}
	
	@Override
	public String getStringSafely(String id) {
		
		// Stays null when the lookup fails, so callers must handle a null result.
		String ret = null;
		try {
			ret = this.bundle.getString(id);
		} catch (Exception ex) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, ex);
		}
		return ret;
	}
}
