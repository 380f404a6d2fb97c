package com.ibm.db2pm.health.model;

import com.ibm.db2pm.health.frame.SystemHealthConstants;
import com.ibm.db2pm.services.model.XMLHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 *	A <code>DataViewConfigurationManager</code> manages multiple named data view
 *	configurations for one specified data view.
 *	Any operation performed concerning one of it's data view configuration instances
 *	has to be directed to the manager at first.
 *	The <code>DataViewConfigurationManager</code> coordinates all activities concerning
 *	data view configurations.
 *
 */

public class DataViewConfigurationManager
	{

	private HashMap configurationData = null;
	private Element rootElement = null;
	private Document document = null;

	/**
	 * <h2>ConfigurationComparator</h2>
	 * This class implements the comparison of the rank and name of configurations
	 * which is needed when trying to sort the configurations incl. their hierarchy.
	 *
	 */
	private class ConfigurationComparator implements Comparator
		{

		/**
		 * Orders by group name first, then by rank within the group, then by name. For example,
		 * A\x rank 2 sorts before A\y rank 2, and both sort after A\z rank 1.
		 */
		public int compare(Object ob1, Object ob2)
			{
			int ret = 0;
			if ( ob1 != null && ob2 != null && ob1 instanceof DataViewConfiguration && ob2 instanceof DataViewConfiguration )
				{
				DataViewConfiguration dvc1 = (DataViewConfiguration) ob1;
				DataViewConfiguration dvc2 = (DataViewConfiguration) ob2;

				String group1 = DataViewConfigurationManager.this.getGroupNameOf(dvc1);
				String group2 = DataViewConfigurationManager.this.getGroupNameOf(dvc2);

				if ( group1.equals(group2) )
					{
					int rank1 = DataViewConfigurationManager.this.getRankOf(dvc1);
					int rank2 = DataViewConfigurationManager.this.getRankOf(dvc2);
					if ( rank1 != rank2 )
						ret = rank1 - rank2;
					else
						ret = dvc1.getName().compareTo(dvc2.getName());
					}
				else
					ret = group1.compareTo(group2);

				return ret;
				}
			else
				throw new IllegalArgumentException("Can only compare valid DataViewConfiguration instances.");
			}

		}

	/**
	 * Creates a <code>DataViewConfigurationManager</code> object.
	 */
	public DataViewConfigurationManager(Element newElement)
		{
		super();
		// The tag name is matched ignoring case, both here and for the DataView children.
		if (newElement != null && newElement.getTagName().equalsIgnoreCase("DataViewConfiguration"))
			{
			this.rootElement = newElement;
			this.document = this.rootElement.getOwnerDocument();

			//Now get all subordinated data view elements
			for (Node nextNode = this.rootElement.getFirstChild(); nextNode != null; nextNode = nextNode.getNextSibling())
				{
				if (nextNode.getNodeType() == Node.ELEMENT_NODE)
					{
					Element nextElement = (Element) nextNode;
					if (nextElement.getTagName().equalsIgnoreCase("DataView"))
						{
						// Names are trimmed before use. The first DataView with a given name wins,
						// and later duplicates are removed from the DOM.
						String strName = nextElement.getAttribute("name").trim();
						if ( strName.length() == 0 )
							throw new IllegalArgumentException("At least one DataView didn't have a name attribute");
						else if ( this.getConfigurationData().containsKey(strName) )
							{
							nextNode = nextElement.getPreviousSibling();
							this.rootElement.removeChild(nextElement);	//double entry, remove this
							}
						else
							{
							DataViewConfiguration dvConfig = new DataViewConfiguration(nextElement);
							this.getConfigurationData().put(strName, dvConfig);
							dvConfig.setManager(this);
							}
						}
					}
				}
			}
		else
			throw new IllegalArgumentException("Node DataViewConfiguration expected as parameter");
		}

	/**
	 * Creates a volatile data view configuration for temporary changes
	 * and the use by a visible data view for the duration of it's lifecycle.
	 * The result will <u>not</u> be registered inside this <code>DataViewConfigurationManager</code>,
	 * it's just a runtime clone of the passed configuration.
	 *
	 * @param dvConfig The data view configuration to clone.
	 * @return The unregistered clone of the data view configuration.
	 */
	public DataViewConfiguration createVolatile(DataViewConfiguration dvConfig)
		{
		// The deep clone is neither attached to the root element nor put in the map, so this
		// manager never lists it. An empty name and rank 0 keep it apart from any group ranking.
		Element theClone = (Element) dvConfig.getRootElement().cloneNode(true);
		DataViewConfiguration ret = null;

		//Name, group and rank are not needed
		theClone.setAttribute("name","");
		ret = new DataViewConfiguration(theClone);
		// The manager is taken from the source configuration, which is not necessarily this one.
		ret.setManager(dvConfig.getManager());
		this.setRankOf(ret, 0);

		return ret;
		}

	/**
	 * Returns the data view configuration with the specified name or null if unknown.
	 *
	 * @param strName The name of the data view configuration.
	 * @return The registered data view configuration.
	 */
	public DataViewConfiguration getConfiguration(String strName)
		{
		return (DataViewConfiguration) this.getConfigurationData().get(strName);
		}

	/**
	 * Returns the data view configuration mapping.
	 *
	 * @return HashMap The data view configuration mapping.
	 */
	private HashMap getConfigurationData()
		{
		if (this.configurationData == null)
			this.configurationData = new HashMap();
		return this.configurationData;
		}

	/**
	 * Returns the data view configuration names.
	 *
	 * @return String[] The data view configuration names.
	 */
	public String[] getConfigurationNames()
		{
		return this.getConfigurationNames(null);
		}

	/**
	 * Returns the data view configuration names.
	 *
	 * @param group The name of the group the configurations can have as their name prefix. If null is specified every configuration can match.
	 * @return String[] The data view configuration names.
	 */
	public String[] getConfigurationNames(String group)
		{
		ArrayList all = this.getConfigurationsStored(group);
		String[] stringArray = new String[all.size()];
		for ( int i = 0; i < stringArray.length; i++ )
			stringArray[i] = ((DataViewConfiguration)all.get(i)).getName();
		return stringArray;
		}

	/**
	 * Returns the root element where this manager stores all data view configurations.
	 *
	 * @return Element The root element where this manager stores all data view configurations.
	 */
	public Element getRootElement()
		{
		return this.rootElement;
		}

	/**
	 * Returns a <code>Document</code> instance used to create new instances of <code>Element</code> objects.
	 *
	 * @return Document
	 */
	public Document getDocument()
		{
		// Falls back to a new empty document. If that fails, the error is swallowed and null is
		// returned.
		if (this.document == null)
			try
				{
				this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				}
			catch (Throwable e)
				{
				}

		return this.document;
		}

	/**
	 * Checks if the data view mapping contains a configuration with the specified name.
	 *
	 * @param  strName The name of the data view configuration.
	 * @return boolean false if not.
	 */
	public boolean hasConfiguration(String strName)
		{
		return this.getConfigurationData().containsKey(strName);
		}

	/**
	 * Forces the mapping of configurations to get updated when the name has changed.
	 *
	 * @param strOldName The old name of the data view configuration.
	 */
	public void notifyDataViewNameChanged(String strOldName)
		{
		//Update the map
		DataViewConfiguration dvConfig = (DataViewConfiguration)this.getConfigurationData().get(strOldName);
		if (dvConfig != null)
			{
			// The old group must be computed from the old name, because dvConfig already carries
			// the new name.
			String oldGroup = this.getGroupNameOf(strOldName);
			String newGroup = this.getGroupNameOf(dvConfig);

			this.getConfigurationData().remove(strOldName);
			String strNewName = dvConfig.getName().trim();
			this.getConfigurationData().put( strNewName, dvConfig );

			//Check if rerank is needed
			if ( !oldGroup.equals(newGroup) )
				{
				// On a group change, the configuration is appended after the last rank of the new
				// group, and that group is then renumbered from 1.
				this.setRankOf(dvConfig, this.getMaximumRankOfGroup(newGroup)+1);
				this.reRankConfigurations(newGroup);
				}
			}
		}

	/**
	 * Removes the specific data view configuration from <code>DOM</code> tree and internal map.
	 * Re-ranks configurations in the group where the one to delete is located.
	 *
	 * @param strName The name of the data view configuration.
	 */
	public void removeConfiguration(String strName)
		{
		DataViewConfiguration dvConfig = this.getConfiguration(strName);
		// Only a configuration still attached to a parent node is removed. A detached one stays in
		// the map.
		if ( dvConfig!=null && dvConfig.getRootElement().getParentNode() != null )
			{
			dvConfig.getRootElement().getParentNode().removeChild(dvConfig.getRootElement());
			this.getConfigurationData().remove(strName);
			// Renumbers the remaining configurations of the group to close the gap left by the
			// removed one.
			this.reRankConfigurations(this.getGroupNameOf(strName));
			}
		}

	/**
	 * Stores and registers the passed configuration to this manager.
	 * If a configuration with the same name is already stored it's replaced.
	 * Re-ranks configurations in the group where the old and new one are located.
	 *
	 * @param  dvConfig The data view configuration to store and register.
	 */
	public void store(DataViewConfiguration dvConfig)
		{
		String strName = dvConfig.getName().trim();
		DataViewConfiguration dvc = null;
		int rank = -1;
		if ( strName.length() == 0 )
			throw new IllegalArgumentException("The name of the configuration is not set");

		if ( this.hasConfiguration(strName) )
			{
			// The old rank is read before removal because removal renumbers the group. The
			// replacement then takes the old position, with ties broken by name in the final
			// re-rank.
			rank = this.getRankOf(this.getConfiguration(strName));
			this.removeConfiguration(strName);
			}
		else
			{
			rank = this.getRankOf(dvConfig);
			// A rank of 1 or more on a new configuration forces its position. With ranks 1, 2, 3
			// in the group and a forced rank 2, the old 2 and 3 become 3 and 4.
			if ( rank >= 1 )
				{
				//Forcing a new rank for a new configuration, push others
				Iterator i = this.getConfigurationsOfGroup(this.getGroupNameOf(dvConfig)).iterator();
				while(i.hasNext())
					{
					DataViewConfiguration chk = (DataViewConfiguration) i.next();
					int oldRank = this.getRankOf(chk);
					if ( oldRank >= rank )
						this.setRankOf(chk, oldRank + 1);
					}
				}
			else
				rank = this.getMaximumRankOfGroup(this.getGroupNameOf(dvConfig))+1;	//Not forced, add to end of list
			}

		//Add this configuration into the DOM tree
		dvc = new DataViewConfiguration( (Element)XMLHandler.appendChild(this.getRootElement(), dvConfig.getRootElement()) );
		// dvConfig is given the stored element as its root, so the caller's object and the
		// registered one edit the same DOM node.
		dvConfig.setRootElement(dvc.getRootElement());

		//Maintain internal data view configurations map
		this.getConfigurationData().put(strName, dvc);
		dvConfig.setManager(this);
		dvc.setManager(this);

		//Now check the ranking
		this.setRankOf(dvc, rank);
		this.setRankOf(dvConfig, rank);
		// The final re-rank renumbers the whole group to 1..n in sorted order.
		this.reRankConfigurations(this.getGroupNameOf(dvc));
		}

	/**
	 * Returns the maximum rank found in the given group.
	 *
	 * @param group The name of the group to search in.
	 * @return The maximum rank found or 0 if none exist yet.
	 */
	private int getMaximumRankOfGroup(String group)
		{
		ArrayList sorted = this.getConfigurationsOfGroup(group);
		int ret = 0;
		if ( sorted.size() > 0 )
			{
			// The list is sorted by rank within the group, so the last entry holds the maximum. An
			// empty group yields 0, so the first configuration gets rank 1.
			ret = this.getRankOf((DataViewConfiguration)sorted.get(sorted.size()-1));
			sorted.clear();
			}
		return ret;
		}

	/**
	 * Generates and returns an <code>ArrayList</code> with all available configurations sorted by their ranking.
	 * It can be restricted to configurations beginning with a specified start string.
	 *
	 * @param group The prefix which each found configuration has to match. If null no restriction applies.
	 * @return Ordered <code>ArrayList</code> with all matching available configurations
	 */
	private ArrayList getConfigurationsStored(String group)
		{
		ArrayList ret = new ArrayList();
		Iterator i = this.getConfigurationData().keySet().iterator();
		while (i.hasNext())
			{
			String name = (String) i.next();
			boolean match = false;
			// The group is matched as a plain name prefix, so names of any group starting with the
			// same characters also match.
			if ( group != null )
				match = name.startsWith(group);
			else
				match = true;
			if ( match )
				ret.add(this.getConfigurationData().get(name));
			}
		Collections.sort(ret, new ConfigurationComparator());

		return ret;
		}

	/*
	 * Returns the sorted configurations whose group is exactly the given group.
	 */
	private ArrayList getConfigurationsOfGroup(String group)
		{
		ArrayList ret = this.getConfigurationsStored(group);
		Iterator i = ret.iterator();
		while (i.hasNext())
			if ( !this.getGroupNameOf((DataViewConfiguration) i.next()).equals(group) )
				i.remove();
		return ret;
		}

	/**
	 * Re-ranks the matching data view configurations in their sorted order without leaving gaps.
	 *
	 * @param group The name of the group this configuration belongs to.
	 */
	private void reRankConfigurations(String group)
		{
		ArrayList all = this.getConfigurationsOfGroup(group);

		// Ranks become consecutive from 1 in sorted order; for example, 1, 3, 7 become 1, 2, 3.
		int rank = 1;
		Iterator i = all.iterator();
		while (i.hasNext())
			{
			DataViewConfiguration dvc = (DataViewConfiguration) i.next();
			this.setRankOf(dvc, rank++);
			}
		}

	/**
	 * Returns the rank the given configuration is assigned to.
	 *
	 * @param dvc The data view configuration to return the rank for.
	 * @return The rank the given configuration is assigned to, or 0 if unranked.
	 */
	protected int getRankOf(DataViewConfiguration dvc)
		{
		int ret = 0;
		if ( dvc != null )
			{
			String attr = dvc.getRootElement().getAttribute("rank");
			// A missing, blank or non-numeric rank counts as 0. DOM returns an empty string for a
			// missing attribute.
			if ( attr != null && attr.trim().length() > 0 )
				try
					{
					ret = Integer.parseInt(attr.trim());
					}
				catch(Throwable e)
					{ /* not a valid number, keep the default */ }
			}
		return ret;
		}

	/*
	 * Sets the new rank on the given configuration.
	 */
	private void setRankOf(DataViewConfiguration dvc, int rank)
		{
		dvc.getRootElement().setAttribute("rank", Integer.toString(rank));
		}

	/**
	 * Calculates and returns the name of the group the passed configuration belongs to or a zero length string.
	 * A group name is everything in front of the last path separator.
	 *
	 * @param dvc The data view configuration to get the group name for
	 * @return Name of the group the passed configuration belongs to or a zero length string if none is passed.
	 */
	protected String getGroupNameOf(DataViewConfiguration dvc)
		{
		String ret = "";
		if ( dvc != null )
			ret = this.getGroupNameOf(dvc.getName());
		return ret;
		}

	/**
	 * Calculates and returns the name of the group the passed configuration belongs to.
	 * A group name is everything in front of the last path separator.
	 *
	 * @param confName Name of the configuration to get the group name for
	 * @return Name of the group the passed configuration belongs to or the name itself if it contains no path separator.
	 */
	private String getGroupNameOf(String confName)
		{
		String ret = "";
		// PATH_SEPARATOR is a single backslash. For Desks\Desk1\CPU the group is Desks\Desk1, and
		// a name without a backslash is its own group.
		int idx = confName.lastIndexOf(SystemHealthConstants.PATH_SEPARATOR);
		if ( idx != -1)
			ret = confName.substring(0, idx);
		else
			ret = confName;
		return ret;
		}
	}
