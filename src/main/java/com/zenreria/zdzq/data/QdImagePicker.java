/*
 * Supplies the mipmap resource IDs of the qd images, either as the full list or as one entry
 * picked at random. randomImageId rebuilds the list on each call and indexes into it, so its
 * random bound must match the list length.
 */
package com.zenreria.zdzq.data;

import com.zenreria.zdzq.R;

import java.util.ArrayList;
import java.util.Random;

public class QdImagePicker {
    public static Integer randomImageId(){
        Random random = new Random();
        // nextInt(49) yields 0 to 48, which covers all 49 entries getImageIds adds. Changing the
        // list length requires changing this bound as well.
        int i = random.nextInt(49);
        return getImageIds().get(i);
    }

    public static ArrayList<Integer> getImageIds(){
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.qd_01);
        list.add(R.mipmap.qd_02);
        list.add(R.mipmap.qd_03);
        list.add(R.mipmap.qd_04);
        list.add(R.mipmap.qd_05);
        list.add(R.mipmap.qd_06);
        list.add(R.mipmap.qd_07);
        list.add(R.mipmap.qd_08);
        list.add(R.mipmap.qd_09);
        list.add(R.mipmap.qd_10);
        list.add(R.mipmap.qd_11);
        list.add(R.mipmap.qd_12);
        list.add(R.mipmap.qd_13);
        list.add(R.mipmap.qd_14);
        list.add(R.mipmap.qd_15);
        list.add(R.mipmap.qd_16);
        list.add(R.mipmap.qd_17);
        list.add(R.mipmap.qd_18);
        list.add(R.mipmap.qd_19);
        list.add(R.mipmap.qd_21);
        list.add(R.mipmap.qd_22);
        list.add(R.mipmap.qd_23);
        list.add(R.mipmap.qd_24);
        list.add(R.mipmap.qd_25);
        list.add(R.mipmap.qd_26);
        list.add(R.mipmap.qd_27);
        list.add(R.mipmap.qd_28);
        list.add(R.mipmap.qd_29);
        list.add(R.mipmap.qd_30);
        list.add(R.mipmap.qd_31);
        list.add(R.mipmap.qd_32);
        list.add(R.mipmap.qd_33);
        list.add(R.mipmap.qd_34);
        list.add(R.mipmap.qd_35);
        list.add(R.mipmap.qd_36);
        list.add(R.mipmap.qd_37);
        list.add(R.mipmap.qd_38);
        list.add(R.mipmap.qd_39);
        list.add(R.mipmap.qd_40);
        list.add(R.mipmap.qd_41);

        // Indexes follow insertion order, not the number in the name: index 40 is qd_43 and index
        // 41 is qd_42.
        list.add(R.mipmap.qd_43);
        list.add(R.mipmap.qd_42);

        list.add(R.mipmap.qd_44);
        list.add(R.mipmap.qd_45);
        list.add(R.mipmap.qd_46);
        list.add(R.mipmap.qd_47);
        list.add(R.mipmap.qd_48);
        list.add(R.mipmap.qd_49);
        list.add(R.mipmap.qd_50);

        return list;
    }
}
