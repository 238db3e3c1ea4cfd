/*
 * Reads three JSON asset files and turns them into SDK data: a map from plugin type number to
 * class name, the game settings, and a list of permissions. init fills the plugin map. After that,
 * createComponent looks up a type, loads that class by name and makes a new instance with its
 * no-argument constructor. Every loader prefers the main activity held by ZalvoFenSDKManager over
 * the context passed in. On a malformed or missing file it shows a toast, but only when that
 * activity exists, and it logs instead of throwing.
 */
package com.rennotia.supersdk.manager;

import android.content.Context;

import com.raldanor.log.Logger;
import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.model.PermissionInfo;
import com.rennotia.supersdk.model.PlugnConfig;
import com.rennotia.supersdk.model.SDKConfigData;
import com.rennotia.supersdk.utils.JSONHelper;
import com.rennotia.supersdk.utils.YLToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/*
 * 组装插件管理类
 */
public class ComponentFactory {
    private static ComponentFactory instance;

    private ComponentFactory() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // Created here, so the map is never null; it stays empty until init loads the plugin file.
        componentNames = new HashMap<Integer, String>();
    }

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * 组件类型到类名的映射
     */
    private Map<Integer, String> componentNames;


    /**
     * 初始化 插件名称 配置 从 assets 目录下的 yl_plugin_config.json 文件读取
     */
    private void loadPluginConfig(Context context) {
        try {
            // When a main activity is set it replaces the passed context, so a null context still
            // works once ZalvoFenSDKManager has an activity.
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                context = ZalvoFenSDKManager.getInstance().getMainActivity();
            }
            InputStream is = context.getAssets().open("yl_plugin_config.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            // The file must hold a JSON array, and each element becomes one PlugnConfig.
            ArrayList<PlugnConfig> componentInfos = (ArrayList<PlugnConfig>) JSONHelper.parseCollection(new String(buffer, "UTF-8"), ArrayList.class, PlugnConfig.class);
            if (!componentInfos.isEmpty()) {
                for (int i = 0; i < componentInfos.size(); i++) {
                    PlugnConfig componentInfo = componentInfos.get(i);
                    // A later entry with the same type overwrites an earlier one, e.g. two entries
                    // of type 3 leave only the second class name.
                    componentNames.put(componentInfo.getType(), componentInfo.getPlugnName());
                }
            }

        } catch (JSONException jse) {
            // The toast needs an activity to show on, while the log line is written either way.
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                YLToastUtil.showToast("assets/yl_plugin_config.json 文件内容格式不正确，请检查后重试", ZalvoFenSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadComponentInfo: yl_plugin_config.json 文件内容格式不正确:   " + jse.getMessage());
            jse.printStackTrace();
        } catch (IOException ioe) {
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                YLToastUtil.showToast("找不到 assets/yl_plugin_config.json,请检查后重试", ZalvoFenSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadComponentInfo: 找不到指定的文件yl_plugin_config.json:   " + ioe.getMessage());
            ioe.printStackTrace();
        } catch (Exception e) {
            Logger.e("ComponentFactory.loadComponentInfo: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 是否存在响应Type到 了Name
     */
    private boolean hasComponent(int type) {
        return componentNames.containsKey(type);
    }

    /**
     * 根据Type 获取对应的 Name
     */
    private String getComponentName(int type) {
        return componentNames.get(type);
    }

    /**
     * 建立到组件的引用
     */
    public Object createComponent(int type) {
        // An unknown type returns null before any reflection is attempted.
        if (!hasComponent(type)) {
            return null;
        }

        String componentName = getComponentName(type);
        Class<?> clazz = null;

        try {
            // The configured name must be a fully qualified class name reachable by the app's
            // class loader; a miss is logged and yields null.
            clazz = Class.forName(componentName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.e("ComponentFactory.initComponent: 找不到指定的[" + componentName + "]" + e.getMessage());
            return null;
        }

        try {
            // Needs an accessible no-argument constructor. InstantiationException (abstract class,
            // interface, no such constructor) and IllegalAccessException are logged and fall
            // through to null. An exception thrown inside the constructor itself is not caught
            // here.
            return clazz.newInstance();
        } catch (InstantiationException e) {
            Logger.e("ComponentFactory.initComponent: " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.e("ComponentFactory.initComponent: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取 SDKConfig 文件
     */
    public SDKConfigData loadGameConfig(Context context) {

        if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
            context = ZalvoFenSDKManager.getInstance().getMainActivity();
        }

        Map<String, Object> gameConfigs = new HashMap<String, Object>();
        // The result is never null: on any failure this empty SDKConfigData is returned with no
        // configs set, so callers see every key as missing.
        SDKConfigData data = new SDKConfigData();
        try {
            InputStream is = context.getAssets().open("yl_game_config.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            // The file is parsed as one JSON object into a key-to-value map; nothing is cached, so
            // every call rereads the asset.
            gameConfigs = JSONHelper.parseObject(new String(buffer, "UTF-8"), HashMap.class);
            data.setConfigs(gameConfigs);
        } catch (JSONException jse) {
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                YLToastUtil.showToast("assets/yl_game_config.json 文件内容格式不正确，请检查后重试", ZalvoFenSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.getSDKConfigData: yl_game_config.json 文件内容格式不正确:   " + jse.getMessage());
            jse.printStackTrace();
        } catch (IOException ioe) {
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                YLToastUtil.showToast("找不到 assets/yl_game_config.json,请检查后重试", ZalvoFenSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.getSDKConfigData: 找不到指定的文件yl_game_config.json:   " + ioe.getMessage());
            ioe.printStackTrace();
        } catch (NullPointerException e) {
            Logger.e("ComponentFactory.getSDKConfigData: 遍历 assets/yl_game_config.json 时，Context 对象 null:   " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                YLToastUtil.showToast("assets/yl_game_config.json 内容格式错误", ZalvoFenSDKManager.getInstance().getMainActivity());
            }
            Logger.e("assets/yl_game_config.json 内容格式错误:   " + e.getMessage());
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Cached permission names; stays null until loadPermissionInfo succeeds.
     */
    private String[] permissions;

    public String[] getPermissions(Context context) {
        // Reloads whenever nothing is cached or the cached array is empty. A missing file or a
        // file with zero entries is therefore read again on every call, and null can be returned.
        if (permissions == null || permissions.length == 0) {
            loadPermissionInfo(context);
        }
        return permissions;
    }

    /**
     * 加载 ydsdk_permission.info 文件内使用到的权限
     */
    private void loadPermissionInfo(Context context) {
        try {
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                context = ZalvoFenSDKManager.getInstance().getMainActivity();
            }
            InputStream is = context.getAssets().open("ydsdk_permission.info");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            ArrayList<PermissionInfo> permissionInfos = (ArrayList<PermissionInfo>) JSONHelper.parseCollection(new String(buffer, "UTF-8"), ArrayList.class, PermissionInfo.class);
            // One slot per entry, filled with each entry's permission string in file order.
            permissions = new String[permissionInfos.size()];
            for (int i = 0; i < permissionInfos.size(); i++) {
                permissions[i] = permissionInfos.get(i).getPermission();
            }
        } catch (JSONException jse) {
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                YLToastUtil.showToast("assets/ydsdk_permission.info 文件内容格式不正确，请检查后重试", ZalvoFenSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadPermissionInfo: ydsdk_permission.info 文件内容格式不正确:   " + jse.getMessage());
            jse.printStackTrace();
        } catch (IOException ioe) {
            if (ZalvoFenSDKManager.getInstance().getMainActivity() != null) {
                YLToastUtil.showToast("找不到 assets/ydsdk_permission.info,请检查后重试", ZalvoFenSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadPermissionInfo: 找不到指定的文件ydsdk_permission.info:   " + ioe.getMessage());
            ioe.printStackTrace();
        } catch (Exception e) {
            Logger.e("ComponentFactory.loadPermissionInfo: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        // Loads only while the map is empty, so repeated init calls reread the file only if no
        // earlier load produced entries.
        if (componentNames == null || componentNames.size() == 0) {
            loadPluginConfig(context);
        }
    }
}
