/*
 * Shows the drawables listed in its ImagePagerAdapter as swipeable pages. context is set in
 * onCreateView before the adapter is attached, because instantiateItem builds each ImageView from
 * it. getCount returns the array length, so there is one page per listed drawable. Banner and
 * interstitial ads load as on the other screens, and the interstitial is shown as soon as it
 * loads.
 */
package ixdavel.ramazon_taqvim;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import obsatix.Utils;

public class Fragment6NamesOfAllah extends Fragment {

	Context context;

	private InterstitialAd mInterstitialAd;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Must be set before setAdapter, since the pager may call instantiateItem during layout,
		// and that method reads context.
		context = getActivity();

		View v = inflater.inflate(R.layout.names_of_allah, container, false);

		ViewPager viewPager = (ViewPager) v.findViewById(R.id.view_pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);
		
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(Utils.Interstitial);

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
			}
		});
		mInterstitialAd.loadAd(adRequest);

		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest0 = new AdRequest.Builder().addTestDevice(Utils.Banner)
				.build();
		mAdView.loadAd(adRequest0);

		return v;
	}

	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Page resources in display order; the position passed to instantiateItem indexes this
		 * array directly.
		 */
		private int[] mImages = new int[] {

		};

		@Override
		public int getCount() {
			return mImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the ImageView itself as
			// the page key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context);
			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.padding_small);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(mImages[position]);
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
	}
}
