/*
 * Reaches the title screen's panorama renderer and the renderer's rotation state through
 * reflection. Both lookups run once, when the class loads: the first declared TitleScreen field of
 * a PanoramaRenderer type, and every float field that PanoramaRenderer declares. The get and set
 * methods let a caller swap the title screen's panorama, and syncRotation copies all the float
 * fields from one renderer to another so a replacement continues at the same angle. Every failure
 * gives null or does nothing instead of throwing.
 */
package com.example.examplemod.client;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.PanoramaRenderer;

public final class PanoramaRotationHelper {

    private static final Field TITLE_SCREEN_PANORAMA_FIELD;
    private static final List<Field> PANORAMA_FLOAT_FIELDS;

    static {
        TITLE_SCREEN_PANORAMA_FIELD = findTitleScreenPanoramaField();
        PANORAMA_FLOAT_FIELDS = findPanoramaFloatFields();
    }

    private PanoramaRotationHelper() {
    }

    private static Field findTitleScreenPanoramaField() {
        for (Field f : TitleScreen.class.getDeclaredFields()) {
            // The first matching field wins; when none matches the result is null, and the get and
            // set methods then do nothing.
            if (PanoramaRenderer.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }

    private static List<Field> findPanoramaFloatFields() {
        List<Field> list = new ArrayList<>();
        for (Field f : PanoramaRenderer.class.getDeclaredFields()) {
            if (f.getType() == float.class) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    public static PanoramaRenderer getTitleScreenPanorama(TitleScreen titleScreen) {
        if (titleScreen == null || TITLE_SCREEN_PANORAMA_FIELD == null) {
            return null;
        }
        try {
            Object value = TITLE_SCREEN_PANORAMA_FIELD.get(titleScreen);
            if (!(value instanceof PanoramaRenderer panorama)) {
                return null;
            }
            return panorama;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setTitleScreenPanorama(TitleScreen titleScreen, PanoramaRenderer panorama) {
        if (titleScreen == null || TITLE_SCREEN_PANORAMA_FIELD == null || panorama == null) {
            return;
        }
        try {
            TITLE_SCREEN_PANORAMA_FIELD.set(titleScreen, panorama);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void syncRotation(PanoramaRenderer source, PanoramaRenderer target) {
        // With a missing renderer, or the same one on both sides, there is nothing to copy.
        if (source == null || target == null || source == target) {
            return;
        }
        for (Field f : PANORAMA_FLOAT_FIELDS) {
            try {
                f.setFloat(target, f.getFloat(source));
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
