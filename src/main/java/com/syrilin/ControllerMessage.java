/*
 * Carries a message code and its payload through HistoryWorkerThread's queue.
 */
package com.syrilin;

class ControllerMessage
{

	int what;
	Object obj;

	ControllerMessage(int what, Object obj)
	{
		this.what = what;
		this.obj = obj;
	}
}
