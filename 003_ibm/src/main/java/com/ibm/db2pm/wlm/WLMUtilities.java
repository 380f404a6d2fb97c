package com.ibm.db2pm.wlm;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class provides some static functions for use within the WLM projects.
 */
public class WLMUtilities
{
  private static final String              COPYRIGHT              = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
  
  /**
   * This method reads the declared fields of a given class whose names start
   * with CN_, used for counter variables declaration, and returns their static
   * String values through a List instance.
   * @param cl the Class object for a given Class.
   * @return A List object containing a list of String objects.
   */
  public final static List<String> getDeclaredCounterNames(Class cl)
  {
  	// Order follows getDeclaredFields, which Java leaves unspecified. Inherited fields and fields
  	// of superinterfaces are not read.
  	List<String> fieldList = new ArrayList<String>();
  	try
  	{
  		Field[] fields = cl.getDeclaredFields();
  		Field fld = null;
  		for (Field f : fields)
  		{
  			fld = f;
  			if (fld.getName().startsWith("CN_"))
  			{
  				// get(null) needs a static field holding a String. Any other CN_ field throws, the
  				// catch below ends the scan, and the names found so far are returned.
  				fieldList.add((String)fld.get(null));
  			}
  		}
  	}
  	catch(Exception e)
  	{
  		TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, e);
  	}
  	return fieldList;
  }
  
  /**
   * Creates a concatenated object name from a parent and a child name.
   * The format is taken from the resource bundle with key WLM_FORMAT_PARENT_CHILD_OBJECT_NAME.
   * @param parentName the parent object's name.
   * @param childName the child object's name.
   * @return The concatenated name.
   */
  public final static String createParentChildName(String parentName, String childName)
  {
  	// Null names become empty strings, so the formatted result never contains the text null.
  	String pName = "";
  	String cName = "";
  	if (parentName != null)
  	{
  		pName = parentName;
  	}
  	if (childName != null)
  	{
  		cName = childName;
  	}
  	// The format pattern receives the parent as argument 0 and the child as argument 1.
  	return MessageFormat.format(NLSManager.getInstance().getString("WLM_FORMAT_PARENT_CHILD_OBJECT_NAME"), new Object[] {pName, cName});
  }
  
  /**
   * Extracts the parent name from a concatenated parent/child name previously
   * created using <code>WLMUtilities.createParentChildName</code>.
   * @param concatenatedName the concatenated name.
   * @return the parent name.
   * @see #createParentChildName(java.lang.String, java.lang.String)
   * @see #getChildName(java.lang.String)
   */
  public final static String getParentName(String concatenatedName)
  {
  	return getParentChildToken(concatenatedName, 0);
  }
  
  /**
   * Extracts the child name from a concatenated parent/child name previously
   * created using <code>WLMUtilities.createParentChildName</code>.
   * @param concatenatedName the concatenated name.
   * @return the child name.
   * @see #createParentChildName(java.lang.String, java.lang.String)
   * @see #getParentName(java.lang.String)
   */
  public final static String getChildName(String concatenatedName)
  {
  	return getParentChildToken(concatenatedName, 1);
  }
  
  /**
   * Extracts the token at the given token index from the given parent/child concatenated name.
   * @param concatenatedName the concatenated name.
   * @param index the token index.
   * @return the token at the given index, or null if there is none.
   * @see #createParentChildName(java.lang.String, java.lang.String)
   */
  private final static String getParentChildToken(String concatenatedName, int index)
  {
  	// The whole separator string splits the name and empty tokens are kept, so an empty
  	// parent name stays token 0.
  	String[] tokens = concatenatedName.split(Pattern.quote(NLSManager.getInstance().getString("WLM_FORMAT_PARENT_CHILD_OBJECT_NAME_SEPARATOR")), -1);
  	String result = null;
  	// If the name has too few tokens, the result stays null.
  	if (index < tokens.length)
  	{
  		result = tokens[index];
  	}
  	return result;
  }
  
  /**
   * Place holder constructor. The class contains only static methods and
   * should not be instantiated.
   */
  @Deprecated
  private WLMUtilities()
  {
    super();
  }
}
