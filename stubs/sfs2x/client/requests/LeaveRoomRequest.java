// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.LeaveRoomRequest.
package sfs2x.client.requests;

/**
 * Content: "r" the room id (the caller passes DataManager.roomId, an int); the stand-in server
 * leaves the sender's current room when it does not know the id.
 */
public class LeaveRoomRequest extends BaseRequest {

	public LeaveRoomRequest(int roomId) {
		content.putInt("r", roomId);
	}
}
