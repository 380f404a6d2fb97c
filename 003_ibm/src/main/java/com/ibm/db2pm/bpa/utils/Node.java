package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.services.model.xml.tree.Element;

import java.net.URL;
import java.util.HashMap;

/**
 * This class encapsulates all data which is related to one element or group of elements of the tree.
 */
public class Node {
  
  /**Text which is displayed in the tree*/
  private String text = null;
  
  /**Tool tip text*/
  private String tooltip = null;
  
  /**help ID*/
  private String helpID = null;
  
  /**ID for the icon in the tree*/
  private int iconType = 0;
  
  /**Is this Node drawable?*/
  private boolean drawable = false;
  
  /**Type of chart if this node is drawable*/
  private int chartType = 0;
  
  /**HashMap containing mappings from symbolic names to objects*/
  private HashMap mappingNameToValue = null;
  
  /**Displaypath of a symbolic name*/
  private String displayPath = ""; //$NON-NLS-1$
  
  /**XML element representing the data of the page of this tree node*/
  private Element element = null;
  
  /**
   * keyValue or null
   */
  private String keyValue = null;
  
  /**
   * Mode of the data of this node.
   */
  private String mode="";
  
  /**Label which is attached to the scrollpane (e.g. Page 2 of 5)*/
  private String scrollLabel="";
  
  /**
   * Location of the data of this node.
   */
  private URL location = null;
  
  /**
   * the headline for the user
   */
  private String headline = null;
  
  /**
   * Context menu id, if the resulting page includes a popup menu
   */
  private int contextMenuIdentifier = 0;
  
  /**
   * Indicates whether the tree node must be opened at the location on the file system where the input file
   * lies.
   */
  private boolean openingNeededAtOriginalFileLocation = false;
  
  /**
   * A dummy node
   */
  private boolean dummyNode = false;
  
  /**
   * Type of this node.
   */
  private byte nodeType = 0;
  
  /**
   * Defaults to 0 until setTable is called.
   */
  private byte table = 0;
  
  private boolean totalView = false;
  
  /**
   * This is the only flag that defaults to true.
   */
  private boolean normalizeToMinutes = true;
  
  
  /**
   * If a page is created as a copy of another existing page, some information from the page
   * definition might be needed for the final page to be displayed.
   */
  private HashMap parameters = null;
  
  /**
   * Chart specific data which can be attached to this node for every chart type.
   */
  private Object chartSpecificData = null;
  
  //below are column data for table rendering
  
  private String column = null;
  
  /**
   * The map is stored by reference, so later changes made by the caller are visible through the
   * getter.
   */
  private HashMap hashMapTablespaceNameToID = null;
  
  /**
   * Chart type constants. Neither is assigned by any constructor; they are set through the full
   * constructors or setChartType.
   */
  public static final int CHART_TYPE_ONLINE_NAME_VALUE=1000;
  
  public static final int CHART_TYPE_ONLINE_DATAVIEW=1001;

  
  
  
  /**
   * Constructor for INNER NODES.
   * 
   * @param name
   * @param tooltipText
   * @param type
   */
  public Node(String name, String tooltipText, int type)
  {
    this.text=name;
    this.tooltip = tooltipText;
    this.iconType = type;
    
    // Both name/tooltip/type constructors default chartType to 12. The helpID inner-node
    // constructor leaves it at 0.
    this.chartType=12;
  }
  
  /**
   * Constructor for INNER NODES.
   * 
   * @param name
   * @param tooltipText
   * @param iconType
   * @param drawable
   */
  public Node(String name, String tooltipText, int iconType, boolean drawable)
  {
    this.text=name;
    this.tooltip = tooltipText;
    this.iconType = iconType;
    this.drawable=drawable;
    
    this.chartType=12;
  }
  
  
  
  /**
   * Constructor with all relevant parameters for outer nodes.
   * 
   * @param name
   * @param tooltipText
   * @param iconType
   * @param drawable
   * @param chartType
   */
  public Node(String name, String tooltipText, int iconType, boolean drawable, int chartType)
  {
    this.text=name;
    this.tooltip = tooltipText;
    this.iconType = iconType;
    this.drawable=drawable;
    this.chartType=chartType;
  }
  
  /**
   * 
   * Constructor with all relevant parameters for outer nodes, including the helpID.
   * 
   * @param name
   * @param tooltipText
   * @param iconType
   * @param drawable
   * @param chartType
   * @param helpID may be null
   */
  public Node(String name, String tooltipText, int iconType, boolean drawable, int chartType, String helpID)
  {
    this.text=name;
    this.tooltip = tooltipText;
    this.iconType = iconType;
    this.drawable=drawable;
    this.chartType=chartType;
    this.helpID = helpID;
    
  }

  
  /**
   * Contructor for INNER NODES.
   * 
   * @param name
   * @param tooltipText
   * @param iconType
   * @param helpID
   */
  public Node(String name, String tooltipText, int iconType, String helpID)
  {
    
    // drawable stays false and chartType stays 0 here.
    this.text=name;
    this.tooltip= tooltipText;
    this.iconType = iconType;
    this.helpID = helpID;
  }
  
  
  /**
   * Attach the data to a node which is drawable AND contains a Chart.
   * 
   * @param mappingNameToValue
   */
  public void setData(HashMap mappingNameToValue)
  {
    // The map is stored, not copied. Changes the caller makes afterwards show up in getData.
    this.mappingNameToValue = mappingNameToValue;
  }
  
  
  /**
   * Returns the data if this node is drawable AND contains a Chart.
   * 
   * @return
   */
  public HashMap getData()
  {
    return this.mappingNameToValue;
  }
  
  
  /**
   * Gets the headline.
   * 
   * @return
   */
  public String getHeadline()
  {
    return this.headline;
  }
  
  /**
   * Sets the headline.
   * 
   * @param headline replaces (if existing) the former headline
   */
  public void setHeadline(String headline)
  {
    this.headline = headline;
  }
  
  /**
   * Gets the displayPath. If it is not already set, an empty String will be returned.
   * 
   * @return EMPTY STRING if no displayPath is found, else the displayPath
   */
  public String getDisplayPath()
  {
    // This is "" unless setDisplayPath was given another value. The setter accepts null, in which
    // case null is returned.
    return this.displayPath;
  }
  
  
  /**
   * Sets the displayPath for the drawable node.
   * 
   * @param displayPath must be not null
   */
  public void setDisplayPath(String displayPath)
  {
    // No null check is made. Passing null breaks the empty-string default that getDisplayPath
    // documents.
    this.displayPath = displayPath;
  }
  
  
  
  /**
   * Returns the text of the node
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // Tree renderers show this text. It is null if the node was constructed with a null name.
    return this.text;
  }
  
  
  
  public String getTooltipText()
  {
    return this.tooltip;
  }
  
  
  
  public int getIconType()
  {
    return this.iconType;
  }
  
  
  /**
   * For the tree.
   * 
   * @return
   */
  public boolean isDrawable()
  {
    return this.drawable;
  }
  
  
  public URL getLocation()
  {
    return this.location;
  }
  
  
  /**
   * This method is useful to call if a real data source (e.g. a file)
   * exists.
   * 
   * @param drawable
   */
  public void setDrawable(boolean drawable)
  {
    // Only the flag changes; chartType is left as it was.
    this.drawable=drawable;
  }
  
  
  /**
   * For the tree.
   * 
   * @return
   */
  public int getChartType()
  {
    return this.chartType;
  }
  
  
  /**
   * Only needed if a chart already exists. Then the type is
   * not needed to be looked up again.
   * 
   * @param chartType
   */
  public void setChartType(int chartType)
  {
    this.chartType = chartType;
  }
  

  /**
   * @return the String representation of the key value; may be null
   */
  public String getKeyValue()
  {
    return this.keyValue;
  }
  

  public void setKeyValue(String keyValue)
  {
    this.keyValue = keyValue;
  }
  
  public void setReferenceToXmlDefinition(Element element)
  {
    this.element = element;
  }
  
  public Element getReferenceToXmlDefinition()
  {
    return this.element;
  }
  
  /**
   * Defaults to "" rather than null.
   */
  public String getMode()
  {
    return this.mode;
  }
  
  public void setMode(String mode)
  {
    this.mode = mode;
  }
  
  public void setLocation(URL location)
  {
    this.location = location;
  }
  
  /**
   * Defaults to "" rather than null.
   */
  public String getScrollLabel()
  {
    return this.scrollLabel;
  }
  
  public void setScrollLabel(String label)
  {
    this.scrollLabel = label;
  }
  
  public int getContextMenuIdentifier()
  {
    return this.contextMenuIdentifier;
  }
  
  public void setContextMenuIdentifier(int identifier)
  {
    this.contextMenuIdentifier = identifier;
  }
  
  
  public String getHelpID()
  {
    return this.helpID;
  }
  
  
  public void setHelpID(String helpID)
  {
    this.helpID = helpID;
  }
  
  
    
  public boolean isOpeningNeededAtOriginalFileLocation()
  {
    return this.openingNeededAtOriginalFileLocation;
  }
  
  public void setOpeningNeededAtOriginalFileLocation(boolean state)
  {
    this.openingNeededAtOriginalFileLocation = state;
  }
  
  
  public Object getChartSpecificData()
  {
    return this.chartSpecificData;
  }
  
  public void setChartSpecificData(Object chartSpecificData)
  {
    this.chartSpecificData = chartSpecificData;
  }
  
  
  /**
   * Overwrites the existing label.
   * @param label
   */
  public void setText(String label)
  {
    this.text=label;
  }
  
  
  /**
   * Indicates whether this is a dummy node or not.
   * 
   * @return
   */
  public boolean isDummyNode()
  {
    return this.dummyNode;
  }
  
  public void setDummyNode(boolean state)
  {
    this.dummyNode = state;
  }
  
  /**
   * @return Returns the node Type.
   */
  public byte getNodeType()
  {
    return this.nodeType;
  }
  
  
  /**
   * @param nodeType The node Type to set.
   */
  public void setNodeType(byte nodeType)
  {
    this.nodeType = nodeType;
  }
  
  
  public byte getTable()
  {
    return this.table;
  }
  
  
  public void setTable(byte table)
  {
    this.table = table;
  }
  
  
  
  public boolean isTotalView()
  {
    return this.totalView;
  }
  
  
  public void setTotalView(boolean totalView)
  {
    this.totalView = totalView;
  }


  /**
   * @return the normalizeToMinutes
   */
  public boolean isNormalizeToMinutes()
  {
    return normalizeToMinutes;
  }


  /**
   * @param normalizeToMinutes the normalizeToMinutes to set
   */
  public void setNormalizeToMinutes(boolean normalizeToMinutes)
  {
    this.normalizeToMinutes = normalizeToMinutes;
  }


  /**
   * @return the parameters
   */
  public HashMap getParameters()
  {
    return parameters;
  }


  /**
   * @param parameters the parameters to set
   */
  public void setParameters(HashMap parameters)
  {
    // The map is stored by reference, like the data map.
    this.parameters = parameters;
  }

  
  

  public String getColumn()
  {
    return this.column;
  }
  

  public void setColumn(String columnName)
  {
    this.column = columnName;
  }
  
  public void setHashMapTableSpaceNameToID(HashMap hashMapTablespaceNameToID)
  {
    this.hashMapTablespaceNameToID = hashMapTablespaceNameToID;
  }
  
  public HashMap getHashMapTableSpaceNameToID()
  {
    return this.hashMapTablespaceNameToID;
  }

}
