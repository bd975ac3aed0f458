/*
 * Single-method callback that receives a description string through findEmulator.
 */
package com.jalnotra.loveplatform.utils.checkemulator;

public interface EmulatorCheckCallback {
	void findEmulator(String emulatorInfo);

}
