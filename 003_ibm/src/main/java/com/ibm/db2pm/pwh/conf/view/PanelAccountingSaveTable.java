/*
 * Shows six checkboxes, one per accounting save table, and keeps them in step with the
 * space-separated table list held in the entity's LC_TABLENAME string. Loading clears every box
 * and then ticks those whose exact table name appears in the list. Saving rebuilds the list from
 * the ticked boxes in a fixed order. countTable reports how many boxes are ticked.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

/**
 * A GUI class providing a panel showing the tables of
 * the accounting command
 */
public class PanelAccountingSaveTable extends PanelPerformanceDatabaseTable
{

	/**
	 * Created disabled in init, and it stays disabled until setEnabled(true) is called.
	 */
	private JCheckBox checkBoxTableGeneral = null;
	private JCheckBox checkBoxTableGroupBufferPool = null;
	private JCheckBox checkBoxTablePackageData = null;
	private JCheckBox checkBoxTableDDF = null;
	private JCheckBox checkBoxTableBufferPool = null;
	private JCheckBox checkBoxTableRLF = null;

	public PanelAccountingSaveTable(PWHDialog dialog)
	{
		super(dialog);
		this.init();
	}

	public void assignFromGUI(GUIEntity pwhEntity)
	{
		StringTokenizer st = null;
		String tableName = null;

		// Every box is cleared first, so a table missing from the string, or a null string, leaves
		// its box unticked.
		checkBoxTableGeneral.setSelected(false);
		checkBoxTableGroupBufferPool.setSelected(false);
		checkBoxTablePackageData.setSelected(false);
		checkBoxTableDDF.setSelected(false);
		checkBoxTableBufferPool.setSelected(false);
		checkBoxTableRLF.setSelected(false);
		String targetTable = pwhEntity.getString("LC_TABLENAME");
		if (targetTable != null)
		{
			// Tokens are split on the space character only. Matching is exact and case-sensitive,
			// unknown names are skipped, and a repeated name just ticks the same box again.
			st = new StringTokenizer(targetTable, " ");

			//Try to find the matching checkbox
			while (st.hasMoreTokens())
			{
				tableName = st.nextToken();
				if (tableName.equals("DB2PMSACCT_GENERAL"))
				{
					checkBoxTableGeneral.setSelected(true);
				}
				else if (tableName.equals("DB2PMSACCT_BUFFER"))
				{
					checkBoxTableBufferPool.setSelected(true);
				}
				else if (tableName.equals("DB2PMSACCT_GBUFFER"))
				{
					checkBoxTableGroupBufferPool.setSelected(true);
				}
				else if (tableName.equals("DB2PMSACCT_PROGRAM"))
				{
					checkBoxTablePackageData.setSelected(true);
				}
				else if (tableName.equals("DB2PMSACCT_DDF"))
				{
					checkBoxTableDDF.setSelected(true);
				}
				else if (tableName.equals("DB2PMSACCT_RLF"))
				{
					checkBoxTableRLF.setSelected(true);
				}
			}
		}
	}

	/**
	 * Builds the list in a fixed order: GENERAL, GBUFFER, DDF, BUFFER, PROGRAM, RLF. For example,
	 * ticking General and RLF gives "DB2PMSACCT_GENERAL DB2PMSACCT_RLF ".
	 */
	public void assignToGUI(GUIEntity pwhEntity)
	{
		String targetTable = "";

		if (checkBoxTableGeneral.isSelected())
		{
			targetTable = targetTable + "DB2PMSACCT_GENERAL" + " ";
		}

		if (checkBoxTableGroupBufferPool.isSelected())
		{
			targetTable = targetTable + "DB2PMSACCT_GBUFFER" + " ";
		}

		if (checkBoxTableDDF.isSelected())
		{
			targetTable = targetTable + "DB2PMSACCT_DDF" + " ";
		}

		if (checkBoxTableBufferPool.isSelected())
		{
			targetTable = targetTable + "DB2PMSACCT_BUFFER" + " ";
		}

		if (checkBoxTablePackageData.isSelected())
		{
			targetTable = targetTable + "DB2PMSACCT_PROGRAM" + " ";
		}

		if (checkBoxTableRLF.isSelected())
		{
			targetTable = targetTable + "DB2PMSACCT_RLF" + " ";
		}

		// trim removes the trailing space left by the last append. With nothing ticked the stored
		// value is the empty string, not null.
		targetTable = targetTable.trim();
		pwhEntity.setString("LC_TABLENAME", targetTable);
	}

	/**
	 * The result ranges from 0 to 6, with one count for each ticked box.
	 */
	public int countTable()
	{
		int result = 0;

		if (checkBoxTableGeneral.isSelected())
		{
			result++;
		}

		if (checkBoxTableGroupBufferPool.isSelected())
		{
			result++;
		}

		if (checkBoxTableDDF.isSelected())
		{
			result++;
		}

		if (checkBoxTableBufferPool.isSelected())
		{
			result++;
		}

		if (checkBoxTablePackageData.isSelected())
		{
			result++;
		}

		if (checkBoxTableRLF.isSelected())
		{
			result++;
		}

		return result;
	}

	/**
	 * The boxes are stacked in column 0, rows 0 to 5, in the same order that assignToGUI writes
	 * the names.
	 */
	private void init()
	{
		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.PROPERTY_LS_LABEL_TABLE));
		GridBagConstraints g = null;

		checkBoxTableGeneral = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_GENERAL);
		checkBoxTableGeneral.setEnabled(false);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.anchor = GridBagConstraints.NORTHWEST;
		// A top inset of -2 pulls each box slightly up toward the one above, and the 10-pixel left
		// inset indents the boxes inside the titled border.
		g.insets = new Insets(-2, 10, 0, 0);
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		this.add(checkBoxTableGeneral, g);

		checkBoxTableGroupBufferPool = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_GROUP_BUFFER_POOL);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 1;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(-2, 10, 0, 0);
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		this.add(checkBoxTableGroupBufferPool, g);

		checkBoxTableDDF = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_DDF);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 2;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(-2, 10, 0, 0);
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		this.add(checkBoxTableDDF, g);

		checkBoxTableBufferPool = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_BUFFER_POOL);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 3;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(-2, 10, 0, 0);
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		this.add(checkBoxTableBufferPool, g);

		checkBoxTablePackageData = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_PACKAGE_DATA);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 4;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(-2, 10, 0, 0);
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		this.add(checkBoxTablePackageData, g);

		checkBoxTableRLF = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_RLF);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 5;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(-2, 10, 0, 0);
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		this.add(checkBoxTableRLF, g);
	}

	/**
	 * This also enables checkBoxTableGeneral, so the disabled state it gets in init lasts only
	 * until the first setEnabled(true).
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		checkBoxTableGeneral.setEnabled(enabled);
		checkBoxTableGroupBufferPool.setEnabled(enabled);
		checkBoxTableDDF.setEnabled(enabled);
		checkBoxTableBufferPool.setEnabled(enabled);
		checkBoxTablePackageData.setEnabled(enabled);
		checkBoxTableRLF.setEnabled(enabled);
		return;
	}

	public boolean verifyUserInput()
	{
		if (!super.verifyUserInput())
		{
			// On failure the focus goes to the first checkbox in the group.
			checkBoxTableGeneral.requestFocus();
			return false;
		}
		return true;	
	}
}
