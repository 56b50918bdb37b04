package com.jalreza.webview;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's banner view: a plain View of the banner's size that fetches and
 * shows no ad.
 */
public class AdstirMraidView extends View {

    public enum AdSize {
        Size320x50
    }

    public AdstirMraidView(Context context, String mediaId, int spotNo, AdSize size, long interval) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }
}
