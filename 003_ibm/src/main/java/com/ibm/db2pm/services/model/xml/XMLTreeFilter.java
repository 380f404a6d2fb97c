package com.ibm.db2pm.services.model.xml;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * This class filters a XML-Tree and removes all the nodes those definition
 * does not match the definition in the filter. This class is for removing
 * invisible tree nodes. This class will not remove empty nodes. <br><br>
 * 
 * The filter is thinking in definitions. Each definiton is one entry in the
 * filter. This entries will separately compared with the values in the include
 * attribute in the XMLTreeFilterNode tags. Those XMLTreeFilterNode tags will be
 * removed from the filtered tree. <br><br>
 * 
 * If the definitions contain all values present in the include attributes, all
 * wrapped code inside the XMLTreeFilterNode tag will be cloned to the result
 * tree. If one value of the exclude attributes is contained in the definitions,
 * the result tree is not filled with the inner code of this XMLTreeFilterNode
 * node. Include values of enclosing filter nodes are inherited.<br><br>
 * 
 * Besides the plain include and exclude attributes, numbered ones (include0,
 * include1, ...) are read as well; the lookup stops after two consecutive
 * missing numbers.
 */
public class XMLTreeFilter {
	
	// the original dom tree
	private Element m_originalRoot=null;
	
	// the filtered dom tree
	private Element m_filteredRoot=null;
	
	// the definitions
	private ArrayList m_definitions=null;
	
	// unique identificator counter
	private int m_id=1;
	
	
	/**
	 * This constructor creates a XMLTreeFilter to filter a DOM nodes.
	 * 
	 * @param rootElement of the dom tree that will be filtered
	 * @param definitions array with values by which the filter will decide to
	 * which nodes the passed info of the subnodes will be included in the result
	 * dom tree
	 */
	public XMLTreeFilter(Element rootElement, String[] definitions) {
		m_definitions=new ArrayList();
		m_originalRoot=rootElement;
		
		// Definitions are trimmed and upper-cased, like the attribute values, so matching ignores
		// case and surrounding blanks; a null array or entry throws NullPointerException.
		for (int i=0; i<definitions.length; i++) {
			m_definitions.add(NLSUtilities.toUpperCase(definitions[i].trim()));
		}
	}


	/**
	 * This method returns the filtered DOM tree.
	 * Performing this method the first time the whole tree will be filtered.
	 * At any further durations, the method will return this tree again.
	 *
	 * @return root element of the filtered dom tree
	 */
	public Element getFilteredTree() {
		// Filtering runs only on the first call and builds a new tree; the source tree is left
		// unchanged. After dispose this returns null.
		if ((m_definitions!=null) && (m_originalRoot!=null) &&
				(m_filteredRoot==null) ) {
			
			// The null target makes the first ordinary element reached the filtered root.
			appendFilteredNodes(null, m_originalRoot, null, m_definitions);
		}
		
		return m_filteredRoot;
	}

	
	/**
	 * Disposes the filter
	 */
	public void dispose() {
		m_originalRoot=null;
		m_filteredRoot=null;
		m_definitions=null;
	}


	/**
	 * This method is called recursive for all nodes in the tree. It's checking
	 * if the definition is correct and adding the tags, text or nodes to the 
	 * output tree. All that stuff with XMLTreeFilterNode will be removed by 
	 * this method.
	 * 
	 * @param target element in the filtered tree where all subelements will 
	 * be wrapped at the end
	 * @param source node in the original dom tree, which will be created in the
	 * new one if all tags are fullfilled
	 * @param parentIncludes array with all include definitions from the parent
	 * nodes (if exists)
	 * @param definitions definitions flags
	 */
	private void appendFilteredNodes(Element target, Element source, 
			String[] parentIncludes, ArrayList definitions) {
		// if the source element provide a include or exclude definition the nodes
		// should be passed depending of the definitions flags, otherwise the extra
		// node will be skipped and it's inner tags checked only
		if (source.getName().equalsIgnoreCase("XMLTreeFilterNode")) {
			ArrayList include=getAttributeList(source, "include");
			ArrayList exclude=getAttributeList(source, "exclude");
			boolean found=false;
			
			// if there was a parent element, take this values to this node
			if (parentIncludes!=null) {
				// Includes of enclosing filter nodes are added without duplicates, so a nested
				// block needs every outer include as well; excludes are not inherited.
				for (int i=0; i<parentIncludes.length; i++) {
					if (!include.contains(parentIncludes[i])){
						include.add(parentIncludes[i]);
					}
				}
			}
			
			// An empty include list matches everything. Example: definitions A and B with include
			// A and exclude C keep the block; exclude B drops it.
			found=definitions.containsAll(include);
			// Stops at the first exclude found in the definitions.
			for (Iterator i=exclude.iterator(); (i.hasNext() && found); ) {
				found=!definitions.contains(i.next());
			}
			
			// if definition did not match, nothing will be moved to dom tree.
			if (found) {
                // The filter node itself is not copied; its children go straight into the current
                // target.
                Enumeration e = source.getChildren();
				Node child = null;
                while (e.hasMoreElements()) {        
                	child = (Node)e.nextElement();
                	
					// Only Element and Data children are copied; other node kinds are left out.
					if (child instanceof Element) {
						// pass the collected includes on to all nodes of this part
						String[] newParentIncludes=new String[include.size()];
						for (int q=0; q<newParentIncludes.length; q++) {
							newParentIncludes[q]=(String) include.get(q);
						}
						appendFilteredNodes(target, (Element) child, newParentIncludes,
								definitions);
					}
					else if (child instanceof Data) {
						// text can only be appended below an existing target
						if (target!=null) {
							// Text is copied as a new Data with a fresh id, whitespace included;
							// text directly in a top-level filter node is dropped.
							target.addChild(new Data(target, ((Data)child).getData(),
									m_id++));
						}
					}
				}
			}
		}
		// other nodes are cloned without checking them for filter definitions,
		// their children are filtered recursively.
		else {
			Element cloned=null;
			
			// create the new target node, if target==null then this is
			// the root node
			if (source instanceof Root) {
		        if (source.getName()!=null) {
		        	cloned = new Root(null, source.getName(), 0);
		        } else {
		        	cloned = new Root();
		        }
        
				m_filteredRoot=cloned;
			} else {
		        // Every other copied element takes the next id from m_id, shared with Data, so ids
		        // in the result do not repeat.
		        cloned = new Element(target, source.getName(), m_id++);
		        
		        if (target!=null) {
		        	target.addChild(cloned);
		        } else {
					m_filteredRoot=cloned;
		        }
			}
			
	        // now, copy all attributes
	        Enumeration e = source.getAttributeNames();
	        while (e.hasMoreElements()) {        
	          String key = (String)e.nextElement();
	          // Attribute values are copied as they are, without filtering.
	          cloned.setAttribute(key, source.getAttributeValue(key));
	        }		

	        // copy all children
            e = source.getChildren();
            Node child = null;
            
            while (e.hasMoreElements()) {        
                child = (Node)e.nextElement();
                
                // Text here is always copied, as cloned exists in both branches above.
                if (child instanceof Data) {
                	cloned.addChild(new Data(cloned, ((Data)child).getData(), m_id++));
                }
                else if (child instanceof Element) {
                	// Inherited includes pass unchanged through ordinary elements to filter nodes
                	// deeper down.
                	appendFilteredNodes(cloned, (Element)child, parentIncludes, definitions);
                }
            }
		}
	}
	

	/**
	 * This method returns a array list of String objects with all values out of
	 * the definition attrib(&lt;n&gt;) attributes at this Element object from xml
	 * dom tree. This method looks up to 9999 numbered attributes.
	 * 
	 * @param source Element object of the dom tree
	 * @param attributeName prefix string for the attributes
	 * @return array with all values, maybe empty but not null
	 */
	private ArrayList getAttributeList(Element source, String attributeName) {
		ArrayList ret=new ArrayList();
		String attrib=null;
		boolean notFound=false;

		// this algorithm reads the plain attribute like 'include' and then the
		// numbered ones like 'include0', 'include1', ... It stops when two
		// following numbers are not found, so a single gap in the numbering
		// (e.g. 0 to 5 without 3) does not end the lookup.
		attrib=source.getAttributeValue(attributeName);
		// A missing attribute gives null here; null and blank values both count as missing.
		if (attrib!=null) { 
			attrib=NLSUtilities.toUpperCase(attrib.trim());
			if (attrib.length()>0) {
				ret.add(attrib);
			}
		}

		// Example: include0, include1 and include3 are all read; the lookup stops after misses at
		// 4 and 5. Numbers from 9999 on are never read.
		for (int i=0; i<9999; i++) {
			attrib=source.getAttributeValue(attributeName+i);
			if (attrib!=null) {
				attrib=NLSUtilities.toUpperCase(attrib.trim());
	
				if (attrib.length()>0) {
					notFound=false;
					// Repeated values are kept once.
					if (!ret.contains(attrib)) {
						ret.add(attrib);
					}
				}
				else if (notFound) {
					return ret;
				}
				else {
					notFound=true;
				}
			} else if (notFound) {
				return ret;
			}
			else {
				notFound=true;
			}
		}
		
		return ret;
	}
}
