/*
 * Finds or opens the frame a drill-down targets. Each supported FrameType maps to a generator that
 * builds a frame key and, when needed, the frame. An open frame found by that key is restored and
 * brought to front; otherwise a new one is created and shown.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Frame;
import java.util.HashMap;

public class DrillDownFrameLocator
{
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
     * Holds only three frame types; any other type, or a null type, yields no generator, and
     * locateFrame then returns null.
     */
    private static final HashMap GENERATORMAP = new HashMap();
    static
    {
        GENERATORMAP.put(FrameType.STATISTIC_DETAILS, new StatisticDetailsFrameAndKeyGenerator());
        GENERATORMAP.put(FrameType.SYSPARMS, new SysparmFrameAndKeyGenerator());
        GENERATORMAP.put(FrameType.WLM_FRAME, new WLMFrameAndKeyGenerator());
    }
    
    protected DrillDownFrameLocator()
    {
        
    }
    
    private FrameAndKeyGenerator getGenerator(FrameType type)
    {
        FrameAndKeyGenerator generator = null;
        if(type != null)
        {
            generator = (FrameAndKeyGenerator)DrillDownFrameLocator.GENERATORMAP.get(type);
        }
        return generator;
    }
    
    /**
     * Returns null when there is no generator; otherwise it returns an open frame found by the
     * generator's key or a newly created frame, so one key never gets two frames from here.
     */
    protected PMFrame locateFrame(FrameType targetFrameType, PMFrame parent, HashMap systemInfo, Subsystem subsystem, String databasename)
    {
        FrameAndKeyGenerator gen = getGenerator(targetFrameType);
        PMFrame frame = null;
        
        if(gen != null)
        {
            FrameKey frameKey = gen.createFrameKey(parent, subsystem, databasename);
            
            frame = PMFrame.getFrame(frameKey);            
            
            if(frame == null)
            {
                frame = gen.createPMFrame(parent, frameKey, systemInfo, subsystem, databasename);
                frame.setVisible(true);
            }
            else
            {
                // Restores a minimized frame before raising it, so toFront alone does not leave it
                // iconified.
                frame.setState(Frame.NORMAL);
                frame.toFront();
            }
        }
        
        return frame;
    }
}
