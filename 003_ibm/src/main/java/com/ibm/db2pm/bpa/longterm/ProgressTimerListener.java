package com.ibm.db2pm.bpa.longterm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Advances both progress bars of the dialog on each timer tick, and closes the dialog once the
 * task reports done.
 */
class ProgressTimerListener implements ActionListener {

  private final LongTermAnalysisDlg.ProgressDialog pd;

  // --------------------------------------------
  // constructor
  // --------------------------------------------
  ProgressTimerListener( LongTermAnalysisDlg.ProgressDialog pdIn ) {

    this.pd = pdIn;
  }

  // --------------------------------------------
  // actionPerformed (coming from the timer)
  // --------------------------------------------
  public void actionPerformed( ActionEvent e ) {

    // move the progress bar
    int iProgressValue = this.pd.bar.getValue() + pd.task.oneBpd;
    // The main bar moves by the fixed step task.oneBpd per tick, not by measured progress.
    this.pd.bar.setValue( iProgressValue );

    // move the little progress bar
    this.pd.barForOneFile.setValue( this.pd.current );
    // The per-file bar cycles 0, 100, ... 1000 and then back to 0, which is eleven ticks per
    // cycle.
    this.pd.current += 100;
    if ( this.pd.current > 1000 ) this.pd.current = 0;

    // if the task is done, then stop the timer
    if ( this.pd.task.done() ) {

      // set progress bar to 100%
      this.pd.bar.setValue( 100 );
      this.pd.bar.setVisible( true );

      // set the little progress bar to 100%
      this.pd.barForOneFile.setValue( 1000 );

      // stop the timer, reset the little progress bar and dispose the dialog
      this.pd.timer.stop( );
      // Resets the shared counter so that a later run starts the per-file bar at zero.
      this.pd.current = 0;
      this.pd.dispose( );
    }
  }


}
