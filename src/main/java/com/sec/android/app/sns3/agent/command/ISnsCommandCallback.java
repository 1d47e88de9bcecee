package com.sec.android.app.sns3.agent.command;

import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;

import java.util.List;

/**
 * ISnsCommandCallback is interface that use as callback for application layer
 * after receiving requests.
 */
public interface ISnsCommandCallback {
	
	/**
	 * This function should be implemented in application layer to be callback.
	 *
	 * @param   cmdID command ID
	 * @param   isSuccess whether the command succeeded
	 * @param   uri URI of the command
	 * @param   responseList responses collected by the command
	 */

	void onCmdRespond(int cmdID, boolean isSuccess, String uri,
			List<SnsCommandResponse> responseList);
}
