/*
 * Hot-fix loader. init picks a private folder for optimised dex files. installPatch loads the
 * patch with a DexClassLoader whose parent is the app's loader, takes its dex elements and puts
 * them ahead of the app's own in the app loader's path list. Class lookup walks that array from
 * the front, so a class present in the patch shadows the app's copy for every later load.
 */
package com.rennotia.fixcore;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Hot-fix runtime: puts the classes of a patch file in front of the app's own, so that a patched
 * class is found before the original one. Only a dex class loader can be patched.
 */
public class DroidFix {
    private static final String TAG = "DroidFix";
    /**
     * Null until init runs; installPatch calls init itself when it is still null.
     */
    private static File dexOptDir;

    /**
     * Prepares the folder the patches are optimised into. Call it before installPatch.
     */
    public static void init(Context context) {
        dexOptDir = context.getDir("fix_dex_opt", Context.MODE_PRIVATE);
    }

    /**
     * Joins the patch's dex elements in front of those of the context's class loader. A missing
     * file or a class loader that is not a dex class loader leaves the app unpatched.
     */
    public static void installPatch(Context context, File patch) {
        ClassLoader loader = context.getClassLoader();
        if (patch == null || !patch.exists() || !(loader instanceof BaseDexClassLoader)) {
            Log.i(TAG, "no patch installed: " + patch + " on " + loader);
            return;
        }
        try {
            if (dexOptDir == null) {
                init(context);
            }
            // The null library path means the patch brings classes only, no native code.
            DexClassLoader patchLoader = new DexClassLoader(patch.getAbsolutePath(),
                    dexOptDir.getAbsolutePath(), null, loader);
            Object appPathList = getField(loader, BaseDexClassLoader.class, "pathList");
            Object patchPathList = getField(patchLoader, BaseDexClassLoader.class, "pathList");
            Field dexElements = appPathList.getClass().getDeclaredField("dexElements");
            dexElements.setAccessible(true);
            Object appElements = dexElements.get(appPathList);
            Object patchElements = dexElements.get(patchPathList);
            int patchLength = Array.getLength(patchElements);
            int appLength = Array.getLength(appElements);
            // For example, a patch with 1 element and an app with 2 give an array of 3 with the
            // patch's element first, so index 0 is searched before the app's.
            Object elements = Array.newInstance(appElements.getClass().getComponentType(), patchLength + appLength);
            System.arraycopy(patchElements, 0, elements, 0, patchLength);
            System.arraycopy(appElements, 0, elements, patchLength, appLength);
            // The app loader's field is replaced in place, so classes already loaded keep their
            // old definitions and only later loads see the patch.
            dexElements.set(appPathList, elements);
            Log.i(TAG, "patch installed: " + patch);
        } catch (Exception e) {
            Log.e(TAG, "patch install failed: " + patch, e);
        }
    }

    private static Object getField(Object owner, Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
