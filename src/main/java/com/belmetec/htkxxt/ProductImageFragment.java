/*
 * Shows one banner image in the product pager. The position from its arguments indexes
 * UISecondActivity.allProducts, and the full bitmap comes from the image cache if it is there;
 * otherwise a loading drawable is shown.
 */
package com.belmetec.htkxxt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmetec.model.Banner;

/** Banner图片 */
public final class ProductImageFragment extends Fragment {
	
    private ImageView imageView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // position must be set in the arguments by whoever creates the fragment, as
        // ProductPagerAdapter does; without arguments getArguments returns null.
        int position = getArguments().getInt("position");

        Banner product = UISecondActivity.allProducts.get(position);

        View result = inflater.inflate(R.layout.fragment_product, container, false);
        imageView = (ImageView)result.findViewById(R.id.fragment_product_image);
        Bitmap bitmap = ImageLoader.INSTANCE.getBitmap(product.getImagePk());
        // The loading image is centered without being scaled up, while a real bitmap is fitted to
        // the view.
        if (bitmap == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.loading);
        }
        else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
        }
        return result;
    }
    
}
