/*
 * Turns a font id into a MyTypeFace by scanning the list from FontFile.getFontFiles for a file
 * with that id and loading it from assets or disk. Id 0, and any id that cannot be loaded,
 * resolves to MyTypeFace.DEFAULT. Each result, the fallback included, is cached per id for the
 * lifetime of this helper.
 */
package com.valtetor.v3.data.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.valtetor.v2code.utils.ktx.AssetFile;
import com.valtetor.v2code.utils.ktx.DiskFile;
import com.valtetor.v2code.utils.ktx.VirtualFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeFaceHelper {
    /**
     * Holds fallbacks too: once an id has resolved to DEFAULT, it is not looked up again by this
     * helper, even if a matching font file appears later.
     */
    private Map<Integer, MyTypeFace> typefaceMap=new HashMap<>();
    private Context context;
    public TypeFaceHelper(Context context){
        this.context=context;
    }

    public MyTypeFace getTypeFace(int fontId) {

        MyTypeFace myTypeFace = typefaceMap.get(fontId);
        if(myTypeFace!=null){
            return myTypeFace;
        }

        // 0 is the default font id
        if(fontId!=0){
            AssetManager assetManager = context.getAssets();
            // The first entry with the matching id that produces a Typeface wins. Entries whose
            // file is neither an AssetFile nor a DiskFile produce null, and the scan goes on.
            List<FontFile> fontFileList = FontFile.Companion.getFontFiles(context);
            for(FontFile fontFile:fontFileList){
                if(fontFile.getId()==fontId){
                    VirtualFile vf=fontFile.getFile();
                    Typeface typeface=null;
                    if(vf instanceof AssetFile){
                        AssetFile af=(AssetFile)vf;
                        String fontPath=af.getPath();
                        typeface = Typeface.createFromAsset(assetManager, fontPath);
                    }else if(vf instanceof DiskFile){
                        DiskFile df=(DiskFile)vf;
                        typeface=Typeface.createFromFile(df.getFile());

                    }
                    if(typeface!=null){
                        myTypeFace = new MyTypeFace(typeface, fontId);
                        break;
                    }
                }
            }
        }else{
            myTypeFace=MyTypeFace.DEFAULT;
        }

        // Reached when no file matched or none loaded. The returned id is then 0, not the one
        // requested: getTypeFace(7) with no font 7 returns an object whose id is 0.
        if(myTypeFace==null){
            myTypeFace=MyTypeFace.DEFAULT;
        }

        //缓存，下次使用时直接返回
        typefaceMap.put(fontId,myTypeFace);

        return myTypeFace;
    }


    public static class MyTypeFace {

        /**
         * Pairs Typeface.DEFAULT with id 0, the default font id, so lookups for id 0 and failed
         * lookups return this same instance.
         */
        public static final MyTypeFace DEFAULT =new MyTypeFace(Typeface.DEFAULT,0);

        public final Typeface typeface;
        public final int id;

        public MyTypeFace(Typeface typeface,int id){
            this.typeface=typeface;
            this.id=id;
        }


    }
}
