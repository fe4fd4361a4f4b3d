// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the answer of a GraphRequest stand-in.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GraphResponse {
	private final GraphRequest request;
	private final JSONObject jsonObject;
	private final JSONArray jsonArray;
	private final FacebookException error;

	GraphResponse(GraphRequest request, JSONObject jsonObject, JSONArray jsonArray, FacebookException error) {
		this.request = request;
		this.jsonObject = jsonObject;
		this.jsonArray = jsonArray;
		this.error = error;
	}

	public GraphRequest getRequest() {
		return request;
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}

	public JSONArray getJSONArray() {
		return jsonArray;
	}

	/** Null when the request succeeded. */
	public FacebookException getError() {
		// The SDK's getError gives a FacebookRequestError; this stub gives a FacebookException.
		return error;
	}
}
