/*
 * Describes one entry with a title, an icon number, a color int, an image reference and a path,
 * and supplies a fixed catalogue of ten manual entries. The static loadTools2 delegates to the
 * single Companion instance, which builds a new list on every call using the three-string
 * constructor. Every catalogue entry therefore shares icon 1 and the same color, and carries a
 * remote image address plus a page packaged in the app's assets. Title, icon and color are final;
 * only img and path can change after construction.
 */
package com.zenreria.zdzq.entity;

import android.graphics.Color;

import java.util.ArrayList;

public final class ToolsModel {

    /**
     * Only instance of Companion, since its constructor is private; loadTools2 calls go through
     * it.
     */
    public static final Companion Companion = new Companion();
    private final int color;
    private final int icon;
    private String img;
    private String path;
    private final String title;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates a fresh list of ten entries on each call, so a caller that edits the returned
         * list does not affect what later calls return.
         */
        public final ArrayList<ToolsModel> loadTools2() {
            ArrayList<ToolsModel> arrayList = new ArrayList<>();

            // Each call passes title, then a remote image address, then an asset page, matching
            // the constructor's title, path, img parameter order.
            arrayList.add(new ToolsModel("电工入门基础",
                    "https://img1.baidu.com/it/u=3539766768,3544597304&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1533",
                    "file:///android_asset/electrician_manual/dgrmjc.htm"));
            arrayList.add(new ToolsModel("电工技术与应用",
                    "https://img2.baidu.com/it/u=1230049396,3892748468&fm=253&fmt=auto?w=1200&h=800",
                    "file:///android_asset/electrician_manual/dzjsyy.htm"));
            arrayList.add(new ToolsModel("电工识图",
                    "https://img2.baidu.com/it/u=1905830000,3069175689&fm=253&fmt=auto&app=120&f=JPEG?w=667&h=500",
                    "file:///android_asset/electrician_manual/dgst.htm"));
            arrayList.add(new ToolsModel("高低压电器元件",
                    "https://img1.baidu.com/it/u=2502604887,284337719&fm=253&fmt=auto&app=138&f=JPEG?w=640&h=480",
                    "file:///android_asset/electrician_manual/gdydqyj.htm"));
            arrayList.add(new ToolsModel("电工常用工具",
                    "https://img1.baidu.com/it/u=3502116889,876994621&fm=253&fmt=auto&app=120&f=JPEG?w=342&h=342",
                    "file:///android_asset/electrician_manual/dgcygj.htm"));
            arrayList.add(new ToolsModel("电工仪表与测量",
                    "https://img0.baidu.com/it/u=3337925496,4086859025&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1416",
                    "file:///android_asset/electrician_manual/dgybcl.htm"));
            arrayList.add(new ToolsModel("变压器、互感器、调压器与电磁铁",
                    "https://img0.baidu.com/it/u=2587680685,2576590457&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=889",
                    "file:///android_asset/electrician_manual/byq.htm"));
            arrayList.add(new ToolsModel("发动机与电动机",
                    "https://img0.baidu.com/it/u=2695600520,376427374&fm=253&fmt=auto?w=800&h=965",
                    "file:///android_asset/electrician_manual/fdj.htm"));
            arrayList.add(new ToolsModel("高低压配电",
                    "https://img2.baidu.com/it/u=3464810957,2869311096&fm=253&fmt=auto&app=138&f=JPEG?w=831&h=500",
                    "file:///android_asset/electrician_manual/gdypd.htm"));
            arrayList.add(new ToolsModel("照明安装",
                    "https://img1.baidu.com/it/u=2382571816,463369529&fm=253&fmt=auto&app=138&f=JPEG?w=667&h=500",
                    "file:///android_asset/electrician_manual/zmaz.htm"));


            return arrayList;

        }
    }

    /**
     * Chains to the three-argument constructor first so title, icon and color are set and img and
     * path start empty, then replaces the empty path with the given one.
     */
    public ToolsModel(String title, int icon, int color, String path) {
        this(title, icon, color);
        this.path = path;
    }

    public ToolsModel(String title, int icon, int color) {
        // path and img start as empty strings, so entries built without them never return null
        // from getPath or getImg.
        this.path = "";
        this.img = "";
        this.title = title;
        this.icon = icon;
        this.color = color;
    }

    /**
     * Entries built this way always get icon 1 and color #FF9292.
     */
    public ToolsModel(String title, String path, String img) {
        this.title = title;
        this.icon = 1;
        this.color = Color.parseColor("#FF9292");
        this.path = path;
        this.img = img;
    }

    /**
     * Static shortcut so callers need not go through the Companion field; it returns the same
     * freshly built list as Companion.loadTools2.
     */
    public static final ArrayList<ToolsModel> loadTools2() {
        return Companion.loadTools2();
    }

    public final int getColor() {
        return this.color;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setPath(String path) {
        this.path = path;
    }
}
