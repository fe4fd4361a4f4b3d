/*
 * Mutable holder for one message, filled field by field through its setters with no checks.
 * Strings that are never set stay null and numbers stay 0, which for type means a system message.
 */
package com.talritia.ggg.data;

/**
 * A chat, horn or news-ticker message: sender, receiver (uid 0 for all) and text. Type 0 is a
 * system message.
 */
public final class ChatMessage {
	private int senderUid;
	private String senderName;
	private int receiverUid;
	private String receiverName;
	private String content;
	private int type;

	public final void setSenderUid(int senderUid) {
		this.senderUid = senderUid;
	}

	public final void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public final String getSenderName() {
		return senderName;
	}

	public final void setReceiverUid(int receiverUid) {
		this.receiverUid = receiverUid;
	}

	/** The receiver's uid, 0 when the message is for everyone. */
	public final int getTargetId() {
		return receiverUid;
	}

	public final void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getContent() {
		return content;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}
}
