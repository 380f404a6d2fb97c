/*
 * Shows a modal pop-up calendar for picking a single day, built from a month combo box, a year
 * field with previous and next buttons, a fixed 6×7 grid of day buttons and OK, Cancel and Help
 * buttons. One shared DateListener receives the clicks and selections, changes
 * m_currentSelectedDate and calls refresh(), which redraws the grid, the year, the month and the
 * read-only date text from that calendar. m_backupDate holds the last committed date: OK and the
 * year field's Enter key commit through setCurrentSelectedDate, which moves the backup and
 * notifies registered DateChangedListeners, while Cancel and Escape restore the backup. Every
 * stored or returned date is a copy whose time of day has been cleared. The widgets must be built
 * by getMainPanel() before refresh() or the year-limit setters run, because those touch the
 * buttons, the day list and the date field directly.
 */
package com.ibm.db2pm.services.swing.model.date;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class CalendarPopupDialog extends PMDialog
{

	private static final long serialVersionUID = 5906730194029518646L;

	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n"
			+ "\n"
			+ "(C) Copyright Example Corp. 1985, 2009.\n";
	
	//listeners management
	private Vector m_listeners;
	
	// model management
	protected Calendar m_currentSelectedDate;
	/**
	 * Last committed date, restored by Cancel; setCurrentSelectedDate and the lazy start-up in
	 * getCurrentSelectedDate keep it as a separate copy, so edits to the working date never reach
	 * it.
	 */
	protected Calendar m_backupDate;
	
	// listener management
	protected DateListener m_dateListener;
	
	//misc
	private Locale m_locale;
	private DateFormatSymbols m_dateFormatSymbols;
	private DateFormat        m_dateFormat;
	
	// GUI
	protected JPanel m_mainPanel;
	private JComboBox m_monthBox;
	private JTextField m_yearField;
	private JButton m_prevButton;
	private JButton m_nextButton;
	
	private JPanel m_daysPanel;
	/**
	 * The 42 DayLabel buttons of the grid, created once and reused for every month; refresh() only
	 * changes their text, state, border and colour.
	 */
	private ArrayList m_daysList;
	protected JTextField m_currentSelectedDateField;
	
	private JButton m_okButton;
	private JButton m_cancelButton;
	private Action m_cancelAction;
	private JButton m_helpButton;
	private Action m_helpAction;
	
	/**
	 * Inclusive year bounds for the arrow buttons and the year field; init() sets them to 20 years
	 * either side of the current year.
	 */
	private int m_yearLimitPast;
	private int m_yearLimitFuture;
	
	// CancelAction
	private class CancelAction extends AbstractAction
	{
		/**
		 * Its NAME value ("Cancel" from the bundle) is also the key under which init() binds this
		 * action to Escape in the root pane's maps.
		 */
		public CancelAction()
		{
			super(resNLSB1.getString("Cancel"));
		}
		
		/**
		 * Delegates to the DateListener so that the Cancel button and the Escape key share one
		 * restore path.
		 */
		public void actionPerformed(ActionEvent e)
		{
			getDateListener().onCancelButton();
		}
	}
	
	//HelpAction: 
	private class HelpAction extends AbstractAction
	{
		/**
		 * The bundle's "Help" string becomes the action NAME and the key that F1 is bound to in
		 * init().
		 */
		public HelpAction(){
			super(resNLSB1.getString("Help"));
		}
		
		/**
		 * Delegates to getPanelHelp(), the same call the listener's onHelpButton makes.
		 */
		public void actionPerformed(ActionEvent e)
		{
			getPanelHelp();
		}
	}
	
	// Day Label
	private class DayLabel extends JButton
	{
	    private static final long serialVersionUID = 1745920283405738883L;
	    
		/**
		 * Each label owns its own copy, because getCurrentSelectedDate() returns a clone; setting
		 * it never moves the dialog's selection.
		 */
		private Calendar m_day;
		
		private DayLabel(){
			super();
			m_day = getCurrentSelectedDate();
		}
		
		/**
		 * Overloads JButton.setText with day, month and year, so the button shows the day number
		 * while m_day records the full date it stands for.
		 */
		private void setText(int day, int month, int year)
		{
			super.setText(String.valueOf(day));
			m_day.set(Calendar.DATE, day);
			m_day.set(Calendar.MONTH, month);
			m_day.set(Calendar.YEAR, year);
		}
		
		private Calendar getDayLabelCalendar()
		{

			return m_day;
		}

	}

	// DateListener	
	protected class DateListener implements ItemListener, ActionListener
	{

		/**
		 * Reacts only to SELECTED events of the month box; a combo box also sends DESELECTED for
		 * the previous item, which would otherwise shift the month a second time.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if ((e.getSource() == getMonthBox()) && (e.getStateChange() == ItemEvent.SELECTED))
				onSelectedMonth(); 
		}
		

		/**
		 * The prev and next buttons, all 42 day labels and the OK button share this one listener,
		 * so it tells them apart by event source; Cancel and Help come through their own actions
		 * instead.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if(e.getSource() == m_prevButton){
				onClickedYear(-1);
			}else if(e.getSource() == m_nextButton){
				onClickedYear(+1);
			}else if(e.getSource() instanceof DayLabel){
				onClickedDayLabel((DayLabel)e.getSource());
			}else if(e.getSource() == m_okButton){
				onOKButton();
			}
		}
				
		/**
		 * Moves the working date by one year (direction is -1 or +1) without committing it;
		 * Calendar.add keeps the day valid, so 29 February becomes 28 February in a non-leap year.
		 */
		private void onClickedYear(int direction)
		{
		    m_currentSelectedDate.add(Calendar.YEAR, direction);
			// The buttons are enabled from the new year: with limits 100 and 140, reaching 140
			// disables next and reaching 100 disables prev.
			if(m_currentSelectedDate.get(Calendar.YEAR) < getYearLimitFuture()){
				m_nextButton.setEnabled(true);
			} else {
				m_nextButton.setEnabled(false);
			}
			if(m_currentSelectedDate.get(Calendar.YEAR) > getYearLimitPast()){
				m_prevButton.setEnabled(true);
			} else {
				m_prevButton.setEnabled(false);
				// Focus is moved to the next button because the focused prev button has just been
				// disabled.
				m_nextButton.requestFocus();
			}
			refresh();
		}
		
		/**
		 * Adds the difference between the chosen index and the current month, e.g. moving from May
		 * (4) to February (1) adds -3, so Calendar.add trims a 31st to the month's last day; when
		 * refresh() later sets the same index the difference is 0.
		 */
		private void onSelectedMonth(){
			m_currentSelectedDate.add(Calendar.MONTH, getMonthBox().getSelectedIndex() - getCurrentSelectedDate().get(Calendar.MONTH));
			refresh();
		}
		
		/**
		 * Only the day of month is taken from the label, since every label in the grid carries the
		 * displayed month and year.
		 */
		private void onClickedDayLabel(DayLabel selectedLabel){
			m_currentSelectedDate.set(Calendar.DAY_OF_MONTH, selectedLabel.getDayLabelCalendar().get(Calendar.DAY_OF_MONTH));
			refresh();
		}
		
		/**
		 * Commits the working date: setCurrentSelectedDate moves the backup to it and fires a
		 * non-empty DateChangedEvent before the modal dialog is hidden.
		 */
		private void onOKButton()
		{
			setCurrentSelectedDate(getCurrentSelectedDate());
			setVisible(false);
		}

		/**
		 * Restores a copy of the backup and redraws the grid before hiding, so the next showing
		 * starts from the last committed date.
		 */
		private void onCancelButton()
		{
			m_currentSelectedDate = (Calendar)clearTimeFields(m_backupDate).clone();
			refresh();
			setVisible(false);
		}
		
		private void onHelpButton()
		{
			getPanelHelp();
		}
		
    }
	
	/**
	 * Constructor for CalendarPopupDialog, parented on a PMFrame
	 * @param owner the frame which will be the parent of this dialog
	 * @param locale the default locale to use for date formating
	 * @param selectedDate the initial date to display
	 */
	public CalendarPopupDialog(PMFrame owner, Locale locale, Calendar selectedDate)
	{
		super(owner);
		init(locale, selectedDate);
	}
	
    /**
     * Shared by all constructors; a null locale falls back to the default locale and a null date
     * to the current day.
     */
    private void init(Locale locale, Calendar selectedDate)
    {
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        
        m_locale = locale;
        
        Calendar today = Calendar.getInstance(m_locale);
        // Bounds are today's year minus 20 and plus 20, i.e. a span of 40 years; with a current
        // year Y the arrows stop at Y-20 and Y+20.
        m_yearLimitPast = today.get(Calendar.YEAR) - 20;
        m_yearLimitFuture = m_yearLimitPast + 40;
        
        if (selectedDate == null)
        {
            selectedDate = Calendar.getInstance(m_locale);
        }
        
        // A time-cleared copy is kept, so later changes by the caller to the passed Calendar do
        // not reach the dialog.
        m_currentSelectedDate = (Calendar)clearTimeFields(selectedDate).clone();
        m_backupDate = getCurrentSelectedDate();
        
        m_dateFormat = getDateFormat();
        m_dateFormatSymbols = getDateFormatSymbols();
        

        setTitle(resNLSB1.getString("DATEFIELD_CALENDAR_TITLE"));
        setResizable(false);


        setName("CalendarDialog"); //$NON-NLS-1$
        getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_ACC_NAME")); //$NON-NLS-1$
        setModal(true);
        // The title-bar close button does nothing; Escape (bound below) and the Cancel button are
        // the ways to leave without committing.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Must run before the key bindings and the default button, because createButtonPanel
        // inside getMainPanel creates m_okButton, m_cancelAction and m_helpAction.
        getContentPane().add(getMainPanel());
        
        // Enter anywhere in the dialog presses OK, except in the year field, whose own Enter
        // binding is set up in getYearField.
        getRootPane().setDefaultButton(m_okButton);
        
        javax.swing.ActionMap am = getRootPane().getActionMap();
					
        // Each action is stored under its localized NAME, and the input map below uses the same
        // NAME as key, so the two maps stay in step.
        am.put(m_cancelAction.getValue(Action.NAME), m_cancelAction);
        am.put(m_helpAction.getValue(Action.NAME), m_helpAction);		    					     
       
        // WHEN_IN_FOCUSED_WINDOW lets Escape and F1 work whatever component inside the dialog has
        // focus.
        javax.swing.InputMap im = getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), m_cancelAction.getValue(Action.NAME));
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0), m_helpAction.getValue(Action.NAME));
		
		
		// refresh() fills the day grid before pack(), so the packed size includes the sized day
		// buttons.
		refresh();
		pack();
    }
	
    /**
     * Constructor for CalendarPopupDialog, parented on a PMDialog
	 * @param parent the dialog which will be the parent of this one
	 * @param locale the default locale to use for date formating
	 * @param selectedDate the initial date to display
     */
	public CalendarPopupDialog(PMDialog parent, Locale locale, Calendar selectedDate)
	{
		super(parent);
		init(locale, selectedDate);
	}
	
	/**
	 * Constructor for CalendarPopupDialog, parented on a PMDialog
	 * @param parent the dialog which will be the parent of this one
	 * @param locale the default locale to use for date formating
	 */
	public CalendarPopupDialog(PMDialog parent, Locale locale)
	{
		super(parent);
		init(locale, null);
	}
	
	
	/**
	 * Constructor for CalendarPopupDialog, parented on a PMFrame
	 * @param owner the frame which will be the parent of this dialog
	 * @param locale the default locale to use for date formating
	 */
	public CalendarPopupDialog(PMFrame owner, Locale locale)
	{
		super(owner);
		init(locale, null);
	}

	
    /**
     * Built once; the rows from top to bottom are month and year, day grid, separator, selected
     * date and buttons.
     */
    JPanel getMainPanel()
    {
        if (m_mainPanel == null)
        {
            m_mainPanel = new JPanel(new MultiCellLayout());
            MultiCellConstraints cons = new MultiCellConstraints();
            m_mainPanel.add(createMonthYearPanel(), cons.setX(0).setY(0));
            m_mainPanel.add(getDaysPanel(), cons.setX(0).setY(1));
            m_mainPanel.add(new JSeparator(), cons.setY(2).setHorizontalAlignment(4));
            m_mainPanel.add(createSelectedDayPanel(), cons.setY(3).setHorizontalAlignment(1));
            m_mainPanel.add(createButtonPanel(), cons.setY(4).setHorizontalAlignment(3));
        }
        return m_mainPanel;
    }

	/**
	 * Creates a fresh m_currentSelectedDateField on each call; refresh() writes the formatted
	 * working date into it, so it must exist before refresh() runs.
	 */
	protected JPanel createSelectedDayPanel()
	{
		JPanel selectedDayPanel = new JPanel(new MultiCellLayout());
		MultiCellConstraints cons = new MultiCellConstraints();
		
		m_currentSelectedDateField = new JTextField();
		m_currentSelectedDateField.setColumns(10);
		m_currentSelectedDateField.setEditable(false);
		
		JLabel selectedLabel = new JLabel(resNLSB1.getString("DATEFIELD_CALENDAR_SELECTED_DATE"));
		selectedLabel.setLabelFor(m_currentSelectedDateField);
		
		selectedDayPanel.add(selectedLabel, cons.setX(0).setY(0));		
		selectedDayPanel.add(m_currentSelectedDateField, cons.setX(1).setHorizontalAlignment(4));
		
		return selectedDayPanel;
	}

    /**
     * Also creates the OK button and the Cancel and Help actions that init() wires to keys, so it
     * has to run before those bindings.
     */
    protected JPanel createButtonPanel()
    {
        JPanel buttonPanel = new JPanel(new MultiCellLayout());
        MultiCellConstraints cons = new MultiCellConstraints();
        Insets insets = new Insets(0,2,0,2);
        
        m_okButton = new JButton(resNLSB1.getString("OK"));
        m_okButton.getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_OK_ACC_NAME"));
        m_okButton.addActionListener(getDateListener());
        m_okButton.setMargin(insets);
        
        m_cancelAction = new CancelAction();
        m_cancelButton = new JButton(m_cancelAction);
        m_cancelButton.getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_CANCEL_ACC_NAME"));
        m_cancelButton.setMargin(insets);
        
        m_helpAction = new HelpAction();
        m_helpButton = new JButton(m_helpAction);						
        m_helpButton.getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_HELP_ACC_NAME"));
        m_helpButton.setMargin(insets);
        
        buttonPanel.add(m_okButton, cons.setX(0).setY(0));
        buttonPanel.add(m_cancelButton, cons.setX(1));
        buttonPanel.add(m_helpButton, cons.setX(2));
        
        // All three buttons get one fixed size: the widest preferred width among them and the OK
        // button's preferred height.
        int buttonWidth = 0;
        
        buttonWidth = Math.max(m_okButton.getPreferredSize().width, m_cancelButton.getPreferredSize().width);
        buttonWidth = Math.max(buttonWidth, m_helpButton.getPreferredSize().width);
		
		Dimension dim = new Dimension(buttonWidth, m_okButton.getPreferredSize().height);
        
        m_okButton.setMinimumSize(dim);
        m_okButton.setMaximumSize(dim);
        m_okButton.setPreferredSize(dim);
        
        m_cancelButton.setMinimumSize(dim);
        m_cancelButton.setMaximumSize(dim);
        m_cancelButton.setPreferredSize(dim);
        
        m_helpButton.setMinimumSize(dim);
        m_helpButton.setMaximumSize(dim);
        m_helpButton.setPreferredSize(dim);
        
        return buttonPanel;
    }

    /**
     * Built once: row 0 holds the weekday headers, rows 1 to 6 the 42 day labels.
     */
    JPanel getDaysPanel()
    {
        if (m_daysPanel == null)
        {
            m_daysPanel = new JPanel();
            
            MultiCellLayout layout = new MultiCellLayout();
            m_daysPanel.setLayout(layout);
            
            MultiCellConstraints cons = new MultiCellConstraints();
            
            // Locale-specific start of the week, as a Calendar.DAY_OF_WEEK value from 1 (Sunday)
            // to 7 (Saturday).
            int firstWeekDay = Calendar.getInstance(getSetLocale()).getFirstDayOfWeek();
            String[] weekDays = getDateFormatSymbols().getShortWeekdays();
            // getShortWeekdays() is indexed by DAY_OF_WEEK with index 0 unused, so the 8-entry
            // array gives 7 headers.
            String[] orderedWeekDays = new String[weekDays.length - 1];
            
            int maxColumnWidth = 0;
            // week day headers start with the locale's first day of the week and wrap around after Saturday
            for(int i = 0; i < orderedWeekDays.length && firstWeekDay <= 7; i++, firstWeekDay++){
                orderedWeekDays[i] = weekDays[firstWeekDay];
                // Resetting to 0 lets the loop's increment turn 7 into 1; with Monday (2) first
                // the order is 2, 3, 4, 5, 6, 7, 1.
                if(firstWeekDay == 7) firstWeekDay = 0;
                JLabel weekDayLabel = new JLabel(orderedWeekDays[i]);
                weekDayLabel.setHorizontalAlignment(JLabel.CENTER);
                m_daysPanel.add(weekDayLabel, cons.setX(i % 7).setY(i / 7).setHorizontalAlignment(2));
                maxColumnWidth = Math.max(maxColumnWidth, weekDayLabel.getPreferredSize().width);
            }
            
            int i = 0;
            Iterator iter = getDaysList().iterator();
            while(iter.hasNext()){
                // Each column gets at least the widest header width, so day buttons line up under
                // their weekday.
                layout.setMinimumWidthOfColumn(i % 7, maxColumnWidth);
                m_daysPanel.add((JComponent)iter.next(), cons.setX(i % 7).setY(1 + i / 7));
                i++;
            }
        }
        return m_daysPanel;
    }

    public Locale getSetLocale()
    {

        return m_locale;
    }

    /**
     * Creates exactly 42 labels, six weeks of seven days, which holds any month since at most 6
     * leading blanks plus 31 days is 37 cells.
     */
    private ArrayList getDaysList()
    {
        if (m_daysList == null)
        {
            m_daysList = new ArrayList();
            for(int i = 0; i < 42; i++){
				DayLabel emptyDayLabel = new DayLabel();
				emptyDayLabel.addActionListener(getDateListener());
                m_daysList.add(emptyDayLabel);
            }
        }
        return m_daysList;
    }
	
	/**
	 * Redraws every widget from m_currentSelectedDate; it assumes the day list and the date field
	 * already exist.
	 */
	protected void refresh()
	{	
		int selectedYear = getCurrentSelectedDate().get(Calendar.YEAR);
		int selectedMonth = getCurrentSelectedDate().get(Calendar.MONTH);
		
		getYearField().setText(String.valueOf(selectedYear));
		getMonthBox().setSelectedIndex(selectedMonth);
		
		m_currentSelectedDateField.setText(getCurrentSelectedDateAsString());
		
		// getCurrentSelectedDate() returns a copy, so moving it to day 1 leaves the selection
		// untouched.
		Calendar firstDay = getCurrentSelectedDate();
		firstDay.set(Calendar.DATE, 1);
		int weekdayFirstDay = firstDay.get(Calendar.DAY_OF_WEEK);
		// Leading blank cells are the weekday of the 1st minus the first day of the week, wrapped
		// into 0 to 6: a month starting on Wednesday (4) with Monday (2) first gives 2, and one
		// starting on Sunday (1) gives -1 + 7 = 6.
		int emptyDays = weekdayFirstDay - Calendar.getInstance(getSetLocale()).getFirstDayOfWeek();
		if(emptyDays < 0) {
			emptyDays += 7;
		}
		int allDaysNumber = 0;
		int displayedDayNumber = 1;
		
		// Number of days in the displayed month, e.g. 29 for February of a leap year; cells after
		// it are blanked.
		int maximumDaysInMonth = ((GregorianCalendar)m_currentSelectedDate).getActualMaximum(Calendar.DAY_OF_MONTH);
		
		Iterator iter = m_daysList.iterator();
		while(iter.hasNext()){
			DayLabel dayLabel = (DayLabel)iter.next();
			// Cells before the 1st and after the last day are disabled and blank, with an empty
			// 22×22 border that keeps the same size as a day button.
			if(allDaysNumber < emptyDays){
				dayLabel.setText("");
				dayLabel.setEnabled(false);
				dayLabel.setBorder(BorderFactory.createEmptyBorder(22,22,0,0));
				dayLabel.setBackground(getMainPanel().getBackground());
			} else if(displayedDayNumber <= maximumDaysInMonth){
				dayLabel.setPreferredSize(new Dimension(22,22));
				dayLabel.setMinimumSize(dayLabel.getPreferredSize());
				dayLabel.setMaximumSize(dayLabel.getPreferredSize());
				dayLabel.setText(displayedDayNumber, selectedMonth, selectedYear);
				dayLabel.setEnabled(true);
				dayLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				// The cell of the selected day is marked by a white background; all others use the
				// panel colour.
				if(m_currentSelectedDate.get(Calendar.DAY_OF_MONTH) == displayedDayNumber){
					dayLabel.setBackground(Color.white);
				} else {
					dayLabel.setBackground(getMainPanel().getBackground());
				}
				displayedDayNumber++;
			} else if (allDaysNumber < 42){
				dayLabel.setText("");
				dayLabel.setEnabled(false);
				dayLabel.setBorder(BorderFactory.createEmptyBorder(22,22,0,0));
				dayLabel.setBackground(getMainPanel().getBackground());
			}
			allDaysNumber++;
		}
	}

	/**
	 * Created once and shared by createMonthYearPanel and refresh().
	 */
	protected JComboBox getMonthBox()
	{ 
		if (m_monthBox == null)
		{
			String[] months = getDateFormatSymbols().getMonths(); 			
			m_monthBox = new JComboBox(months);
			m_monthBox.getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_MONTH_ACC_NAME"));
			// getMonths() returns 13 entries; removing the last leaves 12, so a combo index equals
			// the Calendar.MONTH value 0 to 11.
			m_monthBox.removeItemAt(months.length- 1);
			
			m_monthBox.addItemListener(getDateListener());
			Dimension d = m_monthBox.getPreferredSize();
			// Adds 20 pixels to the preferred width as extra room beside the month names.
			d.width += 20;
			m_monthBox.setPreferredSize(d);
		}

		return m_monthBox;
	}
	
	/**
	 * Assigns m_prevButton and m_nextButton, which the listener and the year-limit setters use;
	 * the limit setters therefore need this panel built first.
	 */
	protected JPanel createMonthYearPanel()
	{

		JPanel monthYearPanel = new JPanel(new MultiCellLayout());
		MultiCellConstraints cons = new MultiCellConstraints();
		
		m_monthBox = getMonthBox();
				
		m_yearField = getYearField();

		m_prevButton = new JButton("<");
		m_prevButton.getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_PREV_ACC_NAME"));
		m_prevButton.setPreferredSize(new Dimension(15,15));
		m_prevButton.setMinimumSize(m_prevButton.getPreferredSize());
		m_prevButton.setMaximumSize(m_prevButton.getPreferredSize());
		m_prevButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		m_prevButton.addActionListener(getDateListener());
		
		m_nextButton = new JButton(">");
		m_nextButton.getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_NET_ACC_NAME"));
		m_nextButton.setPreferredSize(m_prevButton.getPreferredSize());
		m_nextButton.setMinimumSize(m_prevButton.getPreferredSize());
		m_nextButton.setMaximumSize(m_prevButton.getPreferredSize());
		m_nextButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		m_nextButton.addActionListener(getDateListener());
		
		// Explicit tab order: month, year, prev, next, then the day grid.
		getMonthBox().setNextFocusableComponent(getYearField());
		getYearField().setNextFocusableComponent(m_prevButton);
		m_prevButton.setNextFocusableComponent(m_nextButton);
		m_nextButton.setNextFocusableComponent(getDaysPanel());
		
		monthYearPanel.add(getMonthBox(), cons.setX(0).setY(0));
		monthYearPanel.add((getYearField()), cons.setX(1).setVerticalAlignment(2));
		monthYearPanel.add(m_prevButton, cons.setX(2));
		monthYearPanel.add(m_nextButton, cons.setX(3));
		
		return monthYearPanel;
	}

	/**
	 * Created once; Enter in this field commits a typed year directly, through
	 * setCurrentSelectedDate.
	 */
	JTextField getYearField()
	{
		if (m_yearField == null)
		{
			m_yearField = new JTextField();
			m_yearField.getAccessibleContext().setAccessibleName(resNLSB1.getString("DATEFIELD_CALENDAR_YEAR_ACC_NAME"));
			m_yearField.setColumns(3);
			m_yearField.setHorizontalAlignment(JTextField.CENTER);
			
			// Binding Enter in the field's own input map lets it act on the year here, ahead of
			// the dialog's default OK button.
			m_yearField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "yearentered");
			m_yearField.getActionMap().put("yearentered", new AbstractAction(){
				
				public void actionPerformed(ActionEvent e)
				{
					try {
						int year = Integer.parseInt(m_yearField.getText());
						// Clamps the year into the limits: with limits 100 and 140, typing 150
						// gives 140 and 90 gives 100.
						year = Math.max(getYearLimitPast(), Math.min(getYearLimitFuture(), year));
						m_nextButton.setEnabled(year < getYearLimitFuture());
						m_prevButton.setEnabled(year > getYearLimitPast());
						Calendar c = getCurrentSelectedDate();
						c.set(Calendar.YEAR, year);
						// forces the calendar to recompute its fields
						c.get(Calendar.DAY_OF_MONTH);
						// Unlike the arrow buttons, this commits the date: the backup moves too
						// and listeners receive a DateChangedEvent.
						setCurrentSelectedDate(c);
						refresh();
					} catch (NumberFormatException e1){
						// Non-numeric input is discarded by putting the current year back in the
						// field.
						m_yearField.setText(Integer.toString(getCurrentSelectedDate().get(Calendar.YEAR)));
					}
				}
				
			});
		}
		
		return m_yearField;
	}

	/**
	 * @return DateFormat the DateFormat currently used
	 */
	DateFormat getDateFormat()
	{
		if (m_dateFormat == null)
		{
			m_dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getSetLocale());
		}
		return m_dateFormat;
	}

	/**
	 * @return DateFormatSymbols the formatSymbols currently in use
	 */
	DateFormatSymbols getDateFormatSymbols()
	{
		if (m_dateFormatSymbols == null)
		{
			m_dateFormatSymbols = new DateFormatSymbols(getSetLocale());
		}
		return m_dateFormatSymbols;
	}

	DateListener getDateListener()
	{
		if (m_dateListener == null)
		{
			m_dateListener = new DateListener();
		}
		return m_dateListener;
	}

	/**
	 * This method returns the currently selected date 
	 * @return Calendar the selectedDate
	 */
	public Calendar getCurrentSelectedDate()
	{
		// If the date was cleared by setCurrentSelectedDate(null), a new current-day date and
		// backup are created here; callers always get a time-cleared copy they may change freely.
		if (m_currentSelectedDate == null)
		{
			m_currentSelectedDate = Calendar.getInstance(getSetLocale());
			m_backupDate = (Calendar)clearTimeFields(m_currentSelectedDate).clone();
		}
			
		return (Calendar)clearTimeFields(m_currentSelectedDate).clone();
	}

	/**
	 * Method storing the currently selected date
	 * @param selectedDate the selectedDate to set
	 */
	public void setCurrentSelectedDate(Calendar selectedDate)
	{
		// A null date clears both the working and the backup date and fires an event flagged as
		// empty; neither branch calls refresh().
		if(selectedDate == null)
		{
			this.m_currentSelectedDate = null;
			this.m_backupDate = null;
			fireDateChangedEvent(true);
		} else {
			// Stores its own cleared copy, so the caller's Calendar is never aliased.
			this.m_currentSelectedDate = (Calendar)clearTimeFields(selectedDate).clone();
			this.m_backupDate = getCurrentSelectedDate();
			fireDateChangedEvent(false);
		}
	}

	/**
	 * Limits below the current year are raised to it; the next button is enabled only if the limit
	 * lies past the current year, tested against today's year rather than the displayed one.
	 */
	public void setYearLimitFuture(int yearValue)
	{
		int yearToday = Calendar.getInstance().get(Calendar.YEAR);
		if(yearValue < yearToday){
			yearValue = yearToday;
		}
		m_yearLimitFuture = yearValue;
		
		if(m_yearLimitFuture > yearToday){
			m_nextButton.setEnabled(true);
		} else {
			m_nextButton.setEnabled(false);
		}
		
	}

	/**
	 * Limits above the current year are lowered to it; the prev button is enabled only if the
	 * limit lies before the current year.
	 */
	public void setYearLimitPast(int yearValue)
	{
		int yearToday = Calendar.getInstance().get(Calendar.YEAR);
		if(yearValue > yearToday){
			yearValue = yearToday;
		}
		m_yearLimitPast = yearValue;
		if(m_yearLimitPast < yearToday){
			m_prevButton.setEnabled(true);
		} else {
			m_prevButton.setEnabled(false);
		}
	}
	
	public int getYearLimitFuture()
	{

		return m_yearLimitFuture;
	}

	public int getYearLimitPast()
	{

		return m_yearLimitPast;
	}

	/**
	 * This method returns the selectedDate as a string.
	 * @return String the currently selected Date as string
	 * 
	 */
	public String getCurrentSelectedDateAsString() 
	{
		// Formats the working date in the locale's MEDIUM date style.
		return getDateFormat().format(getCurrentSelectedDate().getTime()); 
	}

	/**
	 * @return Vector
	 */
	private Vector getListeners()
	{
		if (m_listeners == null)
		{
			m_listeners = new Vector(); 
		}
		return m_listeners;
	}
	
	/**
	 * @param dateChangedListener the listener to add
	 */
	public void addDateChangedListener(DateChangedListener dateChangedListener)
	{
		getListeners().addElement(dateChangedListener);
	}

	/**
	 * @param dateChangedListener the listener to remove
	 */
	public void removeDateChangedListener(DateChangedListener dateChangedListener)
	{
		getListeners().removeElement(dateChangedListener);
	}
	
	/**
	 * Notifies listeners in the order they were added, each with a new event whose flag tells
	 * whether the date was cleared.
	 */
	protected void fireDateChangedEvent(boolean isEmptyDate)
	{
		DateChangedEvent event = new DateChangedEvent(this, isEmptyDate);
		
		Iterator allListeners = getListeners().iterator();
		
		while (allListeners.hasNext())
		{
			DateChangedListener listener = (DateChangedListener)allListeners.next();
			listener.dateChanged(event);
		}
	}

    /**
     * Remove time fields and millisecond fields from the given {@link java.util.Calendar} object 
     * @param date the object which will be processed
     * @return a new Calendar object, for which the time and millisecond fields are cleared  
     */
    static Calendar clearTimeFields(Calendar date){
		// Starts from a new default-locale Calendar, not from the argument, so the result is
		// always a separate object.
		Calendar result = Calendar.getInstance();
        
		// clear() unsets every field, so after copying year, month and day the time is midnight
		// with zero milliseconds.
		result.clear();

		result.set(Calendar.YEAR, date.get(Calendar.YEAR));
		result.set(Calendar.MONTH, date.get(Calendar.MONTH));
		result.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
		return result;
	}
	
	/** 
	 * @see java.awt.Window#show()
	 */
	@Override
	public void show(){
    
		// Placement is set before each showing, since the owner may have moved since the last one.
		Window parent = getOwner();
			
		int xPos, yPos;
		// With no owner the dialog is centred on the screen using the main panel's preferred size.
		if (parent == null){
			xPos = (Toolkit.getDefaultToolkit().getScreenSize().width - getMainPanel().getPreferredSize().width) / 2;
			yPos = (Toolkit.getDefaultToolkit().getScreenSize().height - getMainPanel().getPreferredSize().height) / 2;
		} else {
			// Otherwise it sits a quarter of the owner's size inside the owner's top-left corner:
			// an owner at (100, 50) sized 800×600 gives (300, 200).
			xPos = parent.getX() + (parent.getSize().width / 4);
			yPos = parent.getY() + (parent.getSize().height / 4);
		}
			
		setLocation(xPos, yPos);
			
		super.show();
	}

	
}
