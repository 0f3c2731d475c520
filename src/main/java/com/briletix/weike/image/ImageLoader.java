package com.briletix.weike.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads images with Fresco.
 */
public class ImageLoader {

    public interface ImageLoadListener {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * A SimpleDraweeView loads through its own controller; a plain ImageView gets the decoded bitmap.
     */
    public static void load(final ImageView view, String url) {
        if (view instanceof SimpleDraweeView) {
            loadImage((SimpleDraweeView) view, url);
        } else if (!TextUtils.isEmpty(url)) {
            loadBitmap(url, new ImageLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                }
            });
        }
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        view.setImageURI(UriUtil.getUriForResourceId(resId));
    }

    /**
     * pathOrUri is a local file path or a Uri string; the image is decoded at about w x h px.
     */
    public static void loadResized(SimpleDraweeView view, String pathOrUri, int w, int h) {
        if (TextUtils.isEmpty(pathOrUri)) {
            return;
        }
        Uri uri = pathOrUri.startsWith("/") ? Uri.fromFile(new java.io.File(pathOrUri)) : Uri.parse(pathOrUri);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(w, h))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    /**
     * Decodes the image and hands a copy of its bitmap to the listener on the main thread.
     */
    public static void loadBitmap(String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The pipeline recycles its bitmap after this call, so a copy is kept.
                    listener.onLoaded(bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
