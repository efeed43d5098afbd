/*
 * Downloads an image on a background thread from the URL passed as the first execute argument,
 * decodes it into a Bitmap, and sets that bitmap on the held ImageView on the main thread.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 画像を読み込むタスク
 */
public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

    public ImageView imageView;

    public ImageDownloadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(params[0]);
            InputStream is = imageUrl.openStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

}
