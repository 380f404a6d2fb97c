package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TocUtilities;
import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.base.clean.PEClean;
import com.ibm.db2pm.server.base.clean.PECleanDimension;
import com.ibm.db2pm.server.base.clean.PECleanHist;
import com.ibm.db2pm.server.base.clean.PECleanHistoryToc;
import com.ibm.db2pm.server.base.clean.PECleanPartition;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

/**
 * This class implements the service for cleaning the history data
 * in the OPM repository database periodically.
 */
public class PECleanService extends PEService
{
    /**
     * This internal enumeration defines the features that uses cleaning service.
     *
     */
    private enum Feature
    {
        /**
         * Both features share one PEClean thread. Shared sub-services stay registered while at
         * least one feature still needs them.
         */
        INFLIGHT,
        E2E;
    }

    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
            + "(C) Copyright IBM Corp. 1985, 2009." + "\n";

    /**
     * Currently active PEClean thread or null if no active PEClean thread available
     */
    private PEClean clean = null;

    /**
     * Periodically Inflight Parameters cleaning
     */
    private PECleanHist cleanHistory = null;
    /**
     * Inflight Schemata cleaning indicator
     */
    private boolean cleanInflightHistory = false;
    /**
     * E2E Schemata cleaning indicator
     */
    private boolean cleanE2EHistory = false;

    /*
     * Partition cleaning services
     */
    private PECleanPartition cleanPartition = null;
    /**
     * Inflight Partition cleaning indicator
     */
    private boolean cleanInflightPartition = false;
    /**
     * E2E Partition cleaning indicator
     */
    private boolean cleanE2EPartition = false;

    /*
     * Dimension cleaning services
     */
    /**
     * Inflight Dimension cleaning indicator
     */
    private boolean cleanInflightDimension = false;
    /**
     * E2E Dimension cleaning indicator
     */
    private boolean cleanE2EDimension = false;
    /**
     * Dimension, partition and history cleaning are shared and tracked by one flag per feature.
     * Toc cleaning has a separate service per feature.
     */
    private PECleanDimension cleanDimension = null;

    /**
     * Inflight undelete tocs service
     */
    private PECleanHistoryToc cleanInflightHistoryToc = null;
    /**
     * E2E undelete tocs service
     */
    private PECleanHistoryToc cleanE2EHistoryToc = null;

    public PECleanService(PEInstance peInstance, PEInstanceData iData)
    {
        super(peInstance, iData);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#start(java.sql.Connection)
     */
    @Override
    public void start(Connection con)
    {
        /*
         * Initialize the PEClean thread attribute to false.
         */
        isTerminated = false;
        /*
         * Is a PEClean thread already available
         */
        if (clean == null)
        {
            /*
             * If no PEClean is running an attempt is made to create it.
             */
            try
            {
                // Assigned before the add calls because they register sub-services only while
                // clean is non-null. All sub-services are in place before the thread starts.
                clean = new PEClean(peInstance, instanceData);

                addInflightServices(con);
                addE2ECubeServices(con);

                clean.start();
            }
            catch (Exception e)
            {
                writeToErr("Exception when creating a PEClean Thread. " + e);
                // Cleared on failure so that the next start tries to create the thread and its
                // sub-services again.
                clean = null;
                cleanHistory = null;
                cleanPartition = null;
                cleanDimension = null;
                cleanInflightHistoryToc = null;
                cleanE2EHistoryToc = null;
                cleanInflightHistory = cleanE2EHistory = false;
                cleanInflightPartition = cleanE2EPartition = false;
                cleanInflightDimension = cleanE2EDimension = false;
            }
        }
    }

    /**
     * Stops and optionally waits for an already existing PEClean thread.
     *
     * @param waitForTermination
     *      specifies if this method has to wait until PEClean
     *      thread is finished or if stop command has only to be put into the command queue.
     *      TRUE signals to method to wait until PEClean thread has terminated.
     *
     * @see com.ibm.db2pm.server.base.PEThread
     */
    @Override
    public void stop(boolean waitForTermination)
    {
        /*
         * Check whether a PEClean thread is available. If not nothing more to do:
         */
        if (clean != null)
        {
            /*
             * Check whether the stop command already was put into PEClean
             * command queue. If not, the command will be inserted into the command queue.
             */
            if (isTerminated == false)
            {
                // Sub-services are removed while clean is still set, since the remove methods do
                // nothing once it is null.
                removeInflightServices();
                removeE2ECubeServices();

                clean.shutdown();
                // Guards against sending shutdown twice across repeated stop calls.
                isTerminated = true;
            }

            /*
             * In case the method should wait for PEClean termination it will do that, and
             * initializes the PEClean attribute afterwards.
             */
            if (waitForTermination)
            {
                /* Wait for the PEClean thread to terminate.                    */
                joinThread (clean);

                /* Indicate that the PEClean attribute isn't available. */
                clean = null;
            }
        }
    }

    @Override
    public void processRequest(Connection con, int conRequest)
    {
        if (con == null)
            return;

        switch (conRequest)
        {
            // Request 4 toggles inflight cleaning on the history setting. addInflightServices also
            // checks the inflight setting itself.
            case 4:
                TraceMgr.readParameters(con,
                    instanceData.getInstance().getI_schema_db2pm(),
                    traceRouter);

                if (PEServiceUtil.isHistoryEnabled(con, instanceData))
                    addInflightServices(con);
                else
                    removeInflightServices();
                break;

            // Requests 29, 32 and 33 toggle E2E cleaning according to the workload monitor
            // setting.
            case 29:
            case 32:
            case 33:
                TraceMgr.readParameters(con,
                    instanceData.getInstance().getI_schema_db2pm(),
                    traceRouter);
                if (isE2ECubeEnabled(con))
                    addE2ECubeServices(con);
                else
                    removeE2ECubeServices();
                break;

            default:
                break;
        }
    }

    /*
     * Add Dimension, Schemata and Periodically cleaning according
     * to inflight requirements
     */
    private void addInflightServices(Connection con)
    {
        // History must be enabled, then inflight must be enabled, and the thread must exist.
        // Before start has created it, this adds nothing.
        if (PEServiceUtil.isHistoryEnabled(con, instanceData) == false)
            return;

        if (PEServiceUtil.isInflightEnabled(con, instanceData) && clean != null)
		{
            addHistoryCleaning(Feature.INFLIGHT);

            // For the Global-Instance only history cleaning is added for inflight. Toc, dimension
            // and partition cleaning are skipped.
            if (isGlobalInstance()) // avoids cleaning of dimensions and undelete tocs in local env for repositories that are contained in globalInstances
                return;

            addHistoryTocCleaning(Feature.INFLIGHT);

            addDimensionCleaning(Feature.INFLIGHT);

            addPartitionCleaning(Feature.INFLIGHT);

		}
    }

    /*
     * Remove Dimension, Schemata and Periodically cleaning
     */
    private void removeInflightServices()
    {
        // Removes all inflight sub-services regardless of settings. Shared ones stay while E2E
        // still needs them.
        if (clean != null)
        {
            removeHistoryCleaning(Feature.INFLIGHT);

            removeHistoryTocCleaning(Feature.INFLIGHT);

            removeDimensionCleaning(Feature.INFLIGHT);

            removePartitionCleaning(Feature.INFLIGHT);
        }
    }

    /*
     * Add Dimension, Schemata and Periodically cleaning according
     * to E2E requirements
     */
    private void addE2ECubeServices(Connection con)
    {
        // avoids cleaning of dimensions and undelete tocs in local env for repositories that are contained in globalInstances
        if (isGlobalInstance() || !isE2ECubeEnabled(con))
            return;

        // For the Global-Instance no E2E cleaning is added at all, unlike inflight, which still
        // adds history cleaning.
        if (clean != null)
        {
            addHistoryCleaning(Feature.E2E);

            addHistoryTocCleaning(Feature.E2E);

            addDimensionCleaning(Feature.E2E);

            addPartitionCleaning(Feature.E2E);
        }
    }

    /*
     * Remove Dimension, Schemata and Periodically cleaning
     */
    private void removeE2ECubeServices()
    {
        if (clean != null)
        {
            removeHistoryCleaning(Feature.E2E);

            removeHistoryTocCleaning(Feature.E2E);

            removeDimensionCleaning(Feature.E2E);

            removePartitionCleaning(Feature.E2E);
        }
    }

    private void addPartitionCleaning(Feature feature)
    {
        // The feature flag is set on every call, but the shared PECleanPartition is created and
        // registered only on first need.
        if (feature.equals(Feature.INFLIGHT))
            cleanInflightPartition = true;
        if (feature.equals(Feature.E2E))
            cleanE2EPartition = true;

        if (cleanPartition == null)
        {
            cleanPartition = new PECleanPartition(peInstance, instanceData);
            clean.addService(cleanPartition);
        }
    }

    private void removePartitionCleaning(Feature feature)
    {
        if (feature.equals(Feature.INFLIGHT))
            cleanInflightPartition = false;
        if (feature.equals(Feature.E2E))
            cleanE2EPartition = false;

        // Unregistered only when neither feature needs it. Removing INFLIGHT while E2E is active
        // keeps it.
        if (cleanPartition != null && !cleanInflightPartition
            && !cleanE2EPartition)
        {
            clean.removeService(cleanPartition);
            cleanPartition = null;
        }
    }

    /**
     * Each feature gets its own toc cleaning service for its own history toc. A repeated add for
     * the same feature does nothing.
     */
    private void addHistoryTocCleaning(Feature feature)
    {
        if (feature.equals(Feature.INFLIGHT) && cleanInflightHistoryToc == null)
        {
            cleanInflightHistoryToc = new PECleanHistoryToc(peInstance, instanceData,
                    TocUtilities.HistoryToc.INFLIGHT_HISTORYTOC);
            clean.addService(cleanInflightHistoryToc);
        }

        if (feature.equals(Feature.E2E) && cleanE2EHistoryToc == null)
        {
            cleanE2EHistoryToc = new PECleanHistoryToc(peInstance, instanceData,
                    TocUtilities.HistoryToc.E2E_HISTORYTOC);
            clean.addService(cleanE2EHistoryToc);
        }
    }

    private void removeHistoryTocCleaning(Feature feature)
    {
        // Removing one feature's toc service leaves the other feature's service untouched.
        if (feature.equals(Feature.INFLIGHT) && cleanInflightHistoryToc != null)
        {
            clean.removeService(cleanInflightHistoryToc);
            cleanInflightHistoryToc = null;
        }

        if (feature.equals(Feature.E2E) && cleanE2EHistoryToc != null)
        {
            clean.removeService(cleanE2EHistoryToc);
            cleanE2EHistoryToc = null;
        }
    }

    private void addDimensionCleaning(Feature feature)
    {
        // Same pattern as partition cleaning: flag per feature, one shared PECleanDimension.
        if (feature.equals(Feature.INFLIGHT))
            cleanInflightDimension = true;
        if (feature.equals(Feature.E2E))
            cleanE2EDimension = true;

        if (cleanDimension == null)
        {
            cleanDimension = new PECleanDimension(peInstance, instanceData);
            clean.addService(cleanDimension);
        }
    }

    private void removeDimensionCleaning(Feature feature)
    {
        if (feature.equals(Feature.INFLIGHT))
            cleanInflightDimension = false;
        if (feature.equals(Feature.E2E))
            cleanE2EDimension = false;

        // Unregistered only after both feature flags are cleared.
        if (cleanDimension != null && !cleanInflightDimension
            && !cleanE2EDimension)
        {
            clean.removeService(cleanDimension);
            cleanDimension = null;
        }
    }

    private void addHistoryCleaning(Feature feature)
    {
        // Same pattern for the shared PECleanHist.
        if (feature.equals(Feature.INFLIGHT))
            cleanInflightHistory = true;
        if (feature.equals(Feature.E2E))
            cleanE2EHistory = true;

        if (cleanHistory == null)
        {
            cleanHistory = new PECleanHist(peInstance, instanceData);
            clean.addService(cleanHistory);
        }
    }

    private void removeHistoryCleaning(Feature feature)
    {
        if (feature.equals(Feature.INFLIGHT))
            cleanInflightHistory = false;
        if (feature.equals(Feature.E2E))
            cleanE2EHistory = false;

        // Unregistered only after both feature flags are cleared.
        if (cleanHistory != null && !cleanInflightHistory && !cleanE2EHistory)
        {
            clean.removeService(cleanHistory);
            cleanHistory = null;
        }
    }

    /**
     * Checks whether the instance of this OPM service is the Global-Instance
     * (instance id 0), which collects data from other instances.
     *
     * @return <code>true</code> if this service is related to the
     *          Global-Instance, otherwise <code>false</code>
     */
    private boolean isGlobalInstance()
    {
        boolean state = false;
        // Instance id 0 marks the Global-Instance.
        if (instanceData.getInstance().getI_instance_id().longValue() == 0L)
        {
            state = true;
        }

        return state;
    }

    /**
     * Verifies whether E2E cube enabled indicator is set to true.
     *
     * @param con Connection to OPM repository database for read.
     *
     * @return boolean, TRUE if E2E cube enabled indicator is set to true
     */
    private boolean isE2ECubeEnabled(Connection con)
    {
        // A new PEWorkloadMonitorService is created on each check just to read its enabled
        // setting. E2E cleaning follows that setting.
        PEWorkloadMonitorService workloadService =
            new PEWorkloadMonitorService(peInstance, instanceData);
        return workloadService.isWorkloadMonitorEnabled(con);
    }
}
