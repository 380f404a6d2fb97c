package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * Extension of PMDialog designed to perform special services for dialog classes 
 * associated with a subsystem.
 * 
 */

public class PMSubsystemDialog extends PMDialog
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
                                            "5724-F89\n" +//$NON-NLS-1$
                                            "5724-F90\n" + //$NON-NLS-1$
                                            "5655-J49\n" + //$NON-NLS-1$
                                            "5655-J50\n" + //$NON-NLS-1$
                                            "5697-H82\n\n" + //$NON-NLS-1$
                                            "(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$
    /**
     * This may be null. Every subsystem-specific step in this class is then skipped.
     */
    public Subsystem iSubsystem = null;

    private Rectangle persistentBounds = null;
    
/**
 * Creates a new PMSubsystemDialog object.
 *
 */
public PMSubsystemDialog()
{
    super();
}
    
/**
 * Creates a new PMSubsystemDialog object with non-default title.
 *
 *@param aSubsystem The subsystem associated with this dialog.
 *@param owner The dialog's parent.
 *@param title The title associated with this dialog. 
 */
public PMSubsystemDialog(final Subsystem aSubsystem, final JFrame owner, final String title)
{
    super(owner, title);
    this.iSubsystem = aSubsystem;
    this.initialize();
}

/**
 * Creates a new PMSubsystemDialog object with non-default title and modality.
 *
 *@param aSubsystem The subsystem associated with this dialog.
 *@param owner The dialog's parent.
 *@param title The title associated with this dialog.
 *@param modal True, if the dialog is to be application-modal; false otherwise. 
 */
public PMSubsystemDialog(final Subsystem aSubsystem, final JFrame owner, final String title, final boolean modal)
{
    super(owner, title, modal);
    this.iSubsystem = aSubsystem;
    this.initialize();
}

/* 
 * If a subsystem is set, this dialog is removed from the "object list" maintained by the Subsystem
 * and its bounds are persisted for this subsystem.
 * Finally, the super.dispose() method is invoked.
 */
@Override
public void dispose()
{
    if (this.iSubsystem != null)
    {
        // The key is getName(), so renaming the dialog after registerWindow leaves a stale entry
        // in the list.
        this.iSubsystem.iUserObjectList.remove(this.getName());
        
        try
        {
            // This uses the same category and key as initialize, for example "DB2A/MYDLG/SIZE".
            // The bounds written here are what the next dialog of that name restores.
            PersistenceHandler.setPersistentObject("FrameworkDialog", //$NON-NLS-1$
            NLSUtilities.toUpperCase(this.iSubsystem.getName() + "/" + this.getName() + "/size"), //$NON-NLS-1$ //$NON-NLS-2$
            this.getBounds());
        }
        catch (Exception e)
        {
            // A persistence failure is reported, but super.dispose() still runs.
            this.handleExceptionPublic(e);
        }
    }
    super.dispose();
}

/**
 * Get previously cached size for this window on this subsystem.
 * 
 * Overrides the method in PMDialog for dialogs with a subsystem.
 * 
 * @return The cached size;
 */
@Override
public Rectangle getCachedWindowBounds()
{
    if (this.iSubsystem != null)
    {
        // This reads the shared frame cache, not the "FrameworkDialog" store. A frame and a dialog
        // with the same name on the same subsystem share this key.
        return (Rectangle) PMSubsystemFrame.cCustomData.get(NLSUtilities
        .toUpperCase(this.iSubsystem.getName() + "/" + this.getName() + "/size")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return null;
}

/**
 * Initialize this dialog for the configured subsystem.
 * 
 * Retrieve persisted sizing information on this dialog for this subsystem.
 */
private void initialize()
{
    try
    {
        if (this.iSubsystem != null)
        {
            // The key uses getName() as it is at construction time. A name set later does not
            // affect this restore.
            this.persistentBounds = (Rectangle) PersistenceHandler.getPersistentObject(
                                    "FrameworkDialog", //$NON-NLS-1$
                                    NLSUtilities.toUpperCase(this.iSubsystem.getName() +
                                                             "/" +  //$NON-NLS-1$
                                                             this.getName() + 
                                                             "/size") //$NON-NLS-1$
                                    );
        }
    }
    catch (Exception e)
    {
        // Do nothing...
    }

    if(this.persistentBounds != null){
        this.setBounds(this.persistentBounds);
    }
}

/**
 * Register this window (adds this window to the associated subsystems objectList.
 * 
 * Overrides the method in PMDialog for dialogs with a subsystem.
 */
@Override
public void registerWindow()
{
    if (this.iSubsystem != null)
    {
        this.iSubsystem.iUserObjectList.put(this.getName(), this);
    }
    return;
}

/**
 * Register this window (adds this window to the associated subsystems objectList.
 * 
 * Parameter default size only used if this window was not previously configured
 * on this subsystem.
 * 
 * @param defaultBounds Default size and location to establish for this window.
 */
@Override
public void registerWindow(final Rectangle defaultBounds)
{
    // Bounds from the shared cache override both the defaults and any bounds restored in
    // initialize. The defaults are always used when no subsystem is set.
    this.registerWindow();
    final Rectangle b = this.getCachedWindowBounds();

    if (b != null)
    {
        this.setBounds(b);
    }
    else if (this.iSubsystem != null && this.persistentBounds != null)
    {
        this.setBounds(this.persistentBounds);
    }
    else
    {
        this.setBounds(defaultBounds);
    }
    return;
}

/**
 * Field subsystem reference update.
 * 
 * @param aSubsystem The new subsystem reference to use in this class.
 */
public final void setSubsystem(Subsystem aSubsystem){
    // Changing the subsystem here does not rerun initialize, so bounds stay as they were restored
    // for the old one.
    this.iSubsystem = aSubsystem;
}
}
