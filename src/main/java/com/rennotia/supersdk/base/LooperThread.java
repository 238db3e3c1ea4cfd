/*
 * Thread that prepares a Looper and runs its message loop; CrashHandler starts one for each crash
 * it handles.
 */
package com.rennotia.supersdk.base;

import android.os.Looper;

class LooperThread extends Thread
{
	final CrashHandler handler;
	LooperThread(CrashHandler handler)
	{
		this.handler = handler;
	}
	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
