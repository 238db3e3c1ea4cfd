/*
 * Sends a player's role data to the server through BaseControl.execute and turns the reply into a
 * two-valued result for an ActionCallBack. submitRoleData first stores the callback in a field.
 * The RequestCallBack then calls RequestApi.deepSubmitGameData in doInBackground, and onResponse
 * reads that field.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.http.RequestApi;

public class DeepSubmitRoleControl extends BaseControl {
	/**
	 * Overwritten by each submitRoleData call, so onResponse reports to the callback of the most
	 * recent call.
	 */
	private ActionCallBack mActionCallBack;

	public DeepSubmitRoleControl(Context mContext) {
		super(mContext);
	}

	public void submitRoleData(final String userName, final String level, final String roleName,
			final String serverNum, final String serverName, final ActionCallBack callBack) {

		mActionCallBack = callBack;

		execute(new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					return RequestApi.deepSubmitGameData(ResultWrapper.class,
							userName, level, roleName, serverNum, serverName);
				} catch (Exception e) {
					// Any exception from building, posting or parsing the request becomes one
					// BaseYLException with a fixed message, and the original exception is not
					// kept.
					throw new BaseYLException("提交角色信息失败！");
				}
			}

			@Override
			public void onResponse(int responseCode, String errorMsg, Object entity) {
				// Reports 1 with the wrapper only when responseCode is 1 and the wrapper's state
				// is "1". A null wrapper, any other state or any other code reports 2 with null.
				if (responseCode == 1) {
					final ResultWrapper resultVo = (ResultWrapper) entity;
					if (resultVo != null && resultVo.getState().equals("1")) {

						if (mActionCallBack != null) {
							mActionCallBack.onActionResult(1, resultVo);
						}
					} else {
						if (mActionCallBack != null) {
							mActionCallBack.onActionResult(2, null);
						}
					}
				} else {
					if (mActionCallBack != null) {
						mActionCallBack.onActionResult(2, null);
					}
				}
			}
		});
	}
}
