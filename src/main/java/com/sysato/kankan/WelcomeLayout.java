package com.sysato.kankan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysato.phone.R;

class WelcomeLayout extends FrameLayout {
    final WelcomeActivity activity;
    ImageView logo;
    View info;

    public WelcomeLayout(WelcomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
        LayoutInflater.from(context).inflate(R.layout.activity_welcome, this);
        this.logo = (ImageView) findViewById(R.id.welcome_logo);
        this.info = findViewById(R.id.welcome_info);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        this.logo.getLayoutParams().height = (MeasureSpec.getSize(widthSpec) * 3) / 2;
        super.onMeasure(widthSpec, heightSpec);
    }
}
