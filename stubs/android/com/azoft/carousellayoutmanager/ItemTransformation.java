// Stand-in for CarouselLayoutManager's ItemTransformation (1.2.x API), written for this project; only the members its code calls.
package com.azoft.carousellayoutmanager;

/** Scale and translation the layout manager applies to a laid-out item. */
public class ItemTransformation {

    final float mScaleX;
    final float mScaleY;
    final float mTranslationX;
    final float mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
