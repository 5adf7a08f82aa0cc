/*
 * Keeps push events in memory as a singleton and persists them to the app-private file
 * pushData.xml. init loads the file once through PushDataHandler, and getPushList returns the live
 * list. clearAndSave and setLastChecked serialize everything with toXml and pass the text to a
 * background writer. pendingData and writerCount, both guarded by the instance monitor (which is
 * also what the synchronized methods lock), keep at most one writer running and make it write the
 * newest snapshot. init must run first, because the writers use the context it stores.
 */
package push.data;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import app.push.PushRegistry.PushEvent;

public class PushDataManager {
	private static final String TAG = PushDataManager.class.getSimpleName();
	private static PushDataManager instance = new PushDataManager();
	private ArrayList<PushEvent> pushList = new ArrayList<PushEvent>();
	/**
	 * Count of live writer threads; it stays at 0 or 1 because startWriter starts a thread only
	 * when it reads 0.
	 */
	private int writerCount = 0;
	/**
	 * Newest XML not yet written; a newer snapshot overwrites it, so intermediate states may never
	 * reach the file.
	 */
	private String pendingData = null;
	private PushEvent lastChecked = null;
	/**
	 * Set once by init and used for every later load and write.
	 */
	private Context context = null;
	
	public static PushDataManager getInstance() {
		synchronized(instance) {
			return instance;
		}
	}
	
	private synchronized void loadData(Context ctx) {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		
		if( hasDataFile(ctx) ) {
			try {
		        SAXParser sp = spf.newSAXParser();
		        XMLReader xr = sp.getXMLReader();
		        
		        PushDataHandler dataHandler = new PushDataHandler();
		        // A fresh list is installed and handed to the handler, so the parsed events
		        // replace whatever the manager held before.
		        pushList = new ArrayList<PushEvent>();
		        dataHandler.setPushList(pushList);
		        xr.setContentHandler(dataHandler);
		    
		        DataInputStream is = openDataStream(context);
		        if( null == is ) {
		        	return;
		        }
		        
		        InputSource is_src = new InputSource(is);
		        try {
		        	xr.parse(is_src);
		        } finally {
		        	is.close();
		        }
		        
		        // Becomes null when the file has no PUSH_DATA_LAST_CHECKED element.
		        lastChecked = dataHandler.getLastChecked();
		        
				Log.v(TAG, "parsed xml file = \n"+toXml());
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.e(TAG, "ParserConfigurationException occurred");
			} catch (SAXException e) {
				e.printStackTrace();
				Log.e(TAG, "SAXException occurred");
			} catch (Exception e) {
				e.printStackTrace();
				Log.v(TAG, "IOException occurred");
			}
		}
	}
	
	private synchronized static DataInputStream openDataStream(Context ctx) {
		DataInputStream is = null;
		
		try {
			// Reads from the app's private files directory, the same place that openFileOutput
			// writes and getFileStreamPath checks.
			FileInputStream fis = ctx.openFileInput("pushData.xml");
			is = new DataInputStream( fis );
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG, "Oops, pushData.xml file not found");
			return null;
		}
		
		return is;
	}
	
	private void startWriter(final Context ctx) {
		synchronized (instance) {
			// 1. copy current data
			final String currentPushData = toXml();
	
			// 2. create new thread
			final Thread writerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					byte dataToWrite[] = null;
					
					// 3. update xml file
					for(;;) {
						// Checking and consuming pendingData in one locked block, together with
						// the decrement on exit, means a startWriter that stores data after this
						// thread finds nothing sees writerCount 0 and starts a new thread, so no
						// snapshot is stranded.
						synchronized (instance) {
							if( pendingData == null ) {
								--writerCount;
								Log.v(TAG,"writing thread done. remain : "+writerCount);
								return;
							} else {
								dataToWrite = pendingData.getBytes();
								pendingData = null;
							}
						}
						
						try {
							// MODE_PRIVATE truncates the file, so each pass replaces the whole
							// document.
							FileOutputStream fos = ctx.openFileOutput("pushData.xml", Context.MODE_PRIVATE);
							fos.write(dataToWrite);
							fos.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							Log.e(TAG, "Oops, pushData.xml file not found.");
						} catch (IOException e) {
							e.printStackTrace();
							Log.e(TAG, "Oops, IOException occurred.");
						}catch (Exception e) {
							Log.e(TAG, "Oops, Exception occurred.");
						}
					}
				}
			});
			
			// 4. run write thread
			synchronized(instance) {
				// For example, if a writer is busy and two calls arrive, the second overwrites the
				// first's pending text and the running thread writes only the second on its next
				// loop.
				pendingData = currentPushData;
				Log.v(TAG,"set writable data for push. thread running : "+writerCount);
				if( writerCount == 0 ) {
					++writerCount;
					writerThread.start();
					Log.v(TAG,"run thread for write. thread running : "+writerCount);
				}
			}
		}
	}
	
	private PushDataManager() {
		writerCount = 0;
	}
	
	public void init( Context ctx ) {
		synchronized(instance) {
			// Only the first call stores the context and loads the file; later contexts are
			// ignored.
			if( context == null ) {
				context = ctx;
				loadData( ctx );
			}
		}
	}
	
	public synchronized void clearAndSave() {
		pushList.clear();
		startWriter( context );
	}
	
	protected boolean hasDataFile( Context ctx ) {
		File f = ctx.getFileStreamPath("pushData.xml");
		boolean exist = false;
		if( f != null ) {
			if( f.exists() ) {
				exist = true;
			}
		}
		
		return exist;
	}
	
	public PushEvent getLastChecked() {
		return lastChecked;
	}
	
	public synchronized ArrayList<PushEvent> getPushList() {
		return pushList;
	}
	
	public void setLastChecked( PushEvent pushEvent ) {
		lastChecked = pushEvent;
		startWriter( context );
	}
	
	public synchronized String toXml() {
		StringBuffer xml = new StringBuffer();

		xml.append("<?xml version=\"1.0\"?>\n");
		xml.append("<PUSH_DATA_LIST>");
		// Each event is stored as its JSON text, with '&' and '<' escaped, inside a MESSAGE element.
		for( int i = 0 ; i < pushList.size() ; ++i ) {
			xml.append("\n\t<PUSH_DATA>");
			// '&' is escaped before '<' so the ampersands that '&lt;' introduces are not escaped a
			// second time.
			String text = pushList.get(i).toJson().replace("&", "&amp;").replace("<", "&lt;");
			xml.append("\n\t\t<MESSAGE>"+text+"</MESSAGE>");
			xml.append("\n\t</PUSH_DATA>");
		}
		// The last-checked element is written only when events exist, and it falls back to the
		// first event when none was set; after clearAndSave the file holds an empty list with no
		// last-checked entry.
		if( !pushList.isEmpty() ) {
			PushEvent pushEvent = lastChecked != null ? lastChecked: pushList.get(0);
			String text = pushEvent.toJson().replace("&", "&amp;").replace("<", "&lt;");
			xml.append("\n\t<PUSH_DATA_LAST_CHECKED>"+text+"</PUSH_DATA_LAST_CHECKED>");
		}
		xml.append("</PUSH_DATA_LIST>");

		return xml.toString();
	}
}
