/*
 * Verifies, under Robolectric, that the app's packaged resources resolve through the ids in R. The
 * tests check the manifest's label, icon and theme, colours read through themes, splash-screen
 * settings and the dev-server address. They also load every drawable and raw file found by
 * reflection.
 */
package com.brineza.bestsavestaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the packed resources of the app through R's constants. */
@RunWith(RobolectricTestRunner.class)
public class RTest {

    /**
     * JUnit makes a new instance for each test, so every test reads the application Robolectric
     * prepares for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * A new theme on every call keeps styles from one lookup out of the next; the array holds only
     * the requested attribute, at index 0.
     */
    private TypedArray themed(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        return theme.obtainStyledAttributes(new int[] {attr});
    }

    @Test
    public void appLoadsFromManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        // loadLabel resolves labelRes through the package manager, so this checks the text as well
        // as the id.
        assertEquals("bestsavestaff", info.loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void appThemeGivesColours() {
        assertEquals(0xff023c69, themed(R.style.AppTheme, android.R.attr.colorPrimary).getColor(0, 0));
        assertEquals(0xffffffff, res.getColor(R.color.iconBackground, null));
    }

    @Test
    public void splashScreen() {
        assertEquals(R.color.splashscreen_background,
                themed(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground).getResourceId(0, 0));
        assertNotNull(res.getDrawable(R.drawable.splashscreen_logo, null));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    }

    @Test
    public void devServerAddress() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void bundledImagesOpen() throws Exception {
        for (Field f : R.drawable.class.getFields()) {
            // The field name is the failure message, so a failing assertion names the drawable
            // that did not load.
            assertNotNull(f.getName(), res.getDrawable(f.getInt(null), null));
        }
        // Mipmaps are outside R.drawable, so the launcher foreground is checked on its own.
        assertNotNull(res.getDrawable(R.mipmap.ic_launcher_foreground, null));
    }

    @Test
    public void rawFilesOpen() throws Exception {
        for (Field f : R.raw.class.getFields()) {
            // A missing resource throws when opened; closing at once holds no stream open across
            // the loop.
            res.openRawResource(f.getInt(null)).close();
        }
    }
}
