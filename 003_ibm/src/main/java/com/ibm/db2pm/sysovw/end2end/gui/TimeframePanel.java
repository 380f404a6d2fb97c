/*
 * Displays a row holding the online monitoring-period combo box, its minute label and a history
 * timeframe label, all pushed to the right edge. The panel listens to its TimeframePanelModel and
 * reformats the history label whenever the model reports a HistoryTimeframe change. The label
 * shows start and end times, and its tooltip shows full dates and times. Formatting goes through
 * static DateFormat and MessageFormat objects shared by every panel instance.
 */
package com.ibm.db2pm.sysovw.end2end.gui;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.sysovw.end2end.gui.model.TimeframePanelModel;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is the panel that contains the timeframe settings.
 */
public class TimeframePanel extends JPanel implements PropertyChangeListener 
{
    /** serial version UID */
    private static final long serialVersionUID = 1L;
    
    /**  this is the copyright string */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
                                            + "5724-F89\n5724-F90\n5655-J49\n"
                                            + "5655-J50\n5697-H82\n\n"
                                            + "(C) Copyright Example Vendor 1985, 2009.\n";
    
    /**
     * Shared by every instance; updateHistoryTimeframeLabel resets its time zone on each update,
     * so the zone of the latest timeframe stays set.
     */
    private static final DateFormat TIME_FORMAT = 
        DateFormat.getTimeInstance(DateFormat.MEDIUM);
    
    private static final DateFormat DATE_TIME_FORMAT = 
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    
    private static final MessageFormat TIME_FRAME_FORMAT;

    /**
     * Argument array reused for every format call: index 0 holds the start, index 1 the end.
     */
    private static final Date[] PARMS = new Date[2];
    
    private static final MessageFormat TIME_FRAME_TOOLTIP_FORMAT;
    
    static 
    {
        // Both arguments use the medium time format, so in a US English locale a label reads like
        // 10:15:30 AM - 10:45:30 AM, with no date.
        TIME_FRAME_FORMAT = new MessageFormat("{0} - {1}");
        TIME_FRAME_FORMAT.setFormatByArgumentIndex(0, TIME_FORMAT);
        TIME_FRAME_FORMAT.setFormatByArgumentIndex(1, TIME_FORMAT);
        
        TIME_FRAME_TOOLTIP_FORMAT = new MessageFormat("{0} - {1}");
        // The tooltip adds the short date that the label omits, so timeframes crossing midnight
        // stay distinguishable.
        TIME_FRAME_TOOLTIP_FORMAT.setFormatByArgumentIndex(0, DATE_TIME_FORMAT);
        TIME_FRAME_TOOLTIP_FORMAT.setFormatByArgumentIndex(1, DATE_TIME_FORMAT); 
    }
    
    private TimeframePanelModel mModel;
    
    private JComboBox jOnlineTimeframeCombo;
    
    private JLabel jHistoryTimeframeLabel;
    
    public TimeframePanel(TimeframePanelModel model) 
    {
        if (model == null) 
        {
            throw new IllegalArgumentException("model cannot be null");
        }
        
        mModel = model;
        // Registered before the labels are built, so later HistoryTimeframe changes reach
        // propertyChange.
        mModel.addPropertyChangeListener(this);
        
        setOpaque(false);
        
        JLabel monitoringPeriodLabel = 
            new JLabel(NLSMgr.get().getString("MONITORING_PERIOD_LAST"));
        // Links the text to the combo for accessibility; this call creates the combo, and the
        // later add reuses the same instance.
        monitoringPeriodLabel.setLabelFor(getOnlineTimeframeCombo());
        
        JLabel minuteLabel = new JLabel(NLSMgr.get().getString("MINUTE"));
        minuteLabel.setName("minuteLabel");
        AccessibilityHelper.addFocusBorderFocusAdapter(minuteLabel);
        minuteLabel.setFocusable(true);
        
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Leading glue takes all spare width, keeping the controls right-aligned; struts give
        // 5-pixel gaps around the combo and 20 pixels around the history label.
        add(Box.createHorizontalGlue());
        add(monitoringPeriodLabel);
        add(Box.createHorizontalStrut(5));
        add(getOnlineTimeframeCombo());
        add(Box.createHorizontalStrut(5));
        add(minuteLabel);
        add(Box.createHorizontalStrut(20));
        add(getHistoryTimeframeLabel());
        add(Box.createHorizontalStrut(20));
    }

    /**
     * Returns the online timeframeCombo.
     * @return The online timeframeCombo.
     */
    private JComboBox getOnlineTimeframeCombo() {
        if (jOnlineTimeframeCombo == null) {
            jOnlineTimeframeCombo = new JComboBox(mModel.getOnlineComboModel());
            jOnlineTimeframeCombo.setEditable(false);
            // The preferred width is sized from an eight-digit number rather than from the combo's
            // items.
            jOnlineTimeframeCombo.setPrototypeDisplayValue(99999999);
            // make sure that the panel is not wider than this ...
            Dimension dim = jOnlineTimeframeCombo.getPreferredSize();
            // The maximum keeps the preferred height but caps the width at 1000, so BoxLayout
            // never stretches the combo vertically.
            dim.width = 1000;
            jOnlineTimeframeCombo.setMaximumSize(dim);
        }
        return jOnlineTimeframeCombo;
    }
    
    /**
     * Returns the history timeframe label.
     * @return The history timeframe label.
     */
    private JLabel getHistoryTimeframeLabel() {
        if (jHistoryTimeframeLabel == null) {
            jHistoryTimeframeLabel = new JLabel();
            AccessibilityHelper.addFocusBorderFocusAdapter(jHistoryTimeframeLabel);
            // Safe to call here because the field is already assigned, so the getter call inside
            // the update returns this label instead of recursing.
            updateHistoryTimeframeLabel(mModel.getHistoryTimeframe());
        }
        return jHistoryTimeframeLabel;
    }
    
    /**
     * Updates the history timeframe label.
     * @param historyTimeframe The new history timeframe.
     */
    private void updateHistoryTimeframeLabel(Timeframe historyTimeframe) {
        // A null timeframe clears the text but not the tooltip and takes the label out of focus
        // traversal; a non-null timeframe that is not a history timeframe leaves the label
        // unchanged.
        if (historyTimeframe == null) 
        {
            getHistoryTimeframeLabel().setText("");
            jHistoryTimeframeLabel.setFocusable(false);
        } else if (historyTimeframe.isHistoryTimeframe()) 
        {
            PARMS[0] = historyTimeframe.getStartTime().getTime();
            PARMS[1] = historyTimeframe.getEndTime().getTime();
            
            // The start time's zone is applied to both shared formats, so the end time is shown in
            // that zone as well.
            TimeZone tz = historyTimeframe.getStartTime().getTimeZone();
            TIME_FORMAT.setTimeZone(tz);
            DATE_TIME_FORMAT.setTimeZone(tz);
            getHistoryTimeframeLabel().setText(
                    TIME_FRAME_FORMAT.format(PARMS));
            getHistoryTimeframeLabel().setToolTipText(
                    TIME_FRAME_TOOLTIP_FORMAT.format(PARMS));
            jHistoryTimeframeLabel.setFocusable(true);
        }
    }
    
    public void dispose() 
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) 
    {
    	// Reacts only to events from its own model whose property name is the HistoryTimeframe
    	// literal; the new value must be a Timeframe or null for the cast.
    	if ( evt.getSource() == this.mModel  &&  evt.getPropertyName() == "HistoryTimeframe" ) //$NON-NLS-1$
        {
            updateHistoryTimeframeLabel((Timeframe) evt.getNewValue());
        }
    }
}
