package rs.mobile.delta.honda.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Copies content from internal app assets, to the external storage in order to be used inside app
 */
public class AssetCopier {

    private String[] wallFiles;

    private Context context;
    private AssetManager assets;

    private static final String tag = AssetCopier.class.getSimpleName();


    public AssetCopier() {

    }

    public AssetCopier(Context ctx) {
        this.context = ctx;
        assets = context.getAssets();

    }

    /**
     * Copies in 1024-byte chunks until read() returns -1, so assets of any size pass through
     * without being held whole in memory.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void copyAssets() {



        // Target is the "wall" folder under the app's data path on external storage, the same
        // folder syncWallpapers compares against.
        String dirPath = (Environment.getExternalStorageDirectory() + "/" + "Android/data/rs.mobile.delta.honda.app/" + "wall/");

        // Every name listed under the "wimages" asset folder is copied with the same file name
        // into the target folder.
        String[] files = listAssets();

        assert files != null;
        for (String filename : files) {
            try {
                // A failure opening or writing one file is logged and the loop moves on, so the
                // rest of the assets are still copied.
                InputStream in = assets.open("wimages/" + filename);
                File outDir = new File(dirPath);
                outDir.mkdirs();
                File outFile = new File(outDir, filename);
                Log.d(tag, outFile.getAbsolutePath());
                OutputStream out = new FileOutputStream(outFile);
                copyStream(in, out);
                in.close();
                out.flush();
                out.close();
            } catch (IOException e) {
                Log.d(tag, "Failed to copy asset file: " + filename);
            }
        }
    }

    private String[] listAssets() {

        // Re-reads the asset manager from the context, so the context must have been set through
        // the one-argument constructor.
        assets = context.getAssets();

        try {
            // Stores the listing in wallFiles as well as returning it; on IOException null is
            // returned and wallFiles keeps its previous value.
            wallFiles = assets.list("wimages");
        } catch (IOException e) {
            Log.d(tag, "Neuspesna inicijalizacija niza");
            return null;
        }

        return wallFiles;
    }

    /**
     * Replaces the wall folder's contents with the bundled assets unless the folder already lists
     * exactly the same names.
     */
    public void syncWallpapers() {

        wallFiles = listAssets();

        String path = Environment.getExternalStorageDirectory() + File.separator + "/" + "Android/data/rs.mobile.delta.honda.app/" + "wall";
        File tmpDir = new File(path);

        String tmpFiles[] = null;

        if (tmpDir.exists()) {
            tmpFiles = tmpDir.list();
            // A folder lists its names in no set order, so they are sorted like the asset list.
            Arrays.sort(tmpFiles);
            // Arrays.equals compares names, not file contents, so a changed asset with an
            // unchanged name is not recopied.
            if (Arrays.equals(tmpFiles, wallFiles)) {
                return;
            }
            // Clears the folder before recopying so files no longer among the assets do not
            // remain.
            File tmpFilesArr[] = tmpDir.listFiles();
            for (File tmpFile : tmpFilesArr) {
                tmpFile.delete();
            }
        }
        copyAssets();
    }


}
