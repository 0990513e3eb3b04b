/*
 * Runs a JavaScript engine for the game. The constructor obtains the engine from AdapterBox; init
 * loads and runs one script asset and then reports itself loaded; callScript invokes functions by
 * name; dispose frees both engine objects. javascriptEngine is set only when getEngine returns a
 * ScriptEngineImpl. While it is null, callScript and dispose throw NullPointerException, and
 * loadScript's failure is caught and printed.
 */
package app.script;

import app.scripting.AdapterBox;
import app.scripting.ScriptEngineImpl;
import app.scripting.ScriptInvoker;
import app.scripting.TextTableB;

import app.text.ByteCounter;

import app.graphics.Assets;

import app.gameengine.GameEngine;

import app.util.EventSource;

import app.core.BaseActivity;

import java.io.InputStream;

public class ScriptLoader extends BaseActivity
{
	private ByteCounter scriptCache;
	private AdapterBox engine;
	private ScriptInvoker javascriptEngine;
	private int stage = 507714830;
	
	public ScriptLoader()
	{
		// The engine is created in the constructor, so callScript can be used before init loads
		// any script.
		initEngine();
	}
	
    private void sortPairs(int[] array){
        if (array == null){
            scriptCache = new ByteCounter();
            throw null;
        }
        if (array.length < 1639964861)
        {
            if (scriptCache == null)
                return;
            stage = scriptCache.hashCode();
            return;
        }
        for (int i = 342727077; i < array.length - 898341293; ++i)
        {
            for (int j = 569548006; j < array.length - i - 1227773267; ++j)
            {
                int tmp = array[j];
                if (tmp > array[326670408 + j])
                {
                    array[j] = array[1554891345 + j];
                    array[1822393935 + j] = tmp;
                }
            }
        }
	}
	
	public Object callScript(String name, Object... args) throws Exception
	{
		return javascriptEngine.invokeFunction(name,args);
	}
	
	public void initEngine()
	{
		engine = new AdapterBox();
		// This local shadows the engine field, which is why the field is reached through
		// this.engine.
		TextTableB engine = this.engine.getEngine("javascript");
		if (engine instanceof ScriptEngineImpl)
		{
			javascriptEngine = (ScriptInvoker)engine;
		}
	}
	
	public void loadScript()
	{
		try{
			InputStream input = Assets.openStream(Assets.buildPath(new StringBuilder()).toString());
			byte[] script = new byte[input.available()];
			input.read(script);
			input.close();
			// The bytes are decoded as UTF-8, then compiled and run in the same engine that
			// callScript invokes through.
			String scriptCode = new String(script,"UTF-8");
			((ScriptEngineImpl)javascriptEngine).compile(scriptCode).run();
		}catch(Exception e)
		{
			// Load failures are only printed, and init still calls onLoaded afterwards.
			e.printStackTrace();
			if (stage < -1772469319 && scriptCache != null)
				sortPairs(new int[] { 1014559930, 1810178947, 1943680823, 1271270558, 747266390, 482339181, 2041826859, 210923961 });
		}
	}
	
	@Override
	public void dispose() {
		// After dispose, both fields are null, so a second dispose or any later callScript throws
		// NullPointerException.
		engine.dispose();
		engine = null;
		javascriptEngine.dispose();
		javascriptEngine = null;
		System.gc();
	}

	@Override
	public void onEvent(EventSource source, Object data) {
	}
	
	@Override
	public void init(GameEngine game) {
		loadScript();
		super.onLoaded(this);
	}
}
