/*
 * Records plug-in callbacks in a list that tests read; the DCloud runtime delivers them to a page.
 */
package io.dcloud.DHInterface;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DCloud runtime's web view (an interface there; a plain class here): the
 * context the plug-in runs in, and the page side that keeps each callback JSUtil hands it.
 */
public class IWebview {

	/** One callback as the page would receive it. */
	public static class Callback {
		public final String callbackId;
		public final String message;
		public final int status;

		public Callback(String callbackId, String message, int status) {
			this.callbackId = callbackId;
			this.message = message;
			this.status = status;
		}

		@Override
		public String toString() {
			return callbackId + " " + status + " " + message;
		}
	}

	private final Context context;
	public final List<Callback> callbacks = new ArrayList<Callback>();

	public IWebview(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
