/*
 * Rebuilds push events from the XML that PushDataManager.toXml writes, as a SAX content handler.
 * Character data is buffered, and each closing tag parses the non-blank buffer with
 * PushEvent.fromJson. The most recently opened element name, other than PUSH_DATA, decides where
 * the result goes: MESSAGE becomes the pending event and PUSH_DATA_LAST_CHECKED becomes
 * lastChecked. Closing PUSH_DATA appends the pending event to the list given through setPushList,
 * so the caller reads that list and getLastChecked once parsing ends.
 */
package push.data;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.push.PushRegistry.PushEvent;

public class PushDataHandler extends DefaultHandler {
	/**
	 * Receives the parsed events; setPushList replaces it, so events land in the caller's own
	 * list.
	 */
	private ArrayList<PushEvent> pushList;
	private String currentTag;
	private PushEvent currentMessage;
	private PushEvent lastChecked;
	private StringBuilder text = new StringBuilder();
	
	public PushDataHandler() {
		pushList = new ArrayList<PushEvent>();
		currentTag = null;
		currentMessage = null;
		lastChecked = null;
	}
	
	public PushEvent getLastChecked() {
		return lastChecked;
	}
	
	public void setPushList( ArrayList<PushEvent> list ) {
		pushList = list;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may hand one element's text over in several pieces; they are joined here and
		// parsed when the element closes.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		String poolData = text.toString();
		if(!(poolData.trim().equals("")) && currentTag.equals("MESSAGE")) {
			currentMessage = PushEvent.fromJson(poolData);
		}
		if(!(poolData.trim().equals("")) && currentTag.equals("PUSH_DATA_LAST_CHECKED")) {
			lastChecked = PushEvent.fromJson(poolData);
		}
		// The buffer is only cleared here, so an element's text also holds the whitespace written
		// since the previous closing tag; MESSAGE text, for example, starts with the newline and
		// tabs that follow the opening PUSH_DATA tag.
		text.setLength(0);
		if (localName.equalsIgnoreCase("PUSH_DATA")) {
			if( currentMessage != null ) {
				pushList.add(currentMessage);
			}
			// Reset so a PUSH_DATA block without a MESSAGE adds nothing instead of adding the
			// previous event again.
			currentMessage = null;
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// The wrapper element is not recorded, so currentTag keeps the name of the last MESSAGE,
		// PUSH_DATA_LAST_CHECKED or list element seen.
		if (localName.equalsIgnoreCase("PUSH_DATA")) {
			return;
		}
		currentTag = localName;
	}
}
