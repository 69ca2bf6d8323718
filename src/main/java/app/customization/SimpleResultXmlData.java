/*
 * Keeps a DOM copy of a result document read from a ResultStream, recording for each item its
 * selected candidate id, the Selection element that holds it, and any SubItem values. load parses
 * the stream, then applyFilters lets a StyleSource replace selections. setSelectedCandidate edits
 * the map and the DOM together, and save writes the DOM back and broadcasts a reload. Instances
 * that called setListening(true) answer another instance's broadcast by reloading, comparing old
 * and new selections and sub items, and telling SelectionListeners which keys changed. When no
 * selection is stored, lookups fall back to the defaults of the shared SettingsXmlData.
 */
package app.customization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.instance.InstanceContext;
import app.instance.InstanceLogger;
import app.watch.TreePrinter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SimpleResultXmlData {
	/**
	 * Shared counter read by nextId; ids start at 1 and tell instances apart in reload broadcasts.
	 */
	public static int idCounter = 1;

	public final InstanceContext context;
	public final InstanceLogger logger;
	public final SettingsXmlData settings;
	/**
	 * Sent with every save broadcast, so this instance's own receiver skips the reload it caused.
	 */
	public final int instanceId;

	public ResultStream storage;
	public StyleSource styleSource = null;
	/**
	 * Replaced only when a stream parses successfully, so a malformed stream leaves the previous
	 * document and maps in place.
	 */
	public Document document = null;
	public int resultVersion = 0;

	/**
	 * Item name to selected candidate id, rebuilt on each parse and changed by
	 * setSelectedCandidate.
	 */
	public final HashMap<String, String> selections = new HashMap<>();
	/**
	 * Item name to the live DOM Selection element, so a new selection edits the id attribute in
	 * place.
	 */
	public final HashMap<String, Element> selectionElements = new HashMap<>();
	/**
	 * Item name to its SubItem name/text pairs; present only for Selections that had child nodes.
	 */
	public final HashMap<String, HashMap<String, String>> subItems = new HashMap<>();
	public final ArrayList<SelectionListener> listeners = new ArrayList<>();
	public Element versionElement = null;
	public Element resultElement = null;
	public BroadcastReceiver reloadReceiver = null;
	/**
	 * Every reload reports these keys as changed, in addition to the differences it detects.
	 */
	public ArrayList<String> pendingChanges = new ArrayList<>();

	public interface SelectionListener {
		void onSelectionsChanged(List<String> keys);
	}

	/**
	 * Takes the next instance id and makes sure the settings are parsed; the result itself is not
	 * read until load is called.
	 */
	public SimpleResultXmlData(InstanceContext context, SettingsXmlData settings, ResultStream storage) {
		instanceId = nextId();
		this.context = context;
		logger = context.getLogger();
		this.settings = settings;
		this.storage = storage;
		this.settings.loadIfNeeded();
		logger.logDebug("SimpleResultXmlData", "id:" + instanceId);
	}

	/**
	 * Returns the first direct child element with the given tag name, or null when there is none
	 * or parent is null; deeper descendants are not searched.
	 */
	public static Element findChildElement(Element parent, String name) {
		if (parent == null)
			return null;

		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && name.equals(node.getNodeName()))
				return (Element)node;
		}

		return null;
	}

	/**
	 * Lets code that has no instance at hand make every listening instance re-read its stream.
	 */
	public static void sendReloadBroadcast(Context context) {
		// -2 matches no instance id, so every listening instance reloads
		Intent intent = new Intent("com.samsung.android.watch.watchface.RELOAD");
		intent.putExtra("instanceId", -2);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * These hooks do nothing here. dump, parseResult and loadItems call them, so an override can
	 * add output or read extra data from the parsed document.
	 */
	public void dumpExtra(TreePrinter dumper) {
	}

	public void onLoaded(Document document) {
	}

	/**
	 * Called for every Item under Result, with a null selectionElement when the Item has no
	 * Selection child.
	 */
	public void onItemLoaded(String itemName, Element itemElement, Element selectionElement) {
	}

	/**
	 * Compares the settings version with the version read from the result and logs any mismatch;
	 * parseResult folds the return value into the dirty flag that decides whether to save.
	 */
	public final boolean checkSettingsVersion() {
		int settingsVersion = settings.getVersion();
		boolean dirty = false;

		if (settingsVersion != resultVersion) {
			logger.logDebug("SimpleResultXmlData", "settingsXmlVersion:" + settingsVersion + " resultXmlVersion:" + resultVersion);
			dirty = false;
		}

		return dirty;
	}

	public void reload() {
		logger.logDebug("SimpleResultXmlData", "reload!!");
		// Shallow copies are enough because parseResult clears the live maps and builds new sub
		// item maps, which leaves the old inner maps untouched.
		HashMap<String, String> oldSelections = (HashMap<String, String>)selections.clone();
		HashMap<String, HashMap<String, String>> oldSubItems = (HashMap<String, HashMap<String, String>>)subItems.clone();

		load();

		ArrayList<String> changedKeys = new ArrayList<>();

		// A key dropped by the reload also counts, because equals against a null new value is
		// false. For example, old {color=red, hand=a} and new {color=blue, dial=x} give color and
		// hand here, and dial in the new-key pass below.
		for (Map.Entry<String, String> entry : oldSelections.entrySet()) {
			String key = entry.getKey();
			String oldValue = entry.getValue();
			String newValue = selections.get(key);

			logger.logDebug("SimpleResultXmlData", "key:" + key + " old:" + oldValue + " new:" + newValue);

			if (!oldValue.equals(newValue)) {
				logger.logDebug("SimpleResultXmlData", " changed key:" + key);
				changedKeys.add(key);
			}
		}
		// A key that is already reported is not added again, and one differing sub item value is
		// enough to report its item.
		for (Map.Entry<String, HashMap<String, String>> entry : oldSubItems.entrySet()) {
			String key = entry.getKey();
			HashMap<String, String> oldSubItem = entry.getValue();
			HashMap<String, String> newSubItem = subItems.get(key);

			for (Map.Entry<String, String> itemEntry : oldSubItem.entrySet()) {
				String subItemKey = itemEntry.getKey();

				// a missing sub item map after the reload counts as a change
				if ((newSubItem != null && oldSubItem.get(subItemKey).equals(newSubItem.get(subItemKey))) || changedKeys.contains(key))
					continue;

				logger.logDebug("SimpleResultXmlData", "changed key:" + key + " old:" + oldSubItem + " new:" + newSubItem);
				changedKeys.add(key);
			}
		}

		for (String key : selections.keySet()) {
			if (!oldSelections.containsKey(key)) {
				logger.logDebug("SimpleResultXmlData", "new key:" + key);
				changedKeys.add(key);
			}
		}

		// Merged without duplicates; listeners are told only when the final list is non-empty.
		for (String key : pendingChanges) {
			if (!changedKeys.contains(key))
				changedKeys.add(key);
		}

		if (!changedKeys.isEmpty())
			notifyListeners(changedKeys);
	}

	public void saveAndBroadcast() {
		save(true);
	}

	/**
	 * Serializes the whole document with a default Transformer into a new output stream from
	 * storage. The broadcast goes out only after the transform completes, and errors are logged,
	 * not rethrown.
	 */
	public final void save(boolean notify) {
		try (OutputStream output = storage.openOutputStream()) {
			if (output != null) {
				StreamResult result = new StreamResult(output);
				DOMSource source = new DOMSource(document);
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.transform(source, result);

				// tells the other instances to reload the saved result
				Intent intent = new Intent("com.samsung.android.watch.watchface.RELOAD");
				intent.putExtra("instanceId", instanceId);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else {
				logger.logInfo("SimpleResultXmlData", "save failed!! outputStream is null!!");
			}
		} catch (IOException | TransformerException e) {
			logger.logError("SimpleResultXmlData", "save failed!!", e);
		}
	}

	public void setStorage(ResultStream storage) {
		this.storage = storage;
	}

	/**
	 * Compares against the stored selection only, not the settings default, so choosing the
	 * default for an item with no stored value still records it. Returns true when the map
	 * changed. Nothing is saved or broadcast here; persisting is left to save.
	 */
	public boolean setSelectedCandidate(String selection, String candidate) {
		logger.logDebug("SimpleResultXmlData", "setSelectedCandidate() selection:" + selection + " candidate:" + candidate);
		if (candidate == null) {
			logger.logInfo("SimpleResultXmlData", "candidate is null!!");
			return false;
		} else if (!candidate.equals(findSelection(selection, false))) {
			selections.put(selection, candidate);

			Element e = selectionElements.get(selection);
			if (e != null) {
				e.setAttribute("id", candidate);
			} else if (resultElement != null) {
				Element itemElement = document.createElement("Item");
				itemElement.setAttribute("name", selection);
				resultElement.appendChild(itemElement);

				Element selectionElement = document.createElement("Selection");
				selectionElement.setAttribute("id", candidate);
				itemElement.appendChild(selectionElement);
				selectionElements.put(selection, selectionElement);
				logger.logDebug("SimpleResultXmlData", "added new Item/Selection element");
			}

			return true;
		}

		return false;
	}

	public void addListener(SelectionListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(SelectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Runs each key the style source offers through it, passing the current selection (including
	 * the settings default) as fallback. Any non-null answer that differs is applied through
	 * setSelectedCandidate, and the changes are not saved here.
	 */
	public final void applyFilters() {
		if (styleSource == null)
			return;

		List<String> keys = styleSource.getKeys();
		if (keys == null)
			return;

		for (String selection : keys) {
			String candidate = getSelection(selection);
			if (candidate == null)
				continue;

			String newCandidate = styleSource.getString(selection, candidate);
			if (newCandidate != null && !candidate.equals(newCandidate)) {
				logger.logDebug("SimpleResultXmlData", "selection:" + selection + " candidate[" + candidate + "] filtered to [" + newCandidate + "]!!");
				setSelectedCandidate(selection, newCandidate);
			}
		}
	}

	public void dump(TreePrinter dp) {
		dp.println("SimpleResultXmlData:");
		dp.pushIndent();

		dp.println("Selection-candidate map:");
		dp.pushIndent();

		for (Map.Entry<String, String>entry : selections.entrySet())
			dp.println("selection:" + entry.getKey() + " candidate:" + entry.getValue());

		dp.popIndent();
		dumpExtra(dp);
		dp.popIndent();
	}

	/**
	 * Maps an item position to the position of its selected candidate in the settings list,
	 * falling back to the default candidate's position and then to -1. For example, candidates [a,
	 * b, c] with selection c give 2, and an unlisted selection z with default b gives 1. An
	 * out-of-range selectionIndex throws from getItemName.
	 */
	public int getCandidateIndex(int selectionIndex) {
		String selection = settings.getItemName(selectionIndex);
		String candidate = getSelection(selection);
		ArrayList<String> candidates = settings.getCandidates(selection);

		if (candidates != null) {
			for (int i = 0; i < candidates.size(); i++) {
				String text = candidates.get(i);
				if (text.equals(candidate))
					return i;
			}

			logger.logDebug("SimpleResultXmlData", "candidate for selection[" + selection + '(' + selectionIndex + ")] not found!!");
		} else
			logger.logDebug("SimpleResultXmlData", "selection[" + selection + '(' + selectionIndex + ")] not found!!");

		// Reached when the selection is not in the list or the item has no list; with no list,
		// getDefaultCandidate logs and the method returns -1.
		String defaultCandidate = settings.getDefaultCandidate(selection);
		if (candidates != null) {
			int index = 0;
			while (index < candidates.size()) {
				if (candidates.get(index).equals(defaultCandidate)) {
					logger.logWarning("SimpleResultXmlData", "get default candidate[" + defaultCandidate + "] for selection[" + selection + "]");
					return index;
				}
				index++;
			}
		}

		return -1;
	}

	public int indexOfSelection(String selection) {
		return settings.indexOfItem(selection);
	}

	public String getSelection(String selection) {
		return findSelection(selection, true);
	}

	/**
	 * With useDefault false, a missing entry yields null, which lets setSelectedCandidate tell a
	 * stored value apart from a default.
	 */
	public String findSelection(String selection, boolean useDefault) {
		String result = selections.get(selection);
		if (result == null && useDefault) {
			logger.logInfo("SimpleResultXmlData", "selection[" + selection + "] not found!! : need to use default");
			result = settings.getDefaultCandidate(selection);
		}

		return result;
	}

	/**
	 * Returns null if the transform fails, after printing the stack trace.
	 */
	public final String documentToString(Document document) {
		try {
			DOMSource source = new DOMSource(document);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(source, result);
			return writer.toString();
		} catch (TransformerException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String toXmlString() {
		return documentToString(document);
	}

	/**
	 * Exceptions from opening or closing the stream are logged at debug level. Filters run even
	 * when nothing was read, so they act on whatever selections remain.
	 */
	public void load() {
		try (InputStream input = storage.openInputStream()) {
			parseResult(input);
		} catch (Exception e) {
			logger.logDebug("SimpleResultXmlData", e.toString());
		}

		applyFilters();
	}

	/**
	 * Only direct Item children are read, and only the first Selection of each. Under DOM rules a
	 * missing name or id attribute reads as an empty string. Sub items are read whenever the
	 * Selection has any child node, even whitespace text, which then gives an empty map.
	 */
	public final void loadItems(Element xmlRoot) {
		for (Node node = xmlRoot.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element))
				continue;
			if (!node.getNodeName().equals("Item"))
				continue;

			Element itemElement = (Element)node;
			String itemName = itemElement.getAttribute("name");
			Element selectionElement = findChildElement(itemElement, "Selection");
			if (selectionElement != null) {
				String selectionId = selectionElement.getAttribute("id");
				logger.logDebug("SimpleResultXmlData", "itemName:" + itemName + " selectionId:" + selectionId);
				selections.put(itemName, selectionId);
				selectionElements.put(itemName, selectionElement);

				if (selectionElement.getFirstChild() != null)
					loadSubItems(itemName, selectionElement);
			} else {
				logger.logInfo("SimpleResultXmlData", "itemName:" + itemName + " doesn't have child Selection!!");
			}

			onItemLoaded(itemName, itemElement, selectionElement);
		}
	}

	public final void parseResult(InputStream input) {
		DocumentBuilder builder;

		try {
			logger.logDebug("SimpleResultXmlData", "start loading result.xml");
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// The maps are cleared only after the stream parses, so a parse failure keeps the
			// previous state intact.
			document = builder.parse(input);
			resultVersion = 0;
			selections.clear();
			selectionElements.clear();
			subItems.clear();
			resultElement = null;
			versionElement = null;
			Element rootElement = document.getDocumentElement();
			Node child = rootElement.getFirstChild();

			// Only direct children of the root element are examined; if a tag repeats, the last
			// one is kept.
			while (child != null) {
				if (child instanceof Element) {
					if (child.getNodeName().equals("Result"))
						resultElement = (Element)child;
					else if (child.getNodeName().equals("XMLRevisionVersion"))
						versionElement = (Element)child;
				}

				child = child.getNextSibling();
			}

			if (versionElement != null)
				loadVersion(versionElement);

			boolean dirty = checkSettingsVersion();

			if (resultElement != null)
				loadItems(resultElement);

			onLoaded(document);
			logger.logDebug("SimpleResultXmlData", "finished loading result.xml");
			dirty |= checkResultVersion();

			// If either version check marks the document dirty, the parsed document is written
			// back, and that write also broadcasts a reload to other instances.
			if (dirty) {
				logger.logDebug("SimpleResultXmlData", "version updated!! save result.xml now!!");
				save(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-numeric value leaves resultVersion at the 0 that parseResult set.
	 */
	public final void loadVersion(Element versionElement) {
		String versionValue = versionElement.getTextContent().trim();

		try {
			resultVersion = Integer.parseInt(versionValue);
		} catch (NumberFormatException e) {
			logger.logInfo("SimpleResultXmlData", "failed to get resultXmlVersion!!, versionText:" + versionValue);
		}

		logger.logDebug("SimpleResultXmlData", "resultXmlVersion:" + resultVersion);
	}

	/**
	 * Runs after the items are loaded and logs a settings/result version mismatch; parseResult ORs
	 * its result into the dirty flag.
	 */
	public final boolean checkResultVersion() {
		boolean dirty = false;
		int settingsVersion = settings.getVersion();
		if (settingsVersion != resultVersion) {
			logger.logDebug("SimpleResultXmlData", "settingsXmlVersion:" + settingsVersion + " resultXmlVersion:" + resultVersion);
			dirty = false;
		}

		return dirty;
	}

	/**
	 * Collects the SubItem children of one Selection as name to text. A repeated name keeps the
	 * last text, and the new map replaces any earlier one for the item.
	 */
	public final void loadSubItems(String selectionname, Element selectionElement) {
		HashMap<String, String> subItemMap = new HashMap<>();
		Node node = selectionElement.getFirstChild();

		while (node != null) {
			if (node instanceof Element && node.getNodeName().equals("SubItem")) {
				Element subItemElement = (Element)node;
				String itemname = subItemElement.getAttribute("name");
				subItemMap.put(itemname, subItemElement.getTextContent());
				logger.logDebug("SimpleResultXmlData", "itemName:" + selectionname + " subItemName:" + itemname + " subItemData:" + subItemElement.getTextContent());
			}
			node = node.getNextSibling();
		}

		subItems.put(selectionname, subItemMap);
	}

	/**
	 * Registers at most one receiver at a time. Turning listening off unregisters and drops it, so
	 * enabling again builds a new one.
	 */
	public void setListening(boolean listening) {
		if (listening) {
			if (reloadReceiver == null) {
				reloadReceiver = new BroadcastReceiver() {
					@Override public void onReceive(Context context, Intent intent) {
						if ("com.samsung.android.watch.watchface.RELOAD".equals(intent.getAction())) {
							int intExtra = intent.getIntExtra("instanceId", -1);

							logger.logDebug("SimpleResultXmlData", "id:" + intExtra + " mId:" + instanceId);
							// Ignores broadcasts without an instanceId extra and those this
							// instance sent itself; any other id causes a reload.
							if (intExtra != -1 && intExtra != instanceId)
								reload();
						}
					}
				};

				LocalBroadcastManager.getInstance(context).registerReceiver(reloadReceiver,
						new IntentFilter("com.samsung.android.watch.watchface.RELOAD"));
			}
		} else if (reloadReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(reloadReceiver);
			reloadReceiver = null;
		}
	}

	/**
	 * Every listener receives the same list object.
	 */
	public final void notifyListeners(ArrayList<String> arraylist) {
		for (SelectionListener listener : listeners)
			listener.onSelectionsChanged(arraylist);
	}

	/**
	 * Post-increment, so the first instance gets 1 and the counter then holds the next id.
	 */
	public static int nextId() {
		return idCounter++;
	}
}
