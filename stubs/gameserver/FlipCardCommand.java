// Part of the in-process game-server stand-in: FLIPCARD{cardid, cardnumber}, a flip-card event card turned; recorded in the flip-card log, no reply.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** The log the next login sends as flipcardlog: card id (1 to 5) -> {cardid, cardnumber, optime}. */
final class FlipCardCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		int cardId = params.getInt("cardid").intValue();
		if (cardId < 1 || cardId > 5) {
			return;
		}
		ISFSObject card = new SFSObject();
		card.putInt("cardid", cardId);
		card.putInt("cardnumber", params.getInt("cardnumber").intValue());
		card.putLong("optime", System.currentTimeMillis());
		session.player().flipCardLog.putSFSObject(String.valueOf(cardId), card);
	}
}
