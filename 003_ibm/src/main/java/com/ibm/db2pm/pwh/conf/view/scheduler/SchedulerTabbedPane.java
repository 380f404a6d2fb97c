package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//
//
// <P>The user interface for displaying and
// maintaining schedule information. It is a tabbed panel.
//
public class SchedulerTabbedPane extends JTabbedPane {
   //
   // Inner Class: TabStateController
   //
   // Purpose:     This class is invoked when any scheduling tab changes.
   //              It reflects the validity of the data entered in each
   //              tab by updating the corresponding icon on the tab.  It
   //              is also responsible for displaying and hiding tabs
   //              based on user selections in other tabs.
   //              For example, selecting repetitive on the tab Schedule Type
   //              shows the tab Repetitive Type.
   //
   private class TabStateController implements PropertyChangeListener,
      ChangeListener {
      //
      // Method: propertyChange
      //
      // Purpose:     This method is invoked when a tabbed panel property
      //              value changes.  This method displays or hides tabs
      //              as required and updates the tab icons.
      //
      // Arguments:   evt: PropertyChangeEvent: (I)
      //
      public void propertyChange (PropertyChangeEvent evt) {
         Object source = evt.getSource();
         evt.getNewValue();
         // The property name carries two parts. Index 0 is the tab key used in scheduleTabMap and
         // index 1 is the aspect.
         String[] splitName = SCHEDULER_PROPERTY.parsePropertyName(evt.getPropertyName());
         String name = splitName[0];     // property name
         String aspect = splitName[1];   // DATAOK, SELECT, ...

         // process the source here
         SchedulerTab[] tabsToShow = null;
         SchedulerTab[] tabsToHide = null;

         if (source == scheduleTypeTab)
         {
            byte mySchedType = 0;

            if ("DESELECT".equals(aspect))
            {
               mySchedType = ((TabScheduleType)source).getDeselectedType();
               // Each schedule type owns a set of tabs: type 3 the repetitive tabs, type 2 the
               // date-time tab, type 4 the exception tabs. Deselecting a type hides its set, and
               // any other type hides nothing.
               if (mySchedType == 3)
                  tabsToHide = new SchedulerTab[] { repetitiveTypeTab, hrsMinsTab, daysTab, monthsTab, yearsTab, repetitiveSummaryTab };
               else if (mySchedType == 2)
                  tabsToHide = new SchedulerTab[] { dateTimeTab };
               else if (mySchedType == 4)
                  tabsToHide = new SchedulerTab[] { exceptionsTab, periodicTab, eventTab, exceptionSummaryTab };
            }
            else if ("SELECT".equals(aspect))
            {
               mySchedType = ((TabScheduleType)source).getSelectedType();

               // Selecting mirrors the hide lists above, but shows only the sub-tabs the current
               // sub-selection asks for.
               if (mySchedType == 3)
               {
                  // For a repetitive type, show the repetitive summary tab only if
                  // the user selects 'Repetitive at userdefined Intervals'.
                  if (repetitiveTypeTab.getSelectedType() == 5)
                     tabsToShow = new SchedulerTab[] { repetitiveTypeTab, hrsMinsTab, daysTab, monthsTab, yearsTab, repetitiveSummaryTab };
                  else
                     tabsToShow = new SchedulerTab[] { repetitiveTypeTab };
               }
               else if (mySchedType == 2)
               {
                  tabsToShow = new SchedulerTab[] { dateTimeTab };
               }
               else if (mySchedType == 4)
               {
                  // The periodic and event sub-tabs follow the current selections on the
                  // exceptions tab. The exceptions and summary tabs are always shown for this
                  // type.
                  if (exceptionsTab.isSelectedPeriodic() == true && exceptionsTab.isSelectedEvent() == true)
                     tabsToShow = new SchedulerTab[] { exceptionsTab, periodicTab, eventTab, exceptionSummaryTab };
                  else if (exceptionsTab.isSelectedPeriodic() == true)
                     tabsToShow = new SchedulerTab[] { exceptionsTab, periodicTab, exceptionSummaryTab };
                  else if (exceptionsTab.isSelectedEvent() == true)
                     tabsToShow = new SchedulerTab[] { exceptionsTab, eventTab, exceptionSummaryTab };
                  else
                     tabsToShow = new SchedulerTab[] { exceptionsTab, exceptionSummaryTab };
               }
            }
         }
         else if (source == repetitiveTypeTab)
         {
            byte myRepetitiveType = 0;

            if ("DESELECT".equals(aspect))
            {
               myRepetitiveType = ((TabRepetitiveType)source).getDeselectedType();
               // Leaving type 5 hides the interval tabs but keeps the repetitive type tab itself.
               if (myRepetitiveType == 5)
                  tabsToHide = new SchedulerTab[] { hrsMinsTab, daysTab, monthsTab, yearsTab, repetitiveSummaryTab };
            }
            else if ("SELECT".equals(aspect))
            {
               myRepetitiveType = ((TabRepetitiveType)source).getSelectedType();
               if (myRepetitiveType == 5)
                  tabsToShow = new SchedulerTab[] { hrsMinsTab, daysTab, monthsTab, yearsTab, repetitiveSummaryTab };
            }
         }

        // Hiding runs before showing. Only one of the two lists is set per event, because SELECT
        // and DESELECT arrive as separate events.
        if (tabsToHide != null)
            for (int i = 0; i < tabsToHide.length; i++)
               remove (tabsToHide[i]);

         // addTab appends at the end, so the array order above is the order the tabs appear in.
         // JTabbedPane first removes a component that is already a tab, so adding it again moves
         // it to the end rather than duplicating it.
         if (tabsToShow != null)
            for (int i = 0; i < tabsToShow.length; i++)
               addTab(tabsToShow[i].getTitle(), tabsToShow[i].getIcon(), tabsToShow[i]);

         // Special check for exception subtabs--they need to be removed or added
         // to the tabbed pane without removing the exception tab itself.
         if ("EXCEPTION".equals(name) == true)
         {
            boolean myIsSelected = exceptionsTab.isSelectedPeriodic();
            boolean myIsVisible = (indexOfComponent(periodicTab) != -1);
            int myIndex = -1;

            // Sub-tabs are inserted only when missing, so repeated EXCEPTION events do not move
            // them. They are removed whenever unselected, whether shown or not.
            if (myIsSelected == true && myIsVisible == false)
            {
               // need to insert into the pane
               myIndex = indexOfComponent(exceptionsTab);
               // The periodic tab goes directly after the exceptions tab.
               insertTab(periodicTab.getTitle(), periodicTab.getIcon(), periodicTab, "", myIndex + 1);
            }
            if (myIsSelected == false)
               remove(periodicTab);

            myIsSelected = exceptionsTab.isSelectedEvent();
            myIsVisible = (indexOfComponent(eventTab) != -1);
            myIndex = -1;

            if (myIsSelected == true && myIsVisible == false)
            {
               // need to insert into the pane
               myIndex = Math.max(indexOfComponent(exceptionsTab), indexOfComponent(periodicTab));
               insertTab(eventTab.getTitle(), eventTab.getIcon(), eventTab, "", myIndex + 1);
            }
            if (myIsSelected == false)
               remove(eventTab);
         }
         // The property name must be a key of scheduleTabMap, otherwise tab is null. HOUR and
         // MINUTE both resolve to the hours-and-minutes tab.
         SchedulerTab tab = (SchedulerTab)scheduleTabMap.get(name);
         int index = indexOfComponent(tab);

         // Aspects such as SELECT and DESELECT match none of these and leave the tab state
         // unchanged. DATAWARN shows green with the warning flag set.
         if ("NODATA".equals(aspect))
            tab.setTabStateOrange();
         else if ("DATAOK".equals(aspect))
            tab.setTabStateGreen(false);
         else if ("DATAERROR".equals(aspect))
            tab.setTabStateRed();
         else if ("DATAWARN".equals(aspect))
            tab.setTabStateGreen(true);

         // Hidden tabs still get their state set above, but only a shown tab's icon is pushed to
         // the pane. A hidden tab brings its current icon with it when addTab runs later.
         if (index != -1)
            setIconAt(index, tab.getIcon());

         // This notifies the pane's ChangeListeners, including this controller, so the selected
         // tab gets tabGotSelected again after tabs or icons change.
         fireStateChanged();
      }

      //
      // Method: stateChanged
      //
      // Purpose:     This method is invoked when the selected tab
      //              changes in the tabbed panel.
      //
      // Arguments:   e: ChangeEvent: (I)
      //
      public void stateChanged (ChangeEvent e) {
         Object source = e.getSource();

         // Only selection changes of this pane are handled.
         if (source == SchedulerTabbedPane.this)
         {
            Component comp = getSelectedComponent();

            // getSelectedComponent returns null when nothing is selected, and the instanceof check
            // skips that case.
            if (comp instanceof SchedulerTab)
               ((SchedulerTab)comp).tabGotSelected();
         }
      }
   }

   private Hashtable          scheduleTabMap = null;
   private ScheduleTranslator theTranslator = null;
   private TabStateController theTabStateController = null;
   private ManualScheduleValidator    theManualScheduleValidator = null;
   private ExceptionScheduleValidator theExceptionScheduleValidator = null;

   private PMDialog           theDialog = null;
   private TabScheduleType    scheduleTypeTab = null;
   private TabDateTime        dateTimeTab = null;
   private TabExceptions      exceptionsTab = null;
   private TabPeriodic        periodicTab = null;
   private TabEvent           eventTab = null;
   private TabExceptionSummary exceptionSummaryTab = null;
   private TabRepetitiveType  repetitiveTypeTab = null;
   private TabDays            daysTab = null;
   private TabMonths          monthsTab = null;
   private TabHrsMins         hrsMinsTab = null;
   private TabYears           yearsTab = null;
   private TabRepetitiveSummary repetitiveSummaryTab = null;

   //
   // Constructor: SchedulerTabbedPane
   //
   // Purpose:     Create the basic user interface and layout.
   //
   public SchedulerTabbedPane (PMDialog thisDialog) {
      super();

      theDialog = thisDialog;

      // Create a new tab state controller and the schedule validators
      theTabStateController = new TabStateController();
      theManualScheduleValidator = new ManualScheduleValidator();
      // The controller hears every property of both validators so it can update tab icons and
      // visibility.
      theManualScheduleValidator.addPropertyChangeListener(theTabStateController);
      theExceptionScheduleValidator = new ExceptionScheduleValidator();
      theExceptionScheduleValidator.addPropertyChangeListener(theTabStateController);
      // The controller also listens to the pane itself for selection changes.
      addChangeListener(theTabStateController);

      // The initial capacity covers the 13 keys put in createAllTabs.
      scheduleTabMap = new Hashtable(15);

      // Setup data in the panel and show the schedule type page.
      createAllTabs();
   }

   //
   // Method: displayNextTab
   //
   // Purpose:     This method displays the next tab in the series.  If unable
   //              to display the next tab (either there is none or the last
   //              tab is already displayed) then a false value is returned.
   //
   public boolean displayNextTab () {
      boolean success = false;
      int count = getTabCount();
      int selectedTab = getSelectedIndex();

      // getSelectedIndex is -1 when the pane has no tabs.
      if (selectedTab != -1 && selectedTab < count - 1)
      {
         setSelectedIndex(selectedTab + 1);
         success = true;
      }
      return success;
   }

   //
   // Method: displayPreviousTab
   //
   // Purpose:     This method displays the previous tab in the series.
   //              If unable to display it (e.g. first tab is displayed),
   //              a false value is returned.
   //
   public boolean displayPreviousTab () {
      boolean success = false;
      int selectedTab = getSelectedIndex();

      if (selectedTab != -1 && selectedTab > 0)
      {
         setSelectedIndex(selectedTab - 1);
         success = true;
      }
      return success;
   }

   //
   // Method: createAllTabs
   //
   // Purpose:     Create and display the first tab and create the others.
   //
   private void createAllTabs() {
      // Create all tab panels
      scheduleTypeTab = new TabScheduleType();
      scheduleTypeTab.setProcessName("unknown");
      dateTimeTab = new TabDateTime(theDialog);
      exceptionsTab = new TabExceptions();
      periodicTab = new TabPeriodic();
      eventTab = new TabEvent();
      exceptionSummaryTab = new TabExceptionSummary();
      repetitiveTypeTab = new TabRepetitiveType();
      repetitiveTypeTab.setProcessName("unknown");
      daysTab = new TabDays();
      monthsTab = new TabMonths();
      hrsMinsTab = new TabHrsMins();
      yearsTab = new TabYears();
      repetitiveSummaryTab = new TabRepetitiveSummary();

      // The keys are the property names the validators fire, and the controller looks tabs up by
      // them.
      scheduleTabMap.put("TYPE", scheduleTypeTab);
      scheduleTabMap.put("DATETIME", dateTimeTab);
      scheduleTabMap.put("EXCEPTION", exceptionsTab);
      scheduleTabMap.put("PERIODIC", periodicTab);
      scheduleTabMap.put("EVENT", eventTab);
      scheduleTabMap.put("EXCEPTIONSUMMARY", exceptionSummaryTab);
      scheduleTabMap.put("REPETITIVETYPE", repetitiveTypeTab);
      // HOUR and MINUTE share one tab, so values() yields that tab twice.
      scheduleTabMap.put("HOUR", hrsMinsTab);
      scheduleTabMap.put("MINUTE", hrsMinsTab);
      scheduleTabMap.put("DAY", daysTab);
      scheduleTabMap.put("MONTH", monthsTab);
      scheduleTabMap.put("YEAR", yearsTab);
      scheduleTabMap.put("REPETITIVESUMMARY", repetitiveSummaryTab);

      // Register validators with applicable tabs
      // Register a manual schedule validator with tabs
      daysTab.addValidator(theManualScheduleValidator);
      monthsTab.addValidator(theManualScheduleValidator);
      hrsMinsTab.addValidator(theManualScheduleValidator);
      yearsTab.addValidator(theManualScheduleValidator);

      // Register an exception schedule validator with tabs
      exceptionsTab.addValidator(theExceptionScheduleValidator);
      eventTab.addValidator(theExceptionScheduleValidator);
      periodicTab.addValidator(theExceptionScheduleValidator);

      // Register the tab state controller with the schedule type
      // and repetitive type tab objects
      scheduleTypeTab.addValidator(theTabStateController);
      repetitiveTypeTab.addValidator(theTabStateController);

      // Register the exception summary and repetitive summary tabs
      // with the appropriate validator sources
      String property = SCHEDULER_PROPERTY.concatNameAspect("EVENT", "SUMMARY");
      theExceptionScheduleValidator.addPropertyChangeListener(property, exceptionSummaryTab);
      property = SCHEDULER_PROPERTY.concatNameAspect("PERIODIC", "SUMMARY");
      theExceptionScheduleValidator.addPropertyChangeListener(property, exceptionSummaryTab);

      property = SCHEDULER_PROPERTY.concatNameAspect("HOUR", "SUMMARY");
      theManualScheduleValidator.addPropertyChangeListener(property, repetitiveSummaryTab);
      property = SCHEDULER_PROPERTY.concatNameAspect("MINUTE", "SUMMARY");
      theManualScheduleValidator.addPropertyChangeListener(property, repetitiveSummaryTab);
      property = SCHEDULER_PROPERTY.concatNameAspect("DAY", "SUMMARY");
      theManualScheduleValidator.addPropertyChangeListener(property, repetitiveSummaryTab);
      property = SCHEDULER_PROPERTY.concatNameAspect("MONTH", "SUMMARY");
      theManualScheduleValidator.addPropertyChangeListener(property, repetitiveSummaryTab);
      property = SCHEDULER_PROPERTY.concatNameAspect("YEAR", "SUMMARY");
      theManualScheduleValidator.addPropertyChangeListener(property, repetitiveSummaryTab);

      // Register the day, month, year, and repetitive summary tab with the manual schedule validator
      theManualScheduleValidator.addPropertyChangeListener(daysTab);
      theManualScheduleValidator.addPropertyChangeListener(monthsTab);
      theManualScheduleValidator.addPropertyChangeListener(yearsTab);
      theManualScheduleValidator.addPropertyChangeListener(repetitiveSummaryTab);

      // Force an update to all tabs
      theManualScheduleValidator.performValidation();

      // default to immediate execution
      scheduleTypeTab.selectExecuteImmediately();

      // default to every day
      repetitiveTypeTab.selectExecuteDaily();

      // init everything to defaults
      dateTimeTab.setTodayAtMidnight();

      hrsMinsTab.clearHourSelection();
      hrsMinsTab.clearMinuteSelection();
      daysTab.clearDaySelection();
      monthsTab.clearMonthSelection();
      yearsTab.selectAllYears();

      exceptionsTab.clearExceptionSelection();
      periodicTab.selectAllExceptions();
      eventTab.clearEventSelection();

      // This runs after the defaults are set, so the sizes reflect filled-in tabs. The first tab
      // never appears in a hide list and so stays in the pane, and sizing it to the largest tab
      // reserves room for any tab shown later.
      scheduleTypeTab.setPreferredSize(calculateTabSize());
      scheduleTypeTab.setMinimumSize(scheduleTypeTab.getPreferredSize());

      // Now add the first tab
      addTab(scheduleTypeTab.getTitle(), scheduleTypeTab);
   }

   //
   // Method:     calculateTabSize
   //
   // Purpose:    Use the largest tab size.
   //
   //
   private Dimension calculateTabSize()   {
      int maxWidth = 0;
      int maxHeight = 0;
      int width = 0, height = 0;

      // Width and height are maximised separately and may come from different tabs; for example,
      // 400x200 and 300x350 give 400x350.
      Iterator iter = scheduleTabMap.values().iterator();

      while (iter.hasNext())
      {
         SchedulerTab tab = (SchedulerTab)iter.next();

         width = tab.getPreferredSize().width;
         height = tab.getPreferredSize().height;

         if (width > maxWidth)
            maxWidth = width;
         if (height > maxHeight)
            maxHeight = height;
      }
      return new Dimension(maxWidth, maxHeight);
   }

   //
   // Method: isScheduleValid
   //
   // Purpose:     This determines if this tabbed panel's overall state
   //              is valid, meaning each individual tab is in a valid
   //              state.  The tabs are stepped through in order and a
   //              value of false is returned as soon as one of the tabs
   //              is found to be invalid.  A value of true is returned
   //              if all tabs are valid.
   //
   // Return:      TRUE  -- all schedule panels are valid
   //              FALSE -- one or more panels is invalid
   //
   public boolean isScheduleValid () {
      SchedulerTab tab = null;
      boolean isValid = true;
      int tabCount = getTabCount();

      for (int tabIdx = 0; tabIdx < tabCount; tabIdx++)
      {
         // Only tabs shown in the pane are checked, so a hidden tab never makes the schedule
         // invalid. Every tab in the pane must be a SchedulerTab.
         tab = (SchedulerTab)getComponentAt(tabIdx);
         if (tab.isInformationValid() == false)
         {
            isValid = false;
            break;
         }
      }
      // The prompt is updated whether the loop ran to the end or stopped early.
      repetitiveSummaryTab.showClickPrompt(isValid);

      return isValid;
   }

   //
   // Method: isFirstTabSelected
   //
   // Purpose:     This determines if the first tab is currently selected.
   //
   // Return:      TRUE  -- the first tab is currently selected
   //              FALSE -- the first tab is not currently selected
   //
   public boolean isFirstTabSelected () {
      if (getSelectedIndex() == 0)
         return true;
      return false;
   }

   //
   // Method: isLastTabSelected
   //
   // Purpose:     This determines if the last tab is currently selected.
   //
   // Return:      TRUE  -- the last tab is currently selected
   //              FALSE -- the last tab is not currently selected
   //
   public boolean isLastTabSelected () {
      // With no tabs both sides are -1, so this returns true.
      if (getSelectedIndex() == getTabCount() - 1)
         return true;
      return false;
   }

   //
   // Method: init
   //
   // Purpose:     Initialize all tabs from the given translator.
   //
   public void init(ScheduleTranslator translator) {
      Iterator tabIter;
      SchedulerTab tab = null;

      theTranslator = translator;

      // Every tab is initialised, shown or hidden. The hours-and-minutes tab is initialised twice
      // because it sits under two keys.
      tabIter = scheduleTabMap.values().iterator();

      while (tabIter.hasNext() == true)
      {
         tab = (SchedulerTab)tabIter.next();
         tab.init(theTranslator);
      }
   }

   //
   // Method: collect
   //
   // Purpose:     Reset the translator and collect the data of all visible tabs.
   //
   public void collect(ScheduleTranslator translator) {
      SchedulerTab tab = null;

      // The reset comes first so that only visible tabs contribute, and data from hidden tabs
      // never reaches the translator.
      translator.reset();

      int tabCount = getTabCount();
      for (int tabIdx = 0; tabIdx < tabCount; tabIdx++)
      {
         tab = (SchedulerTab)getComponentAt(tabIdx);
         tab.collect(translator);
      }
   }

   //
   // Method: getHelpId
   //
   // Purpose:     Return the helpId of the selected tab.
   //
   public String getHelpId() {
      SchedulerTab tab = (SchedulerTab)getSelectedComponent();
      return tab.getTabHelpId();
   }



   // Pass the environment on to the days tab
   public void setEnvironment(byte env)
   {
      daysTab.setEnvironment(env);
   }
}
