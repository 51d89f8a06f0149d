/*
 * Opens a full-screen pager over the Images passed in the intent and turns to the page given by
 * its "index" extra.
 */
package com.belnonex.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.belnonex.app.R;
import com.belnonex.app.adapter.ViewPagerAdapter;
import com.belnonex.app.model.Images;

/**
 * The given images full screen, swiped, starting at "index".
 */
public class PhotoGallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        // Expects the "Images" extra to be set, because the adapter reads its imageArrayList.
        Images images = (Images) getIntent().getSerializableExtra("Images");
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new ViewPagerAdapter(this, images.imageArrayList));
        // Without an "index" extra the gallery starts at the first image, 0.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
