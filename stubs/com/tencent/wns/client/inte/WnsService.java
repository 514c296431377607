// Stands in for the WNS SDK's service (the SDK can't be had here): requests, binds and pushes go over HTTP to
// the replacement backend at the address in the system property "mostlife.server" ("host:port", default
// 127.0.0.1:18080). Every call carries the header X-Wns-Client, an id made once per process.
// - sendRequest POSTs the bytes to /wns (header X-Wns-Cmd: the cmd) off the calling thread and answers on the
//   main thread. wnsCode 0 (bizCode 0, subCode 0, busiBuffer = the body) when the backend answers 200;
//   otherwise 1 = no request bytes, 2 = no connection or a failed exchange, 3 = no answer within the timeout,
//   4 = an HTTP status other than 200 (the status is the subCode).
// - bind POSTs the uid to /bind and answers wnsCode 0 or one of the codes above on the main thread.
// - A daemon thread GETs /push about once a second. The body holds zero or more records
//   [2-byte big-endian tag length][tag UTF-8][4-byte big-endian data length][data]; each non-empty batch is
//   sent on the main thread as one broadcast (see PushReceiver) to this app's package. Failures are dropped
//   and the next poll goes on.
package com.tencent.wns.client.inte;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.base.AppContext;
import com.tencent.wns.client.ipc.PushReceiver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class WnsService {
	private static final int ERROR_NO_DATA = 1;
	private static final int ERROR_IO = 2;
	private static final int ERROR_TIMEOUT = 3;
	private static final int ERROR_HTTP = 4;

	private static final int BIND_TIMEOUT = 30000;
	private static final int PUSH_TIMEOUT = 10000;
	private static final long PUSH_INTERVAL = 1000;

	private static final String CLIENT_ID = UUID.randomUUID().toString();

	private final AtomicInteger nextId = new AtomicInteger();
	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "wns-request");
			thread.setDaemon(true);
			return thread;
		}
	});

	WnsService() {
		Thread poller = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(PUSH_INTERVAL);
						Result result = exchange("/push", null, null, PUSH_TIMEOUT);
						if (result.wnsCode == 0 && result.body.length > 0) {
							deliverPushes(result.body);
						}
					} catch (Exception e) {
						// dropped; the next poll goes on
					}
				}
			}
		}, "wns-push");
		poller.setDaemon(true);
		poller.start();
	}

	public int sendRequest(final String cmd, final int timeout, final byte[] data,
			final IWnsCallback.WnsTransferCallback callback) {
		int id = nextId.incrementAndGet();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = data == null ? new Result(ERROR_NO_DATA, 0, null)
						: exchange("/wns", cmd, data, timeout);
				postToMain(new Runnable() {
					@Override
					public void run() {
						callback.onTransferFinished(result);
					}
				});
			}
		});
		return id;
	}

	public void bind(final String uid, final IWnsCallback.WnsBindCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = exchange("/bind", null, uid.getBytes(Charset.forName("UTF-8")), BIND_TIMEOUT);
				postToMain(new Runnable() {
					@Override
					public void run() {
						callback.onBindFinished(result);
					}
				});
			}
		});
	}

	private static void postToMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** One HTTP exchange with the backend: a POST of body, or a GET when body is null. */
	private static Result exchange(String path, String cmd, byte[] body, int timeout) {
		HttpURLConnection connection = null;
		try {
			String address = System.getProperty("mostlife.server", "127.0.0.1:18080");
			connection = (HttpURLConnection) new URL("http://" + address + path).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestProperty("X-Wns-Client", CLIENT_ID);
			if (cmd != null) {
				connection.setRequestProperty("X-Wns-Cmd", cmd);
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = connection.getResponseCode();
			if (status != 200) {
				return new Result(ERROR_HTTP, status, null);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return new Result(0, 0, buffer.toByteArray());
		} catch (SocketTimeoutException e) {
			return new Result(ERROR_TIMEOUT, 0, null);
		} catch (IOException e) {
			return new Result(ERROR_IO, 0, null);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void deliverPushes(byte[] records) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(records));
		List<String> tags = new ArrayList<String>();
		List<byte[]> datas = new ArrayList<byte[]>();
		while (in.available() > 0) {
			byte[] tag = new byte[in.readUnsignedShort()];
			in.readFully(tag);
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			tags.add(new String(tag, Charset.forName("UTF-8")));
			datas.add(data);
		}
		final Context context = AppContext.getContext();
		final Intent intent = new Intent(PushReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushReceiver.EXTRA_TAGS, tags.toArray(new String[tags.size()]));
		for (int i = 0; i < datas.size(); i++) {
			intent.putExtra(PushReceiver.EXTRA_DATA + i, datas.get(i));
		}
		postToMain(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}

	private static class Result implements IWnsResult.IWnsTransferResult, IWnsResult.IWnsBindResult {
		final int wnsCode;
		final int subCode;
		final byte[] body;

		Result(int wnsCode, int subCode, byte[] body) {
			this.wnsCode = wnsCode;
			this.subCode = subCode;
			this.body = body;
		}

		@Override
		public int getWnsCode() {
			return wnsCode;
		}

		@Override
		public int getWnsSubCode() {
			return subCode;
		}

		@Override
		public int getBizCode() {
			return 0;
		}

		@Override
		public byte[] getBusiBuffer() {
			return body;
		}
	}
}
