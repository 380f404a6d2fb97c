package com.ibm.db2pm.services.model.dom;

import com.ibm.db2pm.services.misc.TraceRouter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DOMTools
    {

    /**
     * removes a given node from the tree
     * together with its subtree
     */
    static public void removeFromTree( Node node )
        {
        // A node without a parent, such as one already detached, is left as it is.
        Node parentNode = node.getParentNode();
        if( parentNode != null )
            parentNode.removeChild( node );
        }


    static public void removeChildren( Node node )
        {
        if( node == null )
            throw new IllegalArgumentException( "node cannot be null" );
            
        // Removes from the end and reads getLastChild again each time, so it never indexes into a
        // child list that is shrinking. The loop stops when no child is left.
        for( Node childNode=node.getLastChild(); childNode != null; childNode = node.getLastChild() ) 
            node.removeChild( childNode );
        }


    /**
     * returns the CDATA of an element in a string
     * @param elem - the element to get the data
     * @return - the CDATA interpreted as String
     */
    static public String getData( Element elem )
        {
        StringBuilder ret = new StringBuilder();
            
        if( elem == null )
            throw new IllegalArgumentException( "elem cannot be null" );
        NodeList nl = elem.getChildNodes();
        for( int i=0; i<nl.getLength(); i++ )
            {
            Node child = nl.item(i);
            // Only direct Text children count, and CDATA sections are Text too. Text inside nested
            // elements is ignored. An element with no text gives an empty string after the trim.
            if( child instanceof Text ) 
                ret.append( ( (Text)child ).getData() );
            }
        return ret.toString().trim();
        }


    /**
     * counts all subnodes of a given Node exclusive this node itself
     */
    static public int getNumberOfSubNodes( Node node )
        {
        NodeList nl = node.getChildNodes();
        // Every direct child is counted, including text and comments, but recursion goes only into
        // elements. For example, an element with two child elements that each hold one text node
        // gives 2 + 1 + 1 = 4.
        int ret = nl.getLength();
        
        for( int i=0; i<nl.getLength(); i++ )
            {
            Node cn = nl.item(i);
            if( cn instanceof Element )
                ret += getNumberOfSubNodes( cn );
            }
        return ret;
        }

    /**
     * returns the number of direct children of a node
     */
    static public int getNumberOfChildren( Node node )
        {
        return node.getChildNodes().getLength();
        }

    
    /**
     * tries to append a given node at the end of the child node list of the parent node
     * 
     * @param parent - the node where the child should be appended
     * @param child - the child to be appended
     * @return - the node inserted as child
     */
    static public Node aappendChild( Node parent, Node child )
    {
        // A node from another document is adopted first, because DOM refuses to append a foreign
        // node. Adopting also detaches the child from its old parent.
        try{
            // check ownership of the child node
            // the document owner is required
            Document doc = parent instanceof Document ? (Document)parent : parent.getOwnerDocument();
            if( !doc.equals( child.getOwnerDocument() ) )
            	doc.adoptNode( child ); // change owner of the child node
            
            return parent.appendChild( child );
        } // try
        catch (RuntimeException ex){
            // The failure is traced and then rethrown unchanged, so callers still see the
            // exception.
            TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.ERROR, ex.toString() );
            TraceRouter.printStackTrace( TraceRouter.FRAMEWORK, TraceRouter.ERROR, ex );
            throw ex;
        }        
    } // method
    
    /**
     * replaces a node
     * 
     * @param newChild - the new node
     * @param oldChild - the node to be replaced
     * @return node that was replaced
     */
    static public Node replaceNode( Node newChild, Node oldChild )
    {
    	Node parent = oldChild.getParentNode();
    	// oldChild must already be attached to a parent.
    	if( parent == null )
    		throw new IllegalArgumentException( "oldChild has no parent node" );
    	
    	
        // check ownership of the new node
        // the document owner is required
        Document doc = parent instanceof Document ? (Document)parent : parent.getOwnerDocument();
        if( !doc.equals( newChild.getOwnerDocument() ) )
        	doc.adoptNode( newChild ); // change owner of the child node

        // Returns oldChild, which is now detached from the tree.
        return parent.replaceChild( newChild, oldChild );
    } // replaceNode
    
}

// end of file
