/*
 * Watches for a file on disk and asks a REPORTmain to cancel once it appears; the thread checks
 * once a second and never stops on its own.
 */
package com.ibm.db2pm.report.uwo;

import java.io.File;
import java.sql.SQLException;

public class CancThread extends Thread {

    final static int STOP_REQUIRED = 1;
    final static int CANCEL_REQUIRED = 2;

    private String file = null;
    private REPORTmain rpmain = null;
    private int ind = 0;

    public CancThread(REPORTmain RPmain, String filename, int indicator) {
        file = filename;
        rpmain = RPmain;
        ind = indicator;
    }

    public void run() {
        while (true) {
            try {
                Thread.currentThread().sleep(1000);
                File ff = new File(file);
                if (ff.exists()) {
                    // Both indicator values lead to the same cancel call. Any other value makes
                    // the thread keep polling without acting, and while the file exists, cancel is
                    // called again every second.
                    switch (ind) {
                        case STOP_REQUIRED:
                        case CANCEL_REQUIRED:
                            rpmain.cancel();
                    }

                }
            } catch (SQLException | InterruptedException Ie) {
            }
        }
    }
}
