/*
 * Lists categories followed by category items as tiles, each a square image with a name under it.
 * The tiles are sized from a height the host passes in and can change later through setHeight.
 * getView reuses rows through a ViewHolder, binds a click on the image to the supplied
 * OnItemClickListener, and loads the image from Api.SERVER_URL plus the model's image path. An
 * item with no image path triggers an asynchronous ContentManager.getItem request, and the first
 * image URL in the reply is shown instead. The image view's tag records which model the row
 * currently shows, so a late reply for a recycled row is dropped.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.app.R;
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

public class FifthTemplateAdapter extends BaseAdapter {

	/**
	 * Categories occupy positions 0 to size-1 and items follow, so the position methods offset
	 * into mItems by the category count.
	 */
	private List<Category> mCategories;
	private List<? extends CategoryItem> mItems;
	
	private Context mContext;
	OnItemClickListener listener;
	/**
	 * Holds the latest details reply from any row; each callback reads it straight after writing
	 * it.
	 */
	private CategoryItemDetails mDetails;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Full tile height in pixels; the image side is this value minus R.dimen.height.
	 */
	private int height;

	public FifthTemplateAdapter(Context context, List<Category> categories, List<? extends CategoryItem> items, int height, OnItemClickListener listener)
	{
		mCategories = categories;
		mItems = items;
		mContext = context;
		this.listener = listener;
		this.height= height;
		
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
	
	/**
	 * notifyDataSetChanged makes the list call getView again, so each visible tile is resized to
	 * the new height.
	 */
	public void setHeight(int h) {
		height = h;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCategories.size() + mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// With 3 categories and 5 items, position 2 returns the third category and position 4
		// returns mItems.get(1).
		return position < mCategories.size() ?
				mCategories.get(position) : mItems.get(position - mCategories.size());
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitemfifth, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.categoryname);
			holder.imageView = (ImageView)convertView.findViewById(R.id.bgimage);
			holder.bar = (ProgressBar) convertView.findViewById(R.id.progressBar_gal);
			holder.baseLayout = (RelativeLayout) convertView.findViewById(R.id.base_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getDimension returns pixels as a float; the cast truncates it.
		int dimen = (int)mContext.getResources().getDimension(R.dimen.height);
		
		// Square image whose side is height minus dimen: for example, height 300 and dimen 40 give
		// 260 by 260.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(height - dimen, height- dimen));
		
		// The name label matches the image width, wraps its height and has a 10-pixel top margin.
		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(height - dimen,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 0);
		holder.tv.setLayoutParams(params);
		
		final Object item = getItem(position);
		// A new listener is set on each bind, so a recycled view reports the item for its current
		// position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemClick(item);
			}
		});
		
		 
		String name = "";
		// Stays 0 for categories, which have no details to ask for.
		int id = 0;
		// A single-element array, so the anonymous details callback below can write the URL it
		// finds.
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
		
		// Marks which model this view now shows; the details callback compares against it before
		// touching the view.
		holder.imageView.setTag(item);
		// Without an image URL, fetch an item's details and use their first image
		if(url[0] == null && item instanceof CategoryItem)
		{
			
			// A new ContentManager is made for each bind; its reply arrives through the callback
			// after getView has returned.
			ContentManager content = new ContentManager(mContext);
			
			content.getItem(id, new ContentManager.Callback<CategoryItemDetails>() {
				
				@Override
				public void success(CategoryItemDetails data) {
					// Its tag names another row if the view was recycled meanwhile.
					if (holder.imageView.getTag() != item) return;
					mDetails = data;
					
					// Details with an empty image list leave the view as it was and start no load.
					if (mDetails.getImageUrls().size() > 0) {
					
							url[0] = mDetails.getImageUrls().get(0);
							String image = Api.SERVER_URL + url[0];
							imageLoader.displayImage(image, holder.imageView, options, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) 
								{
									holder.bar.setVisibility(View.VISIBLE);
									
								}

								@Override
								public void onLoadingFailed(String imageUri, View view,FailReason failReason) 
								{
									holder.bar.setVisibility(View.GONE);
									
								}

								@Override
								public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) 
								{
									holder.bar.setVisibility(View.GONE);
									
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) 
								{
									holder.bar.setVisibility(View.GONE);
									
								}
							});
						}
						
					
				}
				
				// Failures are ignored, so the row keeps whatever image it already had.
				@Override
				public void error(Exception e) {
					
				}
			});
		}
		else
		{
			// A category without an image URL gets null, which the loader shows as no image.
			String image = url[0] == null ? null : Api.SERVER_URL + url[0];
			// The callbacks show the progress bar while loading and hide it on success, failure or
			// cancellation.
			imageLoader.displayImage(image, holder.imageView, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) 
				{
					holder.bar.setVisibility(View.VISIBLE);
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) 
				{
					holder.bar.setVisibility(View.GONE);
					
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) 
				{
					holder.bar.setVisibility(View.GONE);
					
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) 
				{
					holder.bar.setVisibility(View.GONE);
					
				}
			});
			
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView tv;
		public ProgressBar bar;
		public RelativeLayout baseLayout;
	}

}
