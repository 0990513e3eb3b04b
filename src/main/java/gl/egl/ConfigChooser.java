/*
 * Picks an EGL configuration for a GLSurfaceView in two stages. chooseConfig asks EGL for every
 * config that matches a loose fixed spec. findBestConfig then filters that list against the depth,
 * stencil, color and sample sizes given to the constructor. If EGL reports no match at all, an
 * IllegalArgumentException is thrown; if no listed config passes the filters, the result is null.
 */
package gl.egl;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    
    /**
     * Coverage-buffer attribute keys. They are queried as a second try when a config fails the
     * standard EGL_SAMPLE_BUFFERS/EGL_SAMPLES check.
     */
    private static final int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
    private static final int EGL_COVERAGE_SAMPLES_NV = 0x30E1;
    
    /**
     * Single-slot output array reused by every getConfigAttrib call. Its value is read right after
     * each query and is not kept.
     */
    private int[] scratch = new int[1];
    /**
     * Color and alpha sizes must match exactly, while depth and stencil are minimums. sampleCount
     * is the minimum sample count, and 0 means no multisampling is wanted.
     */
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;
    protected int sampleCount;
    protected final int[] configSpec;
    
    public ConfigChooser(int r, int g, int b, int a, int depth, int stencil, int sampleCount)
    {
        redSize = r;
        greenSize = g;
        blueSize = b;
        alphaSize = a;
        depthSize = depth;
        stencilSize = stencil;
        this.sampleCount = sampleCount;
        
        // Asks only for at least 4 bits per color channel plus a renderable type, so EGL returns a
        // broad list. The requested sizes are applied later, in findBestConfig.
        configSpec = new int[] {
            EGL14.EGL_RED_SIZE, 4,
            EGL14.EGL_GREEN_SIZE, 4,
            EGL14.EGL_BLUE_SIZE, 4,
            EGL14.EGL_RENDERABLE_TYPE, 4,
            EGL14.EGL_NONE };
    }
    
    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue)
    {
        // Returns the attribute's value when the query succeeds and defaultValue otherwise.
        // findBestConfig passes 0, so a failed read counts as size 0.
        if (egl.eglGetConfigAttrib(display, config, attribute, scratch)) {
            return scratch[0];
        }
        return defaultValue;
    }
    
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
    {
        int[] configCount = new int[1];
        // The first call passes a null array to learn only the match count, so the second call can
        // size the array exactly.
        egl.eglChooseConfig(display, configSpec, null, 0, configCount);
        
        int configCnt = configCount[0];
        if (configCnt <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        } else {
            EGLConfig[] configs = new EGLConfig[configCnt];
            egl.eglChooseConfig(display, configSpec, configs, configCnt, configCount);
            return findBestConfig(egl, display, configs);
        }
    }
    
    // Prefers a multisampled match, then an exact color match, then RGB565.
    public EGLConfig findBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs)
    {
        EGLConfig rgba5650Config = null;
        EGLConfig simpleBestConfig = null;
        EGLConfig multisampleBestConfig = null;
        
        int configCnt = configs.length;
        
        for (int i = 0; i < configCnt; ++ i) {
            EGLConfig config = configs[i];
            
            int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            
            // Depth and stencil are at-least checks: a request for 16-bit depth accepts a 24-bit
            // config. Configs below either minimum are skipped for every category.
            if ((d >= depthSize) && (s >= stencilSize)) {
                int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                
                if (null == rgba5650Config) {
                    if ((5 == r) && (6 == g) && (5 == b) && (0 == a)) {
                        rgba5650Config = config;
                    }
                }
                
                if (null == simpleBestConfig) {
                    if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                        simpleBestConfig = config;
                        // With sampleCount 0 the first exact color match ends the loop. Any
                        // earlier exact match would already have stopped it, so
                        // multisampleBestConfig stays null.
                        if (0 == sampleCount) {
                            break;
                        }
                    }
                }
                
                // Example: for a request of 8/8/8/8 with sampleCount 4, a config with sample
                // buffers 1 and 4 samples is taken here, while one with 2 samples only fills
                // simpleBestConfig.
                if (null == multisampleBestConfig) {
                    int multisampleFlag = getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLE_BUFFERS, 0);
                    int multisampleSampleCnt = getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES, 0);
                    
                    if ((1 == multisampleFlag) && (multisampleSampleCnt >= sampleCount) && (r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                        multisampleBestConfig = config;
                        continue;
                    }
                    
                    multisampleFlag = getConfigAttrib(egl, display, config, EGL_COVERAGE_BUFFERS_NV, 0);
                    multisampleSampleCnt = getConfigAttrib(egl, display, config, EGL_COVERAGE_SAMPLES_NV, 0);
                    
                    if ((1 == multisampleFlag) && (multisampleSampleCnt >= sampleCount) && (r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                        multisampleBestConfig = config;
                        continue;
                    }
                }
            }
        }
        
        if (null != multisampleBestConfig) {
            return multisampleBestConfig;
        }
        if (null != simpleBestConfig) {
            return simpleBestConfig;
        }
        return rgba5650Config;
    }

}
