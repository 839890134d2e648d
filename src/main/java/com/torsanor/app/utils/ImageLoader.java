package com.torsanor.app.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

public class ImageLoader {

    /** Sets up Glide, which loads every picture of the app, with its normal memory use. */
    public static void init(Context context) {
        Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL);
    }
}
