// Stands in for the app's server, which can't be had: a small HTTP server that answers the client's
// commands with the app's own structs, keeps its state in memory and reads its data from the JSON
// files beside it. Routes: POST /wns (an MlRequest in, an MlResponse out), POST /bind (the client's
// uid), GET /push (the pushes queued for the client's user), GET /pay/<token> (pays a movie order:
// the page the billing stand-in opens), POST /AppUploadPic (a JPEG in, its address out) and GET
// /pic/<n>.jpg (the uploaded pictures) and /pic/face.png (the faces of users and the assistant); the
// app reaches these through its HTTP proxy setting.
package backend;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlReqHead;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlRspHead;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlTicket;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlTicketOAuth2;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {

	/** Answers one command: decodes the request from the call and returns the command's response struct. */
	public interface Handler {
		JceStruct handle(Call call) throws Exception;
	}

	public static final byte LOGIN_QQ = 1;
	public static final byte LOGIN_WECHAT = 2;
	/** Head ret for a missing or bad ticket: the client logs out. */
	public static final int RET_NO_TICKET = -100;
	/** Head ret (and body ret) when the command has no handler or its handler failed. */
	public static final int RET_ERROR = -1;

	private static final String PROTOCOL = "com.tencent.mostlife.commonbase.protocol.mostlife.";

	private final HttpServer server;
	private final Map<Integer, Handler> handlers = new HashMap<>();
	/** "loginType:openId" to user */
	private final Map<String, User> logins = new HashMap<>();
	private final Map<String, User> users = new HashMap<>();
	/** X-Wns-Client to uid */
	private final Map<String, String> clients = new HashMap<>();
	/** uid to queued push records */
	private final Map<String, ByteArrayOutputStream> pushes = new HashMap<>();
	/** access tokens no longer accepted: a request carrying one is answered ret -100 */
	private final Set<String> revokedTokens = new HashSet<>();
	private int nextUid = 100001;
	/** The seq of the next message to any user: one counter for all, so a seq names one message. */
	private int nextSeq = 1;
	private final AccountHandlers account;
	private final ChatHandlers chat;
	private final MovieHandlers movies;
	/** The assistant's rule table, tried in the order added. */
	private final List<Rule> rules = new ArrayList<>();
	/** cmdId to how many calls of the command have come in */
	private final Map<Integer, Integer> calls = new HashMap<>();

	private Backend(int port) throws IOException {
		account = new AccountHandlers(this);
		chat = new ChatHandlers(this);
		movies = new MovieHandlers(this);
		new RestaurantHandlers(this);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.createContext(MovieHandlers.PAY_PATH, movies::confirmPay);
		server.start();
	}

	/** Starts a backend on the port (0 = a free one). */
	public static Backend start(int port) {
		try {
			return new Backend(port);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("backend listening on http://127.0.0.1:" + backend.port());
	}

	/** Registers the handler of a command. */
	public void on(ProtocolCommand cmd, Handler handler) {
		handlers.put(cmd.getCode(), handler);
	}

	/** Adds a rule to the assistant's rule table; rules are tried in the order added. */
	public synchronized void addRule(Rule rule) {
		rules.add(rule);
	}

	synchronized List<Rule> rules() {
		return new ArrayList<>(rules);
	}

	/**
	 * Queues a message from the assistant to the user (the next seq of all users, the server time)
	 * and rings the user's client with a "bl_notify" push. A location refresh (type 5) takes no seq
	 * and goes out once: the client drops it before it counts seqs.
	 */
	public synchronized void reply(User user, int msgType, String content) {
		ChatMsg msg = new ChatMsg(ChatHandlers.ASSISTANT_UID, user.uid, msgType, content.getBytes(StandardCharsets.UTF_8),
				0, System.currentTimeMillis(), 0, 0, null, 0);
		if (msgType == ChatHandlers.TYPE_LOCATION) {
			user.control.add(msg);
		} else {
			msg.seq = nextSeq++;
			user.inbox.add(msg);
		}
		push(user.uid, "bl_notify", new byte[0]);
	}

	/** How many calls of the command have come in so far, answered or not. */
	public synchronized int calls(ProtocolCommand cmd) {
		return calls.getOrDefault(cmd.getCode(), 0);
	}

	public synchronized User user(String uid) {
		return users.get(uid);
	}

	/** The last SMS code sent to the number, or null. */
	public synchronized String lastSmsCode(String phone) {
		return account.lastSmsCode(phone);
	}

	/** Stops accepting the access token (the session expired): requests carrying it get ret -100. */
	public synchronized void revokeToken(String accessToken) {
		revokedTokens.add(accessToken);
	}

	/** Publishes new settings (the JSON the app's AppConfig parses) under the next settings version. */
	public synchronized void publishSettings(String settingsJson) {
		account.publishSettings(settingsJson);
	}

	/** Queues a push for the user's client: tag "bl_notify" (empty data) or "ml_a_1" (a serialized PushInfo). */
	public synchronized void push(String uid, String tag, byte[] data) {
		byte[] tagBytes = tag.getBytes(StandardCharsets.UTF_8);
		DataOutputStream out = new DataOutputStream(pushes.computeIfAbsent(uid, k -> new ByteArrayOutputStream()));
		try {
			out.writeShort(tagBytes.length);
			out.write(tagBytes);
			out.writeInt(data.length);
			out.write(data);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public static byte[] bytes(JceStruct struct) {
		JceOutputStream os = new JceOutputStream();
		struct.writeTo(os);
		return os.toByteArray();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String client = exchange.getRequestHeaders().getFirst("X-Wns-Client");
			byte[] in = exchange.getRequestBody().readAllBytes();
			byte[] out;
			switch (exchange.getRequestURI().getPath()) {
			case "/wns":
				out = wns(in, client);
				break;
			case "/bind":
				bind(client, new String(in, StandardCharsets.UTF_8).trim());
				out = new byte[0];
				break;
			case "/push":
				out = takePushes(client);
				break;
			case "/AppUploadPic":
				out = chat.upload(in).getBytes(StandardCharsets.UTF_8);
				break;
			default:
				out = chat.picture(exchange.getRequestURI().getPath());
				if (out == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
			}
			exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
			if (out.length > 0) {
				exchange.getResponseBody().write(out);
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	synchronized byte[] wns(byte[] data, String client) {
		MlRequest request = new MlRequest();
		request.readFrom(new JceInputStream(data));
		MlReqHead head = request.head;
		calls.merge(head.cmdId, 1, Integer::sum);
		MlRspHead rsp = new MlRspHead(head.cmdId, head.requestId, 0, null, 0L);
		User user = login(head.ticket, rsp);
		if (user != null && client != null) {
			clients.put(client, user.uid);
		}
		Handler handler = handlers.get(head.cmdId);
		JceStruct body;
		try {
			if (handler == null) {
				System.out.println("[backend] no handler for command " + head.cmdId);
				rsp.ret = RET_ERROR;
				body = failure(head.cmdId, rsp.ret);
			} else {
				body = handler.handle(new Call(this, head, request.body, user));
			}
		} catch (Call.NoUser ex) {
			rsp.ret = RET_NO_TICKET;
			body = failure(head.cmdId, rsp.ret);
		} catch (Exception ex) {
			ex.printStackTrace();
			rsp.ret = RET_ERROR;
			body = failure(head.cmdId, rsp.ret);
		}
		rsp.svrTimestamp = System.currentTimeMillis();
		return bytes(new MlResponse(rsp, body == null ? new byte[0] : bytes(body)));
	}

	private synchronized void bind(String client, String uid) {
		clients.put(client, uid);
	}

	private synchronized byte[] takePushes(String client) {
		String uid = clients.get(client);
		ByteArrayOutputStream queued = uid == null ? null : pushes.remove(uid);
		return queued == null ? new byte[0] : queued.toByteArray();
	}

	/**
	 * The user the ticket names, created on first sight. A WeChat ticket carrying only the sign-in
	 * code ("openId.nonce") is exchanged: the filled ticket goes back in the response head.
	 */
	private User login(MlTicket ticket, MlRspHead rsp) {
		if (ticket == null || ticket.value == null) {
			return null;
		}
		MlTicketOAuth2 oauth = new MlTicketOAuth2();
		oauth.readFrom(new JceInputStream(ticket.value));
		String openId = oauth.openId;
		if (ticket.type == LOGIN_WECHAT && isEmpty(openId) && !isEmpty(oauth.code)) {
			openId = oauth.code.split("\\.")[0];
			MlTicketOAuth2 filled = new MlTicketOAuth2(openId, token(), "", token(), oauth.pf);
			rsp.ticket = new MlTicket(ticket.type, bytes(filled));
		}
		if (isEmpty(openId) || revokedTokens.contains(oauth.accessToken) || (ticket.type != LOGIN_QQ && ticket.type != LOGIN_WECHAT)) {
			return null;
		}
		String key = ticket.type + ":" + openId;
		User user = logins.get(key);
		if (user == null) {
			user = new User(String.valueOf(nextUid++), ticket.type, openId);
			logins.put(key, user);
			users.put(user.uid, user);
			System.out.println("[backend] new user " + user.uid + " for " + key);
		}
		return user;
	}

	/** The command's response struct with its ret set (EchoResponse has none), or null for a command without one. */
	private static JceStruct failure(int cmdId, int ret) {
		try {
			JceStruct body = (JceStruct) Class.forName(PROTOCOL + ProtocolCommand.fromCode(cmdId) + "Response").getDeclaredConstructor().newInstance();
			try {
				body.getClass().getField("ret").setInt(body, ret);
			} catch (NoSuchFieldException ex) {
				// no ret to set
			}
			return body;
		} catch (ReflectiveOperationException | AssertionError ex) {
			// fromCode asserts on an unknown code
			return null;
		}
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
