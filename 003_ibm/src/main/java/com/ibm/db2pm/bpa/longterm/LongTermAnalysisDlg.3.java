package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.utils.RadioButtonNode;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class LongTermAnalysisDlg extends CommonPMFrame implements FrameKey, ActionListener, KeyListener, ListSelectionListener, ResultDispatcher
{

  /**
   * Index of the shown panel in allPanels; 0 is the file list and 2 holds the counter and object
   * trees.
   */
  private int currentPanelNo = 0;

  /**
   * Parsed rows for the files of the current selection, filled at the end of each parsing run.
   */
  private HashMap hmForBpds2 = new HashMap();
  /**
   * Every file parsed so far, mapped to its rows.
   */
  private HashMap allInputData = new HashMap();

  private Vector vectorForFiles = null;
  private Vector vectorForPreviousSelections = null;

  private Calendar from = Calendar.getInstance();

  private String typOfAnalysis = "WeeklyView";

  private String subSystem = null;

  private String text = "";
  /**
   * System chosen the last time Next left the second panel; used to detect a change.
   */
  private String olderSelection = "";

  private JTree treeC = null;
  private JTree treeC_PV = null;
  private JTree treeC_PV_n = null;
  private JTree treeO = null;
  private JTree treeO_PV = null;

  private JPanel[] allPanels;
  private boolean returnedWithError = false;
  private boolean parsingError = false;
  private boolean systemSelectionChanged = false;
  private boolean wereParsed = false;
  private boolean oneCounterSelected = false;
  private boolean noObjectSelected = true;
  private boolean oneObjectSelected = false;
  private boolean noCounterForPieViewSelected = true;

  private JButton buttonCreate = null;
  private JButton buttonNext = null;

  private JLabel counterLabel = null;
  private JLabel objectLabel = null;
  
  private JList listForBPDFiles = null;
  
  private JComboBox systemList = null;
  DefaultListModel listForBPDFilesModel = null;

  private FileHandler fhand = null;
  private MessageBox messageBox = null;  
  private BpaParser parser;

  private File errorFile = null;

  private HashMap hashmapAllFiles;

  // A class that defines what happens when someone clicks on a node.
  class RadioButtonNodeSelectionListener extends MouseAdapter
  {
    JTree tree;

    RadioButtonNodeSelectionListener(JTree tree)
    {
      this.tree = tree;
    }

    public void mouseClicked(MouseEvent e)
    {
      int x = e.getX();
      int y = e.getY();
      // Clicks outside any row give row -1 and a null path, so they change nothing.
      int row = tree.getRowForLocation(x, y);
      TreePath path = tree.getPathForRow(row);
      if (path != null)
      {
        RadioButtonNode node = (RadioButtonNode) path.getLastPathComponent();
        boolean isSelected = !(node.isSelected());
        buttonCreate.setEnabled(true);
        // changed the model so that only one item can be selected
        TreeModel tm = tree.getModel();
        RadioButtonNode root = (RadioButtonNode) tm.getRoot();
        RadioButtonNode child;
        RadioButtonNode enkel;
        // Clears only the root's children and grandchildren, then sets the clicked node. Clicking
        // a selected node therefore leaves nothing selected at those levels.
        for (int i = 0; i < tm.getChildCount(root); i++)
        {
          child = (RadioButtonNode) tm.getChild(root, i);
          child.setSelected(false);
          if (tm.getChildCount(child) > 0)
          {
            for (int n = 0; n < tm.getChildCount(child); n++)
            {
              enkel = (RadioButtonNode) tm.getChild(child, n);
              enkel.setSelected(false);
            }
          }
        }
        node.setSelected(isSelected);

        // In the pie views, Create stays enabled only while the other tree also holds a selection.
        if (tree.equals(treeO_PV))
        {
          if (isSelected)
          {
            oneObjectSelected = true;
          }
          else
          {
            oneObjectSelected = false;
          }
          if (!noCounterForPieViewSelected && oneObjectSelected)
          {
            buttonCreate.setEnabled(true);
          }
          else
          {
            buttonCreate.setEnabled(false);
          }
        }
        else if (tree.equals(treeC_PV))
        {
          if (isSelected)
          {
            oneCounterSelected = true;
          }
          else
          {
            oneCounterSelected = false;
          }
          if (oneCounterSelected && !noObjectSelected)
          {
            buttonCreate.setEnabled(true);
          }
          else
          {
            buttonCreate.setEnabled(false);
          }
        }

        // selection mode 4: expand the node on selection, collapse it on deselection
        if (node.getSelectionMode() == 4 && isSelected == true)
        {
          tree.expandPath(path);
        }
        else if (node.getSelectionMode() == 4 && isSelected == false)
        {
          tree.collapsePath(path);
        }

        ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
        // Row 0 is the root; a change there needs the whole tree laid out and painted again.
        if (row == 0)
        {
          tree.revalidate();
          tree.repaint();
        }
      }
    }
  }

  class LongTask
  {
    private int lengthOfTask = 100;

    public int current = 0;

    public int oneBpd = 0;

    private int oneFile = 0;

    private String statMessage;

    private LongTermAnalysisDlg dlg;

    public LongTask(LongTermAnalysisDlg dlg)
    {
      this.dlg = dlg;
    }

    public void go()
    {
      current = 0;

      final Runnable doTaskForParsing = new Runnable()
      {
        public void run()
        {
          // All parsing runs in this constructor on the new thread, so go() returns at once and
          // callers poll done() and getCurrent().
          new TaskForParsing();
        }
      };

      final Thread t = new Thread(doTaskForParsing);
      t.start();

    }

    /**
     * Returns how much work needs to be done.
     */
    public int getLengthOfTask()
    {
      return lengthOfTask;
    }

    /**
     * Returns how much has been done.
     */
    public int getCurrent()
    {
      return current;
    }

    public void stop()
    {
      current = lengthOfTask;
    }

    /**
     * Returns true if the task is finished.
     */
    public boolean done()
    {
      if (current >= lengthOfTask)
        return true;
      else
        return false;
    }

    /**
     * Returns the most recent status message, or null if there is no current status message.
     */
    public String getMessage()
    {
      return statMessage;
    }

    class TaskForParsing
    {
      public TaskForParsing()
      {
        final Vector bpdFiles = fhand.getSelectedFiles();
        // lengthOfTask becomes the number of selected files, so done() turns true once current has
        // counted every file. The initial 100 only applies until parsing starts.
        lengthOfTask = bpdFiles.size();
        returnedWithError = false;
        if (lengthOfTask == 0)
        {
          if (TraceRouter.isTraceActive(16384, 3))
            TraceRouter.println(16384, 3, "Parsing: No files are selected.");
        }
        else
        {
          // Progress units scale to 10000 per run. With 4 files, oneFile is 2500 and oneBpd is 25;
          // with 3 files, integer division gives 3333 and 33.
          oneFile = 10000 / vectorForFiles.size();
          oneBpd = oneFile / 100;
        }
        for (int i = 0; i < bpdFiles.size(); i++)
        {  
        	// A file is parsed only when this check passes; each parsed file is then kept in
        	// allInputData, mapped to its rows.
        	if (!allInputData.containsValue(bpdFiles.get(i)))
            {
              final File bpf = (File) bpdFiles.get(i);
              // Parsing call
              parser = new BpaParser(bpf, 1);
              try
              {
                // stop() and a failed parse both set current to lengthOfTask, so this check makes
                // the next file end the task through the cancel branch.
                if (!done())
                {
                  final boolean returnedVal = parser.parse();

                  // On a failed parse, already parsed files still go into hmForBpds2. Files with
                  // no rows are dropped from the previous selection so they are not offered again.
                  if (!returnedVal)
                  {
                    returnedWithError = true;
                    errorFile = bpf;
                    // Marks the task finished, so that after the continue the next unparsed file
                    // returns at the done() check.
                    current = lengthOfTask;
                    parsingError = true;
                    if (hmForBpds2 == null)
                    {
                      hmForBpds2 = new HashMap();
                    }
                    for (final Iterator iterBpdFiles = bpdFiles.iterator(); iterBpdFiles.hasNext();)
                    {
                      final File bpdFile = (File) iterBpdFiles.next();
                      if (allInputData.containsKey(bpdFile))
                      {
                        hmForBpds2.put(bpdFile, allInputData.get(bpdFile));
                      }
                      else
                      { // remove the file, cause the parsing went wrong
                        vectorForPreviousSelections.remove(bpdFile);
                      }
                    }
                    continue;
                  }
                  
                  current++;
                  allInputData.put(bpdFiles.get(i), parser.getRowsOfData());
                }
                else
                {
                  if (TraceRouter.isTraceActive(16384, 1))
                    TraceRouter.println(16384, 1, "Task was canceled");

                  return;
                }
              }
              catch (final IndexOutOfBoundsException e)
              {
                if (TraceRouter.isTraceActive(16384, 1))
                  TraceRouter.println(16384, 1,
                                      "One of the selected files is not a bpd-file.");

                messageBox.showMessageBox(5803);
                returnedWithError = true;
                parsingError = true;
                stop();
                return;
              }
            }
		}
        // Every selected file gets an entry here; a file with no parsed rows maps to null.
        if (hmForBpds2 == null)
          hmForBpds2 = new HashMap();
        for (int n = 0; n < bpdFiles.size(); n++)
        {
          hmForBpds2.put(bpdFiles.get(n), allInputData.get(bpdFiles.get(n)));
        }
          
        if (TraceRouter.isTraceActive(16384, 3))
          TraceRouter.println(16384, 3, "End parsing.");

      }
    }
  }

  class DocumentListenerLTA implements DocumentListener
  {
    // Gives notification that there was an insert into the document.
    public void insertUpdate(DocumentEvent e)
    {
      try
      {
        Document doc = e.getDocument();
        text = doc.getText(0, doc.getLength());
      }
      catch (final BadLocationException ble)
      {
        System.out.println(ble.getMessage());
      }

    }

    // Gives notification that a portion of the document has been removed.
    public void removeUpdate(DocumentEvent e)
    {
      try
      {
        Document doc = e.getDocument();
        text = doc.getText(0, doc.getLength());
      }
      catch (final BadLocationException ble)
      {
        System.out.println(ble.getMessage());
      }

    }

    // Gives notification that an attribute or set of attributes changed.
    public void changedUpdate(DocumentEvent e)
    {
    }
  }

  public String convertCalendarToString(Calendar cal)
  {
    final int year = cal.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so one is added for display.
    final int month = cal.get(Calendar.MONTH) + 1;
    final int day = cal.get(Calendar.DAY_OF_MONTH);
    final int hour = cal.get(Calendar.HOUR_OF_DAY);
    final int minute = cal.get(Calendar.MINUTE);
    final int sec = cal.get(Calendar.SECOND);
    
    String monthS = "  ";
    String dayS = "  ";
    String hourS = "  ";
    String minuteS = "  ";
    String secS = "  ";
    
    if (month < 10)
    {
      monthS = new StringBuilder("0").append(month).toString();
    }
    else
    {
      monthS = new StringBuilder().append(month).toString();
    }
    
    if (day < 10)
    {
      dayS = new StringBuilder("0").append(day).toString();
    }
    else
    {
      dayS = new StringBuilder().append(day).toString();
    }
    
    if (hour < 10)
    {
      hourS = new StringBuilder("0").append(hour).toString();
    }
    else
    {
      hourS = new StringBuilder().append(hour).toString();
    }
    
    if (minute < 10)
    {
      minuteS = new StringBuilder("0").append(minute).toString();
    }
    else
    {
      minuteS = new StringBuilder().append(minute).toString();
    }
    
    if (sec < 10)
    {
      secS = new StringBuilder("0").append(sec).toString();
    }
    else
    {
      secS = new StringBuilder().append(sec).toString();
    }
    
    // Gives "yyyy-MM-dd HH:mm:ss" with two-digit fields; 5 March 2021 9:07:03 becomes "2021-03-05
    // 09:07:03". The year is not padded.
    final String time = new StringBuilder(String.valueOf(year)).append("-").append(monthS).append("-").append(dayS)
        .append(" ").append(hourS).append(":").append(minuteS).append(":").append(secS).toString();
   
    return time;
  }

  /**
   * Reads fixed positions of "yyyy-MM-dd HH:mm:ss"; the separators are never checked. A string
   * shorter than 19 characters throws out of substring uncaught. If a field is not a number, that
   * field and every later one stay 0.
   */
  public Calendar convertStringToCalendar(String date)
  {
    int year = 0;
    int month = 0;
    int day = 0;
    int hour = 0;
    int minute = 0;
    int sec = 0;
    
    try
    {
      year = Integer.parseInt(date.substring(0, 4));
      month = Integer.parseInt(date.substring(5, 7));
      // Stored zero-based for Calendar: "2021-03-05 09:07:03" gives month 2.
      month--;
      day = Integer.parseInt(date.substring(8, 10));
      hour = Integer.parseInt(date.substring(11, 13));
      minute = Integer.parseInt(date.substring(14, 16));
      sec = Integer.parseInt(date.substring(17, 19));
    }
    catch (final NumberFormatException e)
    {
      System.out.println(e);
    }
    
    final Calendar newDate = Calendar.getInstance();
    // clear() drops the milliseconds of the current time, so equal strings give equal calendars.
    newDate.clear();
    newDate.set(year, month, day, hour, minute, sec);

    return newDate;
  }

  /**
   * Commands not listed here are ignored.
   */
  public void actionPerformed(ActionEvent aEvent)
  {
    final String command = aEvent.getActionCommand();

    if (command.equals("NEXT"))
    {
      onNext();
    }
    else if (command.equals("BACK"))
    {
      onBack();
    }
    else if (command.equals("HELP"))
    {
      onHelp();
    }
    else if (command.equals("CANCEL"))
    {
      onCancel();
    }
    else if (command.equals("CREATE"))
    {
      onCreate();
    }
    else if (command.equals("ADDFILES"))
    {
      onAddFiles();
    }
    else if (command.equals("REMOVESELECTED"))
    {
      onRemoveSelected();
    }
    else if (command.equals("REMOVEALL"))
    {
      onRemoveAll();
    }
    else if (command.equals("RESET_FROM"))
    {
      onResetFrom();
    }
    else if (command.equals("RESET_TO"))
    {
      onResetTo();
    }
  }

  private void onAddFiles()
  {
    File[] files = Utility.selectFileFromFileOpenBox(this, "BPA", "LTA_LAST_DIRECTOTY", ".BPD", //$NON-NLS-1$
        NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_BPD"), //$NON-NLS-1$
        true);

    // Keyed by absolute path, so the same file picked twice, or under another relative path, is
    // listed only once.
    if (hashmapAllFiles == null)
    {
      hashmapAllFiles = new HashMap(20);
    }
    
    if (files != null)
    {
      for (int f = 0; f < files.length; f++)
      {
        final File c = files[f].getAbsoluteFile();

        // Directories and files already listed are skipped.
        if (c.isFile() && hashmapAllFiles.get(c.getAbsolutePath()) == null)
        {
          listForBPDFilesModel.addElement(c);
          hashmapAllFiles.put(c.getAbsolutePath(), c);
        }
      }
    }
    // Runs even when the chooser returns null, so the buttons always match the list size.
    buttonNext.setEnabled(listForBPDFilesModel.getSize() > 0);
    getRemoveAllButton().setEnabled(listForBPDFilesModel.getSize() > 0);
    listForBPDFiles.ensureIndexIsVisible(listForBPDFilesModel.getSize() - 1);
  }

  private void onBack()
  {
    setWaitMousePointer(true);
    if (currentPanelNo == 1)
    {
      // Leaving the second panel keeps a copy of the file vector, so later changes to
      // vectorForFiles do not alter the saved selection.
      vectorForPreviousSelections = new Vector(vectorForFiles);

    }
    onSwitch(-1);
  }

  private void onNext()
  {
    setWaitMousePointer(true);
    if (currentPanelNo == 0)
    {
      onConfirmFileSelection();
    }
    else if (currentPanelNo == 1)
    {
      clearTreeSelection();
      if (systemList != null)
      {
        String currentSelection = (String) systemList.getSelectedItem();
        // A different system discards the object tree, so it is rebuilt for that system below.
        if (!currentSelection.equals(olderSelection))
        {
          systemSelectionChanged = true;
          treeO = null;
        }
        else
        {
          systemSelectionChanged = false;
          subSystem = olderSelection;
        }
        olderSelection = (String) systemList.getSelectedItem();
      }

      // Fixed component indices: the upper pane is child 3 of the inner pane, and the trees sit at
      // index 1 of the counter and object panes.
      JPanel innerPane = allPanels[2];
      JPanel upperPane = (JPanel) innerPane.getComponent(3);
      JPanel objectPane = (JPanel) upperPane.getComponent(3); // components: counterPane [1], objectPane [3]
      // The old tree is removed before the new one is inserted at index 1; otherwise the pane
      // would hold both.
      if (objectPane.getComponent(1) != null)
      {
        objectPane.remove(objectPane.getComponent(1));
      }
      // The subsystem is only chosen again when the object tree is rebuilt. With no files, or no
      // system list and no earlier subsystem, "Subsystem" is used.
      if (treeO == null)
      {
        if (systemList == null && subSystem == null)
        {
          subSystem = "Subsystem";
        }
        else
        {
          if (vectorForFiles.size() == 0)
          {
            subSystem = "Subsystem";
          }
          else
          {
            subSystem = (String) systemList.getSelectedItem();
          }
        }
      }

      setTimeStamps();

      // "PieView n to 1" needs the single-choice object tree; every other analysis type uses the
      // common object list.
      if (typOfAnalysis.equals("PieView n to 1"))
      {
        objectPane.add(getListScrollPaneObjectsForPieView(), 1);
      }
      else
      {
        objectPane.add(getListScrollPaneObjects(), 1);
      }

      // Each analysis type gets its own counter tree, and the labels and focus follow that tree so
      // keyboard users land on it.
      if (typOfAnalysis.equals("PieView 1 to n"))
      {
        JPanel counterPane = (JPanel) upperPane.getComponent(1);
        counterPane.remove(counterPane.getComponent(1));
        counterPane.add(getListScrollPaneCountersForPieView(), 1);
        counterLabel.setLabelFor(treeC_PV);
        objectLabel.setLabelFor(treeO);
        treeC_PV.requestFocus(); // for the accessabillity set the focus on the tree
      }
      else if (typOfAnalysis.equals("PieView n to 1"))
      {
        JPanel counterPane = (JPanel) upperPane.getComponent(1);
        counterPane.remove(counterPane.getComponent(1));
        counterPane.add(getListScrollPaneCountersForNto1Pie(), 1);
        counterLabel.setLabelFor(treeC_PV_n);
        objectLabel.setLabelFor(treeO_PV);
        treeC_PV_n.requestFocus(); // for the accessabillity set the focus on the tree
      }
      else
      {
        JPanel counterPane = (JPanel) upperPane.getComponent(1);
        counterPane.remove(counterPane.getComponent(1));
        counterPane.add(getListScrollPaneCounters(), 1);
        counterLabel.setLabelFor(treeC);
        objectLabel.setLabelFor(treeO);
        treeC.requestFocus(); // for the accessabillity set the focus on the tree
      }

      wereParsed = false;
      onSwitch(1);
    }

    else if (currentPanelNo == 2)
    {
      onSwitch(1);
    }
    // Reached for every panel, so the wait pointer is reset after each Next.
    setWaitMousePointer(false);
  }

  private void onCancel()
  {
    dispose(false);
  }

  private void onHelp()
  {
    HelpFrame.getInstance().displayHelpFromModal(this, "bpa_long_term_analysis0");
  }

  /**
   * Shows the start time as a locale medium date and time in place of component 2 of the from
   * pane. The pane is hidden while the field is swapped and the panes are put back at their own
   * indices.
   */
  private void onResetFrom()
  {
    JPanel innerPane = allPanels[2];
    JPanel bottomPane = (JPanel) innerPane.getComponent(7);
    JPanel innerBottomPane = (JPanel) bottomPane.getComponent(1);
    JPanel timeFramePane = (JPanel) innerBottomPane.getComponent(0);
    JPanel fromPane = (JPanel) timeFramePane.getComponent(0);
    fromPane.setVisible(false);

    JTextField textFrom = getTextFieldFrom();

    // Date and Time Format
    DateFormat dfDate = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM);
    DateFormat dfTime = java.text.DateFormat.getTimeInstance(DateFormat.MEDIUM);
    textFrom.setText(new StringBuilder(String.valueOf(dfDate.format(from.getTime()))).append(" ").append(
        dfTime.format(from.getTime())).toString());
    textFrom.setVisible(true);

    // The old component is removed first so the text field takes index 2 and the pane keeps its
    // child count.
    fromPane.remove(2);
    fromPane.add(textFrom, 2);

    fromPane.setVisible(true);
    timeFramePane.add(fromPane, 0);
    innerBottomPane.add(timeFramePane, 0);
    bottomPane.add(innerBottomPane, 1);
    innerPane.add(bottomPane, 7);
    allPanels[2] = innerPane;
    allPanels[2].setVisible(true);
    getContentPane().setVisible(true);
  }

}
