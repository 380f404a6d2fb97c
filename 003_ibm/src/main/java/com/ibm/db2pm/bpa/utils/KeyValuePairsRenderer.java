package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.xml.sax.SAXException;

/**
 * Simple helper class to render multiple instances of {@link ClusterData}.
 * The contained information is rendered as a scrollable panel with {@link CounterValue} elements.
 * 
 * A {@link LayoutEngine} is used to hand out to the caller a rendered {@link JScrollPane} to be
 * displayed wherever the caller wants to.
 *  
 */
public class KeyValuePairsRenderer
{
  
  /**
   * The attribute "value" will be rendered by {@link CounterValue} as the value of the symbolic variable. All other
   * values are rendered as additional addendum to the value.
   */
  public static final String ATTRIBUTE_VALUE="value"; //$NON-NLS-1$
  
  public static final String VALUE_UNKNOWN = "?"; //$NON-NLS-1$
  
  private static final String PREFIX="<PMPage><PMColumn>"; //$NON-NLS-1$
  
  private static final String CLUSTER_START_1="<PMCluster widthtype=\"2\""; //$NON-NLS-1$
  
  private static final String CLUSTER_START_2=">"; //$NON-NLS-1$
  
  private static final String ATTRIBUTE_LABEL="label"; //$NON-NLS-1$
  
  private static final String COUNTER_PREFIX="<PMCounter symbName="; //$NON-NLS-1$
  
  private static final String SPACE=" "; //$NON-NLS-1$
  
  private static final String COUNTER_OPEN_POST_FIX=">"; //$NON-NLS-1$
  
  private static final String COUNTER_CLOSE="</PMCounter>"; //$NON-NLS-1$
  
  private static final String CLUSTER_END="</PMCluster>"; //$NON-NLS-1$
  
  private static final String POSTFIX="</PMColumn></PMPage>"; //$NON-NLS-1$
  
  private static final String EQUALS="="; //$NON-NLS-1$
  
  private static final String QUOTE="\""; //$NON-NLS-1$
  
  private JScrollPane scrollPane=null;
  
  private DateFormat dateFormat=null;
  
  private ArrayList dataForVisualisation=null;
  
  private StringBuffer xmlString=null;
  
  private int countClustersInLastRendering=0;
  
  
  public KeyValuePairsRenderer()
  {
    super();
    initialize();
  }
  
  
  private void initialize()
  {
    this.dataForVisualisation = new ArrayList(20);
  }
  
  /**
   * Adds an instance of {@link ClusterData} to the list of elements which are going to be rendered
   * to the final rendered data panel.
   * 
   * @param clusterData
   */
  public void addCluster(ClusterData clusterData)
  {
    // Null clusters are dropped here, so they never count toward the cluster count that decides
    // when to re-render.
    if(clusterData == null)
    {
      return;
    }
    
    this.dataForVisualisation.add(clusterData);
  }
  
  
  /**
   * Escapes the XML special characters of the handed over text.
   */
  private static String escapeXml(String text)
  {
    // The text must not be null. Apostrophes are left alone because every attribute written by
    // this class is enclosed in double quotes.
    StringBuffer escaped = new StringBuffer(text.length());
    
    for(int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      
      switch(c)
      {
        case '&': escaped.append("&amp;"); break; //$NON-NLS-1$
        case '<': escaped.append("&lt;"); break; //$NON-NLS-1$
        case '>': escaped.append("&gt;"); break; //$NON-NLS-1$
        case '"': escaped.append("&quot;"); break; //$NON-NLS-1$
        default: escaped.append(c);
      }
    }
    
    return escaped.toString();
  }
  
  
  private String concatenateXMLString()
  {
    // The XML is rebuilt only when none exists yet or the number of added clusters has changed.
    // Edits to the maps of an already added cluster do not trigger a rebuild; updateDataValues
    // pushes those instead.
    if(this.xmlString == null || this.countClustersInLastRendering != this.dataForVisualisation.size())
    {
      //re-create XML
      
      this.xmlString = new StringBuffer(250);
      ClusterData clusterData = null;
      String clusterLabel = null;
      ArrayList orderedKeySelection = null;
      String[] attributes = (String[]) null;
      HashMap[] keyValuePairs = (HashMap[]) null;
      Iterator iterator = this.dataForVisualisation.iterator();
      Object objectForClusterData = null;
      Object object = null;
      
      this.xmlString.append(PREFIX);
      
      
      while(iterator.hasNext())
      {
        objectForClusterData = iterator.next();
        
        if(!(objectForClusterData instanceof ClusterData))
        {
          //skip entries which are no ClusterData
          continue;
        }
        
        //get the data of the block of ClusterData
        clusterData = (ClusterData) objectForClusterData;
        clusterLabel = clusterData.getClusterLabel();
        orderedKeySelection = clusterData.getOrderedKeySelection();
        attributes = clusterData.getAttributes();
        keyValuePairs = clusterData.getKeyValuePairs();
        
        
        //start cluster with its label
        this.xmlString.append(CLUSTER_START_1);
        
        // Without a label the element carries only widthtype="2".
        if(clusterLabel != null)
        {
          this.xmlString.append(SPACE); this.xmlString.append(ATTRIBUTE_LABEL); this.xmlString.append(EQUALS); this.xmlString.append(QUOTE); this.xmlString.append(escapeXml(clusterLabel)); this.xmlString.append(QUOTE);
        }
        
        this.xmlString.append(CLUSTER_START_2);
        
        
        // orderedKeySelection and attributes must be non-null, and keyValuePairs must hold at
        // least attributes.length maps. keyValuePairs[i] holds the values for attributes[i].
        Iterator iteratorKeys = orderedKeySelection.iterator();
        Object objectForKey = null;
        String key = null;
        int attributeCount = attributes.length;
        int i = 0;
        String value = VALUE_UNKNOWN;
        
        while(iteratorKeys.hasNext())
        {
          objectForKey = iteratorKeys.next();
          key = objectForKey.toString();
          
          this.xmlString.append(COUNTER_PREFIX); this.xmlString.append(QUOTE); this.xmlString.append(escapeXml(key)); this.xmlString.append(QUOTE);
          // This is reset for every key, so a key without an entry in the "value" map shows "?"
          // rather than the previous key's value.
          value=VALUE_UNKNOWN;
          
          for(i = 0; i < attributeCount; i++)
          {
            object = keyValuePairs[i].get(objectForKey);
            
            // The "value" attribute becomes the element body and every other attribute becomes an
            // XML attribute. For example, key K with attributes {value, label} gives <PMCounter
            // symbName="K" label="L">v</PMCounter>.
            if(attributes[i].equals(ATTRIBUTE_VALUE))
            {
              //get the value
              if(object != null)
              {
                value=formatObject(object);
              }
            }
            else
            {
              //get the attribute
              this.xmlString.append(SPACE); this.xmlString.append(attributes[i]); this.xmlString.append(EQUALS); this.xmlString.append(QUOTE); this.xmlString.append(escapeXml(String.valueOf((object != null) ? object : VALUE_UNKNOWN))); this.xmlString.append(QUOTE);
            }
          }
          
          this.xmlString.append(COUNTER_OPEN_POST_FIX); this.xmlString.append(escapeXml(value)); this.xmlString.append(COUNTER_CLOSE);
        }
        
        
        
        this.xmlString.append(CLUSTER_END);
        
      }
      
      this.xmlString.append(POSTFIX);
      // The count is recorded before parsing, so a build that later fails to parse is not retried
      // until another cluster is added.
      this.countClustersInLastRendering=this.dataForVisualisation.size();
    }
    
    return this.xmlString.toString();
  }
  
  
  private String formatObject(Object object)
  {
    String result = null;
    
    if(object == null)
    {
      result = VALUE_UNKNOWN;
    }
    else if(object instanceof Date)
    {
      // The format is created once per renderer on first use, with the default locale and styles.
      if(this.dateFormat==null)
      {
        this.dateFormat=DateFormat.getDateTimeInstance();
      }
      
      result = this.dateFormat.format(((Date)object));
    }
    
    else
    {
      result = object.toString();
    }
    
    return result;
  }
  
  
  /**
   * Updates all {@link CounterValue}s contained in this {@link JScrollPane} with data (if they
   * are available in the handed over {@link HashMap} object.
   * 
   * @param keyToValueMappings
   */
  public void updateDataValues(HashMap keyToValueMappings)
  {
    //get the JScrollPane
    if(getScrollPaneWithData() != null)
    {
      /*
       * As the JScrollPane must have been built by this class, we can be sicher that
       * the view is a JPanel. Therefore, we can assume that the following cast
       * is safe.
       */
      JPanel panel = (JPanel) getScrollPaneWithData().getViewport().getView();
      
      
      
      // Only direct children of the view panel are checked, and each CounterValue is looked up by
      // its component name. keyToValueMappings must not be null once a pane exists. A null value
      // leaves the displayed text unchanged.
      Component[] components = panel.getComponents();
      Component component = null;
      Object newValue = null;
      
      for(int i = 0; i < components.length; i++)
      {
        component = components[i];
        
        if(component instanceof CounterValue)
        {
          //update ONLY if the key is contained in the handed over mappings
          //if there are no mappings for that key, the actual value stays
          newValue = keyToValueMappings.get(component.getName());
          
          if(newValue != null)
          {
            ((CounterValue)component).setData(formatObject(newValue));
          }
        }
      }
    }
  }
  
  
  /**
   * Gets the scroll pane with the data from the contained {@link ClusterData}.
   * The returned component must be added by the caller to the displaying container.
   * 
   * 
   * @return
   */
  public JScrollPane getScrollPaneWithData()
  {
    // When the cluster count has changed, a new pane replaces the old one. The caller has to put
    // the returned instance into its container again.
    if(this.scrollPane == null || this.countClustersInLastRendering!=this.dataForVisualisation.size())
    {
      String xml = concatenateXMLString();
      
      LayoutEngine layoutEngine = new LayoutEngine(null, null);
      layoutEngine.setVersion(Integer.MAX_VALUE);
      StringReader sr = new StringReader(xml);
      ParserHandler psh = new ParserHandler();
      Root root = null;
      
      try
      {
        // If parsing fails, the stack trace is printed and the previous pane (possibly null) is
        // returned.
        root = psh.parseStream(sr);
      }
      catch(SAXException e1)
      {
        e1.printStackTrace();
      }
      
      
      Element page = null;
      
      
      
      if(root != null)
      {
        //get the page
        ListIterator pages;
        pages = root.getElementsByTagName("PMPage"); //$NON-NLS-1$
        
        
        
        if(pages!=null)
        {
          if(pages.hasNext())
          {
            // Only the first PMPage is laid out; the generated XML contains exactly one.
            page = (Element) pages.next();
            
            try
            {
              scrollPane =(JScrollPane) layoutEngine.layoutNode(page);
              
            }
            catch(PMInternalException exp)
            {
              exp.printStackTrace();
              
            }
          }
        }
      }
    }
    
    return this.scrollPane;
  }

}
