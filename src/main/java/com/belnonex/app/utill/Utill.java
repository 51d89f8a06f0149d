/*
 * Static helpers shared by the template home activities and their detail fragments, with no state
 * of their own. They route a tapped item to a web page, an email form or a detail fragment chosen
 * by template, build clickable link rows from item details, apply a pattern or color background
 * chosen by the "pattern_background_id" preference, and set up image, banner-ad and video pagers.
 * The shared state they read or write is Constants (emailList, showMessageBtn,
 * gallery_BackgroundColor) and two preferences. A banner tap runs from showAd through
 * setupBannerAdsGallery's touch listener into openDetail and then openFragment.
 */
package com.belnonex.app.utill;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.activities.BadgeView;
import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.Home;
import com.belnonex.app.activities.NotificationsActivity;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.TemplateHome2;
import com.belnonex.app.activities.TemplateHome3;
import com.belnonex.app.activities.TemplateHome4;
import com.belnonex.app.activities.TemplateHome5;
import com.belnonex.app.activities.TemplateHome6;
import com.belnonex.app.activities.TemplateHome7;
import com.belnonex.app.activities.TemplateHome8;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.adapter.ViewPagerAdapter;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.callback.OptionSelectionCallback;
import com.belnonex.app.connection.Api;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.AutoScrollViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ObservableWebView;
import com.belnonex.app.customViews.ViewPagerIndicator;
import com.belnonex.app.fragments.HomeFragmentTemplate3;
import com.belnonex.app.fragments.ItemDetailsFragment;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate2;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate3;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate4;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate5;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate6;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate8;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.model.EmailLink;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.Images;
import com.belnonex.app.model.LinkItem;
import com.belnonex.app.model.NavigationFragmentItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class Utill {


    /**
     * Picks a destination in a fixed order: a non-empty URL wins, then a non-empty form id, then
     * an in-app detail fragment. For example, an item with both a URL and a form id opens the web
     * page, and the form id is ignored. The fragment argument only decides which detail class
     * openFragment creates.
     */
    public static void openDetail(final CategoryItem categoryItem, final Activity activity, Fragment fragment)
    {
        if(categoryItem.getUrl() != null && !categoryItem.getUrl().isEmpty())
        {
            // The URL travels under the "link" key, while the PDF link helpers use "pdf" for the
            // same activity.
            Intent in = new Intent(activity, WebViewActivity.class);
            in.putExtra("link", categoryItem.getUrl());
            activity.startActivity(in);

        }
        else if(categoryItem.getForm_id() != null && !categoryItem.getForm_id().isEmpty()){
            // The activity serves as the Context, so the email form starts from it like any other
            // activity launch.
            openEmailForm(categoryItem.getForm_id(), activity);
        }
        else
        {
            openFragment(activity, categoryItem, fragment);
        }
    }

    /**
     * The passed fragment is only tested with instanceof and is never added itself; a fresh detail
     * instance of the matching class is added on top of the current content. The activity must be
     * an AppCompatActivity for the cast, and the Template4 and Template5 branches also need a
     * TemplateHome4 or TemplateHome5. If the fragment matches no branch, including null, nothing
     * is shown.
     */
    public static void openFragment(final Activity activity, final CategoryItem categoryItem, Fragment fragment)
    {
        Fragment detailFragment = null;
        // The transaction is begun before the type check, so when no branch matches it is simply
        // never committed.
        FragmentTransaction transaction = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
        if (fragment instanceof ItemDetailsFragment) {
            detailFragment = ItemDetailsFragment.getInstance(categoryItem);
            // Only this branch tags with TAG_ITEM_DETAILS; the Template4 and Template5 branches
            // use "Item_Detail" and the rest add no tag, so a lookup by tag finds only those.
            // Templates 1 to 3 add into R.id.content_frame, and the others use R.id.frame.
            transaction.add(R.id.content_frame, detailFragment, NavigationFragmentItem.TAG_ITEM_DETAILS).addToBackStack(null);
        }
        else if (fragment instanceof ItemDetailsFragmentTemplate2) {
            // add rather than replace keeps the list underneath alive, and addToBackStack lets
            // back remove just the detail.
            detailFragment = ItemDetailsFragmentTemplate2.getInstance(categoryItem);
            transaction.add(R.id.content_frame, detailFragment).addToBackStack(null);
        }
        else if (fragment instanceof ItemDetailsFragmentTemplate3) {
            detailFragment = ItemDetailsFragmentTemplate3.getInstance(categoryItem);
            transaction.add(R.id.content_frame, detailFragment).addToBackStack(null);
        }
        else if (fragment instanceof ItemDetailsFragmentTemplate4) {
            ((TemplateHome4) activity).hideViewPager();
            // The home pager is hidden first so the detail added to R.id.frame is not drawn under
            // it.
            detailFragment = ItemDetailsFragmentTemplate4.getInstance(categoryItem);
            transaction.add(R.id.frame, detailFragment, "Item_Detail").addToBackStack(null);
        }
        else if (fragment instanceof ItemDetailsFragmentTemplate5) {
            ((TemplateHome5) activity).hideViewPager(true);
            // The Template5 activity takes a flag when hiding its pager, unlike the Template4 one.
            detailFragment = ItemDetailsFragmentTemplate5.getInstance(categoryItem);
            transaction.add(R.id.frame, detailFragment, "Item_Detail").addToBackStack(null);
        }
        else if (fragment instanceof ItemDetailsFragmentTemplate6) {
            detailFragment = ItemDetailsFragmentTemplate6.getInstance(categoryItem);
            transaction.add(R.id.frame, detailFragment).addToBackStack(null);
        }
        else if (fragment instanceof ItemDetailsFragmentTemplate8) {
            detailFragment = ItemDetailsFragmentTemplate8.getInstance(categoryItem);
            transaction.add(R.id.frame, detailFragment).addToBackStack(null);
        }
        // Committing only when a branch created a fragment keeps an empty transaction from being
        // committed.
        if (detailFragment != null) {
            transaction.commit();
        }
    }

    /**
     * Scans Constants.emailList for the first entry whose id matches ignoring case, so "AB1" finds
     * "ab1". When the list is null or nothing matches, the method returns without any feedback.
     * The id must not be null, because equalsIgnoreCase is called on it.
     */
    public static void openEmailForm( String id, Context context) {
        Emails emailObject = null;
        if (Constants.emailList != null) {
            for (int i = 0; i < Constants.emailList.size(); i++) {
                if (id.equalsIgnoreCase(Constants.emailList.get(i).getId())) {
                    emailObject = Constants.emailList.get(i);
                    break;
                }
            }
            // open the matching email form
            if (emailObject != null) {
                Intent emailIntent = new Intent(context, EmailActivity.class);
                // The whole Emails object goes into the intent, which compiles only because it is
                // Serializable or Parcelable.
                emailIntent.putExtra("EmailObject", emailObject);
                emailIntent.putExtra("title", emailObject.getTitle_content());
                context.startActivity(emailIntent);
            }
        }
    }

    public static void setMessageView(TextView message, Activity activity)
    {
        // The font asset is loaded again on each call, and the view shows its text in that
        // typeface.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fontawesome-webfont.ttf");
        message.setTypeface(tf);

        // Visibility follows the flag as it is at call time, so a later change to
        // Constants.showMessageBtn only shows up when this method runs again.
        if (Constants.showMessageBtn) {
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }

        // A click always opens the option sheet, even though the view may be GONE and so not
        // clickable.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet(activity);
            }
        });
    }

    /**
     * Creates an OptionPicker for the activity and calls init before show. All three callback
     * bodies are empty, so nothing in this class reacts to a selection or a cancel.
     */
    public static void showBottomSheet(final Activity activity)
    {
        OptionPicker optionPicker = new OptionPicker(activity,new OptionSelectionCallback() {

            @Override
            public void onOptionSelection(Object selectedOption, int index) {
            }

            @Override
            public void onOptionSelection(Object selectedOption) {
            }

            @Override
            public void onCancel() {
            }
        });

        optionPicker.init();
        optionPicker.show();
    }

    /**
     * Starts a messaging app addressed to Constants.PHONE_NUMBER through the "address" extra, with
     * an empty body.
     */
    public static void sendMessage( Context context) {

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", Constants.PHONE_NUMBER);
        smsIntent.putExtra("sms_body", "");
        try {
            context.startActivity(smsIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "No Application found to perform this action.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same order as openDetail (URL, then form id, then fragment). CategoryItemDetails
     * can be passed to openFragment only because it is a CategoryItem. Before the fragment is
     * added, the back stack is cut down to one entry, so a new detail replaces earlier details
     * instead of piling on them.
     */
    public static void openDetail1(final CategoryItemDetails categoryItemDetails, final Activity activity, Fragment fragment)
    {

        if(categoryItemDetails.getUrl() != null && !categoryItemDetails.getUrl().isEmpty()){
            Intent in = new Intent(activity, WebViewActivity.class);
            in.putExtra("link", categoryItemDetails.getUrl());
            activity.startActivity(in);

        }
        else if (categoryItemDetails.getForm_id() != null && !categoryItemDetails.getForm_id().isEmpty()) {
            openEmailForm(categoryItemDetails.getForm_id(), activity);
        }
        else
        {
            clearBackStack((AppCompatActivity)activity);
            openFragment(activity, categoryItemDetails, fragment);
        }
    }

    /**
     * Pops until a single entry remains and keeps that bottom one. With 3 entries it pops twice,
     * and with 0 or 1 it does nothing. popBackStackImmediate runs synchronously, so the count
     * drops on each pass; an asynchronous pop would leave the count unchanged and the loop would
     * never end.
     */
    public static void clearBackStack(AppCompatActivity activity)
    {
        while(activity.getSupportFragmentManager().getBackStackEntryCount()>1)
        {
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public static void setBackground(Activity activity, ViewGroup layout, String backGroundColor)
    {
        // Preference values 1 and 2 choose the black and blue patterns, and any other value,
        // including the default 0, falls through to the color.
        int patternBackgroundId = PreferenceConnector.readInteger(activity, "pattern_background_id", 0);

        if(patternBackgroundId == 1)
        {
            // Every orientation other than portrait, undefined included, gets the landscape
            // drawable.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layout.setBackgroundResource(R.drawable.black_background);
            } else {
                layout.setBackgroundResource(R.drawable.land_black_background);
            }
        }
        else if(patternBackgroundId == 2)
        {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layout.setBackgroundResource(R.drawable.blue_background);
            } else {
                layout.setBackgroundResource(R.drawable.land_blue_background);
            }
        }
        else
        {
            // A null color leaves the current background untouched. Color.parseColor throws
            // IllegalArgumentException on text it cannot read, such as "#12345".
            if (backGroundColor != null) {
                // Only this method, and only in the color branch, records the color in
                // Constants.gallery_BackgroundColor for other screens to read.
                Constants.gallery_BackgroundColor = backGroundColor;
                layout.setBackgroundColor(Color.parseColor(backGroundColor));
            }
        }
    }

    /**
     * Chooses a background the same way as setBackground but applies it to the whole window.
     * Patterns become the window background drawable, while a color goes on the decor view. The
     * color is not stored in Constants here.
     */
    public static void setScreenBackground(Activity activity, String backGroundColor)
    {
        int patternBackgroundId = PreferenceConnector.readInteger(activity, "pattern_background_id", 0);

        if(patternBackgroundId == 1)
        {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.getWindow().setBackgroundDrawableResource(R.drawable.black_background);
            } else {
                activity.getWindow().setBackgroundDrawableResource(R.drawable.land_black_background);
            }
        }
        else if(patternBackgroundId == 2)
        {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.getWindow().setBackgroundDrawableResource(R.drawable.blue_background);
            } else {
                activity.getWindow().setBackgroundDrawableResource(R.drawable.land_blue_background);
            }
        }
        else
        {
            if (backGroundColor != null) {
                activity.getWindow().getDecorView().setBackgroundColor(Color.parseColor(backGroundColor));
            }
        }
    }

    /**
     * Adds one clickable TextView per external email link, inflated from the caller's layout id,
     * whose root must be a TextView for the cast to succeed. The form is looked up at tap time, so
     * Constants.emailList must be non-null by then. Its contents at the tap, not when the row was
     * built, decide which form opens.
     */
    public static void addEmailLinks1(final Activity activity, CategoryItemDetails details, LinearLayout links, int layout)
    {
        for (final EmailLink link : details.getExternal_email_links()) {
            TextView linkView = null;
            // Inflating with a null parent drops the layout_ attributes of the XML root, so
            // explicit WRAP_CONTENT params are set on each view instead.
            LayoutParams buttonLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                linkView = (TextView)activity.getLayoutInflater().inflate(layout, null);
                linkView.setText(link.getName());
            }
            else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                linkView = (TextView)activity.getLayoutInflater().inflate(layout, null);
                setText(link.getName(), linkView);
            }
            linkView.setText(link.getName());
            linkView.setLayoutParams(buttonLayoutParams);
            linkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Emails emailObject = null;
                    for (int i = 0; i < Constants.emailList.size(); i++) {
                        // The first case-insensitive id match wins, and no match means the tap
                        // does nothing.
                        if(link.getId().equalsIgnoreCase(Constants.emailList.get(i).getId())){
                            emailObject = Constants.emailList.get(i);
                            break;
                        }
                    }
                    // open the matching email form
                    if (emailObject != null) {
                        Intent emailIntent = new Intent(activity, EmailActivity.class);
                        emailIntent.putExtra("EmailObject", emailObject);
                        emailIntent.putExtra("title", emailObject.getTitle_content());
                        activity.startActivity(emailIntent);
                    }
                }
            });
            // Rows are appended after whatever links already holds, so a second call for the same
            // details doubles every row.
            links.addView(linkView);
        }
    }

    /**
     * Works like addEmailLinks1 but for PDF links, which open in the web view activity under the
     * "pdf" extra key.
     */
    public static void addPdfLinks1(final Activity activity, CategoryItemDetails details, LinearLayout links, int layout)
    {
        // The line goes to standard output, which on Android ends up in logcat.
        System.out.println("activity is null: "+ (activity ==null));
        for (final LinkItem link : details.getPdfUrls()) {
            TextView linkView = null;
            LayoutParams buttonLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                linkView = (TextView)activity.getLayoutInflater().inflate(layout, null);
                linkView.setText(link.getName());
            }
            else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                linkView = (TextView)activity.getLayoutInflater().inflate(layout, null);
                setText(link.getName(), linkView);
            }
            linkView.setLayoutParams(buttonLayoutParams);
            // Each listener captures its own final link, so every row opens its own URL.
            linkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(activity, WebViewActivity.class);
                    in.putExtra("pdf", link.getUrl());
                    activity.startActivity(in);
                }
            });
            links.addView(linkView);
        }
    }

    /**
     * Works like addPdfLinks1 but for external web links passed under "link". Only portrait rows
     * get the 6,3,6,3 padding, and setPadding takes pixels, not dp.
     */
    public static void addLinks1(final Activity activity, CategoryItemDetails details, LinearLayout links,  int layout)
    {
        for (final LinkItem link : details.getExternalLinks())
        {
            TextView linkView = null;
            LayoutParams buttonLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                linkView = (TextView)activity.getLayoutInflater().inflate(layout, null);
                linkView.setText(link.getName());
                linkView.setPadding(6, 3, 6, 3);
            }
            else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                linkView = (TextView)activity.getLayoutInflater().inflate(layout, null);
                setText(link.getName(), linkView);
            }
            linkView.setLayoutParams(buttonLayoutParams);
            linkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent in = new Intent(activity, WebViewActivity.class);
                    in.putExtra("link", link.getUrl());
                    activity.startActivity(in);
                }
            });
            links.addView(linkView);
        }
    }

    /**
     * Puts a newline between characters but none after the last, so the label reads top to bottom.
     * For example, "PDF" becomes "P\nD\nF", one character stays as it is, and an empty string
     * gives empty text. A null label throws on toCharArray.
     */
    public static void setText(String link, TextView linkView)
    {
        char[] chars = link.toCharArray();
        String text = "";
        for(int i=0; i<chars.length; i++)
        {
            // The string is rebuilt on each step, which is fine for short labels but grows
            // quadratically with length.
            text = text + chars[i];
            if(i<chars.length-1)
                text = text + "\n";
        }
        linkView.setText(text);
    }

    /**
     * Picks the row layout by template as well as orientation. Landscape, or template 1, 2 or 3,
     * gets the horizontal view_link_horizental with the plain name; anything else in portrait gets
     * view_link with the name stacked by setText. For example, template 2 in portrait is
     * horizontal, and template 5 in portrait is vertical.
     */
    public static void addEmailLinks(final Activity activity, CategoryItemDetails details, LinearLayout links, final int template)
    {
        for (final EmailLink link : details.getExternal_email_links()) {
            TextView linkView = null;
            LayoutParams buttonLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ||
                    template == 1 || template == 2 || template== 3) {
                linkView = (TextView)activity.getLayoutInflater().inflate(R.layout.view_link_horizental, null);
                linkView.setText(link.getName());
            }else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                linkView = (TextView)activity.getLayoutInflater().inflate(R.layout.view_link, null);
                setText(link.getName(), linkView);
            }

            linkView.setLayoutParams(buttonLayoutParams);
            linkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in addEmailLinks1, the form is found in Constants.emailList only when the
                    // row is tapped, and a missing id makes the tap a no-op.
                    Emails emailObject = null;
                    for (int i = 0; i < Constants.emailList.size(); i++) {
                        if(link.getId().equalsIgnoreCase(Constants.emailList.get(i).getId())){
                            emailObject = Constants.emailList.get(i);
                            break;
                        }
                    }
                    // open the matching email form
                    if (emailObject != null) {
                        Intent emailIntent = new Intent(activity, EmailActivity.class);
                        emailIntent.putExtra("EmailObject", emailObject);
                        emailIntent.putExtra("title", emailObject.getTitle_content());
                        activity.startActivity(emailIntent);
                    }
                }
            });
            links.addView(linkView);
        }
    }

    /**
     * Uses the same layout choice as addEmailLinks, by template and orientation, for PDF links,
     * which open under the "pdf" extra key.
     */
    public static void addPdfLinks(final Activity activity, CategoryItemDetails details, LinearLayout links, final int template)
    {
        System.out.println("activity is null: "+ (activity ==null));
        for (final LinkItem link : details.getPdfUrls()) {
            TextView linkView = null;
            LayoutParams buttonLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE||
                    template == 1 || template == 2 || template== 3) {
                linkView = (TextView)activity.getLayoutInflater().inflate(R.layout.view_link_horizental, null);
                linkView.setText(link.getName());
            }else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                linkView = (TextView)activity.getLayoutInflater().inflate(R.layout.view_link, null);
                setText(link.getName(), linkView);
            }
            linkView.setLayoutParams(buttonLayoutParams);
            linkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(activity, WebViewActivity.class);
                    in.putExtra("pdf", link.getUrl());
                    activity.startActivity(in);
                }
            });
            links.addView(linkView);
        }
    }

    /**
     * Uses the same layout choice as addEmailLinks for external web links, which open under the
     * "link" extra key.
     */
    public static void addLinks(final Activity activity, CategoryItemDetails details, LinearLayout links, final int template)
    {
        for (final LinkItem link : details.getExternalLinks())
        {
            TextView linkView = null;
            LayoutParams buttonLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE||
            template ==1 || template ==2 || template ==3 ) {
                linkView = (TextView)activity.getLayoutInflater().inflate(R.layout.view_link_horizental, null);
                linkView.setText(link.getName());
            }else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                linkView = (TextView)activity.getLayoutInflater().inflate(R.layout.view_link, null);
                setText(link.getName(), linkView);
            }
            linkView.setLayoutParams(buttonLayoutParams);
            linkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent in = new Intent(activity, WebViewActivity.class);
                    in.putExtra("link", link.getUrl());
                    activity.startActivity(in);
                }
            });
            links.addView(linkView);
        }
    }

    /**
     * Fills the container's ViewPager with a ViewPagerAdapter over the image list and styles it as
     * a cover flow.
     */
    public static void setupImageGallery(Activity activity, List<String> imageList, PagerContainer galleryCoverFlow )
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity , imageList);
        galleryCoverFlow.setVisibility(View.VISIBLE);
        ViewPager pager = galleryCoverFlow.getViewPager();
        pager.setAdapter(adapter);
        // With clipping off, neighbouring pages can draw outside the pager's bounds, which the
        // cover-flow look relies on.
        pager.setClipChildren(false);
        // Keeping every page alive lets all side pages render without being rebuilt as the user
        // swipes. ViewPager raises limits below 1, such as an empty list's 0, to its default of 1.
        pager.setOffscreenPageLimit(imageList.size());

        // The CoverFlow builder sets scale 0.5, a margin from R.dimen.pager_margin and zero
        // spacing on the same pager.
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.5f)
                .pagerMargin(activity.getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();
    }

    /**
     * Builds its own adapter that loads each image through Universal Image Loader, caching in
     * memory and on disk. The container's pager must be an AutoScrollViewPager or the cast throws.
     * Auto-scrolling and the indicator are set up only when an indicator is given.
     */
    public static void setupImageGallery(final Activity activity, final List<String> imageList, Fragment fragment, PagerContainer galleryCoverFlow, final CirclePageIndicator indicator )
    {
        final DisplayImageOptions options;
        final ImageLoader imageLoader;
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(0)
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        imageLoader = ImageLoader.getInstance();
        // init is called on the shared singleton every time this method runs, using the default
        // configuration for the activity.
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity));

        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount()
            {
                // The adapter reads the caller's list directly, so the caller must call
                // notifyDataSetChanged on the adapter after changing the list.
                return imageList.size();
            }
            @Override
            public boolean isViewFromObject(View view, Object o)
            {
                // instantiateItem returns the page view as its key, so identity is enough to match
                // a view with its page.
                return view == o;
            }
            @Override
            public Object instantiateItem(ViewGroup container, final int position)
            {
                View view = LayoutInflater.from(activity).inflate(R.layout.gallery_item, container, false);
                final ProgressBar bar = (ProgressBar)view.findViewById(R.id.progressBar_gal);
                ImageView imageView = (ImageView)view.findViewById(R.id.cachedImage);
                // Entries are paths relative to the server, so "img/a.jpg" loads from
                // Api.SERVER_URL followed by "img/a.jpg".
                String url = Api.SERVER_URL + imageList.get(position) ;


                imageLoader.displayImage(url, imageView, options, new ImageLoadingListener()
                {

                    @Override
                    public void onLoadingStarted(String s, View view)
                    {
                        // The progress bar shows while the image loads and is hidden again on
                        // success, failure and cancel alike.
                        bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason)
                    {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap)
                    {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view)
                    {
                        bar.setVisibility(View.GONE);
                    }
                });
                // Each page is added to the container here and removed again in destroyItem.
                container.addView(view);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v){
                        // A tap opens the full gallery with the whole list, starting at the tapped
                        // page's position.
                        Intent in = new Intent(activity, PhotoGallery.class);
                        Images images = new Images();
                        images.imageArrayList = imageList;
                        in.putExtra("Images", images);
                        in.putExtra("index", position);
                        // The activity also gets an "id" extra with the value "2".
                        in.putExtra("id", "2");
                        activity.startActivity(in);

                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page view undoes the addView made in instantiateItem.
                container.removeView((View) object);
            }
        };
        galleryCoverFlow.setVisibility(View.VISIBLE);
        AutoScrollViewPager pager = (AutoScrollViewPager)galleryCoverFlow.getViewPager();
        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(imageList.size());

        if(indicator != null)
        {
            // Auto-scroll runs only when an indicator is given: every 3000 ms, looping back to the
            // first page after the last.
            pager.startAutoScroll();
            pager.setInterval(3000);
            pager.setCycle(true);
            indicator.setViewPager(pager);
        }


        new CoverFlow.Builder()
                .with(pager)
                .scale(0.5f)
                .pagerMargin(activity.getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();
    }

    /**
     * Turns on JavaScript and fits the page to the view width through overview mode and a wide
     * viewport. Zoom is off, the default font size is 25, and the transparent background lets the
     * layout's background show through. A null view is ignored.
     */
    public static void setWebviewSettings(ObservableWebView webView)
    {
        if(webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setDefaultFontSize(25);
        }
    }

    /**
     * Uses the same image pages as the coverflow setupImageGallery but puts them in an
     * AutoPagingViewPager, with no coverflow and no offscreen limit. The indicator is used without
     * a null check, so it must be given. The adapter is notified right after being set, and the
     * indicator is then bound to the gallery.
     */
    public static void setupAutoPageGallery(final Activity activity, final List<String> imageList, Fragment fragment, AutoPagingViewPager gallery, CirclePageIndicator indicator )
    {
        final DisplayImageOptions options;
        final ImageLoader imageLoader;
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(0)
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity));


        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount()
            {
                return imageList.size();
            }
            @Override
            public boolean isViewFromObject(View view, Object o)
            {
                return view == o;
            }
            @Override
            public Object instantiateItem(ViewGroup container, final int position)
            {
                View view = LayoutInflater.from(activity).inflate(R.layout.gallery_item, container, false);
                final ProgressBar bar = (ProgressBar)view.findViewById(R.id.progressBar_gal);
                ImageView imageView = (ImageView)view.findViewById(R.id.cachedImage);
                // Like the coverflow gallery, each entry is a path appended to Api.SERVER_URL.
                String url = Api.SERVER_URL + imageList.get(position) ;

                imageLoader.displayImage(url, imageView, options, new ImageLoadingListener()
                {

                    @Override
                    public void onLoadingStarted(String s, View view)
                    {
                        bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason)
                    {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap)
                    {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view)
                    {
                        bar.setVisibility(View.GONE);
                    }
                });
                container.addView(view);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v){
                        // Opens the full gallery at the tapped page with the same extras as the
                        // coverflow version.
                        Intent in = new Intent(activity, PhotoGallery.class);
                        Images images = new Images();
                        images.imageArrayList = imageList;
                        in.putExtra("Images", images);
                        in.putExtra("index", position);
                        in.putExtra("id", "2");
                        activity.startActivity(in);
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        gallery.setVisibility(View.VISIBLE);
        gallery.setAdapter(adapter);
        gallery.getAdapter().notifyDataSetChanged();
        // The indicator is bound after the adapter is set, so it sees the real page count.
        indicator.setViewPager(gallery);
    }

    public static void updateUserActivity(Activity activity)
    {
        // Opens the screen for updating the user's details, with no extras.
        Intent update = new Intent(activity, UpdateUser.class);
        activity.startActivity(update);
    }

    /**
     * Offers a chooser built around an email-type intent that carries the HTML message plus a
     * hotel URL, with the hotel name as subject and chooser title. It then asks the package
     * manager for every text/plain ACTION_SEND handler and adds extra labeled targets only for
     * packages whose names contain one of the listed substrings. A package containing
     * "android.email" is not added as a target; it pins the email intent to that package instead.
     */
    public static void ShareMessage(Hotel hotel, Activity activity)
    {
        String messageToBeShared = hotel.getShare_message();
        String hotelName = hotel.getName();
        // The shared URL is the configured website base with a fixed hotel path appended.
        String urlToBeShared  = Constants.WEBSITE_URL+"/hotel/example-resort";
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        // Html.fromHtml turns the "<br>" into a line break, so the URL sits on its own line under
        // the message.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(messageToBeShared
                +"<br>"
                +urlToBeShared));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName);
        emailIntent.setType( "message/rfc822");

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(emailIntent, hotelName);
        // The query uses a separate text/plain intent, so every app that accepts plain-text
        // sharing is listed whatever type the email intent has.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // The substring checks run in this order, and a package matching more than one
            // substring takes the first branch that matches.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter")
                    || packageName.contains("facebook")
                    || packageName.contains("mms")
                    || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                // Setting an explicit component sends the intent straight to the resolved activity
                // and not to another chooser.
                intent.setComponent(new ComponentName(packageName,
                        ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if (packageName.contains("twitter")) {
                    // Three of the targets get the same plain-text line: a fixed sentence with the
                    // hotel name, a blank line, then the URL.
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "This Post is shared from Conceirge "
                                    + hotelName
                                    + " app.\n"
                                    + "\n"
                                    + urlToBeShared);
                } else if (packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "This Post is shared from Conceirge "
                                    + hotelName
                                    + " app.\n"
                                    + "\n"
                                    + urlToBeShared);

                } else if (packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "This Post is shared from Conceirge "
                                    + hotelName
                                    + " app.\n" + "\n" + urlToBeShared);
                } else if (packageName.contains("android.gm")) { // If Gmail
                    // then we can share html text.
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(messageToBeShared +
                            "<br>" + urlToBeShared));
                    intent.putExtra(Intent.EXTRA_SUBJECT, hotelName);
                    intent.setType("message/rfc822");
                }
                // The LabeledIntent carries the app's own label and icon from the ResolveInfo, so
                // the extra target looks like a normal chooser entry.
                intentList.add(new LabeledIntent(intent, packageName, ri
                        .loadLabel(pm), ri.icon));
            }
        }
        LabeledIntent[] extraIntents = intentList
                .toArray(new LabeledIntent[intentList.size()]);
        // EXTRA_INITIAL_INTENTS puts the labeled targets in the chooser alongside its own matches
        // for the email intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        activity.startActivity(openInChooser);
    }

    /**
     * Reads the same preference as setBackground, but in both pattern modes the drawable is
     * immediately replaced by a transparent color. Setting a background color swaps out a
     * non-color background drawable, so the layout ends up clear and the window behind it shows.
     * In color mode the parsed color is applied but, unlike setBackground, not stored in
     * Constants.
     */
    public static void setWebBackground(Activity activity ,ViewGroup layout, String backGroundColor)
    {
        int patternBackgroundId = PreferenceConnector.readInteger(activity, "pattern_background_id", 0);

        if(patternBackgroundId == 1)
        {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layout.setBackgroundResource(R.drawable.black_background);
                layout.setBackgroundColor(Color.TRANSPARENT);
            }else {
                layout.setBackgroundResource(R.drawable.land_black_background);
                layout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        else if(patternBackgroundId == 2)
        {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layout.setBackgroundResource(R.drawable.blue_background);
                layout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                layout.setBackgroundResource(R.drawable.land_blue_background);
                layout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        else
        {
            if (backGroundColor != null) {
                layout.setBackgroundColor(Color.parseColor(backGroundColor));
            }
        }
    }

    public static void navigateToNotification(Activity activity, ImageView view, BadgeView badge)
    {
        // The flag is cleared before showBadge runs, so that call reads false and hides the badge
        // before the notifications screen opens.
        PreferenceConnector.writeBoolean(activity, "show_notification_badge", false);
        showBadge(activity, view, badge);
        activity.startActivity(new Intent(activity, NotificationsActivity.class));
    }

    /**
     * Shows the badge only while the "show_notification_badge" preference is true, and the default
     * is false. Its size is a fixed 30 by 30 pixels and its text "1" is transparent, so only the
     * badge shape shows and no digit.
     */
    public static void showBadge(Activity activity, View view, BadgeView badge)
    {
        boolean showBadge = PreferenceConnector.readBoolean(activity, "show_notification_badge", false);
        if (showBadge) {
            badge.setWidth(30);
            badge.setHeight(30);

            badge.setTextColor(Color.TRANSPARENT);
            badge.setText("1");
            badge.show();
        } else {
            badge.hide();
        }
    }

    /**
     * Builds one WebView page per banner ad and binds the pager to the indicator. Each listener
     * treats only a short press as a tap: it builds a CategoryItem from the ad and either shows a
     * Template3 detail or passes the item to openDetail with a detail fragment matched to the
     * hosting activity. Some templates first hide their ad and pager.
     */
    private static void setupBannerAdsGallery(final Activity activity, final Hotel hotel,final  ViewPagerIndicator pagerIndicatorWebView,
                                               final FrameLayout webViewBannerContainer, final AutoPagingViewPager webViewBanner)
    {
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount()
            {
                // The adapter reads the hotel's ad list on each call, so that list must not be
                // null while the pager is showing.
                return hotel.getBanner_ads().size();
            }
            @Override
            public boolean isViewFromObject(View view, Object o)
            {
                return view == o;
            }
            @Override
            public Object instantiateItem(ViewGroup container, final int position)
            {
                View viewWeb = LayoutInflater.from(activity).inflate(R.layout.webviewitem, container, false);
                WebView webviewItem = (WebView)viewWeb.findViewById(R.id.bannerwebviewitem);
                // A transparent web view background lets the container's background show behind
                // the ad content.
                webviewItem.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

                // The ad content is wrapped in a page whose style sets a custom font, white text
                // and a small base size.
                String style ="<html><head><style>@font-face {\n" +
                        "   font-family: 'myface';\n" +
                        "   src: url('hypatia-sans-pro.otf'); \n" +
                        "}\n" +
                        "body { \n" +
                        "   font-family: 'myface';\n" +
                        "   color: white;\n" +
                        "   font-size: .1em;\n" +
                        "}\n" +
                        "</style></head><body>";
                if(hotel.getBanner_ads().get(position).getContent() != null) {
                    webviewItem.loadDataWithBaseURL("file:///android_asset/", style+hotel.getBanner_ads().get(position).getContent()+"</body></html>", "text/html","UTF-8", "file:///android_asset/" );
                }

                webviewItem.setOnTouchListener(new View.OnTouchListener() {

                    // Each page's listener keeps its own press start time, set on ACTION_DOWN and
                    // read on ACTION_UP.
                    private long startClickTime;
                    private static final int MAX_CLICK_DURATION = 200;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                startClickTime = Calendar.getInstance().getTimeInMillis();
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                // For example, down at 1000 ms and up at 1150 ms gives 150, below
                                // 200, so it counts as a tap; up at 1250 ms gives 250 and is
                                // ignored.
                                if(Calendar.getInstance().getTimeInMillis() - startClickTime >= MAX_CLICK_DURATION) {
                                    // A press this long is a swipe or a hold, not a tap
                                    break;
                                }
                                // The id and name are copied only when the ad's item_id parses as
                                // an int, so "12" sets id 12, while "abc" or "" leaves the item's
                                // default id and name.
                                CategoryItem item = new CategoryItem();
                                if(hotel != null && hotel.getBanner_ads()!= null &&
                                        hotel.getBanner_ads().get(position).getItem_id() != null && !hotel.getBanner_ads().get(position).getItem_id().isEmpty() &&
                                        Utill.isStringInteger(hotel.getBanner_ads().get(position).getItem_id())){
                                    item.setId(Integer.parseInt(hotel.getBanner_ads().get(position).getItem_id()));
                                    item.setName(hotel.getBanner_ads().get(position).getItem_name());
                                }

                                // The URL is copied in every case, even when null, so openDetail
                                // can still open the ad as a web page.
                                item.setUrl(hotel.getBanner_ads().get(position).getUrl());
                                // Templates 6, 7 and 8 hide their ad and pager before an in-app
                                // detail, and then still fall through to openDetail below.
                                if(activity instanceof TemplateHome6){
                                    // The ad and pager are hidden when the url is null or empty.
                                    // A non-empty url opens a web page instead, so the home
                                    // screen stays as it is.
                                    if(item.getUrl() == null || item.getUrl().isEmpty()){
                                        ((TemplateHome6)activity).hideAd();
                                        ((TemplateHome6)activity).hideViewPager();
                                    }
                                }
                                else if(activity instanceof TemplateHome7){
                                    if(item.getUrl() == null || item.getUrl().isEmpty()){
                                        ((TemplateHome7)activity).hideAd();
                                        ((TemplateHome7)activity).hideViewPager();
                                    }
                                }
                                else if(activity instanceof TemplateHome8){
                                    if(item.getUrl() == null || item.getUrl().isEmpty()){
                                        ((TemplateHome8)activity).hideAd();
                                        ((TemplateHome8)activity).hideViewPager();
                                    }
                                }
                                else if(activity instanceof TemplateHome3 && (item.getUrl() == null || item.getUrl().isEmpty())){
                                    // Opened as a row's item is, so back and the logo close it.
                                    HomeFragmentTemplate3.showDetailsFragment(activity, item);
                                    // break skips the openDetail call, so a Template3 banner
                                    // without a URL never reaches openFragment. With a URL it
                                    // falls through and opens as a web page.
                                    break;
                                }

                                // Passes the detail fragment of the banner's template (else a
                                // Template6 one, added to R.id.frame), so openFragment adds the
                                // detail to that screen.
                                Utill.openDetail(item, activity, activity instanceof Home ? new ItemDetailsFragment()
                                        : activity instanceof TemplateHome2 ? new ItemDetailsFragmentTemplate2()
                                        : activity instanceof TemplateHome3 ? new ItemDetailsFragmentTemplate3()
                                        : activity instanceof TemplateHome4 ? new ItemDetailsFragmentTemplate4()
                                        : activity instanceof TemplateHome5 ? new ItemDetailsFragmentTemplate5() : new ItemDetailsFragmentTemplate6());
                                // Reached for every other tap, including Template3 with a URL,
                                // which opens the web page.
                                break;
                            }
                            default:
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the web view still
                        // scrolls and the pager still swipes.
                        return false;
                    }

                });

                // The page view is added here and is also the object destroyItem later removes.
                container.addView(viewWeb);
                return viewWeb;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The root of R.layout.webviewitem must be a RelativeLayout for this cast to
                // succeed.
                container.removeView((RelativeLayout)object);
            }
        };

        webViewBanner.setAdapter(adapter);
        // Notifying right after setAdapter makes the pager read the current ad count before the
        // indicator is bound.
        webViewBanner.getAdapter().notifyDataSetChanged();
        pagerIndicatorWebView.setViewPager(webViewBanner);
    }

    /**
     * True exactly when Integer.parseInt accepts the text. For example, "42" and "-7" pass, while
     * "4.2", " 42", "3000000000" (beyond int range) and null fail, since parseInt throws for each
     * of them.
     */
    public static boolean isStringInteger(String number)
    {
        boolean isInt = false;
        try
        {
            Integer.parseInt(number);
            isInt = true;
        }
        catch (Exception e)
        {
            isInt = false;
        }

        return isInt;
    }

    /**
     * Shows the banner container and its indicator only when banner ads are enabled and the list
     * is non-empty, and then builds the pager. In any other case both are set to GONE. When ads
     * are enabled, getBanner_ads() must not be null because its size is read.
     */
    public static void showAd(Activity activity, ViewPagerIndicator pagerIndicatorWebView,
                              FrameLayout webViewBannerContainer, AutoPagingViewPager webViewBanner,Hotel hotel)
    {
        if(hotel.isEnable_banner_ads()){
            webViewBannerContainer.setVisibility(View.VISIBLE);
            pagerIndicatorWebView.setVisibility(View.VISIBLE);
            // Both views are made visible before the size check, so an empty list briefly sets
            // them visible before hiding them again.
            if(hotel.getBanner_ads().size() != 0) {
                setupBannerAdsGallery(activity, hotel,pagerIndicatorWebView, webViewBannerContainer, webViewBanner);
            }
            else{
                webViewBannerContainer.setVisibility(View.GONE);
                pagerIndicatorWebView.setVisibility(View.GONE);
            }
        }
        else{
            webViewBannerContainer.setVisibility(View.GONE);
            pagerIndicatorWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a pager page for each video path and chooses the file to play when the page is
     * created. A cached copy under the external cache directory wins; otherwise the path is
     * appended to Api.SERVER_URL. A tap opens VideoPlayer with that URL under the "url" extra.
     */
    public static void setupVideoGallery(final Context context, final CategoryItemDetails details, AutoPagingViewPager videoGallery)
    {
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount()
            {
                return details.getVideoUrls().size();
            }
            @Override
            public boolean isViewFromObject(View view, Object o)
            {
                return view == o;
            }
            @Override
            public Object instantiateItem(ViewGroup container, final int position)
            {
                View view;
                // The path is joined by plain string concatenation with no separator added, so a
                // stored path needs its own leading slash, as in "/cache" + "/videos/a.mp4".
                final File video = new File(ContentManager.getExternalCacheDir(context) + details.getVideoUrls().get(position));
                view = LayoutInflater.from(context).inflate(R.layout.view_video_view, null);
                ImageView videoView = (ImageView)view.findViewById(R.id.video_view);

                MediaController mc = new MediaController(context);
                mc.setAnchorView(videoView );
                // The controller is anchored to the thumbnail image, 200 pixels wide and shifted
                // 600 pixels to the right.
                mc.setLayoutParams(new FrameLayout.LayoutParams(200, LayoutParams.WRAP_CONTENT));
                mc.setTranslationX(600);
                final String url;
                // url is final so the click listener can capture it, and the choice is made once,
                // when the page is built. A file cached later is used only when the page is
                // created again.
                if(video.exists()){
                    System.out.println("loading video from disk: " + video.getAbsolutePath());
                    url = ContentManager.getExternalCacheDir(context) + details.getVideoUrls().get(position);
                }
                else{
                    System.out.println("loading video from THE INTERWEBS");
                    url = Api.SERVER_URL + details.getVideoUrls().get(position);
                }

                // This log always prints the server URL, even when the cached file is the one that
                // plays.
                System.out.println("video Urls: " + Api.SERVER_URL + details.getVideoUrls().get(position));
                // The page is inserted at index 0 of the container instead of being appended.
                container.addView(view, 0);
                videoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v){
                        Intent in = new Intent(context, VideoPlayer.class);
                        in.putExtra("url", url);
                        context.startActivity(in);
                    }
                });

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The root of R.layout.view_video_view must be a FrameLayout for this cast to
                // succeed.
                container.removeView((FrameLayout)object);
            }
        };
        // The gallery ends up GONE with its adapter already set, so it stays hidden until the
        // caller makes it visible.
        videoGallery.setVisibility(View.GONE);
        videoGallery.setAdapter(adapter);
        videoGallery.getAdapter().notifyDataSetChanged();
    }
}
