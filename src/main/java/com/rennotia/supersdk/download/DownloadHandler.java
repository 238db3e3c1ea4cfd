/*
 * Relays FileDownloadTask's background messages to its YLRequestCallBack on the thread whose
 * Looper the handler was created on, passing each message code on as the response code. Codes
 * other than 1, 2, 4 and 5 are ignored.
 */
package com.rennotia.supersdk.download;

import android.os.Handler;
import android.os.Message;

import com.rennotia.fixpatch.AntilazyLoad;

class DownloadHandler extends Handler {

	final FileDownloadTask task;

	DownloadHandler(FileDownloadTask task) {
		this.task = task;
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Only code 1 carries data: the progress string built by the task.
				task.mRequestCallBack.onResponse(1, "", msg.obj);

				break;
			case 2:
				task.mRequestCallBack.onResponse(2, "", null);
				break;
			case 4:
				task.mRequestCallBack.onResponse(4, "", null);
				break;

			case 5:
				task.mRequestCallBack.onResponse(5, "", null);
				break;
		}
	}
}
