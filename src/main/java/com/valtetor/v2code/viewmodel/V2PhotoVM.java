/*
 * Supplies pages of selectable images for a picker: three built-in pages read from app assets,
 * followed by the StickerManager collections whose ids are in its showed set. Each page built from
 * a URL list holds exactly PAGE_IMG_SIZE slots, filled with URLs and padded with empty
 * placeholders. Item taps arrive through onItemEvent and are appended to selectedImage. Tab clicks
 * post a scroll event that carries the page index.
 */
package com.valtetor.v2code.viewmodel;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valtetor.printer.R;
import com.valtetor.v2code.App;
import com.valtetor.v2code.entity.ImageViewInfo;
import com.valtetor.v2code.entity.OnItemEventListener;
import com.valtetor.v2code.utils.ktx.Event;
import com.valtetor.v2code.utils.ktx.Uri;
import com.valtetor.v2code.viewmodel.base.NoViewModel;
import com.valtetor.v3.data.StickerManager;
import com.valtetor.v3.data.api.StickerBean;
import com.valtetor.v3.data.api.StickerCollectionBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class V2PhotoVM extends NoViewModel implements OnItemEventListener<ImageViewInfo> {
    /**
     * One tab of images; index is the page position, used as the scroll target.
     */
    public static class PageItem {
        public final List<ImageViewInfo> images;
        public final String icon;
        public final int index;

        public PageItem(List<ImageViewInfo> images, String icon, int index) {
            this.images = images;
            this.icon = icon;
            this.index = index;
        }
    }

    public static final int PAGE_IMG_ROW = 2;
    public static final int PAGE_IMG_COL = 12;
    /**
     * 2 rows of 12 give 24 slots per page.
     */
    public static final int PAGE_IMG_SIZE = PAGE_IMG_ROW * PAGE_IMG_COL;

    public ObservableArrayList<ImageViewInfo> selectedImage = new ObservableArrayList<>();
    public ObservableInt currentPageIndex = new ObservableInt(0);
    public MutableLiveData<Event<Integer>> smoothScrollToIndexEvent = new MutableLiveData<>();
    /**
     * Recomputed each time the showed sticker id set changes.
     */
    public LiveData<List<PageItem>> imagePages;

    public V2PhotoVM(Application application) {
        super(application);

        // Built once; the asset pages take indices 0 to 2.
        List<PageItem> imagePageItems = Arrays.asList(
                new PageItem(readImageInfo("pics/kuma"), Uri.fromResourceId(R.drawable.ico_photo_gif_kuma).toString(), 0),
                new PageItem(readImageInfo("pics/superman"), Uri.fromResourceId(R.drawable.ico_photo_gif_super_man).toString(), 1),
                new PageItem(readImageInfo("pics/dango"), Uri.fromResourceId(R.drawable.ico_photo_gif_dango).toString(), 2));
        StickerManager stickerManager = App.Companion.getStickerManager();
        imagePages = Transformations.map(stickerManager.getShowedStickerIdSetLiveData(), showedIdSet -> {
            // The fixed asset pages are copied on each change, so sticker pages are never appended
            // twice; each shown collection gets the next index, e.g. the first one becomes 3.
            List<PageItem> res = new ArrayList<>(imagePageItems);
            for (StickerCollectionBean bean : stickerManager.getStickers()) {
                if (showedIdSet.contains(bean.getUid())) {
                    int index = res.size();
                    res.add(new PageItem(createPageImages(CollectionsKt.map(bean.getList(), StickerBean::getUrl)), bean.getUrl(), index));
                }
            }
            return res;
        });
    }

    private List<ImageViewInfo> createPageImages(List<String> urlList) {
        List<ImageViewInfo> pageImages = new ArrayList<>();
        // URLs beyond 24 are dropped and shorter lists are padded with empty-URL items; e.g. 5
        // URLs give 5 images and 19 placeholders.
        int contentSize = Math.min(urlList.size(), PAGE_IMG_SIZE);
        for (int i = 0; i < contentSize; i++) {
            pageImages.add(new ImageViewInfo(urlList.get(i), this));
        }
        int paddingSize = PAGE_IMG_SIZE - contentSize;
        if (paddingSize > 0) {
            for (int i = 0; i < paddingSize; i++) {
                pageImages.add(new ImageViewInfo("", this));
            }
        }
        return pageImages;
    }

    @Override
    public void onItemEvent(ImageViewInfo imageViewInfo) {
        // Placeholders have empty URLs, so tapping them selects nothing; tapping the same image
        // twice adds it twice.
        if (TextUtils.isEmpty(imageViewInfo.getUrl())) {
            return;
        }
        selectedImage.add(imageViewInfo);
    }

    public void onPageTabClick(PageItem item) {
        // A new Event is posted on each click, even for the same index.
        smoothScrollToIndexEvent.setValue(new Event<>(item.index));
    }

    private List<ImageViewInfo> readImageInfo(String dir) {
        List<ImageViewInfo> imageViewInfoList = new ArrayList<>();

        AssetManager assetManager = getApplication().getAssets();
        try {
            String[] assetsWithIndentList = assetManager.list(dir);
            if (assetsWithIndentList != null && assetsWithIndentList.length > 0) {
                // Sorting makes the page order follow the asset names lexically.
                Arrays.sort(assetsWithIndentList);
                List<String> uriLit = new ArrayList<>();
                for (String assetName : assetsWithIndentList) {
                    uriLit.add("file:///android_asset/" + dir + "/" + assetName);
                }
                return createPageImages(uriLit);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing or empty folder, or an IOException, yields an empty page with no placeholders.
        return imageViewInfoList;
    }
}
