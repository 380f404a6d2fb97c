package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsConvertSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsSave;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * This class is a concrete implementation of the configuration entity {@link CONF_SubcommandSave}.
 * It represents the report configuration with the DDCS command <i>save statistics</i>.
 *
 * @see     CONF_SubcommandSave
 */
public class CONF_StatisticsSave extends CONF_SubcommandSave implements CONF_ReportSetStatistics {
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
		"(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * dsetstat is this class's only option of its own.
	 */
	protected Character dsetstat;
	/**
	 * Optional child, null when no convert save step is configured. This object owns it: it is
	 * copied, inserted, updated and deleted together with it.
	 */
	protected CONF_StatisticsConvertSaveStep confStatisticsConvertSave;


	/**
	 * This is not a typical copy constructor.<br>
	 * <br>
	 * The copy constructor creates an object of this class and assigns the
	 * attribute values of the given configuration step. Furthermore a given parent
	 * is assigned to the new object as its parent in the tree.
	 * The new object isn't attached to the given parent.
	 *
	 * @param     aModel      CONF_SuperModel
	 *            The configuration supermodel.
	 *
	 * @param     aParent     CONF_ReportStep
	 *            The parent for the new object in the entity tree.
	 *
	 * @param     aStatisticsSave		CONF_StatisticsSave
	 *            The object to be copied.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsSave(CONF_SuperModel aModel,
			CONF_ReportStep aParent,
			CONF_StatisticsSave aStatisticsSave) throws CONF_Exception {
		super(aModel, aParent, aStatisticsSave);
		// The child is rebuilt with this new object as its parent rather than shared, so later
		// changes in one tree do not reach the other. A source without a child gives a copy
		// without one.
		dsetstat = aStatisticsSave.dsetstat;
		if (aStatisticsSave.confStatisticsConvertSave != null) {
			confStatisticsConvertSave = new CONF_StatisticsConvertSaveStep(aModel,
					this,
					aStatisticsSave.confStatisticsConvertSave);
		}
	}


	/**
	 * The constructor creates an object of this class and assigns the
	 * attribute values of the given GUI entity. Furthermore a given parent
	 * is assigned to the new object as its parent in the tree of the configuration.
	 *
	 * @param     aModel      CONF_SuperModel
	 *            The configuration supermodel.
	 *
	 * @param     aParent     CONF_ReportStep
	 *            The parent for the new object in the entity tree.
	 *
	 * @param     aGUIStatisticsSave     GUI_StatisticsSave
	 *            The GUI entity to be created within the object tree.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsSave(CONF_SuperModel aModel,
			CONF_ReportStep aParent,
			GUI_StatisticsSave aGUIStatisticsSave) throws CONF_Exception {
		super(aModel, aParent, aGUIStatisticsSave);
		// assignFromGUI also creates, updates or marks obsolete the convert save child, depending
		// on whether the GUI entity carries one.
		assignFromGUI(aGUIStatisticsSave);
	}


	/**
	 * The constructor creates an object of this class and assigns the attribute
	 * values of the given DB entity. Furthermore a given parent
	 * is assigned to the new object as its parent in the tree of the configuration.
	 *
	 * @param     aModel      CONF_SuperModel
	 * 				The configuration supermodel.
	 *
	 * @param     aParent     CONF_ReportStep
	 * 				The parent for the new object in the entity tree.
	 *
	 * @param     aDBEReportConfiguration	DBE_ReportConfiguration
	 *            The data base object to be created within the object tree.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsSave(CONF_SuperModel aModel,
			 CONF_ReportStep aParent,
			 DBE_ReportConfiguration aDBEReportConfiguration) throws CONF_Exception {
		super(aModel, aParent, aDBEReportConfiguration);
		assignFromDBE(aDBEReportConfiguration);
	}


	/**
	 * The method adds an configuration entity of type {@link CONF_StatisticsConvertSaveStep}
	 * to the current configuration entity.
	 *
	 * @param aDBEConvertStep DBE_ConvertStep
	 *        The data base entity that holds the attributes for the child to be
	 *        added.
	 *
	 * @return boolean - true, if the given entity is not null ; <br>
	 *                        otherwise - false
	 * @throws CONF_Exception
	 */
	public boolean add(DBE_ConvertStep aDBEConvertStep) throws CONF_Exception {
		// Any convert save step already held is replaced, not merged. A null argument leaves the
		// current child in place and returns false.
		if (aDBEConvertStep != null) {
			this.confStatisticsConvertSave =
				new CONF_StatisticsConvertSaveStep(this.model, this, aDBEConvertStep);
			return true;
		}

		return false;
	}


	/**
	 * The method adds a load step to the convert save step of the current configuration entity.
	 *
	 * @param aDBELoadStep DBE_LoadStep
	 *        The data base entity that holds the attributes for the child to be
	 *        added.
	 *
	 * @return boolean - true, if the given entity is not null ; <br>
	 *                        otherwise - false
	 * @throws CONF_Exception
	 */
	public boolean add(DBE_LoadStep aDBELoadStep) throws CONF_Exception {
		if (aDBELoadStep != null) {
			// A convert save step must already be present, for example from add(DBE_ConvertStep).
			// The load step is handed to it and not kept on this object.
			this.confStatisticsConvertSave.add(aDBELoadStep);
			return true;
		}

		return false;
	}


	/**
	 * The method adds an configuration entity of type {@link CONF_StatisticsConvertSaveStep}
	 * to the current configuration entity.
	 *
	 * @param aStatisticsConvertSave CONF_StatisticsConvertSaveStep
	 *        The configuration entity to be added.
	 */
	public void add(CONF_StatisticsConvertSaveStep aStatisticsConvertSave) {
		// This is plain replacement: the previous child is dropped without being marked obsolete,
		// and null clears it.
		this.confStatisticsConvertSave = aStatisticsConvertSave;
	}


	/**
	 * The method assigns the given data base entity values from the data base to
	 * the current object.<br>
	 *
	 * @param aDBEReportConfiguration DBE_ReportConfiguration
	 *        The data base entity that contains the values.
	 */
	protected void assignFromDBE(DBE_ReportConfiguration aDBEReportConfiguration) {
		super.assignFromDBE(aDBEReportConfiguration);

		dsetstat = aDBEReportConfiguration.getDsetstat();
	}


	/**
	 * The method assigns the given GUI values from the GUI to the current
	 * configuration object.<br>
	 *
	 * @param aGUIEntity GUIEntity
	 *        The GUI representation of the object. The class of the GUI object
	 *        must be of type {@link GUI_StatisticsSave}.
	 */
	protected void assignFromGUI(GUIEntity aGUIEntity) throws CONF_Exception {
		if ( !(aGUIEntity instanceof GUI_StatisticsSave) ) {
			throw new IllegalArgumentException();
		}
		super.assignFromGUI(aGUIEntity);

		GUI_StatisticsSave guiStatisticsSave;
		GUI_StatisticsConvertSave guiStatisticsConvertSave;

		guiStatisticsSave = (GUI_StatisticsSave)aGUIEntity;
		// dsetstat is set before the child is handled, so it is already assigned even if building
		// the child throws.
		dsetstat = guiStatisticsSave.getCharacter("BC_DSETSTAT");

		// create new convert save entity object, if it doesn't exist
		guiStatisticsConvertSave = (GUI_StatisticsConvertSave)
		guiStatisticsSave.getGUIEntity("STATISTICS_CONVERT_SAVE");

		// There are three cases. If both the GUI and this object have a child, it is updated in
		// place. If only the GUI has one, a new child is created. If the GUI has none, an existing
		// child is only marked obsolete, not removed, so update() can still delete its stored row.
		if (guiStatisticsConvertSave != null) {
			if (confStatisticsConvertSave != null) {
				confStatisticsConvertSave.assignFromGUI(guiStatisticsConvertSave);
			} else {
				confStatisticsConvertSave = new CONF_StatisticsConvertSaveStep(model,
							this, guiStatisticsConvertSave);
			}
		} else {
			if (confStatisticsConvertSave != null) {
				confStatisticsConvertSave.setObsolete(true);
			}
		}
	}
	/**
	 * The method assigns the given object attribute values to the given
	 * data base entity object.<br>
	 *
	 * @param aDBEReportConfiguration DBE_ReportConfiguration
	 *        The data base entity to get the attribute values from the configuration
	 *        entity.
	 */
	protected void assignToDBE(DBE_ReportConfiguration aDBEReportConfiguration) {
		super.assignToDBE(aDBEReportConfiguration);
		// The command is set after the super call, so it stays on the entity even if the
		// superclass sets one of its own.
		aDBEReportConfiguration.setCommand("STATISTICS");
		aDBEReportConfiguration.setDsetstat(dsetstat);

	}


	/**
	 * The method assigns the configuration entity values
	 * to the given GUI entity object.<br>
	 * <br>
	 * It does the mapping between the attributes of the appropriate object classes
	 * to assign these values to the GUI object.
	 *
	 * @param aGUIEntity GUIEntity
	 *        The GUI entity to get the attribute values from the configuration entity.
	 */
	protected void assignToGUI(GUIEntity aGUIEntity) {
		if ( !(aGUIEntity instanceof GUI_StatisticsSave) ) {
			throw new IllegalArgumentException();
		}
		super.assignToGUI(aGUIEntity);

		GUI_StatisticsConvertSave guiStatisticsConvertSave;

		aGUIEntity.setCharacter("BC_DSETSTAT", dsetstat);


		// The child GUI entity is set only when a child exists. Otherwise the key on the given
		// entity is left as it was.
		if (this.confStatisticsConvertSave != null) {
			guiStatisticsConvertSave = new GUI_StatisticsConvertSave();
			confStatisticsConvertSave.assignToGUI(guiStatisticsConvertSave);
			aGUIEntity.setGUIEntity("STATISTICS_CONVERT_SAVE", guiStatisticsConvertSave);
		}
	}

	/**
	 * The method returns a new configuration option save statistics
	 * that is a copy of this one and is placed in the given report step.
	 *
	 * @param aModel CONF_SuperModel
	 *                 The configuration super model to be assigned to the new object
	 *                 for easier access.
	 *
	 * @param aReportStep CONF_ReportStep
	 *                 The report step to be assigned as parent for the new object
	 *                 within the entity tree.
	 *
	 * @return the new report option
	 */
	public CONF_ReportOption copy(CONF_SuperModel aModel, CONF_ReportStep aReportStep)
		throws CONF_Exception {
		CONF_StatisticsSave newReportOption =
			new CONF_StatisticsSave(aModel, aReportStep, this);

		// The constructor only links the copy to aReportStep as parent. The add call is what
		// attaches it.
		aReportStep.add(newReportOption);

		return newReportOption;
	}


	/**
	 * The method deletes this object and its convert save step from the data base.
	 *
	 * @param aConnection Connection
	 *        The data base connection to be used to delete.
	 * @throws DBE_Exception
	 */
	public void delete(Connection aConnection) throws DBE_Exception {
		// The child is deleted before this object and inserted after it, so the two methods run in
		// reverse order of each other.
		if (confStatisticsConvertSave != null) {
			confStatisticsConvertSave.delete(aConnection);
		}

		super.delete(aConnection);
	}


	/**
	 * The method inserts this object and its convert save step into the data base.
	 *
	 * @param aConnection Connection
	 *        The data base connection to be used to insert.
	 *
	 * @throws DBE_Exception
	 */
	public void insert(Connection aConnection) throws DBE_Exception {
		// This object is stored first and its child second, the reverse of the order in delete.
		super.insert(aConnection);

		if (confStatisticsConvertSave != null) {
			confStatisticsConvertSave.insert(aConnection);
		}
	}


	/**
	 * This returns the attributes of this object.
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer strBufSubCmd = new StringBuffer();

		strBufSubCmd.append("*** CONF_StatisticsSave ---"+PWH_CONST.PWH_NL_STR);
		strBufSubCmd.append(super.toString());

		strBufSubCmd.append("dsetstat\t\t\t= " + dsetstat + PWH_CONST.PWH_NL_STR);

		// The child's own dump is nested between this object's start and end markers.
		if (confStatisticsConvertSave != null) {
			strBufSubCmd.append(confStatisticsConvertSave.toString());
		}

		strBufSubCmd.append("--- CONF_StatisticsSave ***"+PWH_CONST.PWH_NL_STR);

		return strBufSubCmd.toString();
	}


	/**
	 * The method updates this object within the data base. The convert save step
	 * is deleted if obsolete, updated if already created, otherwise inserted.
	 *
	 * @param aConnection Connection
	 *        The data base connection to be used to update.
	 * @throws DBE_Exception
	 */
	public void update(Connection aConnection) throws DBE_Exception {
		super.update(aConnection);

		// An obsolete child is deleted and its reference dropped, so a later update does not touch
		// it again. A child with a creation value is treated as already stored and updated. A
		// child without one is inserted.
		if (confStatisticsConvertSave != null) {
			if (confStatisticsConvertSave.isObsolete()) {
				confStatisticsConvertSave.delete(aConnection);
				confStatisticsConvertSave = null;
			} else if (confStatisticsConvertSave.getCreation() != null){
				confStatisticsConvertSave.update(aConnection);
			} else {
				confStatisticsConvertSave.insert(aConnection);
			}
		}

	}


	/**
	 * This function removes the child entities using the super method.
	 */
	public void removeChilds() {
		// The reference is cleared after super.remove, so later update, insert, delete and
		// toString calls no longer reach the removed child.
		super.remove(confStatisticsConvertSave);
		confStatisticsConvertSave = null;
	}
}
