/*
 * Wraps greenDAO access to the chat message table, opening a new session for each operation.
 * loadMessages pages backward from a row id for the current account asynchronously. It reports
 * whether older rows remain and marks stale pending rows as failed in memory. filterNew inserts
 * incoming messages not yet seen by sequence number. The update and find methods load by row id
 * and return decoded entities.
 */
package com.tencent.mostlife.chat;

import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.dao.message.MessagesDao;
import com.tencent.mostlife.dao.message.MessagesDaoManager;
import com.tencent.mostlife.dao.message.MessagesSession;
import com.tencent.mostlife.db.MessageDbHelper;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageStore {

	private MessagesDaoManager daoManager;

	public MessageStore() {
		daoManager = MessageDbHelper.getInstance().getMessageDao();
	}

	/**
	 * Queries count+1 rows with id at most startId where the account is sender or receiver, newest
	 * first. Example: count 20 with 21 rows found returns 20 rows and hasMore true. No match
	 * returns an empty list with hasMore false.
	 */
	public AsyncOperation loadMessages(final long startId, final int count,
			final LoadCallback callback) {
		MessagesSession session = daoManager.newSession();
		MessagesDao messagesDao = session.getMessagesDao();
		AsyncSession runner = session.startAsyncSession();
		QueryBuilder<Message> query = messagesDao.queryBuilder();
		// 多取一条，用于判断是否还有更多消息
		query.where(MessagesDao.Properties.Id.le(startId))
				.whereOr(MessagesDao.Properties.SenderId.eq(TerminalInfo
						.getAccountId()), MessagesDao.Properties.ReceiverId
						.eq(TerminalInfo.getAccountId())).orderDesc(
						MessagesDao.Properties.Id).limit(count+1);
		runner.setListener(new AsyncOperationListener() {

			@Override
			public void onAsyncOperationCompleted(AsyncOperation op) {
				@SuppressWarnings("unchecked")
				List<Message> messages = (List<Message>) op.getResult();
				if (messages == null || messages.size() == 0) {
					callback.onLoaded(startId,count,Collections.<Message> emptyList(),false);
				}else{
					boolean hasMore = false;
					if(messages.size() == count+1){
						hasMore = true;
						// Drops the extra, oldest row, which only signals that more exist.
						messages.remove(count);
					}
					// The status changes made here are not written back to the database.
					removeExpired(messages);
					callback.onLoaded(startId,count,messages,hasMore);
				}
				
			}
		});
		return runner.queryList(query.build());
	}
	// 超过40秒仍未完成的消息标记为失败：2(等待上传) -> 3，1(发送中) -> -1
	private void removeExpired(List<Message> msgs){
		if(msgs != null && msgs.size()>0){
			for(int i=0; i<msgs.size();i++){
				Message msg = msgs.get(i);
				msg.decode();
				int status = msg.getMsgStatus();
				if(status == 2 && AppInfo.getElapsedTime()-msg.getTimestamp()>40000l){
					msg.setMsgStatus(3);
				}else if(status == 1 && AppInfo.getElapsedTime()-msg.getTimestamp() > 40000l){
					msg.setMsgStatus(-1);
				}
			}
			
		}
	}

	/**
	 * Returns null for null or empty input, otherwise a list that may be empty. A sequence of 0 is
	 * always inserted; any other sequence is skipped if a stored row already has it. Each insert
	 * is synchronous.
	 */
	public List<Message> filterNew(List<Message> messages) {
		if (messages == null || messages.size() == 0)
			return null;
		List<Message> newMsg = new ArrayList<Message>(messages.size());
		MessagesDao dao = getDao();
		for (Message msg : messages) {
			long total = 0;
			QueryBuilder<Message> query = dao.queryBuilder();
			if (msg.getMsgSeq() != 0) {
				query.where(MessagesDao.Properties.MsgSeq.eq(msg.getMsgSeq()));
				total = query.count();
			}
			if (total == 0) {
				dao.insert(msg);
				newMsg.add(msg);
			}
		}
		return newMsg;
	}

	public AsyncOperation insertAsync(Message msg, AsyncOperationListener callback) {
		AsyncSession runner = getTaskRunner();
		// A null callback leaves the session without a listener.
		if (callback != null)
			runner.setListener(callback);
		return runner.insert(msg);
	}

	public long insertMessage(Message msg) {
		return getDao().insert(msg);
	}

	private MessagesDao getDao() {
		MessagesSession session = daoManager.newSession();
		return session.getMessagesDao();
	}

	/**
	 * Returns null when no row has this id, otherwise the updated row, decoded.
	 */
	public Message updateStatus(int id, int status) {
		MessagesDao dao = getDao();
		Message msg = dao.load((long) id);
		if (msg != null) {
			msg.setMsgStatus(status);
			dao.update(msg);
			msg.decode();
			return msg;
		}
		return null;
	}

	public Message updateMessage(Message message) {
		MessagesDao dao = getDao();
		// Copies only status and content bytes onto the stored row; other fields of the argument
		// are ignored.
		Message msg = dao.load(message.getId());
		if (msg != null) {
			msg.setMsgStatus(message.getMsgStatus());
			msg.setContentBytes(message.getContentBytes());
			dao.update(msg);
			msg.decode();
			return msg;
		}
		return null;
	}

	public Message findById(int id) {
		MessagesDao dao = getDao();
		Message msg = dao.load((long) id);
		if (msg != null) {
			msg.decode();
		}
		return msg;
	}

	public void deleteMessage(Message message) {
		MessagesDao dao = getDao();
		dao.delete(message);
	}

	/**
	 * Each call starts a new async session on a new DAO session.
	 */
	private AsyncSession getTaskRunner() {
		MessagesSession session = daoManager.newSession();
		return session.startAsyncSession();
	}

	public static interface LoadCallback {
		void onLoaded(long startId,int count,List<Message> messages,boolean hasMore);
	}
}
