/*
 * Maps each device address to the type of its latest unchecked push event. The map is built once,
 * lazily, from PushDataManager's list. It starts after the event that equals lastChecked,
 * searching from the end; with five events and a match at index 2, only indexes 3 and 4 are added,
 * and with no match all five are. save records the last added event as checked and empties the
 * map.
 */
package push.data;

import com.idis.android.redx.EventType;

import app.push.PushRegistry.PushEvent;
import event.EventTypeNames;

import java.util.ArrayList;
import java.util.HashMap;

public class PushEventCache {
	private HashMap<String, Integer> cache;
	private PushEvent lastItem;

	private PushEventCache() {
		cache = new HashMap<String, Integer>();
		lastItem = null;

		PushEvent lastChecked = PushDataManager.getInstance().getLastChecked();
		ArrayList<PushEvent> pushList = PushDataManager.getInstance().getPushList();
		int idx = 0;
		for (int i = pushList.size()-1; i >= 0 ; --i ) {
			// find position to refer to last checked index.
			if( lastChecked != null ) {
				if( lastChecked.equals(pushList.get(i))  )
				{
					idx = i + 1; // next to last checked index
					break;
				}
			}
		}
		for (int i = idx; i < pushList.size(); ++i) {
			add(pushList.get(i));
		}
	}

	public static final PushEventCache getInstance() {
		return InstanceHolder.get();
	}

	public void add(PushEvent pushEvent) {
		lastItem = pushEvent;
		// A later event for the same address overwrites the earlier type; a non-numeric eventType
		// throws NumberFormatException.
		cache.put(pushEvent.deviceAddress, Integer.parseInt(pushEvent.eventType));
	}

	public void save() {
		PushDataManager.getInstance().setLastChecked(lastItem);
		cache.clear();
	}

	public boolean containsKey(String key) {
		return cache.containsKey(key);
	}

	public String getEventName(String key) {
		return EventTypeNames.getName(EventType.fromInteger(cache.get(key)));
	}

	public int size() {
		return cache.size();
	}

	/**
	 * The instance is created on the first getInstance call and reads the manager's list only
	 * then, so calling it before PushDataManager.init yields an empty cache.
	 */
	private static final class InstanceHolder {
		private final static PushEventCache instance = new PushEventCache();

		public static PushEventCache get() {
			return instance;
		}
	}
}
