// Stands in for the app's server: one command call as a handler sees it (the request head, the
// body bytes and the user the head's ticket names).
package backend;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlReqHead;

public class Call {

	/** Thrown by {@link #user()} when the ticket names no user; the answer then carries ret -100. */
	static class NoUser extends RuntimeException {
		NoUser() {
			super("missing or bad ticket");
		}
	}

	public final Backend backend;
	public final MlReqHead head;
	private final byte[] body;
	private final User user;

	Call(Backend backend, MlReqHead head, byte[] body, User user) {
		this.backend = backend;
		this.head = head;
		this.body = body;
		this.user = user;
	}

	/** Decodes the body into the given request struct and returns it. */
	public <T extends JceStruct> T read(T request) {
		request.readFrom(new JceInputStream(body));
		return request;
	}

	/** The caller; commands that need one call this first. */
	public User user() {
		if (user == null) {
			throw new NoUser();
		}
		return user;
	}
}
