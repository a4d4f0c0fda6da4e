// Stand-in for the host runtime (the web runtime that loads these features), which no registry serves.
package io.dcloud.common.DHInterface;

import android.app.Activity;

/** The page that made a call. */
public interface IWebview {
	Activity getActivity();

	/** Runs script in the page; replies reach the page this way. */
	void executeScript(String script);
}
