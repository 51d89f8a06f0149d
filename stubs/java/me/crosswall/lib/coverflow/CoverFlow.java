/*
 * A stand-in for the crosswall coverflow library (not the real one), with the members the app
 * calls: build() sets the pager's page margin and a page transformer that scales the side pages
 * down to scale (the centre page stays full size) and moves each page out by spaceSize per step.
 */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    public static class Builder {
        private ViewPager pager;
        private float scale = 1f;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public void build() {
            final float sideScale = scale;
            final float space = spaceSize;
            pager.setPageMargin((int) pagerMargin);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float s = 1 - (1 - sideScale) * Math.min(1f, Math.abs(position));
                    page.setScaleX(s);
                    page.setScaleY(s);
                    page.setTranslationX(position * space);
                }
            });
        }
    }
}
