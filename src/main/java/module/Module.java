package module;

import app.core.BaseActivity;

/**
 * Builds the engine's modules and links their dependencies.
 */
public interface Module {
	BaseActivity[] createModules();

	/**
	 * Links dependencies between the given modules; create them first with createModules.
	 */
	void link(BaseActivity[] modules);

	void dispose();
}
