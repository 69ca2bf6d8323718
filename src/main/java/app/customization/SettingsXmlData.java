/*
 * Reads a settings XML asset once into lookup tables: the ordered item names, each item's
 * candidate selection ids, the default candidate per item, and preview maps of item to selection.
 * getInstance caches instances per asset file name. loadIfNeeded drives parse, which streams
 * pull-parser events to handleStartTag, handleText and handleEndTag. Those handlers share a
 * ParseState whose integer state records which section of the document the parser is in, and parse
 * drops that state once the file has been fully read. The tables stay empty until a load succeeds,
 * so readers such as getCandidates and getDefaultCandidate are only meaningful afterwards.
 */
package app.customization;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import app.logging.WatchfaceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingsXmlData {
	/**
	 * Set only after a parse reaches the end of the document, so a failed parse leaves it false
	 * and the next loadIfNeeded tries again.
	 */
	public boolean loaded = false;
	public final AssetManager assets;
	public final String fileName;
	/**
	 * Non-null only while parse runs; the tag and text handlers dereference it, so they only work
	 * when called from parse.
	 */
	public ParseState parseState = null;
	/**
	 * Parsed from the XMLRevisionVersion text; stays 0 if the tag is missing or its text is not a
	 * plain integer.
	 */
	public int version = 0;

	public final ArrayList<String> itemNames = new ArrayList<>();
	/**
	 * Keyed by item name; each list keeps the document order of the item's Selection ids, with
	 * repeated ids dropped.
	 */
	public final HashMap<String, ArrayList<String>> candidates = new HashMap<>();
	public final HashMap<String, String>defaults = new HashMap<>();
	/**
	 * One map per Preview element under Sampler, from item name to selection id; items marked
	 * keep_current get no entry.
	 */
	public final List<Map<String, String>> previews = new ArrayList<>();
	/**
	 * Process-wide cache keyed by asset file name, filled by getInstance.
	 */
	public final static Map<String, SettingsXmlData>instances = new HashMap<>();

	/**
	 * State values: 0 outside the known sections, 1 inside XMLRevisionVersion, 2 inside Settings,
	 * 3 inside a Settings Item, 4 inside Sampler, 5 inside a Preview, 6 inside a Preview Item.
	 */
	public static class ParseState {
		public int state = 0;
		public String currentItem = null;
		public ArrayList<String> currentCandidates = null;
		public Map<String, String> currentPreviews = null;
	}

	/**
	 * Returns the cached instance for fileName and creates it on the first request. Later calls
	 * reuse it, so the asset manager comes from the first caller's context. Loading is not started
	 * here.
	 */
	public static SettingsXmlData getInstance(Context context, String fileName) {
		SettingsXmlData data = instances.get(fileName);
		if (data == null) {
			data = new SettingsXmlData(context, fileName);
			instances.put(fileName, data);
		}

		return data;
	}

	public SettingsXmlData(Context context, String fileName) {
		assets = context.getAssets();
		this.fileName = fileName;
	}

	/**
	 * Prefers a candidate marked default="true" and otherwise falls back to the item's first
	 * listed candidate; for example, candidates [a, b] with no default yield a. Returns null when
	 * the item is unknown or has no candidates.
	 */
	public String getDefaultCandidate(String selection) {
		if (defaults.containsKey(selection))
			return defaults.get(selection);

		ArrayList<String> candidates = getCandidates(selection);

		if (candidates == null) {
			WatchfaceLogger.error("SettingsXmlData", "selection:" + selection + " candidates are null!!");
			return null;
		}

		if (candidates.size() <= 0) {
			WatchfaceLogger.error("SettingsXmlData", "selection:" + selection + " candidates are empty!!");
			return null;
		}

		WatchfaceLogger.info("SettingsXmlData", "default not found for selection:" + selection + " use first candidate!!");
		return getCandidates(selection).get(0);
	}

	/**
	 * Builds a new list of read-only views, so callers cannot change the stored maps through it,
	 * though later changes to those maps show through.
	 */
	public List<Map<String, String>> getPreviews() {
		List<Map<String, String>> result = new ArrayList<>();

		for (Map<String, String> map : previews)
			result.add(Collections.unmodifiableMap(map));

		return result;
	}

	/**
	 * Linear search by equals over itemNames, returning the position in document order or -1; a
	 * null item throws.
	 */
	public int indexOfItem(String item) {
		for (int i = 0; i < itemNames.size(); i++)
			if (item.equals(itemNames.get(i)))
				return i;

		return -1;
	}

	/**
	 * Clears every table before parsing, so a retry after a failed attempt does not keep partial
	 * results. Exceptions are printed and swallowed, which leaves loaded false.
	 */
	public void loadIfNeeded() {
		if (!isLoaded()) {
			itemNames.clear();
			candidates.clear();
			defaults.clear();
			previews.clear();
			try {
				parse();
			} catch (XmlPullParserException | IOException e) {
				e.printStackTrace();
			}
		}
	}

	public int getVersion() {
		return version;
	}

	public final void parse() throws IOException, XmlPullParserException {
		WatchfaceLogger.info("SettingsXmlData", "start loading settings.xml");

		try (InputStream input = assets.open(fileName)) {
			parseState = new ParseState();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, null);

			// Starts from the current event (START_DOCUMENT) and dispatches each event until
			// END_DOCUMENT; other event types are ignored.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG)
					handleStartTag(parser);
				else if (event == XmlPullParser.TEXT)
					handleText(parser);
				else if (event == XmlPullParser.END_TAG)
					handleEndTag(parser);
			}
		}

		// Reached only when the stream was read to the end without an exception.
		loaded = true;
		parseState = null;
		WatchfaceLogger.info("SettingsXmlData", "finished loading settings.xml");
	}

	/**
	 * Leaves the state of the section being closed and commits what it collected: a finished
	 * Settings Item stores its candidate list, and a finished Preview is appended to previews.
	 * Closing tags that do not match the current state are ignored.
	 */
	public final void handleEndTag(XmlPullParser parser) {
		String tagName = parser.getName();

		if (parseState.state == 1 && tagName.equals("XMLRevisionVersion")) {
			// $XMLRevisionVersion$ end -> state 0
			--parseState.state;
		} else if (parseState.state == 2 && tagName.equals("Settings")) {
			// $Settings$ end -> state 0
			parseState.state = 0;
		} else if (parseState.state == 3 && tagName.equals("Item")) {
			// $Item$ end -> state 2
			--parseState.state;
			// The item name may be null if the Item lacked a name attribute, and the list is
			// stored as it is, so its size is the number of distinct Selection ids seen.
			candidates.put(parseState.currentItem, parseState.currentCandidates);
			WatchfaceLogger.info("SettingsXmlData", "loaded item:" + parseState.currentItem + " [" + parseState.currentCandidates.size() + "] candidates");
			parseState.currentCandidates = null;
		} else if (parseState.state == 6 && tagName.equals("Item")) {
			// $Item$ end -> state 5
			--parseState.state;
		} else if (parseState.state == 5 && tagName.equals("Preview")) {
			// $Preview$ end -> state 4
			--parseState.state;
			previews.add(parseState.currentPreviews);
			parseState.currentPreviews = null;
		} else if (parseState.state == 4 && tagName.equals("Sampler")) {
			// $Sampler$ end -> state 0
			parseState.state = 0;
		}
	}

	/**
	 * XMLRevisionVersion, Settings and Sampler switch the state from anywhere in the document. The
	 * other tags only count in the state their parent section set up.
	 */
	public final void handleStartTag(XmlPullParser parser) {
		String tagName = parser.getName();

		if (tagName.equals("XMLRevisionVersion")) {
			// $XMLRevisionVersion$ needs text -> state 1
			parseState.state = 1;
		} else if (tagName.equals("Settings")) {
			// $Settings$ -> state 2
			parseState.state = 2;
		} else if (parseState.state == 2 && tagName.equals("Item")) {
			// $Item$ start -> state 3
			++parseState.state;
			parseState.currentItem = parser.getAttributeValue(null, "name");
			itemNames.add(parseState.currentItem);
			parseState.currentCandidates = new ArrayList<>();
		} else if (parseState.state == 3 && tagName.equals("Selection")) {
			// $Selection$ start -> state 3
			String selection = parser.getAttributeValue(null, "id");

			// A repeated Selection id is skipped entirely, including any default flag it carries.
			if (parseState.currentCandidates.contains(selection))
				return;

			parseState.currentCandidates.add(selection);

			String defaultString = parser.getAttributeValue(null, "default");
			// If several Selections of one item are marked default, the last one wins.
			if (defaultString != null && defaultString.equals("true"))
				defaults.put(parseState.currentItem, selection);
		} else if (tagName.equals("Sampler")) {
			// $Sampler$ -> state 4
			parseState.state = 4;
		} else if (parseState.state == 4 && tagName.equals("Preview")) {
			// $Preview$ -> state 5
			++parseState.state;
			parseState.currentPreviews = new HashMap<>();
		} else if (parseState.state == 5 && tagName.equals("Item")) {
			// $Item$ start -> state 6
			String keepCurrent = parser.getAttributeValue(null, "keep_current");
			// An Item marked keep_current leaves the state at 5, so its Selection children match
			// no branch and the preview map gets no entry for it.
			if (keepCurrent != null && keepCurrent.equals("true"))
				return;

			++parseState.state;
			parseState.currentItem = parser.getAttributeValue(null, "name");
		} else if (parseState.state == 6 && tagName.equals("Selection")) {
			String selection = parser.getAttributeValue(null, "id");
			// A later Selection inside the same preview Item overwrites the earlier one.
			parseState.currentPreviews.put(parseState.currentItem, selection);
		}
	}

	public final void handleText(XmlPullParser parser) {
		// Any text event in state 1 is parsed, so a value with surrounding whitespace fails
		// parseInt and is only logged, leaving version unchanged.
		if (parseState.state == 1) {
			String versionText = parser.getText();

			try {
				version = Integer.parseInt(versionText);
				WatchfaceLogger.info("SettingsXmlData", "settingsXmlVersion:" + version);
			} catch (NumberFormatException e) {
				WatchfaceLogger.error("SettingsXmlData", "wrong versionText:" + versionText);
			}
		}
	}

	public ArrayList<String> getCandidates(String selection) {
		return candidates.get(selection);
	}

	public String getItemName(int index) {
		return itemNames.get(index);
	}

	public final boolean isLoaded() {
		return loaded;
	}
}
