// Stands in for the app's server: the chat commands (SendMsg, ReceiveMsg). A message the user sends
// is stored and read by the rule table; the first rule that answers queues the reply, and when none
// does the assistant answers with a help text. Messages to the users carry seqs of one counter.
package backend;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;
import com.tencent.mostlife.commonbase.protocol.mostlife.ReceiveMsgRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.ReceiveMsgResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendMsgRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendMsgResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatHandlers {

	/** The assistant: the receiver of the user's messages and the sender of the replies. */
	static final String ASSISTANT_UID = "10000";
	/** SendMsg: the message was already received. */
	static final int RET_ALREADY_SENT = 3;

	static final int TYPE_TEXT = 0;
	static final int TYPE_PICTURE = 1;
	static final int TYPE_LOCATION = 5;
	static final int TYPE_WELCOME = 6;

	/** ReceiveMsg: the most messages in one answer; needRequery tells the client to ask again. */
	static final int PAGE = 20;
	/** ReceiveMsg with seqCli 0: the latest ones. */
	static final int FIRST_SYNC = 10;
	private static final long WELCOME_EVERY_MS = 12 * 3600 * 1000L;

	static final String HELP = "我可以帮你买电影票、订餐厅。试试说“我想看电影”或者“附近有什么好吃的”。";
	static final String PICTURE_RECEIVED = "收到图片";

	/** The host of the upload address the app posts to; the uploaded pictures are served under it. */
	static final String PICTURE_HOST = "http://upload.example";
	/** The one face picture of every user and of the assistant. */
	static final String FACE_PATH = "/pic/face.png";

	private final Backend backend;
	private final String welcome = Json.write(Json.load("welcome.json"));
	/** The uploaded pictures, by path ("/pic/1.jpg"). */
	private final Map<String, byte[]> pictures = new HashMap<>();

	ChatHandlers(Backend backend) {
		this.backend = backend;
		backend.on(ProtocolCommand.SEND_MSG, this::sendMsg);
		backend.on(ProtocolCommand.RECEIVE_MSG, this::receiveMsg);
	}

	private JceStruct sendMsg(Call call) throws Exception {
		User user = call.user();
		ChatMsg msg = call.read(new SendMsgRequest()).sendMsg;
		for (ChatMsg old : user.sent) {
			if (old.timestamp == msg.timestamp && old.msgType == msg.msgType && Arrays.equals(old.content, msg.content)) {
				return new SendMsgResponse(RET_ALREADY_SENT, "消息已发送", 0L, old.timestamp);
			}
		}
		user.sent.add(msg);
		long now = System.currentTimeMillis();
		if (msg.msgType == TYPE_PICTURE) {
			backend.reply(user, TYPE_TEXT, PICTURE_RECEIVED);
		} else if (!answer(user, new String(msg.content, StandardCharsets.UTF_8))) {
			backend.reply(user, TYPE_TEXT, HELP);
		}
		return new SendMsgResponse(0, "", user.sent.size(), now);
	}

	private boolean answer(User user, String text) throws Exception {
		for (Rule rule : backend.rules()) {
			if (rule.answer(backend, user, text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The location refreshes not yet fetched, then the messages after seqCli, oldest first, a page
	 * at a time; the welcome card first when one is due.
	 */
	private JceStruct receiveMsg(Call call) {
		User user = call.user();
		long seqCli = call.read(new ReceiveMsgRequest()).seqCli;
		long now = System.currentTimeMillis();
		if (now - user.lastWelcomeAt > WELCOME_EVERY_MS) {
			user.lastWelcomeAt = now;
			backend.reply(user, TYPE_WELCOME, welcome);
		}
		List<ChatMsg> inbox = user.inbox;
		int from = seqCli <= 0 ? Math.max(0, inbox.size() - FIRST_SYNC) : 0;
		while (seqCli > 0 && from < inbox.size() && inbox.get(from).seq <= seqCli) {
			from++;
		}
		int to = Math.min(inbox.size(), from + PAGE);
		ArrayList<ChatMsg> msgs = new ArrayList<>(user.control);
		user.control.clear();
		msgs.addAll(inbox.subList(from, to));
		return new ReceiveMsgResponse(0, "", msgs, to < inbox.size() ? 1 : 0);
	}

	/** POST /AppUploadPic: keeps the JPEG and answers {code, url}; code 1 when the body is empty. */
	synchronized String upload(byte[] jpeg) {
		Map<String, Object> answer = new LinkedHashMap<>();
		if (jpeg.length == 0) {
			answer.put("code", 1L);
			return Json.write(answer);
		}
		String path = "/pic/" + (pictures.size() + 1) + ".jpg";
		pictures.put(path, jpeg);
		answer.put("code", 0L);
		answer.put("url", PICTURE_HOST + path);
		return Json.write(answer);
	}

	/** GET /pic/<n>.jpg: an uploaded picture; GET /pic/face.png: the face; else null. */
	synchronized byte[] picture(String path) {
		return FACE_PATH.equals(path) ? Json.resource("face.png") : pictures.get(path);
	}
}
