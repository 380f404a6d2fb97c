package com.ibm.db2pm.services.model.xml;

import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

/**
 * Static utilities for working with the xml tree.
 */
public class XMLUtilities
{
  private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                                     "5724-F89\n" + //$NON-NLS-1$
                                                     "5724-F90\n" + //$NON-NLS-1$
                                                     "5655-J49\n" + //$NON-NLS-1$
                                                     "5655-J50\n" + //$NON-NLS-1$
                                                     "5697-H82\n" + //$NON-NLS-1$
                                                     "\n" + //$NON-NLS-1$
                                                     "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

  /**
   * Provides convenience for accessing the following attribute:
   * <code>dsgShowAlwaysMember</code>.<br>
   * If the given element has no <code>dsgShowAlwaysMember</code> attribute,
   * or the element itself is <code>null</code>, then <code>null</code> will
   * be returned.
   */
  public static final String getDSGShowAlwaysMemberName(Element element)
  {
    String name = null;
    // A null element gives null without a lookup. The lookup ignores case, because
    // getAttributeValue lowercases the name.
    if ( element != null )
      name = element.getAttributeValue(XMLUtilities.XML_ATTR_DSG_SHOW_ALWAYS_MEMBER);
    return name;
  }

  /**
   * Delegates to <code>getDSGShowAlwaysMemberName(Element element)</code>,
   * if the given node is an <code>Element</code> instance,
   * otherwise returns <code>null</code>.
   * 
   * @see com.ibm.db2pm.services.model.xml.XMLUtilities#getDSGShowAlwaysMemberName(Element)
   */
  public static final String getDSGShowAlwaysMemberName(Node node)
  {
    String name = null;
    // instanceof is false for null, so a null node also yields null.
    if ( node instanceof Element )
      name = XMLUtilities.getDSGShowAlwaysMemberName((Element)node);
    return name;
  }

  // **********************************************************************************
  // Private
  // **********************************************************************************

   /** To avoid setup of instances of this class. **/
  private XMLUtilities()
  {
    // Private, so the class is used only through its static methods.
    super();
  }

  /** The XML name of attribute <code>dsgShowAlwaysMember</code> */
  private static final String XML_ATTR_DSG_SHOW_ALWAYS_MEMBER        = "dsgShowAlwaysMember";                  //$NON-NLS-1$
}
