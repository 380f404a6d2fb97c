/*
 * Shows a dialog for picking one snapshot from a series of TODCounter time stamps, either with a
 * slider or by typing a date and an hh:mm:ss time. setTOC loads the series into the slider and
 * shows the covered range and its length. Moving the slider writes the chosen stamp into the date
 * and time fields through sliderSelectionChanged. Typing digits or changing the date runs
 * setSliderToEntry, which snaps the slider to the stamp nearest the typed moment, and the
 * entryFieldInput flag keeps slider change events from overwriting text while it is being typed.
 * OK, Apply and Leave History Mode store the slider's choice or a leave flag, then notify
 * registered ActionListeners with the command "OK" or "LeaveHistory".
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.SearchValue;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.model.date.DateChangedEvent;
import com.ibm.db2pm.services.swing.model.date.DateChangedListener;
import com.ibm.db2pm.services.swing.model.date.DateFieldPanel;
import com.ibm.db2pm.services.swing.toolbar.SnapshotSelectionSlider;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class implements the smart guide for specifying the history data.
 * 
 * The base is a dialog.
 */
public class HistoryDialog extends PMDialog implements CONST_SWING_DIALOGS {

   //NLS support
   private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   private JLabel lHeading = null;
   private JLabel lTime = null;
   private JLabel lDate = null;
   private JButton pBCancel = null;
   private JButton pBHelp = null;
   private JButton pBOK = null;
   private JPanel pButtons = null;
   private SnapshotSelectionSlider aSnapshotSelectionSlider = null;
   private JTextField tFTime = null;
   private DateFieldPanel dateField = null;
   private JPanel pMainPanel = null;

   private JPanel ivjPMDialogContentPane = null;
   private boolean initialized = false;
   /**
    * Snapshot copied from the slider only by ok() and apply(); it stays null until one of them
    * runs, so slider moves are not visible through getCurrentSelected before that.
    */
   private TODCounter selectedTODCounter = null;
   /**
    * One handler object serves the buttons, the slider, the time field, the date field and the
    * dialog itself; it is created as a field initializer, so it exists before initialize()
    * registers it.
    */
   private EventHandler hEventHandler = new EventHandler();

   /**
    * Every constructor ends with initialize(), so the slider and the entry fields exist before any
    * public method such as setTOC is called.
    */
   public HistoryDialog() {
     super();
     initialize();
   }

   public HistoryDialog(JFrame parent) {
     super(parent);
     initialize();
   }

   public HistoryDialog(JFrame parent, String title) {
     super(parent,title);
     initialize();
   }

   public HistoryDialog(JFrame parent, String title, boolean modal) {
     super(parent,title,modal);
     initialize();
   }

   /**
    * Stand-alone test run: it shows the dialog, then feeds it thirty generated counters; closing
    * the window ends the JVM.
    */
   public static void main(String[] args) {

     try {
       UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

       HistoryDialog hd = new HistoryDialog();
       hd.setSize(486, 296);
       hd.addWindowListener(new WindowAdapter()
         {
            public void windowClosing(WindowEvent e)
            {
               System.exit(0);
            }
         });
       hd.setVisible(true);

       // create test intervals
       Calendar cal = new GregorianCalendar();
       // Counters start at the current time and move forward by a growing number of hours each.
       TODCounter[] countertable = new TODCounter[30];
       int step = 10;
       for (int i = 0; i < countertable.length;i++){
        countertable[i]= new TODCounter("Test", 1234, (short) 0x40, UtilityCollection.convertCalendarToTOD(cal), 7);
        cal.add(Calendar.HOUR, step);
        // The step grows by a factor of 1.2 and is truncated to int, so the gaps run 10, 12, 14,
        // 16, 19, 22 hours and so on.
        step = (int) (step * 1.2);
       }
       // The series is loaded after the dialog is already visible, so setTOC has to work on a
       // dialog that is already showing.
       hd.setTOC(countertable);

     }

     catch (Throwable exception) {
       exception.printStackTrace(System.out);
     }

   }

   public TODCounter getCurrentSelected(){

     return this.selectedTODCounter;
   }

   /**
    * Round trip: the slider is moved first, sliderSelectionChanged then writes that stamp into the
    * date and time fields, and setSliderToEntry parses those fields back and snaps the slider to
    * the nearest stored stamp.
    */
   public void setCurrentSelected(TODCounter snapshot){
     aSnapshotSelectionSlider.setCurrentSelected(snapshot);
     /* update time and date selection */
     sliderSelectionChanged();

     /* only in urgent cases */
     setSliderToEntry();
   }


   /**
    * Loads the selectable stamps, keeps them in actualCounters and shows the span between the
    * first and last entry. The code treats the array as ordered, first entry oldest and last entry
    * newest, and it must hold at least one element because index 0 is read.
    */
   public void setTOC(TODCounter[] tod) {

     aSnapshotSelectionSlider.setTOC(tod);
     aSnapshotSelectionSlider.setEnabled(true);
     actualCounters = tod;
     // Keeps the string form of each counter in the same order as actualCounters.
     counterVector = new Vector(tod.length);
     for (int i = 0; i < tod.length;i++){
       counterVector.add(tod[i].toString());
     }

     if (actualCounters != null){
       Calendar cfirst = actualCounters[0].getValueAsCalendar();
       Calendar clast = actualCounters[actualCounters.length - 1].getValueAsCalendar();
       Calendar cdif = (Calendar) clast.clone();
       // Subtracts the first stamp's time of day from the last stamp's. Example: first at
       // 10:30:15, last at 14:20:05 gives 03:49:50. If the last time of day is earlier, the
       // calendar rolls back into the previous day and the hours wrap: 22:00:00 and 02:00:00 give
       // 04:00:00.
       cdif.add(Calendar.HOUR_OF_DAY, -cfirst.get(Calendar.HOUR_OF_DAY));
       cdif.add(Calendar.MINUTE, -cfirst.get(Calendar.MINUTE));
       cdif.add(Calendar.SECOND, -cfirst.get(Calendar.SECOND));

       int MS_P_D = 86400000; /* miliseconds per day */
       // Whole days between the two stamps, computed from their millisecond difference and
       // truncated. A span of 2 days 3:49:50 gives 2, so the label reads "2d 3h:49m:50s".
       int days = (int) ((clast.getTime().getTime() - cfirst.getTime().getTime()) / MS_P_D);

       int hours = cdif.get(Calendar.HOUR_OF_DAY);
       int minutes = cdif.get(Calendar.MINUTE);
       int seconds = cdif.get(Calendar.SECOND);
       // Clamps a negative day count, which an out-of-order series would produce, to zero.
       if (days < 0) days = 0;
       String s = days + "d " + hours + "h:" + minutes + "m:" + seconds + "s";
       lDurationTime.setText(s);
       // Appends the first and last stamps' string forms to the label text set in initGuiElements.
       lHistorydataFrom.setText(lHistorydataFrom.getText() + " " +  actualCounters[0].toString()  );
       lHistorydataTo.setText(lHistorydataTo.getText() + "  " +  actualCounters[actualCounters.length-1].toString());
     }
   }

   /**
    * Builds a moment from the date field and the three time segments, then moves the slider to the
    * stored stamp that SearchValue reports as nearest to it. If any part cannot be parsed, it
    * returns without changing the slider, so half-typed input is ignored.
    */
   public void setSliderToEntry() {

       Calendar selectedDateTime;

       int year = 0;
       int month = 0;
       int day = 0;
       int hour = 0;
       int minute = 0;
       int second = 0;
       // The date arrives as a JDBC date string, year, month and day separated by '-'.
       String historyDate = dateField.getSelectedDateAsJDBCString();

       try {
         try {
           int start = 0;
           int offsetDate = 0;

           // The year is the text before the first '-'. The month is the text between the first
           // and second '-', searched in the remainder. The day is everything after that. A month
           // of "03" becomes 2, because Calendar months start at 0.
           offsetDate = historyDate.indexOf("-");
           year = Integer.parseInt(historyDate.substring(start,offsetDate));

           start = offsetDate + 1;
           offsetDate = historyDate.substring(start).indexOf("-");
           month = Integer.parseInt(historyDate.substring(start, start + offsetDate)) - 1; //Calendar numbering months begins with 0 (not 1 as typical)
           start = start + offsetDate + 1;
           day = Integer.parseInt(historyDate.substring(start));

           // Each time segment is read by the name it was registered under in initialize(); an
           // empty or partial segment makes parseInt throw, which leads to the silent return.
           hour = Integer.parseInt(timeVerifier.getContentOf("hour"));
           minute = Integer.parseInt(timeVerifier.getContentOf("minute"));
           second = Integer.parseInt(timeVerifier.getContentOf("second"));

         } catch (Exception e) {

           // fields not parsable yet, so the slider keeps its selection
           return;
         }

         // The constructor expects the 0-based month prepared above.
         selectedDateTime = new GregorianCalendar( year, month, day, hour, minute, second );
         selectedDateTime.setTimeZone(TimeZone.getDefault()); // set to local timezone instead of taking selection from smartguide


         // Builds a probe counter from the entered moment only so that it can be compared with the
         // slider's stamps; only its time value matters for the nearest search.
         TODCounter selectedCounter = new TODCounter("Test", 1234, (short) 0x40, UtilityCollection.convertCalendarToTOD(selectedDateTime), 7);

         int index = SearchValue.getNearestTODCounterIndex(aSnapshotSelectionSlider.getTOC() ,selectedCounter);
         // Replaces the probe with the stored counter at that index, so the slider is always set
         // to one of its own stamps.
         selectedCounter = aSnapshotSelectionSlider.getTOC()[index];

         aSnapshotSelectionSlider.setCurrentSelected(selectedCounter);
       } catch (Exception e) {
         // Errors other than parse failures, for example from the nearest search, go to
         // handleException, which disposes the dialog only while initialization is still in
         // progress.
         handleException(e);
       }
  }


    /**
     * Key listener for the time field and the slider. Key presses are forwarded to the dialog's
     * own keyPressed, and typed Enter is routed to the button that has focus.
     */
    private class KeyEventHandler implements KeyListener {

        public void keyPressed(KeyEvent kEvent)  {
          HistoryDialog.this.keyPressed(kEvent);
        }

        public void keyReleased(KeyEvent kEvent) {

        }

        public void keyTyped(KeyEvent kEvent) {
          // With focus on OK it confirms, on Cancel it closes, and on Help it opens help. Anywhere
          // else it confirms, but only while OK is enabled.
          if (kEvent.getKeyCode() == KeyEvent.VK_ENTER) {
            if (pBOK.isEnabled() && pBOK.hasFocus()) {
              ok();
            }
            else if (pBCancel.hasFocus()) {
              dispose();
            }
            else if (pBHelp.hasFocus()) {
              getPanelHelp();
            }
            else {
              // default means enter when anywhere in dialog
              if (pBOK.isEnabled()) ok();
            }
          }
        }
    }

    /**
     * Collapses any text selection in the time field when it gains focus, so the next keystroke
     * does not replace the whole hh:mm:ss text.
     */
    private class FocusEventHandler implements FocusListener {

        public void focusLost(FocusEvent event) {

        }

        public void focusGained(FocusEvent event) {
          tFTime.setSelectionStart(0);
          tFTime.setSelectionEnd(0);
        }



    }

    /**
     * Creates all components and lays them out in the content pane, from top to bottom: heading,
     * date and time row, slider, available history range, info text, button row. The duration and
     * range labels get their values later from setTOC.
     */
    private void initGuiElements(){

      /* Labels */
      lHeading = new JLabel();
      lHeading.setName("lHeading");
      lHeading.setText(resNLSB1.getString("Specify_a_date_and_time_va"));

      /* textfields */
      tFTime = new JTextField();
      tFTime.setName("HistoryTime");
      // The time field gets both the Enter routing handler and, later in initialize(), the shared
      // EventHandler, whose keyReleased syncs the slider with what was typed.
      tFTime.addFocusListener(aFocusEventHandler);
      tFTime.addKeyListener(aKeyEventHandler);
      tFTime.getAccessibleContext().setAccessibleName("HistoryTime");
      lTime = new JLabel();
      lTime.setName("lTime");
      lTime.setText(resNLSB1.getString("Time"));
      lTime.setLabelFor(tFTime);
      lTime.setDisplayedMnemonic('T');

      // Any date change reaches EventHandler.dateChanged, which re-snaps the slider.
      dateField = new DateFieldPanel(this,Locale.getDefault());
      dateField.addDateChangedListener(hEventHandler);
      lDate = new JLabel();
      lDate.setName("lDate");
      lDate.setText(resNLSB1.getString("Date"));
      lDate.setLabelFor(dateField);
      lDate.setDisplayedMnemonic('D');

      aSnapshotSelectionSlider =  new SnapshotSelectionSlider();
      aSnapshotSelectionSlider.setEnabled(true);
      // Enter on the slider is routed like Enter in the time field.
      aSnapshotSelectionSlider.addKeyListener(aKeyEventHandler);

      pBCancel =  new JButton();
      pBCancel.setName("PBCancel");
      pBCancel.setText(resNLSB1.getString("Cancel"));
      pBCancel.setActionCommand("Cancel");

      pBHelp =  new JButton();
      pBHelp.setName("PBHelp");
      pBHelp.setText(resNLSB1.getString("Help"));
      pBHelp.setActionCommand("Help");

      pBOK =  new JButton();
      pBOK.setName("PBOK");
      pBOK.setText(resNLSB1.getString("OK"));
      pBOK.setActionCommand("OK");

      lDuration =  new JLabel();
      lDuration.setName("lDuration");
      lDuration.setText(resNLSB1.getString("HIST_DIALOG_Available_Time_Range"));
      lDurationTime =  new JLabel();
      lDurationTime.setName("lDurationTime");
      lDurationTime.setText("");
      lHistorydataFrom =  new JLabel();
      lHistorydataFrom.setName("lHistorydataFrom");
      lHistorydataFrom.setText(resNLSB1.getString("HIST_DIALOG_Available_history_data_from"));
      lHistorydataTo =  new JLabel();
      lHistorydataTo.setName("lHistorydataTo");
      lHistorydataTo.setText(resNLSB1.getString("HIST_DIALOG_to"));
      ltocInfoText =  new JLabel();
      ltocInfoText.setName("ltocInfoText");
      ltocInfoText.setText(resNLSB1.getString("HIST_DIALOG_You_can_change_the_interval_between_time"));

      // Apply notifies listeners without closing; Leave History Mode sets a flag, notifies
      // listeners and closes. Both are told apart by their source in EventHandler.actionPerformed.
      PApply =  new JButton();
      PApply.setName("PBAPPLY");
      PApply.setText(resNLSB1.getString("Apply"));
      PApply.setActionCommand("APPLY");
      PApply.setMnemonic('A');

      PleaveHistoryMode =  new JButton();
      PleaveHistoryMode.setName("PleaveHistoryMode");
      PleaveHistoryMode.setText(resNLSB1.getString("HIST_DIALOG_Leave_History_Mode"));
      PleaveHistoryMode.setActionCommand("LEAVE");
      PleaveHistoryMode.setMnemonic('L');

      // Button row from left to right: OK, Cancel, Apply, Leave History Mode, Help, with 5-pixel
      // gaps between them.
      pButtons = new JPanel();
      pButtons.setName("PButtons");
      pButtons.setLayout(new GridBagLayout());
      pButtons.setAlignmentX(0.5F);

      GridBagConstraints gbcOK = new GridBagConstraints();
      gbcOK.gridx = 1;
      gbcOK.gridy = 1;
      gbcOK.anchor = GridBagConstraints.EAST;
      // A negative internal padding makes each button 2 pixels lower than its preferred height.
      gbcOK.ipady =  -2;
      pButtons.add(pBOK, gbcOK);

      GridBagConstraints gbcCancel = new GridBagConstraints();
      gbcCancel.gridx = 2;
      gbcCancel.gridy = 1;
      gbcCancel.anchor = GridBagConstraints.EAST;
      gbcCancel.ipady =  -2;
      gbcCancel.insets = new Insets(0, 5, 0, 0);
      pButtons.add(pBCancel, gbcCancel);

      GridBagConstraints gbcApply = new GridBagConstraints();
      gbcApply.gridx = 3;
      gbcApply.gridy = 1;
      gbcApply.anchor = GridBagConstraints.EAST;
      gbcApply.ipady = -2;
      gbcApply.insets = new Insets(0, 5, 0, 0);
      pButtons.add(PApply, gbcApply);

      GridBagConstraints gbcLHistoryMode = new GridBagConstraints();
      gbcLHistoryMode.gridx = 4;
      gbcLHistoryMode.gridy = 1;
      gbcLHistoryMode.anchor = GridBagConstraints.EAST;
      gbcLHistoryMode.ipady = -2;
      gbcLHistoryMode.insets = new Insets(0, 5, 0, 0);
      pButtons.add(PleaveHistoryMode, gbcLHistoryMode);

      GridBagConstraints gbcHelp = new GridBagConstraints();
      gbcHelp.gridx = 5;
      gbcHelp.gridy = 1;
      gbcHelp.anchor = GridBagConstraints.EAST;
      gbcHelp.ipady = -2;
      gbcHelp.insets = new Insets(0, 5, 0, 0);
      pButtons.add(pBHelp, gbcHelp);

      // One row: Date label, date field, Time label, time field, then the duration panel in column
      // 5.
      pMainPanel = new JPanel();
      pMainPanel.setName("MainPanel");
      pMainPanel.setLayout(new GridBagLayout());
      pMainPanel.setAlignmentX(0.5F);


      GridBagConstraints gbcDate =  new GridBagConstraints();
      gbcDate.gridx = 1;
      gbcDate.gridy = 1;
      gbcDate.weightx = 0;
      gbcDate.ipady = 6;
      gbcDate.anchor = GridBagConstraints.WEST;
      gbcDate.fill =  GridBagConstraints.NONE;
      gbcDate.insets = new Insets(0, 0, 0, 0);
      pMainPanel.add(lDate,gbcDate);

      GridBagConstraints gbcDatePanel =  new GridBagConstraints();
      gbcDatePanel.gridx = 2;
      gbcDatePanel.gridy = 1;
      gbcDatePanel.weightx = 0;
      gbcDatePanel.anchor = GridBagConstraints.WEST;
      gbcDatePanel.fill =  GridBagConstraints.NONE;
      gbcDatePanel.insets = new Insets(0, 5, 0, 0);
      pMainPanel.add(dateField,gbcDatePanel);

      GridBagConstraints gbcTime =  new GridBagConstraints();
      gbcTime.gridx = 3;
      gbcTime.gridy = 1;
      gbcTime.anchor = GridBagConstraints.WEST;
      gbcTime.fill =  GridBagConstraints.NONE;
      gbcTime.ipady = 6;
      gbcTime.weightx = 0;
      gbcTime.insets = new Insets(0, 10, 0, 0);
      pMainPanel.add(lTime,gbcTime);

      GridBagConstraints gbcTimeField =  new GridBagConstraints();
      gbcTimeField.gridx = 4;
      gbcTimeField.gridy = 1;
      gbcTimeField.weightx = 0;
      gbcTimeField.anchor = GridBagConstraints.WEST;
      gbcTimeField.fill =  GridBagConstraints.NONE;
      gbcTimeField.insets = new Insets(0, 5, 0, 0);
      pMainPanel.add(tFTime,gbcTimeField);



      // Shows the available time range label and the computed span; in the main row it takes the
      // remaining width because of weightx 1.
      JPanel pDuration = new JPanel();
      pDuration.setName("DurationPanel");
      pDuration.setAlignmentX(1F);

      GridBagConstraints gbcDurationText =  new GridBagConstraints();
      gbcDurationText.gridx = 1;
      gbcDurationText.gridy = 1;
      gbcDurationText.anchor = GridBagConstraints.EAST;
      gbcDurationText.fill =  GridBagConstraints.NONE;
      gbcDurationText.insets = new Insets(0, 0, 0, 0);
      pDuration.add(lDuration,gbcDurationText);

      GridBagConstraints gbcDurationTime =  new GridBagConstraints();
      gbcDurationTime.gridx = 2;
      gbcDurationTime.gridy = 1;
      gbcDurationTime.anchor = GridBagConstraints.EAST;
      gbcDurationTime.insets = new Insets(0, 10, 0, 0);
      pDuration.add(lDurationTime,gbcDurationTime);

      GridBagConstraints gbcPDuration =  new GridBagConstraints();
      gbcPDuration.gridx = 5;
      gbcPDuration.gridy = 1;
      gbcPDuration.weightx = 1;
      gbcPDuration.fill =  GridBagConstraints.HORIZONTAL;
      gbcPDuration.anchor = GridBagConstraints.EAST;
      gbcPDuration.insets = new Insets(0, 5, 0, 0);
      pMainPanel.add(pDuration,gbcPDuration);


      JPanel pSlider = new JPanel();
      pSlider.setName("SliderPanel");
      pSlider.setLayout(new GridBagLayout());
      pSlider.setAlignmentX(0.5F);

      // The slider fills the full width of its panel horizontally.
      GridBagConstraints gbcSlider = new GridBagConstraints();
      gbcSlider.gridx = 1;
      gbcSlider.gridy = 1;
      gbcSlider.gridwidth = 6;
      gbcSlider.anchor = GridBagConstraints.WEST;
      gbcSlider.fill = GridBagConstraints.HORIZONTAL;
      gbcSlider.weightx = 1;
      gbcSlider.weighty = 0;
      gbcSlider.insets = new Insets(5, 0, 0, 0);
      pSlider.add(aSnapshotSelectionSlider, gbcSlider);



      // Rows 1 to 6 of the dialog's content pane follow gridy; the main panel, slider panel and
      // info text stretch horizontally with weightx 1.0.
      GridBagConstraints gbcHeader = new GridBagConstraints();
      gbcHeader.gridx = 1;
      gbcHeader.gridy = 1;
      gbcHeader.anchor = GridBagConstraints.WEST;
      gbcHeader.fill = GridBagConstraints.HORIZONTAL;
      gbcHeader.ipady = 6;
      gbcHeader.insets = new Insets(5, 10, 0, 10);
      getPMDialogContentPane().add(lHeading, gbcHeader);


      GridBagConstraints gbcMainPanel = new GridBagConstraints();
      gbcMainPanel.gridx = 1;
      gbcMainPanel.gridy = 2;
      gbcMainPanel.weightx = 1.0;
      gbcMainPanel.anchor = GridBagConstraints.WEST;
      gbcMainPanel.fill = GridBagConstraints.HORIZONTAL;
      gbcMainPanel.insets = new Insets(10, 10, 0, 10);
      getPMDialogContentPane().add(pMainPanel, gbcMainPanel);

      GridBagConstraints gbcSliderPanel = new GridBagConstraints();
      gbcSliderPanel.gridx = 1;
      gbcSliderPanel.gridy = 3;
      gbcSliderPanel.weightx = 1.0;
      gbcSliderPanel.anchor = GridBagConstraints.WEST;
      gbcSliderPanel.fill = GridBagConstraints.HORIZONTAL;
      gbcSliderPanel.insets = new Insets(10, 10, 5, 10);
      getPMDialogContentPane().add(pSlider, gbcSliderPanel);

      // The "from" and "to" labels sit side by side; setTOC appends the first and last stamp to
      // them.
      JPanel pHistory = new JPanel();
      pHistory.setName("HistoryPanel");
      pHistory.setLayout(new GridBagLayout());
      pHistory.setAlignmentX(0.0F);

      GridBagConstraints gbcHLabelFrom =  new GridBagConstraints();
      gbcHLabelFrom.gridx = 1;
      gbcHLabelFrom.gridy = 1;
      gbcHLabelFrom.anchor = GridBagConstraints.WEST;
      gbcHLabelFrom.insets = new Insets(0, 0, 0, 5);
      pHistory.add(lHistorydataFrom, gbcHLabelFrom);

      GridBagConstraints gbcHLabelTo =  new GridBagConstraints();
      gbcHLabelTo.gridx = 2;
      gbcHLabelTo.gridy = 1;
      gbcHLabelTo.anchor = GridBagConstraints.WEST;
      gbcHLabelTo.insets = new Insets(0, 5, 0, 5);
      pHistory.add(lHistorydataTo, gbcHLabelTo);

      GridBagConstraints gbcHistory = new GridBagConstraints();
      gbcHistory.gridx = 1;
      gbcHistory.gridy = 4;
      gbcHistory.anchor = GridBagConstraints.WEST;
      gbcHistory.insets = new Insets(5, 10, 5, 10);
      getPMDialogContentPane().add(pHistory, gbcHistory);

      GridBagConstraints gbctocinfo = new GridBagConstraints();
      gbctocinfo.gridx = 1;
      gbctocinfo.gridy = 5;
      gbctocinfo.weightx = 1;
      gbctocinfo.anchor = GridBagConstraints.WEST;
      gbctocinfo.fill = GridBagConstraints.HORIZONTAL;
      gbctocinfo.insets = new Insets(5, 10, 5, 10);
      getPMDialogContentPane().add(ltocInfoText, gbctocinfo);


      // Buttons stay at their preferred size and are aligned to the right edge.
      GridBagConstraints gbcButton = new GridBagConstraints();
      gbcButton.gridx = 1;
      gbcButton.gridy = 6;
      gbcButton.weightx = 0.0;
      gbcButton.anchor = GridBagConstraints.EAST;
      gbcButton.insets = new Insets(5, 10, 10, 10);
      getPMDialogContentPane().add(pButtons, gbcButton);

    }


    /**
     * Initializes the dialog, its components and event handlers.
     */
    private void initialize() {

      // A failure here reaches handleException while initialized is still false, so the dialog is
      // disposed.
      try {
        setName("HistoryDialog");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }

      try {
        setTitle(resNLSB1.getString("HistoryDialogTitel"));
        setSize(506, 286);
        // The components are placed into the lazily created content panel first, and that panel is
        // then added to the dialog.
        initGuiElements();
        getContentPane().add(getPMDialogContentPane());

        // Each segment verifier accepts at most two decimal digits.
        DecimalNumberVerifier vhh = new DecimalNumberVerifier(2); //HOURS
        DecimalNumberVerifier vmm = new DecimalNumberVerifier(2); //MINUTES
        DecimalNumberVerifier vss = new DecimalNumberVerifier(2); //SECONDS
        vhh.setMaximum(new BigDecimal(12));
        vmm.setMaximum(new BigDecimal(59));
        vss.setMaximum(new BigDecimal(59));

        // The time field becomes three two-digit segments separated by ':', hour, minute and
        // second. Content is set as six digits without separators, which is also what
        // sliderSelectionChanged passes.
        timeVerifier.setTextField(tFTime);
        timeVerifier.setAutoOverride(true);
        // This is the hour limit set last before the hour segment is registered.
        vhh.setMaximum(new BigDecimal(24));
        timeVerifier.add("hour", vhh, 2);
        timeVerifier.add(":");
        timeVerifier.add("minute", vmm, 2);
        timeVerifier.add(":");
        timeVerifier.add("second", vss, 2);
        // Puts an initial six-digit value into the three segments.
        timeVerifier.setContent("161421"); // set the dummy text to count for future inputs
        tFTime.setToolTipText("hh:mm:ss (i.e. 18:10:25)");
        // Widens the field by 10 pixels and heightens it by 5 beyond its preferred size, and uses
        // that size as the minimum so the layout never shrinks it.
        tFTime.setPreferredSize(new Dimension(tFTime.getPreferredSize().width + 10, tFTime.getPreferredSize().height + 5));
        tFTime.setMinimumSize(tFTime.getPreferredSize());

        setResizable(false);
        validate();

        // Adding event handlers

        aSnapshotSelectionSlider.addChangeListener(hEventHandler);
        // Slider changes feed stateChanged, and key releases in the time field feed keyReleased,
        // so typing and sliding stay in sync.
        pBCancel.addActionListener(hEventHandler);
        pBOK.addActionListener(hEventHandler);
        pBHelp.addActionListener(hEventHandler);
        tFTime.addKeyListener(hEventHandler);
        PApply.addActionListener(hEventHandler);
        PleaveHistoryMode.addActionListener(hEventHandler);
        // Cleared here so that only a later Leave History Mode click sets it.
        leaveHistoryModus = false;

        // Bounds cached by PMDialog win; otherwise the dialog opens at (50,50), widened by the
        // left and right insets and heightened by the top inset.
        Insets dialogInsets = getInsets();
        Rectangle cachedDialogBounds = getCachedWindowBounds();
        if (cachedDialogBounds != null) {
            setBounds(cachedDialogBounds);
        }
        else {
            setBounds(50, 50, this.getWidth() + dialogInsets.left + dialogInsets.right, this.getHeight() + dialogInsets.top);
        }
        addKeyListener(hEventHandler);
        // A mouse press on the slider's inner time slider clears entryFieldInput, so slider
        // movements once again update the date and time fields.
        aSnapshotSelectionSlider.getIvjTimeSlider().addMouseListener(hEventHandler);
        pBOK.requestDefaultFocus();
        // Makes OK the root pane's default button, so Enter triggers it.
        rootPane.setDefaultButton(pBOK);
      }

      catch (Exception ivjExc) {
        handleException(ivjExc);
      }

      // Set even if the try block above failed, so later errors only get reported and no longer
      // close the dialog.
      initialized = true;
    }

    /**
     * Shared listener that links buttons, slider, time field and date field to the dialog's
     * actions and syncing methods.
     */
    class EventHandler implements ActionListener,
                                          WindowListener,
                                          ChangeListener,
                                          KeyListener,MouseListener,
                                          DateChangedListener {
        /**
         * Dispatch depends only on the event source, so each button needs exactly one registration
         * here.
         */
        public void actionPerformed( ActionEvent e) {


          if (e.getSource() == pBCancel) {
            dispose();
          }
          else if (e.getSource() == pBOK) {
            ok();
          }
          else if (e.getSource() == pBHelp) {
            getPanelHelp();
          }
          else if (e.getSource() == PApply) {
            apply();
          }
          else if (e.getSource() == PleaveHistoryMode) {
            // The flag is set before listeners are notified, so a listener can read it through
            // getLeaveHistoryModus while handling "LeaveHistory".
            leaveHistoryModus = true;
            if (aActionListener != null) aActionListener.actionPerformed(new ActionEvent(HistoryDialog.this,
                                                                                         ActionEvent.ACTION_PERFORMED,
                                                                                         "LeaveHistory"));
            dispose();
          }
        }

        public void windowIconified(java.awt.event.WindowEvent e) {
        }

        public void windowOpened(java.awt.event.WindowEvent e) {
        }

        /**
         * Closes only for its own window's events.
         */
        public void windowClosing(java.awt.event.WindowEvent e) {
          if (e.getSource() == HistoryDialog.this) {
            dispose();
          }
        }

        public void windowActivated(java.awt.event.WindowEvent e) {
        }

        public void windowClosed(java.awt.event.WindowEvent e) {
        }

        public void windowDeactivated(java.awt.event.WindowEvent e) {
        }

        public void windowDeiconified(java.awt.event.WindowEvent e) {
        }

        /**
         * Slider moves update the entry fields only when the user is not typing; otherwise the
         * typed text would be overwritten while setSliderToEntry moves the slider.
         */
        public void stateChanged( ChangeEvent e) {

            if (entryFieldInput == false){
              sliderSelectionChanged();
            }

        }

        /**
         * Processes keystroke events and reacts for enter
         * when pressed in any dialog area.
         *
         * @param p1 java.awt.event.KeyEvent
         */
        public void keyPressed( java.awt.event.KeyEvent p1) {
          // Enter confirms at once, with no check whether OK is enabled.
          if(p1.getKeyCode() == KeyEvent.VK_ENTER)

              ok();

        }
        public void keyReleased(KeyEvent e) {

          // Only digits and the characters 'p' and 'a' count as time input. Each of them marks
          // typing mode and snaps the slider to the current field contents.
          char written = e.getKeyChar();
          if ( (written >= '0' && written <='9') || written == 'p' || written == 'a' ){
           entryFieldInput = true;
           setSliderToEntry();
          }
        }

        public void keyTyped(KeyEvent e) {
        }

        public void mouseClicked(final MouseEvent p1) {
        }
        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        /**
         * Any press on the slider returns control to the slider, so its change events fill the
         * fields again.
         */
        public void mousePressed(MouseEvent e) {
          if (entryFieldInput == true){
            entryFieldInput = false;
          }
        }

        public void mouseReleased(MouseEvent e) {

        }

        public void dateChanged(DateChangedEvent e) {

          // Syncs only when the date field has a non-empty date; a null or empty string leaves the
          // slider alone.
          if(dateField.getSelectedDateAsJDBCString() != null &&    dateField.getSelectedDateAsJDBCString().length() > 0){
            setSliderToEntry();
         }

        }
    }

    /**
     * Return the JDialogContentPane property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPMDialogContentPane() {
      // Created once on first call; initGuiElements fills it before initialize() adds it to the
      // dialog.
      if (ivjPMDialogContentPane == null) {
        try {
          ivjPMDialogContentPane = new javax.swing.JPanel();
          ivjPMDialogContentPane.setName("PMDialogContentPane");
          ivjPMDialogContentPane.setLayout(new GridBagLayout() );
          ivjPMDialogContentPane.setBounds(69, 332, 426, 240);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
      }
      return ivjPMDialogContentPane;
    }

    /**
         * Handles exceptions.
         */
    private void handleException(java.lang.Throwable exception) {
        // Reports through PMDialog. Before initialize() has finished, any error also closes the
        // dialog, so a half-built dialog is never left open.
        super.handleExceptionPublic(exception);
        if (!initialized) {
            this.dispose();
        }
      }

    /**
     * Process the ok function when OK button has been pressed.
     *
     */
    public void ok() {
      // Captures the slider's selection before notifying, so listeners can read it through
      // getCurrentSelected; then the dialog closes.
      selectedTODCounter = aSnapshotSelectionSlider.getCurrentSelected();
      if (aActionListener != null) aActionListener.actionPerformed(new ActionEvent(this,
                                                                                   ActionEvent.ACTION_PERFORMED,
                                                                                   "OK"));
      this.dispose();
    }

    /**
     * Process the Apply button function when Apply button has been pressed.
     *
     */
    public final void apply() {
      // Same as ok(), including the "OK" command, but the dialog stays open so further choices can
      // be applied.
      selectedTODCounter = aSnapshotSelectionSlider.getCurrentSelected();
      if (aActionListener != null) aActionListener.actionPerformed(new ActionEvent(this,
                                                                                   ActionEvent.ACTION_PERFORMED,
                                                                                   "OK"));
    }



  @Override
  public void addActionListener( ActionListener l) {

    // Chains listeners with AWTEventMulticaster; the field stays null until the first listener is
    // added, which is why every notification checks for null.
    aActionListener = AWTEventMulticaster.add(aActionListener, l);
  }
  @Override
  public void removeActionListener( ActionListener l) {
    aActionListener = AWTEventMulticaster.remove(aActionListener, l);
  }

  /**
   * True only after Leave History Mode was clicked since initialize() ran.
   */
  public boolean getLeaveHistoryModus(){
    return this.leaveHistoryModus;
  }
  /**
   * Writes the slider's current stamp into the time and date fields. It does nothing before a
   * slider exists or while nothing is selected.
   */
  public void sliderSelectionChanged() {
      if(aSnapshotSelectionSlider != null &&   aSnapshotSelectionSlider.getCurrentSelected() != null){
        TODCounter sliderSelected = aSnapshotSelectionSlider.getCurrentSelected();
          // The tick value is passed on as milliseconds since the epoch.
          long ticks = UtilityCollection.convertTODtoTicks(sliderSelected.getValue());

          Calendar cal = new GregorianCalendar();
          // Uses the stamp's own calendar time zone, so the fields show its wall-clock time, not a
          // re-zoned one.
          cal.setTimeZone(sliderSelected.getValueAsCalendar().getTimeZone());
          cal.setTimeInMillis(ticks);

          String h,m,s,year,month,day;
          h = String.valueOf(cal.get( Calendar.HOUR_OF_DAY));
          m = String.valueOf(cal.get( Calendar.MINUTE));
          s = String.valueOf(cal.get( Calendar.SECOND));
          // Pads each part to two digits: 7 hours, 5 minutes and 9 seconds become "070509" for the
          // three time segments.
          while (h.length() <2 ){h = "0" + h;}
          while (m.length() <2 ){m = "0" + m;}
          while (s.length() <2 ){s = "0" + s;}
          timeVerifier.setContent(h+m+s);

          day = String.valueOf(cal.get( Calendar.DAY_OF_MONTH));
          // Calendar months start at 0, so 1 is added; the result is padded to two digits and the
          // year to four, giving the yyyy-mm-dd form that setSliderToEntry parses back.
          month = String.valueOf(cal.get( Calendar.MONTH) + 1 );
          year = String.valueOf(cal.get( Calendar.YEAR));
          while (day.length() <2 ){day = "0" + day;}
          while (month.length() <2 ){month = "0" + month;}
          while (year.length() <4 ){year = "0" + year;}
          dateField.setSelectedDateAsJDBCString(year  + "-" + month +  "-" + day );
       }
  }




  /**
   * Returns the default time zone's offset from GMT in milliseconds, computed once for the current
   * date and cached, so a later daylight-saving change does not alter the cached value.
   */
  private int getGMTTimeZoneDifference(){
   if (this.gmtTimeZoneDifference == null){
    TimeZone timeZone = TimeZone.getDefault();
    int era = 0;
    int year = 0;
    int month = 0;
    int day = 0;
    int dayOfWeek = 0;
    int milliseconds = 0;

    GregorianCalendar sourceLocal =  new GregorianCalendar();

    era = sourceLocal.get(Calendar.ERA);
    year = sourceLocal.get(Calendar.YEAR);
    month = sourceLocal.get(Calendar.MONTH);
    day = sourceLocal.get(Calendar.DAY_OF_MONTH);
    dayOfWeek = sourceLocal.get(Calendar.DAY_OF_WEEK);
    milliseconds = sourceLocal.get(Calendar.MILLISECOND);

    // getOffset takes era, year, 0-based month, day of month, day of week and the millisecond
    // field of today's date.
    this.gmtTimeZoneDifference = new Integer(timeZone.getOffset(era, year, month, day, dayOfWeek, milliseconds)) ;
   }

   return this.gmtTimeZoneDifference.intValue();

  }

  /**
   * Returns a copy of source shifted by the cached GMT offset; source itself is left unchanged. An
   * offset of 3600000 ms becomes +60 minutes, and a negative offset moves the copy backward.
   */
  private Calendar localizeCalendar(Calendar source) {
    Calendar result = null;

    if (source == null)
      throw new IllegalArgumentException("The parameter source can't be null");

    result = (Calendar) source.clone();
    result.add(Calendar.MINUTE, getGMTTimeZoneDifference()/60000);
    return result;
  }



  /**
   * String forms of the loaded counters, in the same order as actualCounters.
   */
  private Vector counterVector = null;
  /**
   * True while the user is typing in the time field. It makes stateChanged skip refilling the
   * fields and is cleared by a mouse press on the slider.
   */
  private boolean entryFieldInput = false;
  private JLabel lDuration;
  private JLabel lDurationTime;
  private javax.swing.JLabel ltocInfoText;
  private javax.swing.JButton PApply;
  private javax.swing.JButton PleaveHistoryMode;
  private TODCounter[] actualCounters = null;
  private boolean leaveHistoryModus = false;
  /**
   * Head of the AWTEventMulticaster chain; null means no listener is registered.
   */
  protected transient ActionListener aActionListener = null;

  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
  private FocusEventHandler aFocusEventHandler = new FocusEventHandler();

  private javax.swing.JLabel lHistorydataFrom;
  private javax.swing.JLabel lHistorydataTo;

  /**
   * Splits the time field into the named hour, minute and second segments that setSliderToEntry
   * reads and sliderSelectionChanged writes.
   */
  private  InputVerifierCollection timeVerifier = new InputVerifierCollection(); // Verifier container
  /**
   * Cache for getGMTTimeZoneDifference; null until its first call.
   */
  private  Integer gmtTimeZoneDifference = null;

}
