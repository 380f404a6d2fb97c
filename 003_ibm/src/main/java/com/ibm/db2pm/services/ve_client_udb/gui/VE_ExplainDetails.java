/*
 * Shows a modal dialog where the user chooses the schema, optimizer class and refresh age for a
 * visual explain run. The defaults come from database configuration counters read through a host
 * session, and from choices saved per host, port and database. The constructor calls initialize,
 * which derives the current schema, lazily builds the radio groups, panels and buttons, and
 * restores saved choices with loadPersistent. It then queries the default optimization level.
 * Change, item and key handlers keep the combo box, schema field and refresh-age buttons
 * consistent with the selected optimization class. After prompt returns, callers read
 * isDlgClosedWithOK_Button and the getters; OK also writes the choices back to the persistent
 * store.
 */
package com.ibm.db2pm.services.ve_client_udb.gui;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Parameters;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog to specify the parameters of a visual explain invocation
 *
 * On default mode, the parameters are taken from the database configuration;
 * the values can be overwritten here.
 *
 * The schema, optimization level and refresh age chosen are kept in the
 * persistent store (see PERSISTENCY_KEY_FRACTION_XXX).
 */
public class VE_ExplainDetails extends JDialog {
	
	//the serial UID of this dialog
	private static final long serialVersionUID = 1L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n"
			+ "5724-F89\n" + "5724-F90\n" + "5655-J49\n"
			+ "5655-J50\n" + "5697-H82\n" + "\n"
			+ " (C) Copyright Sample Vendor 1985, 2006.\n";

	/**
	 * Fully qualified class name, placed in front of the start and stop trace lines this class
	 * writes.
	 */
	private static final String cClassName = VE_ExplainDetails.class.getName();

	/**
	 * Name of the method being traced. Each traced method overwrites it before printing, so it
	 * only reflects the most recent traced call.
	 */
	private String mMethodName = "VE_ExplainDetails";

	/**
	 * Space filler that loadPersistent appends to a restored schema shorter than 20 characters.
	 */
	private static final String SPACES = "                   ";

	/**
	 * Key fractions combined with the host:port:database main key built in loadPersistent and
	 * makePersistent. There is one entry each for schema, optimization level and refresh age.
	 */
	private static final String PERSISTENCY_KEY_FRACTION_SCHEMA = "VE_SCHEMA";

	private static final String PERSISTENCY_KEY_FRACTION_OPTIMIZATION_LEVEL = "VE_OPTIMIZATION_LEVEL";

	private static final String PERSISTENCY_KEY_FRACTION_REFRESH_AGE = "VE_REFRESH_AGE";

	/**
	 * Stored refresh-age values. loadPersistent treats any stored value other than ANY (in any
	 * case) as NONE.
	 */
	private static final String PERSISTENCY_VALUE_REFRESH_ANY = "ANY";

	private static final String PERSISTENCY_VALUE_REFRESH_NONE = "NONE";

	// description keys indexed by optimization class; empty entries are classes that cannot be selected
	private static final String OPTIMIZE_CLASS_TEXTS_KEYS[] = {

	"VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_OPTIMIZATION_CLASS_0",

			"VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_OPTIMIZATION_CLASS_1",

			"VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_OPTIMIZATION_CLASS_2",

			"VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_OPTIMIZATION_CLASS_3",

			"",

			"VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_OPTIMIZATION_CLASS_5",

			"",

			"VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_OPTIMIZATION_CLASS_7",

			"",

			"VE_UDB_EXPLAIN_DETAILS_DLG_TEXT_OPTIMIZATION_CLASS_9"

	};
	/**
	 * Maps an optimization level 0..9 to a combo box index for the item list 0,1,2,3,5,7,9 filled
	 * by fillComboBoxClasses. Unlisted levels move up to the next listed class: level 4 gives
	 * index 4 (item 5), level 6 gives index 5 (item 7), level 8 gives index 6 (item 9). Entry 0
	 * stays 0 by array default.
	 */
	private static final int OPT_LEVEL_TO_SELECTED_INDEX[] = new int[10];
	static {
		OPT_LEVEL_TO_SELECTED_INDEX[1] = 1;
		OPT_LEVEL_TO_SELECTED_INDEX[2] = 2;
		OPT_LEVEL_TO_SELECTED_INDEX[3] = 3;
		OPT_LEVEL_TO_SELECTED_INDEX[4] = 4;
		OPT_LEVEL_TO_SELECTED_INDEX[5] = 4;
		OPT_LEVEL_TO_SELECTED_INDEX[6] = 5;
		OPT_LEVEL_TO_SELECTED_INDEX[7] = 5;
		OPT_LEVEL_TO_SELECTED_INDEX[8] = 6;
		OPT_LEVEL_TO_SELECTED_INDEX[9] = 6;

	}

	/**
	 * @param ve_Parameters
	 */
	public VE_ExplainDetails(VE_Parameters ve_Parameters) {
		// Creates a modal dialog owned by the parameters' parent window, titled subsystem name,
		// dash, database name and the localized title. The true argument makes show block until
		// the dialog is closed.
		super(ve_Parameters.getParent(), ve_Parameters.getSubsystem()
				.getName()
				+ "-"
				+ ve_Parameters.getRealDB_Name()
				+ " "
				+ NLS.NLSB1
						.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TITLE"), true);

		mMethodName = "VE_ExplainDetails";

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "." + mMethodName + "] "
				+ "<start>");

		// Must be stored before initialize runs, because extractFromParameters, the counter
		// queries and the persistence key all read it.
		mVeParameters = ve_Parameters;

		 // Loads the icon from the classpath root and sets it on the parent window, not on this
		 // dialog.
		 ImageIcon ve_small = new ImageIcon(
		 	getClass().getResource("/vexplain.gif"));
		 ve_Parameters.getParent().setIconImage(ve_small.getImage());

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "." + mMethodName + "] "
				+ "<start>");

		// accessibility
		setName(NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TITLE"));
		// mInstanceName still holds its empty initializer value here, so the accessible name is "
		// - " followed by the title. A later setInstanceName does not update it.
		getAccessibleContext().setAccessibleName(mInstanceName + " - "
				+ NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TITLE"));

		//--Set the frame layout
		initialize();

		// Order matters: initialize must build and add the panels before generateLayout packs the
		// dialog.
		generateLayout();

		//--add the Keyhandler
		addKeyListener(mKeyEventHandler);

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "."
				+ mMethodName + "] " + "<stop>");

	} // DEnd: VE_ExplainDetails

	/**
	 * generate the layout
	 */
	void generateLayout() {
		//Create the layout

		mMethodName = "generateLayout";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "."
				+ mMethodName + "] " + "<start>");

		Container lContentPane = null;
		lContentPane = this.getContentPane();
		// Replaces the content pane's layout manager. The panel that initialize added with
		// BorderLayout.WEST stays in the content pane.
		lContentPane.setLayout(new GridBagLayout());

		GridBagConstraints lGbc = new GridBagConstraints();

		int x = 0;
		int y = 0;
		int insets_top = 10;
		int insets_left = 10;
		int insets_bottom = 0;
		int insets_right = 10;

		lGbc = VE_ExplainDetails.setGbcParameter(lGbc,
				x, y, 2, 1, 1.0, 1.0, GridBagConstraints.BOTH,
				GridBagConstraints.CENTER, new Insets(insets_top, insets_left,
						insets_bottom, insets_right));

		// Sizes the dialog to the preferred size of its contents. show later replaces these bounds
		// with a fixed size.
		pack();

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "."
				+ mMethodName + "] " + "<stop>");

	} // end: generateLayout

	/**
	 * @return
	 */
	private ButtonGroup getButtonGroupSchema() {
		// Built once. Creating the group also creates both schema buttons and selects Current,
		// which fires the change handler and leaves the alternative text field disabled.
		if (mButtonGroupSchema == null) {

			mButtonGroupSchema = new ButtonGroup();
			mButtonGroupSchema.add(getRadioButtonSchemaCurrent());
			mButtonGroupSchema.add(getRadioButtonSchemaAlternative());
			getRadioButtonSchemaCurrent().setSelected(true);

		}
		return mButtonGroupSchema;
	}

	/**
	 * @return
	 */
	private JRadioButton getRadioButtonSchemaCurrent() {

		if (mRadioButtonSchemaCurrent == null) {
			// The label appends mCurrentSchema, so extractFromParameters must have run before the
			// first call.
			mRadioButtonSchemaCurrent = new JRadioButton();
			mRadioButtonSchemaCurrent.setName("RadioButtonSchemaCurrent");
			mRadioButtonSchemaCurrent.setMnemonic('C');
			mRadioButtonSchemaCurrent
					.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_SCHEMA_CURRENT")
							+ " " + mCurrentSchema);

			// The key handler gives Esc and F1 handling while the button has focus. The change
			// handler keeps the alternative text field's enabled state in step with the selection.
			mRadioButtonSchemaCurrent.addKeyListener(mKeyEventHandler);
			mRadioButtonSchemaCurrent.addChangeListener(mChangeEventHandler);

		}
		return mRadioButtonSchemaCurrent;
	}

	/**
	 * @return
	 */
	private JRadioButton getRadioButtonSchemaAlternative() {

		if (mRadioButtonSchemaAlternative == null) {
			mRadioButtonSchemaAlternative = new JRadioButton();
			mRadioButtonSchemaAlternative
					.setName("RadioButtonSchemaAlternative");
			mRadioButtonSchemaAlternative.setMnemonic('A');
			mRadioButtonSchemaAlternative
					.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_SCHEMA_ALTERNATIVE"));

			// Selecting this button enables the alternative schema text field through the change
			// handler.
			mRadioButtonSchemaAlternative.addKeyListener(mKeyEventHandler);
			mRadioButtonSchemaAlternative.addChangeListener(mChangeEventHandler);

		}
		return mRadioButtonSchemaAlternative;
	}

	/**
	 * @return
	 */
	private ButtonGroup getButtonGroupRefreshAge() {
		// The database-configuration choice is selected first. loadPersistent may later switch the
		// selection to Any or None.
		if (mButtonGroupRefreshAge == null) {

			mButtonGroupRefreshAge = new ButtonGroup();
			mButtonGroupRefreshAge.add(getRadioButtonRefreshAgeDbCfg());
			mButtonGroupRefreshAge.add(getRadioButtonRefreshAgeAny());
			mButtonGroupRefreshAge.add(getRadioButtonRefreshAgeNone());
			getRadioButtonRefreshAgeDbCfg().setSelected(true);

		}
		return mButtonGroupRefreshAge;
	}

	/**
	 * @return
	 */
	private JRadioButton getRadioButtonRefreshAgeDbCfg() {

		if (mRadioButtonRefreshAgeDbCfg == null) {
			mRadioButtonRefreshAgeDbCfg = new JRadioButton();
			mRadioButtonRefreshAgeDbCfg.setName("RadioButtonRefreshAgeDbCfg");
			mRadioButtonRefreshAgeDbCfg.setMnemonic('C');
			// The label shows the configured refresh age, read from the server by
			// getDefaultRefreshAge when the button is first built.
			mRadioButtonRefreshAgeDbCfg
					.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_REFRESH_AGE_DB_CFG")
							+ " "
							+ getDefaultRefreshAge()
							+ NLS.NLSB1
									.getString("VE_UDB_EXPLAIN_DETAILS_DLG_PARM_PHRASE_END"));

			// Unlike the schema and optimization buttons, the refresh-age buttons get no change
			// listener. Their enabled state is driven from the optimization side.
			mRadioButtonRefreshAgeDbCfg.addKeyListener(mKeyEventHandler);

		}
		return mRadioButtonRefreshAgeDbCfg;
	}

	/**
	 * @return
	 */
	private JRadioButton getRadioButtonRefreshAgeAny() {

		if (mRadioButtonRefreshAgeAny == null) {

			mRadioButtonRefreshAgeAny = new JRadioButton();
			mRadioButtonRefreshAgeAny.setName("RadioButtonRefreshAgeAny");
			mRadioButtonRefreshAgeAny.setMnemonic('C');
			mRadioButtonRefreshAgeAny
					.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_REFRESH_AGE_ANY"));

			mRadioButtonRefreshAgeAny.addKeyListener(mKeyEventHandler);

		}
		return mRadioButtonRefreshAgeAny;
	}

	/**
	 * @return
	 */
	private JRadioButton getRadioButtonRefreshAgeNone() {

		if (mRadioButtonRefreshAgeNone == null) {

			mRadioButtonRefreshAgeNone = new JRadioButton();
			mRadioButtonRefreshAgeNone.setName("RadioButtonRefreshAgeNone");
			mRadioButtonRefreshAgeNone.setMnemonic('C');
			mRadioButtonRefreshAgeNone
					.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_REFRESH_AGE_NONE"));

			mRadioButtonRefreshAgeNone.addKeyListener(mKeyEventHandler);

		}
		return mRadioButtonRefreshAgeNone;
	}

	/**
	 * @return
	 */
	private ButtonGroup getButtonGroupOptimizationClass() {
		// Default is selected first. loadPersistent later selects Specify if a valid level was
		// saved.
		if (mButtonGroupOptimizationClass == null) {

			mButtonGroupOptimizationClass = new ButtonGroup();
			mButtonGroupOptimizationClass
					.add(getRadioButtonOptimizationDefault());
			mButtonGroupOptimizationClass
					.add(getRadioButtonOptimizationSpecify());
			getRadioButtonOptimizationDefault().setSelected(true);

		}
		return mButtonGroupOptimizationClass;
	}

	/**
	 * @return
	 */
	private JRadioButton getRadioButtonOptimizationDefault() {

		if (mRadioButtonOptimizationDefault == null) {
			mRadioButtonOptimizationDefault = new JRadioButton();
			mRadioButtonOptimizationDefault
					.setName("RadioButtonOptimizationDefault");
			mRadioButtonOptimizationDefault.setMnemonic('C');
			// Built while mOptimizationDefault still holds its initializer value 5. initialize
			// rewrites this text after querying the real default.
			mRadioButtonOptimizationDefault
					.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_OPTIMIZATION_DEFAULT")
							+ " "
							+ mOptimizationDefault
							+ NLS.NLSB1
									.getString("VE_UDB_EXPLAIN_DETAILS_DLG_PARM_PHRASE_END"));

			mRadioButtonOptimizationDefault.addKeyListener(mKeyEventHandler);
			// Change events from this button enable or disable the class combo box and the
			// refresh-age buttons.
			mRadioButtonOptimizationDefault.addChangeListener(mChangeEventHandler);

		}
		return mRadioButtonOptimizationDefault;
	}

	/**
	 * Get the default optimization level of the database
	 * @return
	 */
	private int getDefaultOptimizationLevel() {
		
		// Fallback used when the counter is unavailable or its value is not an integer.
		int lDefaultOptimizationLevel = 5;
		// Queries counter DBC57 for the database named by the parameters. A null result means no
		// session, no counter or a host error.
		String lDefaultValue = getCounterValue("DBC57", mVeParameters.getRealDB_Name());

		if (lDefaultValue != null)
			try {
				// Example: a counter value "7" yields 7, while "n/a" is traced and 5 is kept. No
				// range check is applied to the parsed number.
				lDefaultOptimizationLevel = Integer.parseInt(lDefaultValue
						.toString());
			} catch (NumberFormatException nfe) {
				TraceRouter.printStackTrace(1, nfe);

			} // end try/catch
		
		return lDefaultOptimizationLevel;
		
	}

	public String getDefaultRefreshAge() {
		
		String defaultRefreshAge = "";
		// Reads counter DBC702 and turns the two recognized values into words for the label. For
		// example, "0" becomes "None" and "99999999999999" becomes "ANY"; any other value is
		// returned unchanged, and null passes through.
		defaultRefreshAge = getCounterValue("DBC702",  mVeParameters.getRealDB_Name());
		if (defaultRefreshAge != null) {
			if (defaultRefreshAge.equalsIgnoreCase("0")) {
				defaultRefreshAge = "None";
			} else if (defaultRefreshAge.equalsIgnoreCase("99999999999999")) {
				defaultRefreshAge = "ANY";
			}
		}
		
		return defaultRefreshAge;
	}
	
	/**
	 * Returns one counter's value as trimmed text from a snapshot request through the subsystem's
	 * session pool, taking the row whose DBC3319 qualifier equals realDBName. Returns null when
	 * the subsystem or pool is missing, the pool is not logged on, the counter is absent, or a
	 * HostConnectionException occurs.
	 */
	private String getCounterValue(String symbName, String realDBName) {

		String result = null;
		
		Subsystem subSystem = mVeParameters.getSubsystem();
		if (subSystem == null)
			return result;
		
		ManagedSessionPool msp = subSystem.getSessionPool();
		if (msp != null && msp.isLoggedOn()) {

			// The qualifier list is left empty; the row is selected afterwards through the locator
			// instead.
			QualifierList ql = new QualifierList();

			// Define the fields for the table
			FieldList fl = new FieldList();
			Session sess = null;
			SnapshotStore store = null;
			try {
				fl.add(symbName);

				CounterTable requestAnswer = null;
				StandardCounterLocator locator = null;

				// The session is held until the finally block returns it to the pool.
				sess = msp.lockSession();
				store = sess.createSnapshotStore(fl, ql,
						"GetDatabaseParameter");
				// Get counter table
				requestAnswer = store.receive(68);
				locator = new StandardCounterLocator(requestAnswer);
				// Set qualifier for the selection
				locator.setQualifier("DBC3319", realDBName);
				// Get result from table
				Counter counter = locator.getCounter(symbName);
				// A missing counter leaves result null rather than throwing.
				if (counter != null)
					result = counter.toString().trim();

			} catch (HostConnectionException hce) {
				TraceRouter.printStackTrace(1, hce);
			} finally {
				try {
					if (sess != null && store != null)
						sess.releaseSnapshotStore(store);
				} catch (Exception e) {
					TraceRouter.printStackTrace(1, e);
				}
				try {
					if (sess != null)
						msp.releaseSession(sess);
				} catch (Exception e) {
					TraceRouter.printStackTrace(1, e);
				}
			}
		}
		
		return result;
		
	}
	
	/**
	 * @return
	 */
	private JRadioButton getRadioButtonOptimizationSpecify() {

		if (mRadioButtonOptimizationSpecify == null) {

			mRadioButtonOptimizationSpecify = new JRadioButton();
			mRadioButtonOptimizationSpecify
					.setName("RadioButtonOptimizationSpecify");
			mRadioButtonOptimizationSpecify.setMnemonic('C');
			mRadioButtonOptimizationSpecify
					.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_OPTIMIZATION_SPECIFY"));

			mRadioButtonOptimizationSpecify.addKeyListener(mKeyEventHandler);
			mRadioButtonOptimizationSpecify.addChangeListener(mChangeEventHandler);

		}
		return mRadioButtonOptimizationSpecify;
	}

	/**
	 * @return
	 */
	private JPanel getPanelSchema() {
		// The field is assigned before the nested getPanelSchema calls below, so those calls
		// return this panel instead of recursing.
		if (mSchemaPanel == null) {

			mSchemaPanel = new JPanel();
			mSchemaPanel.setName("SchemaPanel");
			mSchemaPanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createBevelBorder(5),
					NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_SCHEMA"),
					javax.swing.border.TitledBorder.LEFT,
					javax.swing.border.TitledBorder.TOP));
			mSchemaPanel.setLayout(new GridBagLayout());

			// Layout: the Current button sits in row 1, and the Alternative button and its text
			// field share row 2. Only the text field takes extra width, through weightx.
			GridBagConstraints constraintsRBSchemaCurrent
					= new GridBagConstraints();
			constraintsRBSchemaCurrent.gridx = 1;
			constraintsRBSchemaCurrent.gridy = 1;
			constraintsRBSchemaCurrent.anchor = GridBagConstraints.WEST;
			constraintsRBSchemaCurrent.insets = new Insets(0, 5, 0, 0);
			getPanelSchema()
					.add(getRadioButtonSchemaCurrent(),
							constraintsRBSchemaCurrent);

			GridBagConstraints constraintsRBSchemaAlternative
					= new GridBagConstraints();
			constraintsRBSchemaAlternative.gridx = 1;
			constraintsRBSchemaAlternative.gridy = 2;
			constraintsRBSchemaAlternative.anchor = GridBagConstraints.WEST;
			constraintsRBSchemaAlternative.insets = new Insets(0, 5, 0, 0);
			getPanelSchema()
					.add(getRadioButtonSchemaAlternative(),
							constraintsRBSchemaAlternative);

			GridBagConstraints constraintsTFSchemaAlternative
					= new GridBagConstraints();
			constraintsTFSchemaAlternative.gridx = 2;
			constraintsTFSchemaAlternative.gridy = 2;
			constraintsTFSchemaAlternative.weightx = 1.0;
			constraintsTFSchemaAlternative.anchor = GridBagConstraints.WEST;
			constraintsTFSchemaAlternative.insets = new Insets(0, 5, 0, 0);
			getPanelSchema()
					.add(getTextFieldAlternativeSchema(),
							constraintsTFSchemaAlternative);

		}
		return mSchemaPanel;
	}

	/**
	 * @return
	 */
	private JPanel getPanelRefreshAge() {
		// The three refresh-age options are stacked in rows 1 to 3 of column 1.
		if (mRefreshAgePanel == null) {

			mRefreshAgePanel = new JPanel();
			mRefreshAgePanel.setName("refreshAgePanel");
			mRefreshAgePanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createBevelBorder(5),
					NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_REFRESH_AGE"),
					javax.swing.border.TitledBorder.LEFT,
					javax.swing.border.TitledBorder.TOP));
			mRefreshAgePanel.setLayout(new GridBagLayout());

			GridBagConstraints constraintsRBrefreshAgeDbCfg
					= new GridBagConstraints();
			constraintsRBrefreshAgeDbCfg.gridx = 1;
			constraintsRBrefreshAgeDbCfg.gridy = 1;
			constraintsRBrefreshAgeDbCfg.anchor = GridBagConstraints.WEST;
			constraintsRBrefreshAgeDbCfg.insets = new Insets(0, 5, 0, 0);
			getPanelRefreshAge()
					.add(getRadioButtonRefreshAgeDbCfg(),
							constraintsRBrefreshAgeDbCfg);

			GridBagConstraints constraintsRBrefreshAgeAny
					= new GridBagConstraints();
			constraintsRBrefreshAgeAny.gridx = 1;
			constraintsRBrefreshAgeAny.gridy = 2;
			constraintsRBrefreshAgeAny.anchor = GridBagConstraints.WEST;
			constraintsRBrefreshAgeAny.insets = new Insets(0, 5, 0, 0);
			getPanelRefreshAge()
					.add(getRadioButtonRefreshAgeAny(),
							constraintsRBrefreshAgeAny);

			GridBagConstraints constraintsRBrefreshAgeNone
					= new GridBagConstraints();
			constraintsRBrefreshAgeNone.gridx = 1;
			constraintsRBrefreshAgeNone.gridy = 3;
			constraintsRBrefreshAgeNone.anchor = GridBagConstraints.WEST;
			constraintsRBrefreshAgeNone.insets = new Insets(0, 5, 0, 0);
			getPanelRefreshAge()
					.add(getRadioButtonRefreshAgeNone(),
							constraintsRBrefreshAgeNone);

		}
		return mRefreshAgePanel;
	}

	/**
	 * @return
	 */
	private JPanel getPanelOptimization() {
		// Row 1 holds Default, and row 2 holds Specify with the class combo beside it. Row 3 spans
		// both columns with the scrolling class description.
		if (mOptimizationPanel == null) {

			mOptimizationPanel = new JPanel();
			mOptimizationPanel.setName("optimizationPanel");
			mOptimizationPanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createBevelBorder(5),
					NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_OPTIMIZATION"),
					javax.swing.border.TitledBorder.LEFT,
					javax.swing.border.TitledBorder.TOP));
			mOptimizationPanel.setLayout(new GridBagLayout());

			GridBagConstraints constraintsRBOptimizationDefault
					= new GridBagConstraints();
			constraintsRBOptimizationDefault.gridx = 1;
			constraintsRBOptimizationDefault.gridy = 1;
			constraintsRBOptimizationDefault.anchor = GridBagConstraints.WEST;
			constraintsRBOptimizationDefault.insets = new Insets(0, 5, 0, 0);
			getPanelOptimization()
					.add(getRadioButtonOptimizationDefault(),
							constraintsRBOptimizationDefault);

			GridBagConstraints constraintsRBOptimizationSpecify
					= new GridBagConstraints();
			constraintsRBOptimizationSpecify.gridx = 1;
			constraintsRBOptimizationSpecify.gridy = 2;
			constraintsRBOptimizationSpecify.anchor = GridBagConstraints.WEST;
			constraintsRBOptimizationSpecify.insets = new Insets(0, 5, 0, 0);
			getPanelOptimization()
					.add(getRadioButtonOptimizationSpecify(),
							constraintsRBOptimizationSpecify);

			GridBagConstraints constraintsCBOptimizationClass
					= new GridBagConstraints();
			constraintsCBOptimizationClass.gridx = 2;
			constraintsCBOptimizationClass.gridy = 2;
			constraintsCBOptimizationClass.weightx = 1.0;
			constraintsCBOptimizationClass.anchor = GridBagConstraints.WEST;
			constraintsCBOptimizationClass.insets = new Insets(0, 5, 0, 0);
			getPanelOptimization()
					.add(getComboBoxOptimizationClass(),
							constraintsCBOptimizationClass);

			GridBagConstraints constraintsTFOptimizationClass
					= new GridBagConstraints();
			constraintsTFOptimizationClass.gridx = 1;
			constraintsTFOptimizationClass.gridy = 3;
			constraintsTFOptimizationClass.gridwidth = 2;
			constraintsTFOptimizationClass.anchor = GridBagConstraints.WEST;
			constraintsTFOptimizationClass.insets = new Insets(0, 5, 0, 0);
			getPanelOptimization()
					.add(getScrollPaneOptmizationDescription(),
							constraintsTFOptimizationClass);

		}
		return mOptimizationPanel;
	}

	/**
	 * Layout this Dialog
	 *
	 */
	private void initialize() {

		// Must run first, because the schema radio button label built below needs mCurrentSchema.
		extractFromParameters();

		setResizable(true);
		// Creating the three groups builds all seven radio buttons and sets their initial
		// selections before any panel is assembled.
		getButtonGroupSchema();
		getButtonGroupRefreshAge();
		getButtonGroupOptimizationClass();

		JPanel bag = new JPanel(new GridBagLayout());

		//--Set parameter for the panel
		GridBagConstraints constraintsPanel = new GridBagConstraints();
		constraintsPanel.gridx = 1;
		// The three option panels stretch in both directions and stack in rows 1 to 3 of column 1.
		constraintsPanel.fill = GridBagConstraints.BOTH;
		constraintsPanel.weightx = 1.0;
		constraintsPanel.weighty = 1.0;

		constraintsPanel.insets = new Insets(5, 5, 5, 5);
		//--add panels
		constraintsPanel.gridy = 1;
		bag.add(getPanelSchema(), constraintsPanel);
		constraintsPanel.gridy = 2;
		bag.add(getPanelOptimization(), constraintsPanel);
		constraintsPanel.gridy = 3;
		bag.add(getPanelRefreshAge(), constraintsPanel);

		//--add buttonPanel at last
		int x = 0;
		// The button panel goes below the option panels, anchored bottom-right without stretching.
		int y = 4;
		int insets_top = 5;
		int insets_left = 5;
		int insets_bottom = 5;
		int insets_right = 5;

		GridBagConstraints gbc = new GridBagConstraints();

		VE_ExplainDetails.setGbcParameter(gbc,
				x, y, 2, 1, 1.0, 1.0, GridBagConstraints.NONE,
				GridBagConstraints.SOUTHEAST, new Insets(insets_top, insets_left,
						insets_bottom, insets_right));

		bag.add(getButtonPanel(), gbc);

		//-place the panels inside the JDialog configured BorderLayout
		getContentPane().add(bag, BorderLayout.WEST);

		// Makes OK the root pane's default button, so Enter runs the same OK path as a click.
		getRootPane().setDefaultButton(getButtonOk());

		//--Load the values from the persistent store
		loadPersistent();

		// Queried after loadPersistent, so a restored Specify selection does not depend on it. The
		// Default label is rebuilt because it was first built with the initial value 5.
		mOptimizationDefault = getDefaultOptimizationLevel();
		
		getRadioButtonOptimizationDefault()
				.setText(NLS.NLSB1
							.getString("VE_UDB_EXPLAIN_DETAILS_DLG_RADIO_BUTTON_OPTIMIZATION_DEFAULT")
							+ " "
							+ mOptimizationDefault
							+ NLS.NLSB1
									.getString("VE_UDB_EXPLAIN_DETAILS_DLG_PARM_PHRASE_END"));

		// Brings the refresh-age buttons in line with the active optimization choice. For example,
		// a queried default of 3 with Default selected disables all three.
		if (mChangeEventHandler != null)
			mChangeEventHandler.updateEnableStateRefreshPanel();
		
	} // end: initialize

	/**
	 * Extract needed infos from the parameters
	 */
	private void extractFromParameters() {

		// Example: an object schema that is null or empty falls back to the user id from the
		// parameters; otherwise its string form is used.
		Object lCurrentSchemaObject = mVeParameters.getObjectSchema();
		mCurrentSchema = lCurrentSchemaObject != null
				&& lCurrentSchemaObject.toString().length() != 0 ? lCurrentSchemaObject
				.toString()
				: mVeParameters.getUid();

	}

//----------------------------------------------------------------------
//-												Die Methode main()-Start
//----------------------------------------------------------------------
	/**
	 * Main method
	 * @param args
	 */
	public static void main(String args[]) {

		//--define Look and feel
		try {
			// Uses the platform look and feel; a failure is only traced.
			UIManager.setLookAndFeel(javax.swing.UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			TraceRouter.println(TraceRouter.GLOBAL, 0, e.getMessage());
		}

		HashMap parms = new HashMap();
		parms.put(VE_HASHMAP_KEY_CURRENT_SCHEMA, "mon8s64");
		parms.put(VE_HASHMAP_KEY_DFR_REFRESH_AGE, "723");

	}

	/**
	 * Inner Class for the ActionEvents
	 */
	private class ActionEventHandler implements ActionListener {

		/**
		 * Reference to the dialog, to allow javahelp to
		 * display the help in the content of this dialog
		 */
		private JDialog callerDialog =  null;;
		
		/**
		 * Constructor for the action event handler
		 * 
		 * @param aDialog A reference to the dialog owning the panel to allow javahelp to
		 * display the help in the content of the dialog
		 */
		ActionEventHandler(JDialog aDialog) {
			// Kept so the help viewer opens over this dialog.
			callerDialog = aDialog;
		}

		public void actionPerformed(ActionEvent anActionEvent) {

			// Only JButton sources are handled. The action command, not the button reference,
			// picks the branch, and it is compared case-insensitively.
			java.lang.Object lActionSrc = anActionEvent.getSource();
			String lActionCde = anActionEvent.getActionCommand();

			//--check the source
			if (lActionSrc instanceof javax.swing.JButton) {
				//JButton it is...

				if (lActionCde.equalsIgnoreCase("OK")) {

					// Persists first, then disposes. Cancel below disposes without touching the
					// store or the OK flag.
					onOK();
					dispose();

				} else if (lActionCde.equalsIgnoreCase("CANCEL")) {

					dispose();

				} else if (lActionCde.equalsIgnoreCase("Help")) {

					try {
						// Any failure opening help is ignored, and the dialog stays open.
						JavaHelp.getHelpFromModal(callerDialog,
								"uwo_advanced_visual_explain_invocation");
					} catch (Exception e) {
						;
					}
				}

			} // fi (lActionSrc instanceof javax.swing.JButton ) 

		} // end: actionPerformed

		private void onOK() {

			// Read by callers through isDlgClosedWithOK_Button after the modal show returns.
			mDlgClosedWithOK_Button = true;
			makePersistent();

		} // end: onOk

	} // ENDE: class ActionEventHandler

	/**
	 * Inner class for the change events
	 */
	private class ChangeHandler implements ChangeListener {

		ChangeHandler() {
			super();
		}

		/**
		 * Radio buttons fire change events for more than selection, such as press, arm and
		 * rollover. Both branches therefore recompute from isSelected rather than from the event,
		 * which makes repeated calls harmless.
		 */
		public void stateChanged(ChangeEvent changeEvent) {

			if ( changeEvent.getSource() == getRadioButtonOptimizationDefault() 
					|| changeEvent.getSource() == getRadioButtonOptimizationSpecify() ) {
			
				// The combo box is usable only while Specify is selected.
				getComboBoxOptimizationClass().setEnabled(!getRadioButtonOptimizationDefault().isSelected());
				updateEnableStateRefreshPanel();
				
			}
			
			if ( changeEvent.getSource() == getRadioButtonSchemaCurrent() 
					|| changeEvent.getSource() == getRadioButtonSchemaAlternative() ) {
			
				// The alternative text field is editable only while its radio button is selected.
				getTextFieldAlternativeSchema().setEnabled(getRadioButtonSchemaAlternative().isSelected());
				
			}
			
		}
		
		/**
		 * Update enable state for the refresh age panel depending on the selected optimization level.
		 * At optimization level 0, 1 and 3, the radio buttons in this panel must be disabled
		 */
		private void updateEnableStateRefreshPanel() {
			
			boolean lOptimizationRadioButtonDefaultSelected = getRadioButtonOptimizationDefault().isSelected();

			boolean lDisableRefreshAgePanelRadioButtons = false;
			
			if (lOptimizationRadioButtonDefaultSelected) {
				
				// The Default branch tests the queried level; classes 0, 1 and 3 disable all three
				// refresh-age buttons.
				lDisableRefreshAgePanelRadioButtons = mOptimizationDefault == 0 || mOptimizationDefault == 1
						|| mOptimizationDefault == 3;
				
				getRadioButtonRefreshAgeDbCfg().setEnabled(!lDisableRefreshAgePanelRadioButtons);
				getRadioButtonRefreshAgeAny().setEnabled(!lDisableRefreshAgePanelRadioButtons);
				getRadioButtonRefreshAgeNone().setEnabled(!lDisableRefreshAgePanelRadioButtons);

			} else {
				
				boolean lOptimizationRadioButtonSpecifySelected = getRadioButtonOptimizationSpecify()
						.isSelected();

				// If neither optimization button is selected, the enabled states are left as they
				// are.
				if (lOptimizationRadioButtonSpecifySelected) {
					
					// Compares the combo index, not the item. Indices 0, 1 and 3 hold items 0, 1
					// and 3, so this matches the rule used for levels.
					int lOptimitationSelectedComboBoxSelection = getComboBoxOptimizationClass().getSelectedIndex();
					
					lDisableRefreshAgePanelRadioButtons = lOptimitationSelectedComboBoxSelection == 0 
							|| lOptimitationSelectedComboBoxSelection == 1
							|| lOptimitationSelectedComboBoxSelection == 3;
					
					getRadioButtonRefreshAgeDbCfg().setEnabled(!lDisableRefreshAgePanelRadioButtons);
					getRadioButtonRefreshAgeAny().setEnabled(!lDisableRefreshAgePanelRadioButtons);
					getRadioButtonRefreshAgeNone().setEnabled(!lDisableRefreshAgePanelRadioButtons);

				}
				
			}
			
		}
		
	}
	
	/**
	 * Inner Class for KeyListener
	 * react to esc and F1
	 */
	private class KeyEventHandler implements KeyListener {

		/** @inheritDoc */
		public void keyPressed(KeyEvent e) {
			;

		}

		/** @inheritDoc */
		public void keyTyped(KeyEvent e) {
			;

		}

		/** @inheritDoc */
		public void keyReleased(KeyEvent e) {
			// Acts on key release, and only for components this listener was added to: the dialog
			// and the radio buttons.
			switch (e.getKeyCode()) {
			case KeyEvent.VK_F1:

				try {
					// Help failures are silently ignored.
					JavaHelp.getHelpFromModal(VE_ExplainDetails.this,
							"uwo_advanced_visual_explain_invocation");
				} catch (Exception e1) {
				}
				break;
			case KeyEvent.VK_ESCAPE:
				// Esc closes the dialog like Cancel: nothing is persisted, and the OK flag stays
				// false.
				dispose();
				break;
			}

		}
	} // ENDE: Innere Klasse KeyEventHandler


	/**
	* Generate or modify a gbc
	*
	* @param gbc
	* @param x                   column
	* @param y		             row
	* @param w                   width in columns
	* @param h                   height in rows
	* @param wx                 x-weight
	* @param wy                 y-weight
	* @param fill                    fill: NONE, BOTH, HORIZONTAL
	* @param anchor               anchor
	* @param ins                  Insets
	* @return
	*/
	private static GridBagConstraints setGbcParameter(GridBagConstraints gbc, int x, int y, int w, int h, double wx, double wy, int fill, int anchor, Insets ins) {

		// Overwrites every listed field of gbc and returns the same object. Callers can reuse one
		// instance between add calls because the layout copies constraints when a component is
		// added.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbc.fill = fill;
		gbc.anchor = anchor;
		gbc.insets = ins;

		return gbc;

	} // end: setGbcParameter


	public String getInstanceName() {
		return mInstanceName;
	}
	public void setInstanceName(String pInstanceName) {

		// Only stored. The accessible name set in the constructor does not pick up a later value.
		this.mInstanceName = pInstanceName;

	}

	/**
	* @return
	*/
	private JTextField getTextFieldAlternativeSchema() {
		if (mTextFieldAlternativeSchema == null) {

			mTextFieldAlternativeSchema = new JTextField();
			mTextFieldAlternativeSchema
					.setHorizontalAlignment(SwingConstants.LEFT);
			// Starts as spaces. loadPersistent replaces it with a saved schema, and makePersistent
			// trims the text before saving.
			mTextFieldAlternativeSchema.setText("                    ");
			mTextFieldAlternativeSchema.setToolTipText("");
			mTextFieldAlternativeSchema.setMinimumSize(new Dimension(200, 15));
			// Disabled until the Alternative schema button is selected.
			mTextFieldAlternativeSchema.setEnabled(false);

		}
		return mTextFieldAlternativeSchema;
	}

	/**
	 * return the text area describing the selected optimization class
	 * @return
	 */
	private JTextArea getTextAreaOptmizationDescription() {
		if (mTextAreaOptimizationDescription == null) {

			// The initial text describes class 0, the first combo item.
			mTextAreaOptimizationDescription = new JTextArea();
			mTextAreaOptimizationDescription.setText("");
			mTextAreaOptimizationDescription.setToolTipText("");
			mTextAreaOptimizationDescription.setOpaque(false);
			mTextAreaOptimizationDescription.setLineWrap(true);
			mTextAreaOptimizationDescription.setAutoscrolls(true);
			mTextAreaOptimizationDescription
					.setText(NLS.NLSB1.getString(OPTIMIZE_CLASS_TEXTS_KEYS[0]));
			mTextAreaOptimizationDescription.setCaretPosition(0);
			mTextAreaOptimizationDescription.setEditable(false);
			// Borrows the combo box font, which creates the combo box if it does not exist yet.
			mTextAreaOptimizationDescription.setFont(getComboBoxOptimizationClass().getFont());
			mTextAreaOptimizationDescription.setWrapStyleWord(true);

		}
		return mTextAreaOptimizationDescription;
	}

	/**
	* Wrap around the textArea to generate scrollbars
	* @return
	*/
	private JScrollPane getScrollPaneOptmizationDescription() {
		// A new scroll pane is created on each call. getPanelOptimization calls it once while
		// building its panel.
		mScrollPaneOptimizationDescription
				= new JScrollPane(getTextAreaOptmizationDescription());
		mScrollPaneOptimizationDescription
				.setPreferredSize(new Dimension(320, 90));
		mScrollPaneOptimizationDescription
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		mScrollPaneOptimizationDescription
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mScrollPaneOptimizationDescription.setAutoscrolls(true);

		return mScrollPaneOptimizationDescription;
	}

	/**
	 * @return
	 */
	@SuppressWarnings("serial")
	private JComboBox getComboBoxOptimizationClass() {
		if (mComboBoxOptimizationClass == null) {
			mComboBoxOptimizationClass = new JComboBox();
			mComboBoxOptimizationClass.setName("comboBoxOptimizationClass");
			mComboBoxOptimizationClass.setEditable(false);
			// The prototype value sizes the combo to a short number instead of measuring all
			// items.
			mComboBoxOptimizationClass.setPrototypeDisplayValue("  7  ");
			// Disabled until Specify is selected; the change handler toggles it.
			mComboBoxOptimizationClass.setEnabled(false);
			// The field is assigned before filling, so the getter calls inside fillComboBoxClasses
			// return this box instead of recursing. The item listener is added afterwards, so
			// filling does not trigger it.
			fillComboBoxClasses();
			mComboBoxOptimizationClass.addItemListener(new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							Object obj = e.getItem();
							// Items are the Integer levels from fillComboBoxClasses, and each
							// value also indexes OPTIMIZE_CLASS_TEXTS_KEYS; an empty key is
							// skipped. For example, item 7 shows the class-7 text and updates the
							// refresh-age buttons.
							if (obj instanceof Integer)
							{
								int index = ((Integer)obj).intValue();

								if (index < OPTIMIZE_CLASS_TEXTS_KEYS.length &&
								OPTIMIZE_CLASS_TEXTS_KEYS[index].length() > 0)
								{
									getTextAreaOptmizationDescription()
										.setText(NLS.NLSB1.getString(OPTIMIZE_CLASS_TEXTS_KEYS[index]));
									getTextAreaOptmizationDescription().setCaretPosition(0);
									
									// Changes the refresh-age buttons only while Specify is
									// selected.
									setStateRefreshAgeParts(index);
									
								}
							}
						}
					});

		}
		return mComboBoxOptimizationClass;
	}
	
	/**
	 * En-/Disable the parts of the refresh age panel depending on the optimization level,
	 * provided the optimization specify button is selected
	 * @param pOptimizationLevel The optimization level
	 *
	 */
	private void setStateRefreshAgeParts(int pOptimizationLevel) {
		
		//We accept each non trivial (not 0, 1 or 3) optimization level as a okay for 
		//setting a refresh age value
		
		if (getRadioButtonOptimizationSpecify().isSelected()) {
			
			// Example: levels 2, 5, 7 and 9 enable all three buttons, while 0, 1 and 3 disable
			// them. When Default is selected, nothing changes here.
			boolean enableRefreshAge = ( pOptimizationLevel != 0 && pOptimizationLevel != 1 && pOptimizationLevel != 3 ) ;
			getRadioButtonRefreshAgeAny().setEnabled(enableRefreshAge);
			getRadioButtonRefreshAgeNone().setEnabled(enableRefreshAge);
			getRadioButtonRefreshAgeDbCfg().setEnabled(enableRefreshAge);
		
		}
	}

	private void fillComboBoxClasses() {
		// Items go in ascending order, and OPT_LEVEL_TO_SELECTED_INDEX relies on this order to
		// turn a saved level into an index.
		final int validClasses[] = {0, 1, 2, 3, 5, 7, 9};
		for (int i=0; i<validClasses.length; ++i)
			getComboBoxOptimizationClass().addItem(new Integer(validClasses[i]));
		
		// Has an effect only if Specify is already selected.
		setStateRefreshAgeParts(0);
	}

	/**
	* @return
	*/
	private JButton getButtonOk() {
		if (mButtonOk == null) {
			mButtonOk = new JButton();
			mButtonOk.setName("Ok");
			mButtonOk.setText(NLS.OK);
			mButtonOk.addActionListener(mActionEventHandler);
			// The command "OK" is what ActionEventHandler matches, case-insensitively. The visible
			// text comes from NLS and may differ.
			mButtonOk.setActionCommand("OK");

		} // ENDE: Abfrage ist mButtonOk schon instanziert?

		return mButtonOk;

	} // ENDE: Getter Ok Button

	/**
	 * @return
	 */
	private JButton getButtonCancel() {
		if (mButtonCancel == null) {
			mButtonCancel = new JButton();
			mButtonCancel.setName("Cancel");
			mButtonCancel.setText(NLS.Cancel);
			mButtonCancel.addActionListener(mActionEventHandler);
			mButtonCancel.setActionCommand("CANCEL");
		} // ENDE: Abfrage ist mButtonCancel schon instanziert?

		return mButtonCancel;

	} // ENDE: Methode getButtonCancel

	/**
	 * @return
	 */
	private JButton getButtonHelp() {
		if (mButtonHelp == null) {
			mButtonHelp = new JButton();
			mButtonHelp.setName("Help");
			mButtonHelp.setText(NLS.Help);
			mButtonHelp.addActionListener(mActionEventHandler);
			// The command "Help" opens the modal help for this dialog.
			mButtonHelp.setActionCommand("Help");
		} // ENDE: Abfrage ist mButtonHelp schon instanziert?

		return mButtonHelp;

	} // ENDE: Methode getButtonHelp
	
	/**
	 * @return
	 */
	public JPanel getButtonPanel() {

		int x = 0;
		int y = 0;

		// Builds a new panel on each call and adds the lazily built buttons to it. initialize
		// calls this once.
		mButtonPanel = new JPanel();
		mButtonPanel.setName("buttonPanel");
		mButtonPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// OK, Cancel and Help sit in columns 2 to 4 of row 0. Only Cancel and Help get a 5-pixel
		// left gap.
		gbc = VE_ExplainDetails.setGbcParameter(gbc,
				//				gridx, gridy, grifwidth, gridheiht, weightx, weighty, fill, anchor, insets
				x+2, y,                                 1,               1,              1.0,         1.0,       GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0));

		mButtonPanel.add(getButtonOk(), gbc);

		gbc = VE_ExplainDetails.setGbcParameter(gbc,
				//				gridx, 	gridy, 	grifwidth, gridheiht, weightx,  weighty, fill, anchor,                                                  insets
				x+3, 	y,        	1,         1,              1.0,             1.0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

		mButtonPanel.add(getButtonCancel(), gbc);


		gbc = VE_ExplainDetails.setGbcParameter(gbc,
				//				gridx, 	gridy, 	grifwidth, gridheiht, weightx,  weighty, fill, anchor,                                                  insets
				x+4, 	y,        	1,         1,              1.0,             1.0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

		mButtonPanel.add(getButtonHelp(), gbc);

		return mButtonPanel;
	}

	/**
	 * 
	 */
	public void prompt() {

		// pack is followed by show, which overrides the packed bounds with a fixed size placed
		// next to the parent.
		pack();

		// Blocks until the modal dialog is closed by OK, Cancel, Esc or the window frame.
		show();


	}

	/**
	 * @return
	 */
	public boolean isDlgClosedWithOK_Button() {
		// True only after OK; Cancel, Esc or closing the window leave it false.
		return mDlgClosedWithOK_Button;
	}

	/**
	* @return
	*/
	public String getObjectSchema() {

		// return null if the RadioButton 'current' is selected

		if (getRadioButtonSchemaAlternative().isSelected()) {
			// Returns the field text without trimming. A null result means the current schema
			// applies.
			return getTextFieldAlternativeSchema().getText();
		} else {
			return null;
		}
	}

	/**
	 * @return
	 */
	public String getRefreshAge() {

		// Produces the numeric strings that getDefaultRefreshAge converts back: Any gives
		// 99999999999999 and None gives 0. The database-configuration choice gives null.
		if (getRadioButtonRefreshAgeAny().isSelected())
			return "99999999999999";

		else if (getRadioButtonRefreshAgeNone().isSelected())
			return "0";

		return null;

	}

	/**
	 * @return
	 */
	public int getOptimizationLevel() {

		// Returns the selected class, such as 7, only when Specify is selected; -1 means the
		// database default should be used.
		if (getRadioButtonOptimizationSpecify().isSelected())
		{
			Object obj = getComboBoxOptimizationClass().getSelectedItem();
			if (obj instanceof Integer)
				return ((Integer)obj).intValue();
		}

		return -1;

	}

	/**
	 * Dispose this dialog
	 */
	public void dispose() {

		// Detaches the button action listeners and the dialog key listener before the normal
		// dispose. The getters create any button not built yet.
		mMethodName = "dispose";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "." + mMethodName + "] " + "<start>");

		getButtonOk().removeActionListener(mActionEventHandler);
		getButtonCancel().removeActionListener(mActionEventHandler);
		getButtonHelp().removeActionListener(mActionEventHandler);

		removeKeyListener(mKeyEventHandler);

		super.dispose();

	} // end: dispose

	/**
	 * Load the personified data
	 *
	 */
	void loadPersistent() {

		// Settings are keyed per host, port and database; for example, host h, port 50000 and
		// database db1 give "h:50000:db1".
		String lPersistKeyMain = mVeParameters.getHost() + ":"
				+ mVeParameters.getPort() + ":"
				+ mVeParameters.getRealDB_Name();

		Object lPersistValue = PersistenceHandler.getPersistentObject(lPersistKeyMain,
				PERSISTENCY_KEY_FRACTION_SCHEMA);
		if (lPersistValue != null) {

			// A saved schema selects the Alternative button and enables the text field explicitly.
			getRadioButtonSchemaAlternative().setSelected(true);
			getTextFieldAlternativeSchema().setEnabled(true);
			String lObjectSchema = lPersistValue.toString();
			if (lObjectSchema.length() < 20)
				lObjectSchema += SPACES.substring(20
						- lObjectSchema.length());
			getTextFieldAlternativeSchema().setText(lObjectSchema);

		} // fi (lPersistValue != null) ...

		lPersistValue = PersistenceHandler.getPersistentObject(lPersistKeyMain,
				PERSISTENCY_KEY_FRACTION_REFRESH_AGE);
		if (lPersistValue != null) {
			// Only ANY, in any case, selects Any; every other saved value selects None.
			if (lPersistValue.toString().equalsIgnoreCase(PERSISTENCY_VALUE_REFRESH_ANY)) {
				getRadioButtonRefreshAgeAny().setSelected(true);
			} else {
				getRadioButtonRefreshAgeNone().setSelected(true);
			}

		} // fi (lPersistValue != null) ...

		lPersistValue = PersistenceHandler.getPersistentObject(lPersistKeyMain
				, PERSISTENCY_KEY_FRACTION_OPTIMIZATION_LEVEL);

		if (lPersistValue != null)
		{
			String s = lPersistValue.toString().trim();
			boolean invalid = false;
			int optimizationValue = 0;
			try
			{
				optimizationValue = Integer.parseInt(s) ;
			}
			catch (NumberFormatException nfe)
			{
				invalid = true;
			}

			// Levels outside 0..9 and non-numeric text are ignored, leaving Default selected. For
			// example, "6" selects Specify and index 5, which shows item 7.
			if (!invalid && optimizationValue >= 0 && optimizationValue <= 9)
			{
				getRadioButtonOptimizationSpecify().setSelected(true);
				// When the index changes, this fires the combo's item listener. The lines after it
				// then set the description from the saved level and apply the 0/1/3 rule to the
				// refresh-age buttons.
				getComboBoxOptimizationClass().setSelectedIndex(OPT_LEVEL_TO_SELECTED_INDEX [optimizationValue]) ;
				getTextAreaOptmizationDescription()
					.setText(NLS.NLSB1.getString(OPTIMIZE_CLASS_TEXTS_KEYS[optimizationValue]));
				getRadioButtonRefreshAgeDbCfg().setEnabled(
						 optimizationValue != 0 && optimizationValue != 1
						 && optimizationValue != 3);	
				getRadioButtonRefreshAgeAny().setEnabled((
						 optimizationValue != 0 && optimizationValue != 1
						 && optimizationValue != 3));	
				getRadioButtonRefreshAgeNone().setEnabled(
						 optimizationValue != 0 && optimizationValue != 1
						 && optimizationValue != 3);				
			}

		}
	}

	/**
	 * Store the persistent data
	 *
	 */
	void makePersistent() {

		// Same host:port:database key as loadPersistent, so both methods must build it
		// identically.
		String lPersistKeyMain = mVeParameters.getHost() + ":"
				+ mVeParameters.getPort() + ":"
				+ mVeParameters.getRealDB_Name();

		// The alternative schema is stored trimmed. Choosing the current schema removes the entry,
		// so the next dialog starts on Current.
		if (getRadioButtonSchemaAlternative().isSelected()) {
			PersistenceHandler.setPersistentObject(lPersistKeyMain,
					PERSISTENCY_KEY_FRACTION_SCHEMA, getTextFieldAlternativeSchema()
							.getText().trim());
		} else {
			PersistenceHandler.deletePersistentObject(lPersistKeyMain,
					PERSISTENCY_KEY_FRACTION_SCHEMA);
		} // fi (getRadioButtonSchemaAlternative().isSelected()) ...

		if (getRadioButtonOptimizationSpecify().isSelected())
		{
			// Stores the selected item's text, such as "7", which loadPersistent parses back.
			// Default removes the entry.
			PersistenceHandler.setPersistentObject(lPersistKeyMain,
					PERSISTENCY_KEY_FRACTION_OPTIMIZATION_LEVEL,
					getComboBoxOptimizationClass().getModel().getSelectedItem().toString().trim());
		}
		else
		{
			PersistenceHandler.deletePersistentObject(lPersistKeyMain,
					PERSISTENCY_KEY_FRACTION_OPTIMIZATION_LEVEL);
		} // fi (getRadioButtonOptimizationSpecify().isSelected()) ...

		if ( (getRadioButtonRefreshAgeAny().isSelected() || getRadioButtonRefreshAgeNone().isSelected()) )
		{
			// Any stores ANY and None stores NONE. The database-configuration choice removes the
			// entry.
			PersistenceHandler.setPersistentObject(lPersistKeyMain,
					PERSISTENCY_KEY_FRACTION_REFRESH_AGE,
					getRadioButtonRefreshAgeAny().isSelected() ? PERSISTENCY_VALUE_REFRESH_ANY
							: PERSISTENCY_VALUE_REFRESH_NONE);
		}
		else
		{
			PersistenceHandler.deletePersistentObject(lPersistKeyMain,

					PERSISTENCY_KEY_FRACTION_REFRESH_AGE);
		} // fi () ...

	}

	/**
	 * Place the dialog relative to its parent and show it
	 */
	public void show() {

		mMethodName = "vedetailsdisplayDlg";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "." + mMethodName + "] " + "<start>");

		// Fixed size of 440 by 470 pixels (420+20, 450+20), placed 50 pixels right of and below
		// the parent's top-left corner. This replaces whatever pack computed.
		int width = 420;
		int height = 450;
		int offset_x = 50;
		int offset_y = 50;
		int offset_w = 20;
		int offset_h = 20;

		int x = mVeParameters.getParent().getX() + offset_x;
		int y = mVeParameters.getParent().getY() + offset_y;
		setBounds(x, y, width + offset_w, height + offset_h);

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cClassName + "." + mMethodName + "] " + "<stop>");

		// For this modal dialog, the call returns only after the dialog is closed.
		super.show();

	} // end: show

	/**
	 * Empty until setInstanceName is called; used in the accessible name built by the constructor.
	 */
	private String mInstanceName = "";

	/**
	 * The UI members below are created lazily by their getters and never reset. The exceptions are
	 * the button panel and the scroll pane, which their getters rebuild on each call.
	 */
	private ButtonGroup mButtonGroupSchema = null;

	private ButtonGroup mButtonGroupRefreshAge = null;

	private ButtonGroup mButtonGroupOptimizationClass = null;

	private JRadioButton mRadioButtonSchemaCurrent = null;

	private JRadioButton mRadioButtonSchemaAlternative = null;

	private JRadioButton mRadioButtonRefreshAgeDbCfg = null;

	private JRadioButton mRadioButtonRefreshAgeAny = null;

	private JRadioButton mRadioButtonRefreshAgeNone = null;

	private JRadioButton mRadioButtonOptimizationDefault = null;

	private JRadioButton mRadioButtonOptimizationSpecify = null;

	private JTextField mTextFieldAlternativeSchema = null;

	private JScrollPane mScrollPaneOptimizationDescription = null;

	private JTextArea mTextAreaOptimizationDescription = null;

	private JComboBox mComboBoxOptimizationClass = null;

	private JButton mButtonOk = null;

	private JButton mButtonCancel = null;

	private JButton mButtonHelp = null;

	private JPanel mButtonPanel = null;

	private JPanel mSchemaPanel = null;

	private JPanel mRefreshAgePanel = null;

	private JPanel mOptimizationPanel = null;

	/**
	 * Parameters of this invocation. They supply the parent window, subsystem, database name,
	 * object schema, user id and the persistence key parts.
	 */
	VE_Parameters mVeParameters = null;

	/**
	 * Database default optimization level. It starts at 5 and is replaced by
	 * getDefaultOptimizationLevel in initialize, and the refresh-age rule reads it while Default
	 * is selected.
	 */
	int mOptimizationDefault = 5;

	/**
	 * Keys for the sample map built in main.
	 */
	private static final String VE_HASHMAP_KEY_CURRENT_SCHEMA = "CURRENT_SCHEMA";

	private static final String VE_HASHMAP_KEY_DFR_REFRESH_AGE = "DFT_REFRESH_AGE";

	// Protected Variables inherited to childs
	protected ActionEventHandler mActionEventHandler
			= new ActionEventHandler(this);

	/**
	 * The handlers are field initializers, so they exist before the constructor body runs
	 * initialize and the getters register them.
	 */
	protected KeyEventHandler mKeyEventHandler = new KeyEventHandler();

	protected ChangeHandler mChangeEventHandler = new ChangeHandler();
	
	// Private members
	private String mCurrentSchema = null;

	/**
	 * Set by ActionEventHandler.onOK and read through isDlgClosedWithOK_Button.
	 */
	protected boolean mDlgClosedWithOK_Button = false;

} // ENDE: class VE_ExplainDetails
