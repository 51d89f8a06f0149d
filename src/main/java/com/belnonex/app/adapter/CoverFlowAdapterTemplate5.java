/*
 * Supplies a cover-flow widget with image views for a list of relative image paths, each joined to
 * Api.SERVER_URL and fetched through the shared ImageLoader. setData swaps in the path list that
 * getCount, getItem and getView read. getView reuses row views through a ViewHolder kept in the
 * view's tag, and switches a per-row progress bar from the loader's callbacks. The constructor has
 * to run before any getView call, because it builds the display options and initialises the loader
 * with a default configuration.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belnonex.app.R;
import com.belnonex.app.connection.Api;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapterTemplate5 extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until setData is called.
	 */
	private List<String> mData = new ArrayList<String>(0);
	private Context mContext;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public CoverFlowAdapterTemplate5(Context context) {
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(0)
		.showStubImage(0)
		.showImageForEmptyUri(0)			
		.cacheInMemory()
		.cacheOnDisc()
		.build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller has to
	 * refresh the widget after swapping data.
	 */
	public void setData(List<String> data)
	{
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size() ;
	}

	@Override
	public Object getItem(int pos) {
		return mData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row id is just the position, so ids follow positions and not the paths themselves.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView=convertView;
		ViewHolder holder = null;
		
		// Only a fresh inflate creates a holder; a recycled view brings its holder back through
		// its tag.
		if(rowView==null){
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.gallery_item, null);
			holder = new ViewHolder();

			holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar_gal);
			
			holder.image = (ImageView) rowView.findViewById(R.id.cachedImage);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = Api.SERVER_URL + mData.get(position);
		// Final copy, so the anonymous listener below can capture the holder.
		final ViewHolder holder2 = holder;
		imageLoader.displayImage(url, holder.image, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) 
			{
				// The bar is shown when loading starts and hidden by each of the three ending
				// callbacks, so it does not stay visible once a load ends in any way.
				holder2.progressBar.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) 
			{
				holder2.progressBar.setVisibility(View.GONE);
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) 
			{
				holder2.progressBar.setVisibility(View.GONE);
				
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) 
			{
				holder2.progressBar.setVisibility(View.GONE);
				
			}


		});
		
		return rowView;


	}

	static class ViewHolder {
		public ImageView image;
		public ProgressBar progressBar;
	}

}
