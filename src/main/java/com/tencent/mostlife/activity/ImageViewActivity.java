/*
 * Full-screen image viewer. It reads an array of image URLs and a start index from the launching
 * intent, pages through them in a zoomable pager and shows an "n/total" caption. Pages are
 * ScaleImageView instances recycled through a shared queue. The page the pager makes primary is
 * registered with the pager as its main pinch image. Tapping the close button finishes the
 * activity.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.scaleimage.ScaleImageView;
import com.tencent.mostlife.component.scaleimage.ScaleImageViewPager;
import com.tencent.mostlife.config.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * 图片查看
 */
public class ImageViewActivity extends BaseActivity implements View.OnClickListener
{
	private ScaleImageViewPager viewPager;
	private TextView picText;
	private ImageView closeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_view);

		viewPager = (ScaleImageViewPager)findViewById(R.id.image_viewpager);
		picText = (TextView)findViewById(R.id.pic_text);
		closeBtn = (ImageView)findViewById(R.id.close_btn);

		closeBtn.setOnClickListener(this);

		Intent intent = getIntent();
		final String[] picList = intent.getStringArrayExtra("_piclist");
		if (picList == null || picList.length == 0)
		{
			// 无图片数据，直接退出页面
			finish();
			return;
		}

		int showIndex = intent.getIntExtra("_showindex", 0);
		// An out-of-range start index falls back to the first image; for example, index 5 with 3
		// URLs shows image 0.
		if (showIndex < 0 || showIndex >= picList.length) showIndex = 0;

		// destroyItem queues removed views here and instantiateItem takes them back, so paging
		// back and forth reuses views instead of creating new ones.
		final LinkedList<ScaleImageView> recycled = new LinkedList<>();
		viewPager.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return picList.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				ScaleImageView scaleImageView;
				if (recycled.size() > 0)
				{
					scaleImageView = recycled.remove();
					// A reused view is reset before it loads the next URL, so it carries no state
					// from the page it showed before.
					scaleImageView.reset();
				}
				else
				{
					scaleImageView = new ScaleImageView(ImageViewActivity.this);
				}

				DisplayImageOptions options = ImageLoaderManager.getInstance().newDisplayOptionsBuilder().showImageOnLoading(R.drawable.pic_big_loading).build();
				ImageLoader.getInstance().displayImage(picList[position], scaleImageView, options);

				container.addView(scaleImageView);

				return scaleImageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				ScaleImageView view = (ScaleImageView)object;
				container.removeView(view);
				recycled.add(view);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object)
			{
				// This is called for the page the pager treats as current, and that view becomes
				// the pager's main pinch image.
				viewPager.setMainPinchImageView((ScaleImageView)object);
			}
		});
		viewPager.setOnPageChangeListener(new ScaleImageViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				updatePageText(position, picList);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
		viewPager.setCurrentItem(showIndex);
		// The caption for the first page is set directly here rather than waiting for
		// onPageSelected.
		updatePageText(showIndex, picList);
	}

	private void updatePageText(int index, String[] picList)
	{
		// With a single image the caption is hidden. Otherwise the index is shown 1-based, so
		// index 2 of 5 URLs reads "3/5".
		if (picList.length > 1)
		{
			picText.setText((index + 1) + "/" + picList.length);
			picText.setVisibility(View.VISIBLE);
		}
		else
		{
			picText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view)
	{
		finish();
	}
}
