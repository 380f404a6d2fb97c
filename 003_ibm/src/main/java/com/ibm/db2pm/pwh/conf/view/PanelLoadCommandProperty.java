/*
 * Abstract property panel for a load command. It lays out a title, a top row with the table panel
 * and the load options, a start-time field and advanced load options on one GridBagLayout. It
 * copies values between these widgets and a GUI entity: assignFromGUI fills every sub-panel from
 * the entity, and assignToGUI writes them back. The table and load-option panels receive the
 * entity cast to GUI_LoadStep, so the entity must be a load step. panelTable is never created
 * here, so it has to be set before init lays out the top row.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class PanelLoadCommandProperty extends PanelCommandProperty
{
  private	static	final	String	COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";      

  
  protected JPanel panelTop = null;
  
  
  /**
   * Table panel shown on the left of the top row; this class never creates it, so it must already
   * hold a panel when initTop adds it.
   */
  public PanelPerformanceDatabaseTable panelTable = null;
  

  /**
   * Created in initTop and placed to the right of panelTable in the same row.
   */
  public PanelLoadOption panelLoadOption = null;

  
  /**
   * Label of the start time panel
   */
  protected JLabel labelStartTime = null;
  
  
  /**
   * Panel containing the start time (hour and minute)
   */
  private TimeFieldPanel pnlStartTime = null;

  
  /**
   * Created in initAdvancedOption and placed in grid row 3, spanning three columns.
   */
  public PanelAdvancedLoadOption panelAdvancedOption = null;

  public PanelLoadCommandProperty( PMFrame owner, PWHDialog caller )
  {
    //
    // Initialize using constructor of parent class
    //
    super( owner, caller, null );
    
    //
    // Initialize the layout
    //
    init();
    
  }  
  
  
  /**
   * Choose a GUI entity and set the GUI component values regarding
   * the parameters of the given GUI entity
   * 
   * @param entity the selected GUI entity
   * @param groupEntity the parent group entity
   * @param listEntity the corresponding list entity
   */
  public void assignFromGUI( GUIEntity entity, GUI_Group groupEntity, GUI_List listEntity )
  {
    String	sStartTimeHour;
    String	sStartTimeMin;

    super.assignFromGUI( entity, groupEntity, listEntity );
    // Both casts require entity to be a GUI_LoadStep; any other GUIEntity throws
    // ClassCastException here.
    panelTable.assignFromGUI( (GUI_LoadStep)entity );
    panelLoadOption.assignFromGUI( (GUI_LoadStep)entity );

    //
    // Start time
    //
    sStartTimeHour = entity.getString("S_STARTTIMEHOUR");
    // Missing start-time values become empty strings, so neither the time panel nor the padding
    // below ever sees null.
    if( sStartTimeHour == null ) sStartTimeHour = "";
    sStartTimeMin = entity.getString("S_STARTTIMEMIN"); 
    if( sStartTimeMin == null ) sStartTimeMin = "";
    
    // The separate hour and minute values are set first; the combined text field is set
    // afterwards.
    pnlStartTime.setTime(new String[]{sStartTimeHour,sStartTimeMin});
    
    // Single digits are padded so the combined text has four characters; for example, hour 7 and
    // minute 5 give 0705, and two empty strings give empty text.
    if( sStartTimeHour.length() ==1 ) sStartTimeHour = "0"+sStartTimeHour;
    if( sStartTimeMin.length() ==1 )  sStartTimeMin = "0"+sStartTimeMin;    
    pnlStartTime.setTimeFieldText(sStartTimeHour+sStartTimeMin);
    
    panelAdvancedOption.assignFromGUI( entity );
  }

  public void assignToGUI( GUIEntity entity )
  {
    panelTable.assignToGUI( (GUI_LoadStep)entity );
    panelLoadOption.assignToGUI( (GUI_LoadStep)entity );

    // Both parts come from the hour and minute fields and are parsed as shorts.
    Short	startTimeHourShort  = new Short(pnlStartTime.getTimeByFields()[0]);
    Short	startTimeMinShort   = new Short(pnlStartTime.getTimeByFields()[1]);
    
    // A 0:00 reading counts as no start time only when the text field is empty, and then both
    // columns become null; a typed 00:00 is kept as hour 0 and minute 0.
    if ( startTimeHourShort.intValue() == 0 && startTimeMinShort.intValue() == 0 && pnlStartTime.isTimeFieldEmpty())
    {
      entity.setShort("S_STARTTIMEHOUR", null );
      entity.setShort("S_STARTTIMEMIN", null );
    }
    else
    {
      entity.setShort("S_STARTTIMEHOUR", startTimeHourShort );
      entity.setShort("S_STARTTIMEMIN", startTimeMinShort );
    }
    
    panelAdvancedOption.assignToGUI(entity);
  }

  /**
   * Rows are built top to bottom: title in row 0, table and load options in row 1, start time in
   * row 2, and advanced options in row 3.
   */
  protected void init()
  {   
    //
    // Set the layout manager
    //
    this.setLayout( new GridBagLayout() );
    initTitle();
    initTop();
    initStartTime();
    initAdvancedOption();      
    
  }
  
  private void initAdvancedOption() 
  {
    GridBagConstraints constraint = null;          
    this.panelAdvancedOption = new PanelAdvancedLoadOption( super.theDialog );
    
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 3;
    constraint.gridwidth = 3;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1;
    constraint.weighty = 0;
    constraint.insets = new Insets(3, 0, 0, 0);
    this.add( this.panelAdvancedOption, constraint );
  }
  
  private void initStartTime()
  {
    GridBagConstraints constraint = null;
    
    this.labelStartTime = new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_STARTTIME);  
    
    this.pnlStartTime = new TimeFieldPanel(2,Locale.getDefault());
    this.pnlStartTime.setToolTipTextForTimeTextField("HH:MM");
    
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.insets = new Insets(5, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    this.add( this.labelStartTime, constraint );
    
    // The time panel sits in column 1 beside its label, with a 10-pixel left inset and no fill, so
    // it keeps its preferred width.
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 2;
    constraint.ipadx = 3;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(5, 10, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    this.add( this.pnlStartTime, constraint );
    
  }

  private void initTitle() 
  {
    GridBagConstraints constraint = null;

    // The title label gets its own nested panel so it can stretch across all three columns of row
    // 0.
    JPanel panelTitle = new JPanel();
    panelTitle.setLayout( new GridBagLayout() );

    // labelTitle is inherited; here it gets the load command title text.
    this.labelTitle = new JLabel(CONF_NLS_CONST.LOAD_FILE_SAVE_COMMAND_TITLE);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1;
    constraint.weighty = 0;
    panelTitle.add(this.labelTitle, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 3;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1;
    constraint.weighty = 0;
    this.add(panelTitle, constraint);
  }  
  
  /**
   * Initialize the top panel
   */
  private void initTop()
  {
    GridBagConstraints   constraint = null;

    // A nested panel puts the table and load options side by side, and weightx 1 on both gives
    // them equal shares of extra width.
    panelTop = new JPanel( new GridBagLayout() );
    
    panelLoadOption = new PanelLoadOption();
    

    //
    // Tables
    //
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 0;
    constraint.insets = new Insets( 0, 0, 0, 0 );
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1;
    constraint.weighty = 0;
    panelTop.add( panelTable, constraint );

    //
    // Load options
    //
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 0;
    constraint.insets = new Insets( 0, 10, 0, 0 );
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1.0;
    constraint.weighty = 0;
    panelTop.add( panelLoadOption, constraint );
 
    //
    // The complete top panel
    //
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.gridwidth = 3;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 0;
    // The 10-pixel top inset separates the top row from the title.
    constraint.insets = new Insets( 10, 0, 0, 0 );
    constraint.fill = GridBagConstraints.BOTH;
    this.add( panelTop, constraint );

  }

  /**
   * Enabling a Swing container does not cascade to its children, so every sub-panel and the time
   * panel are switched explicitly.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    panelTable.setEnabled(enabled);
    panelLoadOption.setEnabled(enabled);
    pnlStartTime.setEnabled(enabled);
    panelAdvancedOption.setEnabled(enabled);
  }
  
  /**
   * Returns true only if the table panel and then the advanced option panel both accept their
   * input.
   */
  public boolean verifyUserInput()
  {
    //
    // Flush all not committed field level changes
    //
    assignToGUI( theGuiEntity );
    
    // The advanced options are checked only when the table check passes; the first failure returns
    // false at once.
    if (panelTable.verifyUserInput())
    {
    	if (panelAdvancedOption.verifyUserInput())
    	{
		      // On success the fields are written to the entity a second time before returning; on
		      // failure the entity keeps the values from the first write.
		      assignToGUI( theGuiEntity );
		
		      return true;
    	}
    }
    return false;
  }
}
