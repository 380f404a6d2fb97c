package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.services.misc.TraceRouter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class contains methods to deal with XML files and elements of SysOvw.
 *
 */
public class SysOvwXMLTools
{
  // tag types
  public static final String SUBSYSTEM = "subsystem";
  public static final String SHORTCUT = "shortcut";
  
  // tag attributes
  public static final String NAME = "name";
  public static final String GROUP = "group";
  
  /**
   * Finds a subsystem for the given shortcut that has the same 'name' and 'group' parameters
   * 
   * @param shortcut the shortcut
   * @return the subsystem Element or <code>null</code> if the subsystem cannot be found
   */
  public static Element findSubsysForShortcut(Element shortcut)
  {
    // argument checks
    if (shortcut == null)
    {
      throw new IllegalArgumentException("shortcut cannot be null");
    }
    
    // The tag name must be exactly "shortcut"; any other element is rejected.
    if (!"shortcut".equals(shortcut.getTagName()))
    {
      throw new IllegalArgumentException("shortcut.getTagName() is '"+shortcut.getTagName()+"' instead of 'shortcut'");
    }
    
    // return value : will return null if no fit is found
    Element ret = null;
    
    // retrieve the shortcut parameters
    String scutName = shortcut.getAttribute(SysOvwXMLTools.NAME);
    
    if (scutName==null || scutName.length() == 0)
    {
      throw new IllegalArgumentException("Invalid name attribute of the shortcut element: '"+scutName+"'");
    }
    
    String scutGroup = shortcut.getAttribute(SysOvwXMLTools.GROUP);
    
    // With no group, a subsystem matches on its name alone.
    if ("".equals(scutGroup))
    {
      // treat empty group string as if there is no group at all
      scutGroup = null;
    }
    
    // A shortcut that belongs to no document yields null after writing a trace entry.
    Document doc = shortcut.getOwnerDocument();
    
    if (doc != null)
    {
      NodeList nl = doc.getElementsByTagName(SUBSYSTEM);         
        
      // The search runs from last to first. If several subsystems match, the one latest in
      // document order is returned.
      for (int i = nl.getLength()-1; i >= 0; i--)
      {
        Element subsystem = (Element)nl.item(i);
        
        if (scutName.equals(subsystem.getAttribute(SysOvwXMLTools.NAME)))
        {  
          // With a group, the subsystem's group must be exactly equal. A subsystem without a group
          // does not match.
          if (scutGroup == null || scutGroup.equals(subsystem.getAttribute(SysOvwXMLTools.GROUP)))
          {
            // fit found; break
            ret = subsystem;
            break;
          }
        }
      }
    }   
    else
    {
      TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.ERROR,"SysOvwXMLTools.findSubsysForShortcut: " +
                                                 "doc == null");
      TraceRouter.printCallStack(TraceRouter.SYSOVW,TraceRouter.ERROR);
    }
    
    // return the result of the search
    return ret;
  }// method
  
}// class
