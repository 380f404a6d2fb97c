package com.ibm.db2pm.sysovw.end2end.gui.model;

import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.MutableComboBoxModel;

/**
 * Model backing the time frame panel for the application servers/
 * databases perflets. It holds the online time frame combo box model
 * and the history time frame. The model notifies about changes
 * of the history time frame.
 */
public class TimeframePanelModel {


    /**
     * Property name fired by setHistoryTimeframe; listeners filter on it.
     */
    public static final String HISTORY_TIME_FRAME = "HistoryTimeframe";
    
    public static final String _RETENTION_TIME_AGG_1 = "RETENTION_TIME_AGG_1"; //$NON-NLS-1$

    /**
     * The list must stay ascending. updateOnlineTimeframeComboModel assumes the combo holds a
     * prefix of this array with its largest value last.
     */
    private static final int[] ONLINE_TIMEFRAME_MINUTES = {
        5, 10, 15, 20, 30, 45, 60, 90, 120, 180
    };


    /** Currently selected back history time frame. {@code null} if no selected. */
    private Timeframe mHistoryTimeframe;

    /** model for the online time frame combo box. */
    private MutableComboBoxModel mOnlineComboModel;

    /** fires property change events when the time frame changes. */
    private PropertyChangeSupport mPropSup;




    /**
     * Constructor.
     * @param sys subsystem
     */
    public TimeframePanelModel(Subsystem sys) {
        
        mOnlineComboModel = createOnlineComboModel(sys);
        mPropSup = new PropertyChangeSupport(this);
    }


    /**
     * Returns the combo box model for the online time frame combo box. The
     * elements are of type {@link Number} which denote minutes.
     * @return online time frame combo box model
     */
    public ComboBoxModel getOnlineComboModel() {
        return mOnlineComboModel;
    }


    /**
     * Returns the history timeframe currently selected.
     * @return history timeframe currently selected; may be {@code null}
     */
    public Timeframe getHistoryTimeframe() {
        return mHistoryTimeframe;
    }



    /**
     * Sets the history time frame.
     * @param historyTimeframe new history time frame; must be a history
     *                time frame or {@code null}
     * @exception IllegalArgumentException if time frame is not {@code null}
     *                and not a history time frame.
     */
    public void setHistoryTimeframe(Timeframe historyTimeframe) {

        if (    (historyTimeframe != null)
            && !historyTimeframe.isHistoryTimeframe()) {
            throw new IllegalArgumentException(
                "historyTimeframe must be history time frame.");
        }

        Timeframe old = mHistoryTimeframe;

        mHistoryTimeframe = historyTimeframe;

        // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
        // setting an equal time frame again notifies no one.
        mPropSup.firePropertyChange(HISTORY_TIME_FRAME, old, mHistoryTimeframe);
    }


    /**
     * Returns the currently online time frame. Reflects the value selected
     * by the user in online mode of the time frame.
     * @return time frame to query
     */
    public Timeframe getOnlineTimeframe() {

        Timeframe ret = null;
        Object obj = mOnlineComboModel.getSelectedItem();

        // Without a numeric selection the result is null. A selection of 30 minutes gives a time
        // frame of 1800 seconds.
        if (obj instanceof Number) {
            Number number = (Number) obj;
            // convert minutes to seconds:
            ret = new Timeframe(number.longValue() * 60);
        }
        return ret;
    }


    /**
     * Creates the combo box model for the online time frame combo box.
     * @param sys subsystem
     * @return created model
     */
    protected MutableComboBoxModel createOnlineComboModel(Subsystem sys) {

        // use the default model of a combo box if it is mutable
        JComboBox dummyBox = new JComboBox();
        ComboBoxModel dummyModel = dummyBox.getModel();

        MutableComboBoxModel ret = null;
        if (dummyModel instanceof MutableComboBoxModel) {
            ret = (MutableComboBoxModel) dummyModel;
        }
        else {
            ret = new DefaultComboBoxModel ();
        }

        dummyBox = null;
        dummyModel = null;

        for (int i=0; i<ONLINE_TIMEFRAME_MINUTES.length; i++) {
            // Values are autoboxed to Integer, which updateOnlineTimeframeComboModel relies on
            // when it casts elements.
            ret.addElement(ONLINE_TIMEFRAME_MINUTES[i]);
        }

        // set a sensible default value:
        ret.setSelectedItem(30);

        return ret;
    }


    /**
     * Disposes the model. Nothing needs to be released.
     */
    public void dispose() {

    }


    /**
     * Adds a property change listener.
     * @param listener listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        mPropSup.addPropertyChangeListener(listener);
    }


    /**
     * Removes a property change listener.
     * @param listener listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        mPropSup.removePropertyChangeListener(listener);
    }
    
    /**
     * Updates drop down list TimeframePanel's list of stored history times.
     * 
     * @param newRetention integer the new retention value
     */
    public void updateOnlineTimeframeComboModel (int newRetention)
    {
      int size;

      int max = 0;

      size = mOnlineComboModel.getSize();

      if (size > 0)
      {
        // The last element is taken as the largest. An empty combo leaves max at 0, so any
        // positive retention counts as growth.
        max = ((Integer)mOnlineComboModel.getElementAt(size - 1)).intValue();
      }

      // newRetention is compared directly with the preset values, so it must be given in minutes.
      if (max > newRetention)
      {
        /* Retention time has shrunk. See if the currently selected option is 
         * greater than the new retention time.  If so, pick the next shorter
         * time frame.
         */
        int i;
        Integer selItem = (Integer) mOnlineComboModel.getSelectedItem();
        if ((selItem != null) && (selItem.intValue() > newRetention))
        {
          // This picks the largest preset not above the retention, before removal, so the selected
          // item still exists. Retention 50 with 60 selected selects 45. Starting at 1 means 5 is
          // chosen even below 5.
          for (i = 1 ; i < ONLINE_TIMEFRAME_MINUTES.length ; i++)
          {
            if (ONLINE_TIMEFRAME_MINUTES[i] > newRetention)
            {
              mOnlineComboModel.setSelectedItem(ONLINE_TIMEFRAME_MINUTES[i - 1]);
              break;
            }
          }
        }

        // Entries are removed from the end down to index 1, and the loop stops at the first one
        // that fits. The first preset is never removed, so at least one choice remains.
        for (i = size - 1 ; i >= 1  ; i--)
        {
          int actItem = ((Integer)mOnlineComboModel.getElementAt(i)).intValue();

          if (actItem > newRetention)
          {
            mOnlineComboModel.removeElementAt(i);
          }
          else
          {
            break;
          }
        }
      }
      else if (max < newRetention)
      {
        /* Retention time has grown.  Add as many of the  
         * ONLINE_TIMEFRAME_MINUTES as fit into the retention time.
         */
        for (int i = size ; i < ONLINE_TIMEFRAME_MINUTES.length ; i++)
        {
          // Starting at size assumes the combo holds exactly the first size presets. Holding up to
          // 45 with retention 100 adds 60 and 90 and stops at 120.
          int actItem = ONLINE_TIMEFRAME_MINUTES[i];

          if (actItem <= newRetention)
          {
            mOnlineComboModel.addElement(ONLINE_TIMEFRAME_MINUTES[i]);
          }
          else
          {
            break;
          }
        }
      }
    }
}
