/*
 * Lists wallpaper images kept in the app's external data folder and copies a chosen one from the
 * bundled assets into a public Pictures subfolder. It then registers the copy with the media
 * scanner so gallery apps can see it. listWallpapers both feeds the picker and maps a position to
 * a file name for saveWallpaper. saveWallpaper skips the copy and shows a message when a file with
 * that name is already in the target folder. Most methods need the Context from the second
 * constructor.
 */
package rs.mobile.delta.honda.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import rs.mobile.delta.honda.app.R;

public class WallpaperStorage {

    private Context context;

    /**
     * Leaves context null, so only isSaved works without it; getScreenWidth, saveWallpaper and the
     * message branches of listWallpapers all dereference context.
     */
    public WallpaperStorage() {}

    public WallpaperStorage(Context context) {
        this.context = context;
    }

    /* Helper function to copy InputStream to OutputStream */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller
        // owns both.
        final int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        while (true) {
            int readCount = in.read(buffer);
            if (readCount == -1) break;
            out.write(buffer, 0, readCount);
        }
    }

    /* Helper function to check a file extension */
    private boolean isImageFile(String filePath) {
        // Takes the text after the last dot; for example, "/a/b/Photo.JPG" gives "JPG", which is
        // lowercased to "jpg" and matched against AppConstants.imageExtensions. A path with no dot
        // yields the whole path, which never matches.
        String fileExtension = filePath.substring(filePath.lastIndexOf(".")+1, filePath.length());
        return AppConstants.imageExtensions.contains(fileExtension.toLowerCase(Locale.getDefault()));
    }

    /* Helper function to get the directory where wallpapers are saved */
    private String getSaveDirectory() {
        // The path ends with a slash, and isSaved builds the same path on its own, so the two must
        // stay in step.
        final String dstDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                "/Example Dealer/";
        return dstDir;
    }


    public ArrayList<String> listWallpapers() {
        ArrayList<String> fileNames = new ArrayList<String>();
        // Names are listed from this external folder, but saveWallpaper reads the bytes from the
        // assets folder "wimages" by file name, so both places must hold the same names.
        File f = new File(Environment.getExternalStorageDirectory() + "/Android/data/rs.mobile.delta.honda.app/wall");
        if(f.isDirectory()){
            File[] files = f.listFiles();
            // An empty folder shows a toast and a missing folder shows an error dialog; in both
            // cases the returned list is empty.
            if(files.length > 0){
                for (int i = 0; i < files.length; i++) {
                    String fullPath = files[i].getAbsolutePath();
                    if(isImageFile(fullPath)) {
                        fileNames.add(fullPath);
                    }
                }
            } else {
                Toast.makeText(context, "Direktorijum sa slikama je prazan!", Toast.LENGTH_LONG).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Greska!");
            builder.setMessage("Ovo nije trebalo da se dogodi. Pokusajte ponovo.");
            builder.setPositiveButton("U redu", null);
            builder.show();
        }
        return fileNames;
    }


    public void saveWallpaper(int position) {
        final AssetManager mgr = context.getAssets();
        // The list is rebuilt on every save. position must fall within its size, otherwise get
        // throws IndexOutOfBoundsException.
        ArrayList<String> wallpapers = listWallpapers();
        String selected = wallpapers.get(position);
        // Keeps the last path segment; for example, ".../wall/car1.jpg" gives "car1.jpg".
        String tmp[] = selected.split("/");
        String filename = tmp[tmp.length-1];

        if(!isSaved(filename)){
            try{
                InputStream in = mgr.open("wimages/" + filename);

                //save this on the SD CARD
                File dst_directory = new File(getSaveDirectory());
                // mkdirs creates missing parent folders and does nothing if the folder exists. Its
                // result is not checked, so a failure shows up as an IOException from
                // FileOutputStream.
                dst_directory.mkdirs();
                File dst_file = new File(dst_directory, filename);

                FileOutputStream dst_out = new FileOutputStream(dst_file);
                // An IOException from opening the asset, creating the file or copying skips the
                // scan and the success toast and is only logged.
                copyStream(in, dst_out);
                in.close();
                dst_out.flush();
                dst_out.close();

                // Tell the media scanner about the new file.
                MediaScannerConnection.scanFile(context, new String[] { dst_file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

                Toast.makeText(context, (context.getResources().getString(R.string.slika_sacuvana)), Toast.LENGTH_LONG).show();

            } catch(IOException e) {
                Log.e("OUTPUT --->", "Failed to copy asset file: " + selected);
            }
        }
        else{
            Toast.makeText(context, context.getResources().getString(R.string.slika_postoji), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Checks only whether a file with that name exists, so any existing file with the same name
     * counts as saved.
     */
    public boolean isSaved(String filename) {
        final String dst_directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                "/Example Dealer/";
        File f = new File(dst_directory, filename);
        return f.exists();
    }


    /**
     * NewApi lint is suppressed for Display.getSize, which needs API level 13; the method returns
     * the default display's width in pixels.
     */
    @SuppressLint("NewApi")
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        return size.x;
    }

}
