package com.ibm.db2pm.wlm.ui.dialog;

import com.ibm.db2pm.crd.activity.uwo.UwoActivityReport;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoProcessConfiguration;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoWlmActivityConfiguration;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.text.MessageFormat;

/**
 * The class that acts as the progress dialog that is opened when an activity report is created in the workload manager perspective.
 */
public class WLMActivityReportProgressDialog extends UwoActivityReport {

	/**
	 * The serial version UID of this class
	 */
	private static final long serialVersionUID = 1118820165053084468L;
	
	/**
	 * The copyright notice
	 */
	private static final String COPYRIGHT_WLM = new String("Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n");

	/**
	 * The configuration that holds the desired activity report settings
	 */
	private UwoWlmActivityConfiguration configuration;

	/**
	 * Constructs a new instance of the widget
	 * 
	 * @param parent
	 *            the parent frame
	 * @param frameKey
	 *            The frame key for tracking this frame's instance for persistence
	 * @param config the configuration that holds the desired activity report settings
	 */
	public WLMActivityReportProgressDialog(PMFrame parent, WLMActTraceFrameKey frameKey, UwoWlmActivityConfiguration config) {
		// The configuration is assigned only after the superclass constructor returns, so
		// createProcessConfiguration returns null until then.
		super(parent, frameKey);
		this.configuration = config;
		// The database name is the first argument of the localized title pattern.
		setTitle(MessageFormat.format(NLSManager.getInstance().getString("ACT_SUM_PRG_DLG_TITLE"), config.getDbName()));
		setElaspedTime(config.getElapsedTime());
		setDbName(config.getDbName());
		setIconImage("TBB_WLM.gif");
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.crd.activity.uwo.UwoActivityReport#createProcessConfiguration()
	 */
	@Override
	protected UwoProcessConfiguration createProcessConfiguration() throws PWH_Exception {
		// the configuration was provided within the constructor
		return configuration;
	}

	/**
	 * Launch the Help to this dialog
	 */
	@Override
	public void getPanelHelp() throws Exception {
		// This progress window uses its own help topic, separate from the topics of the start
		// dialog.
		JavaHelp.getHelp("olm_uwo_wlmframe_actsum_rep");
	}

}
