/*
 * For one frame type, builds the key that identifies a drill-down frame and creates that frame
 * when no open one matches.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.HashMap;

public interface FrameAndKeyGenerator
{
    public FrameKey createFrameKey(PMFrame parent, Subsystem subsystem, String databasename);
    public PMFrame createPMFrame(PMFrame parent, FrameKey key, HashMap systemInfo, Subsystem subsystem, String databasename);
}
