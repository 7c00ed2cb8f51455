/*
 * Persists a display height and the list of display files in one private SharedPreferences file,
 * through a lazily created singleton. The file list is kept as a single Gson JSON string:
 * saveFileList writes it, and obtainAllList parses it back, turning a missing value into an empty
 * list. Drawable beans are wrapped as a class name plus JSON, so beans of different subtypes can
 * be rebuilt by reflection. obtainCurrentBean finds the selected entry of a list.
 */
package com.valtetor.v2code.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetor.v2code.App;
import com.valtetor.v2code.entity.DisplayFile;
import com.selmedex.wifilib.comm.Bean.DrawableBean;

import java.util.ArrayList;
import java.util.List;

public class FileManager {

    public static String SYSTEM_GLOBAL_PARAM_SETTING = "SYSTEM_GLOBAL_PARAM_SETTING";

    static FileManager instance;
    Gson gson;
    SharedPreferences sharedPreferences;

    /**
     * The first call needs App.getInstance() to be ready, because the constructor opens the
     * preferences through it.
     */
    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    private FileManager() {
        gson = new Gson();
        sharedPreferences = App.getInstance().getSharedPreferences(SYSTEM_GLOBAL_PARAM_SETTING, Context.MODE_PRIVATE);
    }

    public int getDisplayRealHeight() {
        // Returns 200 when nothing has been saved yet. The key string must match the one in the
        // setter.
        return sharedPreferences.getInt("getDisplayRealHeight", 200);
    }

    public void setDisplayRealHeight(int displayRealHeight) {
        sharedPreferences.edit().putInt("getDisplayRealHeight", displayRealHeight).apply();
    }

    private String beanList2Str(List<DisplayFile> list) {
        // Null or empty lists are stored as an empty string, which string2beanList reads back as a
        // new empty list.
        if (list == null || list.size() == 0) return "";
        return gson.toJson(list);
    }

    private List<DisplayFile> string2beanList(String json) {
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        List<DisplayFile> list = gson.fromJson(json, new TypeToken<List<DisplayFile>>() {
        }.getType());
        // Gson returns null for JSON null, so this guard means callers always receive a non-null
        // list.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 保存文件列表
     */
    private void saveFileListStr(String fileStr) {
        Log.d("zhou", "fileStr=" + fileStr);
        sharedPreferences.edit().putString("saveFileListStr", fileStr).apply();
    }

    private String getFileListStr() {
        return sharedPreferences.getString("saveFileListStr", "");
    }

    public List<DisplayFile> obtainAllList() {
        return string2beanList(getFileListStr());
    }

    public void saveFileList(List<DisplayFile> list) {
        // A null list leaves the stored list untouched, while an empty list clears it.
        if (list == null) return;
        saveFileListStr(beanList2Str(list));
    }


    public DisplayFile.DrawableClass drawableBean2DrawableClass(DrawableBean bean) {
        // Records the runtime class name rather than DrawableBean, so the subclass fields are
        // serialised and the reverse method can rebuild the concrete type.
        return new DisplayFile.DrawableClass(bean.getClass().getName(), gson.toJson(bean));
    }

    public DrawableBean DrawableClass2drawableBean(DisplayFile.DrawableClass clazz){
        try {
            // If the stored class name no longer resolves, the stack trace is printed and null is
            // returned. Gson's unchecked parse errors are not caught here.
            return (DrawableBean) gson.fromJson(clazz.value, Class.forName(clazz.classname));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前选中项，没有则选中第一个
     */
    public static DisplayFile obtainCurrentBean(List<DisplayFile> fs) {
        if (fs == null || fs.size() == 0) {
            return null;
        }
        DisplayFile d = null;
        for (DisplayFile file : fs) {
            if (file.isChoice()) {
                d = file;
                break;
            }
        }
        // When no entry is selected, the first one is marked as selected in place. This changes
        // the caller's list, so later calls on the same list find it.
        if (d == null){
            d = fs.get(0);
            d.setChoice(true);
        }
        Log.d("zhou", "d=" + d);
        return d;
    }
}
