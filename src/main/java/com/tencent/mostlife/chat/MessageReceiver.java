/*
 * Runs message pull requests one after another on a single handler thread. Each request calls
 * ReceiveMsgTask with the current max sequence and last message time. It then blocks that thread
 * on waitLock until onMessageList notifies or 20 s pass, so queued requests wait for the previous
 * response or its timeout. Each response goes to the ReceiveCallback before the waiting request is
 * released.
 */
package com.tencent.mostlife.chat;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.api.ReceiveMsgTask;
import com.tencent.mostlife.service.callback.MessageListCallback;
import com.tencent.mostlife.dao.message.Message;

import java.util.List;

public class MessageReceiver implements MessageListCallback {
	// 每次请求最多等待20秒的响应
	private static long responseTimeoutMs = 20 * 1000;
	private long lastRequestId;
	private ReceiveCallback callback;
	private final Object waitLock = new Object();
	private HandlerThread handlerThread = new HandlerThread("msg_receive_handler");
	private Handler handler;
	private ReceiveMsgTask client;

	public MessageReceiver(ReceiveCallback callback) {
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		client = new ReceiveMsgTask();
		client.add(this);
		this.callback = callback;
	}

	public void requestMessages(final String userId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Requests made while logged out are dropped, not retried.
				if (AccountManager.getInstance().isLoggedIn()) {
					synchronized (waitLock) {
						long maxSeq = MessageSyncHelper.getMaxSeq();
						lastRequestId = client.receiveMsg(userId, maxSeq, MyApplication.getInstance()
								.shouldPoll(true),
								MessageSyncHelper.getLastMessageTime());
						try {
							waitLock.wait(responseTimeoutMs);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	public interface ReceiveCallback {
		void onReceive(List<Message> messages, int needRequery);
	}

	@Override
	public void onMessageList(int requestId, int result, int errorCode, String errorMsg, List<Message> list, int needRequery) {
		// Runs for every response whatever its result or error code, so the callback gets the list
		// exactly as delivered.
		callback.onReceive(list, needRequery);
		synchronized (waitLock) {
			waitLock.notifyAll();
		}
	}
}
