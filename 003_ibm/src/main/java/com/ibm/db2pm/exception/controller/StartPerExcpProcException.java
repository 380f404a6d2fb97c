/*
 * Carries a failed start of periodic exception processing as a subsystem, a numeric code and an
 * optional details object, and turns them into a message box. showMessage switches on the code:
 * one code shows only the subsystem's logic name, one builds a bulleted list of threshold labels
 * and criteria from a List of Threshold held in the details, and every other code shows the code
 * alone. Threshold names in that list are resolved through the z/OS or UWO counter manager
 * singleton, chosen by the subsystem's platform.
 */
package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCriteria;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * Exception thrown when the periodic exception processing cannot be started.
 */
public class StartPerExcpProcException extends Exception
{

  private static final long serialVersionUID = 6279713853448208615L;

  private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * Each code is passed straight to MessageBox; 4018 has no case of its own in showMessage and
   * takes the default branch.
   */
  public static final int C_THRESHOLD_SET_IS_EMPTY                  = 4018;
  public static final int C_ALL_THRESHOLDS_INACTIVE_OR_UNSUPPORTED  = 4019;
  public static final int C_SOME_THRESHOLDS_INACTIVE_OR_UNSUPPORTED = 4032;

  private Subsystem       mSystem                                   = null;
  private int             mCode                                     = -1;
  /**
   * Read only for code 4032, where it is cast to a List whose elements are cast to Threshold.
   */
  private Object          mDetails                                  = null;



  public StartPerExcpProcException(Subsystem aSystem, int aCode)
  {
    mSystem = aSystem;
    mCode = aCode;
    mDetails = null;
  }



  /**
   * Must chain first, because the two-argument constructor resets the details to null before this
   * line sets them.
   */
  public StartPerExcpProcException(Subsystem aSystem, int aCode,
      Object aDetails)
  {
    this(aSystem, aCode);
    mDetails = aDetails;
  }



  public int getCode()
  {
    return mCode;
  }



  public Object getDetails()
  {
    return mDetails;
  }



  /**
   * Returns the subsystem.
   * 
   * @return the subsystem.
   */
  public Subsystem getSystem()
  {
    return this.mSystem;
  }



  /**
   * shows a message box dependent on the error code.
   * 
   * @param aOwner
   */
  public void showMessage(JFrame aOwner)
  {
    
    switch (mCode)
    {
      case C_ALL_THRESHOLDS_INACTIVE_OR_UNSUPPORTED:
      {
        ( new MessageBox(aOwner) ).showMessageBox(mCode,
            new Object[] { mSystem.getLogicName() });
        break;
      }

        // in this exception we have to display the unsupported/inactive
        // threshold names.
      case C_SOME_THRESHOLDS_INACTIVE_OR_UNSUPPORTED:
      {
        ThresholdCounterMgr lTCMgr = null;
        if (mSystem.isZOS())
        {
          lTCMgr = ( ThresholdCounterMgrZos.getInstance() );
        }
        else if (mSystem.isUWO())
        {
          lTCMgr = ( ThresholdCounterMgrUwo.getInstance() );
        }

        StringBuffer lBuffer = new StringBuffer();

        Iterator     lThresholds = ( (List)mDetails ).iterator();

        while (lThresholds.hasNext())
        {

          Threshold lThreshold = (Threshold)lThresholds.next();

          // Counters are looked up by threshold name; a name with no counter is traced and adds
          // nothing to the list.
          ThresholdCounter lCounter = lTCMgr.getCounter(lThreshold.getName());

          if (lCounter != null)
          {
            if (lThreshold.getCriteria() != null
                && lThreshold.getCriteria().size() > 0)
            {
              // if there are criteria we have to append
              // the threshold name followed by the criterion values
              Iterator lCriteria = lThreshold.getCriteria().iterator();
              while (lCriteria.hasNext())
              {
                Threshold.Criterion lCriterion = (Threshold.Criterion)lCriteria
                    .next();

                // Criteria are matched by their type number, falling back to the counter's old
                // criteria when no current one matches.
                ThresholdCriteria lTCriterion = lCounter
                    .getCriteriaByNo(lCriterion.getType());

                if (lTCriterion == null)
                {
                  // try to get the old criterion
                  lTCriterion = lCounter.getOldCriteriaByNo(lCriterion
                      .getType());
                }

                // now we can append it
                lBuffer.append("\n- "); //$NON-NLS-1$
                lBuffer.append(lCounter.getLabel());
                lBuffer.append(": "); //$NON-NLS-1$
                // If neither lookup finds a criterion, String.valueOf writes the text null. A
                // counter labelled X with two criteria adds two lines, each starting with a dash,
                // X and a colon.
                lBuffer.append(String.valueOf(lTCriterion));
              }
            }
            else
            {
              // if there are no criteria we append only the threshold
              // name.
              lBuffer.append("\n- "); //$NON-NLS-1$
              lBuffer.append(lCounter.getLabel());
            }
          }
          else
          {
            TraceRouter.println(
                TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
                "SPEPE.sM: Cannot find ThresholdCounter with name: " //$NON-NLS-1$
                    + lThreshold.getName());
          }
        }

        ( new MessageBox(aOwner) ).showMessageBox(mCode, MessageBox.ICON_WARNING,
            new Object[] { mSystem.getLogicName(), lBuffer.toString() });
        // The message receives two arguments: the logic name and the assembled list, which is
        // empty if no counter was found.
        break;
      }
      // Covers 4018 and any other code, showing the message box for the code with no arguments.
      default:
      {
        ( new MessageBox(aOwner) ).showMessageBox(mCode);
      }
    }
  }

}// end class StartPerExcpProcException
