/*
 * Collects strings in insertion order in a public list, keeping duplicates.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class MessageList {
	public List<String> items = new ArrayList<>();
	
	public MessageList() {
	
	}
	
	public void add(String text) {
		items.add(text);
	}
}
