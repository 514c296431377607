/*
 * Runs one-to-one chat for the current account as a single shared instance that pulls incoming
 * messages, stores outgoing ones and sends them. Incoming batches come through MessageReceiver.
 * MessageStore filters them against the database, and they are posted as events 1013 and 1014.
 * Outgoing text is inserted asynchronously and then passed to MessageSender. Images are compressed
 * and stored on the I/O executor, uploaded by PhotoUploader, and sent only when onSuccess supplies
 * the URL. Send results and upload outcomes update the stored status and post event 1015 or 1016,
 * while startPolling and pollMessages share lastSyncTime.
 */
package com.tencent.mostlife.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.api.MessageSender;
import com.tencent.mostlife.service.callback.MessageCallback;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.commonbase.util.BitmapUtils;
import com.tencent.mostlife.commonbase.util.FileUtils;
import com.tencent.mostlife.commonbase.util.IoExecutor;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.commonbase.util.SettingsStore;
import com.tencent.mostlife.commonbase.util.TemporaryExecutor;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.service.AppConfig;
import com.tencent.mostlife.service.PhotoUploader;
import com.tencent.mostlife.message.command.CommandDispatcher;
import com.tencent.mostlife.movie.json.ImageUpload;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatManager implements MessageListener, PhotoUploader.UploadListener, MessageReceiver.ReceiveCallback, MessageCallback {

	/**
	 * Building the instance registers it for event 1012 and starts MessageReceiver's handler
	 * thread.
	 */
	private static LazyValue<ChatManager> holder = new LazyValue<ChatManager>() {
		@Override
		protected ChatManager create() {
			return new ChatManager();
		}
	};

	private PhotoUploader uploader;
	private MessageStore messageStore;
	private MessageReceiver receiver;
	private MessageSender sender;
	private Timer timer;
	/**
	 * Wall-clock milliseconds of the last pollMessages request. The starting zero makes the first
	 * timer tick poll at once, because any interval plus zero is below the current time.
	 */
	private long lastSyncTime = 0;
	/**
	 * Checked without the lock and again inside it, so repeated or concurrent calls schedule the
	 * task once. Volatile lets the unlocked read see the write.
	 */
	private volatile boolean timerStarted = false;
	private static final Object lock = new Object();

	private ChatManager() {
		EventCenter.getInstance().register(1012, this);
		uploader = new PhotoUploader("http://upload.example/AppUploadPic?type=2");
		messageStore = new MessageStore();
		receiver = new MessageReceiver(this);
		sender = new MessageSender();
		// Adds this as the MessageCallback whose onMessageResult receives send results.
		sender.add(this);
		// A daemon timer thread, so it does not keep the process alive.
		timer = new Timer("msg_timer", true);
	}

	public static ChatManager getInstance() {
		return holder.get();
	}

	public void startPolling() {
		if (!timerStarted) {
			synchronized (lock) {
				if (!timerStarted) {
					// The task runs every 30 s after a 20 s delay and polls only when the interval
					// has passed. msgPullInterval is in seconds and is raised to at least 30 s. For
					// example, 10 becomes 30000 ms. In the background it is 30 minutes.
					timer.schedule(new TimerTask() {
						// 定时拉取消息
						@Override
						public void run() {
							int time = 30 * 1000;
							if (AppConfig.getInstance().getConfig() != null) {
								time = AppConfig.getInstance().getConfig().msgPullInterval * 1000;
							}
							if (time < 30 * 1000) {
								time = 30 * 1000;
							}
							// 如果在后台的话，30分钟检查一次，前台的话只要大于30秒就检查。
							if (!MyApplication.getInstance().isForeground()) {
								time = 30 * 1000 * 60;
							}
							// Example: in the foreground with a 60 s interval and a last sync 45 s
							// ago, this tick skips, and the first tick at or after 60 s polls.
							if (lastSyncTime + time < System.currentTimeMillis()) {
								pollMessages();
							}
						}
					}, 20 * 1000, 30 * 1000);
					timerStarted = true;
				}
			}
		}
	}

	/**
	 * Outgoing messages are stamped with this value in sendToUser and sendImage.
	 */
	public int getMaxSeq() {
		return MessageSyncHelper.getMaxSeq();
	}

	/**
	 * Does nothing without an account id. lastSyncTime is set when the request is queued, not when
	 * the response arrives, because requestMessages only posts to the receiver's handler.
	 */
	public void pollMessages() {
		if (!TextUtils.isEmpty(TerminalInfo.getAccountId())) {
			receiver.requestMessages(TerminalInfo.getAccountId());
			lastSyncTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onMessage(int type, Object param) {
		switch (type) {
		case 1012:
			// Unlike pollMessages, this neither checks the account id nor updates lastSyncTime.
			receiver.requestMessages(TerminalInfo.getAccountId());
			break;
		}
	}

	@Override
	public void onReceive(List<Message> messages, int needRequery) {
		// An empty or null batch posts nothing and skips the requery, even when needRequery is 1.
		if (messages == null || messages.size() <= 0)
			return;

		// filterNew inserts each message whose sequence is not stored yet and returns those. The
		// max sequence and last message time are updated from that list only.
		List<Message> newMsg = messageStore.filterNew(messages);
		if (newMsg != null && newMsg.size() > 0) {
			MessageSyncHelper.updateMaxSeq(newMsg);
			MessageSyncHelper.saveLastMessageTime(newMsg);
			// Reverses the list in place before both posts, so both events receive the same
			// reversed list instance.
			Collections.reverse(newMsg);
			EventCenter.getInstance().post(1013, newMsg);
			EventCenter.getInstance().post(1014, newMsg);
		}

		// needRequery 1 asks again at once instead of waiting for the timer.
		if (needRequery == 1) {
			receiver.requestMessages(TerminalInfo.getAccountId());
		}
	}

	public MessageStore getStore() {
		return messageStore;
	}

	/**
	 * CommandDispatcher chooses the scope. A BACKGROUND result makes sendToUser drop the message.
	 */
	public void send(Message message) {
		MessageScope scope = CommandDispatcher.getInstance().dispatch(message);
		sendToUser(getReceiverUid(), message, scope);
	}

	public void sendText(String content) {
		Message message = new Message();
		message.setContent(0, content);
		send(message);
	}

	public void sendText(String content, MessageScope scope) {
		Message message = new Message();
		message.setContent(0, content);
		sendToUser(getReceiverUid(), message, scope);
	}

	public void send(Message message, MessageScope scope) {
		sendToUser(getReceiverUid(), message, scope);
	}

	private String getReceiverUid() {
		// Read from settings, with the shown default when the key is unset.
		return SettingsStore.getInstance().getString("MSG_ATIVITY_RECEIVER_UID", "10000");
	}

	/**
	 * Stamps the message as outgoing with elapsed time, max sequence and both uids, then inserts
	 * it asynchronously. Status starts at 1, and Local scope sets it to 0. Only a non-Local
	 * message is sent as a ChatMsg, and only after the insert completes.
	 */
	public void sendToUser(final String receiverUid, final Message message, final MessageScope scope) {
		if (scope == MessageScope.BACKGROUND)
			return;

		// Direction 1 is kept; null or any other value becomes 0.
		if (message.getMsgDirection() == null || 1 != message.getMsgDirection()) {
			message.setMsgDirection(0);
		}
		message.setTimestamp(AppInfo.getElapsedTime());
		message.setMsgStatus(1);

		if (scope == MessageScope.Local) {
			message.setMsgStatus(0);
		}

		message.setMsgSeq(getMaxSeq());
		message.setSenderId(TerminalInfo.getAccountId());
		message.setReceiverId(receiverUid);

		messageStore.insertAsync(message, new AsyncOperationListener() {

			@Override
			public void onAsyncOperationCompleted(AsyncOperation op) {
				// In greenDAO the operation's parameter is the entity passed to insert, so msg is
				// the same object as message, now with its row id.
				Object result = op.getParameter();
				if (result != null && result instanceof Message) {
					final Message msg = (Message) result;
					if (scope != MessageScope.Local) {
						ChatMsg m = new ChatMsg();
						m.senderUid = TerminalInfo.getAccountId();
						m.receiverUid = receiverUid;
						m.msgType = message.getMsgType();
						m.content = message.getContentBytes();
						// The sequence goes out as 0, whatever local sequence was set above.
						m.seq = 0;
						m.timestamp = AppInfo.getElapsedTime();
						sender.sendMessage(0, m, msg.getIdAsInt());
					}

					// Posted as a one-element list, the same shape listeners get from onReceive.
					msg.decode();
					List<Message> messages = new ArrayList<Message>(1);
					messages.add(msg);
					EventCenter.getInstance().post(1014, messages);
				}
			}
		});

	}

	public void sendImage(String path) {
		sendImage(getReceiverUid(), path);
	}

	/**
	 * An empty path returns at once; the rest runs on the I/O executor. It compresses the image to
	 * a timestamped file in the photo cache, inserts the message with status 2, posts it, and
	 * starts the upload. Any exception, including a null bitmap reaching getWidth, posts event
	 * 1018 with the original path.
	 */
	public void sendImage(final String receiverUid, final String path) {
		if (TextUtils.isEmpty(path))
			return;
		IoExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				message.setMsgSeq(getMaxSeq());
				message.setMsgDirection(0);
				message.setTimestamp(AppInfo.getElapsedTime());
				message.setMsgStatus(2);

				message.setSenderId(TerminalInfo.getAccountId());
				message.setReceiverId(receiverUid);
				message.setMsgType(1);

				try {
					File sendFile = new File(FileUtils.getExternalDir("/photocache") + File.separator + "send_photo_"
							+ System.currentTimeMillis() + ".jpg");

					Bitmap bitmap = BitmapUtils.compressAndSave(path, sendFile);

					ImageUpload image = new ImageUpload();
					image.imageWidth = bitmap.getWidth();
					image.imageHeight = bitmap.getHeight();
					image.localFile = path;
					image.sendFile = sendFile.getAbsolutePath();
					message.setContentFromTypeOne(image);
					// 入库
					long id = messageStore.insertMessage(message);

					List<Message> messages = new ArrayList<Message>(1);
					messages.add(message);
					EventCenter.getInstance().post(1014, messages);

					// 开始上传
					uploader.upload(sendFile.getPath(), (int) id, ChatManager.this);
				} catch (Exception e) {
					e.printStackTrace();
					EventCenter.getInstance().post(1018, path);
				}
			}
		});
	}

	@Override
	public void onMessageResult(int cmdId, int resultCode, int errorCode, String errorMsg, Object param) {
		// Result code 0 maps to status 0 and anything else to -1. errorCode and errorMsg are not
		// stored.
		int status = resultCode == 0 ? 0 : -1;
		// param must be an Integer holding the stored message's row id.
		int id = (Integer) param;
		Message message = messageStore.updateStatus(id, status);
		if (message != null) {
			message.decode();
			EventCenter.getInstance().post(1015, message);
		}
	}

	@Override
	public void onStart(int id, int totalLen) {

	}

	@Override
	public void onProgress(int id, int uploaded, int total) {

	}

	@Override
	public void onSuccess(int id, String url) {
		// Stores the URL in the image content, sets status 1 and saves the row before sending the
		// ChatMsg. The ChatMsg keeps the message's original timestamp. A row that was deleted in
		// the meantime is ignored.
		Message message = messageStore.findById(id);
		if (message != null) {
			message.setMsgStatus(1);
			message.decode();
			ImageUpload image = message.contentFive;
			image.imageUrl = url;
			message.setContentFromTypeOne(image);
			ChatMsg m = new ChatMsg();
			m.senderUid = message.getSenderId();
			m.receiverUid = message.getReceiverId();
			m.msgType = message.getMsgType();
			m.content = message.getContentBytes();
			m.seq = 0;
			m.timestamp = message.getTimestamp();
			messageStore.updateMessage(message);
			sender.sendMessage(0, m, message.getIdAsInt());
			EventCenter.getInstance().post(1016, message);
		}

	}

	@Override
	public void onError(int id, Exception error, String data) {
		// A failed upload sets status 3, saves the row and posts event 1015, the same event used
		// for send results.
		Message message = messageStore.findById(id);
		if (message != null) {
			message.setMsgStatus(3);
			messageStore.updateMessage(message);
			EventCenter.getInstance().post(1015, message);
		}
	}

	/**
	 * Deletes the old row and posts its id as event 1017, then sends a fresh copy. Images still at
	 * status 2 or 3 are compressed and uploaded again from their local file. Everything else is
	 * rebuilt from type and content bytes and goes through send, so the dispatcher picks the scope
	 * again. Both paths use the receiver uid from settings, not the original message's receiver.
	 */
	public void resend(final Message message) {
		if (message != null) {
			TemporaryExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					messageStore.deleteMessage(message);
					EventCenter.getInstance().post(1017, message.getId());

					if (message.getMsgType() == 1
							&& (message.getMsgStatus() == 2 || message.getMsgStatus() == 3)) {
						String path = message.contentFive.localFile;
						sendImage(getReceiverUid(), path);
					} else {
						Message msg = new Message();
						msg.setContent(message.getMsgType(), message.getContentBytes());
						send(msg);
					}
				}
			});
		}
	}

}
