/*
 * Holds the system-overview perflets of one database: a database perflet plus a cluster-group
 * perflet for each enabled workload cluster group, built in init. An inner listener registered on
 * the data model keeps this set in step as groups are added, changed or deleted. It moves every
 * callback onto the event dispatch thread, stops automatic refresh, adds, replaces or removes
 * perflets, and marks the controller to refill its requests. Refresh is restarted only when
 * requested and enabled. Loaded events also warn the user with a localized message, and dispose
 * unregisters the listener.
 */
package com.ibm.db2pm.sysovw.end2end.gui;

import com.ibm.db2pm.end2end.controller.E2EController;
import com.ibm.db2pm.end2end.controller.E2EDataModelListener;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.controller.ActivateWCGroupsController;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2ECache;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2EController;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Container for the perflets of one database: the database perflet and
 * one perflet for each enabled workload cluster group.
 * 
 */
public class E2EDatabaseContainer extends AbstractE2EPerfletContainer
{
    /**
     * Receives model changes; both callbacks may arrive on any thread and re-post themselves to
     * the event dispatch thread.
     */
    private class Listener implements E2EDataModelListener
    {
		public void dataModelStored (final E2EDataModel model, final WorkloadClusterGroup group, 
				final E2EDataModel.ChangeType changeType, final boolean reloadE2EFrameData)
		{
	        TraceRouter.println(TraceRouter.SYSOVW,
	        		TraceRouter.DETAILED, 
	        		"updating system overview's e2e perflets for db: " + getDBName ());

			// The same call is re-posted with its arguments and this invocation returns, so Swing
			// components are only touched on the event dispatch thread.
			if (!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeLater(new Runnable()
				{

					public void run()
					{
						dataModelStored(model, group, changeType, reloadE2EFrameData);						
					}
				});
				return;
			}
			
            try
            {                
                // Automatic refresh is stopped before the perflets change. It is restarted below
                // only when reloadE2EFrameData is true and auto refresh is enabled; otherwise it
                // stays stopped after this call.
                SysOvwE2EController ctrl = SysOvwE2ECache.get().getCtrl(getSystem());
                E2EController e2eCtrl = ctrl.getE2EController ();
                e2eCtrl.stopAutomaticRefresh();
                switch (changeType)
                {
                case  WCG_ADDED:
                    // A disabled group gets no perflet.
                    if (group.isEnabled ())
                    {
                        addWcgPerflet (model, group, ctrl);
                    }
                    break;
                case  WCG_DELETED:
                    removeWcgPerflet (group, ctrl);
                    break;
                case WCG_CHANGED:
                    // A changed group keeps its perflet only while it is enabled and still belongs
                    // to this database; otherwise the perflet is removed.
                    if (group.isEnabled () &&
                        group.getDatabase ().equals (getDBName ()))
                    {
                        changeWcgPerflet (model, group, ctrl);
                    }
                    else
                    {
                        removeWcgPerflet (group, ctrl);
                    }
                    break;
                default:
                    break;
                }
                //restart the automatic refresh if requested
                if (reloadE2EFrameData)
                {
                	if (ctrl.isAutoRefreshEnabled())
    	            {
    	            	e2eCtrl.startAutomaticRefresh();
    	            }
                }
                
            }
            catch (E2EModelUpdateException e)
            {
            	TraceRouter.printStackTrace(4096, e);
            	// A failure from the controller lookup or a perflet update is traced and shown as
            	// an error dialog with an empty title.
            	JOptionPane.showMessageDialog(E2EDatabaseContainer.this, 
            			e.toString(), 
            			"", 
            			JOptionPane.ERROR_MESSAGE);
            }
	         TraceRouter.println(TraceRouter.SYSOVW,
	        		 			 TraceRouter.DETAILED,
	        		 			 "finished updating of system overview's e2e perflets for db: " + getDBName ());            
		}

        public void dataModelLoaded (final E2EDataModel model,
        		final WorkloadClusterGroup group, 
        		final E2EDataModel.ChangeType changeType)
        {
			if (!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						dataModelLoaded(model, group, changeType);
					}
				});
				return;
			}

			// Passes false, so a load never restarts automatic refresh; the user is then warned
			// for deletions and changes.
			dataModelStored(model, group, changeType, false);
			switch(changeType)
			{
			case WCG_DELETED:
	            E2EDatabaseContainer.this.requestFocus ();
                // cParmArray is a shared static array; the group name fills its single slot before
                // formatting.
                cParmArray[0] = group.getName();
	            JOptionPane.showMessageDialog(E2EDatabaseContainer.this, 
	                    cDeleteMsg.format(cParmArray), 
	                    NLSMgr.get().getString("WARNING"),
	                    JOptionPane.WARNING_MESSAGE);
	            break;
			case WCG_CHANGED:
	            E2EDatabaseContainer.this.requestFocus ();
                cParmArray[0] = group.getName();
	            JOptionPane.showMessageDialog(E2EDatabaseContainer.this, 
	                              cChangeMsg.format(cParmArray), 
	                              NLSMgr.get().getString("WARNING"),
	                              JOptionPane.WARNING_MESSAGE);
	            break;
			default:
				break;
			}
		}
        
        private void removeWcgPerflet (WorkloadClusterGroup group, SysOvwE2EController ctrl)
        {
        	// Nothing happens when the group has no perflet; otherwise the perflet is removed,
        	// disposed and the requests are marked for refilling.
        	E2EClusterGroupPerflet p = getPerfletByWcg(group);
            if (p != null)
            {
                removePerflet(p);
                p.dispose ();
                //update requests.
                ctrl.setHasToFillRequests(); 
            }
        }

        private void addWcgPerflet (E2EDataModel model, WorkloadClusterGroup group, SysOvwE2EController ctrl)
        {
            // The new perflet is added, the container is rearranged and the requests are marked
            // for refilling.
            E2EClusterGroupPerflet p = new E2EClusterGroupPerflet (model, group);
            E2EDatabaseContainer.this.addPerflet (p);
            //sort and resize.
            E2EDatabaseContainer.this.rearrangePerflets ();
            ctrl.setHasToFillRequests();
        }

        private void changeWcgPerflet (E2EDataModel model, WorkloadClusterGroup group, SysOvwE2EController ctrl)
        {
        	E2EClusterGroupPerflet p = getPerfletByWcg(group);
            if (p == null)
            {            
                addWcgPerflet (model, group, ctrl);
            }
            else
            {
            	// The perflet's component name still holds the old group name, so a rearrange
            	// happens only when the group was renamed.
            	boolean rearrange = !group.getName().equals(p.getName());
                //set new wcgroup
            	p.setWCGroup (group);
                //sort and resize.
                if (rearrange)
                {
                    E2EDatabaseContainer.this.rearrangePerflets ();
                }
                //update requests.
                ctrl.setHasToFillRequests();
            }            
        }
        
        
        /**
         * Returns the perflet with the given workload cluster group
         * or null if not existent
         * 
         * @param group workload claster group to search for 
         * @return the {@link E2EClusterGroupPerflet} or null if not existent
         */
        private E2EClusterGroupPerflet getPerfletByWcg(final WorkloadClusterGroup group)
        {
        	E2EClusterGroupPerflet ret = null;
        	// Searches from the last perflet and matches by identity, equal ID or equals, so a
        	// different object for the same group is still found.
        	for (int i = getPerfletCount() - 1 ; i >= 0; --i)
        	{
        		AbstractE2EPerflet perflet = getPerflet(i);
        		
        		if (perflet instanceof E2EClusterGroupPerflet)
        		{
        			E2EClusterGroupPerflet wcgp = (E2EClusterGroupPerflet) perflet;
        			WorkloadClusterGroup perfletGroup = wcgp.getWCGroup();
        			if (group == perfletGroup ||
        			    group.getID () == perfletGroup.getID () ||
        			    group.equals(perfletGroup))
        			{
        				ret = wcgp;
        				break;
        			}
        		}
        	}
        	
        	return ret;
        }
    }
    private static final long serialVersionUID = 1L;

    //messages shown when a cluster group was changed or deleted.
    public static final MessageFormat cChangeMsg =
        new MessageFormat (NLSMgr.get().getString ("E2E_CLUSTER_GROUP_CHANGED_MESSAGE"));
    /**
     * Both messages take the group name as argument {0}-style parameter from cParmArray.
     */
    public static final MessageFormat cDeleteMsg =
        new MessageFormat (NLSMgr.get().getString ("E2E_CLUSTER_GROUP_DELETED_MESSAGE"));
    /**
     * Shared by all containers and overwritten before each warning.
     */
    public static final Object[] cParmArray = new Object[1];

    private String mDBName;
    private E2EDataModel mModel;
    private Listener mListener;

    /**
     * @param model the data model of the database
     */
    public E2EDatabaseContainer (E2EDataModel model)
    {
        // The container is bound to the model's subsystem, and the model's database name is kept
        // for matching changed groups.
        super (model.getSubsystem ());
        mDBName = model.getDatabase ();
        mModel = model;
        mListener = new Listener ();
        init ();
    }

    /**
     * The listener is registered before the perflets are built. The database perflet is added
     * first, then one perflet per enabled group, and rearrangePerflets runs once at the end.
     */
    protected void init ()
    {
        //listen for changes of the data model.
        mModel.addDataModelListener (mListener);
        //add perflet for the whole db
        AbstractE2EPerflet p = new E2EDatabasePerflet (mModel);
        this.addPerflet (p);
        //add user defined workload cluster perfletts for this database.
        for (WorkloadClusterGroup group : mModel.getWorkloadClusterGroups ())
        {
            if (group.isEnabled ())
            {
                p = new E2EClusterGroupPerflet (mModel, group);
                this.addPerflet (p);
            }
        }
        //make sure perflets are in the right order
        rearrangePerflets ();
    }

	@Override
	protected void activateActionPerformed (ActionEvent ev, Connection con)
	{
		Window owner = SwingUtilities.getWindowAncestor(this);
		// Starts the controller for this system and database with the owner window and the given
		// connection.
		new ActivateWCGroupsController(getSystem(), mDBName, owner, con).start();
	}
	
	public String getDBName ()
    {
        return mDBName;
    }
	
    /**
     * Disposes this database container.
     */
    @Override
    public void dispose ()
    {
        // Removing the listener stops the model from calling back into the disposed container;
        // because the fields are nulled, a second dispose skips the removal.
        if (mModel != null)
        {
            if (mListener != null)
            {
                mModel.removeDataModelListener (mListener);
                mListener = null;
            }
            mModel = null;
        }
        mDBName = null;
        super.dispose ();
    }
    
}
