/*
 * Builds and fills a details dialog for one periodic exception log entry, showing the entry's
 * counter values, a thread identity table and a two-row panel comparing the counter value with its
 * warning and problem thresholds. setupDialog drives the work. It loads the "threadidentity" page
 * into the inherited dialog, takes the components placed in the detail pane's view, resizes the
 * threshold panel to line up with them, and then fills labels, table and comparison boxes from the
 * entry. The layout engine calls back into layoutCallArea to build the threshold panel, which
 * creates the fields that setData and recalculateFieldSizes later read. On dispose, the window
 * position and table column widths are stored under "PeriodicExceptionDetailsProperties" and are
 * read back by the next setupDialog.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.model.ExceptionDetailsConstants;
import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.gui.engine.CallArea;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * @i18n
 */
public class PeriodicExceptionDetails extends ExceptionDetails implements BaseApplicationInterface, CallAreaLayouter
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";


    /**
     * Used as the component name in setupDialog; the constant's name marks it as the help
     * identifier for this dialog.
     */
    public static final String HELP_ID = "excep_perExcDetailsDlg";


    /**
     * Taken from the visual controller in initVisualController, or set through setLayoutEngine;
     * this dialog registers itself on it as call area layouter.
     */
    private LayoutEngine layoutEngine;


    /**
     * The threshold panel built by createThresholdValues; recalculateFieldSizes finds it again as
     * the first child of the call area component.
     */
    private JPanel pmCallAreaPanel = null;


    /**
     * Components of the detail pane's view panel, captured in setupDialog; it stays null until
     * then, which is why dispose checks mIsInit before walking it.
     */
    private Component[] components = null;


    /**
     * The eight controls below are created only by createThresholdValues, so they are null until
     * the layout engine has asked for the "THDVALUES" call area; recalculateFieldSizes matches
     * children against them by equals.
     */
    private DescriptionLabel ivjWarningThresholdLabel = null;
    private DescriptionLabel ivjValueLabel1 = null;
    /**
     * Holds a single relation sign (" >", " <" or " =") that setData derives by comparing the
     * counter value with the warning threshold; it is disabled, so it only displays.
     */
    private JComboBox ivjWarningComboBox = null;
    private CounterValueLabel ivjWarningValueLabel = null;
    private DescriptionLabel ivjProblemThresholdLabel = null;
    private DescriptionLabel ivjValueLabel2 = null;
    /**
     * Same role as the warning box, but compared against the problem threshold.
     */
    private JComboBox ivjProblemComboBox = null;
    private CounterValueLabel ivjProblemValueLabel = null;


    /** class is initialized */
    private boolean mIsInit = false;



    /**
     * <p>
     * The default class constructor.
     * </p>
     */
    public PeriodicExceptionDetails()
    {
        // Each constructor only passes its arguments to the superclass; the dialog's content is
        // built later by setupDialog.
        super();
    }



    /**
     * <p>
     * The class constructor that assigns the mother control reference (application frame) to the new object.
     * </p>
     *
     * @param owner The desktop frame of the application
     */
    public PeriodicExceptionDetails(JFrame owner)
    {
        super(owner);
    }



    /**
     * <p>
     * The class constructor that assigns the mother control reference (application frame) and the title of the
     * exception details dialog to the new object.
     * </p>
     *
     * @param owner The desktop frame of the application
     * @param title The title of the exception details dialog frame
     */
    public PeriodicExceptionDetails(JFrame owner, String title)
    {
        super(owner, title);
    }



    /**
     * <p>
     * The class constructor that assigns the mother control reference (application frame) and the title of the
     * exception details dialog to the new object.
     * </p>
     *
     * @param owner The desktop frame of the application
     * @param title The title of the exception details dialog frame
     * @param modal
     */
    public PeriodicExceptionDetails(JFrame owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }



    /**
     * Lays out a two-row, four-column GridBag panel: row 0 is warning label, "value" label,
     * comparison box and threshold value; row 1 repeats this for the problem threshold. A non-bold
     * dummy label supplies the font given to all four description labels, so both rows share one
     * font. Only the value labels in column 3 have weightx 1.0 with horizontal fill, so any extra
     * width goes to them; the 10-pixel right insets on columns 1 and 2 space the label, box and
     * value apart.
     */
    private JComponent createThresholdValues()
    {
        // for computing the font for the content pane
        DescriptionLabel dummyLabel = new DescriptionLabel();
        dummyLabel.setBold(false);
        FontMetrics fontMetrics = dummyLabel.getFontMetrics(dummyLabel.getFont());

        this.pmCallAreaPanel = new JPanel();
        this.pmCallAreaPanel.setName("ThresholdValuesPanel");
        this.pmCallAreaPanel.setLayout(new GridBagLayout());
        GridBagConstraints const0 = new GridBagConstraints();

        const0.gridx = 0;
        const0.gridy = 0;
        const0.anchor = GridBagConstraints.WEST;
        const0.insets = new Insets(0,0,0,0);
        this.ivjWarningThresholdLabel = new DescriptionLabel(PeriodicExceptionDetailsNLS.WARNING_THRESHOLD, true);
        this.ivjWarningThresholdLabel.setFont(fontMetrics.getFont());
        this.pmCallAreaPanel.add(this.ivjWarningThresholdLabel, const0);

        GridBagConstraints const1 = new GridBagConstraints();
        const1.gridx = 1;
        const1.gridy = 0;
        const1.anchor = GridBagConstraints.EAST;
        const1.insets = new Insets(0,0,0,10);
        this.ivjValueLabel1 = new DescriptionLabel(PeriodicExceptionDetailsNLS.VALUE, true);
        this.ivjValueLabel1.setFont(fontMetrics.getFont());
        this.pmCallAreaPanel.add(this.ivjValueLabel1, const1);

        GridBagConstraints const2 = new GridBagConstraints();
        const2.gridx = 2;
        const2.gridy = 0;
        const2.anchor = GridBagConstraints.NORTHWEST;
        const2.insets = new Insets(0,0,0,10);
        this.ivjWarningComboBox = new JComboBox();
        this.ivjWarningComboBox.setName("WarningComboBox");
        // Disabled from the start because the box only shows the relation that setData computes
        // and is never meant for user choice.
        this.ivjWarningComboBox.setEnabled(false);
        this.pmCallAreaPanel.add(this.ivjWarningComboBox, const2);

        GridBagConstraints const3 = new GridBagConstraints();
        const3.gridx = 3;
        const3.gridy = 0;
        const3.fill = GridBagConstraints.HORIZONTAL;
        const3.anchor = GridBagConstraints.NORTHWEST;
        const3.weightx = 1.0;
        this.ivjWarningValueLabel = new CounterValueLabel();
        this.ivjWarningValueLabel.setName("WarningValueLabel");
        this.pmCallAreaPanel.add(this.ivjWarningValueLabel, const3);

        GridBagConstraints const4 = new GridBagConstraints();
        const4.gridx = 0;
        const4.gridy = 1;
        const4.anchor = GridBagConstraints.WEST;
        const4.insets = new Insets(0,0,0,0);
        this.ivjProblemThresholdLabel = new DescriptionLabel(PeriodicExceptionDetailsNLS.PROBLEM_THRESHOLD, true);
        this.ivjProblemThresholdLabel.setFont(fontMetrics.getFont());
        this.pmCallAreaPanel.add(this.ivjProblemThresholdLabel, const4);

        GridBagConstraints const5 = new GridBagConstraints();
        const5.gridx = 1;
        const5.gridy = 1;
        const5.anchor = GridBagConstraints.EAST;
        const5.insets = new Insets(0,0,0,10);
        this.ivjValueLabel2 = new DescriptionLabel(PeriodicExceptionDetailsNLS.VALUE, true);
        this.ivjValueLabel2.setFont(fontMetrics.getFont());
        this.pmCallAreaPanel.add(this.ivjValueLabel2, const5);

        GridBagConstraints const6 = new GridBagConstraints();
        const6.gridx = 2;
        const6.gridy = 1;
        const6.anchor = GridBagConstraints.NORTHWEST;
        const6.insets = new Insets(0,0,0,10);
        this.ivjProblemComboBox = new JComboBox();
        this.ivjProblemComboBox.setName("ProblemComboBox");
        this.ivjProblemComboBox.setEnabled(false);
        this.pmCallAreaPanel.add(this.ivjProblemComboBox, const6);

        GridBagConstraints const7 = new GridBagConstraints();
        const7.gridx = 3;
        const7.gridy = 1;
        const7.fill = GridBagConstraints.HORIZONTAL;
        const7.anchor = GridBagConstraints.NORTHWEST;
        const7.weightx = 1.0;
        this.ivjProblemValueLabel = new CounterValueLabel();
        this.ivjProblemValueLabel.setName("ProblemValueLabel");
        this.pmCallAreaPanel.add(this.ivjProblemValueLabel, const7);

        return this.pmCallAreaPanel;
    }



    /**
     * When setupDialog did not finish, components is still null and nothing is stored, so only the
     * superclass dispose runs.
     */
    public void dispose()
    {
        if (!this.mIsInit)
        {
            super.dispose();
            return;
        }

        // store column sizes and location of details window
        PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties",
                                               "XPos",
                                               String.valueOf(getX()));
        PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties",
                                               "YPos",
                                               String.valueOf(getY()));

        // Stores each column width of every Table in the detail pane. The first column goes to
        // "FirstColumn", and each later column writes "SecondColumn". With three columns of widths
        // 120, 200 and 80, the stored second width ends as 80. setData reads these keys back on
        // the next opening.
        for (int i=0; i<this.components.length; i++)
        {
            if (this.components[i] instanceof Table)
            {
                Table table = (Table)this.components[i];
                JTable jtable = table.getTable();
                TableColumn firstTableColumn;
                TableColumnModel firstTableColumnModel = jtable.getColumnModel();
                Enumeration columns = firstTableColumnModel.getColumns();

                int j=0;
                while (columns.hasMoreElements())
                {
                    int width;
                    firstTableColumn = (TableColumn)columns.nextElement();
                    width = firstTableColumn.getWidth();
                    if (j++ == 0)
                    {
                        PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties",
                                                               "FirstColumn",
                                                               String.valueOf(width));
                    }
                    else
                    {
                        PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties",
                                                               "SecondColumn",
                                                               String.valueOf(width));
                    }
                }
            }
        }

        // Called last so the position and widths are read while the window and its tables still
        // exist.
        super.dispose();
    }



    /**
     * <p>
     * Sets up the visual controller and registers this dialog as call area layouter of its layout engine.
     * </p>
     *
     * @return <i>false</i> if an error occurred, otherwise <i>true</i>.
     */
    protected boolean initVisualController()
    {
        // Any throwable while configuring the controller is turned into a false return instead of
        // propagating.
        try
        {
            getVisualController().setDataSourceVersion(60);
            this.layoutEngine = getVisualController().getLayoutEngine();
            // Registering this dialog makes the layout engine call layoutCallArea for each call
            // area on the page it lays out.
            this.layoutEngine.setCallAreaLayouter(this);
            return true;
        }
        catch (Throwable e)
        {
            return false;
        }
    }

    /**
     * @return javax.swing.JComponent
     * @param pmCallAreaId java.lang.String
     */
    public JComponent layoutCallArea(String pmCallAreaId)
    {
        // The id is trimmed and compared without case, so " thdvalues " also builds the threshold
        // panel; any other id returns null and gets no custom content.
        if (pmCallAreaId.trim().equalsIgnoreCase("THDVALUES"))
        {
            return this.createThresholdValues();
        }
        return null;
    }



    /**
     * Runs the dialog standalone with no log entry and no criterion; closing the window ends the
     * process, and setupDialog traces its own failures rather than throwing them.
     */
    public static void main(String[] args)
    {
        try
        {
            PeriodicExceptionDetails exceptionDetails = new PeriodicExceptionDetails(new JFrame(), "", false);
            exceptionDetails.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent windowEvent)
                {
                    System.exit(0);
                }
            });
            exceptionDetails.setupDialog(null, null);
            exceptionDetails.setVisible(true);
        }
        catch (Throwable e)
        {
            System.err.println("Exception in Periodic Exception Details: " + e);
        }
    }




    /**
     * Aligns the threshold panel with the fields laid out above it. The first two components give
     * the reference x positions and heights, and the right edge of the last Table gives the target
     * width. Example: first component at x=10 with height 20, second at x=150 with height 22,
     * table ending at x=600. The warning label then becomes 140 by 20, and a warning value label
     * after a 60-wide "value" label and a 40-wide box gets width 600-(140+60+40)-30 = 330.
     */
    private void recalculateFieldSizes(Component[] components)
    {
        int warnX = 0;  // absolute x-pos of first component
        int warnY = 0;
        int probX = 0;  // absolute x-pos of second component
        int probY = 0;
        int thresholdFrameX = 0;
        int cPanelIndex = 0;

        // calculation of sizes
        for (int i=0; i < components.length; i++)
        {
            Component myComponent = components[i];
            if (i ==0)
            {
                warnX = myComponent.getBounds().x;
                warnY = myComponent.getBounds().height;
            }
            if (i ==1)
            {
                probX = myComponent.getBounds().x;
                probY = myComponent.getBounds().height;
            }
            // When several tables or call areas are present, the last one found wins, because each
            // later match overwrites the earlier value.
            if (myComponent instanceof Table)
            {
                thresholdFrameX = myComponent.getBounds().x + myComponent.getBounds().width;
            }
            if (myComponent instanceof CallArea)
            {
                cPanelIndex = i;
            }
        }

        //these fields are of interest:
        // - warningThresholdLabel
        // - problemThresholdLabel
        // - warningValuelabel
        // - problemValuelabel

        JPanel cPanel = (JPanel) components[cPanelIndex];
        // The call area's first child is taken to be the panel returned by layoutCallArea, so its
        // children are the eight threshold controls.
        JPanel pmCallAreaPanel = (JPanel)cPanel.getComponent(0);
        Component[] myChild = pmCallAreaPanel.getComponents();
        // Only the warning row adds to this sum, so both value labels get the same width: the
        // space left after the warning row's first three controls, minus 30.
        int cumulatedWidth = 0;

        for (int i=0; i < myChild.length; i++)
        {
            JComponent myChildComponent = (JComponent) myChild[i];
            if (myChildComponent.equals(this.ivjWarningThresholdLabel))
            {
                // width = x_pos(2nd component) - x_pos(1st component), height = height(1st component)
                myChildComponent.setPreferredSize(new Dimension(probX - warnX, warnY));
                cumulatedWidth += myChildComponent.getPreferredSize().width;
            }
            else if (myChildComponent.equals(this.ivjValueLabel1))
            {
                // preferredWidth stays, preferred height = height(1st component)
                myChildComponent.setPreferredSize(new Dimension(myChildComponent.getPreferredSize().width, warnY));
                cumulatedWidth += myChildComponent.getPreferredSize().width;
            }
            else if (myChildComponent.equals(this.ivjWarningComboBox))
            {
                // preferredWidth stays, preferred height = height(2nd component)
                myChildComponent.setPreferredSize(new Dimension(myChildComponent.getPreferredSize().width, probY));
                cumulatedWidth += myChildComponent.getPreferredSize().width;
            }
            else if (myChildComponent.equals(this.ivjWarningValueLabel))
            {
                // preferred width = remaining width up to the right edge of the table
                // preferred height = height(2nd component)
                myChildComponent.setPreferredSize(new Dimension(thresholdFrameX - cumulatedWidth - 30, probY));
                // my original background
                myChildComponent.setBackground(UIManager.getColor("window"));
            }
            else if (myChildComponent.equals(this.ivjProblemThresholdLabel))
            {
                // preferredWidth stays, preferred height = height(1st component)
                myChildComponent.setPreferredSize(new Dimension(myChildComponent.getPreferredSize().width, warnY));
            }
            else if (myChildComponent.equals(this.ivjValueLabel2))
            {
                // preferredWidth stays, preferred height = height(1st component)
                myChildComponent.setPreferredSize(new Dimension(myChildComponent.getPreferredSize().width, warnY));
            }
            else if (myChildComponent.equals(this.ivjProblemComboBox))
            {
                // preferredWidth stays, preferred height = height(2nd component)
                myChildComponent.setPreferredSize(new Dimension(myChildComponent.getPreferredSize().width, probY));
            }
            else if (myChildComponent.equals(this.ivjProblemValueLabel))
            {
                // preferred width = remaining width up to the right edge of the table
                // preferred height = height(2nd component)
                myChildComponent.setPreferredSize(new Dimension(thresholdFrameX - cumulatedWidth - 30, probY));
                // my original background
                myChildComponent.setBackground(UIManager.getColor("info"));
            }
        }
        // The call area adopts the inner panel's new preferred size and both are resized at once,
        // so the change shows without waiting for a new layout pass.
        cPanel.setPreferredSize(pmCallAreaPanel.getPreferredSize());
        pmCallAreaPanel.setSize(pmCallAreaPanel.getPreferredSize());
        cPanel.setSize(cPanel.getPreferredSize());

        // now re-layout the value labels and threshold frame
        for (int i=0; i < components.length; i++)
        {
            // Top-level counter value labels get the width from the second component's x to the
            // table's right edge, e.g. 600-150 = 450, and the second component's height.
            Component myComponent = components[i];
            if (myComponent instanceof CounterValueLabel)
            {
                ((CounterValueLabel)myComponent).setSize(new Dimension(thresholdFrameX - probX, probY));
            }
        }
    }




    /**
     *
     * @param exception
     * @param threshold
     */
    private void setData(PeriodicExceptionLogEntry exception, Threshold.Criterion threshold)
    {
        // Set only by the "FIELDVAL" label and kept after the loop because the comparison boxes at
        // the end need the raw counter value.
        String counterValue = "";


        for (int i=0; i < this.components.length; i++)
        {
            String value = "";
            if (this.components[i] instanceof CounterValueLabel)
            {
                CounterValueLabel cLabel = (CounterValueLabel) this.components[i];
                String labelName = cLabel.getName();

                if ("THDSETNAME".equals(labelName))
                {
                    ThresholdConfigurationModel tcModel = exception.getThresholdSet();
                    if (tcModel != null)
                    {
                        value = tcModel.getThresholdName();
                    }
                    // Covers both a missing threshold set and an empty name, so the label never
                    // shows blank.
                    if ((value == null) || ("".equals(value)))
                    {
                        value = "N/A";
                    }
                    cLabel.setText(value);
                }
                if (("ACCOUNTINGSTATISTICS".equals(labelName)) || ("FLDCATEGORY".equals(labelName)) || ("FIELDID".equals(labelName)))
                {
                    HashMap counterValueRow = exception.getLogRecord(0);
                    String counterName = (String) counterValueRow.get("DB2COUNTER");
                    if ("ACCOUNTINGSTATISTICS".equals(labelName))
                    {
                        // A code of "a" or "s", in either case, is replaced by the localized
                        // accounting or statistics text; any other non-empty code is shown as it
                        // is.
                        String temp = PeriodicExceptionCounterTable.getAccountOrStat(counterName);
                        if ((temp == null) || ("".equals(temp)))
                        {
                            temp = "N/A";
                        }
                        if (temp.equalsIgnoreCase("a"))
                        {
                            temp = PeriodicExceptionDetailsNLS.ACCOUNTING;
                        }
                        if (temp.equalsIgnoreCase("s"))
                        {
                            temp = PeriodicExceptionDetailsNLS.STATISTICS;
                        }
                        value = temp;
                        cLabel.setText(value);
                    }
                    else if ("FLDCATEGORY".equals(labelName))
                    {
                        String temp = PeriodicExceptionCounterTable.getGroupLabel(counterName);
                        if ((temp == null) || ("".equals(temp)))
                        {
                            temp = "N/A";
                        }
                        value = temp;
                        cLabel.setText(value);
                    }
                    else if ("FIELDID".equals(labelName))
                    {
                        String temp = PeriodicExceptionCounterTable.getLabel(counterName);
                        if ((temp == null) || ("".equals(temp)))
                        {
                            temp = "N/A";
                        }
                        value = temp;
                        cLabel.setText(value);
                    }
                }

                if ("FIELDVAL".equals(labelName))
                {
                    HashMap counterValueRow = exception.getLogRecord(0);
                    String temp = counterValueRow.get("VALUE").toString();
                    if ((temp == null) || ("".equals(temp)))
                    {
                        temp = "N/A";
                    }
                    counterValue = temp;
                    cLabel.setText(temp);
                }
            }


            if (this.components[i] instanceof Table)
            {
                Table tTable = (Table) this.components[i];
                // Each row is a Hashtable with the keys "REPTHRDFILTER", holding the display name
                // from the filter map, and "REPTHRDVALUE", holding the value; rows follow the key
                // set's iteration order.
                Vector colValues = new Vector();
                HashMap counterValueRow = exception.getLogRecord(0);


                TODCounter time = (TODCounter) counterValueRow.get("TIMESTAMP");
                Set set = ExceptionDetailsConstants.getThreadIdentityFillterNames().keySet();
                Iterator allColumns = set.iterator();
                while (allColumns.hasNext())
                {
                    String column = (String) allColumns.next();
                    String rowValue = "";
                    // Stays false for keys the chain below does not know, so those columns get no
                    // row even though they are in the filter map.
                    boolean process = false;

                    if ("DATEATIMTYPE".equals(column))
                    {
                        rowValue = String.valueOf(time.getHostType());
                        process = true;
                    }

                    if ("CONNECT".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("CONNECTIONNAME");
                        process = true;
                    }
                    if ("CNAME".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("CORRELATIONNAME");
                        process = true;
                    }
                    if ("CNUMBER".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("CORRELATIONNUMBER");
                        process = true;
                    }
                    if ("TDLUWNID".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("LUWNETWORKID");
                        process = true;
                    }
                    if ("TDLUWLUN".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("LUWNAME");
                        process = true;
                    }
                    if ("TDLUWIN".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("LUWINSTANCE");
                        process = true;
                    }
                    if ("PAUTH".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("PRIMAUTH");
                        process = true;
                    }
                    if ("PNAME".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("PLANNAME");
                        process = true;
                    }
                    // Formats the start time as H:MM:SS with minutes and seconds padded and the
                    // hour not padded; for example 9 h 5 min 7 s gives "9:05:07". Without a start
                    // time the row shows "N/P".
                    if ("DATEATIMBEGIN".equals(column))
                    {
                        TODCounter tS     = exception.getStartTime();
                        rowValue="N/P";
                        if (tS!=null)
                        {
                            Calendar cal = tS.getValueAsCalendar();

                            int minute = cal.get(Calendar.MINUTE);
                            String sMin = null;

                            if (minute < 10)
                             {
                            sMin = "0"+String.valueOf(minute);
                             }
                            else
                            sMin = String.valueOf(minute);

                            int second = cal.get(Calendar.SECOND);
                            String sSec = null;

                            if (second < 10)
                            {
                            sSec = "0"+String.valueOf(second);
                            }
                            else
                            sSec = String.valueOf(second);
                            rowValue = ""+cal.get(Calendar.HOUR_OF_DAY)+":"+sMin+":"+sSec;
                        }
                        process = true;
                    }
                    // Same formatting as the begin time, applied to the stop time, with "N/P" when
                    // it is absent.
                    if ("DATEATIMEND".equals(column))
                    {
                        TODCounter tS     = exception.getStopTime();
                        rowValue="N/P";
                        if (tS!=null)
                        {
                            Calendar cal = tS.getValueAsCalendar();
                            int minute = cal.get(Calendar.MINUTE);
                            String sMin = null;
                            if (minute < 10)
                                {
                            sMin = "0"+String.valueOf(minute);
                            }
                            else
                            sMin = String.valueOf(minute);

                            int second = cal.get(Calendar.SECOND);
                            String sSec = null;
                            if (second < 10)
                                {
                                sSec = "0"+String.valueOf(second);
                                }
                            else
                            sSec = String.valueOf(second);
                            rowValue = ""+cal.get(Calendar.HOUR_OF_DAY)+":"+sMin+":"+sSec;
                        }
                        process = true;
                    }
                    if ("RLOCATIO".equals(column))
                    {
                        rowValue = (String) counterValueRow.get("REQLOCATION");
                        process = true;
                    }

                    // Runs for every key, so a known column with a missing record value still gets
                    // a row showing "N/A".
                    if ((rowValue == null) || ("".equals(rowValue)))
                    {
                        rowValue = "N/A";
                    }
                    if (process)
                    {
                        Hashtable row = new Hashtable();
                        row.put("REPTHRDFILTER", ExceptionDetailsConstants.getThreadIdentityFillterNames().get(column));
                        row.put("REPTHRDVALUE", rowValue);
                        colValues.add(row);
                    }
                }
                tTable.setData(colValues);
                JTable jTable = tTable.getTable();
                // handle sizes of columns
                if (PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties",
                                                           "FirstColumn") == null)
                {
                    // Without stored widths the table spreads the available width over all
                    // columns; with them, the first column gets "FirstColumn" and every other
                    // column gets "SecondColumn".
                    jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                }
                else
                {
                    TableColumn firstTableColumn;
                    int width;
                    TableColumnModel firstTableColumnModel = jTable.getColumnModel();
                    Enumeration columns = firstTableColumnModel.getColumns();

                    int j=0;
                    while (columns.hasMoreElements())
                    {
                        firstTableColumn = (TableColumn)columns.nextElement();
                        if (j++ == 0)
                        {
                            width = Integer.parseInt((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties",
                                                                                                    "FirstColumn"));
                            firstTableColumn.setPreferredWidth(width);
                        }
                        else
                        {
                            width = Integer.parseInt((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties",
                                                                                                    "SecondColumn"));
                            firstTableColumn.setPreferredWidth(width);
                        }
                    }
                }
            }
        }

        // With an explicit criterion both thresholds come from it. Without one, the record's
        // single "THRESHOLD" is used: it goes to the warning side when "ERRORLEVEL" equals
        // "WARNING" and to the problem side otherwise, and the other side ends as "N/A".
        String warningThreshold = "";
        String problemThreshold = "";
        if (threshold != null)
        {
            warningThreshold = threshold.getWarningThreahold();
            problemThreshold = threshold.getProblemThreshold();
        }
        else
        {
            HashMap counterValueRow = exception.getLogRecord(0);
            Object temp   = counterValueRow.get("ERRORLEVEL");
            if ("WARNING".equals(temp))
            {
                warningThreshold = counterValueRow.get("THRESHOLD").toString();
            }
            else
            {
                problemThreshold = counterValueRow.get("THRESHOLD").toString();
            }
        }
        if ((warningThreshold == null) || ("".equals(warningThreshold)))
        {
            warningThreshold = "N/A";
        }
        this.ivjWarningValueLabel.setText(warningThreshold);
        if ((problemThreshold == null) || ("".equals(problemThreshold)))
        {
            problemThreshold = "N/A";
        }
        this.ivjProblemValueLabel.setText(problemThreshold);

        // copy threshold criterion information for use in CallArea rendering
        this.ivjWarningComboBox.removeAllItems();
        // A sign is shown only when a threshold set exists and both the threshold and the counter
        // value are present. Example: value "120" with warning threshold "100" gives " >", and
        // "100" with "100" gives " =". Text that is not numeric is traced and leaves the box
        // empty.
        if ((exception.getThresholdSet() != null) && (!"N/A".equals(warningThreshold)) && (!"N/A".equals(counterValue)))
        {
            try
            {
                double valueVio = Double.parseDouble(counterValue);
                double warningVio = Double.parseDouble(warningThreshold);
                if (valueVio > warningVio)
                {
                    this.ivjWarningComboBox.addItem(" >");
                } else if (valueVio < warningVio)
                {
                    this.ivjWarningComboBox.addItem(" <");
                } else
                {
                    this.ivjWarningComboBox.addItem(" =");
                }
            } catch (NumberFormatException exc)
            {
                TraceRouter.println(1024,
                                    1,
                                    "NumberFormatException in PeriodicExceptionDetails.setData(...)");
            }
        }

        // copy threshold criterion information for use in CallArea rendering
        this.ivjProblemComboBox.removeAllItems();
        // Same comparison as for the warning box, using the problem threshold; a number format
        // failure again leaves the box empty.
        if ((exception.getThresholdSet() != null) && (!"N/A".equals(problemThreshold)) && (!"N/A".equals(counterValue)))
        {
            try
            {
                double valueVio = Double.parseDouble(counterValue);
                double warningVio = Double.parseDouble(problemThreshold);
                if (valueVio > warningVio)
                {
                    this.ivjProblemComboBox.addItem(" >");
                } else if (valueVio < warningVio)
                {
                    this.ivjProblemComboBox.addItem(" <");
                } else
                {
                    this.ivjProblemComboBox.addItem(" =");
                }
            } catch (NumberFormatException exc)
            {
                TraceRouter.println(1024,
                                    1,
                                    "NumberFormatException in PeriodicExceptionDetails.setData(...)");
            }
        }

    }




    /**
     *
     * @param layoutEngine
     */
    public void setLayoutEngine(LayoutEngine layoutEngine)
    {
        // Replaces the engine taken in initVisualController; this method does not register the
        // dialog as call area layouter on the new engine.
        this.layoutEngine = layoutEngine;
    }




    /**
     *
     * @param exception
     * @param threshold
     * @throws IllegalArgumentException
     */
    public void setupDialog(PeriodicExceptionLogEntry exception, Threshold.Criterion threshold) throws IllegalArgumentException
    {
        // Every throwable is traced and swallowed, so a failure at any step leaves mIsInit false
        // and the dialog only partly built. The declared IllegalArgumentException therefore never
        // leaves this method.
        try
        {
            setName(HELP_ID);

            // Only the first "PMPage" element whose symbname is "threadidentity" is passed to the
            // superclass; if there is none, the superclass is never set up and the lookups below
            // fail into the catch.
            ListIterator sheets = XMLHandler.loadForced("db2_zos_xperdetails").getElementsByTagName("PMPage");

            while (sheets.hasNext())
            {
                Element sheet = (Element) sheets.next();
                String page = sheet.getAttributeValue("symbname");
                if ("threadidentity".equals(page))
                {
                    super.setupDialog(sheet);
                    break;
                }
            }
            // get the components shown in the view of the detail pane
            JViewport dummy = (JViewport) this.getDetailPane().getComponent(0);
            JPanel cPanel = (JPanel) dummy.getView();
            this.components = cPanel.getComponents();
            // Gives each comparison box one item before sizing, so its preferred width reflects a
            // sign; setData replaces it afterwards. Both boxes exist only if the page contained a
            // "THDVALUES" call area.
            this.ivjWarningComboBox.addItem(" >");
            this.ivjProblemComboBox.addItem(" >");

            // calculate field sizes
            recalculateFieldSizes(this.components);

            // add the Values to the GUI
            setData(exception, threshold);

            // set location + size of details dialog
            int x = 10;
            int y = 50;
            // Defaults to 10, 50 when no position was stored; dispose writes XPos and YPos as
            // decimal strings, which valueOf reads back.
            if (PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "XPos")!=null)
            {
                x = Integer.valueOf((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties",
                                                                                   "XPos")).intValue();
            }
            if (PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties","YPos")!=null)
            {
                y = Integer.valueOf((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties",
                                                                                   "YPos")).intValue();
            }
            setBounds(x,
                      y,
                      getPreferredSize().width,
                      getPreferredSize().height);

            // Set only after every step succeeded, so dispose stores position and column widths
            // only for a fully built dialog.
            this.mIsInit = true;

        }
        catch (Throwable exc)
        {
            TraceRouter.println(1024,
                                1,
                                "Exception in PeriodicExceptionDetail.setupDialog() "+exc.toString());
        }
    }



    /**
     * <p>
     * The function is used to generate HTML tag expressions that can be used to export details of the exception
     * deviation (exception occurrence) selected in an exception dialog window.
     * </p>
     * 
     * @param component The current Swing dialog component that is generated and must be converted in a valid HTML
     *                  tag expression.
     * @param componentID The identification key of the exporting component.
     * @return The text of the component if it is a label, otherwise <i>null</i>.
     */
    public String toHTMLString(String componentID, JComponent component)
    {
        // The componentID is not consulted; JLabel subclasses give their text, and any other
        // component gives null.
        String resultContent = null;

        if (component instanceof JLabel)
        {
            resultContent = ((JLabel)component).getText();
        }

        return resultContent;
    }
}
