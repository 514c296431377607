// Stand-in for the crash-report SDK's strategy settings (the SDK can't be had here).
package com.tencent.feedback.eup;

public class CrashStrategyBean {
	private boolean merged = true;

	public void setMerged(boolean merged) {
		this.merged = merged;
	}

	public boolean isMerged() {
		return merged;
	}
}
