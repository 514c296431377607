// Stands in for the WNS SDK's push receiver (the SDK can't be had here). WnsService sends each batch of
// pushes as one broadcast: action ACTION, String[] extra EXTRA_TAGS, and the data of push i as the byte[]
// extra EXTRA_DATA + i.
package com.tencent.wns.client.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wns.client.data.PushData;

public abstract class PushReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.tencent.wns.push";
	public static final String EXTRA_TAGS = "tags";
	public static final String EXTRA_DATA = "data";

	@Override
	public void onReceive(Context context, Intent intent) {
		String[] tags = intent.getStringArrayExtra(EXTRA_TAGS);
		PushData[] datas = new PushData[tags.length];
		for (int i = 0; i < tags.length; i++) {
			datas[i] = new PushData(tags[i], intent.getByteArrayExtra(EXTRA_DATA + i));
		}
		onPushReceived(datas);
	}

	public abstract boolean onPushReceived(PushData[] datas);

	public abstract void onWnsTimer(String command, boolean isEnabled);
}
