/*
 * Shows the details of one periodic exception log entry in a dialog built from an XML page
 * definition. setupDialog picks the "threadidentity" page and hands it to the base class, whose
 * layout engine asks layoutCallArea for the "THDVALUES" area, which createThresholdValues builds
 * as a grid of threshold widgets. setupDialog then captures the detail pane's components, resizes
 * the threshold widgets to line up with them in recalculateFieldSizes, and fills labels, the
 * thread identity table, the threshold values and the comparison signs in setData. The threshold
 * widget fields must exist before setupDialog touches them, so the call area has to be laid out
 * during super.setupDialog. dispose stores the window position and table column widths under
 * "PeriodicExceptionDetailsProperties", and setupDialog and setData read them back.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.model.ExceptionDetailsConstants;
import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.PeriodicLogRecord;
import com.ibm.db2pm.hostconnection.exception.Threshold;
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
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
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

/**
 * Acts as its own call area layouter: initVisualController registers it with the layout engine,
 * and layoutCallArea supplies the one custom area.
 */
public class PeriodicExceptionDetails extends ExceptionDetails implements BaseApplicationInterface, CallAreaLayouter
{

 private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002"; //$NON-NLS-1$
 /**
  * Also set as the dialog's component name in setupDialog.
  */
 public static final String HELP_ID = "excep_perExcDetailsDlg"; //$NON-NLS-1$
 
 /**
  * Assigned from the visual controller in initVisualController or directly through
  * setLayoutEngine.
  */
 private LayoutEngine 		layoutEngine = null;
 
 /**
  * Grid panel returned by the latest createThresholdValues call; each call replaces it.
  */
 private JPanel				pmCallAreaPanel = null;
 /**
  * Children of the JPanel shown in the detail pane's viewport, captured in setupDialog. It stays
  * null until then, and dispose checks for that.
  */
 private Component[]		components = null;
 /**
  * The eight threshold widgets are created in createThresholdValues and found again by identity in
  * recalculateFieldSizes. They remain null until that call area has been laid out.
  */
 private DescriptionLabel	ivjWarningThresholdLabel = null;
 private DescriptionLabel	ivjValueLabel1 = null;
 private JComboBox			ivjWarningComboBox = null;
 private CounterValueLabel	ivjWarningValueLabel = null;
 private DescriptionLabel	ivjProblemThresholdLabel = null;
 private DescriptionLabel	ivjValueLabel2 = null;
 private JComboBox 			ivjProblemComboBox = null;
 private CounterValueLabel	ivjProblemValueLabel = null;

public PeriodicExceptionDetails() {
	super();
}

public PeriodicExceptionDetails(JFrame owner)
{
	super(owner);
}

public PeriodicExceptionDetails(JFrame owner, String title)
{
	super(owner, title);
}

public PeriodicExceptionDetails(JFrame owner, String title, boolean modal)
{
	super(owner, title, modal);
}

/**
 * Return the JComponent with the THRESHOLD VALUES call area
 * @return the threshold values panel
 */
private JComponent createThresholdValues()
{
	// This label is never added to the panel; it only supplies font metrics whose font is given to
	// the four description labels, so they match a plain non-bold DescriptionLabel.
	DescriptionLabel lblIvjDropLabelMetrics = new DescriptionLabel();
	lblIvjDropLabelMetrics.setBold(false);

	FontMetrics fm = lblIvjDropLabelMetrics.getFontMetrics(lblIvjDropLabelMetrics.getFont());

	// The grid has the warning row at gridy 0 and the problem row at gridy 1, each with caption,
	// "value" caption, comparison box and value label in columns 0 to 3. Only column 3 has weightx
	// 1 and horizontal fill, so it takes any spare width.
	pmCallAreaPanel = new javax.swing.JPanel();
	pmCallAreaPanel.setName("ThresholdValuesPanel"); //$NON-NLS-1$
	pmCallAreaPanel.setLayout(new GridBagLayout());

	GridBagConstraints constraintsIvjWarningThresholdLabel;
	constraintsIvjWarningThresholdLabel= new GridBagConstraints();
	constraintsIvjWarningThresholdLabel.gridx = 0;
	constraintsIvjWarningThresholdLabel.gridy = 0;
	constraintsIvjWarningThresholdLabel.anchor = GridBagConstraints.WEST;
	constraintsIvjWarningThresholdLabel.insets = new Insets(0, 0, 0, 0);
	ivjWarningThresholdLabel = new DescriptionLabel(PeriodicExceptionDetailsNLS.WARNING_THRESHOLD, true);
	ivjWarningThresholdLabel.setFont(fm.getFont());
	pmCallAreaPanel.add(ivjWarningThresholdLabel, constraintsIvjWarningThresholdLabel);
	
	GridBagConstraints constraintsIvjValueLabel1;
	constraintsIvjValueLabel1= new GridBagConstraints();
	constraintsIvjValueLabel1.gridx = 1;
	constraintsIvjValueLabel1.gridy = 0;
	constraintsIvjValueLabel1.anchor = GridBagConstraints.EAST;
	// The right inset of 10 pixels separates the "value" caption from the comparison box.
	constraintsIvjValueLabel1.insets = new Insets(0, 0, 0, 10);
	ivjValueLabel1 = new DescriptionLabel(PeriodicExceptionDetailsNLS.VALUE, true);
	ivjValueLabel1.setFont(fm.getFont());
	pmCallAreaPanel.add(ivjValueLabel1, constraintsIvjValueLabel1);
	
	GridBagConstraints constraintsIvjWarningComboBox;
	constraintsIvjWarningComboBox= new GridBagConstraints();
	constraintsIvjWarningComboBox.gridx = 2;
	constraintsIvjWarningComboBox.gridy = 0;
	constraintsIvjWarningComboBox.anchor = GridBagConstraints.NORTHWEST;
	constraintsIvjWarningComboBox.insets = new Insets(0, 0, 0, 10);
	ivjWarningComboBox = new JComboBox();
	ivjWarningComboBox.setName("WarningComboBox"); //$NON-NLS-1$
	// Both comparison boxes are display-only; setData fills them with a single sign.
	ivjWarningComboBox.setEnabled(false);
	pmCallAreaPanel.add(ivjWarningComboBox, constraintsIvjWarningComboBox);
	
	GridBagConstraints constraintsIvjWarningValueLabel;
	constraintsIvjWarningValueLabel= new GridBagConstraints();
	constraintsIvjWarningValueLabel.gridx = 3;
	constraintsIvjWarningValueLabel.gridy = 0;
	constraintsIvjWarningValueLabel.fill = GridBagConstraints.HORIZONTAL;
	constraintsIvjWarningValueLabel.anchor = GridBagConstraints.NORTHWEST;
	constraintsIvjWarningValueLabel.weightx = 1;
	// Its preferred width is overwritten later in recalculateFieldSizes.
	ivjWarningValueLabel = new CounterValueLabel();
	ivjWarningValueLabel.setName("WarningValueLabel"); //$NON-NLS-1$
	pmCallAreaPanel.add(ivjWarningValueLabel, constraintsIvjWarningValueLabel);
	
	GridBagConstraints constraintsIvjProblemThresholdLabel;
	constraintsIvjProblemThresholdLabel= new GridBagConstraints();
	constraintsIvjProblemThresholdLabel.gridx = 0;
	constraintsIvjProblemThresholdLabel.gridy = 1;
	constraintsIvjProblemThresholdLabel.anchor = GridBagConstraints.WEST;
	constraintsIvjProblemThresholdLabel.insets = new Insets(0, 0, 0, 0);
	ivjProblemThresholdLabel = new DescriptionLabel(PeriodicExceptionDetailsNLS.PROBLEM_THRESHOLD, true);
	ivjProblemThresholdLabel.setFont(fm.getFont());
	pmCallAreaPanel.add(ivjProblemThresholdLabel, constraintsIvjProblemThresholdLabel);
	
	GridBagConstraints constraintsIvjValueLabel2;
	constraintsIvjValueLabel2= new GridBagConstraints();
	constraintsIvjValueLabel2.gridx = 1;
	constraintsIvjValueLabel2.gridy = 1;
	constraintsIvjValueLabel2.anchor = GridBagConstraints.EAST;
	constraintsIvjValueLabel2.insets = new Insets(0, 0, 0, 10);
	ivjValueLabel2 = new DescriptionLabel(PeriodicExceptionDetailsNLS.VALUE, true);
	ivjValueLabel2.setFont(fm.getFont());
	pmCallAreaPanel.add(ivjValueLabel2, constraintsIvjValueLabel2);
	
	GridBagConstraints constraintsIvjProblemComboBox;
	constraintsIvjProblemComboBox= new GridBagConstraints();
	constraintsIvjProblemComboBox.gridx = 2;
	constraintsIvjProblemComboBox.gridy = 1;
	constraintsIvjProblemComboBox.anchor = GridBagConstraints.NORTHWEST;
	constraintsIvjProblemComboBox.insets = new Insets(0, 0, 0, 10);
	ivjProblemComboBox = new JComboBox();
	ivjProblemComboBox.setName("ProblemComboBox"); //$NON-NLS-1$
	ivjProblemComboBox.setEnabled(false);
	pmCallAreaPanel.add(ivjProblemComboBox, constraintsIvjProblemComboBox);
	
	GridBagConstraints constraintsIvjProblemValueLabel;
	constraintsIvjProblemValueLabel= new GridBagConstraints();
	constraintsIvjProblemValueLabel.gridx = 3;
	constraintsIvjProblemValueLabel.gridy = 1;
	constraintsIvjProblemValueLabel.fill = GridBagConstraints.HORIZONTAL;
	constraintsIvjProblemValueLabel.anchor = GridBagConstraints.NORTHWEST;
	constraintsIvjProblemValueLabel.weightx = 1;
	ivjProblemValueLabel = new CounterValueLabel();
	ivjProblemValueLabel.setName("ProblemValueLabel"); //$NON-NLS-1$
	pmCallAreaPanel.add(ivjProblemValueLabel, constraintsIvjProblemValueLabel);
	
	// The same panel also stays in pmCallAreaPanel.
	return pmCallAreaPanel;
}

public void dispose()
{
	// Window position and column widths are saved under "PeriodicExceptionDetailsProperties" and
	// read back in setupDialog and setData. components is assigned only in setupDialog, so column
	// widths are saved only when it has been assigned.
	PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties", "XPos", String.valueOf(this.getX())); //$NON-NLS-1$  //$NON-NLS-2$
	PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties", "YPos", String.valueOf(this.getY())); //$NON-NLS-1$  //$NON-NLS-2$
	
	// The first column's width is stored as "FirstColumn", and each later column overwrites
	// "SecondColumn", so with more than two columns the last one's width is kept.
	for(int i = 0; components != null && i < components.length; i++)
	{
		if(components[i] instanceof Table)
		{
			Enumeration enu = ((Table)components[i]).getTable().getColumnModel().getColumns();
			int j = 0;
			while(enu.hasMoreElements())
			{
				int w = ((TableColumn)enu.nextElement()).getWidth();
				if(j++ == 0)
					PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties", "FirstColumn", String.valueOf(w));
				else
					PersistenceHandler.setPersistentObject("PeriodicExceptionDetailsProperties", "SecondColumn", String.valueOf(w));
			}
		}
	}
	super.dispose();
}

/**
 * Sets data source version 60 on the visual controller, keeps its layout engine and registers this
 * dialog as the call area layouter. Any Throwable here gives false instead of propagating.
 */
protected boolean initVisualController()
{
	try
	{
		getVisualController().setDataSourceVersion(60);
		layoutEngine = getVisualController().getLayoutEngine();
		layoutEngine.setCallAreaLayouter(this);
		return true;
	}
	catch(Throwable e)
	{
		return false;		
	}
}

/**
 * Creates the call area with the given name.
 * @param callAreaName name of the call area
 * @return the call area component, or null for an unknown name
 */
public JComponent layoutCallArea(String callAreaName)
{
	// The name is trimmed and compared ignoring case, so " thdvalues " also matches; callAreaName
	// must not be null. Each match builds a new panel and replaces all threshold widget fields.
	if(callAreaName.trim().equalsIgnoreCase("THDVALUES")) //$NON-NLS-1$
		return createThresholdValues();		
	
	// Any other call area name yields null from this layouter.
	return null;
}

/**
 * Starting point for the application.
 * @param args java.lang.String[]
 */
public static void main(String[] args)
{
	// Standalone launch with no log entry and no criterion; any Throwable during setup is printed
	// to standard error, not rethrown.
	try
	{
		PeriodicExceptionDetails aPeriodicExceptionDetails;		
		// A new hidden JFrame is the owner; the title is empty and the dialog is non-modal.
		aPeriodicExceptionDetails = new PeriodicExceptionDetails(new JFrame(),"",false);
		aPeriodicExceptionDetails.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				// Closing the window ends the whole JVM.
				System.exit(0);
			};
		});
		aPeriodicExceptionDetails.setupDialog(null,null);
		aPeriodicExceptionDetails.setVisible(true);
	}
	catch(Throwable e)
	{
		System.err.println("Exception in Periodic Exception Details: " + e); //$NON-NLS-1$
	}
}

/**
 * Lines up the threshold call area with the rest of the detail pane, using comps[0] for caption
 * position and height, comps[1] for value position and height, and the right edge of the last
 * Table as the outer bound.
 */
private void recalculateFieldSizes(Component[] comps)
{
	int x1ThCat = 0, heightThCat = 0, x2ThCat = 0, heightValCat = 0, rightBound = 0, thIndex = 0;
	
	// Iterate over components to see if a bounds or preferred size must be changed
	for(int i = 0; i < comps.length; i++)
	{
		Component c = comps[i];
		// With comps[0] at x=10 and comps[1] at x=150, the warning caption later gets a preferred
		// width of 150 - 10 = 140.
		if(i == 0)
		{
			x1ThCat = c.getBounds().x;
			heightThCat = c.getBounds().height;
		}
		if(i == 1)
		{
			x2ThCat = c.getBounds().x;
			heightValCat = c.getBounds().height;
		}
		if(c instanceof Table)
			rightBound = c.getBounds().x + c.getBounds().width;
		// thIndex keeps the last call area found and stays 0 if there is none, so comps[0] is then
		// cast as the call area.
		if(c instanceof LayoutEngine.CallArea)
			thIndex = i;
	}
	
	// The call area is expected to be a JPanel whose first child is the grid panel from
	// createThresholdValues.
	JPanel pmCallArea = (JPanel)comps[thIndex];
	JPanel pmPanel = (JPanel)pmCallArea.getComponent(0);
	Component[] thComponents = pmPanel.getComponents();
	int valueWidth = 0;
	// valueWidth depends on child order: the warning caption, "value" caption and combo box come
	// before the warning value label, so their widths are summed first. The problem row adds
	// nothing, so both value labels get the same width.
	for(int i = 0; i < thComponents.length; i++)
	{
		JComponent c = (JComponent)thComponents[i];
		if(c.equals(ivjWarningThresholdLabel))
		{
			c.setPreferredSize(new Dimension(x2ThCat - x1ThCat, heightThCat));
			valueWidth += c.getPreferredSize().width;
		}
		else if(c.equals(ivjValueLabel1))
		{
			c.setPreferredSize(new Dimension(c.getPreferredSize().width, heightThCat));
			valueWidth += c.getPreferredSize().width;
		}
		else if(c.equals(ivjWarningComboBox))
		{
			c.setPreferredSize(new Dimension(c.getPreferredSize().width, heightValCat));
			valueWidth += c.getPreferredSize().width;
		}
		else if(c.equals(ivjWarningValueLabel))
		{
			// Example: caption 140, "value" caption 40 and combo box 50 give valueWidth 230; with
			// rightBound 600 the label's preferred width is 600 - 230 - 30 = 340.
			c.setPreferredSize(new Dimension(rightBound - valueWidth - 30, heightValCat));
			// The "window" and "info" UI colours set the warning value apart from the problem
			// value.
			c.setBackground(UIManager.getColor("window")); //$NON-NLS-1$
		}
		else if(c.equals(ivjProblemThresholdLabel))
			c.setPreferredSize(new Dimension(c.getPreferredSize().width, heightThCat));
		else if(c.equals(ivjValueLabel2))
			c.setPreferredSize(new Dimension(c.getPreferredSize().width, heightThCat));
		else if(c.equals(ivjProblemComboBox))
			c.setPreferredSize(new Dimension(c.getPreferredSize().width, heightValCat));
		else if(c.equals(ivjProblemValueLabel))
		{
			c.setPreferredSize(new Dimension(rightBound - valueWidth - 30, heightValCat));
			c.setBackground(UIManager.getColor("info")); //$NON-NLS-1$
		}
	}
	
	// Copies the grid's preferred size to its call area and then sizes both, so the new preferred
	// sizes take effect without waiting for another layout pass.
	pmCallArea.setPreferredSize(pmPanel.getPreferredSize());
	pmPanel.setSize(pmPanel.getPreferredSize());
	pmCallArea.setSize(pmCallArea.getPreferredSize());
	
	// Each counter label directly in the pane is stretched from the value column to the table's
	// right edge; for x2ThCat 150 and rightBound 600 the width is 450.
	for(int i = 0; i < comps.length; i++)
	{
		Component c = comps[i];
		if(c instanceof CounterValueLabel)
			((CounterValueLabel)c).setSize(new Dimension(rightBound - x2ThCat, heightValCat));
	}
}

/**
 * Fills the dialog from the log entry. Labels are matched by component name, the table gets one
 * row per known identity key, and the threshold values and comparison signs come from the
 * criterion or, without one, from log record 0.
 */
private void setData(PeriodicExceptionLogEntry aLogEntry, Threshold.Criterion aCriterion)
{
	// Keeps the FIELDVAL text for the comparisons at the end. If no FIELDVAL label exists it stays
	// "", which is not N/A, so parsing is attempted and a NumberFormatException is traced.
	String fieldVal = ""; //$NON-NLS-1$
	
	// Iterate over all components and set the data properly
	for(int i = 0; i < components.length; i++)
	{
		String dataString = ""; //$NON-NLS-1$
		if(components[i] instanceof CounterValueLabel)
		{
			CounterValueLabel cvl = (CounterValueLabel)components[i];
			String lblName = cvl.getName();
			// Uses the name of the entry's threshold set, or N/A when there is no set or no name.
			if("THDSETNAME".equals(lblName)) //$NON-NLS-1$
			{
				ThresholdConfigurationModel configModel = aLogEntry.getThresholdSet();
				if(configModel != null)
					dataString = configModel.getThresholdName();
				// If null or an empty string, set it to N/A
				if(dataString == null || "".equals(dataString)) //$NON-NLS-1$
					dataString = PeriodicExceptionDetailsNLS.N_A;
				cvl.setText(dataString);
			}

			// These three labels are looked up in PeriodicExceptionCounterTable by the name of log
			// record 0 as the counter id.
			if("ACCOUNTINGSTATISTICS".equals(lblName) || "FLDCATEGORY".equals(lblName) || "FIELDID".equals(lblName)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			{
				PeriodicLogRecord logRecord = aLogEntry.getLogRecord(0);
				String counterId = logRecord.getName();
				
				if("ACCOUNTINGSTATISTICS".equals(lblName)) //$NON-NLS-1$
				{
					dataString = PeriodicExceptionCounterTable.getAccountOrStat(counterId);
					if(dataString == null || "".equals(dataString))		 //$NON-NLS-1$
						dataString = PeriodicExceptionDetailsNLS.N_A;
					
					// The codes "a" and "s", in either case, become the accounting and statistics
					// texts; any other value is shown unchanged.
					if(dataString.equalsIgnoreCase("a")) //$NON-NLS-1$
						dataString = PeriodicExceptionDetailsNLS.ACCOUNTING;
					if(dataString.equalsIgnoreCase("s")) //$NON-NLS-1$
						dataString = PeriodicExceptionDetailsNLS.STATISTICS;

					cvl.setText(dataString);
				}
				else if("FLDCATEGORY".equals(lblName)) //$NON-NLS-1$
				{
					dataString = PeriodicExceptionCounterTable.getGroupLabel(counterId);
					if(dataString == null || "".equals(dataString))		 //$NON-NLS-1$
						dataString = PeriodicExceptionDetailsNLS.N_A;
					cvl.setText(dataString);
				}
				else if("FIELDID".equals(lblName)) //$NON-NLS-1$
				{
					dataString = PeriodicExceptionCounterTable.getLabel(counterId);
					if(dataString == null || "".equals(dataString))		 //$NON-NLS-1$
						dataString = PeriodicExceptionDetailsNLS.N_A;					
					cvl.setText(dataString);
				}
			}

			if("FIELDVAL".equals(lblName)) //$NON-NLS-1$
			{
				dataString = aLogEntry.getLogRecord(0).getValue();
				if(dataString == null || "".equals(dataString))		 //$NON-NLS-1$
					dataString = PeriodicExceptionDetailsNLS.N_A;					
				fieldVal = dataString;
				cvl.setText(dataString);
			}
		}
		
		// Each key of the thread identity filter map that matches one of the names below becomes a
		// row; other keys leave addData false and are skipped. Rows follow the map's key iteration
		// order.
		if(components[i] instanceof Table)
		{
			Table table = (Table)components[i];

			Vector dataVector = new Vector();
			
			PeriodicLogRecord logRecord = aLogEntry.getLogRecord(0);
			TODCounter dateTime = logRecord.getTimeStamp();
			
			Iterator keys = ExceptionDetailsConstants.getThreadIdentityFillterNames().keySet().iterator();
			while (keys.hasNext())
			{
				String key = (String)keys.next();
				String data = ""; //$NON-NLS-1$
				boolean addData = false;
				if("DATEATIMTYPE".equals(key)) //$NON-NLS-1$
				{
					// This row shows the host type of the timestamp of log record 0, not a date or
					// time.
					data = String.valueOf(dateTime.getHostType());
					addData = true;
				}
				if("CONNECT".equals(key)) { //$NON-NLS-1$
					data = logRecord.getConnectionName();
					addData = true;
				}
				if("CNAME".equals(key)) { //$NON-NLS-1$
					data = logRecord.getCorrelationName();
					addData = true;
				}
				if("CNUMBER".equals(key)) { //$NON-NLS-1$
					data = logRecord.getCorrelationNumber();
					addData = true;
				}
				if("TDLUWNID".equals(key)) { //$NON-NLS-1$
					data = logRecord.getThreadNetworkID();
					addData = true;
				}
				if("TDLUWLUN".equals(key)) { //$NON-NLS-1$
					data = logRecord.getThreadLUName();
					addData = true;
				}
				if("TDLUWIN".equals(key)) { //$NON-NLS-1$
					data = logRecord.getThreadInstanceNumber();
					addData = true;
				}
				if("PAUTH".equals(key)) { //$NON-NLS-1$
					data = logRecord.getPrimaryAuthorization();
					addData = true;
				}
				if("PNAME".equals(key)) { //$NON-NLS-1$
					data = logRecord.getPlanName();
					addData = true;
				}
				// A missing start time shows N_P. Otherwise the time is built as H:MM:SS with
				// minutes and seconds padded to two digits and the hour unpadded, so 9:05:07 shows
				// as "9:05:07" and 14:30:00 as "14:30:00".
				if("DATEATIMBEGIN".equals(key)) //$NON-NLS-1$
				{
					TODCounter startTime = aLogEntry.getStartTime();
 					data = PeriodicExceptionDetailsNLS.N_P;
					if (startTime != null)
					{
						Calendar startCal = startTime.getValueAsCalendar();
						
						int minute = startCal.get(Calendar.MINUTE);
						String min = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute); //$NON-NLS-1$
						int seconds = startCal.get(Calendar.SECOND);
						String sec = seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds); //$NON-NLS-1$
						data = String.valueOf(startCal.get(Calendar.HOUR_OF_DAY)) + 
						       ":" + min +	 //$NON-NLS-1$
						       ":" + sec;	 //$NON-NLS-1$
					}
					addData = true;
				}
				// Same formatting as the begin time, using the entry's stop time.
				if("DATEATIMEND".equals(key)) //$NON-NLS-1$
				{
					TODCounter endTime = aLogEntry.getStopTime();
						data = PeriodicExceptionDetailsNLS.N_P;
					if (endTime != null)
					{
						Calendar endCal = endTime.getValueAsCalendar();
						
						int minute = endCal.get(Calendar.MINUTE);
						String min = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute); //$NON-NLS-1$						
						int seconds = endCal.get(Calendar.SECOND);
						String sec = seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds); //$NON-NLS-1$

						data = String.valueOf(endCal.get(Calendar.HOUR_OF_DAY)) + 
							 ":" + min +	 //$NON-NLS-1$
							 ":" + sec;	 //$NON-NLS-1$
					}
					addData = true;
				}
				if("RLOCATIO".equals(key)) //$NON-NLS-1$
				{
					data = logRecord.getRequestLocation();
					addData = true;
				}
				
				// A null or empty value from the log record is shown as N/A. The time rows already
				// hold N_P or a formatted time, so they are unaffected.
				if(data == null || "".equals(data)) //$NON-NLS-1$
					data = PeriodicExceptionDetailsNLS.N_A;
					
				// All necessary data has been found and can be added to the result table
				if(addData)
				{
					// Each row maps REPTHRDFILTER to the filter's display name from the map and
					// REPTHRDVALUE to the value.
					Hashtable rowData = new Hashtable();
					rowData.put("REPTHRDFILTER", ExceptionDetailsConstants.getThreadIdentityFillterNames().get(key));  //$NON-NLS-1$
					rowData.put("REPTHRDVALUE", data); //$NON-NLS-1$
					dataVector.add(rowData);
				}
			}
			table.setData(dataVector);
			JTable jTable = table.getTable();
			// Without a stored first column width all columns auto-resize. Otherwise the first
			// column takes "FirstColumn" and every other column "SecondColumn", and both must
			// parse as integers or a NumberFormatException leaves this method.
			if (PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "FirstColumn") == null) //$NON-NLS-1$ //$NON-NLS-2$
				jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			else
			{
				Enumeration enu = jTable.getColumnModel().getColumns();
				int j = 0;
				while(enu.hasMoreElements())
				{
					TableColumn tc = (TableColumn)enu.nextElement();
					if(j++ == 0)
						tc.setPreferredWidth(Integer.parseInt((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "FirstColumn")));
					else
						tc.setPreferredWidth(Integer.parseInt((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "SecondColumn")));
				}
			}
		}
	}
	
	// Find the approprate threshold values
	String warningThreshold = "", problemThreshold = ""; //$NON-NLS-1$  //$NON-NLS-2$
	// A criterion supplies both thresholds. Without one, the log record's single threshold fills
	// the warning or the problem side according to isWarning, and the other side ends as N/A.
	if(aCriterion != null)
	{
		warningThreshold = aCriterion.getWarningThreahold();
		problemThreshold = aCriterion.getProblemThreshold();
	}
	else
	{
		PeriodicLogRecord logRecord = aLogEntry.getLogRecord(0);
		if(logRecord.isWarning())
			warningThreshold = logRecord.getThreshold();
		else
			problemThreshold = logRecord.getThreshold();
	}
	// If null or an empty string, set it to N/A
	if(warningThreshold == null || "".equals(warningThreshold)) //$NON-NLS-1$
		warningThreshold = PeriodicExceptionDetailsNLS.N_A;
	ivjWarningValueLabel.setText(warningThreshold);
	if(problemThreshold == null || "".equals(problemThreshold)) //$NON-NLS-1$
		problemThreshold = PeriodicExceptionDetailsNLS.N_A;
	ivjProblemValueLabel.setText(problemThreshold);
	
	// A sign is added only when the entry has a threshold set and neither value is N/A. For
	// fieldVal "120" and threshold "100" the box shows " >"; non-numeric text is traced and the
	// box stays empty.
	ivjWarningComboBox.removeAllItems();
	if(aLogEntry.getThresholdSet() != null &&
	   !PeriodicExceptionDetailsNLS.N_A.equals(warningThreshold) &&
	   !PeriodicExceptionDetailsNLS.N_A.equals(fieldVal))
	{
		try
		{
			double fieldValue = Double.parseDouble(fieldVal);
			double warningThresholdValue = Double.parseDouble(warningThreshold);
			if(fieldValue > warningThresholdValue)
				ivjWarningComboBox.addItem(" >"); //$NON-NLS-1$
			else if(fieldValue < warningThresholdValue)
				ivjWarningComboBox.addItem(" <"); //$NON-NLS-1$
			else
				ivjWarningComboBox.addItem(" ="); //$NON-NLS-1$
		}
		catch(NumberFormatException e)
		{
			TraceRouter.println(1024L, 1, "NumberFormatException in PeriodicExceptionDetails.setData(...)"); //$NON-NLS-1$
		}
	}

	// Same comparison as above against the problem threshold.
	ivjProblemComboBox.removeAllItems();
	if(aLogEntry.getThresholdSet() != null &&
	   !PeriodicExceptionDetailsNLS.N_A.equals(problemThreshold) &&
	   !PeriodicExceptionDetailsNLS.N_A.equals(fieldVal))
	{
		try
		{
			double fieldValue = Double.parseDouble(fieldVal);
			double problemThresholdValue = Double.parseDouble(problemThreshold);
			if(fieldValue > problemThresholdValue)
				ivjProblemComboBox.addItem(" >"); //$NON-NLS-1$
			else if(fieldValue < problemThresholdValue)
				ivjProblemComboBox.addItem(" <"); //$NON-NLS-1$
			else
				ivjProblemComboBox.addItem(" ="); //$NON-NLS-1$
		}
		catch(NumberFormatException e)
		{
			TraceRouter.println(1024L, 1, "NumberFormatException in PeriodicExceptionDetails.setData(...)"); //$NON-NLS-1$
		}
	}
}
/**
 * Sets the layout engine used by this dialog.
 * @param layoutEngine LayoutEngine
 */
public void setLayoutEngine(LayoutEngine layoutEngine) {
	// Replaces the engine obtained in initVisualController.
	this.layoutEngine = layoutEngine;
}
/**
 * The method receives the Periodic Exception details data and the right threshold criterion.
 * @param aLogEntry PeriodicExceptionLogEntry
 * @param aCriterion Threshold.Criterion
 */
public void setupDialog(PeriodicExceptionLogEntry aLogEntry, Threshold.Criterion aCriterion) throws IllegalArgumentException
{
	try
	{
		// The help id doubles as the component name.
		setName(HELP_ID);
		// Loads the "db2_zos_xperdetails" definition and builds the dialog from the first PMPage
		// whose symbname is "threadidentity". If there is none, super.setupDialog is never called.
		ListIterator iterator = XMLHandler.loadForced("db2_zos_xperdetails").getElementsByTagName("PMPage"); //$NON-NLS-1$ //$NON-NLS-2$
		while (iterator.hasNext())
		{
			Element pmPage = (Element) iterator.next();
			if(!"threadidentity".equals(pmPage.getAttributeValue("symbname"))) //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			super.setupDialog(pmPage);
			break;
		}
		// Expects the detail pane's first child to be a JViewport whose view is a JPanel.
		components = ((JPanel)((JViewport)getDetailPane().getComponent(0)).getView()).getComponents();

		// Each box gets a " >" item before sizing, so the preferred widths read in
		// recalculateFieldSizes are those of a box holding a sign; setData clears these items.
		ivjWarningComboBox.addItem(" >"); //$NON-NLS-1$
		ivjProblemComboBox.addItem(" >"); //$NON-NLS-1$

		// Sizing comes before setData, so the widths do not depend on the texts filled in.
		recalculateFieldSizes(components);
			
		setData(aLogEntry, aCriterion);

		// The stored position is used when present, otherwise 10, 50. The size is always the
		// dialog's preferred size.
		int x = 10;
		if(PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "XPos") != null)  //$NON-NLS-1$//$NON-NLS-2$
			x = (Integer.valueOf((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "XPos"))).intValue();  //$NON-NLS-1$//$NON-NLS-2$
		int y = 50;
		if(PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "YPos") != null)  //$NON-NLS-1$//$NON-NLS-2$
			y = (Integer.valueOf((String)PersistenceHandler.getPersistentObject("PeriodicExceptionDetailsProperties", "YPos"))).intValue();  //$NON-NLS-1$//$NON-NLS-2$
		setBounds(x,y, getPreferredSize().width, getPreferredSize().height);
	}
	catch(Throwable t)
	{
		// Any failure during setup is traced and rethrown as an IllegalArgumentException carrying
		// the original cause.
		TraceRouter.println(1024L, 1, "Exception in PeriodicExceptionDetail.setupDialog() " + t.toString()); //$NON-NLS-1$
		IllegalArgumentException iae = new IllegalArgumentException(t.toString());
		iae.initCause(t);
		throw iae;
	}
}
public String toHTMLString(String refID, JComponent comp)
{
	// Only labels contribute text; any other component yields null.
	if(comp instanceof JLabel)
		return ((JLabel)comp).getText();
	return null;
}
}
