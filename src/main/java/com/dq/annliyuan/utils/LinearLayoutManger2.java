package com.dq.annliyuan.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for the paged lists.
 */
public class LinearLayoutManger2 extends LinearLayoutManager {

    public LinearLayoutManger2(Context context) {
        super(context);
    }
}
