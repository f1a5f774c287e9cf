/*
 * Posted by ActivityStackService.start; it reports that service as started to its start listener
 * and then clears the listener, so the callback fires once.
 */
package com.cyledex.hdvideo.service.local;

import com.cyledex.core.service.ServiceStartListener;

class StackRefresher implements Runnable {
	final ActivityStackService service;

	StackRefresher(ActivityStackService activityStackService) {
		this.service = activityStackService;
	}

	@Override
	public void run() {
		ServiceStartListener of=service.getStartListener();
		of.onServiceStarted(service);
		service.setStartListener(null);
	}

}
