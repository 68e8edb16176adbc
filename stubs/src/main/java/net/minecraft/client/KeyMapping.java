// Stand-in for KeyMapping (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * No held-down state: isDown and setDown are absent, unlike the game's key mappings.
 */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        ALL.put(name, this);
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping m : ALL.values()) if (m.key == key) m.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(int keysym, int scancode) {
        return keysym == InputConstants.UNKNOWN.getValue()
                ? key.getType() == InputConstants.Type.SCANCODE && key.getValue() == scancode
                : key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keysym;
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
}
