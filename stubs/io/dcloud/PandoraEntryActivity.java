// Stand-in for the host runtime (the web runtime that loads these features), which no registry serves.
package io.dcloud;

import android.app.Activity;

/** The host's entry activity, which holds the pages. */
public class PandoraEntryActivity extends Activity {
}
