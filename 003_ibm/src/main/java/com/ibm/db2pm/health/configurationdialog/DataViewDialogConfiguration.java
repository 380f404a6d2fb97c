/*
 * Wraps a DOM tree rooted at a DataViewDialogConfiguration element and exposes its Category
 * elements and their ViewElement elements by label. Each wrapper checks its element's tag name,
 * ignoring case, when constructed, and throws IllegalArgumentException otherwise. Accessors read
 * attributes on every call rather than caching them. Labels are trimmed and matched ignoring case.
 * Yes/no flags are true when the trimmed, lower-cased attribute starts with "y". The inner classes
 * are non-static, so their instances belong to an enclosing configuration object.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/********************************************************************
 * Class:           DataViewDialogConfiguration
 * Description:     XML DataViewDialogConfiguration object
 *
 * 							This class wraps a
 * 							<element>DataViewDialogConfiguration</element> node.
 ********************************************************************/
public class DataViewDialogConfiguration
{
	/********************************************************************
    * Class:           DataViewDialogConfiguration.ViewElement
    * Description:     Wrapper for <element>ViewElement</element>
    ********************************************************************/
   public class ViewElement
   {
      // The <element>ViewElement</element> root node
      private Element theElement = null;
      
      /**
       * A null element, or one with any other tag name, is rejected.
       */
      protected ViewElement(Element elementRoot)
      {
         super();
         if (   elementRoot != null
             && elementRoot.getTagName().equalsIgnoreCase("ViewElement") == true
             )
         {
            theElement = elementRoot;
         }
         else
         {
            throw new IllegalArgumentException(
               "This constructor needs a \"ViewElement\" node");   
         }
      }
      
      public String getLabel()
      {
         String value;                    // the value retrieved from the tag
         
         // A missing attribute is returned by getAttribute as an empty string. The label is also
         // trimmed, so both a missing label and a blank one end in the exception.
         value = theElement.getAttribute("label");
         value = value.trim();
         if (   value.length() != 0 )
         {
            return value;
         }
         else
         {
            throw new IllegalArgumentException(
               "The attribute \"label\" is mantadory !");
         }
      }
      
      public boolean isStackable()
      {
         String value = theElement.getAttribute("stackable");
         // For example, "Yes" and " y " give true, while "no" and a missing attribute give false.
         return NLSUtilities.toLowerCase(value.trim()).startsWith("y");
      }

      public boolean isPercent()
      {
         String value = theElement.getAttribute("percent");
         return NLSUtilities.toLowerCase(value.trim()).startsWith("y");
      }
      
      public boolean isStackablePercent()
      {
         String value = theElement.getAttribute("stackablePercent");
         return NLSUtilities.toLowerCase(value.trim()).startsWith("y");
      }     
     
     /**
      * acceptData in CounterViewPanel switches the data view's processing to 2 when any selected
      * element returns true here.
      */
     public boolean isAbsolute()
     {
        String value = theElement.getAttribute("absolute");
        return NLSUtilities.toLowerCase(value.trim()).startsWith("y");
     }

      public String getSubCategory()
      {
         // Unlike the label, this value is returned untrimmed, and is empty if the attribute is
         // absent.
         return theElement.getAttribute("subcategory");
      }

      public String getExpression()
      {
         StringBuffer ret = new StringBuffer();
         
         // Only direct child nodes of type TEXT_NODE are concatenated. Child elements and CDATA
         // sections are skipped, so a ViewElement holding "a<x/>b" yields "ab". Trimming is
         // applied to the joined result only.
         for (Node n = theElement.getFirstChild(); n != null; n = n.getNextSibling())
         {
            if (n.getNodeType() == Node.TEXT_NODE)
               ret.append(((Text)n).getData());
         }
         return ret.toString().trim();   
      }
   };

   /********************************************************************
    * Class:           DataViewDialogConfiguration.Category
    * Description:     Wrapper for <element>Category</element>
    ********************************************************************/
   public class Category
   {
      // The <element>Category</element> root node
      private Element theElement = null;
      
      protected Category(Element elementRoot)
      {
         super();
         if (   elementRoot != null
             && elementRoot.getTagName().equalsIgnoreCase("Category") == true
             )
         {
            theElement = elementRoot;
         }
         else
         {
            throw new IllegalArgumentException(
               "This constructor needs a \"Category\" node");   
         }
      }
      
      public String getLabel()
      {
         String value;                    // the value retrieved from the tag
         
         value = theElement.getAttribute("label");
         value = value.trim();
         if (   value.length() != 0 )
         {
            return value;
         }
         else
         {
            throw new IllegalArgumentException(
               "The attribute \"label\" is mantadory !");
         }
      }
      
      public String getClusterKey()
      {
         return theElement.getAttribute("clusterKey").trim();
      }
      
      public String getRequestKey()
      {
         return theElement.getAttribute("requestKey").trim();
      }
      
      public String getStatisticsSymbname()
      {
         return theElement.getAttribute("symbname").trim();
      }
      
      public String getClusterContent()
      {
         String ret = "";
         
         // The cluster content counts only when a non-blank clusterKey exists. Otherwise an empty
         // string is returned, even if the clusterContent attribute is set.
         if (getClusterKey().length() > 0)
         {
            ret = theElement.getAttribute("clusterContent").trim();
         }
         return ret;
      }
         	
      public int getNumberOfViewElements()
      {
         // Counts the ViewElement elements that XMLHandler returns for this category.
         return XMLHandler.getElementsByTagName(theElement, "ViewElement").getLength();
      }
      
      public ViewElement getViewElement(String strName)
      {
         NodeList nl = XMLHandler.getElementsByTagName(theElement, "ViewElement");
         Element ve = null;
         ViewElement ret = null;
         
         // Returns a wrapper for the first element whose trimmed label matches, ignoring case, or
         // null when none matches.
         for (int i = 0; i < nl.getLength(); i++)
         {
            ve = (Element) nl.item(i);
            if (   ve.getAttribute("label").trim().equalsIgnoreCase(strName) == true
                )
            {
               ret = new ViewElement(ve);
               break;   
            }
         } /* endfor */
         return ret;   
      }
      
      public String[] getViewElementLabels()
      {
         NodeList nl =
            XMLHandler.getElementsByTagName(theElement, "ViewElement");
         String[] stringArray = (String[]) null;
         
         // The labels are trimmed and kept in the order XMLHandler returns them. Unlike getLabel,
         // a blank label is not rejected here.
         stringArray = new String[nl.getLength()];
         for (int i = 0; i < nl.getLength(); i++)
         {
            stringArray[i] =
               ((Element) nl.item(i)).getAttribute("label").trim();
         } /* endfor */

         return stringArray;   
      }
      
      public boolean isCIMCategory()
      {
         return NLSUtilities.toLowerCase(
            theElement.getAttribute("cim").trim()).startsWith("y");
      }
      
      public boolean hidesInGlobalMode()
      {
         return NLSUtilities.toLowerCase(
            theElement.getAttribute("hideglobal").trim()).startsWith("y");
      }
   };
   
	// The <element>DataViewDialogConfiguration</element> root node
	private Element m_rootElement = null;
	
	/********************************************************************
	 * Constructor
	 * @param rootElement - <element>DataViewDialogConfiguration></element> root node
	 ********************************************************************/
	public DataViewDialogConfiguration(Element rootElement)
	{
		super();
		// Rejects a null element or one with another tag name.
		if(rootElement != null && rootElement.getTagName().equalsIgnoreCase("DataViewDialogConfiguration") == true)
			m_rootElement = rootElement;
		else
			throw new IllegalArgumentException("This constructor needs a \"DataViewDialogConfiguration\" node");
	}

	/********************************************************************
    * Returns the category with the given name or null<br>
    * in case it doesn't exists.<br>
    * @param  - strName, the name of the requested category.
    ********************************************************************/
   public Category getCategory(String strName)
   {
   	NodeList nl = XMLHandler.getElementsByTagName(m_rootElement, "Category");
      Element child = null;
      Category ret = null;
      
      // Only the first matching category is wrapped, and null is returned when none matches.
      // CounterViewPanel.acceptData uses the result without checking for null.
      for(int i = 0; i < nl.getLength(); i++)
      {
      	child = (Element) nl.item(i);
      	if (   child.getAttribute("label").trim().equalsIgnoreCase(strName) == true
             )
         {
         	ret = new Category(child);
            break;   
         }
      } /* endfor */
   	return ret;   	
   }

   /********************************************************************
    * Returns all the category labels. If the the configuration doesn't
    * provide any category the returned String[] is of non-null, 
    * 0-sized length
    * @return  - A string array with all category labels
    ********************************************************************/
   public String[] getCategoryLabels()
   {
	NodeList nl = XMLHandler.getElementsByTagName(m_rootElement, "Category");
	String[] stringArray = (String[]) null;
	
	// A configuration without categories yields an empty array, not null.
	stringArray = new String[nl.getLength()];
	for(int i = 0; i < nl.getLength(); i++)
		stringArray[i] = ((Element) nl.item(i)).getAttribute("label").trim();
		
	return stringArray;	
    }
   
   public int getNumberOfCategories()
   {
      // Counts the Category elements that XMLHandler returns under the root element.
      return XMLHandler.getElementsByTagName(m_rootElement, "Category").getLength();
   }
}
