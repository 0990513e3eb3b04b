package app.scripting;

import java.util.HashMap;
import java.util.Locale;

/**
 * Hands out one script engine per language name; "javascript" and "js" give the Rhino engine.
 */
public class AdapterBox {
	private HashMap<String, TextTableB> engines = new HashMap<String, TextTableB>();

	/**
	 * Returns null for a language no engine is known for.
	 */
	public TextTableB getEngine(String name) {
		// Locale.ROOT keeps the lower-casing independent of the default locale. A null name throws
		// NullPointerException here.
		String key = name.toLowerCase(Locale.ROOT);
		TextTableB engine = engines.get(key);
		if (engine == null && (key.equals("javascript") || key.equals("js"))) {
			// The two names are separate keys, so "javascript" and "js" each get their own engine
			// instance.
			engine = new ScriptEngineImpl();
			engines.put(key, engine);
		}
		return engine;
	}

	public void dispose() {
		engines.clear();
	}
}
