/*
 * Turns a double-click or an Enter key release on registered KPI components into navigation to a
 * detail frame. registerComponent walks a component tree, attaches this listener and records a
 * FrameType per component. On an event, processDrillDownEvent climbs to the nearest IKpiGui
 * ancestor, looks up its FrameType and decides whether a drill applies. drillDown then gathers the
 * counters the KPI shows, builds subsystem info and qualifier maps, gets a frame from
 * DrillDownFrameLocator and calls jumpToPage on it.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.DrillDownTarget;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.perflet.gui.AccumKPI;
import com.ibm.db2pm.sysovw.perflet.gui.IKpiGui;
import com.ibm.db2pm.sysovw.perflet.gui.KPI;
import com.ibm.db2pm.sysovw.perflet.gui.KPIwithButton;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPICounterMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;

@SuppressWarnings("rawtypes")
public class DrillDownEventListener extends MouseAdapter implements KeyListener
{
    /**
     * The db2pm.olm.mode system property is compared to this without regard to case; an absent or
     * different value gives DEMO_MODE false.
     */
    private static final String DEMO_MODE_VALUE = "DEMO";
    /**
     * Default qualifier key for the database name; for an AccumKPIMeta it is replaced by the
     * meta's own database counter name.
     */
    private static final String COUNTER_NAME_DBASE = "DATABASE"; 
                                   
    private static final String COPYRIGHT = new String(
            "Licensed Materials - Property of Example Vendor" + '\n' + //$NON-NLS-1$ //$NON-NLS-2$
            "5724-F89" + '\n' + //$NON-NLS-1$
            "5724-F90" + '\n' + //$NON-NLS-1$
            "5655-J49" + '\n' + //$NON-NLS-1$
            "5655-J50" + '\n' + //$NON-NLS-1$
            "5697-H82" + '\n' + '\n' + //$NON-NLS-1$
            "(C) Copyright Example Vendor Corp. 1985, 2009." + '\n' //$NON-NLS-1$
    );
    
    /**
     * Used to look up the logged-on subsystem at drill time, so a drill does nothing once that
     * subsystem is no longer in the logged-on list.
     */
    private String mSubsystemLogicName;
    /**
     * Start point for finding the enclosing PMFrame, which gets the wait cursor and becomes the
     * parent of a newly created target frame.
     */
    private Component mComponent;
    /**
     * When non-null it becomes a qualifier entry and is also passed to the locator to build the
     * frame key.
     */
    private String mDatabaseName;
    /**
     * Handed to the target frame through setMonitoredObject before the page jump.
     */
    private String mMemberName;
    /**
     * Keyed by component instance; filled only by registerComponent and only for non-null frame
     * types.
     */
    private HashMap mFrameTypeToComponent;
    private DrillDownFrameLocator mLocator;
    
    public DrillDownEventListener(String subsystemLogicName, Component comp, String dbName, String memberName)
    {
        super();
        mFrameTypeToComponent = new HashMap();
        mLocator = new DrillDownFrameLocator();
        mSubsystemLogicName = subsystemLogicName;
        mComponent = comp;
        mDatabaseName = dbName;
        mMemberName = memberName;
    }

    /*
     * @see java.awt.event.MouseAdapter
     */
    public void mouseClicked(MouseEvent e)
    {
        // Only a double-click drills; a single click just moves focus to the component so that a
        // later Enter release reaches keyReleased.
        if(e.getClickCount() > 1)
        {
            processDrillDownEvent(e);
        }
        else
        {
            if(e.getSource() instanceof JComponent)
            {
                JComponent cmp = (JComponent)e.getSource();
                if(cmp.isFocusable())
                {
                    cmp.requestFocusInWindow();
                }
            }
        }
    }

    /*
     * @see java.awt.event.KeyListener
     */
    public void keyPressed(KeyEvent e)
    {
    }

    /*
     * @see java.awt.event.KeyListener
     */
    public void keyReleased(KeyEvent e)
    {
        // Enter runs the same path as a double-click, but only on the component that has keyboard
        // focus.
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            processDrillDownEvent(e);
        }
    }

    /*
     * @see java.awt.event.KeyListener
     */
    public void keyTyped(KeyEvent e)
    {
    }
    
    private void processDrillDownEvent(AWTEvent e)
    {
        // The source is always a component that registerComponent gave this listener, so the cast
        // holds.
        Component scan = (Component)e.getSource();
        boolean drill = false;
        FrameType targetType = null;
        
        // A click can land on a child such as a label or button inside a KPI, so the walk climbs
        // to the nearest IKpiGui; with none found the event is ignored.
        while(scan != null && !(scan instanceof IKpiGui))
        {
            scan = scan.getParent();
        }
        
        if(scan != null)
        {
            KPIMeta meta = null;
            String rowCounter = null;
            String rowLabel = null;
 
            // Looked up with the IKpiGui ancestor, not the event source, so that ancestor itself
            // must have been registered with a frame type; otherwise this is null and no drill
            // happens.
            targetType = (FrameType)mFrameTypeToComponent.get(scan);
            
            // Only a KPI with meta data can drill; any other IKpiGui leaves drill false.
            if(scan instanceof KPI && (meta = ((KPI)scan).getMetaData()) != null)
            {
                // Inside an AccumKPI the row label tells which row was hit, and a drill needs both
                // the label and an AccumKPIMeta so the label can be paired with its counter name.
                if(scan.getParent() instanceof AccumKPI)
                {
                    rowLabel = ((AccumKPI)scan.getParent()).getRowLabel(scan);
                    if(rowLabel != null)
                    {
                        if(meta instanceof AccumKPIMeta)
                        {
                            rowCounter = ((AccumKPIMeta)meta).getLabelCounterName();
                            drill = true;
                        }
                    }
                    else // kpi with button
                    {
                        // With no row label the KPI is treated as a button: a mouse event fires
                        // the button, an Enter key does nothing, and drill stays false in both
                        // cases.
                        if(scan instanceof KPIwithButton && e instanceof MouseEvent)
                        {
                            ((KPIwithButton)scan).fireButtonPressedEvent();
                        }
                    }
                }
                else
                {
                    // A KPI outside an AccumKPI drills without any row qualifier.
                    drill = true;
                }
            }
            
            // The message is built only when this trace level is on, so the string work costs
            // nothing otherwise.
            if(TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.COMPLETE))
            {
                String trcMsg = new StringBuilder()
                    .append("DrillDownEventListener.processDrillDownEvent") //$NON-NLS-1$
                    .append(", event = <").append(e.getClass().getName()).append(">") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(", scan = <").append(scan.toString()).append(">") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(", drill = <").append(drill).append(">") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(", targetType = <").append(targetType == null ? "null" : targetType.toString()).append(">.") //$NON-NLS-1$ //$NON-NLS-2$
                    .toString();
                TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.COMPLETE, trcMsg);
            }
            
            // meta is never null here, because drill is only set true inside the branch that
            // checked it.
            if(drill && targetType != null)
            {
                drillDown(meta, rowCounter, rowLabel, targetType);
            }
        }
    }
    
    /**
     * Recurses into every child container; a JLabel gets no listeners and no map entry, but its
     * children are still visited. A null frameType still attaches listeners, but drills from that
     * component find no target.
     */
    public void registerComponent(Component comp, FrameType frameType)
    {
        if(!(comp instanceof JLabel))
        {
            comp.addMouseListener(this);
            comp.addKeyListener(this);
            if(frameType != null)
            {
                mFrameTypeToComponent.put(comp, frameType);
            }
        }
        
        if(comp instanceof Container)
        {
            Container conti = (Container)comp;
            for (int i = 0; i < conti.getComponentCount(); i++) 
            {
                registerComponent(conti.getComponent(i), frameType);
            }
        }
    }
    
    private void drillDown(KPIMeta meta, String rowCounter, String rowLabel, FrameType targetType)
    {
        // If the subsystem is no longer logged on this is null and everything after collecting the
        // counters is skipped.
        Subsystem subsys = Subsystem.getLoggedOnSubsystemList().get(mSubsystemLogicName);
        
        // Unique, upper-cased counter IDs; for example a counter ID "x1" plus an expression "x1 +
        // y" gives ["X1", "Y"], since "x1" is already present the second time.
        ArrayList countersToSearch = new ArrayList();
        HashMap qualifier = new HashMap();
        HashMap subSysInfo = new HashMap();
        PMFrame frame = null;
        
        // identify all counters that must be filled with data
        
        for (int i = 0; i < meta.getKPICounterCount(); i++) 
        {
            KPICounterMeta cm = meta.getKPICounter(i);
            
            if(cm.getCounterID() != null &&  cm.getCounterID().trim().length() > 0)
            {
                String id = NLSUtilities.toUpperCase(cm.getCounterID().trim());
                
                if(!countersToSearch.contains(id))
                {
                    countersToSearch.add(id);
                }
            }
            
            if(cm.getExpression() != null && cm.getExpression().trim().length() > 0)
            {
                // The evaluator is built only to read the expression's variable names; the dummy
                // library supplies placeholder function results.
                Evaluator ev = new Evaluator(new DummyFunctionLibrary(), null, cm.getExpression());
                String[] vars = ev.getVariableList();
                
                for (int j = 0; j < vars.length; j++)
                {
                    String id = NLSUtilities.toUpperCase(vars[j].trim());
                    
                    if(id.length() > 0 && !countersToSearch.contains(id))
                    {
                        countersToSearch.add(id);
                    }
                }
            }
        }
        
        // May be null, in which case the wait cursor is skipped and the locator receives a null
        // parent.
        frame = GUIUtilities.findFirstParentContainer(mComponent, PMFrame.class);
        
        if(subsys != null)
        {
            if(frame != null)
            {
                frame.setWaitMousePointer(true);
            }
            
            // The finally block resets the wait cursor even when locating the frame or the page
            // jump throws, including the IllegalArgumentException below.
            try
            {
                subSysInfo.put("OPERATING SYSTEM", subsys.getDataSourceInformation().get("OPERATING SYSTEM"));
                subSysInfo.put("PMSERVER_OS", subsys.getTypeOfSub());
                
                if (subsys.isUWO())
                {
                    // DB2 PM FUNCTION is copied only for UWO subsystems; OPERATING SYSTEM above is
                    // copied for every subsystem.
                    subSysInfo.put("DB2 PM FUNCTION", subsys.getDataSourceInformation().get("DB2 PM FUNCTION"));
                }
                
                String mode = System.getProperty("db2pm.olm.mode");
                Boolean demoMode = new Boolean( false );
                if ( mode != null && DEMO_MODE_VALUE.equalsIgnoreCase( mode ) )
                {
                    demoMode = new Boolean( true );
                }
                
                subSysInfo.put("DEMO_MODE", demoMode);
                
                subSysInfo.put("DB2PM_OS", System.getProperty("os.name"));
                
                // if sysplex, the subsystem has a group id
                subSysInfo.put("SYSPLEX", new Boolean(subsys.getGroupLogicName() != null && subsys.getGroupLogicName().length() > 0));
                
                // fill in qualifier applicable to target frame
                if(mDatabaseName != null)
                {
                    String dbCounterName = DrillDownEventListener.COUNTER_NAME_DBASE;
                    if(meta instanceof AccumKPIMeta)
                    {
                        dbCounterName = ((AccumKPIMeta)meta).getDBCounerName();
                    }
                    qualifier.put(dbCounterName, mDatabaseName);
                }
                
                // Both are set only in the AccumKPI row case, which adds the clicked row as a
                // second qualifier.
                if(rowCounter != null && rowLabel != null)
                {
                    qualifier.put(rowCounter, rowLabel);
                }

                // The locator returns null when the frame type has no generator, and null fails
                // the instanceof check below.
                PMFrame drillDownTarget = mLocator.locateFrame(targetType, frame, subSysInfo, subsys,mDatabaseName);
                
                if(!(drillDownTarget instanceof DrillDownTarget))
                {
                    throw new IllegalArgumentException("Drill down target must implement DrillDownTarget.");
                }
                
                ((DrillDownTarget)drillDownTarget).setMonitoredObject(mMemberName);
                
                ((DrillDownTarget)drillDownTarget).jumpToPage(countersToSearch, qualifier);   
            }
            finally
            {
                if(frame != null)
                {
                    frame.setWaitMousePointer(false);
                }
            }
        }
    }
    
    /**
     * Function library returning a dummy value; only the variable list
     * of the expression is needed.
     */
    private class DummyFunctionLibrary implements IFunctionLibrary
    {
        /*
         * @see com.ibm.db2pm.services.evaluator.IFunctionLibrary
         */
        public Object executeFunction(String functionName, Object[] parameters)
        {
            // Any function returns 1, since the evaluator here is used only for its variable list.
            return new Long(1);
        }
    }
}
