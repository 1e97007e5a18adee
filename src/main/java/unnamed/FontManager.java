/*
 * Keeps one BitmapFont per directory name in a lazily created singleton. loadFont reads and stores
 * a font once, and getFont returns only what loadFont has already stored, so a font must be loaded
 * before a screen looks it up.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Responsible for the management of fonts. 
 * 
 */
public final class FontManager {

    private Hashtable fonts = new Hashtable();

    private static FontManager instance;

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    private FontManager() {
    }

    public final void loadFont(String directory) {
        try {
            if (directory == null || directory.length() == 0) {
                return;
            }

            if (fonts.containsKey(directory)) {
                return;
            }

            BitmapFont font = new BitmapFont();
            // The font is stored only after load succeeds. On IOException nothing is cached, so
            // getFont keeps returning null for that name and a later loadFont tries again.
            font.load(directory);
            fonts.put(directory, font);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final BitmapFont getFont(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }

        if (!fonts.containsKey(name)) {
            return null;
        }

        return (BitmapFont) fonts.get(name);
    }
}
