/*
 * Flips a shared boolean on one background scheduler thread, first after delay seconds and then
 * every 20 seconds. Reads and writes are synchronized, so other threads always see the latest
 * value.
 */
package com.quavetor.pics1word_ru;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AnimationTimer {

	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	private boolean status = false;
	long delay;
	
	public AnimationTimer(long pTimeDelay){
		delay = pTimeDelay;
	}
	
	public void RunTimer(){
		final Runnable runner = new Runnable(){
			public void run() {changeStatus();}
		};
		// The delay is in seconds; with delay 5 the status flips at 5 s, 25 s, 45 s and so on.
		scheduler.scheduleAtFixedRate(runner, delay, 20, TimeUnit.SECONDS);
	}
	
	public synchronized void changeStatus()
	{if(status==false)
	{status=true;}
	else{status=false;}
	}
	
	
	public synchronized void setAnimationStatus(boolean pStatus)
	{
		status=pStatus;
	}
	
	public synchronized boolean getAnimationStatus()
	{
		return status;
	}
}
