// Stand-in for the Facebook SDK's com.facebook.GraphRequestBatch: runs its GraphRequest stand-ins in order, then the batch callbacks.
package com.facebook;

import com.facebook.internal.FacebookStubSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GraphRequestBatch {

	public interface Callback {
		void onBatchCompleted(GraphRequestBatch batch);
	}

	private final List<GraphRequest> requests;
	private final List<Callback> callbacks = new ArrayList<Callback>();

	public GraphRequestBatch(GraphRequest... requests) {
		this.requests = new ArrayList<GraphRequest>(Arrays.asList(requests));
	}

	public void addCallback(Callback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/** Answers on the main thread. */
	public void executeAsync() {
		// This executeAsync returns nothing; the SDK's returns a GraphRequestAsyncTask.
		FacebookStubSettings.post(new Runnable() {
			@Override
			public void run() {
				for (GraphRequest request : requests) {
					request.executeAndCallback();
				}
				for (Callback callback : callbacks) {
					callback.onBatchCompleted(GraphRequestBatch.this);
				}
			}
		});
	}
}
