/*
 * Looks up resources by name through one shared ProxyContextImpl and turns them into views,
 * drawables, strings, colors, dimensions, streams and animations. getInstance builds the proxy
 * from an Activity-level context and rebuilds it whenever a different context is passed, so later
 * lookups use that proxy's Resources and package name. Each by-name getter first resolves an id
 * with Resources.getIdentifier for one resource type, then loads by that id. Animation XML is
 * parsed here into Animation objects, and asset and native-library paths come from the ResSetting
 * singleton.
 */
package com.raldanor.resloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReflectResource {
    /**
     * Static and public, so it is shared by every caller and replaced on each rebuild in
     * getInstance; all lookup methods read this field, not anything held per instance.
     */
    public static ProxyContextImpl proxyContext;
    private static ReflectResource mInstance;

    private ReflectResource(ProxyContextImpl context) {
        //初始化proxyContext
        proxyContext = context;
    }

    /**
     * @param context 所在Activity上下文
     */
    public static ReflectResource getInstance(Context context) {
        // A context equal to its own application context is rejected with IllegalArgumentException
        // before anything is built.
        if (context.getClass().equals("Application")
                || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException(
                    "ReflectResource of Context can't be ApplicationContext!!!");
        }
        try {
            // Rebuilds when there is no instance or proxy yet, or when the caller's context
            // differs from the proxy's base context; otherwise the cached instance is returned as
            // is.
            if (null == mInstance || null == proxyContext
                    || (null != proxyContext && !(context.equals(proxyContext
                    .getBaseContext())))) {
                synchronized (ReflectResource.class) {
                    proxyContext = new ProxyContextImpl(context, ResSetting
                            .getInstance().isDebug());
                    mInstance = new ReflectResource(proxyContext);
                }
            }
        } catch (Exception e) {
            // Any exception from the check or the construction is printed and the proxy and
            // instance are built again, so this path still ends with a fresh instance unless the
            // second attempt throws.
            e.printStackTrace();
            synchronized (ReflectResource.class) {
                proxyContext = new ProxyContextImpl(context, ResSetting
                        .getInstance().isDebug());
                mInstance = new ReflectResource(proxyContext);
            }
        }
        return mInstance;
    }

    public Resources getResouces() {
        return proxyContext.getResources();
    }

    public AssetManager getAsset() {
        return proxyContext.getAssets();
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the proxy's
     * package; the same holds for every id lookup below.
     */
    public int getLayoutId(String name) {
        return proxyContext.getResources().getIdentifier(name, "layout",
                proxyContext.getPackageName());
    }

    /**
     * Inflates with a null root, so the view comes back without a parent and the root's XML layout
     * parameters are not applied.
     */
    public View getLayoutView(String name) {
        LayoutInflater inflater = (LayoutInflater) proxyContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(proxyContext.getResources().getLayout(
                getLayoutId(name)), null);
        return view;
    }

    public int getWidgetViewID(String name) {
        return proxyContext.getResources().getIdentifier(name, "id",
                proxyContext.getPackageName());
    }

    public View getWidgetView(View view, String name) {
        return view.findViewById(getWidgetViewID(name));
    }

    public int getDrawableId(String name) {
        return proxyContext.getResources().getIdentifier(name, "drawable",
                proxyContext.getPackageName());
    }

    public Drawable getDrawable(String drawableName) {
        // An unknown name resolves to id 0, which makes Resources throw NotFoundException rather
        // than return null.
        return proxyContext.getResources().getDrawable(getDrawableId(drawableName));
    }

    public Drawable getDrawable(int id) {
        return proxyContext.getResources().getDrawable(id);
    }

    public int getStringId(String name) {
        return proxyContext.getResources().getIdentifier(name, "string",
                proxyContext.getPackageName());
    }

    public String getString(String stringName) {
        return proxyContext.getResources().getString(getStringId(stringName));
    }

    public String getString(int id) {
        return proxyContext.getResources().getString(id);
    }

    public int getAnimId(String name) {
        return proxyContext.getResources().getIdentifier(name, "anim",
                proxyContext.getPackageName());
    }

    public XmlPullParser getAnimXml(String name) {
        return proxyContext.getResources().getAnimation(getAnimId(name));
    }

    /**
     * Builds the Animation from the proxy's anim XML, passing the given context to the Animation
     * constructors. On XmlPullParserException or IOException the trace is printed and null is
     * returned; the parser is closed in every case, including when an unknown tag throws
     * RuntimeException, which is not caught here.
     */
    public Animation getAnim(Context context, String name) {
        XmlPullParser xp = getAnimXml(name);
        AttributeSet attrs = Xml.asAttributeSet(xp);
        Animation anim = null;
        try {
            anim = createAnimationFromXml(context, xp, null, attrs);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ((XmlResourceParser) xp).close();
        }
        return anim;
    }

    /**
     * Walks parser events from the current depth, creating one Animation per start tag and adding
     * it to parent when parent is not null; a set tag recurses with the new AnimationSet as
     * parent, and that call consumes events up to the set's own end tag. Returns the last
     * animation made at this level. For a set holding alpha and scale, the nested call adds alpha
     * then scale to the set and stops at the closing set tag, and the outer call returns the set.
     */
    private Animation createAnimationFromXml(Context c, XmlPullParser parser,
                                             AnimationSet parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {

        Animation anim = null;

        int type;
        int depth = parser.getDepth();

        // End tags deeper than the starting depth, such as those of children, keep the loop going;
        // only an end tag at that depth or END_DOCUMENT stops it.
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser
                .getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("set")) {
                anim = new AnimationSet(c, attrs);
                createAnimationFromXml(c, parser, (AnimationSet) anim, attrs);
            } else if (name.equals("alpha")) {
                anim = new AlphaAnimation(c, attrs);
            } else if (name.equals("scale")) {
                anim = new ScaleAnimation(c, attrs);
            } else if (name.equals("rotate")) {
                anim = new RotateAnimation(c, attrs);
            } else if (name.equals("translate")) {
                anim = new TranslateAnimation(c, attrs);
            } else {
                // Any tag other than the five supported names aborts parsing with a
                // RuntimeException.
                throw new RuntimeException("Unknown animation name: "
                        + parser.getName());
            }

            if (parent != null) {
                parent.addAnimation(anim);
            }
        }

        return anim;

    }

    public int getColorId(String name) {
        return proxyContext.getResources().getIdentifier(name, "color",
                proxyContext.getPackageName());
    }

    public int getColor(String colorName) {
        return proxyContext.getResources().getColor(getColorId(colorName));
    }

    public int getColor(int id) {
        return proxyContext.getResources().getColor(id);
    }

    public int getDimensId(String name) {
        return proxyContext.getResources().getIdentifier(name, "dimen",
                proxyContext.getPackageName());
    }

    public float getDimens(String dimenName) {
        return proxyContext.getResources().getDimension(getDimensId(dimenName));
    }

    public int getRawId(String name) {
        return proxyContext.getResources().getIdentifier(name, "raw",
                proxyContext.getPackageName());
    }

    public int getStyleId(String name) {
        return proxyContext.getResources().getIdentifier(name, "style",
                proxyContext.getPackageName());
    }

    public InputStream openRawResource(String name) {
        return proxyContext.getResources().openRawResource(getRawId(name));
    }

    /**
     * 获取assets目录
     */
    public String getAssetsFolderPath() {
        return ResSetting.getInstance().getAssetsPath();
    }

    /**
     * 获取lib目录
     */
    public String getLibFolderPath() {
        return ResSetting.getInstance().getLibPath();
    }

    /**
     * 获取asset文件路径
     *
     * @param fileName
     */
    public String getAssetsFilePath(String fileName) {
        if (proxyContext.isDebug())
            return "file:///android_asset/" + fileName;
        else
            return "file://" + getAssetsFolderPath() + "/" + fileName;
    }

    /**
     * 加载lib目录下的so库
     *
     * @param libName so库文件名
     */
    public void loadSo(String libName) {
        // System.load takes a full path, so libName must be the complete file name, for example
        // "libx.so", giving folder + separator + "libx.so".
        System.load(getLibFolderPath() + File.separator + libName);
    }
}
