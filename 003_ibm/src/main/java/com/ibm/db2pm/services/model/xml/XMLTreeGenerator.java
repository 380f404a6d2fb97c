package com.ibm.db2pm.services.model.xml;

import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * With the help of a SAX parser, builds an XML tree based on the input XML file.
 */
public class XMLTreeGenerator implements DocumentHandler
{
  /**
   * Keeps a reference to the root Element.
   */
  private Root rootElement = null;

  /**
   * Keeper flags
   */
  private boolean documentOpened = false;

  /**
   * Counting up the node count, which can be used later as identifyer.
   */
  private int nodeCounter = 0;

  /**
   * The current node.
   */
  private Node currentNode = null;


  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#characters(char[], int, int)
   */
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    // SAX may deliver one text run in several calls, so each non-blank chunk becomes its own Data
    // node.
    String data = new String(ch, start, length);
    // Line breaks become spaces. Interning lets equal texts share one String instance.
    data = data.replace('\n', ' ').replace('\r', ' ').intern();
    

    // Whitespace-only chunks create no node and use no id.
    if (data.trim().length() > 0)
    {
      // create a new data node
      Node node = new Data(this.currentNode, data, this.nodeCounter++);

      // If the current node is not an Element, the Data node still uses an id but is not attached.
      if (this.currentNode instanceof Element)
      {
        // and add it to the current element
        ((Element) this.currentNode).addChild(node);
      }
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#endDocument()
   */
  public void endDocument() throws SAXException
  {
    // Ending requires a prior startDocument and every started element closed, so the cursor must
    // be back on the root.
    if (!this.documentOpened)
    {
      throw new SAXException("Document was not opened");
    } 
    else if (this.currentNode != this.rootElement)
    {
      throw new SAXException("Not all Elements were closed");
    } 
    else
    {
      // Resetting lets the same generator parse another document. The built tree stays available
      // through getRootElement.
      this.documentOpened = false;
      this.nodeCounter = 0;
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#endElement(java.lang.String)
   */
  public void endElement(String name) throws SAXException
  {
    // The root is the only node without a parent, so an unmatched end tag throws instead of
    // leaving the tree.
    if (this.currentNode.getParentNode() == null)
    {
      throw new SAXException("Can't close root node");
    } 
    else
    {
      this.currentNode = this.currentNode.getParentNode();
    }
  }

  /**
   * Returns the root element.
   * 
   * @return the root element.
   */
  public Root getRootElement()
  {
    return this.rootElement;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#ignorableWhitespace(char[], int, int)
   */
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
  {}

  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#processingInstruction(java.lang.String, java.lang.String)
   */
  public void processingInstruction(String target, String data) throws SAXException
  {}

  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#setDocumentLocator(org.xml.sax.Locator)
   */
  public void setDocumentLocator(Locator locator)
  {}

  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#startDocument()
   */
  public void startDocument() throws SAXException
  {
    // Only one document may be open at a time.
    if (this.documentOpened)
    {
      throw new SAXException("Document already opened");
    }

    this.documentOpened = true;
    this.nodeCounter = 0;
    // The root always gets id 0, so the first parsed element gets id 1.
    this.rootElement = new Root(null, "root", this.nodeCounter++);
    this.currentNode = this.rootElement;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.xml.sax.DocumentHandler#startElement(java.lang.String, org.xml.sax.AttributeList)
   */
  public void startElement(String name, AttributeList atts) throws SAXException
  {
    Node newNode = null;

    // create a new node
    name = name.replace('\n', ' ').trim();
    name = name.replace('\r', ' ').trim();
    name = name.intern();
    // Element lowercases the name with the English locale.
    newNode = new Element(this.currentNode, name, this.nodeCounter++);

    // copy all attributes
    for (int item = 0; item < atts.getLength(); item++)
    {
      String aName = atts.getName(item);
      String aValue = atts.getValue(item);
      aName = aName.replace('\n', ' ').trim();
      aName = aName.replace('\r', ' ').trim();
      aValue = aValue.replace('\n', ' ').trim();
      aValue = aValue.intern();
      aValue = aValue.replace('\r', ' ').trim();
      aValue = aValue.intern();
      ((Element) newNode).setAttribute(aName, aValue);
    }

    // The cursor moves down only when the node was attached. endElement returns by following the
    // parent set in the constructor.
    if (this.currentNode instanceof Element)
    {
      // add node to the current element
      ((Element) this.currentNode).addChild(newNode);
      // go further
      this.currentNode = newNode;
    }
  }
}
