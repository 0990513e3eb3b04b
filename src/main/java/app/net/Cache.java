package app.net;

import app.core.BaseActivity;
import app.dispatch.StringDispatcher;
import app.event.EventListener;
import app.gameengine.GameEngine;
import app.util.EventSource;

import lookup.Lookup;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The network module (module 11): player identity, resource updates, uploads, rankings and
 * statistics. Every request goes through HttpRequest, which sends only to the server the
 * "app.net.server" setting names; each runs on its own thread and reports back through the
 * script callback it was given.
 */
public class Cache extends BaseActivity {
	private static final int UPLOAD = 0;
	private static final int RANKING = 1;

	private String playerName;
	private String playerUUID;
	private GameEngine engine;

	@Override
	public void init(GameEngine engine) {
		this.engine = engine;
		// A new random id is made on every init, so the id lasts only as long as this module
		// instance.
		playerUUID = UUID.randomUUID().toString();
	}

	@Override
	public void onEvent(EventSource source, Object data) {
	}

	public String getPlayerUUID() {
		return playerUUID;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String name) {
		playerName = name;
	}

	/**
	 * Fetches the resource; its text goes to the dispatcher's load callback, a failure to its
	 * release callback.
	 */
	public void updateResource(final StringDispatcher dispatcher) {
		// The dispatcher's writeName is the request URL. Both callbacks run on the request's
		// worker thread, not the UI thread.
		send(dispatcher.writeName, new HashMap<String, String>(), new HttpRequest.Callback() {
			@Override
			public void onResult(int code, String body) {
				// A null body stands for a failure: no server set, a status other than 200, or an
				// exception.
				if (body != null) {
					dispatcher.loadKey(body);
				} else {
					dispatcher.onRelease();
				}
			}
		});
	}

	public void uploadData(HashMap<String, String> params, final Lookup.Item callback, boolean multiServer) {
		// Only the URL's path and query are sent on. HttpRequest puts them after the configured
		// server.
		send("http://server/upload", params, failureTo(callback, UPLOAD));
	}

	public void uploadRankingData(String subject, String listId, Lookup.Item callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subject", subject);
		params.put("list", listId);
		params.put("player", playerUUID);
		if (playerName != null) {
			params.put("name", playerName);
		}
		send("http://server/ranking/upload", params, failureTo(callback, RANKING));
	}

	/**
	 * Opens the ranking page of the subject in the browser, when a server is set.
	 */
	public void viewRankingData(String subject) {
		String server = System.getProperty("app.net.server");
		if (server != null && engine != null) {
			engine.show(server.replaceAll("/+$", "") + "/ranking?subject=" + subject);
		}
	}

	/**
	 * The callback gets the parsed array, or null when the request or the parse fails.
	 */
	public void requestJsonArray(String url, final EventListener callback) {
		send(url, new HashMap<String, String>(), new HttpRequest.Callback() {
			@Override
			public void onResult(int code, String body) {
				JSONArray array = null;
				if (body != null) {
					try {
						array = new JSONArray(body);
					} catch (Exception e) {
						// A body that does not parse is reported like a failed request, as null.
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onResult(array);
				}
			}
		});
	}

	public void sendStatistics(String event, String data, HttpRequest.Callback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("event", event);
		params.put("data", data);
		params.put("player", playerUUID);
		// The callback may be null, which HttpRequest.post accepts.
		send("http://server/statistics", params, callback);
	}

	private HttpRequest.Callback failureTo(final Lookup.Item callback, final int requestType) {
		return new HttpRequest.Callback() {
			@Override
			public void onResult(int code, String body) {
				// Only failures reach the script callback, tagged with UPLOAD or RANKING. A
				// success reports nothing.
				if (body == null && callback != null) {
					callback.onFailure(requestType, "request failed");
				}
			}
		};
	}

	private void send(final String url, final Map<String, String> params, final HttpRequest.Callback callback) {
		// Every request gets its own thread, so the order in which requests finish is not fixed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpRequest.post(url, params, callback, false);
			}
		}).start();
	}

	@Override
	public void dispose() {
		engine = null;
	}
}
