/*
 * Keeps weak references to registered activities, in registration order, and finishes groups of
 * them on request. Besides the list it tracks a current activity and a stop activity.
 * registerActivity appends an entry and unregisterActivity removes entries. finishAllActivities,
 * finishActivitiesAbove and finishAllExceptCurrent finish live entries and drop them from the
 * list, using setCurrentActivity and setStopActivity to decide which entries stay. Weak references
 * let an activity be collected even if it was never unregistered, and cleared entries are skipped.
 * start hands the started-notification to StackRefresher, which runs it later through
 * ServiceLocator.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Activity;
import android.app.Application;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.ServiceStartListener;
import com.cyledex.hdvideo.api.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityStackService extends BaseAppService implements ActivityStack {

	/**
	 * Oldest entry first, newest last. An entry whose activity has been collected stays until
	 * finishAllActivities clears the list.
	 */
	private ArrayList<WeakReference<Activity>> activityRefs;
	private HashMap<String,WeakReference<Activity>> activityMap;

	/**
	 * Strong reference to the activity that finishAllExceptCurrent leaves open;
	 * finishAllActivities resets it to null.
	 */
	private Activity currentActivity;

	/**
	 * Boundary for finishActivitiesAbove: this activity and everything registered before it stay
	 * open.
	 */
	private Activity stopActivity;

	public ActivityStackService(Application application, AppConfig app) {
		super(application, app);
		activityRefs=new ArrayList<WeakReference<Activity>>();
		activityMap=new HashMap<String, WeakReference<Activity>>();
	}

	/* (non-Javadoc)
	 * @see com.cyledex.framework.service.BaseAppService#start()
	 */
	@Override
	public void start() {
		super.start();
		// The listener is not called here; StackRefresher calls it when the posted task runs and
		// then clears it.
		ServiceStartListener of=getStartListener();
		if(of!=null){
			Runnable stackRefresh=new StackRefresher(this);
			ServiceLocator.getInstance().post(stackRefresh);
		}
	}

	/* (non-Javadoc)
	 * @see com.cyledex.framework.service.BaseAppService#stop()
	 */
	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public void registerActivity(Activity activity) {
		// Locks on the list itself, the same lock unregisterActivity takes.
		synchronized (activityRefs) {
            activityRefs.add(new WeakReference<Activity>(activity));
		}
	}

	@Override
	public void unregisterActivity(Activity activity) {
		synchronized (activityRefs) {
		    
			// Runs backwards so a removal does not shift entries not yet visited, and removes
			// every entry for this activity, so one registered twice is fully removed.
			for (int i=activityRefs.size()-1;i>=0;i--) {
			  WeakReference<Activity> activityRef=activityRefs.get(i);
	    		if (activityRef.get()!=null && activityRef.get() == activity) {
                   activityRefs.remove(activityRef);
	    		}
			}

		}
	}

	@Override
	public void finishAllActivities() {
		try{
			// Finishes live activities oldest first, then empties the list, cleared entries
			// included. If a finish call throws, the exception is printed and the list and current
			// activity are left as they were.
			for (WeakReference<Activity> activityRef : activityRefs) {
	    		if (activityRef.get()!=null ) {
	                    activityRef.get().finish();
	    		}
			}
			// remove all activities
			activityRefs.clear();
			currentActivity=null;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void finishActivitiesAbove() {
		try{
			// Walks from the newest entry down, finishing and removing each one. It stops at
			// stopActivity, which stays. Cleared references are skipped. Going backwards keeps
			// lower indexes valid after remove(i).
			for(int i=activityRefs.size()-1;i>=0;i--){
				WeakReference<Activity> activityRef = activityRefs.get(i);
				if(activityRef.get()==null){
					continue;
				}
				// After the null check above, get() is non-null, so a null stopActivity never
				// matches and every live entry is finished.
				if(activityRef.get()==stopActivity){
					break;
				}
				activityRef.get().finish();
				activityRefs.remove(i);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}


	@Override
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity=currentActivity;
		
	}

	@Override
	public void finishAllExceptCurrent() {
		try{
			for(int i=activityRefs.size()-1;i>=0;i--){
				WeakReference<Activity> activityRef = activityRefs.get(i);
				// Entries whose activity was collected are left in the list. With a null
				// currentActivity, every live activity is finished.
				if(activityRef.get()!=null && activityRef.get()!=currentActivity){
					activityRef.get().finish();
					activityRefs.remove(i);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

	@Override
	public void setStopActivity(Activity activity) {
		this.stopActivity=activity;
	}

}
