/*
 * Shows a full-screen, swipeable gallery of images whose string URIs arrive in the launching
 * intent's "imagelist" extra. It opens on the entry equal to the "startlink" extra.
 * ImagePagerAdapter builds a zoomable PhotoView for each page on demand, loads the image into it
 * with Picasso and removes the view when the pager discards that page. The pager's locked flag is
 * written in onSaveInstanceState and read back in onCreate after the adapter is attached.
 */
package com.cytenex.baomoi24h;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import com.cytenex.baomoi24h.base.HackyViewPager;

import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;

public class ImageViewActivity extends Activity {

	public ViewPager viewPager;
	public ArrayList<String> imageList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_view_image);
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		setContentView(viewPager);
		Intent intent = getIntent();
	    imageList = intent.getStringArrayListExtra("imagelist");
	    String startlink = intent.getStringExtra("startlink");

	    ImagePagerAdapter imageAdapter = new ImagePagerAdapter(imageList);

		viewPager.setAdapter(imageAdapter);

		if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }
		// indexOf gives -1 when startlink is not in the list, so the pager stays on page 0; with
		// [a, b, c] and startlink b it gives 1.
		int startPos = imageList.indexOf(startlink);
		if (startPos >= 0 && startPos < imageList.size()) {
			viewPager.setCurrentItem(startPos);
		}

	}

	static class ImagePagerAdapter extends PagerAdapter {

		public ArrayList<String> images;
		/**
		 * getCount reports the size taken in the constructor, so later changes to the list do not
		 * change the page count.
		 */
		public int count;

		public ImagePagerAdapter(ArrayList<String> images) {
			this.images = images;
			count = images.size();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			PhotoView photoView = new PhotoView(container.getContext());

			// The null callback means no notice is given when the load succeeds or fails.
			Picasso.with(container.getContext().getApplicationContext()).load(Uri.parse(images.get(position))).into(photoView, null);

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so identity comparison
			// pairs each page with its view.
			return view == object;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
        // Only a HackyViewPager has a locked flag, and the instanceof check guards the cast.
        if (viewPager != null && viewPager instanceof HackyViewPager) {
            outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
        }

        super.onSaveInstanceState(outState);
	}

}
