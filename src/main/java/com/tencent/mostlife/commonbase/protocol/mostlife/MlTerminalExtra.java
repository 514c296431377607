package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Device details. Every field is optional on read. Strings that are null are left out on write,
 * while the four numeric fields are always written.
 */
public final class MlTerminalExtra extends f {

	public String cpuName = "";
	public int cpuCoresNum = 0;
	public int cpuMaxFreq = 0;
	public int cpuMinFreq = 0;
	public long ramTotalSize = 0;
	public String romName = "";
	public String romVersion = "";
	public String fingerprint = "";

	public MlTerminalExtra() {
	}

	/**
	 * cpuMaxFreq and cpuMinFreq are adjacent ints, so passing them in swapped order still
	 * compiles.
	 */
	public MlTerminalExtra(String cpuName, int cpuCoresNum, int cpuMaxFreq, int cpuMinFreq, long ramTotalSize, String romName, String romVersion,
			String fingerprint) {
		this.cpuName = cpuName;
		this.cpuCoresNum = cpuCoresNum;
		this.cpuMaxFreq = cpuMaxFreq;
		this.cpuMinFreq = cpuMinFreq;
		this.ramTotalSize = ramTotalSize;
		this.romName = romName;
		this.romVersion = romVersion;
		this.fingerprint = fingerprint;
	}

	@Override
	public void writeTo(e os) {
		if (cpuName != null) {
			os.a(cpuName, 0);
		}
		os.a(cpuCoresNum, 1);
		os.a(cpuMaxFreq, 2);
		os.a(cpuMinFreq, 3);
		os.a(ramTotalSize, 4);
		if (romName != null) {
			os.a(romName, 5);
		}
		if (romVersion != null) {
			os.a(romVersion, 6);
		}
		if (fingerprint != null) {
			os.a(fingerprint, 7);
		}
	}

	@Override
	public void readFrom(d is) {
		cpuName = is.a(0, false);
		cpuCoresNum = is.a(cpuCoresNum, 1, false);
		cpuMaxFreq = is.a(cpuMaxFreq, 2, false);
		cpuMinFreq = is.a(cpuMinFreq, 3, false);
		ramTotalSize = is.a(ramTotalSize, 4, false);
		romName = is.a(5, false);
		romVersion = is.a(6, false);
		fingerprint = is.a(7, false);
	}
}
