/*
 * Grid adapter over file paths. getView reuses a recycled ImageView when the grid passes one in,
 * and otherwise builds a square, center-cropped one at imageWidth. It then decodes the file into
 * the view and sets a click listener that starts FullScreenViewActivity with the cell's position.
 */
package rs.mobile.delta.honda.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import rs.mobile.delta.honda.app.details.FullScreenViewActivity;

/**
 * Grid cells for the wallpaper files, square at the given column width. Tapping a cell opens
 * FullScreenViewActivity at that position.
 */
public class WallpaperAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> filePaths;
    private int imageWidth;

    public WallpaperAdapter(Activity activity, ArrayList<String> filePaths, int imageWidth) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, 0 to getCount() - 1.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view was built by this method earlier, so the cast holds and its scale type
        // and size are already set; only the bitmap and the listener are renewed.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position)));
        // The listener is replaced on every bind, so a recycled cell opens the position it now
        // shows and not the one it was first built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FullScreenViewActivity.class);
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });
        return imageView;
    }
}
