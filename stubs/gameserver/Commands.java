// Part of the in-process game-server stand-in: the table of request and command handlers.
package gameserver;

/** One line per handler; a new command is one handler class and one line here. */
final class Commands {

	private Commands() {
	}

	static void registerAll(GameServer server) {
		server.register("LoginRequest", new LoginCommand());
		server.register("LogoutRequest", new LogoutCommand());
		server.register("InitBuddyListRequest", new InitBuddyListCommand());
		server.register("AddBuddyRequest", new AddBuddyCommand());
		server.register("LeaveRoomRequest", new LeaveRoomCommand());
		server.register("TASKDONE", new TaskDoneCommand());
		server.register("JOINGROUND", new JoinGroundCommand());
		server.register("INITDEAL", new InitDealCommand());
		server.register("STARTGAME", new StartGameCommand());
		server.register("BLIND", new BetCommand(true));
		server.register("CHAAL", new BetCommand(false));
		server.register("SEECARD", new SeeCardCommand());
		server.register("PACK", new PackCommand("PACKED"));
		server.register("TIMEOUT", new PackCommand("TIMEOUT"));
		server.register("SHOW", new ShowCommand());
		server.register("SIDESHOWREQUEST", new SideShowRequestCommand());
		server.register("SIDESHOWRESPONSE", new SideShowResponseCommand());
		server.register("RETURNTOROOM", new ReturnToRoomCommand());
		server.register("PROFILEMODIFY", new ProfileModifyCommand());
		server.register("BROADCAST", new BroadcastCommand());
		server.register("RECHARGE", new RechargeCommand());
		server.register("RECHARGESUCCESS", new RechargeSuccessCommand());
		server.register("EXCHANGE", new ExchangeCommand());
		server.register("TOP50RICH", new Top50RichCommand());
		server.register("MATCHTOPLIST", new MatchTopListCommand());
		server.register("LUCKYWHEEL", new LuckyWheelCommand());
		server.register("NEWLUCKYWHEELPOOL", new NewLuckyWheelPoolCommand());
		server.register("NEWLUCKYWHEEL", new NewLuckyWheelCommand());
		server.register("SLOTMACHINE", new SlotMachineCommand());
		server.register("LOTTERY", new LotteryCommand());
		server.register("FLIPCARD", new FlipCardCommand());
		server.register("PublicMessageRequest", new PublicMessageCommand());
		server.register("SENDGIFT", new SendGiftCommand());
		server.register("SENDTIP", new SendTipCommand());
		server.register("FindUsersRequest", new FindUsersCommand());
		server.register("InviteUsersRequest", new InviteUsersCommand());
		server.register("InvitationReplyRequest", new InvitationReplyCommand());
		server.register("JOINROOM", new JoinRoomCommand());
	}
}
