/*
 * Window listener that terminates the whole JVM as soon as a window it is attached to starts
 * closing.
 */
package com.ibm.db2pm.diagnostics.tools.inverter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnClose extends WindowAdapter
{
    private final Crypto owner;

    ExitOnClose( Crypto owner )
    {
        this.owner = owner;
    }

    public void windowClosing( WindowEvent e )
    {
        // Status 0 reports normal termination.
        System.exit( 0 );
    }
}
