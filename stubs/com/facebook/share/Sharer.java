// Stand-in for the Facebook SDK's com.facebook.share.Sharer (its Result is what a share reports when done).
package com.facebook.share;

public interface Sharer {

	final class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		public String getPostId() {
			return postId;
		}
	}
}
