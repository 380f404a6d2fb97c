package com.ibm.db2pm.server.statementtracker;

import com.ibm.db2pm.server.base.plugin.definitions.OPMResultIterator;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;

/**
 * Lifecycle: initialize exactly once, then getStatements any number of times, then shutdown, which
 * must release whatever initialize acquired. Returned statements must hold plain data only,
 * because they are stored and passed back on later calls, and are matched to requests through
 * their StmtId.
 */
public interface IStmtTrackerPlugin
{
    /**
     * The configuration for the plugin is passed to the plugin from OPM. This must be called once prior to the
     * getStatements call.
     * 
     * @param configurationData the configuration to pass to the plugin. For individual plugins, this can vary. See the
     *            specific plugin documentation for configuration setup.
     * @throws StmtTrackerException if a problem occurred initializing the plugin.
     */
    public void initialize(String configurationData) throws StmtTrackerException;

    /**
     * This call returns an iterator of Statements that a specific plugin has found. The calling context (OPM) must
     * match the returned statements that are requested to the statements previously requested. This is done through the
     * StmtId. Not all fields in the Statement and below classes need be populated, only enough so a match can be made.
     * Note that all members of the Statement and below classes MUST be pure data, and NOT reference objects that are
     * specific to the session. This allows OPM to store the data and supply the data back for future calls.
     * 
     * @param stmtCollection the collection of statements to be returned for this call.
     * @return an iterator of statements. OPM will match the returned statements to the incoming statements.
     */
    public OPMResultIterator<Statement> getStatements(StmtIdCollection stmtCollection) throws StmtTrackerException,
            PluginException;

    /**
     * This call is issued prior to shutting down the application. If there are resources that are associated with the
     * plugin that must be removed, resources held, and shutdown arranged, it must be done in this call. This is the
     * mirror call to the initialize. Any resources held or allocated during the initialize must be cleaned up here.
     * 
     * @return null if shutdown was executed correctly; A non-null return value is the message to log
     * @throws StmtTrackerException if a problem occurred in the shutdown processing.
     */
    public String shutdown() throws StmtTrackerException;
}
