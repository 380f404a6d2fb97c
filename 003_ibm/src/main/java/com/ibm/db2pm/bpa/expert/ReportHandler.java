/*
 * Builds a Swing tree from an XML report element, adding nodes through the supplied tree model
 * under a given insertion node. setReportHandle must be called before parseData, which finds the
 * first "tree" element and walks it recursively with insertChilds. Named folders become branch
 * nodes and unnamed folders pass their children up to the parent. Leaves of type matrix,
 * name-value or dataview become chart nodes carrying a transformed copy of their XML definition
 * and the report file's URL. The folder name used for each leaf's display path is kept in a field
 * shared by every recursion level.
 */
package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.utils.Node;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.nls.NLS;

import java.io.File;
import java.net.MalformedURLException;
import java.util.MissingResourceException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReportHandler
{
	private File reportFile;
	private DefaultTreeModel treeModel;
	private DefaultMutableTreeNode insertionNodeInteractive;
	private Element xmlHandleGraphicalReport;
	/**
	 * Name of the named folder most recently entered during the walk; leaves use it to build their
	 * display path.
	 */
	private String currentDisplayPath=null;
	static int count=0;
	
	public ReportHandler()
	{
		
	}

	/**
	 * All nodes are inserted through treeModel so that listeners see the changes; top-level report
	 * nodes go under insertionNodeInteractive.
	 */
	public ReportHandler(File reportFile, DefaultTreeModel treeModel, DefaultMutableTreeNode insertionNodeInteractive)
	{
		this.reportFile=reportFile;
		this.treeModel=treeModel;
		this.insertionNodeInteractive=insertionNodeInteractive;
	}
	

	public void parseData()
	{
		// Without a prior setReportHandle call nothing is inserted.
		if (xmlHandleGraphicalReport == null) return;
		NodeList treeElements = xmlHandleGraphicalReport.getElementsByTagName("tree");
		if (treeElements != null && treeElements.getLength() != 0)
		{
			// Only the first "tree" element is walked, even if the report holds several.
			Object firstElement = treeElements.item(0);
			if (firstElement instanceof Element)
			{
				insertChilds(insertionNodeInteractive, (Element) firstElement);
			}
		}
		else 
		{
			Node nodeWithData;
			// No tree element at all yields a single "no data found" node appended as the last
			// child.
			nodeWithData = new Node(NLS.NLSB1.getString("BPA_MP_REPORTING_NO_DATA_FOUND") + "          ", "", 7);
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(nodeWithData);
			treeModel.insertNodeInto(newNode, insertionNodeInteractive, insertionNodeInteractive.getChildCount());
		}
	}
	public void setReportHandle(Element xmldoc)
	{
		xmlHandleGraphicalReport = xmldoc;
	}

	private void insertChilds(DefaultMutableTreeNode node, Element element)
	{

		if (node == null || element == null) return;
		NodeList elements = element.getChildNodes();

		Element childElement = null;
		Node nodeWithReport = null;
		DefaultMutableTreeNode newNode = null;
		String name = null;
		String nameL = null;
		String truncatedName = null;

		String iconIDStr = null;
		int iIconID = 0;
		String type = null;
		boolean isMatrix = false;
		boolean isNameValue = false;
		boolean isDataView = false;
		NodeList matrix = null;
		Element pmpageElement = null;
		org.w3c.dom.Node childNode = null;

		int length = elements.getLength();
		for (int i = 0; i < length; i++)
		{
			childNode = elements.item(i);
			// Text and comment nodes between elements are skipped.
			if (childNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
			{
				childElement = (Element) childNode;

				if (childElement.getTagName().equalsIgnoreCase("folder"))
				{
					name = childElement.getAttribute("name");
					// getAttribute returns an empty string for a missing attribute, so empty is
					// treated as absent.
					if (name != null && name.length() == 0) name = null;

					iconIDStr = childElement.getAttribute("iconID");
					if (iconIDStr != null && iconIDStr.length() == 0) iconIDStr = null;

					if (iconIDStr != null)
					{
						try
						{
							iIconID = Integer.parseInt(iconIDStr);
						}
						catch (NumberFormatException e)
						{
							// An unparsable iconID falls back to the default icon 1, just like a
							// missing one.
							iconIDStr = null;
						}
					}
					// A folder without a name adds no node of its own; its contents are inserted
					// directly under the current parent.
					if (name != null)
					{
						truncatedName = name;

						currentDisplayPath = truncatedName;
						nodeWithReport = new Node(truncatedName, "", iconIDStr == null ? 1 : iIconID);
						newNode = new DefaultMutableTreeNode(nodeWithReport);
						// Appending at getChildCount keeps the tree in document order.
						treeModel.insertNodeInto(newNode, node, node.getChildCount());

						insertChilds(newNode, childElement);
					}
					else insertChilds(node, childElement);
				}
				else if (childElement.getTagName().equalsIgnoreCase("leaf"))
				{
					name = childElement.getAttribute("name");
					if (name == null || name.length() == 0) name = "leaf"; // leaf contains no name
					else
					{
						try
						{
							// The label is looked up as FIELD_GLOBALIZATION_TITLE_ plus the
							// upper-cased name, falling back to the raw name when no resource
							// exists.
							nameL = NLS.NLSB1.getString("FIELD_GLOBALIZATION_TITLE_" + NLSUtilities.toUpperCase(name));
						}
						catch (MissingResourceException e)
						{
							nameL = name;
						}
						name = nameL;
					}
					type = childElement.getAttribute("type");
					// A leaf without a type is skipped entirely.
					if (type == null || type.length() == 0) continue;

					isMatrix = false;
					isNameValue = false;
					isDataView = false;
					matrix = null;

					if (type.equalsIgnoreCase("matrix")) isMatrix = true;
					else if (type.equalsIgnoreCase("name-value")) isNameValue = true;
					else if (type.equalsIgnoreCase("dataview")) isDataView = true;

					// Any other type leaves matrix null, so no node is created for it; only the
					// first matching descendant is used.
					if (isMatrix || isNameValue) matrix = childElement.getElementsByTagName("pmpage");
					else if (isDataView) matrix = childElement.getElementsByTagName("data");

					if (matrix != null && matrix.getLength() != 0)
					{
						pmpageElement = (Element) matrix.item(0);
						Node leaf = new Node(name, name, (isMatrix || isNameValue) ? 11 : 5,
							true, (isMatrix || isNameValue) ? ChartDefinition.CHART_TYPE_PMMATRIX : ChartDefinition.CHART_TYPE_DATAVIEW_FOR_FLUSHES);
						// For example, a leaf inside folder "Buffer Pools" gets the display path
						// "Buffer Pools-", and a leaf outside any named folder gets "-".
						leaf.setDisplayPath((currentDisplayPath == null ? "" : currentDisplayPath) + "-");
						com.ibm.db2pm.services.model.xml.tree.Element ttsuite = XMLHandler.transformXMLTrees(pmpageElement);
						leaf.setReferenceToXmlDefinition(ttsuite);

						try
						{
							// If the URL cannot be formed, the leaf is still added without a
							// location.
							leaf.setLocation(reportFile.toURL());
						}
						catch (MalformedURLException e)
						{
						}
						DefaultMutableTreeNode nmNode = new DefaultMutableTreeNode(leaf);
						treeModel.insertNodeInto(nmNode, node, node.getChildCount());
					}
				}
			}
		}
	}
}
