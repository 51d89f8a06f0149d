/*
 * Shows categories followed by category items as rows, each an image with a name over a coloured
 * band, styled from the hotel settings of the hosting TemplateHome4 activity. getView inflates a
 * fresh row on every call and sets its name, text colour, band colour and alpha. It also wires the
 * image click to the supplied OnItemClickListener and hands the image URL to setImage. An item
 * without an image path gets the first image from its details through an asynchronous
 * ContentManager.getItem call. Since no view is reused, the reply lands in the view created for
 * that request.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome4;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.connection.Api;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class FourthTemplateAdapter extends BaseAdapter {

	private List<Category> mCategories;
	/**
	 * Indexed after the categories: position p maps to mItems.get(p - mCategories.size()).
	 */
	private List<? extends CategoryItem> mItems;
	
	private Context mContext;
	OnItemClickListener listener;
	/**
	 * The latest details reply received by any row.
	 */
	private CategoryItemDetails mDetails;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public FourthTemplateAdapter(Context context, List<Category> categories, List<? extends CategoryItem> items, OnItemClickListener listener)
	{
		mCategories = categories;
		mItems = items;
		mContext = context;
		this.listener = listener;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(0)
		.showStubImage(0)
		.showImageForEmptyUri(0)			
		.cacheInMemory()
		.showImageForEmptyUri(0)
		.cacheOnDisc()
		.cacheOnDisc()
		.build();
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return mCategories.size() + mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position < mCategories.size() ?
				mCategories.get(position) : mItems.get(position - mCategories.size());
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is not used, so each call inflates a new layout and builds a new holder.
		View view = LayoutInflater.from(mContext).inflate(R.layout.listitemfourth, null);
		final ViewHolder holder = new ViewHolder();
		holder.tv = (TextView) view.findViewById(R.id.categoryname);
		holder.imageView = (ImageView)view.findViewById(R.id.bgimage);
		holder.bar = (ProgressBar) view.findViewById(R.id.progressBar_gal);
		holder.categoryLayout = (RelativeLayout) view.findViewById(R.id.category_bg);
		
		view.setTag(holder);
				
		final Object item = getItem(position);
		// This replaces the holder just stored as the tag, so the view's tag ends up as the model
		// object.
		view.setTag(item);
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemClick(item);
			}
		});
		
		
		// The cast requires the adapter to be built with a TemplateHome4 context; any other
		// context throws ClassCastException here.
		TemplateHome4 activity = (TemplateHome4) mContext;
		String textColor = activity.mHotel.getText_color();
		
		String backGroundColor = activity.mHotel.getText_background_color();

		float transparencyLevel = activity.mHotel.getText_transparency_level();

		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
		// hotel colours must be in a form such as #RRGGBB or #AARRGGBB.
		holder.tv.setTextColor(Color.parseColor(textColor));
		holder.categoryLayout.setBackgroundColor(Color.parseColor(backGroundColor));
		// The transparency level is applied as view alpha, where 0 is fully transparent and 1 is
		// opaque, to the band view and everything drawn inside it.
		holder.categoryLayout.setAlpha(transparencyLevel);


		String name = "";
		// Stays 0 for categories, which have no details to request.
		int id = 0;
		// A single-element array, so the anonymous details callback can write the URL it finds.
		final String[] url = new String[]{""};

		if (item instanceof Category) {
			name = ((Category) getItem(position)).getName();
			url[0] = ((Category) getItem(position)).getImage_url();
			
		} else {
			name = ((CategoryItem) getItem(position)).getName();
			id = ((CategoryItem) getItem(position)).getId();
			url[0] = ((CategoryItem) getItem(position)).getImage_url();
		}
		holder.tv.setText(name);
		
		// Without an image URL, fetch an item's details and use their first image
		if(url[0] == null && item instanceof CategoryItem)
		{
			ContentManager content = new ContentManager(mContext);
			content.getItem(id, new ContentManager.Callback<CategoryItemDetails>() {
				
				@Override
				public void success(CategoryItemDetails data) {
					
					mDetails = data;
					
						// An empty image list leaves the image unset and starts no load.
						if (mDetails.getImageUrls().size() > 0) {
						
							url[0] = mDetails.getImageUrls().get(0);
							String image = Api.SERVER_URL + url[0];
							setImage(image, holder.imageView,holder.bar);
						}
						
					
				}
				
				// Errors are ignored; the row keeps its empty image.
				@Override
				public void error(Exception e) {
					
				}
			});
		}
		else
		{
			// A category without an image URL gets null, which the loader shows as no image.
			String image = url[0] == null ? null : Api.SERVER_URL + url[0];
			setImage(image, holder.imageView,holder.bar);
		}

		return view;
	}
	
	/**
	 * Loads url into imageView through the shared loader and options, and shows progressBar from
	 * the start of the load until success, failure or cancellation.
	 */
	public void setImage(String url, ImageView imageView, final ProgressBar progressBar)
	{
		imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) 
			{
				progressBar.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) 
			{
				progressBar.setVisibility(View.GONE);
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) 
			{
				progressBar.setVisibility(View.GONE);
				
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) 
			{
				progressBar.setVisibility(View.GONE);
				
			}
		});
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView tv;
		public ProgressBar bar;
		public RelativeLayout categoryLayout;
	}

}
