package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.ve_api.OqtDelegate;
import com.ibm.db2pm.services.ve_api.OscDelegate;
import com.ibm.db2pm.services.ve_api.VE_Client;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.w3c.dom.Element;

/**
 * Properties dialog for one monitored subsystem. It builds the subsystem panel and loads the
 * performance warehouse history storage parameters into its widgets.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  /**
   * Its "name" attribute is the key used to look up the logged-on subsystem when the parameters
   * are read.
   */
  private Element elem = null;

  private JPanel     db2SubsystemPanel       = null;
  private JLabel     dbAliasLabel     = null;
  private JLabel     descriptionLabel        = null;
  private JTextField dbAliasField     = null;
  private JTextField descriptionField        = null;

  private PropertiesDialog.KeyEventHandler aKeyEventHandler = new PropertiesDialog.KeyEventHandler();

  private boolean isCIM_Enabled = false;

  /**
   * The loaded_ fields keep the values as they were read from the parameter handler, apart from
   * the widget state the user can change. Each base field holds the period in units of 15 minutes.
   */
  private boolean   loaded_hisPWH_DB2_STATUS      = false;
  private boolean   loaded_hisPWH_WLM_STAT_STATUS = false;

  // Values for period and summarization periods
  private int loaded_hisPWH_WLM_STAT_STATUS_base = 0;
  private int loaded_hisPWH_DB2_STATUS_base = 0;

  private boolean   loaded_hisPWH_OS_STATUS       = false;
  private int loaded_hisPWH_OS_STATUS_base = 0;

  private boolean   loaded_hisPWH_OS_FILESYS      = false;
  private int loaded_hisPWH_OS_FILESYS_base = 0;

  private boolean loaded_pwhCBLoaddata = false;
  private int loaded_pwhStorageInterval = 0;
  private String loaded_pwhStartDate = null;

  private final String WRONGPARMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;
  private final String WRONGPWHDATAKEY = NLS_SYSOVW_DIALOG.PWHDATANOTFOUND;;


  /**
   * 
   * This method initializes db2SubsystemPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDB2SubsystemPanel()
  {
    if(this.db2SubsystemPanel == null)
    {
      JPanel dummyPanel = new JPanel();

      this.db2SubsystemPanel = new JPanel();

      this.db2SubsystemPanel.setName("db2SubsystemPanel");
      this.db2SubsystemPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      // The grid puts labels in column 1 and fields in column 3. The data-sharing group and member
      // rows start in column 2 so they appear indented under their heading. Rows start at 2
      // because rows 0 and 1 are kept for the header and the retrieve button.
      dummyPanel.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();

      // first column
      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(3, 10, 0, 0);
      constItem.fill = GridBagConstraints.HORIZONTAL;

      dummyPanel.add(getSubsysNameLabel(), constItem);

      // second column
      constItem.gridx = 3;

      dummyPanel.add(getSubsysNameField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getDBAliasLabel(), constItem);

      constItem.gridx = 3;

      dummyPanel.add(getDBAliasField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getMVSSystLabel(), constItem);

      constItem.gridx = 3;

      dummyPanel.add(getMVSSystField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DATASHARING), constItem);

      constItem.gridx = 2;
      // This moves down a row so the group entry sits below the data-sharing heading instead of
      // beside it.
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getGroupLabel(), constItem);

      constItem.gridx++;

      dummyPanel.add(getGroupField(), constItem);

      constItem.gridx = 2;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getMemberLabel(), constItem);

      constItem.gridx++;

      dummyPanel.add(getMemberField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getDescriptionLabel(), constItem);

      constItem.gridx++;
      constItem.gridwidth = 2;

      dummyPanel.add(getDescriptionField(), constItem);

      // the local DB alias is only shown when Visual Explain or a tuning client is installed
      if (VE_Client.isVEV8installed() || OscDelegate.isInstalled() || OqtDelegate.isInstalled()) 
      {
        constItem.gridx = 1;
        constItem.gridy++;
        constItem.gridwidth = 3;
        constItem.insets = new Insets(30, 10, 10, 10);
        JTextArea dbAliasIntro = new JTextArea();
        dbAliasIntro.setName("LOCALDBALIAS INTRO");
        dbAliasIntro.setEditable(false);
        dbAliasIntro.setFocusable(false);
        dbAliasIntro.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS_INTRO);
        dbAliasIntro.setOpaque(false);
        dbAliasIntro.setWrapStyleWord(true);
        dbAliasIntro.setLineWrap(true);
        dbAliasIntro.setFont(UIManager.getFont("Label.font"));
        // Gives the wrapping text area the panel's current preferred size, so line wrap has a
        // width to work with.
        dbAliasIntro.setSize(dummyPanel.getPreferredSize());

        dummyPanel.add(dbAliasIntro,constItem);

        // constItem is reused, so the large insets used for the intro text are put back before the
        // next rows.
        constItem.insets = new Insets(3, 10, 0, 0);
        constItem.gridx = 1;
        constItem.gridy++;
        constItem.gridwidth = 1;
        dummyPanel.add(getLocalDB_AliasLabel(), constItem);
        constItem.gridx = 3;
        dummyPanel.add(getLocalDB_AliasField(), constItem);
      } // end if

      // retrieve button
      constItem.gridx = 3;
      // gridy is set outright because the rows above vary with the conditional block. Adding these
      // last still places them at the top.
      constItem.gridy = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(5, 50, 10, 0);

      dummyPanel.add(getRetrieveButton(), constItem);

      // header text
      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 3;
      constItem.insets = new Insets(10, 10, 10, 10);

      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB), constItem);

      this.db2SubsystemPanel.add(dummyPanel);
      // Listens on the outer panel as well as on each field, using the same shared handler.
      db2SubsystemPanel.addKeyListener(this.aKeyEventHandler);
    }

    return this.db2SubsystemPanel;
  }

  /**
   * This method initializes dbAliasField
   * 
   * @return  javax.swing.JTextField
   */
  private JTextField getDBAliasField()
  {
    if(this.dbAliasField == null)
    {
      this.dbAliasField = new JTextField();

      this.dbAliasField.setName("dbAliasField");
      this.dbAliasField.setText("");
      this.dbAliasField.setPreferredSize(new Dimension(110, 25));
      this.dbAliasField.setMinimumSize(new Dimension(110, 25));
      this.dbAliasField.addKeyListener(this.aKeyEventHandler);
      this.dbAliasField.setEnabled(true);
      // The alias is shown read-only but stays enabled, so the text remains readable and
      // focusable.
      this.dbAliasField.setEditable(false);
      this.dbAliasField.getAccessibleContext().setAccessibleName("Monitored Instance Alias");
      this.dbAliasField.getAccessibleContext().setAccessibleDescription("Monitored instance alias");
    }

    return this.dbAliasField;
  }

  /**
   * This method initializes the monitored instance alias label
   * 
   * @return  javax.swing.JLabel
   */
  private JLabel getDBAliasLabel()
  {
    if(this.dbAliasLabel == null)
    {
      this.dbAliasLabel = new JLabel();
      this.dbAliasLabel.setName("dbAliasLabel");
      this.dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
      this.dbAliasLabel.setLabelFor(this.getDBAliasField());
      // Mnemonic D focuses the alias field through setLabelFor, and P does the same for the
      // description field.
      this.dbAliasLabel.setDisplayedMnemonic('D');
    }

    return this.dbAliasLabel;
  }

  /**
   * This method initializes the description field
   * 
   * @return  javax.swing.JTextField
   */
  private JTextField getDescriptionField()
  {
    if (this.descriptionField == null)
    {
      this.descriptionField = new JTextField();
     
      this.descriptionField.setName("descriptionField");
      this.descriptionField.setText("");
      this.descriptionField.setPreferredSize(new Dimension(220, 25));
      this.descriptionField.setMinimumSize(new Dimension(220, 25));
      this.descriptionField.addKeyListener(this.aKeyEventHandler);
      this.descriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);
      this.descriptionField.getAccessibleContext().setAccessibleName("Description");
      this.descriptionField.getAccessibleContext().setAccessibleDescription("Description of the monitored instance");
    }

    return this.descriptionField;
  }

  private JLabel getDescriptionLabel()
  {
    if(descriptionLabel == null)
    {
      this.descriptionLabel = new JLabel();

      this.descriptionLabel.setName("descriptionLabel");
      this.descriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      this.descriptionLabel.setLabelFor(this.getDescriptionField());
      this.descriptionLabel.setDisplayedMnemonic('P');
    }

    return descriptionLabel;    
  }
  

  /**
   * Reads PWHLOAD, PWHLOADINTERVAL, the per-table warehouse selections and periods, and the start
   * date. Each group has its own try, so one failure disables only its own widgets.
   */
  private void getPwhHistoryStorageParameter()
  {
    UDBParmHandler parmHandler = null;
    Object retObject = null;
    String tmpPwhDataStr = null;
    int tmpPwhDataVal = 0;

    try
    {
      // create parameter handler on the subsystem's session pool
      Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    }
    catch (Exception e)
    {
      TraceRouter.printStackTrace(4096, e);
    }

    if (parmHandler != null)
    {
      try
      { // get parameter

        retObject = parmHandler.getParameter("PWHLOAD").getValue();

        // Only a Boolean value is taken. Any other type leaves both the checkbox and
        // loaded_pwhCBLoaddata unchanged.
        if (retObject instanceof Boolean)
        {
          if ("true".equalsIgnoreCase(retObject.toString()))
          {
            getPwhLoadDataCB().setSelected(true);
            this.loaded_pwhCBLoaddata = true;
          }
          else
          {
            getPwhLoadDataCB().setSelected(false);
            this.loaded_pwhCBLoaddata = false;
          }
        }
      }
      catch (Exception e)
      {
        getPwhLoadDataCB().setEnabled(false);
        getPwhLoadDataCB().setToolTipText(this.WRONGPARMKEY);
      }

      try
      {
        retObject = parmHandler.getParameter("PWHLOADINTERVAL").getValue();

        if (retObject instanceof Integer)
        {

          tmpPwhDataStr = retObject.toString().trim();
          tmpPwhDataVal = ((Integer)retObject).intValue();

          // A non-positive interval shows 1 in the field, but the loaded value stays 0. The widget
          // and the remembered value can therefore differ from the start.
          if (tmpPwhDataVal > 0)
          {
            getPwhStorageIntervalTF().setText(tmpPwhDataStr);
            this.loaded_pwhStorageInterval = tmpPwhDataVal;
          }
          else
          {
            getPwhStorageIntervalTF().setText("1");
          }

        }
      }
      catch (Exception e)
      {
        getPwhStorageIntervalTF().setEnabled(false);
        getPwhStorageIntervalLbl().setEnabled(false);
        getPwhStorageIntervalTF().setToolTipText(this.WRONGPARMKEY);
      }


      if(isWLMInfoAvailable())
      {
        try
        { 
          String[] tableID = {"STATISTICS", "WLM_STATS", "OSSTATUS","FILESYSTEM"};
          // The table order here fixes the meaning of id everywhere else: with WLM, 0=STATISTICS,
          // 1=WLM_STATS, 2=OSSTATUS, 3=FILESYSTEM. All the id switch methods must use the same
          // order.
          for (int id = 0; id < 4; id++)
          {
            if (parmHandler.getPWHDataParameter(tableID[id]).isSelected())
            {
              setPwhLoadedParam_CB(id, true);
              getHisPWH_ParamCB(id).setSelected(true);

              // The period text field is only enabled when CIM is enabled. The checkbox follows
              // the loaded selection either way.
              if(this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(true);
              }
            }
            else
            {
              setPwhLoadedParam_CB(id, false);
              getHisPWH_ParamCB(id).setSelected(false);
              getHisPWH_ParamTF(id).setEnabled(false);

              // The FILESYSTEM checkbox can only be used while the OSSTATUS checkbox is selected.
              // This works because OSSTATUS (id 2) is handled earlier in the loop, so its checkbox
              // already shows the loaded state.
              if(id == 3 && getHisPWH_ParamCB(2).isSelected() == false)
              {
                getHisPWH_ParamCB(id).setEnabled(false);
              }

              if (this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(false);
              }
            }

            // Integer division truncates. For example 60 minutes gives base 4, 50 gives 3 (the
            // label still says 50 minutes), and anything under 15 gives 0, which clears both the
            // field and the label.
            Integer periodValue = new Integer(parmHandler.getPWHDataParameter(tableID[id]).getPeriodValue());

            // summarize value: the period value in units of 15 minutes
            int periodValueBase = periodValue.intValue()/15;
            setPwhLoadedParam_TF(id, new Integer(periodValueBase)); // base value

            if (periodValueBase>0)
            {
                String tmpSumInterval  = periodValue.toString()+" "+NLS_SYSOVW_DIALOG.PWHMINUTES ;
                getHisPWH_ParamResultLBL(id).setText(tmpSumInterval);
                getHisPWH_ParamTF(id).setText(String.valueOf(periodValueBase));
            }else{
                 getHisPWH_ParamTF(id).setText("");
                 getHisPWH_ParamResultLBL(id).setText(""); 
            }

          }
        }
        catch (Exception e)
        { // enter not available state
          getPwhSummarizeIntervalTF().setEnabled(false);
          getPwhSummarizeIntervalTF().setToolTipText(this.WRONGPWHDATAKEY);
          getPwhSummarizeDataLbl().setEnabled(false);

          // Without CIM the OS status and file system period fields show 0 when the warehouse data
          // cannot be read.
          if(!this.isCIM_Enabled)
          {
            getHisPWH_ParamTF(2).setText("0");
            getHisPWH_ParamTF(3).setText("0");
          }
        }
      }
      else
      {
        try
        { 
          // Without WLM there is no WLM_STATS entry and the ids shift down: 0=STATISTICS,
          // 1=OSSTATUS, 2=FILESYSTEM. The same id therefore names a different table depending on
          // isWLMInfoAvailable().
          String[] tableID = {"STATISTICS", "OSSTATUS","FILESYSTEM"};
          for (int id = 0; id < 3; id++)
          {
            if (parmHandler.getPWHDataParameter(tableID[id]).isSelected())
            {
              setPwhLoadedParam_CB(id, true);
              getHisPWH_ParamCB(id).setSelected(true);

              if(this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(true);
              }
            }
            else
            {
              setPwhLoadedParam_CB(id, false);
              getHisPWH_ParamCB(id).setSelected(false);
              getHisPWH_ParamTF(id).setEnabled(false);

              // Same dependency as in the WLM branch, with the shifted ids: FILESYSTEM (2) is
              // disabled unless OSSTATUS (1) is selected.
              if(id == 2 && getHisPWH_ParamCB(1).isSelected() == false)
              {
                getHisPWH_ParamCB(id).setEnabled(false);
              }

              if (this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(false);
              }
            }

            Integer periodValue = new Integer(parmHandler.getPWHDataParameter(tableID[id]).getPeriodValue());

            // summarize value: the period value in units of 15 minutes
            int periodValueBase = periodValue.intValue()/15;
            setPwhLoadedParam_TF(id, new Integer(periodValueBase)); // base value


            if (periodValueBase > 0)
            {
                String tmpSumInterval  = periodValue.toString()+" "+NLS_SYSOVW_DIALOG.PWHMINUTES ;
                getHisPWH_ParamResultLBL(id).setText(tmpSumInterval);
                getHisPWH_ParamTF(id).setText(String.valueOf(periodValueBase));
            }
            else{
                 getHisPWH_ParamTF(id).setText("");
                 getHisPWH_ParamResultLBL(id).setText("");
            }

          }
        }
        catch (Exception e)
        { // enter not available state
          getPwhSummarizeIntervalTF().setEnabled(false);
          getPwhSummarizeIntervalTF().setToolTipText(this.WRONGPWHDATAKEY);
          getPwhSummarizeDataLbl().setEnabled(false);

          if(!this.isCIM_Enabled)
          {
            getHisPWH_ParamTF(1).setText("0");
            getHisPWH_ParamTF(2).setText("0");
          }
        }
      }

      // get calendar start date
      try
      {
        tmpPwhDataVal = 0;

        int mm = 0;
        int dd = 0;
        int yyyy = 0;


        // The start date is always read from the STATISTICS table, whether or not WLM is
        // available.
        Calendar tmpStartDate = parmHandler.getPWHDataParameter("STATISTICS").getStartTime();

        if (tmpStartDate != null)
        {
          mm = tmpStartDate.get(Calendar.MONTH);
          // Calendar.MONTH is zero-based, so January (0) becomes 1 before formatting.
          mm++;
          dd = tmpStartDate.get(Calendar.DAY_OF_MONTH);
          yyyy = tmpStartDate.get(Calendar.YEAR);

          tmpPwhDataStr = getStartDateString(mm, dd, yyyy);

          // An empty formatted string clears the calendar and leaves loaded_pwhStartDate null.
          if (tmpPwhDataStr.length() > 0)
          {
            getPwhStartDateStorageCalendar().setSelectedDate(tmpStartDate);
            this.loaded_pwhStartDate = tmpPwhDataStr;
          }
          else
          {
            getPwhStartDateStorageCalendar().setSelectedDate(null);
          }
        }

      }
      catch (Exception e)
      {
        getPwhStartDateStorageCalendar().setEnabled(false);
        getPwhStartDateLbl().setEnabled(false);
      }
    }

    // This runs even when no parameter handler could be created, so the panel state is still set
    // from the defaults.
    enableHistoryStorageSetPnl();
  }

  /**
   * 
   * setting values for summarize and period value
   * 
   * 
   * @param id
   * @param periodValue
   */
  private void setPwhLoadedParam_TF(int id, Integer periodValue)
  { // collecting summarize TF for values and interval period value  
    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS_base = periodValue.intValue();
          break;

        case 1: //WLM_STATS
          this.loaded_hisPWH_WLM_STAT_STATUS_base = periodValue.intValue();
          break;

        case 2: //OSStatus
          this.loaded_hisPWH_OS_STATUS_base = periodValue.intValue();
          break;

        case 3: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS_base = periodValue.intValue();
          break;

      //$CASES-OMITTED$
        default:
          break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS_base = periodValue.intValue();
          break;

        case 1: //OSStatus
          this.loaded_hisPWH_OS_STATUS_base = periodValue.intValue();
          break;

        case 2: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS_base = periodValue.intValue();
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }
  }

  /**
   * 
   * getting values for period value/summarize
   * 
   * @param id
   */
  private int getPwhLoadedParam_TF(int id)
  { // collecting summarize TF for values and interval period value
    // -1 is returned for an id outside the current mapping, so it is distinct from a real base of
    // 0.
    int periodValue = -1;

    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = this.loaded_hisPWH_DB2_STATUS_base;
          break;

        case 1: //WLM_STATS
          periodValue = this.loaded_hisPWH_WLM_STAT_STATUS_base;
          break;

        case 2: //OSStatus
          periodValue = this.loaded_hisPWH_OS_STATUS_base;
          break;

        case 3: //FILESYSTEM:
          periodValue = this.loaded_hisPWH_OS_FILESYS_base;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = this.loaded_hisPWH_DB2_STATUS_base;
          break;

        case 1: //OSStatus
          periodValue = this.loaded_hisPWH_OS_STATUS_base;
          break;

        case 2: //FILESYSTEM:
          periodValue = this.loaded_hisPWH_OS_FILESYS_base;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }

    return periodValue;
  }


  /**
   * Reads the live period text for a table id, as a base in units of 15 minutes.
   */
  private int getPwhCurrentParam_TF(int id)
  { // collecting summarize TF for values and interval period value
    String periodValue = "-1";

    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = getHisPWH_ParamTF(0).getText().trim();
          break;

        case 1: //WLM_STATS
          periodValue = getHisPWH_ParamTF(1).getText().trim();
          break;

        case 2: //OSStatus
          periodValue = getHisPWH_ParamTF(2).getText().trim();
          break;

        case 3: //FILESYSTEM:
          periodValue = getHisPWH_ParamTF(3).getText().trim();
          break;

      //$CASES-OMITTED$
        default:
            break;

      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = getHisPWH_ParamTF(0).getText().trim();
          break;

        case 1: //OSStatus
          periodValue = getHisPWH_ParamTF(1).getText().trim();
          break;

        case 2: //FILESYSTEM:
          periodValue = getHisPWH_ParamTF(2).getText().trim();
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }


    // An id outside the mapping parses the default "-1". A field left empty, which happens when
    // the loaded base was 0, makes parseInt throw NumberFormatException, and so does any
    // non-numeric text.
    return Integer.parseInt(periodValue);
  }

  /**
   * 
   * set value for checkBox
   * 
   * @param id
   * @param status
   */
  private void setPwhLoadedParam_CB(int id, boolean status)
  { 
    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS = status;
          break;

        case 1: //WLM_STATS
          this.loaded_hisPWH_WLM_STAT_STATUS = status;
          break;

        case 2: //OSStatus
          this.loaded_hisPWH_OS_STATUS = status;
          break;

        case 3: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS = status;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS = status;
          break;

        case 1: //OSStatus
          this.loaded_hisPWH_OS_STATUS = status;
          break;

        case 2: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS = status;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }
  }

  /**
   * 
   * getting values for checkbox
   * 
   * @param id
   */
  private boolean getPwhLoadedParam_CB(int id)
  { 
    // Ids outside the mapping report false.
    boolean state = false;

    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          state = this.loaded_hisPWH_DB2_STATUS;
          break;

        case 1: //WLM_STATS
          state = this.loaded_hisPWH_WLM_STAT_STATUS;
          break;

        case 2: //OSStatus
          state = this.loaded_hisPWH_OS_STATUS;
          break;

        case 3: //FILESYSTEM:
          state = this.loaded_hisPWH_OS_FILESYS;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          state = this.loaded_hisPWH_DB2_STATUS;
          break;

        case 1: //OSStatus
          state = this.loaded_hisPWH_OS_STATUS;
          break;

        case 2: //FILESYSTEM:
          state = this.loaded_hisPWH_OS_FILESYS;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }



    return state;
  }


  /**
   * 
   * getting the current values of the checkboxes
   * 
   * @param id
   */
  private boolean getPwhCurrentParam_CB(int id)
  { 
    boolean state = false;
    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          state =  getHisPWH_ParamCB(0).isSelected();
          break;

        case 1: //WLM_STATS
          state =  getHisPWH_ParamCB(1).isSelected();
          break;

        case 2: //OSStatus
          state =  getHisPWH_ParamCB(2).isSelected();
          break;

        case 3: //FILESYSTEM:
          state =  getHisPWH_ParamCB(3).isSelected();
          break;

      //$CASES-OMITTED$
        default:
            break; 
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          state =  getHisPWH_ParamCB(0).isSelected();
          break;

        case 1: //OSStatus
          state =  getHisPWH_ParamCB(1).isSelected();
          break;

        case 2: //FILESYSTEM:
          state =  getHisPWH_ParamCB(2).isSelected();
          break;

      //$CASES-OMITTED$
        default:
            break; 
      }
    }
    return state;
  }
}
