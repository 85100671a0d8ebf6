/*
 * Builds a fixed list of titled categories, then loads dianlu rows for a category from the LitePal
 * database by matching the row's type column against the category title. The two loaders differ
 * only in how many rows they return.
 */
package com.zenreria.zdzq.entity;

import java.util.ArrayList;

import org.litepal.LitePal;

public class Tab1Model {
    public ArrayList<dianlu> data;
    public String title;

    public Tab1Model(String title) {
        this.title = title;
    }

    /**
     * Returns nine new categories in a fixed order each call; a title must equal the type value
     * stored on dianlu rows for getdata or getdata1 to find any.
     */
    public static ArrayList<Tab1Model> getmodels() {
        ArrayList<Tab1Model> arrayList = new ArrayList<>();
        arrayList.add(new Tab1Model("基本电路"));
        arrayList.add(new Tab1Model("模拟电路"));
        arrayList.add(new Tab1Model("电源电路"));
        arrayList.add(new Tab1Model("音频视频电路"));
        arrayList.add(new Tab1Model("通信电路"));
        arrayList.add(new Tab1Model("遥控电路"));
        arrayList.add(new Tab1Model("检测电路"));
        arrayList.add(new Tab1Model("控制电路"));
        arrayList.add(new Tab1Model("信号链"));
        return arrayList;
    }

    public ArrayList<dianlu> getdata() {
        // Queries rows whose type equals this title, taking at most 4; getdata1 below runs the
        // same query capped at 6.
        return (ArrayList) LitePal.where("type=?", this.title).limit(4).find(dianlu.class);
    }
    public ArrayList<dianlu> getdata1() {
        return (ArrayList) LitePal.where("type=?", this.title).limit(6).find(dianlu.class);
    }

}
